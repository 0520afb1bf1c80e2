/*
 * Sends exception, error, debug and info messages through one shared instance to an AppLogger
 * delegate when one is held. With no delegate, exceptions and errors fall back to Android's Log.e,
 * and debug and info messages are dropped.
 */
package app.chart.util;

import android.util.Log;

public final class LogDispatcher {
  private AppLogger delegate;

  private static LogDispatcher instance = new LogDispatcher();

  private LogDispatcher() { }

  public static LogDispatcher getInstance() {
    return instance;
  }

  public void logException(Exception e) {
    if (delegate != null) {
      delegate.error("Exception", e);
    } else {
      Log.e("Exception", null, e);
    }
  }

  public void logError(String tag, String message, Object ... args) {
    if (delegate != null) {
      delegate.warning(tag, message, args);
    } else {
      // A format specifier in message with no matching entry in args makes String.format throw
      // here instead of logging.
      Log.e(tag, String.format(message, args));
    }
  }

  public void logDebug(String tag, String message, Object ... args) {
    if (delegate != null) {
      delegate.info(tag, message, args);
    }
  }

  public void logInfo(String tag, String message, Object ... args) {
    if (delegate != null) {
      delegate.debug(tag, message, args);
    }
  }
}
