/*
 * Parcels an OracleLevelsResult as a nullable pivot price followed by its support and resistance
 * objects, which are nested Parcelable values. CREATOR reads the three parts back in the same
 * order and passes them to the constructor.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelOracleLevelsResult {

  // Class is uninstantiable
  private PaperParcelOracleLevelsResult() {
  }

  /**
   * One adapter per nested type. Each one reads and writes its value as a Parcelable.
   */
  static final TypeAdapter<OracleSupport> ORACLE_SUPPORT_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<OracleResistance> ORACLE_RESISTANCE_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<OracleLevelsResult> CREATOR =
      new Parcelable.Creator<OracleLevelsResult>() {
        @Override
        public OracleLevelsResult createFromParcel(Parcel source) {
          // The pivot is read first because writeToParcel writes it first. Support must be read
          // before resistance for the same reason.
          Double pivot = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          OracleSupport support = ORACLE_SUPPORT_PARCELABLE_ADAPTER.readFromParcel(source);
          OracleResistance resistance = ORACLE_RESISTANCE_PARCELABLE_ADAPTER.readFromParcel(source);
          return new OracleLevelsResult(pivot, support, resistance);
        }

        @Override
        public OracleLevelsResult[] newArray(int size) {
          return new OracleLevelsResult[size];
        }
      };

  static void writeToParcel(
      OracleLevelsResult value, Parcel dest, int flags) {
    Utils.writeNullable(value.getPivot(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    ORACLE_SUPPORT_PARCELABLE_ADAPTER.writeToParcel(value.getSupport(), dest, flags);
    ORACLE_RESISTANCE_PARCELABLE_ADAPTER.writeToParcel(value.getResistance(), dest, flags);
  }
}
