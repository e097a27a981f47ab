// Stand-in for the ZBar Android SDK's Symbol: one decoded code, its type constant and its text.
package net.sourceforge.zbar;

public class Symbol {

	public static final int NONE = 0;
	public static final int EAN8 = 8;
	public static final int UPCE = 9;
	public static final int EAN13 = 13;
	public static final int I25 = 25;
	public static final int CODABAR = 38;
	public static final int CODE39 = 39;
	public static final int QRCODE = 64;
	public static final int CODE93 = 93;
	public static final int CODE128 = 128;

	private final int type;
	private final String data;

	Symbol(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
