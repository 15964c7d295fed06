package com.beltelor.qiwei;

/**
 * Told by RenderThread.saveFrame whether the photo file of a scheduled capture was written.
 */
public interface FrameCallback {
    void onCaptured();

    void onCaptureFailed();
}
