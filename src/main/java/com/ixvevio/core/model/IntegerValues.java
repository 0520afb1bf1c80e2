package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable list of primitive int values. getItemsArray exposes the backing array, which may be
 * longer than size().
 */
public final class IntegerValues {
    private int[] items;
    private int size;

    public IntegerValues() {
        this(16);
    }

    public IntegerValues(int capacity) {
        items = new int[Math.max(capacity, 1)];
    }

    private void ensureCapacity(int capacity) {
        if (items.length < capacity) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }

    public int size() {
        return size;
    }

    public int[] getItemsArray() {
        return items;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return items[index];
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(int[] values) {
        add(values, 0, values.length);
    }

    public void add(int[] values, int start, int count) {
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
        items = new int[1];
        size = 0;
    }
}
