/*
 * Root screen that hosts four tabs inside an ActivityGroup: home, notice, shopping cart and
 * settings. Each tab's content is a separate activity, launched through the group's local activity
 * manager. Every tab indicator is inflated from the same root_tab_widget layout and then given its
 * own title string and icon. Changing tabs updates the window title from the tab tag. Creation
 * ends by loading the stored user data into Base.LocalUser, which Base.createServerParames reads
 * when it builds requests.
 */
package com.syteza.lahm.Retail.store.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mClientLocalData;

import home.HomeMainActivityNew;

import notice.NoticeMainActivity;

import setting.SettingMainActivity;

import shoppingcart.ShoppingCartMainActivity;

public class MainActivity extends ActivityGroup {

	private TabHost tabHost;
	private String aaa;

	@SuppressLint({ "NewApi", "InflateParams", "TrulyRandom" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root_main);

		// A literal title is shown first; once a tab change fires, a string resource from
		// setTitleByTabChange replaces it.
		setTitle("主页");
		// This requires a theme that provides an action bar, because the next line calls a method
		// on the returned object.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);

		// A fresh view is inflated for each tab, because a single View can be attached to only one
		// parent, so the four indicators cannot share one instance.
		View home_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView home_tab_title = (TextView) home_Tab
				.findViewById(R.id.root_tab_widget_title);
		home_tab_title.setText(R.string.title_home);
		ImageView home_icon = (ImageView) home_Tab
				.findViewById(R.id.root_tab_widget_icon);
		home_icon.setImageResource(R.drawable.tab_home);

		View notice_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView notice_tab_title = (TextView) notice_Tab
				.findViewById(R.id.root_tab_widget_title);
		notice_tab_title.setText(R.string.title_notice);
		ImageView notice_icon = (ImageView) notice_Tab
				.findViewById(R.id.root_tab_widget_icon);
		notice_icon.setImageResource(R.drawable.tab_notice);

		View shoppingcart_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView shoppingcart_tab_title = (TextView) shoppingcart_Tab
				.findViewById(R.id.root_tab_widget_title);
		shoppingcart_tab_title.setText(R.string.title_shoppingcart);
		ImageView shoppingcart_icon = (ImageView) shoppingcart_Tab
				.findViewById(R.id.root_tab_widget_icon);
		shoppingcart_icon.setImageResource(R.drawable.tab_shoppingcart);

		View setting_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView setting_tab_title = (TextView) setting_Tab
				.findViewById(R.id.root_tab_widget_title);
		setting_tab_title.setText(R.string.title_setting);
		ImageView setting_icon = (ImageView) setting_Tab
				.findViewById(R.id.root_tab_widget_icon);
		setting_icon.setImageResource(R.drawable.tab_setting);

		tabHost = (TabHost) findViewById(R.id.home_tab);
		// setup must receive the local activity manager before addTab, because tabs whose content
		// is an Intent need it to start and host their activities.
		tabHost.setup(getLocalActivityManager());
		// The tag strings given to newTabSpec must match the ones tested in setTitleByTabChange,
		// or that tab will not change the title. The first tab added is the one shown at start.
		tabHost.addTab(tabHost
				.newTabSpec("home_Tab")
				.setIndicator(home_Tab)
				.setContent(
						new Intent(MainActivity.this,
								HomeMainActivityNew.class)));

		tabHost.addTab(tabHost
				.newTabSpec("notice_Tab")
				.setIndicator(notice_Tab)
				.setContent(
						new Intent(MainActivity.this,
								NoticeMainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("shoppingcart_Tab")
				.setIndicator(shoppingcart_Tab)
				.setContent(new Intent(MainActivity.this,ShoppingCartMainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("setting_Tab")
				.setIndicator(setting_Tab)
				.setContent(new Intent(MainActivity.this,
						SettingMainActivity.class)));
		// Only real tab switches trigger this listener, so the initial tab keeps the literal title
		// set above.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				setTitleByTabChange(tabId);

			}
		});

		// Loads the user data from the application context, so its lifetime is not tied to this
		// activity. Later request building then picks up the stored store, tenant and user ids.
		Base.LocalUser = new mClientLocalData(getApplicationContext()); // 装载用户信息
	}

	/**
	 * Maps a tab tag to its title resource. A tag that matches none of the four tags leaves the
	 * current title unchanged.
	 */
	private void setTitleByTabChange(String tab_id) {
		if (tab_id == "home_Tab") {
			setTitle(R.string.title_home);
		}
		if (tab_id == "notice_Tab") {
			setTitle(R.string.title_notice);
		}
		if (tab_id == "shoppingcart_Tab") {
			setTitle(R.string.title_shoppingcart);
		}
		if (tab_id == "setting_Tab") {
			setTitle(R.string.title_setting);
		}
	}

}
