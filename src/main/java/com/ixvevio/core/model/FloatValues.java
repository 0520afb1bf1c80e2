package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable list of primitive float values. getItemsArray exposes the backing array, which may be
 * longer than size().
 */
public final class FloatValues {
    private float[] items;
    private int size;

    public FloatValues() {
        this(16);
    }

    public FloatValues(int capacity) {
        items = new float[Math.max(capacity, 1)];
    }

    private void ensureCapacity(int capacity) {
        if (items.length < capacity) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }

    public int size() {
        return size;
    }

    public float[] getItemsArray() {
        return items;
    }

    public float get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return items[index];
    }

    public void add(float value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(float[] values) {
        add(values, 0, values.length);
    }

    public void add(float[] values, int start, int count) {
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
        items = new float[1];
        size = 0;
    }
}
