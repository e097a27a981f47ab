// Stand-in for the ZBar Android SDK's ImageScanner: only the members this app calls. ZBar is native code, so
// decoding is handed to zxing: the frame's luminance (Y800 / the Y plane of NV21) goes through
// MultiFormatReader, tried as given and turned a quarter, since ZBar reads codes in either direction.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

	private final MultiFormatReader reader = new MultiFormatReader();
	private final Map<Integer, Integer> config = new java.util.HashMap<Integer, Integer>();
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	public ImageScanner() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// UPC-A is left out: the EAN-13 reader then reads it as EAN-13 with its leading 0.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
				BarcodeFormat.EAN_8, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
				BarcodeFormat.CODE_93, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	/** Keeps the setting; zxing scans the whole frame whatever the density. Returns 0 (ok). */
	public int setConfig(int symbology, int name, int value) {
		config.put(name, value);
		return 0;
	}

	/** Decodes the frame and returns the number of symbols found (0 or 1). */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		int w = image.width, h = image.height;
		// Image.format is never read: the first w*h bytes are taken as luminance, which fits Y800
		// and NV21; ZBar itself scans only Y800 or GREY frames.
		if (image.data != null && w > 0 && h > 0 && image.data.length >= w * h) {
			Result result = decode(image.data, w, h);
			if (result == null) {
				byte[] turned = new byte[w * h];
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						turned[x * h + (h - 1 - y)] = image.data[y * w + x];
					}
				}
				result = decode(turned, h, w);
			}
			if (result != null) {
				found.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
			}
		}
		results = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}

	private Result decode(byte[] luminance, int width, int height) {
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width,
					height, false);
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	private static int typeOf(BarcodeFormat format) {
		switch (format) {
		case QR_CODE:
			return Symbol.QRCODE;
		case EAN_13:
			return Symbol.EAN13;
		case EAN_8:
			return Symbol.EAN8;
		case UPC_E:
			return Symbol.UPCE;
		case CODE_128:
			return Symbol.CODE128;
		case CODE_39:
			return Symbol.CODE39;
		case CODE_93:
			return Symbol.CODE93;
		case ITF:
			return Symbol.I25;
		case CODABAR:
			return Symbol.CODABAR;
		default:
			return Symbol.NONE;
		}
	}
}
