/*
 * A contract for holding one string value, set with setValue and read with getValue.
 */
package com.renbetra.mvp.ui.chart.companyprofile;

public interface CompanyProfileValueHolder {

    void setValue(String value);

    String getValue();
}
