package com.beltelor.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The sound track: the microphone (AudioRecord, 44.1 kHz mono) encoded to AAC. Samples are time
 * stamped with System.nanoTime, the clock of the video frames, and are not fed while the recorder
 * is paused.
 */
public class RecordTrack extends VideoRecorder.Track {
    private static final int SAMPLE_RATE = 44100;
    private AudioRecord audioRecord;

    /**
     * @param onStopped run on the encoder thread once the track is finished, or null
     */
    public RecordTrack(VideoRecorder recorder, Runnable onStopped) {
        super(recorder, onStopped);
    }

    @Override
    void prepare() throws IOException {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 8192) * 2);
        } catch (RuntimeException e) {
            throw new IOException("microphone unavailable", e);
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("microphone unavailable");
        }
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    @Override
    public void run() {
        byte[] pcm = new byte[2048];
        try {
            audioRecord.startRecording();
            while (!stopRequested) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read > 0 && !recorder.isPaused()) {
                    // The chunk began read / (2 bytes x 44100) seconds before now.
                    feed(pcm, read, System.nanoTime() / 1000 - read * 1000000L / (2 * SAMPLE_RATE), 0);
                }
                drain(false);
            }
            feed(pcm, 0, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(true);
        } catch (Exception e) {
            Log.e("RecordTrack", "sound recording stopped", e);
        } finally {
            // release also stops the recording
            audioRecord.release();
            finish();
        }
    }

    private void feed(byte[] pcm, int length, long ptsUs, int flags) {
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) {
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.put(pcm, 0, length);
            codec.queueInputBuffer(index, 0, length, ptsUs, flags);
        }
    }
}
