/*
 * Previews one material video on a SurfaceView with a seek bar, play button and cover image. The
 * host sets the id, video URL, thumbnail and autoPlay before the surface exists; surfaceCreated
 * then makes the MediaPlayer and, with autoPlay on, calls play. A URL containing "http" plays the
 * local file for the material id if one exists. Otherwise the video is downloaded, after a confirm
 * dialog unless the network type is 4, and the finished file is opened in an external viewer. Any
 * other URL is played as a local path through prepareAsync and onPrepared.
 */
package com.valronor.magicmirror.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.download.DownloadTask;
import com.valronor.magicmirror.download.FileDownloader;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.NetworkUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.valronor.magicmirror.widget.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerFragment extends BaseFragment implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener
{
    int materialId;
    String videoUrl;
    String thumbUrl;

    SeekBar seekBar;
    ImageView playButton;
    ImageView coverImage;
    ProgressBar loadingBar;
    RoundProgressBar progressBar;

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;
    MediaProgressThread progressThread;

    boolean autoPlay = false;

    Handler handler = new MediaPlayerHandler(this);


    /**
     * Receives the amount read and the total. The first call swaps the spinner for the round bar.
     * The max changes only when the total differs, so 0 of 1000 sets the max to 1000 and later
     * calls with 1000 leave it alone.
     */
    final void updateProgress(int hasRead, int totalSize)
    {
        loadingBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(hasRead);
        if (progressBar.getMax() != totalSize)
        {
            progressBar.setMax(totalSize);
        }
    }

    private void playOrDownload()
    {
        String saveFilePath = StorageUtils.videoFile(materialId);
        // The file path depends only on materialId, so a finished download is played from disk on
        // later calls.
        if (new File(saveFilePath).exists())//本地文件已经存在
        {
            playLocal(saveFilePath);
        }
        else if (NetworkUtils.getNetworkType(getActivity()) != 4)//网络类型不为4时先确认是否下载
        {
            // Confirm and cancel are handled by listener objects bound to this fragment, and
            // nothing downloads until the user answers.
            new AlertDialog.Builder(getActivity()).setTitle(R.string.constant_notice).setMessage(R.string.alert_for_download)
                    .setPositiveButton(R.string.constant_confirm, new MediaPlayerConfirmListener(this)).setNegativeButton(R.string.constant_cancel, new MediaPlayerCancelListener(this)).show();
        }
        else//直接下载
        {
            downloadVideo();
        }
    }

    private void playLocal(String localPath)
    {
        playButton.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        try
        {
            // reset returns the player to its idle state so a new data source can be set after
            // earlier playback or stopPlayback.
            mediaPlayer.reset();
            FileInputStream fis = null;
            File videoFile = new File(localPath);
            if (videoFile.exists())
            {
                fis = new FileInputStream(videoFile);
                mediaPlayer.setDataSource(fis.getFD());
                fis.close();
            }
            // Asynchronous: playback starts in onPrepared, not here.
            mediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final void downloadVideo()
    {
        playButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        String url = videoUrl;
        String savedPath = StorageUtils.videoFile(materialId);
        // A single task keyed by materialId. The ".temp" suffix is passed to the downloader
        // alongside the final path.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setScriptId(materialId);
        downloadTask.setUrl(url);
        downloadTask.setSuffix(".temp");
        downloadTask.setPath(savedPath);

        List<DownloadTask> downloadTasks = new ArrayList<>();
        downloadTasks.add(downloadTask);

        FileDownloader downloader = new FileDownloader(downloadTasks);
        // Progress and completion come back through this callback object, which holds this
        // fragment.
        downloader.setCallback(new MediaPlayerDownloadCallback(this));
        downloader.start();
    }

    /**
     * The finished download is not played in this player but handed to an external viewer; a
     * failed one (no path) only gives the play button back.
     */
    final void onDownloadDone(String localPath)
    {
        loadingBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        if (localPath != null)
        {
            openExternal(localPath);
        }
    }

    private void openExternal(String localPath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + localPath);
        intent.setDataAndType(uri, "video/*");
        this.startActivity(intent);
    }

    public void play()
    {
        // Returns early when there is no URL or the video is already playing. The check is a
        // substring test, so any URL containing "http" takes the download path.
        if (TextUtils.isEmpty(videoUrl))
        {
            return;
        }
        // Must run after surfaceCreated, since the player is created there.
        if (mediaPlayer.isPlaying())
        {
            return;
        }
        if (videoUrl.contains("http"))
        {
            playOrDownload();
        }
        else
        {
            playLocal(videoUrl);
        }
    }

    public void setMaterialId(int materialId)
    {
        this.materialId = materialId;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    public void setAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
    }

    public void stopPlayback()
    {
        // Stops without releasing the player. It must be reset before playing again, which
        // playLocal does.
        mediaPlayer.stop();
        seekBar.setProgress(0);
        playButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.material_preview_video_play:
                play();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Returns the UI to its idle state: the cover and play button are shown again and the bar
        // is at zero.
        seekBar.setProgress(0);
        playButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.layout_video_preview, null, false);

        surfaceView = (SurfaceView) rootView.findViewById(R.id.material_preview_video_surface);
        seekBar = (SeekBar) rootView.findViewById(R.id.material_preview_video_progressBar);
        playButton = (ImageView) rootView.findViewById(R.id.material_preview_video_play);
        playButton.setOnClickListener(this);
        coverImage = (ImageView) rootView.findViewById(R.id.material_preview_video_cover);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.material_preview_video_loadingbar);
        progressBar = (RoundProgressBar) rootView.findViewById(R.id.material_preview_video_progressbar);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Without a thumbnail, the cover is a frame taken from the video URL. A thumbnail URL that
        // does not contain "http" leaves the cover unset.
        if (TextUtils.isEmpty(thumbUrl))
        {
            coverImage.setImageBitmap(MediaUtils.getVideoFrame(videoUrl));
        }
        else
        {
            if (thumbUrl.contains("http"))
            {
                ImageLoader.getInstance().displayImage(thumbUrl, coverImage, ImageLoaderHelper.createDisplayOptions(), null);
            }
        }
        return rootView;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // The seek bar range is the duration in milliseconds; MediaProgressThread is started when
        // playback first begins and runs until the fragment is destroyed.
        int duration = mp.getDuration();
        seekBar.setMax(duration);
        seekBar.setProgress(0);
        mediaPlayer.start();

        if (progressThread == null)
        {
            progressThread = new MediaProgressThread(this);
            progressThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A new player is made each time the surface is created, so the player exists only once
        // there is a display; the previous surface's player is released first.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 这里声音用Music
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnBufferingUpdateListener(this); // 监听缓冲
        mediaPlayer.setOnPreparedListener(this); // 准备好了.
        mediaPlayer.setOnCompletionListener(this); // 监听播放完毕.
        if (autoPlay)
        {
            // surfaceCreated runs again whenever the surface is recreated, so with autoPlay on,
            // playback is attempted again then.
            play();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // surfaceDestroyed does nothing, so the player lives until the surface is recreated or the
        // fragment is destroyed here.
        if (progressThread != null)
        {
            progressThread.interrupt();
        }
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }
    }
}
