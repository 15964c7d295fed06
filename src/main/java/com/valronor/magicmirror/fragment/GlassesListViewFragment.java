/*
 * Shows one glasses list in a pull-to-refresh ListView, either the full list or the collected list
 * as chosen by its host. The host must call the setters for list, listeners, callback and
 * pull-down flag before the view is created, because onCreateView copies them into a new
 * GlassesAdapter only once. The list is held by reference, so the host changes rows itself and
 * calls notifyDataSetChanged through getAdapter. A pull-down starts GlassesHttp.getAllGlasses with
 * a GlassesListHttpCallback holding this fragment.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.GlassesHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.GlassesAdapter;
import com.valronor.magicmirror.adapter.GlassesCollectListener;
import com.valronor.magicmirror.adapter.GlassesItemClickListener;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshLayout;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshListener;
import com.valronor.magicmirror.widget.pulltorefresh.PullableListView;

import java.util.List;

/**
 * 其内部使用ListView显示列表的方式显示一个眼镜列表。显示两种列表的功能：
 * 1. 所有眼镜
 * 2. 收藏眼镜
 */
public class GlassesListViewFragment extends BaseFragment implements AdapterView.OnItemClickListener , PullToRefreshListener {

    /**
     * The cached view keeps the adapter and its settings from being rebuilt on later onCreateView
     * calls.
     */
    View rootView;
    PullableListView listView;
    PullToRefreshLayout refreshLayout;
    GlassesAdapter adapter;
    List<GlassesEntity> glassesList;
    GlassesCollectListener collectListener;
    GlassesItemClickListener itemClickListener;
    BaseHttp.HttpCallback httpCallback;
    boolean canPullDown = true; // 是否可以下拉刷新
    Handler handler = new GlassesListHandler(this);

    /**
     * Returns null until onCreateView has run.
     */
    public GlassesAdapter getAdapter() {
        return adapter;
    }

    public void setHttpCallback(BaseHttp.HttpCallback callback){
        this.httpCallback = callback;
    }

    public void setCollectListener(GlassesCollectListener listener) {
        this.collectListener = listener;
    }

    public void setItemClickListener(GlassesItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setGlassesList(List<GlassesEntity> glassesList){
        this.glassesList = glassesList;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Every refresh requests the full glasses list, whichever list this fragment shows.
        GlassesHttp.getAllGlasses(BaseApplication.context, new GlassesListHttpCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * This takes effect only when called before the view is created, since the flag is read once
     * inside the first onCreateView.
     */
    public void setCanPullDown(boolean canPullDown) {this.canPullDown = canPullDown;}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_glasses_list_view, null);
            listView = (PullableListView)rootView.findViewById(R.id.content_view);
            refreshLayout = (PullToRefreshLayout)rootView.findViewById(R.id.refresh_view);
            refreshLayout.setOnRefreshListener(this);
            listView.setCanPullDown(canPullDown);
            listView.setOnItemClickListener(this);

            adapter = new GlassesAdapter(getActivity());
            // Listeners and list are passed to the adapter only here, so setters called after the
            // view exists do not reach it.
            adapter.setCollectListener(collectListener);
            adapter.setGlasses(glassesList);
            adapter.setItemClickListener(itemClickListener);
            listView.setAdapter(adapter);
        }

        return rootView;
    }
}
