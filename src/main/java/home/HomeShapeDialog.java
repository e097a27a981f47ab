/*
 * Share dialog for the store. The constructor registers WeChat friend and moments handlers with
 * the social SDK, and each share button first fills both share contents from saved preferences,
 * then shares directly to its platform. Every click, cancel included, closes the dialog
 * afterwards.
 */
package home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;

/**
 * 首页推广：把店铺分享到微信好友或朋友圈
 */
public class HomeShapeDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private UMSocialService mController;

	public HomeShapeDialog(Activity activity, UMSocialService mController) {
		super(activity);
		this.activity = activity;
		this.mController = mController;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_home_shape);
		findViewById(R.id.tv_home_shape_weixin).setOnClickListener(this);
		findViewById(R.id.tv_home_shape_circle).setOnClickListener(this);
		findViewById(R.id.tv_home_shape_cancle).setOnClickListener(this);
		addWXPlatform();
	}

	/**
	 * Two handlers with the same app id and secret are added, the second marked for moments, so
	 * both SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE have a handler.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 分享内容：店铺名、商家名、网店地址和店铺Logo
	 */
	private void setContentText() {
		// Each value falls back to an empty string when it is not saved, so missing settings give
		// blank fields rather than null.
		String title = SharedPrefsUtil.getValue(activity, KeyCode.StoreName, "");
		String content = SharedPrefsUtil.getValue(activity, KeyCode.TenantName, "");
		String url = SharedPrefsUtil.getValue(activity, KeyCode.URLSTORE, "");
		UMImage image = new UMImage(activity, SharedPrefsUtil.getValue(activity, KeyCode.URLSTORELOGO, ""));

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(image);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(content);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(image);

		// Both contents are rebuilt and set on each click, so either platform gets the current
		// saved values whichever button was pressed.
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_home_shape_weixin:
			setContentText();
			mController.directShare(activity, SHARE_MEDIA.WEIXIN, null);
			break;
		case R.id.tv_home_shape_circle:
			setContentText();
			mController.directShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, null);
			break;
		}
		// Cancel matches no case and only reaches this dismiss.
		dismiss();
	}

}
