/*
 * Binds a list of TemplateEntity rows to a ListView row layout, keeping child views in a Holder
 * stored as each row's tag. getView fills the name, description, thumbnail and collect icon, and
 * shows a progress bar while a row's status is 1. Collect, works and thumbnail taps are routed
 * back into the adapter. A collect tap toggles the entity's flag, updates the icon and stores or
 * deletes a TemplateCollectEntity before notifying the OnCollectListener. A works tap opens
 * TemplateWorksActivity with the template's fields as extras, and a thumbnail tap goes to the
 * OnDownloadFaceImgListener unless the row is downloading.
 */
package com.valronor.magicmirror.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.business.business.TemplateCollectBiz;
import com.valronor.business.entity.BaseDataEntity;
import com.valronor.business.entity.TemplateCollectEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.activity.TemplateWorksActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TemplateListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Activity activity;
    /**
     * Backing rows. With the one-argument constructor this stays null until setList is called, and
     * count, item and bind calls all read it.
     */
    public List<TemplateEntity> list;

    /**
     * Receives thumbnail taps together with the tapped view and the row's entity; while it is
     * null, those taps are ignored.
     */
    OnDownloadFaceImgListener downloadFaceImgListener;

    /**
     * Also used by ScriptListViewAdapter. It receives the row position after each collect or
     * cancel attempt.
     */
    OnCollectListener listener;

    public TemplateListViewAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public TemplateListViewAdapter(Activity activity, List<TemplateEntity> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    public void setDownloadFaceImgListener(OnDownloadFaceImgListener downloadFaceImgListener) {
        this.downloadFaceImgListener = downloadFaceImgListener;
    }

    public List<TemplateEntity> getList() {
        return list;
    }

    public void setList(List<TemplateEntity> list) {
        this.list = list;
    }

    public void setListener(OnCollectListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A row is inflated only when no recycled view is offered; otherwise its cached Holder is
        // reused, so all row state below must be set on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_base_data_list_view, null);
            holder = new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.base_data_img);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.template_progress);
            holder.collect = (ImageView) convertView.findViewById(R.id.base_data_collect);
            holder.works = (ImageView) convertView.findViewById(R.id.base_data_works);
            holder.name = (TextView) convertView.findViewById(R.id.base_data_name);
            holder.desc = (TextView) convertView.findViewById(R.id.base_data_desc);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final int pos = position;

        // Rebound on every bind so a recycled row reports its current position rather than the one
        // it was first bound to.
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectAndWorksOnClick(pos, v);
            }
        });

        holder.works.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectAndWorksOnClick(pos, v);
            }
        });

        final TemplateEntity baseDataEntity = list.get(position);
        holder.name.setText(baseDataEntity.getName());
        holder.desc.setText(baseDataEntity.getDesc());

        // status 1: downloading
        if (baseDataEntity.getStatus() == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            // This branch clears the bar on a recycled view that was last used for a downloading
            // row.
            holder.progressBar.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(baseDataEntity.getImgPath(), holder.img, ImageLoaderHelper.createDisplayOptions());

        // Reset from the entity on each bind, since a recycled row may still show another row's
        // icon.
        if (baseDataEntity.isCollect()) {
            holder.collect.setImageResource(R.mipmap.collect);
        } else {
            holder.collect.setImageResource(R.mipmap.uncollect);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at tap time from the entity captured at bind time; while it is 1,
                // the tap is dropped before it reaches the listener.
                if (baseDataEntity.getStatus() == 1) {
                    return;
                }
                leftImgOnClick(v, pos);
            }
        });

        return convertView;
    }


    /**
     * 收藏和作品响应
     *
     * @param position
     * @param view
     */
    public void collectAndWorksOnClick(int position, View view) {
        // Dispatches on the clicked view's id; other ids do nothing. For a user who is not logged
        // in, the collect branch casts the host activity to MainActivity to show login, so that
        // path needs the adapter to live in MainActivity.
        BaseDataEntity baseDataEntity = list.get(position);
        switch (view.getId()) {
            case R.id.base_data_collect:
                //收藏 展示app去登陆
                if (!BaseApplication.isLoggedIn()) {
                    ((MainActivity) activity).showLoginFragment();
                    return;
                }
                // The in-memory flag flips first. For example, true becomes false, the uncollect
                // icon and toast appear, and then cancelCollect deletes the stored row. The flag
                // stays flipped even if the database call fails.
                baseDataEntity.setIsCollect(!baseDataEntity.isCollect());
                if (baseDataEntity.isCollect()) {
                    ((ImageView) view).setImageResource(R.mipmap.collect);
                    Toast.makeText(activity, baseDataEntity.getName() + "收藏成功", Toast.LENGTH_LONG).show();
                    collect(position, view);
                } else {
                    ((ImageView) view).setImageResource(R.mipmap.uncollect);
                    Toast.makeText(activity, baseDataEntity.getName() + "取消收藏", Toast.LENGTH_LONG).show();
                    cancelCollect(position, view);
                }
                break;
            case R.id.base_data_works:
                onWorksClick(position, view);
                break;
        }

    }


    /**
     * Links the row's template to the current BaseApplication.userInfo and writes it with
     * saveOrUpdate.
     */
    public void collect(int position, View view) {
        TemplateEntity templateEntity = (TemplateEntity) getItem(position);
        TemplateCollectEntity templateCollectEntity = new TemplateCollectEntity();
        templateCollectEntity.setTemplateEntity(templateEntity);
        templateCollectEntity.setUserInfoEntity(BaseApplication.userInfo);
        try {
            TemplateCollectBiz.saveOrUpdate(activity, templateCollectEntity);
        } catch (DbException e) {
            // A DbException is only printed, so the listener is still notified afterward.
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onCollect(position);
        }
    }


    public void cancelCollect(int position, View view) {
        TemplateEntity templateEntity = (TemplateEntity) getItem(position);
        try {
            // Deletes by user id and template id. userInfo is assumed set by the caller's
            // login check.
            TemplateCollectBiz.delete(activity, BaseApplication.userInfo.getUserId(), templateEntity.getTemplateId());
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Called whether or not the delete succeeded.
        if (listener != null) {
            listener.onCancelCollect(position);
        }
    }

    /**
     * Passes the template's id, name, label, description, image path and collect flag as separate
     * extras, so the opened screen gets the collect flag as it stood at tap time.
     */
    public void onWorksClick(int position, View view) {
        TemplateEntity templateEntity = (TemplateEntity) getItem(position);
        Intent intent = new Intent(activity, TemplateWorksActivity.class);
        intent.putExtra("intent_face_id", templateEntity.getTemplateId());
        intent.putExtra("intent_title", templateEntity.getName());
        intent.putExtra("intent_label", templateEntity.getLabel());
        intent.putExtra("intent_desc", templateEntity.getDesc());
        intent.putExtra("intent_work_img", templateEntity.getImgPath());
        intent.putExtra("intent_is_collect",templateEntity.isCollect());
        ActivityUtils.startActivity(activity, intent);
    }

    /**
     * The entity is looked up only when a listener is set, and it is passed along with the tapped
     * image view.
     */
    protected void leftImgOnClick(View view, int position) {
        if (downloadFaceImgListener != null) {
            TemplateEntity entity = list.get(position);
            downloadFaceImgListener.onDownloadFaceImg(view, entity);
        }
    }


    /**
     * Receives the row's position in list after each storage attempt that follows a collect
     * toggle.
     */
    public interface OnCollectListener {
        void onCollect(int position);

        void onCancelCollect(int position);
    }

    /**
     * Called for thumbnail taps on rows whose status is not 1.
     */
    public interface OnDownloadFaceImgListener {
        void onDownloadFaceImg(View view, TemplateEntity templateEntity);
    }

    /**
     * Child views are looked up once per inflated row and reused through the row tag.
     */
    class Holder {
        ImageView img;
        TextView name;
        TextView desc;
        ProgressBar progressBar;
        ImageView collect, works;
    }

}
