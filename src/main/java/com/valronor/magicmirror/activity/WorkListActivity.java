/*
 * Shows two works lists, with source types 0 and 1, stacked in one container below a round tab bar
 * with two labels. Both fragments are added once in onCreate with the first one hidden, so the
 * second list shows at start. A tab change hides both lists and shows one in a single transaction.
 * The squzwf_title label shows the second list, and any other name shows the first.
 */
package com.valronor.magicmirror.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.fragment.ChangeListener;
import com.valronor.magicmirror.fragment.RoundTabFragment;
import com.valronor.magicmirror.fragment.WorksListFragment;

/**
 * 我的精彩的作品列表界面
 */
public class WorkListActivity extends BaseActivity implements View.OnClickListener, ChangeListener {

    TextView titleText;  //标题
    ImageView backButton;

    RoundTabFragment tabFragment;

    WorksListFragment firstListFragment;
    WorksListFragment secondListFragment;

    FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_works_list);

        titleText = (TextView) findViewById(R.id.awla_title);
        titleText.setText(this.getResources().getString(R.string.works_title));

        backButton = (ImageView) findViewById(R.id.img_close);
        backButton.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        tabFragment = new RoundTabFragment();
        tabFragment.setListener(this);
        tabFragment.setTabLabels(getResources().getString(R.string.squzwf_title), getResources().getString(R.string.gdzwf_title));

        fragmentManager.beginTransaction().add(R.id.awla_tab_container, tabFragment).commit();

        firstListFragment = new WorksListFragment();
        // The source type is the only difference between the two lists.
        firstListFragment.setSourceType(0);
        secondListFragment = new WorksListFragment();
        secondListFragment.setSourceType(1);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.awla_list_container, firstListFragment);
        // The first list is hidden in the same transaction that adds it, so only the second list
        // is visible when the screen opens.
        transaction.hide(firstListFragment);

        transaction.add(R.id.awla_list_container, secondListFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Skips a fragment that is still null; the caller commits the transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (firstListFragment != null) {
            transaction.hide(firstListFragment);
        }

        if (secondListFragment != null) {
            transaction.hide(secondListFragment);
        }
    }

    private void showTab(String name) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        // Matches on the label text from resources, so any name other than squzwf_title, including
        // gdzwf_title, shows the first list.
        if (name.equals(getResources().getString(R.string.squzwf_title))) {
            transaction.show(secondListFragment);
        } else {
            transaction.show(firstListFragment);
        }

        transaction.commit();
    }

    @Override
    public void onChange(String name) {

        // Receives the selected tab's label through ChangeListener and switches the visible list.
        showTab(name);
    }
}
