package com.ixvevio.charting.visuals.annotations;

/**
 * How an annotation reads its coordinates: as data values on both axes, as fractions (0..1) of the
 * surface on both, or as fractions on X only or Y only.
 */
public enum CoordinateMode {
    Absolute,
    Relative,
    RelativeX,
    RelativeY
}
