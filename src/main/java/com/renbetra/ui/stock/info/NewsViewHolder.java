/*
 * Holds the time, title and headline views of one news row and forwards taps on the row's root
 * layout to the callback. The views are found once in the constructor and exposed through getters
 * for whoever binds the data, and the holder sets no text itself. The callback receives the tapped
 * view rather than a position, so any data it needs has to be reached from that view, for example
 * through tags set while binding.
 */
package com.renbetra.ui.stock.info;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    private final TextView timeView;
    private final TextView titleView;
    private final TextView headlineView;
    private final ConstraintLayout rootLayout;

    public NewsViewHolder(View view, NewsClickCallback callback) {
        super(view);
        TextView newsTime = (TextView) view.findViewById(ViewIds.tv_news_time);
        this.timeView = newsTime;
        TextView newsTitle = (TextView) view.findViewById(ViewIds.tv_news_title);
        this.titleView = newsTitle;
        TextView newsHeadline = (TextView) view.findViewById(ViewIds.tv_news_headline);
        this.headlineView = newsHeadline;
        ConstraintLayout root = (ConstraintLayout) view.findViewById(ViewIds.cell_filing_root);
        this.rootLayout = root;
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NewsClickCallback clickCallback = callback;
                clickCallback.onNewsClicked(it);
            }
        });
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    public final TextView getHeadlineView() {
        return this.headlineView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getTimeView() {
        return this.timeView;
    }

    public interface NewsClickCallback {
        void onNewsClicked( View view);
    }
}
