/*
 * Parcelable indicator setup for one symbol, holding config id, indicator type, time interval and
 * optional key/value parameters, which toJson flattens into a single JSON object.
 */
package com.renbetra.model.data

import android.os.Parcelable
import com.google.gson.Gson
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class TechIndicatorConfig(public val symbol: String,
                               public val configId: Int,
                               public val technicalIndicatorType: Int,
                               public val timeInterval: Int,
                               public val techIndicatorParams: List<TechIndicatorParam>? = null
) : PaperParcelable {

    /**
     * Builds one flat JSON object: each parameter becomes a string field, and the four fixed
     * fields become numbers or strings. For example, param ("period","14") gives
     * {"period":"14","symbol":...,"configId":...}. Null params leave just the four fields, and a
     * duplicate parameter key keeps the last value.
     */
    fun toJson(): String {
        val map = mutableMapOf<String, Any>()
        techIndicatorParams?.let { params ->
            params.forEach {
                map[it.key] = it.value
            }
        }
        // These are written after the parameters, so they override any parameter using the same
        // key.
        map["symbol"] = symbol
        map["configId"] = configId
        map["technicalIndicatorType"] = technicalIndicatorType
        map["timeInterval"] = timeInterval

        return Gson().toJson(map)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TechIndicatorConfig> = PaperParcelTechIndicatorConfig.CREATOR
    }
}
