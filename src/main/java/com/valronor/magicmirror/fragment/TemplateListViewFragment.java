/*
 * Shows templates in a pull-to-refresh list for the template screen, which creates two of these:
 * one for all templates and one for collected ones. The owner supplies the list, listeners, HTTP
 * callback and pull-down flag through setters before the view is created. The first onCreateView
 * hands them to a TemplateListAdapter and caches the view in rootView. A pull-down requests all
 * masks over HTTP through a TemplateListHttpCallback bound to this fragment.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.MaskHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.CollectStateListener;
import com.valronor.magicmirror.adapter.TemplateListAdapter;
import com.valronor.magicmirror.adapter.TemplateSelectListener;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshLayout;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshListener;
import com.valronor.magicmirror.widget.pulltorefresh.PullableListView;

import java.util.List;

public class TemplateListViewFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshListener {

    PullableListView listView;

    PullToRefreshLayout refreshLayout;

    View rootView;

    /**
     * Held by reference: the owning fragment edits this same list and then calls
     * getAdapter().notifyDataSetChanged() to redraw.
     */
    List<TemplateEntity> templates;

    /**
     * Read only once, in the first onCreateView; the collected-tab instance sets it to false.
     */
    boolean canPullDown = true;

    TemplateListAdapter adapter;

    CollectStateListener collectListener;

    BaseHttp.HttpCallback httpCallback;

    TemplateSelectListener selectListener;

    /**
     * Returns null until onCreateView has run, so callers that notify the adapter need the view to
     * exist.
     */
    public TemplateListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only the templates-tab instance receives a callback; the collected-tab instance leaves it
     * null.
     */
    public void setHttpCallback(BaseHttp.HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
    }

    public void setCollectListener(CollectStateListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setSelectListener(TemplateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Each fragment instance gets its own handler, built with a reference to this fragment.
     */
    Handler handler = new TemplateListHandler(this);


    public TemplateListViewFragment() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshLayout) {
        // The application context is used, so the request does not depend on the hosting activity.
        MaskHttp.getAllMask(BaseApplication.context,new TemplateListHttpCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshLayout) {

    }


    public void setTemplates(List<TemplateEntity> templates) {
        this.templates = templates;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept and returned on later calls, so the adapter and its listeners are
        // wired only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_list_content, null);

            listView = (PullableListView) rootView.findViewById(R.id.contentLv);
            refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

            refreshLayout.setOnRefreshListener(this);

            listView.setCanPullDown(canPullDown);

            listView.setOnItemClickListener(this);


            adapter = new TemplateListAdapter(getActivity());
            // Listeners and the list are read here, so the setters called after the first view
            // creation never reach the adapter.
            adapter.setCollectListener(collectListener);
            adapter.setTemplates(templates);
            adapter.setSelectListener(selectListener);
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * Item clicks do nothing here; selection reaches selectListener through the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
