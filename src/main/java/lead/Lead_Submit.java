/*
 * Shows a closing guide screen with the same custom title bar as the store guide; its back button
 * just finishes the activity, returning to whatever is below it on the stack.
 */
package lead;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

public class Lead_Submit extends Activity {
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as custom title features require.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lead_submit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		TextView tv = (TextView) findViewById(R.id.titleName);
		tv.setText("引导");
		button = (Button) findViewById(R.id.lead_submit_back);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
