package com.beltelor.glassestryon.utils;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on a Surface (the preview's or a video encoder's input), drawn with the
 * context of its EglCore.
 */
public class EglSurface {
    private final EglCore eglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private Surface surface;
    private boolean releaseSurface;

    public EglSurface(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    /**
     * @param releaseSurface whether release() also releases the Surface (true for an encoder's
     *                       input surface, which this object then owns)
     */
    public EglSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this(eglCore);
        createWindowForSurface(surface);
        this.releaseSurface = releaseSurface;
    }

    public void createWindowForSurface(Surface surface) {
        this.surface = surface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglCore.display, eglSurface);
    }

    /**
     * Time stamp, in nanoseconds, of the frame swapped next (for a video encoder's surface).
     */
    public void setPresentationTime(long nsecs) {
        EGLExt.eglPresentationTimeANDROID(eglCore.display, eglSurface, nsecs);
    }

    public int getWidth() {
        return eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT);
    }

    public void releaseEglSurface() {
        EGL14.eglDestroySurface(eglCore.display, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    public void release() {
        releaseEglSurface();
        if (releaseSurface && surface != null) {
            surface.release();
        }
        surface = null;
    }
}
