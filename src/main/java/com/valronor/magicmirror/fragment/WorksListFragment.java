package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.http.WorksHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.WorkListAdapter;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.DateUtils;
import com.valronor.magicmirror.widget.pla.XListView;
import com.valronor.magicmirror.widget.pla.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of works that fetches one more page each time the list asks to load more;
 * pull-to-refresh is switched off.
 */
public class WorksListFragment extends BaseFragment implements XListViewListener {

    int glassesId;

    int contentUserId;

    /**
     * Last page requested; loadWorks increments it before each request, so the first request asks
     * for page 1.
     */
    int pageNo;

    int sourceType;

    int scriptId;

    int templateId;

    XListView listView;
    WorkListAdapter adapter;
    /**
     * Sent with every works request.
     */
    String lastUpdateTime = "";
    List<WorkListEntity> worksList = new ArrayList<WorkListEntity>();

    Handler handler = new WorksListHandler(this);

    public WorksListFragment() {
        this.sourceType = 0;
    }

    void showWorks(List<WorkListEntity> works) {
        if (lastUpdateTime.isEmpty() && works != null && works.size() > 0) {
            lastUpdateTime = DateUtils.formatDate(works.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
        }
        // The footer spinner is stopped before the size check, so a page with no works still ends
        // the load-more state.
        listView.stopLoadMore();
        if (works != null && works.size() > 0) {
            adapter.addWorks(works);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pageNo is pre-incremented, so every call asks for the next page; onCreateView sets it back
     * to 0 first.
     */
    private void loadWorks() {
        WorksHttp.getWorks(contentUserId, sourceType, templateId, glassesId,
                scriptId, (++pageNo), BaseApplication.userInfo.getUserId(), lastUpdateTime, new WorksListHttpCallback(this));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_work_list, null);

        listView = (XListView) content.findViewById(R.id.list_view);
        // Only loading more from the bottom is used; onRefresh is left empty to match the disabled
        // pull-to-refresh.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        adapter = new WorkListAdapter(getActivity());
        listView.setAdapter(adapter);

        // The first page is requested as soon as the view exists, so the setters must be called
        // before the view is created. A recreated view has a new, empty adapter: it starts again
        // at the first page.
        pageNo = 0;
        loadWorks();

        return content;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setGlassesId(int glassesId) {
        this.glassesId = glassesId;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadWorks();
    }

    /**
     * Only requests made after this call use the new templateId.
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
