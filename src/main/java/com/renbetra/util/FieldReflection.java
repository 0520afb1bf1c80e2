/*
 * Finds a field by name in a class or any of its superclasses and makes it accessible for
 * reflective reads and writes. It is called as FieldReflection.Companion.findField.
 */
package com.renbetra.util;

import java.lang.reflect.Field;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FieldReflection {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Walks up the class hierarchy until the field is found.
        public static Field findField(Class<?> cls, String fieldName) {
            Class currentCls = cls;
            while (currentCls != null) {
                try {
                    Field field = currentCls.getDeclaredField(fieldName);
                    // setAccessible(true) lets callers read and write private or protected fields
                    // through the returned Field.
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException e) {
                    // A miss moves one level up; after Object, getSuperclass returns null and the
                    // loop ends.
                    currentCls = currentCls.getSuperclass();
                } catch (Exception e) {
                    // Any other failure, such as a SecurityException from the lookup or access
                    // change, is rethrown as IllegalArgumentException with the class and field
                    // name.
                    throw new IllegalArgumentException("Cannot access field " + cls.getName() + "." + fieldName, e);
                }
            }
            // The field was found in no class of the chain.
            throw new IllegalArgumentException("Cannot find field " + cls.getName() + "." + fieldName);
        }
    }
}
