package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.a;
import paperparcel.b.c;
import paperparcel.b.d;
import paperparcel.b.e_2;

final class PaperParcelSecFilingNew {

  private PaperParcelSecFilingNew() {
  }

  static final a<Date> DATE_SERIALIZABLE_ADAPTER = new c<>();

  static final Parcelable.Creator<SecFilingNew> CREATOR = new Parcelable.Creator<SecFilingNew>() {
    @Override
    public SecFilingNew createFromParcel(Parcel source) {
      // The field order must match writeToParcel. Six fields are strings, so an order mismatch
      // among them goes unnoticed.
      String formDescription = d.d.b(source);
      Date dateFiled = e_2.a(source, DATE_SERIALIZABLE_ADAPTER);
      String pdfLink = d.d.b(source);
      // page is an Integer and uses its own adapter, in the fourth position on both sides.
      Integer page = e_2.a(source, d.a);
      String formType = d.d.b(source);
      String htmlLink = d.d.b(source);
      String formGroup = d.d.b(source);
      String filter = d.d.b(source);
      return new SecFilingNew(formDescription, dateFiled, pdfLink, page, formType, htmlLink, formGroup, filter);
    }

    @Override
    public SecFilingNew[] newArray(int size) {
      return new SecFilingNew[size];
    }
  };

  static void writeToParcel(SecFilingNew value, Parcel dest, int flags) {
    d.d.a(value.getFormDescription(), dest, flags);
    e_2.b(value.getDateFiled(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    d.d.a(value.getPdfLink(), dest, flags);
    e_2.b(value.getPage(), dest, flags, d.a);
    d.d.a(value.getFormType(), dest, flags);
    d.d.a(value.getHtmlLink(), dest, flags);
    d.d.a(value.getFormGroup(), dest, flags);
    d.d.a(value.getFilter(), dest, flags);
  }
}
