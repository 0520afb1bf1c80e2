/*
 * Callback that receives a newsletter product and its new checked state after the user toggles it.
 */
package com.renbetra.ui.screen.home.newsletters.optin;

import com.renbetra.model.data.NewsletterProduct;

public interface OnNewsletterToggleListener {
    void onNewsletterChecked(NewsletterProduct newsletterProduct, boolean isChecked);
}
