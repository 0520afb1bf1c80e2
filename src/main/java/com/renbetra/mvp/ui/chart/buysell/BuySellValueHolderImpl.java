/*
 * Stores a single string for the buy/sell screen. getValue returns null until setValue has run,
 * then the latest value.
 */
package com.renbetra.mvp.ui.chart.buysell;

import com.renbetra.model.tradeItData.Quote;

public final class BuySellValueHolderImpl implements BuySellValueHolder {

    private String value;

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setAccount(Quote account) {

    }
}
