// Stand-in for the ZBar Android SDK's Config: the setting names this app passes to ImageScanner.setConfig.
package net.sourceforge.zbar;

public class Config {
	public static final int X_DENSITY = 256;
	public static final int Y_DENSITY = 257;
}
