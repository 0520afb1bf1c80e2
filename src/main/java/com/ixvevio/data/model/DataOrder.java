package com.ixvevio.data.model;

/**
 * Whether values come in ascending order, per dimension.
 */
public interface DataOrder {
    boolean isSortedX();

    boolean isSortedY();
}
