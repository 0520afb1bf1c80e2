/*
 * Sort directions with numeric codes, plus a single Companion instance whose fromCode maps a code
 * back to its constant.
 */
package com.renbetra.ui.dashboard;

public enum SortOrder {
    DEFAULT(0),
    DESCENDING(1),
    ASCENDING(2);

    public final static Companion Companion = new Companion();

    private int code;

    SortOrder(int code){
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public final static class Companion {

      public static SortOrder fromCode (int code)  {
          for (SortOrder order : SortOrder.values()) {
              if (order.getCode() == code) {
                  return order;
              }
          }

          // Unknown codes fall back to DEFAULT, so fromCode(5) gives DEFAULT, never null.
          return SortOrder.DEFAULT;
      }

      private Companion(){
          // do nothing
      }
    }
}
