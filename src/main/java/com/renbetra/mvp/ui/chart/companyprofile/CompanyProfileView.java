package com.renbetra.mvp.ui.chart.companyprofile;

import com.renbetra.mvp.bundle.BundleView;

/**
 *      CompanyProfileFragment view interface
 */
public interface CompanyProfileView extends BundleView {

    /**
     * Passes the company's link and long description as plain strings to display.
     */
    void showCompanyProfile(String link, String longDesc);
}
