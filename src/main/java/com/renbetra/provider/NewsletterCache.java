package com.renbetra.provider;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renbetra.model.data.Feed;
import com.renbetra.model.data.NewsletterProduct;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory newsletter state shared by the Home, Feed and topic screens: the products by channel
 * and the latest feeds by channel and by product code. The feed maps are written on the main
 * thread, and each write publishes a fresh copy to its LiveData.
 */
public final class NewsletterCache {
    private final Map<String, NewsletterProduct> products = new LinkedHashMap<>();
    private final Map<String, List<Feed>> channelFeeds = new HashMap<>();
    private final Map<String, List<Feed>> productFeeds = new HashMap<>();
    private final MutableLiveData<Map<String, List<Feed>>> channelFeedsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, List<Feed>>> productFeedsLiveData = new MutableLiveData<>();

    /** Channel to product, in the order the products were put. */
    public Map<String, NewsletterProduct> getProducts() {
        return products;
    }

    public void putProduct(String channel, NewsletterProduct product) {
        products.put(channel, product);
    }

    public NewsletterProduct getProductForChannel(String channel) {
        return products.get(channel);
    }

    public void putChannelFeeds(String channel, List<Feed> feeds) {
        channelFeeds.put(channel, feeds);
        channelFeedsLiveData.setValue(new HashMap<>(channelFeeds));
    }

    public void putProductFeeds(String productCode, List<Feed> feeds) {
        productFeeds.put(productCode, feeds);
        productFeedsLiveData.setValue(new HashMap<>(productFeeds));
    }

    public LiveData<Map<String, List<Feed>>> getChannelFeedsLiveData() {
        return channelFeedsLiveData;
    }

    public LiveData<Map<String, List<Feed>>> getProductFeedsLiveData() {
        return productFeedsLiveData;
    }
}
