package com.renbetra.mvp.ui.chart.buysell;

import com.renbetra.model.tradeItData.Quote;

/**
 * Holds a string value and receives a Quote through setAccount.
 */
public interface BuySellValueHolder {

    void setValue(String value);

    String getValue();

    void setAccount(Quote account);
}
