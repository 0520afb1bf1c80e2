/*
 * Process-wide cache mapping a font family name to the Typeface created for it with NORMAL style.
 * getTypeface creates and stores a Typeface the first time a name is requested and returns the
 * same object on later requests; entries are never removed.
 */
package com.renbetra.util.ext;

import android.graphics.Typeface;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceCache {

    public static final TypefaceCache INSTANCE;
    private static final Map<String, Typeface> typefaces = new LinkedHashMap();

    private TypefaceCache() {
    }

    public final Typeface getTypeface(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Map<String, Typeface> cache = typefaces;
        if (!cache.containsKey(name)) {
            Typeface typeFace = Typeface.create(name, Typeface.NORMAL);
            Intrinsics.checkNotNullExpressionValue(typeFace, "Typeface.create(name, Typeface.NORMAL)");
            cache.put(name, typeFace);
        }

        Object res = cache.get(name);
        Intrinsics.checkNotNull(res);
        return (Typeface) res;
    }

    static {
        TypefaceCache cache = new TypefaceCache();
        INSTANCE = cache;
    }
}
