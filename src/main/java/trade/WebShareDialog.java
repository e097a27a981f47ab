/*
 * A no-title dialog with four buttons that shares the product to WeChat friends or Moments through
 * the given UMSocialService, opens the WebShare activity with the share data, or just closes. The
 * WeChat content, built from the mShare fields, is set on the controller only right before a
 * direct share, and the dialog dismisses itself after any click.
 */
package trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Share choice for a product: WeChat friends or Moments straight through the caller's social
 * service, or the full share screen (WebShare) for the other targets, texts and pictures.
 */
public class WebShareDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private mShare mShareData;
	private UMSocialService mController;

	public WebShareDialog(Context context, mShare mShareData, UMSocialService mController) {
		super(context);
		this.context = context;
		this.mShareData = mShareData;
		this.mController = mController;
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_webshare);
		findViewById(R.id.webshare_weixin).setOnClickListener(this);
		findViewById(R.id.webshare_circle).setOnClickListener(this);
		findViewById(R.id.webshare_more).setOnClickListener(this);
		findViewById(R.id.webshare_cancle).setOnClickListener(this);
	}

	// 商品名、简介、短链接和商品图
	private void setContentText() {
		// The cast needs the dialog to be built with an Activity context; both share contents
		// reuse this one image.
		UMImage image = new UMImage((Activity) context, mShareData.getGoodsPicture());

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(mShareData.getGoodsName());
		weixinContent.setShareContent(mShareData.getSummary());
		weixinContent.setTargetUrl(mShareData.getShortUrl());
		weixinContent.setShareImage(image);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(mShareData.getGoodsName());
		circleMedia.setShareContent(mShareData.getSummary());
		circleMedia.setTargetUrl(mShareData.getShortUrl());
		circleMedia.setShareImage(image);

		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webshare_weixin:
			setContentText();
			// The null listener means no share result is reported back here.
			mController.directShare(context, SHARE_MEDIA.WEIXIN, null);
			break;
		case R.id.webshare_circle:
			setContentText();
			mController.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, null);
			break;
		case R.id.webshare_more:
			Intent intent = new Intent(context, WebShare.class);
			// putExtra accepts mShare because it is Serializable or Parcelable; the whole object
			// travels to WebShare.
			intent.putExtra("Share", mShareData);
			context.startActivity(intent);
			break;
		}
		// Runs after every click, including cancel, which has no case of its own.
		dismiss();
	}
}
