/*
 * Defines two position directions, SHORT and LONG, each keyed by its upper-case code.
 * Companion.fromHoldingType maps a holding-type string onto one of them.
 */
package com.renbetra.model.tradeItData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PositionType {
    SHORT("SHORT"),
    LONG("LONG");

    public static final Companion Companion = new Companion(null);
    private String value;

    private PositionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        /**
         * Defaults to SHORT for null and for anything that is not exactly "SHORT" or "LONG", so
         * "long" in lower case gives SHORT. The result is never null.
         */
        public static PositionType fromHoldingType(String value) {
            if (value == null) {
                return PositionType.SHORT;
            } else {
                PositionType[] types = PositionType.values();
                int length = types.length;
                PositionType type;

                for (int i = 0; i < length; ++i) {
                    type = types[i];
                    if (Intrinsics.areEqual(type.getValue(), value)) {
                        return type;
                    }
                }

                type = PositionType.SHORT;
                return type;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
