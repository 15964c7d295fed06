package com.beltelor.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

/**
 * The video track: an H.264 encoder fed through its input Surface, at the size it is given.
 * The render thread draws each frame into that surface (through an EglSurface) and calls
 * frameAvailableSoon so the encoder's output is drained.
 */
public class RecordSurfaceSink extends VideoRecorder.Track {
    private static final String MIME_TYPE = "video/avc";
    private final int width;
    private final int height;
    private Surface inputSurface;

    /**
     * @param onStopped run on the encoder thread once the track is finished, or null
     */
    public RecordSurfaceSink(VideoRecorder recorder, Runnable onStopped, int width, int height) {
        super(recorder, onStopped);
        this.width = width;
        this.height = height;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (RuntimeException e) {
            codec.release();
            throw new IOException("video encoder " + width + "x" + height + " unavailable", e);
        }
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * A frame is being drawn into the input surface.
     */
    public void frameAvailableSoon() {
        signal();
    }

    @Override
    public void run() {
        try {
            while (awaitFrame()) {
                drain(false);
            }
            codec.signalEndOfInputStream();
            drain(true);
        } catch (Exception e) {
            Log.e("RecordSurfaceSink", "encoding stopped", e);
        } finally {
            finish();
        }
    }
}
