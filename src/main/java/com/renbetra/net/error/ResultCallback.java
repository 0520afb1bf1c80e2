/*
 * Single-method listener through which an ErrorType is delivered.
 */
package com.renbetra.net.error;

import com.renbetra.model.error.ErrorType;

public interface ResultCallback {

    void onResult(ErrorType type);

}
