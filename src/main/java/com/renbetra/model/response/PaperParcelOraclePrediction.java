/*
 * Parcels an OraclePrediction as three fixed-width values: a double value, an int tap count and a
 * long timestamp.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

final class PaperParcelOraclePrediction {

  // Class is uninstantiable
  private PaperParcelOraclePrediction() {
  }

  static final Parcelable.Creator<OraclePrediction> CREATOR =
      new Parcelable.Creator<OraclePrediction>() {
        @Override
        public OraclePrediction createFromParcel(Parcel source) {
          // The reads follow the write order exactly. With no null markers, each read consumes a
          // fixed width, 8, 4 and then 8 bytes.
          double value = source.readDouble();
          int taps = source.readInt();
          long lastTapIncrementTimestamp = source.readLong();
          return new OraclePrediction(value, taps, lastTapIncrementTimestamp);
        }

        @Override
        public OraclePrediction[] newArray(int size) {
          return new OraclePrediction[size];
        }
      };

  static void writeToParcel(
      OraclePrediction value, Parcel dest, int flags) {
    dest.writeDouble(value.getValue());
    dest.writeInt(value.getTaps());
    dest.writeLong(value.getLastTapIncrementTimestamp());
  }
}
