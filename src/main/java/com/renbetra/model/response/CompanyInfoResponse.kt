/*
 * Flattens the first company's profile into a CompanyInfoResponseResult holding the short
 * description, long description and website.
 */
package com.renbetra.model.response

data class CompanyInfoResponse(val results: CompanyInfoResult?) {
    fun getCompanyInfoResponse(): CompanyInfoResponseResult {
        val listOfCompanyInfoItem = results?.company
        val companyInfoItem = listOfCompanyInfoItem?.get(0)
        // When results, the company list or the profile is null, a profile of empty strings takes
        // its place, so a result is still returned.
        val companyProfile = companyInfoItem?.profile ?: CompanyProfile("", "", CompanyInfoDetails(""))
        return CompanyInfoResponseResult(
                companyProfile.shortDescription,
                companyProfile.longDescription,
                companyProfile.info.website)
    }
}
