/*
 * Shows a full-screen camera preview with a hint line, decodes each preview frame with ZBar, and
 * finishes with RESULT_OK carrying the first decoded symbol as the "code" extra. The camera is
 * opened on start, or on resume if a pause released it, and is released on pause together with
 * every view in the layout. The previewing flag gates both frame decoding and the one-second
 * autofocus loop.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 扫描快递单号条码，结果以 "code"（单号）和 "name"（快递公司，无法识别时为空）返回
 */
public class ScanDimensionalCode extends Activity {
	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	private RelativeLayout layout;
	ImageScanner scanner;
	/**
	 * Set when the camera opens, cleared on pause or on the first successful scan; both callbacks
	 * check it before doing any work.
	 */
	private boolean previewing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		setContentView(layout);
		layout.setBackgroundColor(Color.BLACK);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		autoFocusHandler = new Handler();
		scanner = new ImageScanner();
		// A ZBar density of 3 on both axes scans every third pixel line, trading some detection
		// for speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
	}

	@Override
	public void onStart() {
		super.onStart();
		openCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mCamera == null)
			openCamera();
	}

	private void openCamera() {
		previewing = true;
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			// another process holds the camera
		}
		if (mCamera == null) { // none on the device, or held by another process
			ShowUtil.toast(this, "相机打开失败");
			finish();
			return;
		}
		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		layout.addView(mPreview);
		TextView textView = new TextView(this);
		textView.setText("将快递单条码置入框内\n\n");
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(17);
		textView.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addView(textView, lp);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null) {
			previewing = false;
			// Detaches the frame callback before stopping, so no frame arrives for a released
			// camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			// Clears the preview and the hint so the next openCamera adds fresh ones without
			// duplicates.
			layout.removeAllViews();
		}
	}

	Runnable doAutoFocus = new Runnable() {
		@Override
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (!previewing)
				return;
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Y800 is 8-bit greyscale, and the default NV21 preview buffer starts with its
			// width-by-height luminance plane, which is all ZBar reads here.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			// Cleared before finishing so frames already queued are ignored and no second result
			// is set.
			if (scanner.scanImage(barcode) != 0) {
				previewing = false;
				SymbolSet syms = scanner.getResults();
				// The loop breaks on its first pass, so only one symbol is returned even when a
				// frame holds several.
				for (Symbol sym : syms) {
					Intent intent = new Intent();
					intent.putExtra("code", sym.getData());
					// Always the empty string here.
					intent.putExtra("name", "");
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
			}
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Every focus result, success or not, schedules another attempt a second later.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
}
