/*
 * Declares the background and foreground hooks that a CompanyProfileFragment presenter must
 * implement, for any CompanyProfileView.
 */
package com.renbetra.mvp.ui.chart.companyprofile;

import com.renbetra.mvp.base.BasePresenter;

/**
 *      CompanyProfileFragment presentation interface
 */
public abstract class CompanyProfilePresenter<V extends CompanyProfileView> extends BasePresenter<V> {

    public abstract void onBackground();

    public abstract void onForeground();
}
