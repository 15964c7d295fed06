package com.beltelor.gl;

/**
 * The shared matrices under the names the facetrack copy of the pipeline uses; they are the
 * arrays of MeshRenderer.
 */
public class Mesh {
    public static float[] mMVPMatrix = MeshRenderer.mvpTemp;
    public static float[] mViewMatrix = MeshRenderer.viewMatrix;
    public static float[] mProjectionMatrix = MeshRenderer.projectionMatrix;
}
