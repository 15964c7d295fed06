package com.beltelor.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.beltelor.glassestryon.utils.GlUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A textured mesh of the 3-D scene, and the scene's shared camera.
 * <p>
 * The view and projection matrices put the eye at z = 2 looking down -z with a frustum whose
 * cross-section at z = 1 is exactly the clip square: a point (x, y, 1) lands at (x, y) on screen.
 * MaskRenderer draws the face mask on that plane, so the mask lines up with the camera frame
 * drawn by OverlayRenderer, while the glasses of GlRenderer get their depth in perspective.
 * The projection also carries the horizontal flip of the back camera (see setMirror).
 */
public class MeshRenderer {
    public static final float[] viewMatrix = new float[16];
    public static final float[] projectionMatrix = new float[16];
    /** Scratch matrix for a model-view-projection product. */
    public static final float[] mvpTemp = new float[16];

    static {
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 2f, 0f, 0f, 0f, 0f, 1f, 0f);
        setMirror(true);
    }

    /**
     * The camera texture is drawn with image row 0 at the bottom, which shows the front camera's
     * picture mirrored as it is (mirror = true); for the back camera (mirror = false) the scene is
     * flipped back horizontally.
     */
    static void setMirror(boolean mirror) {
        float side = mirror ? 0.5f : -0.5f;
        Matrix.frustumM(projectionMatrix, 0, -side, side, -0.5f, 0.5f, 0.5f, 10f);
    }

    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float scaleZ = 1f;

    private FloatBuffer vertices;
    private FloatBuffer texCoords;
    private ShortBuffer indices;
    private int vertexCount;
    private int indexCount;

    /** x, y, z per vertex. */
    public void setVertices(float[] data) {
        vertices = toBuffer(data);
        vertexCount = data.length / 3;
    }

    /** u, v per vertex. */
    public void setTexCoords(float[] data) {
        texCoords = toBuffer(data);
    }

    /** Triangles; with none, the vertices are drawn as a triangle strip. */
    public void setIndices(short[] data) {
        indices = GlUtils.createShortBuffer(data);
        indexCount = data.length;
    }

    private static FloatBuffer toBuffer(float[] data) {
        FloatBuffer buffer = GlUtils.createFloatBuffer(data.length);
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }

    /**
     * Draws with the program in use, whose attributes are bound at 1 (position) and
     * 2 (textureCoord) as in MaskRenderer.
     */
    public void draw() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glVertexAttribPointer(1, 3, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(2);
        if (indexCount > 0) {
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);
        } else {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        }
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glDisableVertexAttribArray(2);
    }
}
