/*
 * Shows local works in a grid, either photos or videos as chosen by sourceType. Each resume, and
 * each time the fragment becomes visible, starts a LocalWorksLoadThread; getWorks picks the photo
 * or the video scan, and showWorks replaces the rows and toggles the empty view. Photo names give
 * one template id, which a single batch database query turns into a work name; video names are
 * parsed for id, template ids, upload flag, date and a preview image. Tapping a cell opens
 * PhotoPreviewActivity with that work's path, upload flag, type and preview path.
 */
package com.valronor.magicmirror.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.entity.WorksEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.PhotoPreviewActivity;
import com.valronor.magicmirror.adapter.WorksAdapter;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.ImageFileNames;
import com.valronor.magicmirror.utils.StorageUtils;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地作品列表
 */
public class LocalWorksFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Filled by ViewUtils.inject in onCreateView; it is null before then.
     */
    @ViewInject(R.id.local_works_gridview)
    GridView gridView;
    LinearLayout emptyView;
    WorksAdapter adapter;
    List<WorksEntity> worksList = new ArrayList<>();
    View rootView; // 缓存Fragment view
    /**
     * Must be set before the fragment resumes, since the next load reads it.
     */
    int sourceType = 1; // 作品类型：1 照片, 其他 视频
    Handler handler = new LocalWorksHandler(this);

    /**
     * 加载本地作品
     */
    private void loadWorksAsync(){
        // Each call starts a new thread, so loads may overlap.
        new LocalWorksLoadThread(this).start();
    }

    /**
     * 显示作品
     */
    void showWorks(List<WorksEntity> works){
        // A null result is ignored and the previous rows stay; an empty result clears the rows and
        // shows the empty view.
        if (works != null){
            worksList.clear();
            worksList.addAll(works);
            if (worksList.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }

            // The adapter was built over worksList itself, so refilling that list and notifying is
            // enough.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @return 获取本地照片、视频
     */
    final List<WorksEntity> getWorks(){
        // Example: sourceType 1 scans the photo directory; 0 or any other value scans the video
        // directory.
        return sourceType == 1 ? loadImageWorks() : loadVideoWorks();
    }

    /**
     * 加载本地视频
     */
    private List<WorksEntity> loadVideoWorks() {
        // listFiles returns null when the directory is missing or unreadable, and an empty list is
        // returned then.
        File[] worksFiles = new File(StorageUtils.videoDirectory()).listFiles();
        List<WorksEntity> worksList = new ArrayList<>();
        // The scan order of listFiles is not defined, so the result is sorted at the end by
        // WorksEntity's own ordering.
        if (worksFiles != null && worksFiles.length != 0) {
            for (File worksFile : worksFiles) {
                try {
                    // This is a substring test on the whole name, not an extension check.
                    if (worksFile.getName().contains("mp4")) {
                        WorksEntity worksEntity = new WorksEntity();
                        String filePath = worksFile.getAbsolutePath();
                        worksEntity.setPath(filePath);

                        // The bare file name after the last separator is what the ImageFileNames
                        // parsers read.
                        String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                        worksEntity.setWorkId(ImageFileNames.getPrefixNumber(fileName));
                        worksEntity.setMaskId(ImageFileNames.parseIdList(fileName));
                        worksEntity.setIsUpload(ImageFileNames.hasMarkBeforeExt(fileName));
                        worksEntity.setDate(ImageFileNames.getTimestamp(fileName));
                        // The preview is a jpg named from the video name in the same directory.
                        worksEntity.setPreviewUrl(StorageUtils.videoDirectory() + File.separator + ImageFileNames.getJpgName(fileName));
                        // Type 1 marks a video and type 0 a photo; the value is passed to the
                        // preview screen as "type".
                        worksEntity.setType(1);
                        worksList.add(worksEntity);
                    }
                } catch (Exception ex) {
                    // A name that any parser rejects skips only that file; the scan goes on.
                    continue;
                }
            }

            // 对作品列表排序
            Collections.sort(worksList);
        }
        return worksList;
    }

    /**
     * 加载本地照片
     */
    private List<WorksEntity> loadImageWorks() {
        File[] worksFiles = new File(StorageUtils.photoDirectory()).listFiles();
        List<WorksEntity> worksList = new ArrayList<>();

        if (worksFiles != null && worksFiles.length != 0) {
            // The ids are gathered so that template names can be looked up with one query.
            List<Integer> maskIds = new ArrayList<>(); // 模板ID
            for (File worksFile : worksFiles) {
                WorksEntity worksEntity = new WorksEntity();
                // Every file in the directory is taken,
                // with no extension filter.
                String fileName = worksFile.getName();
                int id;
                try {
                    // Only a NumberFormatException is caught here, so a name without a leading id
                    // is dropped before its id reaches the query.
                    id = ImageFileNames.getLeadingId(fileName);
                } catch (NumberFormatException ex) {
                    // A name without a leading id is skipped, as the video loop skips its strays.
                    continue;
                }
                maskIds.add(id);

                // 设置素材ID
                List<Integer> workMaskIds = new ArrayList<>();
                workMaskIds.add(id);
                worksEntity.setMaskId(workMaskIds);
                worksEntity.setIsUpload(ImageFileNames.isMarked(fileName));
                worksEntity.setDate(ImageFileNames.getDate(fileName));
                worksEntity.setPath(worksFile.getAbsolutePath());
                worksEntity.setPreviewUrl(worksFile.getAbsolutePath());
                worksEntity.setType(0);
                worksList.add(worksEntity);
            }

            // 查找模板
            List<TemplateEntity> templates = new ArrayList<>();
            // The template lookup takes the ids as strings.
            String[] strIds = new String[maskIds.size()];
            for (int i = 0; i < maskIds.size(); i++) {
                strIds[i] = String.valueOf(maskIds.get(i));
            }
            try {
                // On a database error the template list stays empty and the photos keep no name.
                templates = TemplateBiz.findByIds(BaseApplication.context, strIds);
            } catch (DbException e) {
                e.printStackTrace();
            }

            // 遍历列表，设置模板名称
            for (WorksEntity worksEntity : worksList) {
                for (TemplateEntity template : templates) {
                    // Each photo has one template id, and the first template whose id is in that
                    // list names it.
                    if (worksEntity.getMaskId().contains(template.getTemplateId())) {
                        worksEntity.setName(template.getName());
                        break;
                    }
                }
            }

            // 对作品列表排序
            Collections.sort(worksList);
        }

        return worksList;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_local_works, null);
            ViewUtils.inject(this, rootView);
            emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
            adapter = new WorksAdapter(BaseApplication.context, worksList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWorksAsync();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            loadWorksAsync();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes worksList, the same list the adapter shows.
        WorksEntity work = worksList.get(position);
        Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
        intent.putExtra("photoLocal", work.getPath());
        intent.putExtra("fromIntent", "fromLocalWorks");
        intent.putExtra("isUpload", work.isUpload());
        intent.putExtra("type", work.getType());
        intent.putExtra("videoPreviewPath", work.getPreviewUrl());
        ActivityUtils.startActivity(getActivity(), intent);
    }
}
