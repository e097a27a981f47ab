/*
 * Shows a single payment record that the previous screen serialized under "mPayLists": account
 * number, time, payment method, amount, buyer remark and up to four proof images. The image URLs
 * come from one comma-separated string, and BitmapManager loads them into the image views. Each
 * image's click listener copies the bitmap currently shown into a zoomable full-screen popup.
 * onCreate runs init, Initdata, then initPop. Clicks are only delivered after onCreate returns, so
 * the popup already exists when a listener fires.
 */
package indent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.PaylistAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ZoomImageView;
import com.syteza.lahm.Retail.store.model.mPayList;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

public class Indent_Paylist_Detail extends Activity {
    private TextView AccountNo, TimeAudit, PaymentMethod, FeePay, RemarkBuyer,
            _IndentPerson;
    private LinearLayout PersonLayout;

    private ImageView image, image2, image3, image4;

    private ArrayList<mPayList> mPayLists;
    private PaylistAdapter adapter;

    private ListView listView;
    private PopupWindow window;
    private ZoomImageView zoomImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As with any custom title, the request must precede setContentView and setFeatureInt must
        // follow it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.payrecord_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);

        TextView titile_name = (TextView) findViewById(R.id.titleName);
        titile_name.setText("付款详情");

        init();
        Initdata();
        initPop();
    }

    private void initPop() {
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_details, null);
        // The popup covers the whole screen. Giving it a background drawable lets outside touches
        // dismiss it, and making it focusable lets the back key close it.
        window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
        zoomImageView = (ZoomImageView) v.findViewById(R.id.zoom_image_view);
    }

    private void init() {
        AccountNo = (TextView) findViewById(R.id.PayRecord_detail_AccountNo);
        TimeAudit = (TextView) findViewById(R.id.PayRecord_detail_TimeAudit);
        PaymentMethod = (TextView) findViewById(R.id.PayRecord_detail_PaymentMethod);
        FeePay = (TextView) findViewById(R.id.PayRecord_detail_FeePay);
        RemarkBuyer = (TextView) findViewById(R.id.PayRecord_detail_RemarkBuyer);

        image = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic);
        image2 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic2);
        image3 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic3);
        image4 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic4);
        _IndentPerson = (TextView) findViewById(R.id.PayRecord_detail_IndentPerson);
        PersonLayout = (LinearLayout) findViewById(R.id.PayRecord_detail_PersonLayout);
        // As on the list screen, every seller type except agency sees the ordering person's name
        // row.
        if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
            PersonLayout.setVisibility(View.VISIBLE);
            _IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
        }
        // Each listener keeps its own ImageView, so a click enlarges the image that was tapped.
        image.setOnClickListener(new scaleImage(image));
        image2.setOnClickListener(new scaleImage(image2));
        image3.setOnClickListener(new scaleImage(image3));
        image4.setOnClickListener(new scaleImage(image4));
    }

    private void Initdata() {
        mPayList payLists = (mPayList) getIntent().getSerializableExtra(
                "mPayLists");
        AccountNo.setText(payLists.getPayId());
        TimeAudit.setText(payLists.getTimeCreate());
        FeePay.setText("￥" + payLists.getFeePay());
        // Only method "0" is mapped to text; any other value leaves the field as the layout
        // defines it.
        if (payLists.getPaymentMethod().equals("0")) {
            PaymentMethod.setText("线下支付");
        }
        RemarkBuyer.setText(payLists.getRemarkBuyer());

        String imagePath = payLists.getProofPic();
        LogUtils.d("PayList", imagePath);

        // Java's split drops trailing empty parts. "a,b" gives two parts and shows two images,
        // "a,b," also gives two, and an empty string gives one empty part, which case 1 skips.
        // Five or more parts fall to default, and no image is shown.
        String[] strings = imagePath.split(",");
        LogUtils.d("PayList=>", strings[0]);
        BitmapManager bitmapManager = new BitmapManager();
        switch (strings.length) {
            case 1:
                if (!strings[0].equals("")) {
                    image.setVisibility(View.VISIBLE);
                    // The drawing cache is enabled only in the single-image case; the other cases
                    // just load their bitmaps.
                    image.setDrawingCacheEnabled(true);
                    bitmapManager.loadBitmap(strings[0], image);
                }
                break;
            case 2:
                image.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[0], image);
                image2.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[1], image2);
                break;
            case 3:
                image.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[0], image);
                image2.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[1], image2);
                image3.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[2], image3);
                break;
            case 4:
                image.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[0], image);
                image2.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[1], image2);
                image3.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[2], image3);
                image4.setVisibility(View.VISIBLE);
                bitmapManager.loadBitmap(strings[3], image4);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the zoom popup for one fixed ImageView, the one given to the constructor, instead of
     * the clicked view's drawable.
     */
    private class scaleImage implements View.OnClickListener {
        ImageView imageView;

        public scaleImage(ImageView imageView) {
            super();
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // The bitmap is read from the view when clicked, so an image that has not finished
            // loading yields nothing to enlarge. A null bitmap leaves the popup closed.
            BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = bd.getBitmap();

            if (bitmap != null) {
                zoomImageView.setImageBitmap(bitmap);
                // The popup is anchored to the clicked view, but because it matches the parent in
                // both dimensions it fills the screen.
                window.showAsDropDown(v);
            }
        }

    }
}
