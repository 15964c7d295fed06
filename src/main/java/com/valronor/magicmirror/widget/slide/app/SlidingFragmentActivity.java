package com.valronor.magicmirror.widget.slide.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.magicmirror.widget.slide.SlidingMenu;

/**
 * 带侧滑菜单的 FragmentActivity: setBehindContentView gives the menu; once onCreate is done the
 * menu goes into the window. Until then findViewById also finds the menu's views, so fragments
 * can be put into them from onCreate.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {
	SlidingMenu slidingMenu;
	boolean slidingActionBarEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingMenu.attachToActivity(this, slidingActionBarEnabled);
	}

	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		if (view == null && slidingMenu != null) {
			view = slidingMenu.findViewById(id);
		}
		return view;
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		v.setLayoutParams(params);
		slidingMenu.setMenu(v);
	}

	@Override
	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu();
	}

	/**
	 * The menu has one side only (nothing sets a second one): this opens it.
	 */
	@Override
	public void showSecondaryMenu() {
		slidingMenu.showMenu();
	}

	/**
	 * Whether the title bar slides with the content; read when the menu goes into the window,
	 * so set it in onCreate.
	 */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
		this.slidingActionBarEnabled = slidingActionBarEnabled;
	}
}
