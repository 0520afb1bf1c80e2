/*
 * Parcels a chart request of symbol, period and interval, storing the period enum by its name and
 * rebuilding it from that name.
 */
package com.renbetra.model.request

import android.os.Parcel
import android.os.Parcelable

import com.renbetra.model.data.ChartPeriod

data class ChartIntervalsRequest(val symbolName: String, val period: ChartPeriod, val interval: Int) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(symbolName)
    parcel.writeString(period.name)
    parcel.writeInt(interval)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChartIntervalsRequest> {
    override fun createFromParcel(parcel: Parcel): ChartIntervalsRequest {
      // Reads follow write order, and valueOf throws IllegalArgumentException if the stored name
      // matches no ChartPeriod constant.
      return ChartIntervalsRequest(parcel.readString(), ChartPeriod.valueOf(parcel.readString()), parcel.readInt())
    }

    override fun newArray(size: Int): Array<ChartIntervalsRequest?> {
      return arrayOfNulls(size)
    }
  }
}
