/*
 * Adapts OverlayRenderer to other method names: each method forwards to one inherited call, with
 * filtering fixed to NO_FILTER.
 */
package com.beltelor.gl;

import com.beltelor.qiwei.FilterEnum;

import java.util.Collections;

/**
 * The renderer of the facetrack copy of the pipeline: OverlayRenderer without filters, under
 * that copy's method names.
 */
public class GLRendering extends OverlayRenderer {

    /**
     * singletonList is immutable, so the filter list here stays a single NO_FILTER entry.
     */
    public GLRendering() {
        super(null, Collections.singletonList(FilterEnum.NO_FILTER));
    }

    /**
     * A front camera gives a mirrored picture.
     */
    public void initialise(boolean frontCamera) {
        setMirror(frontCamera);
    }

    public void drawScene(int textureId, int rotation, int frameWidth, int frameHeight, float[] shape, float[] confidence,
                          float[] pupils, float[] gaze, float[] pose, float quality) {
        drawCameraFrame(textureId, rotation, frameWidth, frameHeight, shape, confidence, pupils, gaze, pose, quality);
    }

    public void drawMesh(float[] points, int rotation, int frameWidth, int frameHeight) {
        drawShape(points, rotation, frameWidth, frameHeight);
    }

    /**
     * Overloads the inherited four-argument drawShape that drawMesh calls; this six-argument form
     * draws points instead.
     */
    public void drawShape(float[] points, float[] confidence, float size, int rotation, int frameWidth, int frameHeight) {
        drawPoints(points, confidence, size, rotation, frameWidth, frameHeight);
    }
}
