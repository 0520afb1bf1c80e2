/*
 * Lists price choices, each with a string resource for its label.
 */
package com.renbetra.model.data

import com.renbetra.R

enum class PriceSetting(var stringRes: Int) {
    /**
     * DEFAULT carries -1 rather than a resource.
     */
    DEFAULT(stringRes = -1),
    BEST_BID(stringRes = R.string.price_setting_bid),
    MID_POINT(stringRes = R.string.price_setting_mid),
    BEST_ASK(stringRes = R.string.price_setting_ask),
    LAST(stringRes = R.string.price_setting_last);
}
