/*
 * Supplies one FeedChannelFragment page per newsletter product for a ViewPager2. Each product is
 * matched to the channel whose newsletter id equals the product code. The page count comes from
 * the product list, so positions index products and the channel list is only searched.
 */
package com.renbetra.ui.screen.home.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renbetra.model.data.FeedChannel;
import com.renbetra.model.data.NewsletterProduct;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedPagerAdapter extends FragmentStateAdapter {
    /**
     * Set to the fragment created most recently, which is not necessarily the page on screen.
     */
    private FeedChannelFragment currentFragment;
    private final List<FeedChannel> channels;
    private final List<NewsletterProduct> products;

    public FeedPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<NewsletterProduct> products, List<FeedChannel> channels) {
        super(fragmentManager, lifecycle);
        this.products = products;
        this.channels = channels;
    }

    @Override
    public Fragment createFragment(int position) {
        NewsletterProduct product = this.products.get(position);
        Iterator<FeedChannel> iterator = this.channels.iterator();

        // First channel that belongs to this product's newsletter
        FeedChannel channel;
        // A linear search that stops at the first match. Intrinsics.areEqual treats two nulls as
        // equal. When nothing matches, channel ends as null and the fragment is created with a
        // null channel name.
        do {
            if (!iterator.hasNext()) {
                channel = null;
                break;
            }

            channel = iterator.next();
        } while(!Intrinsics.areEqual(channel.getNewsletterId(), product.getProductCode()));

        String channelName;
        if (channel != null) {
            channelName = channel.getChannel();
        } else {
            channelName = null;
        }

        FeedChannelFragment fragment = FeedChannelFragment.Companion.create(channelName);
        this.currentFragment = fragment;
        // Throws if the factory returned null, so a page is never null.
        Intrinsics.checkNotNull(fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }
}
