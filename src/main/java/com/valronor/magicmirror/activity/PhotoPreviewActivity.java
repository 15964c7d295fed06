/*
 * Previews a photo or video and lets the user publish it, keep or delete it, or cancel. onCreate
 * reads the path, media type, upload flag and source from the intent, labels the action button by
 * source, and shows the media; onResume sizes the preview to a 3:4 area. publish uploads through
 * PublishHttp with callbacks that receive this activity, or opens the share dialog when the item
 * is already uploaded. shareLocalPhoto and shareCachedPhoto pass a path and content id to
 * ShareActivity under the extra names it reads. A login requested from publish continues through
 * platformInfoOK, which calls publish again.
 */
package com.valronor.magicmirror.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.business.http.PublishHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.LoadingFragment;
import com.valronor.magicmirror.fragment.MediaPlayerFragment;
import com.valronor.magicmirror.fragment.ShareDialogFragment;
import com.valronor.magicmirror.utils.AlbumUtils;
import com.valronor.magicmirror.utils.ImageFileNames;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.galvavan.frame.entity.UserInfoEntity;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener {

	String photoPath;
	String videoThumbPath;
	String sourceType;

	
	/**
	 * 0 selects the photo path in showMedia, publish and saveToAlbum; any other value is treated
	 * as video, and photoPath then holds the video file.
	 */
	int mediaType = 0;

	LinearLayout publishLayout;
	ImageView photoView;
	
	FrameLayout videoContainer;
	
	ImageView cancelButton;
	TextView actionText;
	
	MediaPlayerFragment mediaPlayerFragment;
	

	LoadingFragment loadingFragment;
	
	/**
	 * Set to 1 when publish starts an upload and back to 0 in onUploadFailed.
	 */
	int uploadState = 0;
	/**
	 * Comes from the "isUpload" extra; when true, publish opens the share dialog instead of
	 * uploading again.
	 */
	boolean isUpload = false;
	
	Handler uploadHandler = new PhotoPreviewHandler(this);
	

	/**
	 * ShareActivity treats a non-empty "photoLocal" extra as a local file to share. This activity
	 * then finishes, so going back from ShareActivity does not return to this preview.
	 */
	final void shareLocalPhoto(int contentId) {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("photoLocal", photoPath);
		intent.putExtra("contentId", contentId);
		ActivityUtils.startActivity(mActivity, intent);
		finish();
	}	
	
	/**
	 * Only "cachePhotoPath" is sent, so in ShareActivity "photoLocal" is empty and share takes its
	 * cached-file branch, with a link built from contentId.
	 */
	final void shareCachedPhoto(int contentId, String cachePhotoPath) {		
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("cachePhotoPath", cachePhotoPath);
		intent.putExtra("contentId", contentId);
		ActivityUtils.startActivity(mActivity, intent);
		finish();			
	}
	

	
	private void bindViews() {
		publishLayout = (LinearLayout) findViewById(R.id.publish_button);
		publishLayout.setOnClickListener(this);
		
		actionText = (TextView) findViewById(R.id.action_text);
		actionText.setOnClickListener(this);
		
		cancelButton = (ImageView) findViewById(R.id.back_button);
		cancelButton.setOnClickListener(this);

		photoView = (ImageView) findViewById(R.id.photo_view);
		
		videoContainer = (FrameLayout) findViewById(R.id.video_container);
	}
	
	/**
	 * Hides both views first so only the one matching mediaType ends up visible. For a video,
	 * videoThumbPath becomes the thumbnail URL.
	 */
	private void showMedia() {
		photoView.setVisibility(View.GONE);
		videoContainer.setVisibility(View.GONE);
		if (mediaType == 0) {
			photoView.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
			photoView.setImageBitmap(bitmap);
		} else {
			videoContainer.setVisibility(View.VISIBLE);
			mediaPlayerFragment = new MediaPlayerFragment();
			// For a video, photoPath is the video file itself and goes to the player as its URL;
			// playback starts on its own once the fragment is attached.
			mediaPlayerFragment.setVideoUrl(photoPath);
			mediaPlayerFragment.setAutoPlay(true);
			mediaPlayerFragment.setThumbUrl(videoThumbPath);
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.video_container, mediaPlayerFragment);
			transaction.commit();
		}
	}
	
	/**
	 * One LoadingFragment is reused across uploads, so hideLoading dismisses the instance shown
	 * last.
	 */
	private void showLoading() {
		if (loadingFragment == null) {
			loadingFragment = new LoadingFragment();
		}
		loadingFragment.show(getSupportFragmentManager(), "loadingFragment");
	}
	
	/**
	 * Relies on showLoading having created loadingFragment first; before that the field is still
	 * null.
	 */
	private void hideLoading() {
		loadingFragment.dismiss();
	}
	
	

	//上传失败后
	final void onUploadFailed() {
		// Closes the loading dialog that publish opened before the request.
		hideLoading();		
		uploadState = 0;
		
		Toast.makeText(this, "视频发布失败，请重新发布", Toast.LENGTH_LONG).show();
	}
	

	
	/**
	 * The thumbnail path is built the same way as in saveVideoThumb, so both must change
	 * together. For ".../a.mp4" it is the getJpgName result for "a.mp4" under videoDirectory().
	 */
	private void deleteTempFiles() {
		// Each file is deleted only if it exists, so a missing video or thumbnail is simply
		// skipped.
		File file = new File(photoPath);
		if (file.exists()) {
			file.delete();
		}
		
		String name = photoPath.substring(photoPath.lastIndexOf(File.separator) + 1);
		String jpgName = ImageFileNames.getJpgName(name);
		String thumbPath = StorageUtils.videoDirectory();
		thumbPath += File.separator + jpgName;
		File thumbFile = new File (thumbPath);
		if (thumbFile.exists()) {
			thumbFile.delete();
		}
	}
	
	private void saveToAlbum() {
		// Photos are copied to the album through AlbumUtils. For a video only a JPEG frame is
		// written under videoDirectory(); the video itself is not passed to the album here.
		if (mediaType == 0) {
			AlbumUtils.saveImage(this, new File(photoPath));
		} else {
			saveVideoThumb();
		}
	}
	
	/**
	 * Names the thumbnail after the video: the part of photoPath after the last separator, e.g.
	 * "a.mp4" from ".../a.mp4", goes through getJpgName and is placed under videoDirectory(). A
	 * frame is taken from the video, saved there as JPEG, and the path is returned so publish can
	 * upload it.
	 */
	private String saveVideoThumb() {
		String name = photoPath.substring(photoPath.lastIndexOf(File.separator) + 1);
		String jpgName = ImageFileNames.getJpgName(name);
		String thumbPath = StorageUtils.videoDirectory();
		thumbPath += File.separator + jpgName;
		Bitmap bitmap = MediaUtils.getVideoFrame(photoPath);
		MediaUtils.saveBitmap(bitmap, thumbPath, Bitmap.CompressFormat.JPEG);
		
		return thumbPath;
	}
	

	private void showShareDialog() {
		ShareDialogFragment dialogFragment = new ShareDialogFragment();
		dialogFragment.setImagePath(photoPath);
		dialogFragment.show(getSupportFragmentManager(), "ShareDialogFragment");		
	}
	
	
	/**
	 * 点击发布操作
	 */
    public void publish() {
    	
		// Any playing preview stops first, whether the tap ends in a login request or an upload.
		if (mediaPlayerFragment != null) {
			mediaPlayerFragment.stopPlayback();
		}
    	
    	// Without a login, requestLogin starts the login flow, and platformInfoOK calls publish
    	// again afterwards to carry on.
    	if (!BaseApplication.isLoggedIn()) {
			requestLogin();
		} else {
			
			if (isUpload) {
				showShareDialog();
			} else {
	    		// The loading dialog opens before the request; on failure onUploadFailed closes
	    		// it.
	    		showLoading();
	    		uploadState = 1;
	    		
	    		if (mediaType == 0) {			 			
	    			// The file name, e.g. "x.jpg" from ".../x.jpg", supplies the leading id and
	    			// the count through ImageFileNames for the photo upload.
	    			String name = photoPath.substring(photoPath.lastIndexOf(File.separator) + 1, photoPath.length());
	    			PublishHttp.saveContentPhoto(photoPath, BaseApplication.userInfo.getUserId(), ImageFileNames.getLeadingId(name), ImageFileNames.getCount(name), new PhotoPreviewCallback(this));
	    					
	    		} else {
	    			// The thumbnail is written to disk before the upload and its path kept in
	    			// videoThumbPath, because saveContentVideo is given that path along with the
	    			// video.
	    			videoThumbPath = saveVideoThumb();
	    			int[] leadIds = ImageFileNames.parseIdArray(photoPath.substring(photoPath.lastIndexOf(File.separator) + 1, photoPath.length()));
	    			int duration = MediaUtils.getVideoDuration(photoPath);
	    			PublishHttp.saveContentVideo(photoPath, videoThumbPath, BaseApplication.userInfo.getUserId(), duration, leadIds, new PhotoPreviewVideoCallback(this));
	    		}
			}		
		}    	
    }
    
    
    public void saveAndOpenWorks() {
    	
		if (mediaPlayerFragment != null) {
			mediaPlayerFragment.stopPlayback();
		}
		
		// Compares against the label set in onCreate. The back_btn label keeps the media and saves
		// it to the album; the delete_local label, used when coming from local works, deletes the
		// file and its thumbnail. In both cases MyWorksActivity opens and this screen finishes.
		if (actionText.getText().equals(getResources().getString(R.string.back_btn))) {
			saveToAlbum();
		} else {
			deleteTempFiles();
		}
		
		Intent intent = new Intent(this, MyWorksActivity.class);
		ActivityUtils.startActivity(this, intent);
		finish();
	}

	
	@OnClick(R.id.back_button)
	public void cancel(View v) {
		// On cancel only media from the camera is deleted; items opened from elsewhere keep their
		// files.
		if (sourceType != null && sourceType.equals("fromCamera")) {
			deleteTempFiles();
		}
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.publish_button:
			publish();
			break;
		case R.id.action_text:
			saveAndOpenWorks();
			break;
		// Does the same as cancel: media from the camera is deleted before the screen closes.
		case R.id.back_button:
			if (sourceType != null && sourceType.equals("fromCamera")) {
				deleteTempFiles();
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_take_photo_preview);
		
		bindViews();
		photoPath = getIntent().getStringExtra("photoLocal");
		isUpload = getIntent().getBooleanExtra("isUpload", false);
		sourceType = getIntent().getStringExtra("fromIntent");
		mediaType = getIntent().getIntExtra("type", 0);
		// From local works the action deletes the work (saveAndOpenWorks), and its label says so.
		if (sourceType != null && sourceType.equals("fromLocalWorks")) {
			actionText.setText(getResources().getString(R.string.delete_local));
		} else {
			actionText.setText(getResources().getString(R.string.back_btn));
		}
		
		showMedia();
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		WindowManager wm = (WindowManager) BaseApplication.context.getSystemService(Context.WINDOW_SERVICE);
		// Preview height is 4/3 of the screen width, truncated to int, e.g. a width of 1080 gives
		// 1440, so photo and video fill a 3:4 portrait area.
		int height = (int) (wm.getDefaultDisplay().getWidth() * 4.0 / 3.0);

		photoView.getLayoutParams().height = height;
		videoContainer.getLayoutParams().height = height;
	}

	@Override
	public void platformInfoOK(UserInfoEntity userInfo) {
		// When BaseActivity reports the platform user info, publish runs again, so the tap that
		// needed a login goes on into the upload.
		super.platformInfoOK(userInfo);
		publish();
	}
	
	
	
}
