/*
 * Lets the user pick an invoice mode for an order and hands the matching fields back to the
 * calling activity. A radio group sets flag to 0 (no invoice), 1 (normal) or 2 (VAT) and shows or
 * hides the input sections to match. The save button copies only the fields of the current mode
 * into an Intent, returns flag as the result code, and closes the screen. So flag is the shared
 * state: the radio listener writes it and the save listener reads it.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.oms.pos.view.TitleView;

/**
 * 填写发票
 * 1.无发票
 * 2.普通发票
 * 3.增值税发票
 * */
public class Indent_Submit_Invoice extends Activity {

	private TitleView mTitleView;
	
	private RadioGroup group;
	private EditText InvoiceContent, InvoiceTitle, RatepayingNo, BankAccount, BankName;
	private Button button;
	/**
	 * Holds the VAT-only inputs (tax number, bank account, bank name); only the VAT mode makes it
	 * visible.
	 */
	private LinearLayout hiddenLayout;
	/**
	 * Wraps every invoice input; it is made invisible when no invoice is chosen.
	 */
	private LinearLayout hiddenLayoutAll;  //用于结合无发票属性
	private ScrollView _ScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_submit_invoice);
		init();
	}
	/**
	 * Doubles as the result code. Note that 0 has the same value as Activity.RESULT_CANCELED,
	 * which a back press also returns.
	 */
	private int flag = 0;  //  判断发票，默认0，无发票
	private void init() {
		mTitleView = (TitleView)findViewById(R.id.tiv_Invoice_Submit);
		mTitleView.setLeftToBack(this);
		
		group = (RadioGroup)findViewById(R.id.Indent_Submit_invoice_RadioGroup);
		InvoiceContent = (EditText)findViewById(R.id.Indent_Submit_invoice_Content);
		InvoiceTitle = (EditText)findViewById(R.id.Indent_Submit_invoice_InvoiceTitle);
		RatepayingNo = (EditText)findViewById(R.id.Indent_Submit_invoice_RatepayingNo);
		BankAccount = (EditText)findViewById(R.id.Indent_Submit_invoice_BankAccount);
		BankName = (EditText)findViewById(R.id.Indent_Submit_invoice_BankName);
		
		hiddenLayout = (LinearLayout)findViewById(R.id.Indent_Submit_invoice_HiddenLayout);
		hiddenLayoutAll = (LinearLayout)findViewById(R.id.Indent_Submit_invoice_HiddenLayoutAll);
		button = (Button)findViewById(R.id.Indent_Submit_invoice_SaveButton);
		// Both listener fields are set by field initializers when the object is constructed, so
		// they are already non-null when onCreate reaches this point.
		button.setOnClickListener(clickListener);
		group.setOnCheckedChangeListener(changeListener);
		
	}
	
	/**
	 * 保存按钮点击事件
	 * 无发票、普通发票、增值税发票走不同方法
	 * */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent data = new Intent();
			// Only the fields of the current mode are sent. For example, flag 1 adds just the
			// title and content extras.
			switch (flag) {
				case 0:  //无发票不添加数据
					
					break;
				case 1:  //普通发票，添加2参数
					data.putExtra(KeyCode.InvoiceTitle, InvoiceTitle.getText().toString());
					data.putExtra(KeyCode.InvoiceContent, InvoiceContent.getText().toString());
					break;
				case 2:  //增值税发票，添加5参数
					data.putExtra(KeyCode.InvoiceTitle, InvoiceTitle.getText().toString());
					data.putExtra(KeyCode.InvoiceContent, InvoiceContent.getText().toString());
					data.putExtra(KeyCode.InvoiceBankName, BankName.getText().toString());
					data.putExtra(KeyCode.InvoiceBankAccount, BankAccount.getText().toString());
					data.putExtra(KeyCode.InvoiceRatepayingNo, RatepayingNo.getText().toString());
					break;
			default:
				break;
			}
			// A VAT choice returns code 2 with five extras; no invoice returns 0 with an empty
			// Intent.
			setResult(flag,data);
			finish();
		}
	};
	
	RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.Indent_Submit_invoice_NoInvoice:  //无发票
					// INVISIBLE keeps the section's space in the layout, unlike GONE.
					hiddenLayoutAll.setVisibility(LinearLayout.INVISIBLE);
					flag = 0;
					break;
				case R.id.Indent_Submit_invoice_NormalInvoice:  //普通发票
					hiddenLayoutAll.setVisibility(LinearLayout.VISIBLE);
					// GONE removes the VAT-only block, so a normal invoice shows just the title
					// and content inputs.
					hiddenLayout.setVisibility(LinearLayout.GONE);
					flag = 1;
					break;
				case R.id.Indent_Submit_invoice_FaxInvoice:  //增值税发票
					hiddenLayoutAll.setVisibility(LinearLayout.VISIBLE);
					hiddenLayout.setVisibility(LinearLayout.VISIBLE);
					flag = 2;
					break;
			// Any other id leaves both flag and the visibility unchanged.
			default:
				break;
			}
		}
	};

}
