/*
 * Reads barcodes and QR codes from the live camera preview with ZBar, looks the decoded text up on
 * the server, and hands the returned item back to the caller when it belongs to the stored tenant.
 * onStart and onResume open the camera, then createCamera adds the preview and the dimmed overlay.
 * Each preview frame is scanned while previewing is true. The first symbol found is routed by type
 * and QR category to one of two HTTP lookups. Each lookup's callback parses the JSON into a
 * StoreQrcode and posts message 111 to handler, which finishes with RESULT_OK or shows a toast and
 * resumes scanning. The previewing flag gates both frame decoding and the auto-focus loop.
 */
package scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.StoreQrcode;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONException;
import org.json.JSONObject;

import static com.syteza.lahm.Retail.store.base.Base.dip2px;
import static com.syteza.lahm.Retail.store.base.Base.sizeOfContext;
import static com.syteza.lahm.Retail.store.base.Base.typeOfQRCode;
import static com.syteza.lahm.Retail.store.db.SharedPrefsUtil.getValue;

/**
 * 功能：扫二维码
 */
@SuppressLint("NewApi") public class ScanViewInOutActivity extends Activity {
    /**
     * Null whenever no camera is held: releaseCamera clears it, and onResume and the handler
     * reopen only when it is null.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler autoFocusHandler;
    private Intent intent;
    /**
     * One scanner is reused for every frame; getResults returns the symbols of its most recent
     * scanImage call.
     */
    ImageScanner scanner;
    /**
     * Set false as soon as a code is decoded, so later frames and further auto-focus requests are
     * ignored until the lookup is rejected or a rescan is allowed.
     */
    private boolean previewing = false;
    private RelativeLayout layout;
    private String StoreId;

    private LinearLayout lin_scan_code;
    /**
     * Torch state: each tap on the top bar flips it and applies the opposite flash mode.
     */
    private boolean isopent = false;

    private StoreQrcode qrcode;

    ArrayList<String> list;

    private String s;

    /**
     * autoFocusCB posts this one second after each focus attempt completes, and it starts the next
     * attempt. The loop continues until previewing turns false, at which point the posted run does
     * nothing and no further focus is requested.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    static {
        // Loaded once when the class initialises, before onCreate builds the ImageScanner.
        System.loadLibrary("iconv");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        layout = new RelativeLayout(this);
        setContentView(layout);
        layout.setBackgroundColor(Color.BLACK);

        try {
            // Portrait is fixed because the overlay geometry in createKuang is computed from the
            // screen's width and height.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            autoFocusHandler = new Handler();
            // 创建参数对象
            scanner = new ImageScanner();
            // 设置解码类型 0为全部 具体查看文档
            scanner.setConfig(0, Config.X_DENSITY, 3);
            // A density of 3 makes ZBar sample every third pixel row and column, which is faster
            // than a full scan but less thorough.
            scanner.setConfig(0, Config.Y_DENSITY, 3);
        } catch (Exception e) {
            // Any failure while setting up the scanner closes the screen, with no result set.
            ShowUtil.toast(this, "相机打开失败");
            finish();
        }

    }

    public void onPause() {
        super.onPause();
        // Releasing the camera here frees it for other apps, and it also removes every overlay
        // view.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart already opened a camera just before this, so the null check prevents a second
        // open. A camera is only opened here when onPause released it without the activity being
        // stopped.
        if (mCamera == null)
            createCamera();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera and the overlay views are rebuilt on every start, and on a resume after a
        // pause that did not stop the activity, because releaseCamera also removes all views from
        // the layout.
        createCamera();
        LogUtils.e("扫描", "onStart");
    }

    public static Camera getCameraInstance() {
        // Returns null instead of throwing, so callers only need to check for null.
        Camera c = null;
        try {
            c = Camera.open();
        } catch (RuntimeException e) {
            // another process holds the camera
        }
        return c;
    }

    private void createCamera() {
        // 预览
        previewing = true;
        // Camera.open() takes the first back-facing camera. It returns null when the device has
        // none, and getCameraInstance gives null when another process holds the camera; the screen
        // then closes as when the scanner can't be set up.
        mCamera = getCameraInstance();
        if (mCamera == null) {
            ShowUtil.toast(this, "相机打开失败");
            finish();
            return;
        }
        // The frame callback and the focus callback are passed to the preview view, which is where
        // decoding starts.
        mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
        // The preview is added first so that every overlay view added later in createKuang is
        // drawn on top of it.
        layout.addView(mPreview);
        createKuang();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Clearing the flag first makes any frame callback that is already queued return
            // early.
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // The preview and overlay views are discarded together; createCamera rebuilds both of
            // them.
            layout.removeAllViews();
        }
    }

    /**
     * Dims everything outside a centred 300dp square: a 70dp top bar with the torch button, strips
     * to the left and right of the square, and a strip below it. It also adds a green line across
     * the middle of the square and a hint text. For example, on a 1080 px screen at density 3, the
     * square is 900 px, left_width is 90, and the right strip starts at 990.
     */
    private void createKuang() {
        View mcode = LayoutInflater.from(this).inflate(
                R.layout.activity_scan_code_topview, null, false);
        mcode.setBackgroundColor(Color.BLACK);
        // Alpha 98 of 255 leaves the black about 38% opaque, so the preview stays visible beneath
        // it.
        mcode.getBackground().setAlpha(98);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sizeOfContext(
                this).Width(), dip2px(this, 70));
        mcode.setLayoutParams(params);
        mcode.setTranslationX(0);
        mcode.setTranslationY(0);
        lin_scan_code = (LinearLayout) mcode.findViewById(R.id.lin_scan_code);
        lin_scan_code.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isopent) {
                    // The flash mode is applied through new parameters, and the preview is then
                    // restarted.
                    Parameters params = mCamera.getParameters();
                    params.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                    isopent = true;
                } else {
                    Parameters params = mCamera.getParameters();
                    params.setFlashMode(Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                    isopent = false;
                }

            }
        });
        layout.addView(mcode);

        int scanview_width = dip2px(this, 300);
        // The margin on each side that centres the square horizontally, for example (1080 - 900) /
        // 2 = 90.
        int left_width = (sizeOfContext(this).Width() - scanview_width) / 2;

        View leftview;
        leftview = new View(this);
        leftview.setBackgroundColor(Color.BLACK);
        leftview.getBackground().setAlpha(98);
        ViewGroup.LayoutParams leftparams = new ViewGroup.LayoutParams(
                left_width, scanview_width);
        leftview.setLayoutParams(leftparams);
        leftview.setTranslationX(0);
        leftview.setTranslationY(dip2px(this, 70));
        layout.addView(leftview);

        View rightview;
        rightview = new View(this);

        rightview.setBackgroundColor(Color.BLACK);
        rightview.getBackground().setAlpha(98);
        ViewGroup.LayoutParams rightparams = new ViewGroup.LayoutParams(
                left_width, scanview_width);
        rightview.setLayoutParams(rightparams);
        rightview.setTranslationX(left_width + scanview_width);
        rightview.setTranslationY(dip2px(this, 70));
        layout.addView(rightview);

        View buttomview;
        buttomview = new View(this);

        buttomview.setBackgroundColor(Color.BLACK);
        buttomview.getBackground().setAlpha(98);
        ViewGroup.LayoutParams buttomparams = new ViewGroup.LayoutParams(
                sizeOfContext(this).Width(), sizeOfContext(this).Height()
                - scanview_width);
        buttomview.setLayoutParams(buttomparams);
        buttomview.setTranslationX(0);
        buttomview.setTranslationY(dip2px(this, 70) + scanview_width);
        layout.addView(buttomview);

        View scan_line = new View(this);
        // The line spans the square's width minus 20dp and is inset 10dp on each side, for example
        // 1080 - 180 - 60 = 840 px starting at x = 120.
        ViewGroup.LayoutParams lineparams = new ViewGroup.LayoutParams(
                sizeOfContext(this).Width() - left_width * 2
                        - dip2px(this, 20), dip2px(this, 1));
        scan_line.setLayoutParams(lineparams);
        scan_line.setBackgroundColor(Color.GREEN);
        scan_line.setTranslationX(left_width + dip2px(this, 10));
        // Vertically centred in the square: 450 + 210 = 660 px in the example above.
        scan_line.setTranslationY(scanview_width / 2 + dip2px(this, 70));
        layout.addView(scan_line);

        TextView textView = new TextView(this);
        String textstr = "将商品条码或二维码置入矩形框内，\n支持扫描商品\n\n";
        textView.setText(textstr);
        textView.setTextColor(getResources().getColor(
                android.R.color.white));
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 100);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layout.addView(textView, lp);

    }

    /**
     * 扫动再次识别并扫码
     *
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!previewing)
                return;
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // The frame is passed to ZBar as an 8-bit greyscale image, so only the first
            // width*height bytes are read as luminance.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // Returns the number of symbols found; 0 means this frame held no readable code.
            int result = scanner.scanImage(barcode);

            if (result != 0) {
                // Stops decoding before the lookup begins, so the same code isn't sent twice.
                previewing = false;
                SymbolSet syms = scanner.getResults();
                Symbol code = null;
                // Only the first symbol is used, even if the frame contains several.
                for (Symbol sym : syms) {
                    code = sym;
                    break;
                }

                scanAction(code);

            }

        }
    };
    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    /**
     * Created during activity construction on the main thread, so the parsed StoreQrcode from
     * either lookup is handled on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    qrcode = (StoreQrcode) msg.obj;
                    LogUtils.d("qrcodes.getTenantId", qrcode.getTenantId());
                    LogUtils.d("KeyCode.TenantId", getValue(
                            getApplicationContext(), KeyCode.TenantId, "null"));
                    // When no tenant is stored, the comparison is against the literal default
                    // "null".
                    if (qrcode.getTenantId().equals(
                            getValue(getApplicationContext(), KeyCode.TenantId,
                                    "null"))) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("qrcode", qrcode);
                        // The item goes back to the caller as a Serializable under "qrcode",
                        // inside the Bundle "bundles" on the launching intent.
                        intent.putExtra("bundles", bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A mismatch shows a toast, the activity stays open and scanning resumes.
                        Toast.makeText(getApplicationContext(), "非法二维码", 2000).show();
                        if (mCamera == null)
                            createCamera();
                        previewing = true;
                    }

                    break;

            }
        }
    };

    /**
     * 显示条码数据的有关信息
     *
     */
    private void showcodeView(Symbol data) {

        // Store QR codes, unknown QR categories and plain barcodes all send their decoded text
        // under "barcode" to the goods-by-barcode endpoint.
        mMutableDictionary filter = new mMutableDictionary();
        filter.SetValues("barcode", data.getData());

        Server_API request_type = Server_API.OMS_API_GOODS_GETBYBARCODE;
        Util util = new Util(this);
        util.HttpSend(filter, request_type, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("商品条码", resData.getData().toString());
                StoreQrcode qrcodes = new StoreQrcode();
                // getString throws JSONException if any key is missing. In that case nothing is
                // posted, the handler never runs, and previewing stays false.
                JSONObject json = (JSONObject) resData.getData();
                try {
                    qrcodes.setQuotaQuantity(json.getString("QuotaQuantity"));
                    qrcodes.setIsAbolish(json.getString("IsAbolish"));
                    qrcodes.setTenantId(json
                            .getString("TenantId"));
                    qrcodes.setGoodsStock(json
                            .getString("GoodsStock"));
                    qrcodes.setGoodsId(json
                            .getString("GoodsId"));
                    qrcodes.setFreight(json
                            .getString("Freight"));
                    qrcodes.setGoodsPrice(json
                            .getString("GoodsPrice"));
                    qrcodes.setStoreStock(json
                            .getString("StoreStock"));
                    qrcodes.setIsUnder(json
                            .getString("IsUnder"));
                    qrcodes.setOutsideBuyUrl(json
                            .getString("OutsideBuyUrl"));
                    qrcodes.setGoodsPriceOriginal(json
                            .getString("GoodsPriceOriginal"));
                    qrcodes.setGoodsPicture(json
                            .getString("GoodsPicture"));
                    qrcodes.setGoodsName(json
                            .getString("GoodsName"));
                    // The result is passed through handler instead of being handled inline, so it
                    // is processed on the main thread whatever thread calls onResponse.
                    Message msg = new Message();
                    msg.what = 111;
                    msg.obj = qrcodes;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 扫描后二维码状态处理
     *
     */
    private void scanAction(Symbol data) {
        // QR codes are first checked for their category; every other symbology goes straight to
        // the barcode lookup.
        switch (data.getType()) {
            case Symbol.QRCODE:
                // 判断是否店铺二维码
                qrcodeAction(data);
                break;
            default:// 其他条码
                barcodeAction(data);
                break;
        }
    }

    private void qrcodeAction(Symbol data) {
        // typeOfQRCode classifies the decoded text. Product codes use the QR lookup; store codes
        // and any other recognised category use the barcode lookup.
        switch (typeOfQRCode(data.getData())) {
            case QRCODE_NONE:
                Toast.makeText(getApplicationContext(), "无法识别的二维码", 2000).show();
                // The camera is still held at this point, so resetting the flag resumes decoding
                // on the next frame. The return also skips releaseCamera.
                previewing = true;
                return;
            case QRCODE_PRODUCT:// 商品二维码
                initStoreData(data);
                break;
            case QRCODE_STORE:// 店铺二维码
                showcodeView(data);
                break;
            default:
                showcodeView(data);
                break;
        }
        // The camera is released right after the lookup is dispatched, whatever the category
        // except an unrecognised one, so the result or toast arrives with no live preview.
        releaseCamera();
    }

    /**
     * 查询商品信息
     */

    private void initStoreData(Symbol data) {
        mMutableDictionary filter = new mMutableDictionary();
        // The full QR text is sent under "url" to the product-by-QR endpoint. The response is
        // parsed exactly as in showcodeView.
        filter.SetValues("url", data.getData());
        Server_API request_type = Server_API.OMS_API_PRODUCT_BYQRCODE;
        Util util = new Util(this);
        util.HttpSend(filter, request_type, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("商品二维码", resData.getData().toString());
                try {
                    StoreQrcode qrcodes = new StoreQrcode();
                    JSONObject json = (JSONObject) resData.getData();
                    qrcodes.setQuotaQuantity(json.getString("QuotaQuantity"));
                    qrcodes.setIsAbolish(json.getString("IsAbolish"));
                    qrcodes.setTenantId(json
                            .getString("TenantId"));
                    qrcodes.setGoodsStock(json
                            .getString("GoodsStock"));
                    qrcodes.setGoodsId(json
                            .getString("GoodsId"));
                    qrcodes.setFreight(json
                            .getString("Freight"));
                    qrcodes.setGoodsPrice(json
                            .getString("GoodsPrice"));
                    qrcodes.setStoreStock(json
                            .getString("StoreStock"));
                    qrcodes.setIsUnder(json
                            .getString("IsUnder"));
                    qrcodes.setOutsideBuyUrl(json
                            .getString("OutsideBuyUrl"));
                    qrcodes.setGoodsPriceOriginal(json
                            .getString("GoodsPriceOriginal"));
                    qrcodes.setGoodsPicture(json
                            .getString("GoodsPicture"));
                    qrcodes.setGoodsName(json
                            .getString("GoodsName"));
                    Message msg = new Message();
                    msg.what = 111;
                    msg.obj = qrcodes;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 商品条码
     */
    private void barcodeAction(Symbol data) {

        // Unlike qrcodeAction, this path keeps the camera open, and previewing stays false until
        // the handler either finishes or re-enables scanning.
        showcodeView(data);
    }

}
