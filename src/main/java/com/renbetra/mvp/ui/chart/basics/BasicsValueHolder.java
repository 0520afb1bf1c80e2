/*
 * A contract for carrying one string, set with setValue and read back with getValue.
 */
package com.renbetra.mvp.ui.chart.basics;

public interface BasicsValueHolder {

    void setValue(String value);

    String getValue();
}
