package customView;

import com.syteza.lahm.Retail.store.model.mShare;

import org.json.JSONObject;

/**
 * Reads the share data of a goods item from a server reply.
 */
public class WebJson {

	/**
	 * Fields are read by their names; Pictures and ThumbPictures are JSON arrays kept as text.
	 */
	public static mShare mShareList(JSONObject json) {
		// optString gives an empty string for a missing key, so the setters receive "" rather than
		// null.
		mShare share = new mShare();
		share.setGoodsTitle(json.optString("GoodsTitle"));
		share.setGoodsName(json.optString("GoodsName"));
		share.setGoodsPicture(json.optString("GoodsPicture"));
		// An array value comes back as its JSON text. Callers must parse it again to get the
		// separate pictures.
		share.setPictures(json.optString("Pictures"));
		share.setThumbPictures(json.optString("ThumbPictures"));
		share.setSummary(json.optString("Summary"));
		share.setShortUrl(json.optString("ShortUrl"));
		share.setShortUrlQrcode(json.optString("ShortUrlQrcode"));
		share.setShortUrlQrcodeForStore(json.optString("ShortUrlQrcodeForStore"));
		share.setShortUrlQrcodeForPicture(json.optString("ShortUrlQrcodeForPicture"));
		return share;
	}
}
