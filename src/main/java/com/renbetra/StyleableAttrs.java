/*
 * Holds the attribute id arrays that styleable lookups read. Some arrays list R.attr ids by name,
 * and others list the same kind of id as literal integers; attrsSingleA and attrsSingleB hold the
 * same single value.
 */
package com.renbetra;

/**
 * Attribute id arrays of the app's styleables.
 */
public final class StyleableAttrs {
    public static final int[] attrsFirstPair = new int[] {R.attr.infoFieldLabel, R.attr.infoFieldValue};
    public static final int[] attrsSingleA = new int[] {16843087};
    public static final int[] attrsFiveA = new int[] {R.attr.recyclerDivider, R.attr.recyclerItemLayout, R.attr.recyclerNotRead, R.attr.recyclerOrientation, R.attr.recyclerScrollNested};
    public static final int[] attrsFourMixed = new int[] {16842904, 16843087, 2130969408, 2130969409};
    public static final int[] attrsFiveB = new int[] {2130969415, 2130969416, 2130969417, 2130969418, 2130969419};
    public static final int[] attrsSingleB = new int[] {16843087};
    public static final int[] attrsSingleC = new int[] {2130969639};
}
