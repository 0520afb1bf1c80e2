package com.ixvevio.data.model;

/**
 * A span of point indices, inclusive at both ends.
 */
public class IndexRange extends Range<Integer> {
    public IndexRange() {
        super(Integer.class);
    }
}
