package com.valronor.magicmirror.utils;

import android.media.MediaRecorder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

public class MediaRecorderUtils {
    /**
     * One recorder shared by every instance. A constructor call configures it only when there is
     * none (at first, and again after stop released it), so the SurfaceView given to other
     * instances meanwhile is ignored.
     */
    static MediaRecorder mediaRecorder;
    public void start(){


        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaRecorder.start();
    }

    public void stop(){
        mediaRecorder.stop();
        // A stopped recorder is back in its initial state: release it so that the next
        // MediaRecorderUtils configures a new one for the next recording.
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public MediaRecorderUtils(SurfaceView surfaceView){
        if(mediaRecorder == null){
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source set before the output format, and the encoder, size
            // and frame rate after it.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The view must already be laid out, because before layout its width and height are 0.
            mediaRecorder.setVideoSize(surfaceView.getWidth(),surfaceView.getHeight());
            mediaRecorder.setVideoFrameRate(20);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());//预览

            mediaRecorder.setOutputFile(StorageUtils.videoDirectory()+File.separator+"1.mp4");

        }

    }
}
