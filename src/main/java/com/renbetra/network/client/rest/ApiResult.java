package com.renbetra.network.client.rest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiResult<T> {
  private ApiResult() {
  }

  /**
   * Subclasses pass null. The marker only gives this public constructor a signature distinct from
   * the private one.
   */
  public ApiResult(DefaultConstructorMarker marker) {
    this();
  }

  public static final class Success<T> extends ApiResult<T> {
    private final T value;

    public final T getValue() {
      return this.value;
    }

    public Success(T value) {
      super(null);
      this.value = value;
    }

    /**
     * Two results are equal when both values are equal or both are null; hashCode uses 0 for null
     * so it stays consistent with this.
     */
    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof Success) {
          Success that = (Success) other;
          if (Intrinsics.areEqual(this.value, that.value)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      T current = this.value;
      return current != null ? current.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "Success(value=" + this.value + ")";
    }
  }

  public static final class Error extends ApiResult {
    private final String message;
    private final Integer code;

    public final String getMessage() {
      return this.message;
    }

    public Error(String message, Integer code) {
      super(null);
      this.message = message;
      this.code = code;
    }

    public Error(String message, Integer code, int mask, DefaultConstructorMarker marker) {
      // Bit 1 of mask replaces message with null and bit 2 replaces code, so mask 3 gives
      // Error(null, null).
      this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : code);
    }

    public Error() {
      this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof Error) {
          Error that = (Error) other;
          if (Intrinsics.areEqual(this.message, that.message) && Intrinsics.areEqual(this.code, that.code)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String currentMessage = this.message;
      // Example: a null message with code 404 gives 0 * 31 + 404 = 404.
      int result = (currentMessage != null ? currentMessage.hashCode() : 0) * 31;
      Integer currentCode = this.code;
      return result + (currentCode != null ? currentCode.hashCode() : 0);
    }

    @Override
    public String toString() {
      return "Error(message=" + this.message + ", code=" + this.code + ")";
    }
  }
}
