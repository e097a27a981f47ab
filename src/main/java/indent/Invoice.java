/*
 * Shows the stored invoice details of one order, read from a serialized mIndent passed as the
 * "mIndent" extra. init binds the views first and then fills them. For non-agency users it reveals
 * the purchaser row with the seller name extra. The invoice type string then chooses the display:
 * "2" shows both sections, "1" shows only the general section, and any other value shows just the
 * no-invoice label.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.model.mIndent;
import com.syteza.oms.pos.view.TitleView;

/**
 * 发票信息
 * */
public class Invoice extends Activity {
	
	private TitleView mTitleView;
	private TextView IndentId, InvoiceContent, InvoiceTitle, InvoiceType, RatepayingNo, BankName, BankAccount;
	private TextView _IndentPerson;
	private LinearLayout hiddenLayout;  // 增值税发票
	private LinearLayout _hiddenLayout;   // 普通发票
	private LinearLayout PersonLayout;  //采购员
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_invoice);
		init();
	}
	
	private void init() {
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_invoice);
		mTitleView.setLeftToBack(this);
		InvoiceContent = (TextView)findViewById(R.id.Indent_InvoiceContent);
		InvoiceTitle = (TextView)findViewById(R.id.Indent_InvoiceTitle);
		InvoiceType = (TextView)findViewById(R.id.Indent_InvoiceType);
		RatepayingNo = (TextView)findViewById(R.id.Indent_InvoiceRatepayingNo);
		BankAccount = (TextView)findViewById(R.id.Indent_InvoiceBankAccount);
		BankName = (TextView)findViewById(R.id.Indent_InvoiceBankName);
		IndentId = (TextView)findViewById(R.id.Indent_Invoice_ID);
		hiddenLayout = (LinearLayout)findViewById(R.id.Indent_Invoice_HiddenLayout);
		_hiddenLayout = (LinearLayout)findViewById(R.id.Indent_Invoice_HiddenLayout_big);
		
		// The extra must be present, because indentInfo is dereferenced below with no check.
		mIndent indentInfo = (mIndent) getIntent().getSerializableExtra("mIndent");
		 _IndentPerson = (TextView)findViewById(R.id.Invoice_IndentPerson);
		PersonLayout = (LinearLayout)findViewById(R.id.Invoice_PersonLayout);
		// This code only ever sets the row to VISIBLE, so for agency users the layout's own
		// default visibility applies.
		if(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY){  //如果是经纪人隐藏采购员
			PersonLayout.setVisibility(LinearLayout.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		IndentId.setText(indentInfo.getIndentId());
		// The type is compared as a String. The VAT case is tested first, so "2" never reaches the
		// normal-invoice branch.
		if (indentInfo.getInvoiceType().equals("2")) {  //增值税发票
			InvoiceType.setText("增值税发票");
			// Both containers must be shown, because VAT adds the bank and tax fields on top of
			// the general title and content.
			_hiddenLayout.setVisibility(LinearLayout.VISIBLE);
			hiddenLayout.setVisibility(LinearLayout.VISIBLE);
			InvoiceContent.setText(indentInfo.getInvoiceContent());
			InvoiceTitle.setText(indentInfo.getInvoiceTitle());
			RatepayingNo.setText(indentInfo.getRatepayingNo());
			BankAccount.setText(indentInfo.getBankAccount());
			BankName.setText(indentInfo.getBankName());
		}
		else if (indentInfo.getInvoiceType().equals("1")) {  //普通发票
			// Only the general block is revealed here; the VAT block keeps whatever visibility the
			// layout gives it.
			_hiddenLayout.setVisibility(LinearLayout.VISIBLE);
			InvoiceType.setText("普通发票");
			InvoiceContent.setText(indentInfo.getInvoiceContent());
			InvoiceTitle.setText(indentInfo.getInvoiceTitle());
		}
		else {  //无发票
			InvoiceType.setText("无发票");
		}
	}

}
