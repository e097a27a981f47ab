package com.syteza.lahm.Retail.store.model;

/**
 * A width and height in pixels, e.g. of the screen.
 */
public class mSize {
	private int _width;
	private int _height;

	/**
	 * Both values are set only here and never change afterwards.
	 */
	public mSize(int width, int height) {
		this._width = width;
		this._height = height;
	}

	public int Width() {
		return this._width;
	}

	public int Height() {
		return this._height;
	}
}
