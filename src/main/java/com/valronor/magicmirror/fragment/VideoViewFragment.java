/*
 * Plays a video file from the app's video directory in a VideoView with standard media controls.
 * Each onCreateView builds a new view and controller and points the player at the fixed path.
 * Nothing here starts playback; the user starts it from the controller.
 */
package com.valronor.magicmirror.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.StorageUtils;

import java.io.File;

/**
 * 视频
 */
public class VideoViewFragment extends BaseFragment {

    VideoView videoView;
    MediaController mediaController;


    /**
     * The path is fixed when the fragment is constructed and is made of the video directory, a
     * separator and a set file name.
     */
    String videoPath = StorageUtils.videoDirectory()+ File.separator+"AEC3B2C2-A8B3-4311-BF1C-376D5C80A6AE_20160220135038.mp4";
    public VideoViewFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_video, null ,false);

        videoView = (VideoView)view.findViewById(R.id.videoView);

        mediaController = new MediaController(getActivity());
        // The view and the controller are linked in both directions, so the controller's buttons
        // drive this VideoView.
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);

        videoView.setVideoURI(Uri.parse(videoPath));
        // Takes focus so the video view can receive key events.
        videoView.requestFocus();

        return view;
    }
}
