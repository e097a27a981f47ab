/*
 * Activity that only sets its content layout when created, with no further setup.
 */
package system;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.Retail.store.R;

public class WebViewMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_main);
	}

}
