package com.brirelio.adc.runutils;

/**
 * Class that allows us to build fields one character at a time. Contains an internal buffer
 * of characters that expands as needed to accept all of the input. Provides access to the
 * internal char[] through the getArray() method.
 */
public class FieldBuffer {
    public FieldBuffer() {
        this(DEFAULT_CAPACITY);
    }

    public FieldBuffer(int capacity) {
        _capacity = capacity;
        _internalBuffer = new char[_capacity];
        clear();
    }

    public void clear() {
        // Only resets the length; old characters stay in the array until later puts overwrite
        // them.
        _size = 0;
    }

    public int capacity() {
        return _capacity;
    }

    public int size() {
        return _size;
    }

    /**
     * Returns the live internal array, usually longer than the content, and only the first size()
     * chars are valid. After an expand, a previously returned array is no longer the one being
     * written.
     */
    public char[] getArray() {
        return _internalBuffer;
    }

    private void expand() {
        char[] tmp = new char[_capacity * 2];
        System.arraycopy(_internalBuffer, 0, tmp, 0, _capacity);
        _capacity *= 2;
        _internalBuffer = tmp;
    }

    public void put(char c) {
        try {
            // A full buffer fails the store before _size changes, so the doubled buffer receives
            // the same character at the same position.
            _internalBuffer[_size] = c;
            _size++;
        } catch (ArrayIndexOutOfBoundsException e) {
            expand();
            put(c);
        }
    }

    public void put(char[] carr, int size) {
        try {
            // System.arraycopy checks bounds before copying, so a failed attempt writes nothing.
            // Doubling repeats until the data fits, e.g. 120 chars held in 128 plus 300 more grows
            // to 256, then 512.
            System.arraycopy(carr, 0, _internalBuffer, _size, size);
            _size += size;
        } catch (IndexOutOfBoundsException e) {
            // Not enough room: double the buffer and retry
            expand();
            put(carr, size);
        }
    }

    protected static final int DEFAULT_CAPACITY = 128;

    protected int _capacity;
    protected char[] _internalBuffer;
    protected int _size;
}
