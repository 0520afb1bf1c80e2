/*
 * Parcels an OracleResistance as one list of OraclePrediction values and rebuilds it from that
 * list.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelOracleResistance {

  // Class is uninstantiable
  private PaperParcelOracleResistance() {
  }

  static final TypeAdapter<OraclePrediction> ORACLE_PREDICTION_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  /**
   * Wraps the per-element Parcelable adapter, so each prediction in the list is written as a
   * nested Parcelable.
   */
  static final TypeAdapter<List<OraclePrediction>> ORACLE_PREDICTION_LIST_ADAPTER =
      new ListAdapter<OraclePrediction>(ORACLE_PREDICTION_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<OracleResistance> CREATOR =
      new Parcelable.Creator<OracleResistance>() {
        @Override
        public OracleResistance createFromParcel(Parcel source) {
          // The list is the only value in this layout, so reading it consumes everything that
          // writeToParcel wrote.
          List<OraclePrediction> predictions = ORACLE_PREDICTION_LIST_ADAPTER.readFromParcel(source);
          return new OracleResistance(predictions);
        }

        @Override
        public OracleResistance[] newArray(int size) {
          return new OracleResistance[size];
        }
      };

  static void writeToParcel(
      OracleResistance value, Parcel dest, int flags) {
    ORACLE_PREDICTION_LIST_ADAPTER.writeToParcel(value.getPredictions(), dest, flags);
  }
}
