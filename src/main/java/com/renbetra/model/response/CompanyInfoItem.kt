/*
 * One company entry; CompanyInfoResponse reads the profile of the first entry.
 */
package com.renbetra.model.response

data class CompanyInfoItem(val profile: CompanyProfile?)
