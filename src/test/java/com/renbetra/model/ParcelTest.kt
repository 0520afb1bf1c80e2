/*
 * Writes three model objects to a Parcel under Robolectric, reads each back with its CREATOR, and
 * compares the copy to the original with equals. A field that is written but not read, or read in
 * another order, makes the test fail.
 */
package com.renbetra.model

import android.os.Parcel
import android.os.Parcelable
import com.renbetra.model.data.ChartDataItem
import com.renbetra.model.data.NewHeadline
import com.renbetra.model.data.SecFilingNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start; without this the read would begin after the written data.
        parcel.setDataPosition(0)
        // The copy is built before recycle hands the parcel back to the pool.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun modelsSurviveParcelling() {
        val bar = ChartDataItem("AAPL", 1.0, 2.0, 3.0, 0.5, Date(1_700_000_000_000), null, "T", null, 0.1, 0.2, 0.3, 0.4)
        assertEquals(bar, roundTrip(bar, ChartDataItem.CREATOR))
        val headline = NewHeadline("n1", Date(1_700_000_000_000), "Wire", "en", "Headline")
        assertEquals(headline, roundTrip(headline, NewHeadline.CREATOR))
        val filing = SecFilingNew("Annual report", null, "http://localhost/a.pdf", 12, "10-K", null, "Annual", "")
        assertEquals(filing, roundTrip(filing, SecFilingNew.CREATOR))
    }
}
