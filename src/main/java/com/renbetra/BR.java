package com.renbetra;

/**
 * Stands for the data-binding compiler's generated variable ids; _all marks a change of every
 * property.
 */
public class BR {
    public static final int _all = 0;
}
