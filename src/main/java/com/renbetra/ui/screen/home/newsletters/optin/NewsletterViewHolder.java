/*
 * Holds a newsletter row's switch, found once at construction so every bind can reuse it. The
 * Kotlin null check throws at construction if the inflated layout lacks the switch, instead of
 * failing later during binding.
 */
package com.renbetra.ui.screen.home.newsletters.optin;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NewsletterViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final SwitchCompat newsletterSwitch;

    public NewsletterViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        SwitchCompat compat = view.findViewById(ViewIds.newsletter_switch);
        Intrinsics.checkNotNullExpressionValue(compat, "view.newsletter_switch");
        this.newsletterSwitch = compat;
    }

    public final SwitchCompat getNewsletterSwitch() {
        return this.newsletterSwitch;
    }
}
