/*
 * Methods an activity provides to host a SlidingMenu: setting the view behind the content from a
 * layout id or a view, getting the menu, and switching between content, menu and secondary menu.
 */
package com.valronor.magicmirror.widget.slide.app;

import android.view.View;
import android.view.ViewGroup;

import com.valronor.magicmirror.widget.slide.SlidingMenu;

/**
 * Activity 使用 SlidingMenu 所需的方法 <br/>
 *
 */
public interface SlidingActivityBase {
    public void setBehindContentView(int id);

    public void setBehindContentView(View v, ViewGroup.LayoutParams params);

    public void setBehindContentView(View v);

    public SlidingMenu getSlidingMenu();

    public void toggle();

    public void showContent();

    public void showMenu();

    public void showSecondaryMenu();

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
