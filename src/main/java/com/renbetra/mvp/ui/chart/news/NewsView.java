/*
 * A view contract for the news screen that adds nothing beyond BundleView.
 */
package com.renbetra.mvp.ui.chart.news;

import com.renbetra.mvp.bundle.BundleView;

public interface NewsView extends BundleView {
}
