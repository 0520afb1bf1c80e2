/*
 * Holds one filing record with a reassignable description and nullable filing date, plus optional
 * links, page, form type, group and filter; PaperParcel handles its Parcelable reading and
 * writing.
 */
package com.renbetra.model.data

import android.os.Parcelable
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SecFilingNew(var formDescription: String,
                        var dateFiled: Date?,
                        val pdfLink: String?,
                        val page: Int?,
                        val formType: String?, // Form Type 10-K, 10-Q etc.
                        val htmlLink: String?,
                        val formGroup: String?,
                        val filter: String?) : PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SecFilingNew> = PaperParcelSecFilingNew.CREATOR
    }
}
