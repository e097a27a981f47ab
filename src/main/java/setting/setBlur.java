/*
 * Box-blurs in two passes over one int pixel array, first along rows then along columns, keeping a
 * running sum per channel so each pixel costs the same whatever the radius.
 */
package setting;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 背景模糊：对图片做一次横向、一次纵向的均值模糊，返回新图，原图不变。
 */
public class setBlur {

	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// For rows, len is the width, lines start w apart and points step by 1; capping r at w - 1
		// makes a 1-pixel-wide image skip this pass.
		blur(pix, w, h, w, 1, Math.min(radius, w - 1));
		blur(pix, h, w, 1, w, Math.min(radius, h - 1));
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 沿一个方向模糊：len 个点为一行（步长 step），共 lines 行（行距 lineStep）。 */
	private static void blur(int[] pix, int len, int lines, int lineStep, int step, int r) {
		if (r < 1) {
			return;
		}
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				line[i] = pix[base + i * step];
			}
			int a = 0, rr = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				// Edges are clamped: with r = 2 at i = 0 the window reads line[0] three times plus
				// line[1] and line[2].
				int c = line[Math.min(Math.max(i, 0), len - 1)];
				a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			int n = 2 * r + 1;
			for (int i = 0; i < len; i++) {
				// Each channel average truncates by integer division by n; the sum then slides by
				// adding the pixel r + 1 ahead and dropping the one r behind, both clamped.
				pix[base + i * step] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
				int out = line[Math.max(i - r, 0)];
				int in = line[Math.min(i + r + 1, len - 1)];
				a += (in >>> 24) - (out >>> 24);
				rr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}
}
