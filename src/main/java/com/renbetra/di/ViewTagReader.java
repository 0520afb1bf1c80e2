/*
 * Reads typed values from a View's keyed tags and uses fixed defaults instead of failing when the
 * tag is missing or has another type.
 */
package com.renbetra.di;

import android.view.View;

public final class ViewTagReader {
    public static final TagAccessor companion;

    public static final class TagAccessor {

        private TagAccessor() {
        }

        /**
         * Returns -1 when the tag is absent or not an Integer, so callers can't tell that case
         * apart from a stored -1.
         */
        public final int getIntTag(int i, View view) {
            Object tag = view.getTag(i);
            if (tag != null && (tag instanceof Integer)) {
                return ((Number) tag).intValue();
            }
            return -1;
        }

        /**
         * Returns "" when the tag is absent or not a String.
         */
        public final String getStringTag(int i, View view) {
            Object tag = view.getTag(i);
            if (tag == null || !(tag instanceof String)) {
                return "";
            }
            return (String) tag;
        }
    }

    static {
        companion = new TagAccessor();
    }
}
