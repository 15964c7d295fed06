/*
 * Builds the side menu: a header with avatar and nickname over a list of tab titles, and reports
 * taps on a row or on the avatar to a SelectListener as a text string. onCreateView inflates the
 * view once, injects the annotated views through xUtils, refills the static menuItems list and
 * binds it to a LeftMenuAdapter; later calls return the same root view. Selection state lives on
 * the entities in menuItems, and onItemClick and selectMenuItem both mark the chosen rows and
 * clear the rest before redrawing. The header shows BaseApplication.userInfo only while
 * BaseApplication.isLoggedIn() is true, and is refreshed again whenever the fragment is shown.
 */
package com.valronor.magicmirror.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valronor.business.entity.LeftMenuItemEntity;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.PersonalActivity;
import com.valronor.magicmirror.adapter.LeftMenuAdapter;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.widget.CircleImageView;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页侧滑出来的侧边栏
 */
public class MenuLeftFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/** 侧边栏ListView每项子项 */
	public static List<LeftMenuItemEntity> menuItems = new ArrayList<>();

	/**
	 * Kept across onCreateView calls, so inflation, injection and list setup run only on the first
	 * call and later calls return this same view.
	 */
	View rootView;

	/** 选择按钮的点击事件的监听 */
	SelectListener listener;

	/** 左侧边栏列表 */
	@ViewInject(R.id.left_menu_listview)
	ListView listView;
	/** 头像 */
	@ViewInject(R.id.avatar)
	CircleImageView avatarView;
	/** 用户昵称 */
	@ViewInject(R.id.nickname)
	TextView nicknameView;

	LeftMenuAdapter adapter;

	/**
	 * 清空侧边栏项并返回该列表
	 */
	private List<LeftMenuItemEntity> resetMenuItems() {
		// menuItems is static and shared by every instance, so it is cleared first; without this,
		// each new fragment would append another ten rows to the list.
		menuItems.clear();
		// One row per tab; its text is the tab title that MainActivity.switchToTab matches.
		for (int tab : new int[] { R.string.camera_tab, R.string.template_tab, R.string.script_tab,
				R.string.accessories_tab, R.string.hot_work_tab, R.string.my_works_tab, R.string.setting_tab,
				R.string.glasses_tab, R.string.hot_collect_material_tab, R.string.home_page_tab }) {
			menuItems.add(new LeftMenuItemEntity(0, 0, getResources().getString(tab), 0, 0, false));
		}
		return menuItems;
	}

	/**
	 * For a guest this does nothing, so the header keeps whatever it showed before; showGuestName
	 * is the separate call that writes the guest label.
	 */
	public void refreshUserInfo() {
		if (BaseApplication.isLoggedIn()) {
			showUserInfo(BaseApplication.userInfo);
		}
	}

	/**
	 * TextUtils.isEmpty covers both null and empty URLs, which fall back to the bundled default
	 * avatar; otherwise Universal Image Loader fetches the URL into avatarView. entity must not be
	 * null, and the views exist only after onCreateView has injected them.
	 */
	public void showUserInfo(UserInfoEntity entity) {
		if (TextUtils.isEmpty(entity.getHeaderImgUrl())) {
			avatarView.setImageResource(R.mipmap.default_headportrait_my_file);
		} else {
			ImageLoader.getInstance().displayImage(entity.getHeaderImgUrl(), avatarView,
					ImageLoaderHelper.createDisplayOptions());
		}
		nicknameView.setText(entity.getNickName());
	}

	/**
	 * 设置控件的监听
	 */
	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Matches by menu text instead of position, so a caller that knows only a tab title can
	 * highlight it; a title matching no row clears every selection. menuItem must not be null,
	 * since equals is called on it, and adapter exists only after onCreateView. Unlike onItemClick
	 * it does not call the listener.
	 */
	public void selectMenuItem(String menuItem) {
		for (int i = 0; i < menuItems.size(); i++) {
			if (menuItem.equals(menuItems.get(i).getMenuText())) {
				menuItems.get(i).setIsSelect(true);
			} else {
				menuItems.get(i).setIsSelect(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void showGuestName() {
		nicknameView.setText(getResources().getString(R.string.guest));
	}

	/**
	 * 头像的图片被点击到的事件
	 */
	@OnClick(R.id.avatar)
	public void loginImageViewOnClick(View target) {
		// With no listener set, a tap on the avatar does nothing, even for a logged-in user.
		if (listener != null) {
			if (BaseApplication.isLoggedIn()) {
				Intent intent = new Intent(getActivity(),
						PersonalActivity.class);
				ActivityUtils.startActivity(getActivity(), intent);
			} else {
				// For a guest the tap is reported as the exit_login string through the same
				// listener the menu rows use.
				listener.onSelect(getResources().getString(R.string.exit_login));
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.left_menu, container, false);
			ViewUtils.inject(this, rootView);

			// The adapter receives the list returned by resetMenuItems, which is the static
			// menuItems that onItemClick and selectMenuItem change.
			adapter = new LeftMenuAdapter(BaseApplication.context,
					resetMenuItems());
			listView.setDividerHeight(0);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			refreshUserInfo();
		}
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding and showing does not call onCreateView again, so the header is refreshed here to
		// pick up a login or profile change made while hidden.
		if ((!hidden) && BaseApplication.isLoggedIn()) {
			showUserInfo(BaseApplication.userInfo);
		}
	}

	/**
	 * 选择ListView子项的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> view, View listItem, int position,
			long id) {
		// Selection follows the tapped position: a tap on row 3 selects row 3 and clears rows 0 to
		// 2 and 4 to 9.
		for (int i = 0; i < menuItems.size(); i++) {
			if (i == position) {
				menuItems.get(i).setIsSelect(true);
			} else {
				menuItems.get(i).setIsSelect(false);
			}
		}
		adapter.notifyDataSetChanged();
		if (listener != null) {
			// The listener gets the row's text, not its index.
			listener.onSelect(menuItems.get(position).getMenuText());
		}
	}
}
