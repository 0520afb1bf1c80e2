package com.renbetra.model.response

import com.google.gson.u.c

/**
 * All three properties are non-null, unlike the nullable fields elsewhere here.
 */
data class CompanyProfile(
        @c("shortdescription") val shortDescription: String,
        @c("longdescription") val longDescription: String,
        val info: CompanyInfoDetails)
