/*
 * Static list helpers that walk a list by index and test each element with a ValuePredicate.
 * Membership checks compare by reference (==), not equals(), and addIfAbsent builds on that check.
 * findOnly and findUniqueOrNull enforce at most one match by throwing
 * UnsupportedOperationException. filter delegates to filterInto with a fresh ArrayList.
 */
package app.chart.util;

import app.core.function.ValuePredicate;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {

    /**
     * Stops at the first failing element; an empty list gives true.
     */
    public static <T> boolean allMatch(List<T> list, ValuePredicate<T> predicate) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!predicate.test(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first passing element; an empty list gives false.
     */
    public static <T> boolean anyMatch(List<T> list, ValuePredicate<T> predicate) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            if (predicate.test(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses reference identity, so an equal but distinct object is not found; e.g. two separate new
     * String("a") instances do not match each other.
     */
    public static <T> boolean containsSame(List<T> list, T value) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) == value) {
                return true;
            }
        }
        return false;
    }

    public static <T> T firstOrNull(List<T> list) {
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns the earliest match in index order, or null when nothing matches.
     */
    public static <T> T firstMatch(List<T> list, ValuePredicate<T> predicate) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            T value = list.get(i);
            if (predicate.test(value)) {
                return value;
            }
        }

        return null;
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Because the check is by identity, an equal but distinct object is still appended.
     */
    public static <T> void addIfAbsent(List<T> list, T value) {
        if (!containsSame(list, value)) {
            list.add(value);
        }
    }

    /**
     * Throws when nothing matches, and the helper it calls throws when two or more match, so a
     * normal return means exactly one element passed.
     */
    public static <T> T findOnly(List<T> list, ValuePredicate<T> predicate) {
        T result = findUniqueOrNull(list, predicate);
        if (result == null) {
            throw new UnsupportedOperationException("There is no match");
        }

        return result;
    }

    public static <T> T findUniqueOrNull(List<T> list, ValuePredicate<T> predicate) {
        final int size = list.size();
        T result = null;
        for (int i = 0; i < size; i++) {
            T value = list.get(i);
            if (predicate.test(value)) {
                // A second match is detected here, so the list is scanned to its end even after
                // the first hit.
                if (result != null) {
                    throw new UnsupportedOperationException("There is more than on element");
                }
                result = value;
            }
        }

        return result;
    }

    public static <T> List<T> filter(List<T> list, ValuePredicate<T> predicate) {
        final List<T> acc = new ArrayList<>();
        filterInto(acc, list, predicate);
        return acc;
    }

    /**
     * Appends to acc without clearing it, so callers can gather matches from several lists into
     * one accumulator.
     */
    public static <T> void filterInto(final List<T> acc,
                               final List<T> list,
                               final ValuePredicate<T> predicate) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            T value = list.get(i);
            if (predicate.test(value)) {
                acc.add(value);
            }
        }
    }
}
