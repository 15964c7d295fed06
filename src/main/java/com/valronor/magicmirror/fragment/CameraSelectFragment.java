/*
 * Shows a horizontal list of templates and glasses with a header image, a title and a refresh
 * button, used as a panel of the camera screen. Taps, selectPosition, selectOffset and
 * selectEntity all go through onItemClick, which highlights the chosen row and passes it to
 * handleSelection. A row with a face image url is a template and needs a single mask file; any
 * other row needs leg, lens and frame files. When those files are already on disk, selectListener
 * gets onSelected at once; otherwise the row is marked downloading and ImagePreloader fetches
 * them.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.CameraSelectAdapter;
import com.valronor.magicmirror.adapter.OnLoadMoreListener;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.download.ImagePreloader;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.valronor.magicmirror.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroll view of camera
 * Holds items of templates & glasses
 */
public class CameraSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

    // views & list data
    View rootView;
    HorizontalListView listView;
    CameraSelectAdapter listAdapter;
    /**
     * Shared with the adapter built in onCreateView. Subclasses refill it in place so the adapter
     * sees the change.
     */
    List<CameraSelectEntity> entities = new ArrayList<CameraSelectEntity>();

    // view data
    int iconRes = R.drawable.ic_material;
    String title;
    TextView titleView;
    ImageView headerImage;
    ImageView rightButton;

    // listeners
    HeaderClickListener headerListener;
    CameraSelectCallback selectListener;
    OnLoadMoreListener loadMoreListener;

    /**
     * When false, taps still trigger selection handling, but no row is highlighted.
     */
    boolean selectable = true;

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setSelectListener(CameraSelectCallback listener) {
        this.selectListener = listener;
    }

    public void setHeaderListener(HeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setEntities(List<CameraSelectEntity> entities) {
        // The adapter wraps whichever list is held at view creation, so replacing the list after
        // onCreateView leaves the adapter on the old one.
        this.entities = entities;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Built once and cached, so the title and icon are read only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select, null);
            titleView = (TextView)rootView.findViewById(R.id.tv_title_select);
            headerImage = (ImageView)rootView.findViewById(R.id.iv_head_select);
            rightButton = (ImageView)rootView.findViewById(R.id.iv_refresh);
            headerImage.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            listView = (HorizontalListView)rootView.findViewById(R.id.list_view_select);

            // header image & title
            titleView.setText(title);
            headerImage.setImageResource(iconRes);
            listAdapter = new CameraSelectAdapter(getActivity(), entities);
            listAdapter.setLoadMoreListener(this);

            listView.setDividerWidth(10);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_select:
                if (headerListener != null) {
                    headerListener.onHeaderImgClick(v);
                }
                break;
            case R.id.iv_refresh:
                // Both header actions do nothing when no header listener is set.
                if (headerListener != null) {
                    headerListener.onRefresh();
                }
                break;
        }
    }

    private boolean containsEntity(CameraSelectEntity entity) {
        boolean result = false;
        for (CameraSelectEntity item : entities) {
            // Templates and glasses have ids of their own: an item matches only one of its kind
            // (a template has a face image url, glasses have none).
            if (entity.getId() == item.getId() && TextUtils.isEmpty(entity.getFaceImgUrl()) == TextUtils.isEmpty(item.getFaceImgUrl())) {
                result = true;
                break;
            }
        }
        return result;
    }

    private int indexOfEntity(CameraSelectEntity entity) {
        // This falls back to 0 when no item of the same id and kind matches, so use containsEntity
        // to tell a match at 0 from no match.
        int result = 0;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getId() == entity.getId() && TextUtils.isEmpty(entities.get(i).getFaceImgUrl()) == TextUtils.isEmpty(entity.getFaceImgUrl())) {
                result = i;
                break;
            }
        }
        return result;
    }

    public void selectPosition(int position) {
        // The views are null because onItemClick uses only the position.
        onItemClick(null, null, position, 0);
    }

    public List<CameraSelectEntity> getEntities() {
        return entities;
    }

    private void downloadFace(CameraSelectEntity entity) {
        final String fileName = StorageUtils.maskFile(entity.getId());
        // An existing file means an earlier download finished, so the selection goes straight to
        // the listener. Otherwise CameraSelectToastListener receives the download result.
        if (MediaUtils.fileExists(fileName)) {
            if (selectListener != null) {
                selectListener.onSelected(entity);
            }
        } else {
            setDownloading(entity, true);
            ImagePreloader.preloadImage(entity.getFaceImgUrl(), fileName, new CameraSelectToastListener(this, entity));
        }
    }

    private void downloadGlasses(CameraSelectEntity entity) {
        final String legName = StorageUtils.glassesFile(entity.getId());
        final String lensName = StorageUtils.lensFile(entity.getId());
        final String frameName = StorageUtils.frameFile(entity.getId());
        // All three files must exist. If any is missing, all three url and file pairs are passed
        // to preloadPairs.
        if (MediaUtils.fileExists(legName) && MediaUtils.fileExists(lensName) && MediaUtils.fileExists(frameName)) {
            if (selectListener != null) {
                selectListener.onSelected(entity);
            }
        } else {
            setDownloading(entity, true);
            ImagePreloader.preloadPairs(
                    new String[]{entity.getGlassesLegUrl(), entity.getGlassesLensUrl(), entity.getGlassesFrameUrl()},
                    new String[]{legName, lensName, frameName},
                    new CameraSelectSilentListener(this, entity));
        }
    }

    private void handleSelection(CameraSelectEntity entity) {
        // The face image url alone decides the kind, the same test CameraFragment.onSelected
        // applies.
        if (!TextUtils.isEmpty(entity.getFaceImgUrl())) {
            downloadFace(entity);
        } else {
            downloadGlasses(entity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectable) {
            // Exactly one row ends up selected. A position past the end clears every highlight,
            // and the range check below then skips the selection.
            for (int i = 0; i < entities.size(); i++) {
                if (position == i) {
                    entities.get(i).setIsSelected(true);
                } else {
                    entities.get(i).setIsSelected(false);
                }
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
        if (entities != null && entities.size() > position) {

            // handle selection logic in another method
            handleSelection(entities.get(position));
        }
    }

    public void setDownloading(CameraSelectEntity entity, boolean isDownloading) {
        for (CameraSelectEntity item : entities) {
            // Matches on id alone and stops at the first match, then redraws the list.
            if (item.getId() == entity.getId()) {
                item.setIsDownloading(isDownloading);
                break;
            }
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    // select the item at the given offset from the current one, wrapping around
    public void selectOffset(int offset) {
        // The last selected row wins, and with none selected the start is 0. Wrapping happens in a
        // single step: with 5 items, selected 4 and offset 1 gives 5, then 0; selected 0 and
        // offset -1 gives -1, then 4.
        int index = 0;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                index = i;
            }
        }
        index += offset;
        if (index < 0) {
            index += entities.size();
        }
        if (index > (entities.size() - 1)) {
            index -= entities.size();
        }
        // onItemClick does not use the id argument.
        onItemClick(null, null, index, 1);
    }

    @Override
    public void onLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void selectEntity(CameraSelectEntity entity) {
        // A known item is scrolled to and selected again. An unknown item is inserted after the
        // first row, so the list must already hold at least one item, or add(1, …) throws
        // IndexOutOfBoundsException.
        int select = 0;
        if (containsEntity(entity)) {
            select = indexOfEntity(entity);
            listView.setSelection(select);
        } else {
            entities.add(1, entity);
            select = 1;
            listView.setSelection(0);
            listAdapter.notifyDataSetChanged();
        }
        onItemClick(null, null, select, 1);
    }
}
