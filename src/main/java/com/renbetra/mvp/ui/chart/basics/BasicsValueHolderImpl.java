/*
 * Keeps one string in memory. getValue returns null until setValue runs, then the last value set.
 */
package com.renbetra.mvp.ui.chart.basics;

public final class BasicsValueHolderImpl implements BasicsValueHolder {
    private String value;

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
