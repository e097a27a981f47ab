/*
 * Shows a guide screen with a custom title bar reading "引导" and an editable field preset to an
 * underlined store web address; the field has a click listener whose body does nothing.
 */
package lead;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

public class Lead_AddStore extends Activity {
	private TextView webText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lead_addstore);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		TextView tv = (TextView) findViewById(R.id.titleName);
		tv.setText("引导");
		webText = (EditText) findViewById(R.id.lead_addstore_web);
		webText.setOnClickListener(clickListener);
		webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   
		String content  = "http://www.shop.example"; 
		webText.setText(Html.fromHtml("<u>"+content+"</u>"));
	}
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		@Override 
		public void onClick(View v) {
		}
	} ;
	
}
