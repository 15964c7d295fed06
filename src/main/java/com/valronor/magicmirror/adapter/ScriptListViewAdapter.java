/*
 * Binds a list of ScriptEntity rows to a ListView row layout, keeping each row's child views in a
 * ScriptHolder stored as the row's tag. getView fills the name, description, thumbnail, collect
 * icon and a download state indicator. It also routes collect, works and thumbnail taps back into
 * this adapter. A collect tap flips the entity's flag in memory, updates the icon, writes or
 * deletes a ScriptCollectEntity and then notifies the OnCollectListener. A works tap opens
 * ScriptWorksActivity with the entity, and a thumbnail tap is handed to the LoadScriptListener.
 */
package com.valronor.magicmirror.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.business.business.ScriptCollectBiz;
import com.valronor.business.entity.BaseDataEntity;
import com.valronor.business.entity.ScriptCollectEntity;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.activity.ScriptWorksActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScriptListViewAdapter extends BaseAdapter {

    /**
     * Backing rows. With the one-argument constructor this stays null until setList is called, and
     * getCount, getItem and getView all read it, so it must be set before the adapter is attached.
     */
    public List<ScriptEntity> list;
    private LayoutInflater inflater;
    Activity activity;

    /**
     * Uses the collect callback type declared in TemplateListViewAdapter. It receives the row
     * position after each collect or cancel attempt and may be left null.
     */
    TemplateListViewAdapter.OnCollectListener listener;

    public ScriptListViewAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public ScriptListViewAdapter(Activity activity, List<ScriptEntity> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    public List<ScriptEntity> getList() {
        return list;
    }

    public void setList(List<ScriptEntity> list) {
        this.list = list;
    }

    public void setListener(TemplateListViewAdapter.OnCollectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's entity from leftImgOnClick; while it is null, thumbnail taps do
     * nothing.
     */
    LoadScriptListener loadScriptListener;

    public void setLoadScriptListener(LoadScriptListener loadScriptListener) {
        this.loadScriptListener = loadScriptListener;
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
        ScriptHolder holder = null;

        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag is reused, so every piece of row state below has to be set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_script_base_list_view, null);
            holder = new ScriptHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.base_data_img);
            holder.collect = (ImageView) convertView.findViewById(R.id.base_data_collect);
            holder.works = (ImageView) convertView.findViewById(R.id.base_data_works);
            holder.name = (TextView) convertView.findViewById(R.id.base_data_name);
            holder.desc = (TextView) convertView.findViewById(R.id.base_data_desc);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.script_progress);
            holder.pause = (LinearLayout) convertView.findViewById(R.id.script_pause);
            convertView.setTag(holder);
        } else {
            holder = (ScriptHolder) convertView.getTag();
        }

        final int pos = position;

        // Listeners are rebound on every bind because recycled rows change position. For example,
        // a view first bound at position 3 and reused for position 10 must report 10 when tapped.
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

        final ScriptEntity baseDataEntity = list.get(position);
        holder.name.setText(baseDataEntity.getName());
        holder.desc.setText(baseDataEntity.getDesc());
        ImageLoader.getInstance().displayImage(baseDataEntity.getImgPath(), holder.img, ImageLoaderHelper.createDisplayOptions());

        // The icon is always reset from the entity, since a recycled row may still show the
        // previous row's state.
        if (baseDataEntity.isCollect()) {
            holder.collect.setImageResource(R.mipmap.collect);
        } else {
            holder.collect.setImageResource(R.mipmap.uncollect);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftImgOnClick(v, pos);
            }
        });

        // Both indicators are hidden first, then at most one is shown: status 1 shows the progress
        // bar, status 2 shows the pause layout, and 0 or any other value leaves both hidden.
        holder.progressBar.setVisibility(View.GONE);
        holder.pause.setVisibility(View.GONE);

        // status 0: normal, 1: downloading, 2: paused
        if (baseDataEntity.getScriptStatus() == 0) {

        } else if (baseDataEntity.getScriptStatus() == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (baseDataEntity.getScriptStatus() == 2) {
            holder.pause.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * 收藏和作品响应
     *
     * @param position
     * @param view
     */
    public void collectAndWorksOnClick(int position, View view) {
        // Dispatches on the clicked view's id; any other id falls through and does nothing. For a
        // user who is not logged in, the collect branch casts the host activity to MainActivity to
        // show login, so that path needs the adapter to live in MainActivity.
        BaseDataEntity baseDataEntity = list.get(position);
        switch (view.getId()) {
            case R.id.base_data_collect:
                //收藏 展示app去登陆
                if (!BaseApplication.isLoggedIn()) {
                    ((MainActivity) activity).showLoginFragment();
                    return;
                }
                // The flag flips in memory before anything is stored. For example, false becomes
                // true, the collect icon and toast appear, and then collect writes the row. The
                // flag stays flipped even if storing fails.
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
     * Links the row's script to the current BaseApplication.userInfo and writes it with
     * saveOrUpdate.
     */
    public void collect(int position, View view) {
        ScriptEntity scriptEntity = (ScriptEntity) getItem(position);
        ScriptCollectEntity scriptCollectEntity = new ScriptCollectEntity();
        scriptCollectEntity.setScriptEntity(scriptEntity);
        scriptCollectEntity.setUserInfoEntity(BaseApplication.userInfo);
        try {
            ScriptCollectBiz.saveOrUpdate(activity, scriptCollectEntity);
        } catch (DbException e) {
            // A DbException is only printed, so the listener below is still told about the
            // collect.
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onCollect(position);
        }
    }


    /**
     * Deletes by user id and script id. Relies on the caller's login check for userInfo to
     * be set.
     */
    public void cancelCollect(int position, View view) {
        ScriptEntity scriptEntity = (ScriptEntity) getItem(position);
        try {
            ScriptCollectBiz.delete(activity, BaseApplication.userInfo.getUserId(), scriptEntity.getScriptId());
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Runs whether or not the delete succeeded and passes the row position, not the entity.
        if (listener != null) {
            listener.onCancelCollect(position);
        }
    }

    /**
     * Sends the whole entity under the key intent_script, so ScriptWorksActivity receives a
     * serialized copy.
     */
    public void onWorksClick(int position, View view) {
        ScriptEntity scriptEntity = (ScriptEntity) getItem(position);
        Intent intent = new Intent(activity, ScriptWorksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_script", scriptEntity);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(activity, intent);
    }

    /**
     * There is no download status check here, so a tap on a row with status 1 or 2 still reaches
     * the listener.
     */
    protected void leftImgOnClick(View view, int position) {
        ScriptEntity scriptEntity = getList().get(position);
        if (loadScriptListener != null) {
            loadScriptListener.loadScript(scriptEntity);
        }
    }

    public interface LoadScriptListener {
        void loadScript(ScriptEntity scriptEntity);
    }

    /**
     * Child views are looked up once per inflated row and reused through the row tag.
     */
    class ScriptHolder {
        ImageView img;
        TextView name;
        TextView desc;
        ImageView collect, works;
        ProgressBar progressBar;
        LinearLayout pause;
    }

}
