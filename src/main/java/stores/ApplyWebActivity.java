/*
 * Shows the page whose URL arrives as the intent action, in a WebView with JavaScript on, under a
 * custom title of "商家账号申请".
 */
package stores;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

public class ApplyWebActivity extends Activity
{

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Feature 7 must be requested before setContentView. titleName can only be found once
		// setFeatureInt has installed the title layout.
		requestWindowFeature(7);
		setContentView(R.layout.activity_storewebactivity_main);
		getWindow().setFeatureInt(7, R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("商家账号申请");
		Intent i = getIntent();
		webView = (WebView) findViewById(R.id.StoreWeb);
		// The URL is taken from the intent action, not from an extra.
		webView.loadUrl(i.getAction());
		// 支持javascript
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()
		{
			// 在点击请求的是链接是才会调用，重写此方法返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边。
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});
	}
}
