/*
 * Shows a grid of works fetched page by page through WorksHttp, filtered by a content user id and
 * by template, glasses and script ids. Each load asks for the next page and sends the update time
 * of the first work in the last non-empty batch. showWorks appends a batch to the works list that
 * the WorkGridAdapter displays, toggles the empty view and closes the pull-to-refresh state. The
 * first page is requested from onCreateView, and each pull-down requests one more.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.http.WorksHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.WorkGridAdapter;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.DateUtils;
import com.valronor.magicmirror.widget.LoadingView;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshLayout;
import com.valronor.magicmirror.widget.pulltorefresh.PullToRefreshListener;
import com.valronor.magicmirror.widget.pulltorefresh.PullableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品界面管理器，完成作品的显示
 */
public class NetWorksFragment extends BaseFragment implements
		PullToRefreshListener {
	
	/**
	 * Starts at 0 and is pre-incremented in loadWorks, so the first request asks for page 1 and
	 * the second for page 2; a pull-down never resets it.
	 */
	int pageIndex;

	/**
	 * Empty until a non-empty batch arrives; from then on it holds that batch's first update time
	 * as yyyy-MM-dd HH:mm:ss for the next request.
	 */
	String lastUpdateTime = "";

	WorkGridAdapter adapter;

	LoadingView loadingView;
	
	/**
	 * Shared with the adapter and only appended to here, so a refresh adds to what is already
	 * shown.
	 */
	List<WorkListEntity> works = new ArrayList<>();

	/**
	 * Sent with every load; set it through setContentUserId before onCreateView runs, since the
	 * first load starts there.
	 */
	int contentUserId;
	int templateId;
	int glassesId;
	int scriptId;

	/** 下拉刷新布局 */
	PullToRefreshLayout refreshLayout;
	
	/** 空白的布局 */
	LinearLayout emptyView;

	Handler handler = new NetWorksHandler(this);

	/**
	 * 下载作品数据
	 */
	private void loadWorks() {
		loadingView.setVisibility(View.VISIBLE);
		WorksHttp.getWorks(contentUserId, 0, templateId, glassesId, scriptId, ++pageIndex,
				BaseApplication.userInfo.getUserId(), lastUpdateTime,
				new NetWorksHttpCallback(this));
	}

	/**
	 * 显示分类作品数据
	 * 
	 * @param newWorks
	 *            新加载的作品
	 */
	void showWorks(List<WorkListEntity> newWorks) {
		works.addAll(newWorks);
		// The empty view depends on the accumulated list, so an empty later page leaves earlier
		// works on screen and the empty view hidden.
		if ((works == null) || (works.size() == 0)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		// An empty batch keeps the previous lastUpdateTime and skips the redraw, but
		// refreshFinish(0) still runs so the pull indicator closes either way.
		if (newWorks.size() != 0) {
			lastUpdateTime = DateUtils.formatDate(newWorks.get(0)
					.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
			adapter.notifyDataSetChanged();
		}
		refreshLayout.refreshFinish(0);
	}

	public void setContentUserId(int contentUserId) {
		this.contentUserId = contentUserId;
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadWorks();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_net_works, null,
				false);
		PullableGridView gridView = (PullableGridView) rootView
				.findViewById(R.id.contentGridView);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		refreshLayout.setOnRefreshListener(this);
		
		adapter = new WorkGridAdapter(getActivity(), works);
		emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
		gridView.setAdapter(adapter);
		// adapter, emptyView, refreshLayout and loadingView must all be assigned before this first
		// load, since loadWorks and showWorks use them.
		loadWorks();

		return rootView;
	}
}
