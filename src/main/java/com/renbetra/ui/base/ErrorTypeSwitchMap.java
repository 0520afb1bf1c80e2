/*
 * Maps each ErrorType ordinal to a small case number for switch statements. Values not listed here
 * map to 0.
 */
package com.renbetra.ui.base;

import com.renbetra.model.error.ErrorType;

public final class ErrorTypeSwitchMap {
   /**
    * Sized from ErrorType.values(), so every constant has a slot and indexing by ordinal cannot go
    * out of range.
    */
   public static final int[] $SwitchMap$com$renbetra$model$error$ErrorType = new int[ErrorType.values().length];

   static {
      $SwitchMap$com$renbetra$model$error$ErrorType[ErrorType.NO_INTERNET_CONNECTION.ordinal()] = 1;
      $SwitchMap$com$renbetra$model$error$ErrorType[ErrorType.AUTHENTICATION_ERROR.ordinal()] = 2;
      $SwitchMap$com$renbetra$model$error$ErrorType[ErrorType.CONNECTION_ERROR.ordinal()] = 3;
      $SwitchMap$com$renbetra$model$error$ErrorType[ErrorType.CONNECTION_EXCEPTION.ordinal()] = 4;
      $SwitchMap$com$renbetra$model$error$ErrorType[ErrorType.CONNECTION_TIMEOUT.ordinal()] = 5;
   }
}
