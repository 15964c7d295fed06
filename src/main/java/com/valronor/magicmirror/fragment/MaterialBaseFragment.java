/*
 * Shows one list of MaterialEntity items inside a pull-to-refresh layout and forwards row taps and
 * refresh requests. The host passes in the list, the listeners and the pull-down flag through the
 * setters before the view is built, because onCreateView copies them into a new MaterialAdapter
 * and the list view only once. The host can then edit the list and call notifyDataSetChanged on
 * getAdapter() to redraw it. A pull-down refresh starts a mask load, a glasses load or both,
 * chosen by loadMode.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.GlassesHttp;
import com.valronor.business.http.MaskHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.MaterialAdapter;
import com.valronor.magicmirror.adapter.MaterialCollectListener;
import com.valronor.magicmirror.adapter.MaterialItemClickListener;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshLayout;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshListener;
import com.valronor.magicmirror.widget.pulltorefresh.PullableListView;

import java.util.List;

/**
 * @desc 素材基类Fragment,作用:提供素材数据的展示、刷新和操作的回调 【素材Adapter持有MaterialCollectListener、MaterialItemClickListener】
 */
public class MaterialBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshListener
{
    View rootView;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    /**
     * onItemClick indexes this list by the tapped row position, so its order is expected to match
     * the rows the adapter shows.
     */
    List<MaterialEntity> entities;

    MaterialCollectListener dataListener;
    MaterialItemClickListener entityListener;
    MaterialAdapter adapter;

    BaseHttp.HttpCallback callback;

    /**
     * onRefresh dispatches on this value, and any value other than 0, 1 or 2 makes a refresh do
     * nothing. With the field's default of 0, a refresh loads masks.
     */
    int loadMode; //0:面具列表；1：眼镜列表；2：全部

    MaterialSelectListener itemClickListener;

    public MaterialBaseFragment()
    {
    }

    public MaterialAdapter getAdapter()
    {
        return adapter;
    }

    public void setCallback(BaseHttp.HttpCallback callback)
    {
        this.callback = callback;
    }

    public void setDataListener(MaterialCollectListener dataListener)
    {
        this.dataListener = dataListener;
    }

    /**
     * 设置面具数据操作的回调
     */
    public void setEntityListener(MaterialItemClickListener entityListener)
    {
        this.entityListener = entityListener;
    }

    public void setItemClickListener(MaterialSelectListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void setEntities(List<MaterialEntity> entities)
    {
        this.entities = entities;
    }

    /**
     * Read only once, in onCreateView, so changing it later does not affect a list view that has
     * already been built.
     */
    boolean pullDownEnabled = true;

    public void setPullDownEnabled(boolean pullDownEnabled)
    {
        this.pullDownEnabled = pullDownEnabled;
    }

    Handler handler = new MaterialBaseHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view tree and adapter are built once and kept in rootView, and later calls return
        // the same tree. Listeners or data set after the first build are therefore not passed on
        // to the adapter.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.layout_material_list_v1, container, false);
            listView = (PullableListView) rootView.findViewById(R.id.material_listview);
            refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.material_refresh_view);
            // The layout calls back both onRefresh and onLoadMore on this fragment, and onLoadMore
            // does nothing.
            refreshLayout.setOnRefreshListener(this);

            listView.setCanPullDown(pullDownEnabled);
            listView.setOnItemClickListener(this);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
            listView.setDividerHeight(2);
            adapter = new MaterialAdapter(getActivity());
            adapter.setCollectListener(dataListener);
            adapter.setMaterials(entities);
            adapter.setItemClickListener(entityListener);

            listView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row position is used directly as the index into entities. With no select listener
        // set, the tap is ignored.
        if (itemClickListener != null)
        {
            itemClickListener.onSelect(position, entities.get(position));
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
        if (loadMode == 0)//面具
        {
            loadMasks();
        }
        else if (loadMode == 1)//眼镜
        {
            loadGlasses();
        }
        else if (loadMode == 2)
        {
            loadAll();
        }
    }

    private void loadGlasses()
    {
        // Both loads use the application context rather than the activity, and each gets a new
        // callback object bound to this fragment.
        GlassesHttp.getAllGlasses(BaseApplication.context, new MaterialBaseHttpCallback(this));
    }

    private void loadMasks()
    {
        MaskHttp.getAllMask(BaseApplication.context, new MaterialBaseRetryCallback(this));
    }

    private void loadAll()
    {
        // Issues the mask request and then the glasses request, each with its own callback object.
        loadMasks();
        loadGlasses();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {

    }
}
