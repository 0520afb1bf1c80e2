/*
 * Groups annual, holdings, share-count and price sections of a share response; any section absent
 * from the JSON stays null.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class ShareInfo(@SerializedName("annualinfo") val annualInfo: AnnualInfo?, val holdings: Holdings?,
                     @SerializedName("shareinformation") val shareInformation: ShareInformation?,
                     @SerializedName("priceinfo") val priceInfo: PriceInfo?)
