/*
 * Value type for one newsletter topic row: its display name, its product code and its current list
 * of Feed items. TopicAdapter keeps these in insertion order and finds them by product code. Name
 * and product code are fixed, while the feed list can be replaced through setNewsletters.
 * Equality, hash and string form cover all three fields, so they follow whichever list is set at
 * the time.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import com.renbetra.model.data.Feed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NewsletterTopic {
    
    @NotNull
    private final String name;
    
    /**
     * The only mutable field; TopicAdapter.updateTopic swaps it when fresh feeds arrive for the
     * same product code.
     */
    @NotNull
    private List<Feed> newsletters;
    
    @NotNull
    private final String productCode;
    
    public NewsletterTopic(@NotNull String name, @NotNull String productCode, @NotNull List<Feed> newsletters) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(productCode, "productCode");
        Intrinsics.checkNotNullParameter(newsletters, "newsletters");
        this.name = name;
        this.productCode = productCode;
        this.newsletters = newsletters;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final List<Feed> getNewsletters() {
        return this.newsletters;
    }

    @NotNull
    public final String getProductCode() {
        return this.productCode;
    }

    public final void setNewsletters(@NotNull List<Feed> newsletters) {
        Intrinsics.checkNotNullParameter(newsletters, "<set-?>");
        this.newsletters = newsletters;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NewsletterTopic) {
            NewsletterTopic topic = (NewsletterTopic) other;
            return Intrinsics.areEqual(this.name, topic.name)
                    && Intrinsics.areEqual(this.productCode, topic.productCode)
                    && Intrinsics.areEqual(this.newsletters, topic.newsletters);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (name*31 + productCode)*31 + newsletters, with int overflow
        // wrapping. For hashes 1, 2 and 3 this gives (31+2)*31+3 = 1026.
        int result = (this.name != null ? this.name.hashCode() : 0) * 31;
        result = (result + (this.productCode != null ? this.productCode.hashCode() : 0)) * 31;
        return result + (this.newsletters != null ? this.newsletters.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "NewsletterTopic(name=" + this.name + ", productCode=" + this.productCode + ", newsletters=" + this.newsletters + ')';
    }
}
