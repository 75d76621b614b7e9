package com.beldeto.countgame;

import android.graphics.Bitmap;

final class BitmapCache extends android.support.v4.c.f {

	BitmapCache(int maxSize) {
		super(maxSize);
	}

	// size of a cached bitmap in kilobytes
	@Override
	protected final int c(Object value) {
		// Integer division, so a bitmap under 1024 bytes weighs 0.
		return ((Bitmap) value).getByteCount() / 1024;
	}
}
