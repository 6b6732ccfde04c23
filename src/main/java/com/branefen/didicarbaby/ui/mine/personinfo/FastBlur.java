/*
 * Copies all pixels into an int array and blurs them through a second array of the same size, then
 * writes the result back into the bitmap. Each boxBlur call reads one array and writes the other.
 * The horizontal step therefore goes from pix into tmp and the vertical step from tmp back into
 * pix, so each pass ends in pix.
 */
package com.branefen.didicarbaby.ui.mine.personinfo;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run twice in each direction.
 */
public class FastBlur {

	/**
	 * The blurred bitmap: sentBitmap itself when canReuseInBitmap is true, otherwise a copy. A
	 * radius below 1 gives null.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return null;
		}
		// The copy is requested as mutable (true), which setPixels below needs.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pix, tmp, w, h, radius, 1, w);
			// The same routine run down columns: lines of length h, pixels w apart within a column
			// and 1 apart between columns.
			boxBlur(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel with its neighbours within radius along one direction: lines of length
	 * len, step apart inside a line, lineStep apart between lines.
	 */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so edge pixels average fewer values. With
				// radius 2 at i = 0, only k = 0..2 are summed and n is 3.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int p = in[base + k * step];
					a += (p >>> 24);
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Each channel is averaged with integer division, which truncates. Alpha was read
				// with >>> so a high alpha byte never sign-extends into the sum.
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
