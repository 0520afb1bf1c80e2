package com.renbetra.mvp.ui.chart.companyprofile;

import com.renbetra.mvp.bundle.BundleView;

/**
 *      CompanyProfileFragment view interface
 */
public interface CompanyProfileView extends BundleView {

    /**
     * Passes the company name and url as plain strings to display.
     */
    void showCompanyProfile(String name, String url);
}
