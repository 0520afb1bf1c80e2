package com.renbetra.model.response

import com.google.gson.u.c

/**
 * Both names are mutable and nullable; either one may be missing.
 */
data class EquityInfo(@c("longname") var longName: String?, @c("shortname") var shortName: String?)
