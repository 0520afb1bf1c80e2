/*
 * Shows newsletter products as switch rows followed by one 40dp spacer row, and reports each user
 * toggle to the listener. The adapter keeps its own list. setNewsletters refills that list, while
 * checkAll and uncheckAll change the checked flag on the product objects already in it.
 * toggleEnabled and suppressListener decide how switches are bound. Every setter here calls
 * notifyDataSetChanged, so each change rebinds all rows from the current flags. A toggle updates
 * the stored flag first and then calls the listener, but only when the new state differs from that
 * flag.
 */
package com.renbetra.ui.screen.home.newsletters.optin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.util.ext.ViewExtensionsKt;
import com.renbetra.model.data.NewsletterProduct;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NewsletterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnNewsletterToggleListener listener;

    /**
     * Applied to every switch when it is bound. It defaults to false, so switches stay disabled
     * until setToggleEnabled(true) is called.
     */
    private boolean toggleEnabled;

    /**
     * When true, bound switches get no change listener, so user toggles are neither stored nor
     * reported.
     */
    private boolean suppressListener;

    /**
     * Filled by setNewsletters with the caller's product objects, so checkAll and uncheckAll
     * change those shared objects.
     */
    private final ArrayList<NewsletterProduct> newsletters;

    public NewsletterAdapter(@NotNull OnNewsletterToggleListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onNewsletterToggleListener");
        this.listener = listener;
        this.newsletters = new ArrayList();
    }

    public final void uncheckAll() {
        for (Object newsletter : this.newsletters) {
            ((NewsletterProduct) newsletter).setChecked(false);
        }
        notifyDataSetChanged();
    }

    public final void checkAll() {
        for (Object newsletter : this.newsletters) {
            ((NewsletterProduct) newsletter).setChecked(true);
        }
        notifyDataSetChanged();
    }

    public final void setToggleEnabled(boolean enabled) {
        this.toggleEnabled = enabled;
        notifyDataSetChanged();
    }

    public final void setNewsletters(@NotNull List<NewsletterProduct> newsletters) {
        Intrinsics.checkNotNullParameter(newsletters, "newsletters");
        this.newsletters.clear();
        this.newsletters.addAll(newsletters);
        notifyDataSetChanged();
    }

    public final void setSuppressListener(boolean suppress) {
        this.suppressListener = suppress;
        notifyDataSetChanged();
    }

    // One extra trailing item serves as a bottom spacer.
    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemCount() {
        // An empty list shows nothing at all, not a lone spacer.
        if (this.newsletters.isEmpty()) {
            return 0;
        }
        // For example, 3 newsletters give 4 items: switches at positions 0 to 2 and the spacer at
        // 3.
        return this.newsletters.size() + 1;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemViewType(int position) {
        if (!this.newsletters.isEmpty()) {
            if (position == this.newsletters.size()) {
                // Type 1 makes onCreateViewHolder build the spacer; any other type inflates a
                // switch row.
                return 1;
            }
            return 2;
        }
        // Not reached during layout, because getItemCount is 0 when the list is empty.
        return super.getItemViewType(position);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Spacer holders have nothing to bind.
        if (holder instanceof NewsletterViewHolder) {
            SwitchCompat newsletterSwitch = ((NewsletterViewHolder) holder).getNewsletterSwitch();
            newsletterSwitch.setText(this.newsletters.get(position).getName());
            // The old listener is cleared before setChecked. Otherwise a recycled holder's
            // listener would fire and write this state into the product at its earlier position.
            newsletterSwitch.setOnCheckedChangeListener(null);
            newsletterSwitch.setChecked(this.newsletters.get(position).isChecked());
            newsletterSwitch.setEnabled(this.toggleEnabled);
            // The listener captures the bind-time position, which stays correct because every list
            // change here triggers a full rebind.
            newsletterSwitch.setOnCheckedChangeListener(this.suppressListener ? null : (new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // A change that matches the stored flag is ignored, so it is not reported
                    // twice.
                    if (NewsletterAdapter.this.newsletters.get(position).isChecked() == isChecked) {
                        return;
                    }
                    // The flag is stored before the listener runs, so the product passed on
                    // already holds the new state.
                    NewsletterAdapter.this.newsletters.get(position).setChecked(isChecked);
                    OnNewsletterToggleListener onNewsletterToggleListener = NewsletterAdapter.this.listener;
                    NewsletterProduct newsletterProduct = NewsletterAdapter.this.newsletters.get(position);
                    Intrinsics.checkNotNullExpressionValue(newsletterProduct, "newsletters[position]");
                    onNewsletterToggleListener.onNewsletterChecked(newsletterProduct, isChecked);
                }
            }));
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 1) {
            Context context = parent.getContext();
            FrameLayout spacerView = new FrameLayout(context);
            // Width -1 is MATCH_PARENT; the height is 40dp converted to pixels for this view.
            spacerView.setLayoutParams(new FrameLayout.LayoutParams(-1, ViewExtensionsKt.dpToPx(spacerView, 40)));
            return new SpacerViewHolder(spacerView);
        }
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsletter_opt_in, parent, false);
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        return new NewsletterViewHolder(view2);
    }
}
