/*
 * Hosts the camera screen: a preview child fragment that applies filters, masks and glasses, plus
 * three bottom panels that share one container and are swapped with show and hide. onCreateView
 * builds everything once and caches the root view, and the show*Page methods keep exactly one
 * panel visible. Selections arrive through onSelected, which applies the mask or glasses to the
 * preview and records faceId and glassesId. takePhoto and the startRecording/finishRecording pair
 * name their output files from those ids, and finishRecording opens the video in
 * PhotoPreviewActivity.
 */
package com.valronor.magicmirror.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.FilterAdapterEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.PhotoPreviewActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.AppPreferences;
import com.valronor.magicmirror.utils.DateUtils;
import com.valronor.magicmirror.utils.ImageFileNames;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.galvavan.frame.utils.ActivityUtils;
import com.beltelor.qiwei.FilterEnum;
import com.beltelor.qiwei.QiWeiFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Camera fragment that displays list of items &
 * current preview fragment
 */
public class CameraFragment extends BaseFragment implements CameraSelectCallback {

    View rootView;
    FrameLayout previewContainer;
    ImageView swipeHint;
    ImageView recordHint;
    QiWeiFragment previewFragment;
    CameraSwitchFragment switchFragment;
    PhotoAndVideoFragment photoVideoFragment;
    FilterFragment filterFragment;
    LoadingFragment loadingFragment;
    FragmentManager fragmentManager;

    /**
     * Timestamp-named file that the current recording writes to. finishRecording renames it, and
     * the next startRecording overwrites the field.
     */
    String videoPath;
    SoundPool soundPool;

    // save the template and glasses ids selected
    // if template is selected by user, then faceId > 0
    // if glasses is selected by user, then glassesId > 0
    // both faceId and glassesId cannot be greater than 0 at the same time
    int faceId = 0;
    int glassesId = 0;
    /**
     * Face ids used during one recording: the id current at startRecording plus each mask picked
     * while recording. finishRecording turns them into the video name and clears the list.
     */
    List<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * The order of this list sets both the preview's filter order and the filter panel's item
     * order, since initFilters and addFilterFragment both build from it.
     */
    List<FilterEnum> filterEnums = new ArrayList<FilterEnum>();

    public void switchCamera() {
        previewFragment.switchCamera();
    }

    public void addPreviewFragment() {
        // Committed in its own transaction before initFilters, which calls setFilters on this
        // instance. Gestures on the preview go to CameraFragmentListener.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        previewFragment = new QiWeiFragment();
        previewFragment.setGestureListener(new CameraFragmentListener(this));
        transaction.add(R.id.preview_container, previewFragment);
        transaction.commit();
    }

    public void addPhotoVideoFragment(FragmentTransaction transaction) {
        photoVideoFragment = new PhotoAndVideoFragment();
        photoVideoFragment.setListener(new CameraEventListener(this));
        // Added without a hide call, unlike the switch and filter panels, so this is the panel
        // visible when the screen opens.
        transaction.add(R.id.content_container, photoVideoFragment);
    }

    private void addFilterFragment(FragmentTransaction transaction) {
        // Each enum in filterEnums becomes one item with a label and a drawable, in list order,
        // and enums with no case here are skipped. NO_FILTER is the only item built with the extra
        // true argument.
        List<FilterAdapterEntity> items = new ArrayList<FilterAdapterEntity>();
        for (FilterEnum filterEnum : filterEnums) {
            switch (filterEnum) {
                case INKWELL:
                    items.add(new FilterAdapterEntity("黑白", R.drawable.bg_drawable_filter_white_black));
                    break;
                case NO_FILTER:
                    items.add(new FilterAdapterEntity("原图", R.drawable.bg_drawable_filter_original, true));
                    break;
                case RGB_1:
                    items.add(new FilterAdapterEntity("冷艳", R.drawable.bg_drawable_filter_green_1));
                    break;
                case RGB_4:
                    items.add(new FilterAdapterEntity("暖秋", R.drawable.bg_drawable_filter_light_yellow));
                    break;
                case RGB_5:
                    items.add(new FilterAdapterEntity("时尚", R.drawable.bg_drawable_filter_brown));
                    break;
                case RGB_6:
                    items.add(new FilterAdapterEntity("回忆", R.drawable.bg_drawable_filter_pink));
                    break;
                case RGB_7:
                    items.add(new FilterAdapterEntity("午后", R.drawable.bg_drawable_filter_dark_green));
                    break;
                case RGB_8:
                    items.add(new FilterAdapterEntity("热情", R.drawable.bg_drawable_filter_warm));
                    break;
                default:
                    break;
            }
        }

        filterFragment = new FilterFragment();
        filterFragment.setFilterItems(items);
        filterFragment.setListener(new CameraActionListener(this));
        transaction.add(R.id.content_container, filterFragment);
        transaction.hide(filterFragment);
    }

    public void addSwitchFragment(FragmentTransaction transaction) {
        switchFragment = new CameraSwitchFragment();
        switchFragment.setItemListener(this);
        switchFragment.setHeaderListener(new CameraCallback(this));
        transaction.add(R.id.content_container, switchFragment);
        // Item taps on this panel come back to onSelected through the CameraSelectCallback this
        // class implements, while header taps go to CameraCallback. The panel starts hidden until
        // showSwitchPage runs.
        transaction.hide(switchFragment);
    }

    private void initFilters() {
        filterEnums.add(FilterEnum.NO_FILTER);
        filterEnums.add(FilterEnum.INKWELL);
        filterEnums.add(FilterEnum.RGB_1);
        filterEnums.add(FilterEnum.RGB_4);
        filterEnums.add(FilterEnum.RGB_5);
        filterEnums.add(FilterEnum.RGB_6);
        filterEnums.add(FilterEnum.RGB_7);
        filterEnums.add(FilterEnum.RGB_8);
        // Must follow addPreviewFragment, because it uses previewFragment.
        previewFragment.setFilters(filterEnums);
    }

    private void updateTipHints() {
        // At most one hint shows. The swipe hint shows until its tip flag is set, and after that
        // the record hint shows until the record tip is set.
        if (!AppPreferences.isTipHuadong(getActivity())) {
            swipeHint.setVisibility(View.VISIBLE);
        } else if (!AppPreferences.isTipRecord(getActivity())) {
            recordHint.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Built only on the first call. Later calls return the cached view and skip re-adding
            // the child fragments and reloading the sound.
            rootView = inflater.inflate(R.layout.fragment_camera, null);
            previewContainer = (FrameLayout)rootView.findViewById(R.id.preview_container);
            swipeHint = (ImageView)rootView.findViewById(R.id.iv_camera);
            recordHint = (ImageView)rootView.findViewById(R.id.iv_album);

            fragmentManager = getChildFragmentManager();
            addPreviewFragment();
            initFilters();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // One transaction adds all three panels to content_container, and only the photo/video
            // panel stays visible.
            addSwitchFragment(transaction);
            addPhotoVideoFragment(transaction);
            addFilterFragment(transaction);
            transaction.commit();

            // Pool of up to 10 streams. The single system sound loaded here is the sample that
            // playShutterSound plays by ID 1.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(BaseApplication.context, R.raw.system_sound, 1);
            updateTipHints();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager wm = (WindowManager) BaseApplication.context.getSystemService(Context.WINDOW_SERVICE);
        // Runs on every resume so the preview box follows the display width. For a width of 1080
        // px the height becomes 1440.
        final int width = wm.getDefaultDisplay().getWidth();
        previewContainer.getLayoutParams().height = (int)(width * 4.0 / 3.0);    // height is 4/3 of the width
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pool created in onCreateView.
        soundPool.release();
    }

    public void playShutterSound() {
        // Arguments are sound ID 1, full left and right volume, priority 0, no loop and normal
        // rate. ID 1 is the first sample loaded into this pool.
        soundPool.play(1, 1, 1, 0, 0, 1);
    }

    public void applyGlasses(int position, GlassesEntity entity) {
        // These three apply methods only forward to the switch panel, so onCreateView must have
        // run first.
        switchFragment.setGlassesAt(position, entity);
    }

    public void applyMaterial(MaterialEntity entity) {
        switchFragment.showMaterial(entity);
    }

    public void applyTemplate(int position, TemplateEntity entity) {
        switchFragment.setTemplateAt(position, entity);
    }

    // play shutter sound, show loading & capture the photo to a file
    final void takePhoto() {
        playShutterSound();
        final String fileName = StorageUtils.photoDirectory() + File.separator + createPhotoFileName();
        // The loading dialog goes up before the capture so it covers the save. hideLoading
        // dismisses it and expects showLoading to have created it.
        showLoading();
        previewFragment.takePhoto(fileName, new PhotoSavedListener(this, fileName));
    }

    final void startRecording() {
        videoPath = StorageUtils.videoDirectory() + File.separator + createVideoFileName();
        // The current faceId is added at the start, even when it is 0 because glasses are on, so
        // the list begins with the selection in effect when recording began.
        previewFragment.startRecording(videoPath);
        selectedIds.add(faceId);
    }

    final void finishRecording() {

        previewFragment.stopRecording();
        // Recording is stopped before the rename. The timestamp file is then renamed to a name
        // built from the face ids used, and the list is cleared so the next recording starts
        // empty.
        String videoName = ImageFileNames.buildFileName(selectedIds);
        final String videoPathFinal = StorageUtils.videoDirectory() + File.separator + videoName;
        MediaUtils.renameFile(videoPath, videoPathFinal);
        selectedIds.clear();

        // preview what user has recorded as a video
        Intent videoPreview = new Intent(getActivity(), PhotoPreviewActivity.class);
        // The preview receives the renamed path; videoPath still names the old file.
        videoPreview.putExtra("photoLocal", videoPathFinal);
        videoPreview.putExtra("type", 1);
        ActivityUtils.startActivity(getActivity(), videoPreview);
    }


    private void showLoading() {
        // One dialog instance is reused across captures.
        if(loadingFragment == null) {
            loadingFragment = new LoadingFragment();
        }
        loadingFragment.show(fragmentManager,"loadingFragment");
    }

    final void hideLoading() {
        loadingFragment.dismiss();
    }

    private String createPhotoFileName() {
        Date curDate = new Date();
        // The pattern gives the year through the seconds, then the milliseconds, and a format
        // failure leaves the date empty. With mask 12 selected the name is "12_0_<timestamp>.jpg";
        // with glasses 7 it is "0_7_<timestamp>.jpg".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String date = "";
        try {
            date = formatter.format(curDate);
        } catch (Exception e) {
        }
        return faceId + "_" + glassesId + "_" + date + ".jpg";
    }

    private String createVideoFileName() {
        // Video names carry no ids yet; finishRecording replaces this name.
        String date = DateUtils.formatDate(new Date(), "yyyyMMddHHmmssSS");
        return date + ".mp4";
    }

    public void showSwitchPage() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations must be set before show and hide for those calls to use them. Each of the
        // three page methods shows one panel and hides the other two.
        transaction.setCustomAnimations(R.anim.camera_bg_appear, R.anim.camera_bg_dismiss);
        transaction.show(switchFragment);
        transaction.hide(photoVideoFragment);
        transaction.hide(filterFragment);
        transaction.commit();
    }

    public void showFilterPage() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.camera_bg_appear, R.anim.camera_bg_dismiss);
        transaction.show(filterFragment);
        transaction.hide(photoVideoFragment);
        transaction.hide(switchFragment);
        transaction.commit();
    }

    public void showPhotoVideoPage() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.setCustomAnimations(R.anim.bottom_to_head, R.anim.head_to_bottom);
        transaction.show(photoVideoFragment);
        transaction.hide(switchFragment);
        transaction.hide(filterFragment);
        transaction.commit();
    }

    @Override
    public void onSelected(CameraSelectEntity entity) {
        // A non-empty face image url marks a template, which is applied as a mask from the file
        // stored under its id. Any other item is glasses, drawn from its leg, lens and frame
        // files. Setting one id and zeroing the other keeps at most one of them above 0.
        if (!TextUtils.isEmpty(entity.getFaceImgUrl())) {
            final String fileName = StorageUtils.maskFile(entity.getId());
            previewFragment.showMask(fileName);
            faceId = entity.getId();
            glassesId = 0;
            // Only masks picked mid-recording join selectedIds; glasses picked while recording are
            // not added.
            if (photoVideoFragment.isRecording()) {
                selectedIds.add(faceId);
            }
        } else {
            final String legName = StorageUtils.glassesFile(entity.getId());
            final String lensName = StorageUtils.lensFile(entity.getId());
            final String frameName = StorageUtils.frameFile(entity.getId());
            previewFragment.showGlasses(legName, lensName, frameName);
            glassesId = entity.getId();
            faceId = 0;
        }
    }

    // hides the swipe hint if shown, then selects the switch item at the index
    void selectSwitchPage(int index) {
        // Using the switch page once hides the swipe hint for good by saving its flag. It then
        // shows the record hint if that tip is still unset, the same order as
        // updateTipHints.
        if (swipeHint.getVisibility() == View.VISIBLE) {
            swipeHint.setVisibility(View.GONE);
            AppPreferences.setTipHuadong(getActivity(), true);
            if (!AppPreferences.isTipRecord(getActivity())) {
                recordHint.setVisibility(View.VISIBLE);
            }
        }
        switchFragment.selectItemAt(index);
    }
}
