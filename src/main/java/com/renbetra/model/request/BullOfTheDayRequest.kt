/*
 * Carries a filter string and previous-day flag through Android parcels, with the write and read
 * steps kept in matching order.
 */
package com.renbetra.model.request

import android.os.Parcel
import android.os.Parcelable

data class BullOfTheDayRequest(val filter: String, val prevDay: Boolean = false) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filter)
        // The flag is written as an int, and any nonzero value reads back as true.
        parcel.writeInt(if(prevDay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BullOfTheDayRequest> {
        override fun createFromParcel(parcel: Parcel): BullOfTheDayRequest {
            // The string must be read before the int, matching writeToParcel.
            return BullOfTheDayRequest(parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BullOfTheDayRequest?> {
            return arrayOfNulls(size)
        }
    }

}
