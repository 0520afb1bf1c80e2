/*
 * Sortable watch-list columns with numeric codes; the last three match the stock field keys
 * WatchListAdapter reads.
 */
package com.renbetra.ui.dashboard;

public enum SortColumn {
    SYMBOL(3),
    VOLUME(15),
    LAST_PRICE(14),
    PERCENT_CHANGE(23);

    private int code;

    SortColumn(int code){
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
