/*
 * Parcels a SecFilingNew as eight values in constructor order: description, filing date, PDF link,
 * page, form type, HTML link, form group and filter. Only the date and the page go through the
 * nullable helpers, while the six strings use the plain string adapter. Each read must mirror its
 * write one for one.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelSecFilingNew {

  private PaperParcelSecFilingNew() {
  }

  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<>();

  static final Parcelable.Creator<SecFilingNew> CREATOR = new Parcelable.Creator<SecFilingNew>() {
    @Override
    public SecFilingNew createFromParcel(Parcel source) {
      String formDescription = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Must be read with readNullable because it is written with writeNullable; the two helpers
      // form a pair.
      Date dateFiled = Utils.readNullable(source, DATE_SERIALIZABLE_ADAPTER);
      String pdfLink = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The page is a boxed Integer, so a missing page comes back as null rather than 0.
      Integer page = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String formType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String htmlLink = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String formGroup = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Several strings are read in a row here, so a reorder on only one side would go undetected
      // at runtime.
      String filter = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new SecFilingNew(formDescription, dateFiled, pdfLink, page, formType, htmlLink, formGroup, filter);
    }

    @Override
    public SecFilingNew[] newArray(int size) {
      return new SecFilingNew[size];
    }
  };

  static void writeToParcel(SecFilingNew value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFormDescription(), dest, flags);
    Utils.writeNullable(value.getDateFiled(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPdfLink(), dest, flags);
    Utils.writeNullable(value.getPage(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFormType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHtmlLink(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFormGroup(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFilter(), dest, flags);
  }
}
