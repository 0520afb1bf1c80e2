/*
 * Parcels a SecFilingNew as eight values in a fixed order: strings for the description, links,
 * form type, form group and filter, a nullable Date for the filing date, and a nullable Integer
 * for the page. CREATOR reads them in the same order and passes all eight to the constructor.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelSecFilingNew {

  // Class is uninstantiable
  private PaperParcelSecFilingNew() {
  }

  /**
   * Carries Date through Java serialization, because the other adapters here have no Date handling
   * of their own.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<>();

  static final Parcelable.Creator<SecFilingNew> CREATOR =
      new Parcelable.Creator<SecFilingNew>() {
        @Override
        public SecFilingNew createFromParcel(Parcel source) {
          String formDescription = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // The date is wrapped with readNullable, so a filing with no date comes back as null
          // instead of failing during deserialization.
          Date dateFiled = Utils.readNullable(source, DATE_SERIALIZABLE_ADAPTER);
          String pdfLink = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          Integer page = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
          String formType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String htmlLink = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String formGroup = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String filter = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          return new SecFilingNew(formDescription, dateFiled, pdfLink, page, formType, htmlLink, formGroup, filter);
        }

        @Override
        public SecFilingNew[] newArray(int size) {
          return new SecFilingNew[size];
        }
      };

  static void writeToParcel(
      SecFilingNew value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFormDescription(), dest, flags);
    // Each write here pairs with the read at the same position in createFromParcel. Page, like the
    // date, goes through writeNullable so that a null page survives the round trip.
    Utils.writeNullable(value.getDateFiled(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPdfLink(), dest, flags);
    Utils.writeNullable(value.getPage(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFormType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHtmlLink(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFormGroup(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFilter(), dest, flags);
  }
}
