/*
 * Draws a textured face mask over face landmark points with OpenGL ES 2.0. The constructor builds
 * one shader program per requested filter type through FilterFactory and createProgram, keeping
 * each program's uniform locations, and selectFilter switches among them. drawMask uploads the
 * mask image named by GlRenderer.getMaskPath into a texture when the path changes, converts
 * landmark pixel positions to normalized device coordinates paired with fixed texture coordinates,
 * and draws the fixed triangle list with blending under MeshRenderer's view and projection
 * matrices. Every method that issues GL calls, the constructor included, needs a current GL
 * context on the calling thread.
 */
package com.beltelor.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.beltelor.filter.FilterFactory;
import com.beltelor.filter.GlFilter;
import com.beltelor.gl.GlRenderer;
import com.beltelor.gl.MeshRenderer;
import com.beltelor.glassestryon.utils.GlUtils;
import com.beltelor.qiwei.FilterEnum;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class MaskRenderer {
    /**
     * Field initializers below run before this body, so programs and programUniformLocations
     * already exist. types must be non-empty and no longer than FilterEnum.values(), since
     * initPrograms reads index 0 and fills arrays of that length; maskImages is static, so each
     * new instance replaces the shared Mats.
     */
    public MaskRenderer(Context context,List types) {
        maskImages = new Mat[2];
        maskImages[0] = new Mat();
        maskImages[1] = new Mat();
        this.context = context;
        this.filterTypes = types;
        initPrograms();
    }
    /**
     * Links the filter's shaders with position bound to attribute 1 and textureCoord to attribute
     * 2, and replaces uniformLocations with a fresh array in the order matrix, inputImageTexture,
     * scaling; drawMask reads indices 0 and 1.
     */
    private int createProgram(GlFilter filter) {
        String kPositionAttribute = "position";
        String kTex0CoordAttribute = "textureCoord";
        String[] attributes = new String[]{kPositionAttribute, kTex0CoordAttribute};
        int[] locations = new int[]{1, 2};
        String kMatrixUniform = "matrix";
        String kTexUniform = "inputImageTexture";
        String kScalingUniform = "scaling";
        String[] uniforms = new String[]{kMatrixUniform, kTexUniform, kScalingUniform};
        this.uniformLocations = new int[uniforms.length];
        int handle = GlUtils.createProgram(filter.getVertexShader(), filter.getFragmentShader(), attributes, locations, uniforms, this.uniformLocations);
        // The handle is given to the filter before the check, so the filter receives it even when
        // linking failed.
        filter.setProgram(handle);
        if (handle <= 0) {
            throw new RuntimeException("Error creating point drawing program");
        } else {
            GlUtils.checkGlError("Creating point drawer");
            GLES20.glUseProgram(handle);
            float[] MVPMatrix = new float[16];
            Matrix.setIdentityM(MVPMatrix, 0);
            // Initial matrix is a 90 degree turn about z; drawMask overwrites it on every draw.
            Matrix.rotateM(MVPMatrix, 0, 90, 0.0F, 0.0F, 1.0F);
            GLES20.glUniformMatrix4fv(this.uniformLocations[0], 1, false, MVPMatrix, 0);
            GLES20.glUniform1f(this.uniformLocations[2], 1.0F);
            GlUtils.checkGlError("glUniform1f");
            int[] config = new int[1];
            // Each call generates a new vertex and index buffer and overwrites the fields, so
            // drawMask uses the pair made by the last program built.
            GLES20.glGenBuffers(1, config, 0);
            this.vertexBuffer = config[0];
            GlUtils.checkGlError("Creating point vertexdatabuffer");
            GLES20.glGenBuffers(1, config, 0);
            this.indexBuffer = config[0];
            GlUtils.checkGlError("Creating point triangle indices");

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
            // Stride 20 bytes is five floats per vertex: position x, y, z at offset 0 and texture
            // u, v at offset 12 (three floats of 4 bytes), matching the layout drawMask writes.
            GLES20.glVertexAttribPointer(1, 3, GLES20.GL_FLOAT, false, 20, 0);
            GLES20.glEnableVertexAttribArray(1);
            GlUtils.checkGlError("kPositionAttribute");
            GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 20, 12);
            GLES20.glEnableVertexAttribArray(2);
            GlUtils.checkGlError("kTex0CoordAttribute");
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer);
            GlUtils.checkGlError("_elementIndicesBuffer");

            // Creates a 1 by 1 RGBA placeholder texture with nearest filtering and edge clamping;
            // drawMask replaces its contents once a mask image loads. As with the buffers, the
            // last call's texture id is the one kept.
            GLES20.glGenTextures(1, this.textureIds, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
            GLES20.glLineWidth(3.0F);

            GlUtils.checkGlError("init");
            return handle;
        }
    }
    /**
     * Programs, uniform locations and filters are stored in the order of filterTypes, so
     * selectFilter indices follow that order.
     */
    private void initPrograms() {
        for(int i = 0; i < filterTypes.size(); ++i) {
            GlFilter f = FilterFactory.createFilter(context, (FilterEnum) filterTypes.get(i));
            Log.e("JDOE", filterTypes.get(i).toString());
            this.programs[i] = this.createProgram(f);
            // Saves the array createProgram just assigned; the next call allocates a new one, so
            // each entry stays distinct.
            this.programUniformLocations[i] = this.uniformLocations;
            filters.add(f);
        }
        // The first filter type is active until selectFilter is called.
        this.activeProgram = this.programs[0];
        this.uniformLocations = this.programUniformLocations[0];
        this.currentFilter = (GlFilter)filters.get(0);
    }

    /**
     * Decodes the file as ARGB_8888 and fills maskImg through OpenCV's bitmapToMat; if decoding
     * returns null, maskImg is left as it was.
     */
    private static void loadMaskImage(String path, Mat maskImg) {
        File imgFile = new  File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath(), options);
        if(bitmap != null) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // A vertical flip: y is scaled by -1.
            matrix.preScale(1.0F, -1.0F);
            Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            maskImg.create(bmp2.getHeight(), bmp2.getWidth(),CvType.CV_8U);
            Utils.bitmapToMat(bitmap, maskImg);
            bitmap.recycle();
            // Both bitmaps are recycled once the pixels have been copied into the Mat.
            bmp2.recycle();
        }
    }

    /**
     * filterIndex must be below the number of types given to the constructor, since filters holds
     * only that many entries and get throws otherwise.
     */
    public void selectFilter(int filterIndex) {
        this.activeProgram = this.programs[filterIndex];
        this.uniformLocations = this.programUniformLocations[filterIndex];
        this.currentFilter = (GlFilter)this.filters.get(filterIndex);
    }

    public void drawMask(float[] shape, float[] colors, float textureScale, int rotation,
        int canvasWidth, int canvasHeight) {
        GlUtils.checkGlError("Drawing mask");
        // The path is read on every draw; a change triggers a reload of the texture.
        String maskPath = GlRenderer.getMaskPath();
        // lastMaskPath starts as an empty string, so the first non-null path always loads.
        if(lastMaskPath != maskPath && maskPath != null) {
            loadMaskImage(maskPath, maskImages[0]);
            lastMaskPath = maskPath;
            byte[] image_vec = new byte[maskImages[0].cols() * maskImages[0].rows() * 4 * 2];
            // Copies the Mat's pixel bytes into the array that backs the texture upload.
            maskImages[0].get(0, 0, image_vec);
            ByteBuffer buf2 = ByteBuffer.wrap(image_vec);
            buf2.position(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
            // Reallocates the texture at the mask's width and height, replacing the 1 by 1
            // placeholder.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, maskImages[0].cols(),
                    maskImages[0].rows(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GlUtils.checkGlError("load texture 3");
        }
        int vecLen = 5;
        // shape holds x, y pairs in canvas pixels, so 132 floats give 66 vertices.
        int outputVertexCount = shape.length / 2;
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE and ONE_MINUS_SRC_ALPHA is blending for premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(this.activeProgram);
        float[] MVPMatrix = new float[16];
        Matrix.setIdentityM(MVPMatrix, 0);
        // rotation is in degrees about the z axis.
        Matrix.rotateM(MVPMatrix, 0, rotation, 0.0F, 0.0F, 1.0F);
        // Runs after glUseProgram, with this filter's program active.
        this.currentFilter.onDraw();

        Matrix.setIdentityM(MeshRenderer.mvpTemp, 0);
        // The final matrix is projection x view x rotation. It is written into the shared
        // MeshRenderer.mvpTemp; view x rotation goes through a matrix of its own, since multiplyMM's
        // result may not overlap an operand.
        float[] viewRotation = new float[16];
        Matrix.multiplyMM(viewRotation, 0, MeshRenderer.viewMatrix, 0, MVPMatrix, 0);
        Matrix.multiplyMM(MeshRenderer.mvpTemp, 0, MeshRenderer.projectionMatrix, 0, viewRotation, 0);
        // Sent to the matrix uniform, index 0 of the locations createProgram recorded.
        GLES20.glUniformMatrix4fv(this.uniformLocations[0], 1, false, MeshRenderer.mvpTemp, 0);

        FloatBuffer shapeBuf = GlUtils.createFloatBuffer(outputVertexCount * vecLen);

        for(int tmpx = 0; tmpx < outputVertexCount; ++tmpx) {
            // Pixel to normalized conversion: with canvasWidth 640, x = 480 gives 2 * 480 / 640 -
            // 1 = 0.5, x = 0 gives -1 and x = 640 gives 1; y is converted the same way with no
            // flip.
            float x = 2.0F * shape[tmpx * 2] / canvasWidth - 1.0F;
            float y = 2.0F * shape[tmpx * 2 + 1] / canvasHeight - 1.0F;
            // adjust brow and eye landmarks; outer brow points take the height of points 0 and 16
            if(tmpx > 16 && tmpx < 22 || tmpx > 21 && tmpx < 27) {
                // Points 17 to 26 move right by 0.06 in normalized units, about 19 pixels on a 640
                // wide canvas.
                x = (float)(x + 0.06D);
            }

            // Points 42 to 45 move down by 0.02 in normalized units.
            if(tmpx > 41 && tmpx < 46) {
                y = (float)(y - 0.02D);
            }

            if(tmpx == 17) {
                y = 2.0F * shape[1] / canvasHeight - 1.0F;
            }

            if(tmpx == 26) {
                y = 2.0F * shape[33] / canvasHeight - 1.0F;
            }

            shapeBuf.put(x);
            shapeBuf.put(y);
            // Every vertex lies at z = 1.
            shapeBuf.put(1F);
            // Texture coordinates come from the fixed table by vertex index, so textureCoords must
            // hold at least two floats per point in shape or this throws.
            shapeBuf.put(textureCoords[tmpx * 2 + 0]);
            shapeBuf.put(textureCoords[tmpx * 2 + 1]);
        }

        shapeBuf.position(0);
        ShortBuffer indexBuf = GlUtils.createShortBuffer(this.triangleIndices);
        // Points the sampler at texture unit 0, the unit bound just below.
        GLES20.glUniform1i(this.uniformLocations[1], 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
        // Sizes are in bytes: 4 per float and 2 per short. Vertices are uploaded anew every frame.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * shapeBuf.capacity(), shapeBuf, GLES20.GL_STREAM_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 2 * indexBuf.capacity(), indexBuf, GLES20.GL_STATIC_DRAW);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glEnableVertexAttribArray(2);
        // Attribute pointers are set again while vertexBuffer is bound, since each pointer
        // captures the buffer bound at the time; the layout matches createProgram.
        GLES20.glVertexAttribPointer(1, 3, GLES20.GL_FLOAT, false, 20, 0);
        GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 20, 12);
        GlUtils.checkGlError("Drawing shape");
        // length / 3 * 3 rounds down to whole triangles, so 10 indices would draw 9.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.triangleIndices.length / 3 * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        GlUtils.checkGlError("Drawing ");
        // Attributes, buffers, texture, program and blending are reset so later GL drawing starts
        // from a default state.
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glDisableVertexAttribArray(2);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GlUtils.checkGlError("Unbinding after drawing shape");
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Passed to FilterFactory when filters are created.
     */
    Context context;
    /**
     * Filter whose onDraw runs in drawMask; set by initPrograms and selectFilter.
     */
    GlFilter currentFilter;
    /**
     * GL buffer names from the last createProgram call, reused by every draw.
     */
    private int vertexBuffer;
    private int indexBuffer;

    /**
     * Groups of three indices into the shape points, one triangle each; the largest index is 65,
     * so shape needs at least 66 points (132 floats).
     */
    short[] triangleIndices = new short[] {
        (short)20, (short)21, (short)23,(short)21,(short) 22, (short)23,
        (short) 0, (short) 1, (short) 36,
        (short) 15, (short) 16, (short) 45,
        (short) 0, (short) 17, (short) 36,
        (short) 16, (short) 26, (short) 45,
        (short) 17, (short) 18, (short) 37,
        (short) 25, (short) 26, (short) 44,
        (short) 17, (short) 36, (short) 37,
        (short) 26, (short) 44, (short) 45,
        (short) 18, (short) 19, (short) 38,(short)
        24, (short) 25, (short) 43,(short)
        18, (short) 37, (short) 38,(short)
        25, (short) 43, (short) 44,(short)
        19, (short) 20,(short) 38,(short)
        23, (short) 24, (short) 43,(short)
        20,(short) 21, (short) 39,(short)
        22, (short) 23, (short) 42,(short)
        20, (short) 38, (short) 39,(short)
        23, (short) 42, (short) 43,(short)
        21,(short)22, (short) 27,(short)
        21, (short) 27, (short) 39,(short)
        22, (short) 27, (short) 42,(short)
        27, (short) 28, (short) 42,(short)
        27,(short)28, (short) 39,(short)
        28, (short) 42,(short) 47,(short)
        28, (short) 39, (short) 40,(short)
        1, (short) 36,(short)41, (short)
        15, (short) 45, (short) 46,
        1, (short) 2, (short) 41,
        14, (short) 15, (short) 46,
        28, (short) 29, (short) 40,
        28, (short) 29, (short) 47,
        2, (short) 40, (short) 41,
        14, (short) 46, (short) 47,
        2, (short) 29, (short) 40,
        14, (short) 29,(short) 47,
        2,(short)3, (short) 29,
        13, (short) 14, (short) 29,
        29, (short) 30, (short) 31,
        29, (short) 30,(short) 35,
        3, (short) 29, (short) 31,
        13, (short) 29, (short) 35,
        30,(short)32, (short) 33,
        30, (short) 33, (short) 34,
        30,(short) 31, (short) 32,
        30, (short) 34, (short) 35,
        3, (short) 4, (short) 31,
        12, (short) 13, (short) 35,
        4,(short) 5, (short) 48,
        11, (short) 12, (short) 54,
        5,(short) 6, (short) 48,
        10, (short) 11, (short) 54,
        6, (short) 48, (short) 59,
        10, (short) 54, (short) 55,
        6, (short) 7,(short) 59,
        9, (short) 10, (short) 55,
        7,(short) 58, (short) 59,
        9, (short) 55, (short) 56,
        8, (short) 57, (short) 58,
        8,(short) 56, (short) 57,
        7, (short) 8, (short) 58,
        8, (short) 9,(short) 56,
        4, (short) 31, (short) 48,
        12, (short) 35, (short) 54,
        31, (short) 48, (short) 49,
        35, (short) 53, (short) 54,
        31, (short) 49,(short) 50,
        35, (short) 52, (short) 53,
        31,(short) 32, (short) 50,
        34, (short) 35, (short) 52,
        32,(short)33, (short) 50,
        33, (short) 34,(short) 52,
        33,(short)50, (short) 51,
        33, (short) 51, (short) 52,
        48, (short) 49, (short) 60,
        49, (short) 60, (short) 50,
        50, (short) 60, (short) 61,
        50, (short) 51, (short) 61,
        51, (short) 52, (short) 61,
        61, (short) 62, (short) 52,
        52, (short) 53, (short) 62,
        53, (short) 54, (short) 62,
        54, (short) 55, (short) 63,
        55, (short) 56, (short) 63,
        56,(short)63, (short) 64,
        56,(short) 57, (short) 64,
        64, (short) 65, (short) 57,
        57, (short) 58, (short) 65,
        58, (short) 59, (short) 65,
        48, (short) 59, (short) 65,
        36, (short) 37, (short) 41,
        37, (short) 38, (short) 41,
        41, (short) 40, (short) 38,
        38, (short) 39,(short)40,
        42, (short) 43, (short) 47,
        43, (short) 46, (short) 47,
        43, (short) 44, (short) 46,
        44, (short) 45, (short) 46,
        48, (short) 60, (short) 65,
        60, (short) 64, (short) 65,
        60, (short) 61, (short) 64,
        61, (short) 62, (short) 64,
        62, (short) 63, (short) 64,
        62, (short) 63, (short) 54
    };
    /**
     * One u, v pair per landmark index, in the same order as the points in shape.
     */
    float[] textureCoords = new float[] {
            0.12992f, 0.51941f, 0.13929f, 0.58381f, 0.16012f, 0.65935f, 0.18406f, 0.72240f, 0.23171f, 0.78727f, 0.26790f, 0.83173f, 0.33323f, 0.87051f, 0.40380f, 0.90998f, 0.48632f, 0.92336f,
            0.58474f, 0.91134f, 0.65139f, 0.87550f, 0.71593f, 0.82355f, 0.76201f, 0.77048f, 0.79716f, 0.70449f, 0.81902f, 0.64347f, 0.83362f, 0.57541f, 0.84480f, 0.50285f,
            0.12420f, 0.31117f, 0.22624f, 0.28328f, 0.28691f, 0.26920f, 0.34808f, 0.27262f, 0.40743f, 0.29145f, 0.57353f, 0.28670f, 0.63057f, 0.26991f, 0.68650f, 0.27194f, 0.74091f, 0.28260f, 0.84871f, 0.31389f,
            0.48424f, 0.47631f, 0.48554f, 0.52462f, 0.48527f, 0.57089f, 0.48527f, 0.62056f, 0.42723f, 0.65412f, 0.45299f, 0.66321f, 0.48397f, 0.66615f, 0.51261f, 0.66434f, 0.54100f, 0.65639f, 0.27129f, 0.46451f, 0.30461f, 0.44366f, 0.35017f, 0.44615f, 0.38089f, 0.47178f, 0.34834f, 0.48267f, 0.30619f, 0.48174f, 0.58551f, 0.47338f, 0.61440f, 0.44615f, 0.66229f, 0.44274f, 0.69718f, 0.46385f, 0.66439f, 0.48242f, 0.62091f, 0.48221f,
            0.35199f, 0.73873f, 0.39599f, 0.72376f, 0.43946f, 0.71333f, 0.48345f, 0.71809f, 0.53135f, 0.71401f, 0.57353f, 0.72422f, 0.61389f, 0.73895f, 0.57925f, 0.77571f, 0.53682f, 0.79770f, 0.48528f, 0.80496f, 0.43348f, 0.80019f, 0.38688f, 0.77638f, 0.43425f, 0.73782f, 0.48241f, 0.73849f, 0.53292f, 0.73850f, 0.53318f, 0.75257f, 0.48371f, 0.75529f, 0.43529f, 0.75189f,
            0.03357f, 0.52508f, 0.04814f, 0.60423f, 0.07158f, 0.66956f, 0.10854f, 0.72807f, 0.16661f, 0.79181f, 0.22102f, 0.84194f, 0.30589f, 0.88185f, 0.40380f, 0.90998f,
            0.94376f, 0.50512f, 0.92737f, 0.57654f, 0.90756f, 0.64347f, 0.87919f, 0.70903f, 0.83623f, 0.77161f, 0.76541f, 0.82922f, 0.69696f,0.87437f, 0.59125f,
            0.91247f, 0.84480f, 0.50171f, 0.12471f   ,0.31231f, 0.22624f, 0.28441f, 0.28691f, 0.26920f
    };
    /**
     * Replaced by a three-entry array in each createProgram call; selectFilter swaps in the saved
     * array of the chosen program.
     */
    private int[] uniformLocations = new int[1];
    /**
     * Holds the mask texture name created in createProgram.
     */
    private int[] textureIds = new int[1];
    /**
     * Filter types in the order their programs are built.
     */
    List filterTypes = new ArrayList();
    /**
     * Path of the mask last uploaded; compared in drawMask to decide whether to reload.
     */
    private String lastMaskPath = "";
    private String defaultMaskPath = "";
    /**
     * GL program used by drawMask; set by initPrograms and selectFilter.
     */
    int activeProgram = 0;
    /**
     * Sized by the number of FilterEnum values, which caps how many types the constructor can
     * accept.
     */
    int[] programs = new int[FilterEnum.values().length];
    /** Each program's uniform locations, as createProgram left them in uniformLocations. */
    int[][] programUniformLocations = new int[FilterEnum.values().length][];
    /**
     * GlFilter objects, parallel to programs.
     */
    List filters = new ArrayList();
    /**
     * Static, so shared by all instances; drawMask loads the mask into index 0.
     */
    private static Mat[] maskImages;
}
