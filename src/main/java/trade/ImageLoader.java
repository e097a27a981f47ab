package trade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture on the calling (worker) thread; null when it cannot be loaded.
 */
public class ImageLoader {

	/**
	 * Blocks on the network, so Android rejects calls from the main thread. Any failure returns
	 * null, as does undecodable data from decodeStream.
	 */
	public static Bitmap downloadImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
