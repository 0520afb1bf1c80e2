/*
 * Maps the JSON key latestfiscalEPS to a nullable eps value.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class AnnualInfo(@SerializedName("latestfiscalEPS") val eps: Double?)
