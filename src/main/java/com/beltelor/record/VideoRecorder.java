package com.beltelor.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes one MP4 file from encoder tracks (RecordSurfaceSink for the video, RecordTrack for the
 * sound) through a MediaMuxer. Each track joins the recorder in its constructor and encodes on a
 * thread of its own; the muxer starts once every track has its output format and is finished when
 * the last track has drained its end of stream. Time spent paused is cut out of the time stamps.
 */
public class VideoRecorder {
    private static final String TAG = "VideoRecorder";

    private final MediaMuxer muxer;
    private final List<Track> tracks = new ArrayList<Track>();
    private Track videoSink;
    private int formatsAdded;
    private int tracksFinished;
    private boolean muxerStarted;
    private long pauseStartNs = -1;
    private long pausedNs;

    public VideoRecorder(String path) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    synchronized void addTrack(Track track) {
        tracks.add(track);
        if (track instanceof RecordSurfaceSink) {
            videoSink = track;
        }
    }

    public Track getVideoSink() {
        return videoSink;
    }

    /**
     * Sets up every encoder. A sound track that can't be opened (no microphone) is left out and
     * the video is recorded alone; a failing video encoder fails the whole recording.
     */
    public void prepare() throws IOException {
        for (Track track : new ArrayList<Track>(tracks)) {
            try {
                track.prepare();
            } catch (IOException e) {
                if (track == videoSink) {
                    muxer.release();
                    throw e;
                }
                Log.w(TAG, "track left out: " + e.getMessage());
                synchronized (this) {
                    tracks.remove(track);
                }
            }
        }
    }

    public void startRecording() {
        for (Track track : tracks) {
            track.start();
        }
    }

    /**
     * Asks every track to end its stream; the file is complete once they have all drained.
     */
    public void stopRecording() {
        for (Track track : tracks) {
            track.stop();
        }
    }

    public synchronized void setPaused(boolean paused) {
        if (paused && pauseStartNs < 0) {
            pauseStartNs = System.nanoTime();
        } else if (!paused && pauseStartNs >= 0) {
            pausedNs += System.nanoTime() - pauseStartNs;
            pauseStartNs = -1;
        }
    }

    synchronized boolean isPaused() {
        return pauseStartNs >= 0;
    }

    synchronized int addFormat(MediaFormat format) {
        int index = muxer.addTrack(format);
        if (++formatsAdded == tracks.size()) {
            muxer.start();
            muxerStarted = true;
            notifyAll();
        }
        return index;
    }

    /**
     * Waits for the muxer to start, then writes the sample with the paused time taken off.
     * Samples are dropped if a track ended before the muxer could start.
     */
    synchronized void write(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) throws InterruptedException {
        while (!muxerStarted && tracksFinished == 0) {
            wait();
        }
        if (muxerStarted) {
            info.presentationTimeUs -= pausedNs / 1000;
            muxer.writeSampleData(trackIndex, data, info);
        }
    }

    synchronized void trackFinished() {
        tracksFinished++;
        notifyAll();
        if (tracksFinished == tracks.size()) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } finally {
                muxer.release();
            }
        }
    }

    /**
     * One encoder of the recording, drained on its own thread.
     */
    public abstract static class Track implements Runnable {
        final VideoRecorder recorder;
        final Runnable onStopped;
        MediaCodec codec;
        volatile boolean stopRequested;
        private int pendingFrames;
        private int trackIndex = -1;
        private long lastPtsUs = -1;

        Track(VideoRecorder recorder, Runnable onStopped) {
            this.recorder = recorder;
            this.onStopped = onStopped;
            recorder.addTrack(this);
        }

        abstract void prepare() throws IOException;

        void start() {
            new Thread(this, getClass().getSimpleName()).start();
        }

        void stop() {
            stopRequested = true;
            signal();
        }

        final synchronized void signal() {
            pendingFrames++;
            notifyAll();
        }

        /**
         * Waits until signalled or stopped; returns false once stopped.
         */
        final synchronized boolean awaitFrame() throws InterruptedException {
            while (pendingFrames == 0 && !stopRequested) {
                wait();
            }
            pendingFrames = 0;
            return !stopRequested;
        }

        /**
         * Moves what the encoder has ready into the muxer. With endOfStream it goes on until the
         * encoder ends the stream (or stays silent for about two seconds).
         */
        final void drain(boolean endOfStream) throws InterruptedException {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int idle = 0;
            while (true) {
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream || ++idle > 200) {
                        return;
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    trackIndex = recorder.addFormat(codec.getOutputFormat());
                } else if (index >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(index);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (!config && info.size > 0 && trackIndex >= 0 && data != null) {
                        info.presentationTimeUs = Math.max(info.presentationTimeUs, lastPtsUs + 1);
                        recorder.write(trackIndex, data, info);
                        lastPtsUs = info.presentationTimeUs;
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                }
            }
        }

        /**
         * Ends the track: the codec is released and the recorder told.
         */
        final void finish() {
            try {
                codec.stop();
                codec.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "codec release", e);
            }
            recorder.trackFinished();
            if (onStopped != null) {
                onStopped.run();
            }
        }
    }
}
