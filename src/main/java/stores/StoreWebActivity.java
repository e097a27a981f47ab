/*
 * Shows a web page in this activity, taking its address from the launching intent and loading
 * every followed link back into the same WebView.
 */
package stores;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.view.TitleView;

public class StoreWebActivity extends Activity {

	/**
	 * 店铺网站展示
	 * 
	 */
	private WebView webView;

	private TitleView mTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storewebactivity_main);
		
		mTitleView = (TitleView) findViewById(R.id.tiv_feedback);
		mTitleView.setLeftToBack(this);

		Intent intent = getIntent();

		webView = (WebView) findViewById(R.id.StoreWeb);

		// The URL to open comes from the intent's action string, not its data field.
		webView.loadUrl(intent.getAction());
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				// Loading the link here and returning true keeps navigation in this view instead
				// of handing it to another app.
				view.loadUrl(url);// 跳转到新的网页
				return true;
			}
		});

	}
}
