/*
 * Expandable list adapter that shows one header per string in Tags and, under each header, a card
 * for every bank account in accounts. getChildView fills a freshly inflated card from the account
 * at childPosition and ticks its CheckBox when the position matches the selection from
 * setChoicePosition. It also colours the card in a three-colour cycle. The selection lives in
 * static fields, so all instances share it.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mBankAccount;

import java.util.ArrayList;

public class AddPaymentMethodAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> Tags;
	private ArrayList<mBankAccount> accounts;
	/**
	 * Static ints default to 0, so before setChoicePosition is called, child 0 of group 0 shows as
	 * checked.
	 */
	static int childPos,groupPos;

	static class TagView {
		TextView tags;
	}

	static class HolderView {
		TextView bankname, openingbank, accountno, accounname;
		RelativeLayout backLayout;
		CheckBox box;
	}

	public AddPaymentMethodAdapter(ArrayList<String> Tags,
			ArrayList<mBankAccount> accounts, Context contex) {
		this.Tags = Tags;
		this.accounts = accounts;
		this.context = contex;
		this.inflater = LayoutInflater.from(contex);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child views are not recycled: a new card is inflated on each call, so the CheckBox
		// starts from its layout state every time.
		HolderView h = new HolderView();
		convertView = inflater.inflate(R.layout.add_paymentmethod, null);
		h.bankname = (TextView) convertView
				.findViewById(R.id.AddPayment_bankname);
		h.openingbank = (TextView) convertView
				.findViewById(R.id.AddPayment_openingbank);
		h.accountno = (TextView) convertView
				.findViewById(R.id.AddPayment_accountno);
		h.accounname = (TextView) convertView
				.findViewById(R.id.AddPayment_accounname);
		h.backLayout = (RelativeLayout) convertView
				.findViewById(R.id.AddPayment_Background);
		h.box=(CheckBox)convertView.findViewById(R.id.AddPayment_checkBox);
		
		if(childPosition==childPos&&groupPosition==groupPos){
			h.box.setChecked(true);
		}
		
		// Data comes only from childPosition, and groupPosition is not used here, so every group
		// lists the same accounts.
		h.bankname.setText(accounts.get(childPosition).getBankName());
		h.openingbank.setText(accounts.get(childPosition).getBankNameOpen());
		h.accountno.setText(accounts.get(childPosition).getBankAccountNumber());
		h.accounname.setText(accounts.get(childPosition).getBankAccountName());
		
		// Because 10 % 3 is 1, this equals childPosition % 3: child 1 gives 10 % 3 = 1 (yellow),
		// child 2 gives 20 % 3 = 2 (pink), and child 3 gives 30 % 3 = 0 (blue).
		switch (childPosition * 10 % 3) {
		case 0:
			h.backLayout.setBackgroundResource(R.color.CookiesBlue);
			break;
		case 1:
			h.backLayout.setBackgroundResource(R.color.CookiesYellow);
			break;
		case 2:
			h.backLayout.setBackgroundResource(R.color.pink);
			break;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports the full account count, which matches the group-blind lookup in
		// getChildView.
		return accounts.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return Tags.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TagView t = null;
		// Header views, unlike children, are recycled through the TagView kept in the view's tag.
		if (convertView == null) {
			t = new TagView();
			convertView = inflater.inflate(R.layout.add_payment_title, null);
			t.tags = (TextView) convertView
					.findViewById(R.id.AddPayMent_Title_Text);
			convertView.setTag(t);
		} else {
			t = (TagView) convertView.getTag();
		}
		// 获得索引所代表的列表项，设置其Text属性
		t.tags.setText(Tags.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Writes the shared static selection; only getChildView reads it, so the checkmark moves when
	 * children are redrawn.
	 */
	public void setChoicePosition(int childPos,int groupPos){
		AddPaymentMethodAdapter.childPos=childPos;
		AddPaymentMethodAdapter.groupPos=groupPos;
	}
}
