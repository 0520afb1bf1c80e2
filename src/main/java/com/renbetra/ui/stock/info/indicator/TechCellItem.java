/*
 * Holds one cell of the indicator panel: a label, an optional parameter key, a display value that
 * can change in place, an optional text colour resource and a background colour resource. The key
 * decides how the list adapter reacts to taps, through isPeriodParam and isMaParam. Equality and
 * hashing cover all six fields.
 */
package com.renbetra.ui.stock.info.indicator;

import com.renbetra.R;

import kotlin.jvm.internal.Intrinsics;

public final class TechCellItem {

    private final Integer configId;
    private final String name;
    private final String key;
    private String value;
    private Integer textColor;
    private int backgroundColor;


    public TechCellItem(Integer configId, String name, String key, String value, Integer textColor, int backgroundColor) {
        this.configId = configId;
        this.name = name;
        this.key = key;
        this.value = value;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * True only for the four period keys; a null key matches none.
     */
    public final boolean isPeriodParam() {
        return Intrinsics.areEqual(this.key, "fastPeriod") || Intrinsics.areEqual(this.key, "slowPeriod") || Intrinsics.areEqual(this.key, "timePeriod") || Intrinsics.areEqual(this.key, "signalPeriod");
    }

    /**
     * True for the averaging-type keys. Keys in neither group, such as deviationsUp, get no tap
     * handling in the adapter.
     */
    public final boolean isMaParam() {
        return Intrinsics.areEqual(this.key, "fastMA") || Intrinsics.areEqual(this.key, "slowMA") || Intrinsics.areEqual(this.key, "maType") || Intrinsics.areEqual(this.key, "signalMA") || Intrinsics.areEqual(this.key, "fastDMA") || Intrinsics.areEqual(this.key, "slowDMA") || Intrinsics.areEqual(this.key, "slowKMA");

    }

    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Each set bit in mask swaps in a default: 1 nulls configId, 4 nulls key, 8 sets value to "-",
     * 16 nulls textColor and 32 uses the polo_blue_13 colour; name has no default. For example,
     * mask 40 keeps the given configId and key but shows "-" on the default background.
     */
    public TechCellItem(Integer configId, String name, String key, String value, Integer textColor, int backgroundColor, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : configId, name, (mask & 4) != 0 ? null : key, (mask & 8) != 0 ? "-" : value, (mask & 16) != 0 ? null : textColor, (mask & 32) != 0 ? R.color.polo_blue_13 : backgroundColor);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TechCellItem) {
                TechCellItem that = (TechCellItem)other;
                if(Intrinsics.areEqual(this.configId, that.configId) && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.key, that.key) && Intrinsics.areEqual(this.value, that.value) && Intrinsics.areEqual(this.textColor, that.textColor) && this.backgroundColor == that.backgroundColor) {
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
        // Each field's hash, or 0 for null, is folded in with the multiply-by-31 pattern over the
        // same fields equals compares.
        Object boxed = this.configId;
        int result = (boxed != null ? boxed.hashCode() : 0) * 31;
        String text = this.name;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.key;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.value;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        boxed = this.textColor;
        return (result + (boxed != null ? boxed.hashCode() : 0)) * 31 + this.backgroundColor;
    }

    @Override
    public String toString() {
        return "TechCellItem(configId=" + this.configId + ", name=" + this.name + ", key=" + this.key + ", value=" + this.value + ", textColor=" + this.textColor + ", backgroundColor=" + this.backgroundColor + ")";
    }
}
