/*
 * Shows filters in a horizontal list with a back button and reports user actions to listener. A
 * tap on a filter marks only that one selected and passes its position to onSelect, and the back
 * button calls onFinish.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valronor.business.entity.FilterAdapterEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.FilterAdapter;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    FilterListener listener;
    List<FilterAdapterEntity> filterItems = new ArrayList<FilterAdapterEntity>();
    FilterAdapter adapter;
    HorizontalListView filterList;
    ImageView backButton;

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is created from the list held when onCreateView runs, so a list set later is not
     * handed to it.
     */
    public void setFilterItems(List<FilterAdapterEntity> items) {
        filterItems = items;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (listener != null) {
                    listener.onFinish();
                }
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_filter, null, false);
        filterList = (HorizontalListView) rootView.findViewById(R.id.filter_list);
        filterList.setOnItemClickListener(this);
        backButton = (ImageView) rootView.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        adapter = new FilterAdapter(getActivity(), filterItems);
        filterList.setDividerWidth(10);
        filterList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clears every flag, then sets the tapped one, so exactly one filter is selected. position
        // indexes filterItems, so this list has to be the one the adapter shows.
        for (FilterAdapterEntity entity : filterItems) {
            entity.setIsSelected(false);
        }
        filterItems.get(position).setIsSelected(true);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSelect(position);
        }
    }
}
