/*
 * Holds one SEC filing read from JSON; Gson maps each lowercase key onto its field, while filter,
 * lacking an annotation, matches the key "filter". Lists of these sit inside SecFilingNews and are
 * later mapped by ModelMapper into the data-layer filing type.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

import java.util.Date

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SecFilingNew(
        @SerializedName("formdescription")
        val formDescription: String,
        @SerializedName("datefiled")
        val dateFiled: Date?,
        @SerializedName("pdflink")
        val pdfLink: String?,
        @SerializedName("pages")
        val page:Int?,
        @SerializedName("formtype")
        val formType:String?,
        @SerializedName("htmllink")
        val htmlLink:String?,
        @SerializedName("formgroup")
        val formGroup:String?,
        val filter:String?
): PaperParcelable {
    companion object {
        // Always null; no creator is provided for this type.
        @JvmStatic
        val CREATOR = null
    }
}
