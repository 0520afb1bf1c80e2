package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable list of primitive double values. getItemsArray exposes the backing array, which may be
 * longer than size().
 */
public final class DoubleValues {
    private double[] items;
    private int size;

    public DoubleValues() {
        this(16);
    }

    public DoubleValues(int capacity) {
        items = new double[Math.max(capacity, 1)];
    }

    private void ensureCapacity(int capacity) {
        if (items.length < capacity) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }

    public int size() {
        return size;
    }

    public double[] getItemsArray() {
        return items;
    }

    public double get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return items[index];
    }

    public void add(double value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(double[] values) {
        add(values, 0, values.length);
    }

    public void add(double[] values, int start, int count) {
        ensureCapacity(size + count);
        System.arraycopy(values, start, items, size, count);
        size += count;
    }

    /**
     * Grows or shrinks the list; new slots hold whatever the backing array held.
     */
    public void setSize(int size) {
        ensureCapacity(size);
        this.size = size;
    }

    public void clear() {
        size = 0;
    }

    /**
     * Empties the list and releases the backing array.
     */
    public void disposeItems() {
        items = new double[1];
        size = 0;
    }
}
