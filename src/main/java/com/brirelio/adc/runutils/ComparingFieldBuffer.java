package com.brirelio.adc.runutils;

/**
 * An FieldBuffer that knows if the contents hav changed
 * Note that since this maintains state, it is not thread safe
 */
public class ComparingFieldBuffer extends FieldBuffer {

//
// members
//
	/** FieldBuffer buffer size last time clear was called */
	protected int _lastSize = 0;

	/** True if anything has changed, but size may be the same */
	protected boolean  _hasChanged;

//
// ctors
//
	public ComparingFieldBuffer() {}

	public ComparingFieldBuffer(int length) {
		super(length);
	}

//
// others
//
	public void clear() {
		// The size must be saved before super.clear() resets it, because put compares against the
		// previous contents.
		_lastSize = _size; //save old value
		super.clear();
		_hasChanged = false;
	}

	public void put (char c) {
		// Writes only when past the previous length or when the character differs; otherwise the
		// old character stays and only the size advances.
		if (_size >= _lastSize || _internalBuffer[_size] != c) {
			_hasChanged = true;
			super.put(c);
		} else {
			//passthru
			_size++;
		}
	}

	public boolean  hasChanged() {
		// A different length counts as a change even when every compared character matched.
		return _hasChanged || _size != _lastSize;
	}
}
