/*
 * Guard helpers that either return normally or throw. The type and real-number checks throw
 * UnsupportedOperationException, while checkArgument and checkNotNullArgument throw
 * IllegalArgumentException.
 */
package app.chart.util;

/**
 * Utility class for preconditions enforcing
 */

public class Preconditions {

	public static void checkReal(double number) {
		if (!DoubleMath.isReal(number)) {
            throw new UnsupportedOperationException(String.format("Value %s is not a real number", Double.toString(number)));
        }
    }

    /**
     * A null instance fails isInstance, so it yields null rather than an exception.
     */
    public static <T> T castOrNull(Object instance, Class<T> klass) {
        if (klass.isInstance(instance)) {
            return klass.cast(instance);
        }
        return null;
    }

	public static <T> T requireInstance(Object instance, Class<T> klass) {
		final String message = "Expected instance of %s";
		return requireInstanceWithMessage(instance, klass, message);
	}

	/**
	 * message is used as a format string with the class's simple name as its only argument, so it
	 * should hold at most one %s. A null instance also fails isInstance and throws here.
	 */
	public static <T> T requireInstanceWithMessage(Object instance, Class<T> klass, String message) {
		if (!klass.isInstance(instance)) {
			final String reason = String.format(message, klass.getSimpleName());
			throw new UnsupportedOperationException(reason);
		}
		return klass.cast(instance);
	}

	/**
	 * Null gets its own message before the type check, so callers can tell a missing object from
	 * one of the wrong type.
	 */
	public static <T> T requireNonNullInstance(Object instance, Class<T> klass) {
        if (instance == null)
            throw new UnsupportedOperationException(String.format("Expected non null instance of %s", klass.getSimpleName()));
		return requireInstance(instance, klass);
	}

    public static void checkArgument(boolean condition, String message) {
        if (!condition)
            throw new IllegalArgumentException(message);
    }

    public static void checkNotNullArgument(Object data, String message) {
        if (data == null)
            throw new IllegalArgumentException(message);
    }
}
