/*
 * Hosts the sliding left menu and a main area where one content fragment per tab title is shown in
 * mainContent, with title bar fragments in topFragment. switchToTab is the single path for
 * changing tabs: menu picks arrive through onSelect, an intent's "fragment" extra through
 * onNewIntent, showGlasses, showTemplate and showScript force the camera tab, and the first
 * onResume selects the camera tab. It records currentTitle so that onChange, called from the title
 * bars, reaches the fragment now on screen. onCreate builds the menu and home title bar and sends
 * a version check with the package's channel.
 */
package com.valronor.magicmirror.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.valronor.business.entity.AppUpdateEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.http.AppUpdateHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.fragment.AccessoriesFragment;
import com.valronor.magicmirror.fragment.AppUpdateFragment;
import com.valronor.magicmirror.fragment.CameraFragment;
import com.valronor.magicmirror.fragment.GlassesFragment;
import com.valronor.magicmirror.fragment.HomePageFragment;
import com.valronor.magicmirror.fragment.HotCollectMaterialFragment;
import com.valronor.magicmirror.fragment.HotWorksFragment;
import com.valronor.magicmirror.fragment.LocalWorksFragment;
import com.valronor.magicmirror.fragment.LoginFragment;
import com.valronor.magicmirror.fragment.MenuLeftFragment;
import com.valronor.magicmirror.fragment.ScriptFragment;
import com.valronor.magicmirror.fragment.SettingFragment;
import com.valronor.magicmirror.fragment.TemplateFragment;
import com.valronor.magicmirror.fragment.TopTitleFragment;
import com.valronor.magicmirror.fragment.UseAgreementFragment;
import com.valronor.magicmirror.fragment.RefreshListener;
import com.valronor.magicmirror.fragment.SelectListener;
import com.valronor.magicmirror.fragment.ChangeListener;
import com.valronor.magicmirror.fragment.CompletionListener;
import com.valronor.magicmirror.widget.slide.SlidingMenu;
import com.valronor.magicmirror.widget.slide.app.SlidingFragmentActivity;
import com.galvavan.frame.entity.UserInfoEntity;
import com.galvavan.frame.login.LoginBaseFragment.OnLoginOKListener;
import com.galvavan.frame.login.LoginBaseFragment.OnPlatformInfoOKListener;
import com.galvavan.frame.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends SlidingFragmentActivity implements RefreshListener,SelectListener,ChangeListener,CompletionListener,OnLoginOKListener,OnPlatformInfoOKListener {
	
	CameraFragment cameraFragment;
	ScriptFragment scriptFragment;
	LocalWorksFragment localWorksFragment;
	TemplateFragment templateFragment;
	HomePageFragment homePageFragment;
	HotWorksFragment hotWorksFragment;
	GlassesFragment glassesFragment;
	SettingFragment settingFragment;
	AccessoriesFragment accessoriesFragment;
	UseAgreementFragment useAgreementFragment;
	HotCollectMaterialFragment hotCollectMaterialFragment;
	LoginFragment loginFragment;
	MenuLeftFragment menuLeftFragment;
	
	/**
	 * Shared title bar added by initTopTitle; switchToTab uses it without a null check, so
	 * onCreate must run initTopTitle before any tab is shown.
	 */
	TopTitleFragment homeTitleFragment;
	TopTitleFragment scriptTitleFragment;
	TopTitleFragment templateTitleFragment;
	TopTitleFragment hotWorksTitleFragment;
	TopTitleFragment settingTitleFragment;
	
	FragmentManager fragmentManager;
	
	/**
	 * Title of the tab last shown by switchToTab; null until then, which makes onChange do
	 * nothing.
	 */
	String currentTitle;
	/**
	 * Makes onResume pick the camera tab once, not on every return to this screen.
	 */
	boolean firstLaunch = true;
	
	/**
	 * Hides every content and title fragment that exists, so the caller then shows only the ones
	 * for the new tab; the menu and login dialog are left alone.
	 */
	private void hideAllFragments(FragmentTransaction fragmentTransaction) {	
		if (cameraFragment != null) {
			fragmentTransaction.hide(cameraFragment);
		}
		
		if (templateFragment != null) {
			fragmentTransaction.hide(templateFragment);
		}
		
		if (scriptFragment != null) {
			fragmentTransaction.hide(scriptFragment);
		}
		
		if (accessoriesFragment != null) {
			fragmentTransaction.hide(accessoriesFragment);
		}
		
		if (hotWorksFragment != null) {
			fragmentTransaction.hide(hotWorksFragment);
		}
		
		if (localWorksFragment != null) {
			fragmentTransaction.hide(localWorksFragment);
		}
		
		if (settingFragment != null) {
			fragmentTransaction.hide(settingFragment);
		}
		
		if (useAgreementFragment != null) {
			fragmentTransaction.hide(useAgreementFragment);
		}
		
		if (homeTitleFragment != null) {
			fragmentTransaction.hide(homeTitleFragment);
		}
		
		if (scriptTitleFragment != null) {
			fragmentTransaction.hide(scriptTitleFragment);
		}
		
		if (templateTitleFragment != null) {
			fragmentTransaction.hide(templateTitleFragment);
		}
		
		if (hotWorksTitleFragment != null) {
			fragmentTransaction.hide(hotWorksTitleFragment);
		}
		
		if (settingTitleFragment != null) {
			fragmentTransaction.hide(settingTitleFragment);
		}
		
		if (glassesFragment != null) {
			fragmentTransaction.hide(glassesFragment);
		}
		
		if (hotCollectMaterialFragment != null) {
			fragmentTransaction.hide(hotCollectMaterialFragment);
		}
		
		if (homePageFragment != null) {
			fragmentTransaction.hide(homePageFragment);
		}
	}
	
	void showAppUpdate(AppUpdateEntity update) {
		// A new dialog on each call, shown under the tag appUpdateFragment, with the update data
		// set before it is shown.
		AppUpdateFragment updateFragment = new AppUpdateFragment();
		updateFragment.setUpdateInfo(update);
		updateFragment.show(fragmentManager, "appUpdateFragment");
	}
		
	private void checkAppUpdate() {
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		ApplicationInfo appInfo = null;
		try {
			// versionCode is the installed build number, sent to the server together with the
			// UMENG_CHANNEL meta-data entry.
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		
		String channel = appInfo.metaData.getString("UMENG_CHANNEL");
		
	    // The request is only sent when the package info was read.
	    if (packageInfo != null) {
			 AppUpdateHttp.appUpdate(packageInfo.versionCode, channel, new AppUpdateCallback(this));
		}
	}
	
	private void selectCameraTab() {
		Resources resources = getResources();
		switchToTab(resources.getString(R.string.camera_tab));
	}
	
	/**
	 * Added once at start; later tab changes only retitle, hide or show it.
	 */
	private void initTopTitle() { 
		homeTitleFragment = new TopTitleFragment();
		fragmentManager.beginTransaction().add(R.id.topFragment, homeTitleFragment).commit();
	}
	
	/**
	 * Stops script playback before every tab change, including the login path that changes no
	 * fragment.
	 */
	private void resetFragments() {
		if (scriptFragment != null) {
			scriptFragment.stopPlaying();
		}
	}
	
	private void initMenu(){								
		// The menu fragment gets this activity as its listener and fills menu_frame inside the
		// behind view set just before the transaction.
		menuLeftFragment = new MenuLeftFragment();
		menuLeftFragment.setListener(this);
		setBehindContentView(R.layout.slide_menu);

		fragmentManager.beginTransaction().replace(R.id.menu_frame, menuLeftFragment).commit();	//初始化左菜单
		
		SlidingMenu sm = getSlidingMenu();
		// Touch mode 1 here matches the default that switchToTab sets for most tabs; the camera
		// and hot material tabs switch it to 0.
		sm.setMode(0);
		sm.setTouchModeAbove(1);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setBehindScrollScale(0.5f);
	}
	
	@Override
	public void onCompleted() {
		// When completion is reported, the menu redraws its guest name.
		menuLeftFragment.showGuestName();	
	}
	
	@Override
	public void refresh() {
	}
	
	/**
	 * Switches to the camera tab first, which creates cameraFragment if needed, highlights the
	 * camera item in the menu, then hands the template sort and glasses to the camera.
	 */
	public void showGlasses(int templateSort, GlassesEntity glasses) {
		Resources resources = getResources();
		switchToTab(resources.getString(R.string.camera_tab));
		menuLeftFragment.selectMenuItem(resources.getString(R.string.camera_tab));
		cameraFragment.applyGlasses(templateSort, glasses);
	}
	
	/**
	 * Same order as showGlasses, passing a template instead.
	 */
	public void showTemplate(int templateSort, TemplateEntity template) {
		Resources resources = getResources();
		switchToTab(resources.getString(R.string.camera_tab));
		menuLeftFragment.selectMenuItem(resources.getString(R.string.camera_tab));
		cameraFragment.applyTemplate(templateSort, template);
	}
	
	public void showScript(ScriptEntity script) {
		Resources resources = getResources();
		switchToTab(resources.getString(R.string.camera_tab));
		menuLeftFragment.selectMenuItem(resources.getString(R.string.camera_tab));
	}
	
	/**
	 * Example: the exit_login title opens LoginActivity and leaves the current tab and
	 * currentTitle unchanged. Any other title hides all fragments, retitles and shows the home
	 * title bar, resets touch mode to 1, then shows or adds the matching content fragment, built
	 * on first use; a title matching no branch leaves mainContent empty with only the title bar
	 * visible.
	 */
	public void switchToTab(String title) {	
		resetFragments();
		Resources resources = getResources();
		if (title.equals(resources.getString(R.string.exit_login))) {
			openLogin();	
		} else {
			currentTitle = title;
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			hideAllFragments(fragmentTransaction);
			
			homeTitleFragment.setTitle(title);
			fragmentTransaction.show(homeTitleFragment);
			getSlidingMenu().setTouchModeAbove(1);
			
			if (title.equals(resources.getString(R.string.camera_tab))) {	
				// The same instance is reused: it is added to mainContent the first time and only
				// shown later, since adding a fragment that is already added fails.
				cameraFragment = cameraFragment == null ? new CameraFragment() : cameraFragment;
				if (cameraFragment.isAdded()) {			
					fragmentTransaction.show(cameraFragment);
				} else {	
					fragmentTransaction.add(R.id.mainContent, cameraFragment);
				}
				
				// The camera tab sets touch mode 0 instead of the default 1.
				getSlidingMenu().setTouchModeAbove(0);
			} else if (title.equals(resources.getString(R.string.template_tab))) {	
				templateFragment = templateFragment == null ? new TemplateFragment() : templateFragment;	
				if (templateFragment.isAdded()) {		
					fragmentTransaction.show(templateFragment);
				} else {							
					fragmentTransaction.add(R.id.mainContent, templateFragment);
				}
				
				// The template, glasses and hot material tabs share this title bar, built in mode
				// 1 with the default_color and hot_color labels and this activity as its title
				// listener; it is shown alongside the home title bar.
				if (templateTitleFragment == null) {
					templateTitleFragment = new TopTitleFragment();
					templateTitleFragment.setTitleListener(this);
					templateTitleFragment.setMode(1);
					templateTitleFragment.setTitles(getResources().getString(R.string.default_color), getResources().getString(R.string.hot_color));
					fragmentTransaction.add(R.id.topFragment, templateTitleFragment);
				} else {
					fragmentTransaction.show(templateTitleFragment);
				}
			} else if (title.equals(resources.getString(R.string.script_tab))) {		
				scriptFragment = scriptFragment == null ? new ScriptFragment() : scriptFragment;	
				if (scriptFragment.isAdded()) {			
					fragmentTransaction.show(scriptFragment);
				} else {							
					fragmentTransaction.add(R.id.mainContent, scriptFragment);
				}
				
				// The script tab keeps its own title bar instance, set up like the template one.
				if (scriptTitleFragment == null) {
					scriptTitleFragment = new TopTitleFragment();
					scriptTitleFragment.setMode(1);
					scriptTitleFragment.setTitleListener(this);
					scriptTitleFragment.setTitles(getResources().getString(R.string.default_color), getResources().getString(R.string.hot_color));
					fragmentTransaction.add(R.id.topFragment, scriptTitleFragment);
				} else {
					fragmentTransaction.show(scriptTitleFragment);
				}
			} else if (title.equals(resources.getString(R.string.accessories_tab))) {
				accessoriesFragment = accessoriesFragment == null ? new AccessoriesFragment() : accessoriesFragment;
				if (accessoriesFragment.isAdded()) {
					fragmentTransaction.show(accessoriesFragment);
				} else {
					fragmentTransaction.add(R.id.mainContent, accessoriesFragment);
				} 
			} else if (title.equals(resources.getString(R.string.hot_work_tab))) {	
				hotWorksFragment = hotWorksFragment == null ? new HotWorksFragment() : hotWorksFragment;
				if (hotWorksFragment.isAdded()) {		
					fragmentTransaction.show(hotWorksFragment);
				} else {						
					fragmentTransaction.add(R.id.mainContent, hotWorksFragment);	
				}	
			} else if (title.equals(resources.getString(R.string.my_works_tab))) {
				localWorksFragment = localWorksFragment == null ? new LocalWorksFragment() : localWorksFragment;
				if (localWorksFragment.isAdded()) {		
					fragmentTransaction.show(localWorksFragment);
				} else {
					fragmentTransaction.add(R.id.mainContent, localWorksFragment);
				}
			} else if (title.equals(resources.getString(R.string.setting_tab))) {
				// The logout listener is set only when the fragment is first built.
				if (settingFragment == null) {
					settingFragment = new SettingFragment();
					settingFragment.setLogoutListener(this);
				}
				if (settingFragment.isAdded()) {
					fragmentTransaction.show(settingFragment);
				} else {
					fragmentTransaction.add(R.id.mainContent, settingFragment);
				}
				
				homeTitleFragment.setTitle(title);
				fragmentTransaction.show(homeTitleFragment);
			} else if (title.equals(resources.getString(R.string.glasses_tab))) {
				glassesFragment = glassesFragment == null ? new GlassesFragment() : glassesFragment;
				if (glassesFragment.isAdded()) {
					fragmentTransaction.show(glassesFragment);
				} else {
					fragmentTransaction.add(R.id.mainContent, glassesFragment);
				}
				
				if (templateTitleFragment == null) {
					templateTitleFragment = new TopTitleFragment();
					templateTitleFragment.setTitleListener(this);
					templateTitleFragment.setMode(1);
					templateTitleFragment.setTitles(getResources().getString(R.string.default_color), getResources().getString(R.string.hot_color));
					fragmentTransaction.add(R.id.topFragment, templateTitleFragment);
				} else {
					fragmentTransaction.show(templateTitleFragment);
				}			
			} else if (title.equals(resources.getString(R.string.hot_collect_material_tab))) {
				hotCollectMaterialFragment = hotCollectMaterialFragment == null ? new HotCollectMaterialFragment() : hotCollectMaterialFragment;
				if (hotCollectMaterialFragment.isAdded()) {
					fragmentTransaction.show(hotCollectMaterialFragment);
				} else {
					fragmentTransaction.add(R.id.mainContent, hotCollectMaterialFragment);
				} 
				
				if (templateTitleFragment == null) {
					templateTitleFragment = new TopTitleFragment();
					templateTitleFragment.setTitleListener(this);
					templateTitleFragment.setMode(1);
					templateTitleFragment.setTitles(getResources().getString(R.string.default_color), getResources().getString(R.string.hot_color));
					fragmentTransaction.add(R.id.topFragment, templateTitleFragment);
				} else {
					fragmentTransaction.show(templateTitleFragment);
				}
				
				getSlidingMenu().setTouchModeAbove(0);
			} else if (title.equals(resources.getString(R.string.home_page_tab))) {
				homePageFragment = homePageFragment == null ? new HomePageFragment() : homePageFragment;
				if (homePageFragment.isAdded()) {
					fragmentTransaction.show(homePageFragment);
				} else {
					fragmentTransaction.add(R.id.mainContent, homePageFragment);
				} 		
			}
			
			// Closes the menu so the chosen content is visible; the commit then applies all hides,
			// shows and adds together.
			getSlidingMenu().showContent();
			
			fragmentTransaction.commit();
		}
	}
	
	/**
	 * Asks for login in place (the list adapters call it); platformInfoOK dismisses the dialog.
	 */
	public void showLoginFragment() {
		loginFragment = new LoginFragment();
		loginFragment.setLoginOKListener(this);
		loginFragment.setPlatformInfoOKListener(this);
		loginFragment.show(fragmentManager, "LoginFragment");
	}
	
	/**
	 * Opens the separate LoginActivity, unlike showLoginFragment, which shows a dialog over this
	 * screen.
	 */
	public void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		ActivityUtils.startActivity(this, intent);
	}
	
	@Override
	public void onSelect(String title) {	
		switchToTab(title);
	}
	
	public FragmentManager getMainFragmentManager() {
		return fragmentManager;
	}
	
	/**
	 * Routes a title bar choice to the fragment of the current tab; for example, on the template
	 * tab it calls templateFragment.switchTab. The hot material tab searches with the title
	 * instead, and other tabs ignore the call. Each fragment named here exists, since currentTitle
	 * only takes a tab's title after switchToTab has built its fragment.
	 */
	@Override
	public void onChange(String title) {	
		if (getResources().getString(R.string.script_tab).equals(currentTitle)) {
			scriptFragment.switchTab(title);
		} else if (getResources().getString(R.string.template_tab).equals(currentTitle)) {
			templateFragment.switchTab(title);
		} else if (getResources().getString(R.string.hot_work_tab).equals(currentTitle)) {
			hotWorksFragment.switchTab(title);
		} else if (getResources().getString(R.string.glasses_tab).equals(currentTitle)) {
			glassesFragment.switchTab(title);
		} else if (getResources().getString(R.string.hot_collect_material_tab).equals(currentTitle)) {
			hotCollectMaterialFragment.searchMaterial(title);
		}
	}
	
	public void onMenuToggle() {
		// Opens the menu when closed and closes it when open.
		getSlidingMenu().toggle();
	}
	
	@Override
	public void loginOK() {
		
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the login dialog once one has been created; the field keeps
		// its last dialog after dismissal.
		if (loginFragment != null) {
			loginFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {		
        // This screen sets its fragments up in code (listeners, settings) that Android does not save:
        // after a recreation they are built again below instead of restored beside the new ones.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);	
        // Must come before setContentView, as Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
        setContentView(R.layout.activity_main);
        
        // Set before initMenu and initTopTitle, which both commit transactions through it.
        fragmentManager = getSupportFragmentManager();
        
        initMenu();       
        initTopTitle(); 
        checkAppUpdate();
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns this one; an empty or absent "fragment"
		// extra keeps the current tab, and any other value is treated as a tab title.
		setIntent(intent);
		String fragmentName = getIntent().getStringExtra("fragment");
		if (!TextUtils.isEmpty(fragmentName)) {
			switchToTab(fragmentName);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The first tab is picked here rather than in onCreate; homeTitleFragment already exists
		// by now.
		if (firstLaunch) {
			selectCameraTab();
			firstLaunch = false;
		}
		
		// The menu's user info is refreshed on every resume, so changes made on other screens show
		// on return.
		menuLeftFragment.refreshUserInfo();
		MobclickAgent.onResume(this);
	}


	@Override
	public void platformInfoOK(UserInfoEntity userInfo) {
		// Expects the dialog from showLoginFragment, since loginFragment is only set there. The
		// profile is copied into a business entity and shown in the menu; nothing is sent or
		// stored here.
		loginFragment.dismiss();
		
		com.valronor.business.entity.UserInfoEntity userEntity = new com.valronor.business.entity.UserInfoEntity();
		userEntity.setPlatform(userInfo.getPlatform());
		userEntity.setPlatformUid(userInfo.getPlatformUid());
		userEntity.setNickName(userInfo.getNickName());
		userEntity.setHeaderImgUrl(userInfo.getHeaderImgUrl());

		menuLeftFragment.showUserInfo(userEntity);
	}
		
}
