/*
 * Shows a short work's details and lets the user like, report and share it. onCreate reads the
 * content id, sets the share image path in the cache directory, builds the views and requests the
 * detail over HTTP. bindDetail fills the screen from a loaded detail: a preview image or a video
 * player, author, time and like count. It then starts a background load of the templates by mask
 * id. Like and report need login and a loaded detail, and sharing reuses one dialog fragment.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.entity.WorkDetailEntity;
import com.valronor.business.http.LikeHttp;
import com.valronor.business.http.ReportHttp;
import com.valronor.business.http.WorksHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.TemplateGridAdapter;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.MediaPlayerFragment;
import com.valronor.magicmirror.fragment.ShareDialogFragment;
import com.valronor.magicmirror.utils.DateUtils;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.utils.StorageUtils;
import com.valronor.magicmirror.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频作品详情与分享
 */
public class WorkDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same object as this, set first in onCreate; TemplateLoadTask uses it as the context for
     * its database query.
     */
    Activity hostActivity;

    int contentId;  //分享的短视频Id

    ImageView closeButton;
    CircleImageView headImage;

    /* 图片控件只支持图片，视频的正确显示需要使用其他控件 */
    ImageView previewImage;

    ImageView praiseIcon;
    ImageView reportIcon;

    TextView shareText;
    TextView praiseCountText;
    TextView reportText;

    TextView nickNameText;
    TextView updateTimeText;

    FrameLayout videoContainer;

    ListView templateList;
    TemplateGridAdapter templateAdapter;

    FragmentManager fragmentManager;

    String shareImagePath = "";   //分享图片路径

    Handler handler = new WorkDetailHandler(this);

    /**
     * Shared with the adapter and cleared and refilled in place by TemplateLoadTask, so it must
     * not be replaced by a new list.
     */
    List<TemplateEntity> templates = new ArrayList<>();
    /**
     * Null until bindDetail receives a non-null detail; like and report do nothing while it is
     * null.
     */
    WorkDetailEntity workDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = this;

        setContentView(R.layout.activity_work_detail);

        fragmentManager = getSupportFragmentManager();

        // Falls back to 0 when the intent has no id. The same id also names the share image file,
        // so id 42 gives 42.png in the cache directory.
        contentId = getIntent().getIntExtra("intent_contentid", 0);

        shareImagePath = StorageUtils.cacheDirectory() + File.separator + this.contentId + ".png";

        // The adapter is built over the same templates list, so in-place changes appear after
        // notifyDataSetChanged.
        templateAdapter = new TemplateGridAdapter(this, templates);

        // The views are looked up before the detail is requested, because bindDetail writes into
        // them.
        initViews();
        loadWorkDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

        WindowManager wm = (WindowManager) BaseApplication.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // Both display areas get a height of four thirds of the screen width on each resume; a 720
        // px wide screen gives 960 px.
        previewImage.getLayoutParams().height = (int) (4.0 * width / 3.0);

        videoContainer.getLayoutParams().height = (int) (4.0 * width / 3.0);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {

        closeButton = (ImageView) findViewById(R.id.img_close);
        headImage = (CircleImageView) findViewById(R.id.nwd_head_image);

        //点赞按钮
        praiseIcon = (ImageView) findViewById(R.id.nwd_appraise_icon);
        //举报按钮
        reportIcon = (ImageView) findViewById(R.id.nwd_report_icon);
        previewImage = (ImageView) findViewById(R.id.nwd_preview_cover);
        shareText = (TextView) findViewById(R.id.nwd_share_button);
        praiseCountText = (TextView) findViewById(R.id.nwd_appraise_count);
        reportText = (TextView) findViewById(R.id.nwd_report_text);
        nickNameText = (TextView) findViewById(R.id.nwd_nick_name);
        updateTimeText = (TextView) findViewById(R.id.nwd_update_time);
        videoContainer = (FrameLayout) findViewById(R.id.nwd_video_container);

        closeButton.setOnClickListener(this);

        praiseIcon.setOnClickListener(this);  //点赞
        reportIcon.setOnClickListener(this);  //投诉
        shareText.setOnClickListener(this);   //分享

        praiseCountText.setOnClickListener(this);

        reportText.setOnClickListener(this);

        templateList = (ListView) findViewById(R.id.nwd_template_list);
        templateList.setDivider(null);

        // setDivider(null) resets the divider height, so the height is set after it.
        templateList.setDividerHeight(5);
        templateList.setAdapter(templateAdapter);
    }

    /**
     * 绑定短视频详情信息
     *
     * @param detail
     */
    final void bindDetail(WorkDetailEntity detail) {

        // A null detail closes the screen.
        if (detail == null) {
            finish();
            return;
        }

        workDetail = detail;

        /* 显示图片或者视频播放器 */
        if(detail.getType() == 0) {

            // This branch is taken only for type 0: the image view is shown and loaded with a
            // listener bound to this screen. Every other type takes the video branch.
            previewImage.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(detail.getPreviewImageUrl(), previewImage,
                    ImageLoaderHelper.createDisplayOptions(), new WorkDetailImageListener(this));

        } else {

            previewImage.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            MediaPlayerFragment playerFragment = new MediaPlayerFragment();
            playerFragment.setVideoUrl(workDetail.getContentUrl());
            // The player gets the content URL, the content id as its material id, and the preview
            // image as its thumbnail.
            playerFragment.setMaterialId(contentId);
            playerFragment.setThumbUrl(detail.getPreviewImageUrl());

            // Each bindDetail call with a non-zero type adds one more player fragment to the
            // container.
            fragmentManager.beginTransaction().add(R.id.nwd_video_container, playerFragment).commit();
        }

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(detail.getHeadImageUrl(), headImage, ImageLoaderHelper.createDisplayOptions());

        nickNameText.setText(detail.getNickName());
        updateTimeText.setText(DateUtils.formatDate(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));

        // The count is written as text, and togglePraise later parses it back.
        praiseCountText.setText("" + detail.getPraiseCount());

        // Only a liked detail changes the icon here; otherwise the icon is left as it is.
        if (detail.isPraise()) {
            praiseIcon.setImageResource(R.drawable.video_praise_selected);
        }

        loadTemplates(detail.getMaskIds(), detail.getGlassesIds());
    }

    /**
     * 加载作品包含的模板数据
     *
     * @param maskIds
     * @param glassesIds
     */
    private void loadTemplates(List<Integer> maskIds, List<Integer> glassesIds) {

        // Runs the lookup for the mask ids as an AsyncTask; when it finishes, its results replace
        // the template list.
        new TemplateLoadTask(this).execute(maskIds);
    }

    /**
     * 加载作品详细数据
     */
    private void loadWorkDetail() {

        WorkDetailCallback workDetailCallback = new WorkDetailCallback(this);

        // The user id is read from BaseApplication.userInfo whether or not the user is logged in,
        // so that field must not be null when the screen opens.
        WorksHttp.getWorkDetail(BaseApplication.userInfo.getUserId(), contentId, workDetailCallback);
    }

    /**
     * 切换点赞状态
     */
    private void togglePraise() {

        if (!BaseApplication.isLoggedIn()) {
            requestLogin();
        } else if (workDetail != null) {
            // Before the detail has arrived there is nothing to like, so the tap does nothing.
            // The flag is flipped first, so the branch below acts on the new state.
            workDetail.setIsPraise(!workDetail.isPraise());

            // The current count is parsed back from the label; "12" becomes 13 after a like or 11
            // after an unlike. A label that is not a number throws NumberFormatException.
            int count = Integer.parseInt("" + praiseCountText.getText());

            if (workDetail.isPraise()) {
                // No callback is passed, so the icon and count change here without waiting for the
                // server's answer.
                LikeHttp.like(BaseApplication.userInfo.getUserId(), workDetail.getContentId(), null);

                praiseIcon.setImageResource(R.drawable.video_praise_selected);
                praiseCountText.setText("" + (count + 1));
            } else {
                LikeHttp.unlike(BaseApplication.userInfo.getUserId(), workDetail.getContentId(), null);
                praiseIcon.setImageResource(R.drawable.video_praise_unselected);
                praiseCountText.setText("" + (count - 1));
            }
        }
    }

    /**
     * 举报短视频
     */
    private void reportWork() {

        if (!BaseApplication.isLoggedIn()) {
            requestLogin();
        } else if (workDetail != null) {
            // As in togglePraise, a tap before the detail has arrived does nothing.
            WorkDetailReportCallback callback = new WorkDetailReportCallback(this);
            ReportHttp.report(BaseApplication.userInfo.getUserId(), workDetail.getContentId(), callback);
        }
    }

    /**
     * 分享到第三方平台
     */
    ShareDialogFragment shareDialog;

    /**
     * The dialog is created once and then reused, so its image path is always the cached file
     * named after the content id.
     */
    private void showShareDialog() {

        if (shareDialog == null) {
            shareDialog = new ShareDialogFragment();
            shareDialog.setImagePath(shareImagePath);
        }

        shareDialog.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    @Override
    public void onClick(View view) {
        // The like icon and the like count both toggle the like, and the report icon and report
        // text both report the work.
        switch (view.getId()) {

            case R.id.img_close:
                finish();
                break;
            case R.id.nwd_appraise_icon:
                togglePraise();
                break;

            case R.id.nwd_appraise_count:
                togglePraise();
                break;

            case R.id.nwd_report_icon:
                reportWork();
                break;
            case R.id.nwd_report_text:
                reportWork();
                break;

            case R.id.nwd_share_button:
                showShareDialog();
                break;

            default:
                break;
        }
    }
}
