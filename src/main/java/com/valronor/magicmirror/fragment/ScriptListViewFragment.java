/*
 * Shows a pull-to-refresh list of scripts and opens the tapped one in the host activity. The owner
 * hands in the script list, listeners and pull-down flag through setters before the view exists,
 * and onCreateView passes them to a ScriptListAdapter once. The inflated view is cached in
 * rootView, so later onCreateView calls return the same view and adapter instead of rebuilding
 * them. A pull-down refresh asks ScriptHttp for all scripts through a ScriptListHttpCallback bound
 * to this fragment. A tap indexes the same list that the adapter shows.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.ScriptHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.adapter.CollectStateListener;
import com.valronor.magicmirror.adapter.ScriptListAdapter;
import com.valronor.magicmirror.adapter.ScriptSelectListener;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshLayout;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshListener;
import com.valronor.magicmirror.widget.pulltorefresh.PullableListView;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * 剧本列表 Fragment
 */
public class ScriptListViewFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshListener {

    PullableListView listView;

    PullToRefreshLayout refreshLayout;

    View rootView;

    /**
     * Held by reference, not copied: the adapter and onItemClick read this same list, so the owner
     * changes the rows by changing this list and notifying getScriptAdapter().
     */
    List<ScriptEntity> scripts;
    /**
     * Read only once, in the first onCreateView; changing it after the view exists has no effect
     * on the list view.
     */
    boolean canPullDown = true;

    ScriptListAdapter scriptAdapter;

    ScriptSelectListener selectListener;

    CollectStateListener collectListener;

    BaseHttp.HttpCallback httpCallback;

    /**
     * Returns null until onCreateView has run for the first time.
     */
    public ScriptListAdapter getScriptAdapter() {
        return scriptAdapter;
    }

    public void setSelectListener(ScriptSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCollectListener(CollectStateListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setHttpCallback(BaseHttp.HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
    }

    /**
     * Each fragment instance gets its own handler, built with a reference to this fragment.
     */
    Handler handler = new ScriptListHandler(this);


    public ScriptListViewFragment() {

    }


    @Override
    public void onRefresh(PullToRefreshLayout refreshLayout) {
        // The application context is used rather than the activity, so the request does not depend
        // on this fragment still being attached.
        ScriptHttp.getAllScript(BaseApplication.context,new ScriptListHttpCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshLayout) {

    }




    public void setScripts(List<ScriptEntity> scripts) {
        this.scripts = scripts;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView survives while the fragment instance lives, so showing the fragment again
        // reuses the built view and keeps its listeners and adapter.
        if (rootView == null) {
            // With a null parent, the root element's layout parameters from the XML are not
            // applied.
            rootView = inflater.inflate(R.layout.layout_list_content, null);

            listView = (PullableListView) rootView.findViewById(R.id.contentLv);
            refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

            refreshLayout.setOnRefreshListener(this);

            // Whether the list can be dragged down to refresh; when false, onRefresh is never
            // reached by a pull.
            listView.setCanPullDown(canPullDown);

            listView.setOnItemClickListener(this);

            ViewUtils.inject(this, rootView);

            // The adapter captures collectListener, scripts and selectListener as they are now, so
            // their setters must run before the first view creation.
            scriptAdapter = new ScriptListAdapter(getActivity());
            scriptAdapter.setCollectListener(collectListener);
            scriptAdapter.setScripts(scripts);
            scriptAdapter.setItemSelectListener(selectListener);
            listView.setAdapter(scriptAdapter);
        }

        return rootView;
    }


    /**
     * The host must be MainActivity or the cast throws. The position indexes scripts directly, so
     * the list given to setScripts must be the adapter's list; for example, tapping row 2 opens
     * scripts.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MainActivity)getActivity()).showScript(scripts.get(position));
    }
}
