package com.renbetra.mvp.ui.chart.buysell;

import com.renbetra.model.tradeItData.Quote2;

/**
 * Holds a string value and receives a Quote2 through setAccount.
 */
public interface BuySellValueHolder {

    void setValue(String value);

    String getValue();

    void setAccount(Quote2 account);
}
