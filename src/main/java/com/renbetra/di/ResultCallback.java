/*
 * Single-method callback that hands a String result to whoever implements it.
 */
package com.renbetra.di;

public interface ResultCallback {
    void onResult(String result);
}
