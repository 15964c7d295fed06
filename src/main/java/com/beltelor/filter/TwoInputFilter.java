/*
 * Extends GlFilter with a second input: a bitmap uploaded as a 2D texture on unit 10, sampled with
 * its own texture coordinates. The vertex shader passes both coordinate sets to the fragment
 * shader given at construction. onInit resolves the second attribute and sampler, setRotation
 * builds the coordinate buffer, and onDrawPrepare binds the texture and feeds those coordinates on
 * each draw.
 */
package com.beltelor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TwoInputFilter extends GlFilter {
    public int textureCoordinate2Location;
    public int inputImageTexture2Location;

    public int textureId = -1;
    private Bitmap bitmap;

    private ByteBuffer textureBuffer;

    public TwoInputFilter(String fragmentShader, String vertex1, String vertex2) {
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "attribute vec4 inputTextureCoordinate2;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                        "}",
                "",
                "",
                fragmentShader, vertex1, vertex2);
        // Builds the default coordinate buffer here so that textureBuffer is set before
        // onDrawPrepare reads it.
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit(int program) {
        super.onInit(program);
        textureCoordinate2Location = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        inputImageTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);

        if (bitmap != null)
            setBitmap(bitmap);
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        // Uploaded once the program exists (onInit applies a bitmap given before); a texture loaded
        // before (-1 means none) is replaced, as the new bitmap's size may differ.
        if (getProgram() > 0) {
            if (textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE10);
            textureId = TextureLoader.loadTexture(bitmap, -1, false);
        }
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] textureCords = TextureCoords.getCoordinates(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats, two per vertex for four vertices; more than 8 coordinates would
        // make put throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(textureCords);
        ((Buffer) floatBuffer).flip();
        textureBuffer = byteBuffer;
    }

    @Override
    public void onDrawPrepare() {
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
        // Unit 10 and the sampler value 10 must match the unit that setBitmap activates when
        // uploading the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE10);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputImageTexture2Location, 10);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
    }
}
