/*
 * Logging contract: debug, info and warning take a tag, a message and extra arguments, and error
 * reports an exception under a tag.
 */
package app.chart.util;

public interface AppLogger {
    void debug(String tag, String message, Object... args);

    void info(String tag, String message, Object... args);

    void warning(String tag, String message, Object... args);

    void error(String tag, Exception e);
}
