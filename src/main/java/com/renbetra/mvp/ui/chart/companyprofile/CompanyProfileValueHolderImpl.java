/*
 * Keeps a single string in memory. getValue returns null until setValue runs, then the most recent
 * value.
 */
package com.renbetra.mvp.ui.chart.companyprofile;

public final class CompanyProfileValueHolderImpl implements CompanyProfileValueHolder {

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
