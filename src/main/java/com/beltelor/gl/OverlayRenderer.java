package com.beltelor.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.beltelor.filter.FilterFactory;
import com.beltelor.filter.GlFilter;
import com.beltelor.glassestryon.utils.GlUtils;
import com.beltelor.qiwei.FilterEnum;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the camera frame (the external OES texture) across the view through the selected
 * filter, and the tracker's debug overlays (shape lines, points, pose axes).
 * <p>
 * Frame pixels map to clip space as in MaskRenderer: (2x/w - 1, 2y/h - 1), turned about z by
 * the rotation, so the mask and the glasses line up with the picture. The back camera's
 * picture is flipped horizontally (see MeshRenderer.setMirror).
 */
public class OverlayRenderer {
    private static final String[] ATTRIBUTES = {"position", "textureCoord"};
    private static final int[] LOCATIONS = {1, 2};
    private static final String LINE_VERTEX_SHADER = "attribute vec4 position;\n" +
            "uniform mat4 matrix;\n" +
            "uniform float pointSize;\n" +
            "void main() {\n" +
            "  gl_Position = matrix * position;\n" +
            "  gl_PointSize = pointSize;\n" +
            "}\n";
    private static final String LINE_FRAGMENT_SHADER = "precision mediump float;\n" +
            "uniform vec4 color;\n" +
            "void main() {\n" +
            "  gl_FragColor = color;\n" +
            "}\n";
    /** The 66-point shape as polylines: first point, last point, closed. */
    private static final int[][] SHAPE_PARTS = {{0, 16, 0}, {17, 21, 0}, {22, 26, 0}, {27, 30, 0}, {31, 35, 0},
            {36, 41, 1}, {42, 47, 1}, {48, 59, 1}, {60, 65, 1}};

    private final FloatBuffer quad = buffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer quadCoords = buffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    private final List<GlFilter> filters = new ArrayList<GlFilter>();
    private final List<int[]> filterUniforms = new ArrayList<int[]>();
    private final int lineProgram;
    private final int[] lineUniforms = new int[3];
    private int current;
    private boolean mirror = true;

    /**
     * Builds one camera program per filter, in the order of the list (the filter index used by
     * selectFilter). Needs the render thread's GL context.
     */
    public OverlayRenderer(Context context, List filterEnums) {
        for (Object filterEnum : filterEnums) {
            GlFilter filter = FilterFactory.createFilter(context, (FilterEnum) filterEnum);
            int[] uniforms = new int[2];
            int program = GlUtils.createProgram(filter.getVertexShader(), filter.getExternalFragmentShader(),
                    ATTRIBUTES, LOCATIONS, new String[]{"matrix", "inputImageTexture"}, uniforms);
            if (program <= 0) {
                throw new RuntimeException("Error creating camera program for " + filterEnum);
            }
            filter.setProgram(program);
            filters.add(filter);
            filterUniforms.add(uniforms);
        }
        lineProgram = GlUtils.createProgram(LINE_VERTEX_SHADER, LINE_FRAGMENT_SHADER, new String[]{"position"},
                new int[]{1}, new String[]{"matrix", "color", "pointSize"}, lineUniforms);
    }

    private static FloatBuffer buffer(float[] data) {
        FloatBuffer buffer = GlUtils.createFloatBuffer(data.length);
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }

    public void selectFilter(int index) {
        current = index;
    }

    /** True for the front camera (see MeshRenderer.setMirror). */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    private float[] matrix(int rotation) {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        if (!mirror) {
            Matrix.scaleM(m, 0, -1f, 1f, 1f);
        }
        Matrix.rotateM(m, 0, rotation, 0f, 0f, 1f);
        return m;
    }

    /**
     * Draws the whole camera frame through the selected filter. The face data is drawn by the
     * other methods.
     */
    public void drawCameraFrame(int textureId, int rotation, int frameWidth, int frameHeight, float[] shape,
                                float[] confidence, float[] pupils, float[] gaze, float[] pose, float quality) {
        GlFilter filter = filters.get(current);
        int[] uniforms = filterUniforms.get(current);
        GLES20.glUseProgram(filter.getProgram());
        filter.onDraw();
        GLES20.glUniformMatrix4fv(uniforms[0], 1, false, matrix(rotation), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(uniforms[1], 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 0, quadCoords);
        GLES20.glEnableVertexAttribArray(2);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glDisableVertexAttribArray(2);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
        GlUtils.checkGlError("drawCameraFrame");
    }

    /**
     * Lines through frame points (x, y pairs): the outline of a 66-point shape, or else one line
     * per two points (such as the gaze segments).
     */
    public void drawShape(float[] points, int rotation, int frameWidth, int frameHeight) {
        List<Integer> order = new ArrayList<Integer>();
        if (points.length >= 132) {
            for (int[] part : SHAPE_PARTS) {
                for (int i = part[0]; i < part[1] + part[2]; i++) {
                    order.add(i);
                    order.add(i < part[1] ? i + 1 : part[0]);
                }
            }
        } else {
            for (int i = 0; i + 1 < points.length / 2; i += 2) {
                order.add(i);
                order.add(i + 1);
            }
        }
        float[] lines = new float[order.size() * 2];
        for (int i = 0; i < order.size(); i++) {
            lines[i * 2] = points[order.get(i) * 2];
            lines[i * 2 + 1] = points[order.get(i) * 2 + 1];
        }
        draw(GLES20.GL_LINES, lines, rotation, frameWidth, frameHeight, new float[]{0f, 1f, 0f, 1f}, 1f);
    }

    /**
     * One dot of the given size per frame point; the colour does not depend on the confidence.
     */
    public void drawPoints(float[] points, float[] confidence, float size, int rotation, int frameWidth, int frameHeight) {
        draw(GLES20.GL_POINTS, points, rotation, frameWidth, frameHeight, new float[]{1f, 0f, 0f, 1f}, size);
    }

    /**
     * The head's axes (red x, green y, blue z) from the pose [pitch, yaw, roll (radians), x, y,
     * scale], 40 pixels times the scale long.
     */
    public void drawPose(float[] pose, float quality, int rotation, int frameWidth, int frameHeight) {
        float[] r = new float[16];
        Matrix.setIdentityM(r, 0);
        Matrix.rotateM(r, 0, (float) Math.toDegrees(pose[2]), 0f, 0f, 1f);
        Matrix.rotateM(r, 0, (float) Math.toDegrees(pose[1]), 0f, 1f, 0f);
        Matrix.rotateM(r, 0, (float) Math.toDegrees(pose[0]), 1f, 0f, 0f);
        float length = 40f * pose[5];
        for (int axis = 0; axis < 3; axis++) {
            float[] line = {pose[3], pose[4], pose[3] + length * r[axis * 4], pose[4] + length * r[axis * 4 + 1]};
            float[] color = {axis == 0 ? 1f : 0f, axis == 1 ? 1f : 0f, axis == 2 ? 1f : 0f, 1f};
            draw(GLES20.GL_LINES, line, rotation, frameWidth, frameHeight, color, 1f);
        }
    }

    private void draw(int mode, float[] points, int rotation, int frameWidth, int frameHeight, float[] color, float size) {
        FloatBuffer vertices = GlUtils.createFloatBuffer(points.length);
        for (int i = 0; i + 1 < points.length; i += 2) {
            vertices.put(2f * points[i] / frameWidth - 1f);
            vertices.put(2f * points[i + 1] / frameHeight - 1f);
        }
        vertices.position(0);
        GLES20.glUseProgram(lineProgram);
        GLES20.glUniformMatrix4fv(lineUniforms[0], 1, false, matrix(rotation), 0);
        GLES20.glUniform4fv(lineUniforms[1], 1, color, 0);
        GLES20.glUniform1f(lineUniforms[2], size);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glDrawArrays(mode, 0, points.length / 2);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glUseProgram(0);
    }
}
