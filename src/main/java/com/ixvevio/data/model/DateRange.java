package com.ixvevio.data.model;

import java.util.Date;

public class DateRange extends Range<Date> {
    public DateRange() {
        super(Date.class);
    }

    public DateRange(Date min, Date max) {
        super(Date.class, min, max);
    }

    /**
     * The span as a Date holding the elapsed milliseconds.
     */
    public Date getDiff() {
        return new Date(getMax().getTime() - getMin().getTime());
    }
}
