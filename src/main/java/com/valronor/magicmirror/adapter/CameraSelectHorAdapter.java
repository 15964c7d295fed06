/*
 * Supplies rows for a list of camera entries, each showing a circular image, a title, a selection
 * border, a dimming layer over unselected entries and a progress bar while an entry downloads.
 * getView reuses recycled rows, whose child views are cached in a Holder stored as the row's tag,
 * and rebinds every visual property from the entity at that position. The list is kept by
 * reference rather than copied, so later changes to it show once the list widget redraws. When the
 * row four places from the end is bound, a registered OnAddDataListener is asked for more data.
 */
package com.valronor.magicmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.DensityUtils;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CameraSelectHorAdapter extends BaseAdapter {

    Context mContext;
    List<CameraSelectEntity> list;
    LayoutInflater inflater;
    /**
     * Optional; while null, nearing the end of the list requests nothing.
     */
    OnAddDataListener addDataListener;

    public void setAddDataListener(OnAddDataListener addDataListener) {
        this.addDataListener = addDataListener;
    }

    public CameraSelectHorAdapter(Context mContext, List<CameraSelectEntity> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder in its tag, so the lookups by id run only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_camera_template_listview, null);
            holder = new Holder();
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
            holder.textView = (TextView) convertView.findViewById(R.id.title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.camera_select_progress);
            holder.layer = (FrameLayout) convertView.findViewById(R.id.layer);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CameraSelectEntity cameraSelectEntity = list.get(position);
        // An id of -1 shows the bundled default image instead of loading one from the entry's URL.
        if (cameraSelectEntity.getId() == -1) {
            holder.imageView.setImageResource(R.mipmap.img_default);
        } else {
            ImageLoader.getInstance().displayImage(cameraSelectEntity.getImgUrl(), holder.imageView, ImageLoaderHelper.createDisplayOptions());
        }
        holder.textView.setText(cameraSelectEntity.getTitle());
        float borderWithDp=mContext.getResources().getDimension(R.dimen.camera_circle_imageview_border_width);

        // Both branches set the border width, border color and layer visibility, so a recycled row
        // never keeps the look of the entry it showed before.
        if (cameraSelectEntity.isSelected()) {
            holder.imageView.setBorderWidth(DensityUtils.dipToPx(mContext, borderWithDp));
            holder.imageView.setBorderColor(mContext.getResources().getColor(R.color.theme_color));
            holder.layer.setVisibility(View.GONE);
        } else {
            holder.imageView.setBorderWidth(DensityUtils.dipToPx(mContext, borderWithDp));
            holder.imageView.setBorderColor(mContext.getResources().getColor(R.color.unselect_mask));
            holder.layer.setVisibility(View.VISIBLE);
        }

        if (cameraSelectEntity.isDownloading()) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Fires when the fourth row from the end is bound; with 20 entries that is position 16. It
        // fires again each time that row is rebound, and with fewer than four entries the target
        // is negative and never matches.
        if (position == list.size() - 4) {
            if (addDataListener != null) {
                addDataListener.addData();
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row.
     */
    class Holder {
        CircleImageView imageView;
        TextView textView;
        ProgressBar progressBar;
        FrameLayout layer;
    }

    /**
     * The adapter only signals here; adding entries and refreshing the list are up to the
     * implementer.
     */
    public interface OnAddDataListener {
        public void addData();
    }
}
