/*
 * Draws a textured mask over tracked points with OpenGL ES 2.0. The constructor compiles a
 * two-attribute shader and creates a vertex buffer, an index buffer and a texture, so it needs a
 * current GL context on the calling thread. Each drawMask call reloads the texture from the PNG
 * named by UlsRenderer.getMaskFile() only when that path has changed. It then converts the pixel
 * coordinates to clip space, pairs each point with a fixed texture coordinate from texPoints, and
 * draws the fixed triangle list faceTriangles with premultiplied-alpha blending. It writes the
 * shared Mesh.mMVPMatrix and leaves the program, buffers and texture unbound afterwards.
 */
package com.beltelor.facetrack;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.beltelor.gl.Mesh;
import com.beltelor.gl.UlsRenderer;
import com.beltelor.glassestryon.utils.GlUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class GLRenderMask
{
  /**
   * Fixed attribute locations. initialise binds them to the shader's position and textureCoord
   * names, and both methods use them again for the vertex pointers, so these places must agree.
   */
  private static final int kPositionAttribute = 1;
  private static final int kTex0CoordAttribute = 2;
  /**
   * Static, so every GLRenderMask shares it, and each new instance replaces it with two empty
   * Mats; only index 0 receives the decoded mask.
   */
  private static Mat[] mMask;

  /**
   * GL buffer names created by glGenBuffers in initialise; drawMask refills both on every call.
   */
  private int _vertexDataBuffer;
  private int _elementIndicesBuffer;

  /**
   * Each consecutive triple indexes a vertex of the array built in drawMask and forms one
   * triangle. The largest index is 65, so shape must hold at least 66 points for every triangle to
   * reference uploaded data.
   */
  short faceTriangles[] = { 20, 21, 23, 21, 22, 23, 0, 1, 36, 15, 16, 45, 0, 17, 36, 16, 26, 45, 17, 18, 37, 25, 26, 44, 17, 36, 37, 26, 44, 45, 18, 19, 38,
      24, 25, 43, 18, 37, 38, 25, 43, 44, 19, 20, 38, 23, 24, 43, 20, 21, 39, 22, 23, 42, 20, 38, 39, 23, 42, 43, 21, 22, 27, 21,
      27, 39, 22, 27, 42, 27, 28, 42, 27, 28, 39, 28, 42, 47, 28, 39, 40, 1, 36, 41, 15, 45, 46, 1, 2, 41, 14, 15, 46, 28, 29,
      40, 28, 29, 47, 2, 40, 41, 14, 46, 47, 2, 29, 40, 14, 29, 47, 2, 3, 29, 13, 14, 29, 29, 30, 31, 29, 30, 35, 3, 29, 31, 13,
      29, 35, 30, 32, 33, 30, 33, 34, 30, 31, 32, 30, 34, 35, 3, 4, 31, 12, 13, 35, 4, 5, 48, 11, 12, 54, 5, 6, 48, 10, 11, 54,
      6, 48, 59, 10, 54, 55, 6, 7, 59, 9, 10, 55, 7, 58, 59, 9, 55, 56, 8, 57, 58, 8, 56, 57, 7, 8, 58, 8, 9, 56, 4, 31,
      48, 12, 35, 54, 31, 48, 49, 35, 53, 54, 31, 49, 50, 35, 52, 53, 31, 32, 50, 34, 35, 52, 32, 33, 50, 33, 34, 52, 33, 50,
      51, 33, 51, 52, 48, 49, 60, 49, 60, 50, 50, 60, 61, 50, 51, 61, 51, 52, 61, 61, 62, 52, 52, 53, 62, 53, 54, 62, 54, 55,
      63, 55, 56, 63, 56, 63, 64, 56, 57, 64, 64, 65, 57, 57, 58, 65, 58, 59, 65, 48, 59, 65, 36, 37, 41, 37, 38, 41, 41, 40,
      38, 38, 39, 40, 42, 43, 47, 43, 46, 47, 43, 44, 46, 44, 45, 46, 48, 60, 65, 60, 64, 65, 60, 61, 64, 61, 62, 64, 62, 63, 64, 62, 63, 54 };

  /**
   * Per-vertex texture coordinates as u,v pairs in 0..1. Pair i is attached to shape point i, so
   * shape.length must not exceed texPoints.length, or the loop in drawMask indexes past the end.
   */
  float texPoints[] = { 0.12992f,0.51941f,
      0.13929f,0.58381f,
      0.16012f,0.65935f,
      0.18406f,0.7224f,
      0.23171f,0.78727f,
      0.2679f,0.83173f,
      0.33323f,0.87051f,
      0.4038f,0.90998f,
      0.48632f,0.92336f,
      0.58474f,0.91134f,
      0.65139f,0.8755f,
      0.71593f,0.82355f,
      0.76201f,0.77048f,
      0.79716f,0.70449f,
      0.81902f,0.64347f,
      0.83362f,0.57541f,
      0.8448f,0.50285f,
      0.1242f,0.31117f,
      0.22624f,0.28328f,
      0.28691f,0.2692f,
      0.34808f,0.27262f,
      0.40743f,0.29145f,
      0.57353f,0.2867f,
      0.63057f,0.26991f,
      0.6865f,0.27194f,
      0.74091f,0.2826f,
      0.84871f,0.31389f,
      0.48424f,0.47631f,
      0.48554f,0.52462f,
      0.48527f,0.57089f,
      0.48527f,0.62056f,
      0.42723f,0.65412f,
      0.45299f,0.66321f,
      0.48397f,0.66615f,
      0.51261f,0.66434f,
      0.541f,0.65639f,
      0.27129f,0.46451f,
      0.30461f,0.44366f,
      0.35017f,0.44615f,
      0.38089f,0.47178f,
      0.34834f,0.48267f,
      0.30619f,0.48174f,
      0.58551f,0.47338f,
      0.6144f,0.44615f,
      0.66229f,0.44274f,
      0.69718f,0.46385f,
      0.66439f,0.48242f,
      0.62091f,0.48221f,
      0.35199f,0.73873f,
      0.39599f,0.72376f,
      0.43946f,0.71333f,
      0.48345f,0.71809f,
      0.53135f,0.71401f,
      0.57353f,0.72422f,
      0.61389f,0.73895f,
      0.57925f,0.77571f,
      0.53682f,0.7977f,
      0.48528f,0.80496f,
      0.43348f,0.80019f,
      0.38688f,0.77638f,
      0.43425f,0.73782f,
      0.48241f,0.73849f,
      0.53292f,0.7385f,
      0.53318f,0.75257f,
      0.48371f,0.75529f,
      0.43529f,0.75189f,
      0.03357f,0.52508f,
      0.04814f,0.60423f,
      0.07158f,0.66956f,
      0.10854f,0.72807f,
      0.16661f,0.79181f,
      0.22102f,0.84194f,
      0.30589f,0.88185f,
      0.4038f,0.90998f,
      0.94376f,0.50512f,
      0.92737f,0.57654f,
      0.90756f,0.64347f,
      0.87919f,0.70903f,
      0.83623f,0.77161f,
      0.76541f,0.82922f,
      0.69696f,0.87437f,
      0.59125f,0.91247f,
      0.8448f,0.50171f,
      0.12471f,0.31231f,
      0.22624f,0.28441f,
      0.28691f,0.2692f
  };

  /**
   * Program handle; 0 means the program has not been created yet. initialise replaces
   * _simpleUniforms with one location per uniform name, in the order matrix, textr, scaling.
   */
  private int _simpleWarper = 0;
  private int[] _simpleUniforms = new int[1];

  /**
   * Single texture that holds the current mask; it is created as a 1x1 placeholder until the first
   * mask is loaded.
   */
  private int[] _texture        = new int[1];

  /**
   * Path of the mask last uploaded to _texture. drawMask compares against it so the PNG is decoded
   * only when the chosen file changes.
   */
  private String curMaskPath = "";
  private String curEyeMaskPath = "";

  /**
   * Must run on a thread with a current GL context, because initialise issues GL calls directly.
   */
  public GLRenderMask()
  {
    mMask = new Mat[2];
    mMask[0] = new Mat();
    mMask[1] = new Mat();
    initialise();
  }


  /**
   * shape holds interleaved x,y pixel coordinates. frameWidth and frameHeight map those pixels to
   * clip space, and rotation is in degrees about z.
   */
  public void drawMask(float[] shape,float[] points,float fScale,int rotation,int frameWidth,int frameHeight)
  {
    GlUtils.checkGlError("Drawing mask");

    // Only the first entry of the mask file list is drawn.
    String maskFilePath = UlsRenderer.getMaskFile().get(0);
    Log.e("GLRenderMask","input mask path " + maskFilePath);
    Log.e("GLRenderMask","cur mask path " + curMaskPath);
    Log.e("GLRenderMask","rows:" + mMask[0].rows() + " cols:" + mMask[0].cols());

    // Decoding and uploading happen only when the path changes; otherwise the texture from an
    // earlier call is reused.
    if(!curMaskPath.equals(maskFilePath))
    {
      loadPngFile(maskFilePath, mMask[0]);
      curMaskPath = maskFilePath;
      byte[] byteArr = new byte[mMask[0].cols() * mMask[0].rows() * 4*2];
      // mMask[0] holds 4 bytes per pixel in RGBA order from bitmapToMat, which matches the GL_RGBA
      // / GL_UNSIGNED_BYTE upload below.
      mMask[0].get(0,0, byteArr);
      ByteBuffer buf = ByteBuffer.wrap(byteArr);
      buf.position(0);
      glActiveTexture(GLES20.GL_TEXTURE0);
      glBindTexture(GLES20.GL_TEXTURE_2D, _texture[0]);
      glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mMask[0].cols(), mMask[0].rows(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
      glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GlUtils.checkGlError("load texture 3");
    }

    // Number of points; each point takes two floats in shape.
    int size = shape.length/2;
    glEnable(GLES20.GL_BLEND);

    // Source colour is added at full weight and the destination is scaled by one minus source
    // alpha, which blends a texture whose colour is already multiplied by its alpha.
    glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    glUseProgram(_simpleWarper);

    float[] rotMat = new float[16];
    Matrix.setIdentityM(rotMat, 0);
    // Rotation about the z axis by rotation degrees; the composition below applies it before view
    // and projection.
    Matrix.rotateM(rotMat, 0, rotation, 0.0f, 0.0f, 1.0f);

    // Mesh.mMVPMatrix is shared state, and this call overwrites whatever another renderer left
    // there.
    Matrix.setIdentityM(Mesh.mMVPMatrix, 0);
    // The result is Projection * View * Rotation, so the rotation applies to each vertex first.
    // View * Rotation has a matrix of its own: multiplyMM's result may not overlap an operand.
    float[] viewRotMat = new float[16];
    Matrix.multiplyMM(viewRotMat, 0, Mesh.mViewMatrix, 0, rotMat, 0);
    Matrix.multiplyMM(Mesh.mMVPMatrix, 0, Mesh.mProjectionMatrix, 0, viewRotMat, 0);

    // Replaces the fixed 90 degree matrix set in initialise.
    glUniformMatrix4fv(_simpleUniforms[0], 1, false, Mesh.mMVPMatrix, 0);

    // Five floats per vertex: x, y, z, u, v.
    FloatBuffer vertex_points = GlUtils.createFloatBuffer(size * 5);
    for (int i=0; i < size; i++)
    {
      // This maps pixels to the range -1..1. For example, with frameWidth 640, x=160 gives 2*160/640-1
      // = -0.5.
      float xf = 2*shape[i*2 + 0]/frameWidth - 1;
      // Same mapping for y. The factor 1 leaves the sign unchanged, so pixel row 0 maps to -1.
      float yf = 1*(2*shape[i*2 + 1]/frameHeight - 1);
      // Points 17 through 26 move right by 0.06 clip units, which is 3% of the full -1..1 width;
      // with frameWidth 640 that is 0.06/2*640 = 19.2 pixels.
      if((i>16 && i<22) || (i>21 && i<27))
      {
        xf += 0.06;
      }

      // Points 42 through 45 move down by 0.02 clip units; with frameHeight 480 that is 4.8
      // pixels.
      if(i>41 && i<46)
      {
        yf -= 0.02;
      }

      // Point 17 takes the y of point 0 (shape[1]) but keeps its shifted x; for example,
      // shape[1]=120 with frameHeight 480 gives 2*120/480-1 = -0.5.
      if(i==17)
     {
        yf = 2*shape[1]/frameHeight - 1;
      }
     // Point 26 likewise takes the y of point 16, which is stored at shape[33].
     if(i==26)
      {
         yf = 2*shape[33]/frameHeight - 1;
      }
      vertex_points.put(xf);
      vertex_points.put(yf);
      // z is fixed at 1; the w of the vec4 position attribute defaults to 1.
      vertex_points.put(1f);
      vertex_points.put(texPoints[i*2 + 0]);
      vertex_points.put(texPoints[i*2 + 1]);
    }
    // Rewind so that glBufferData reads from the first float.
    vertex_points.position(0);

    ShortBuffer indice_points = GlUtils.createShortBuffer(faceTriangles);

    // The sampler reads texture unit 0, which matches the glActiveTexture call below.
    glUniform1i(_simpleUniforms[1], 0);
    glActiveTexture(GLES20.GL_TEXTURE0);
    glBindTexture(GLES20.GL_TEXTURE_2D, _texture[0]);


    glBindBuffer(GLES20.GL_ARRAY_BUFFER, _vertexDataBuffer);
    // capacity()*4 is the byte size of the float data. GL_DYNAMIC_DRAW is used because the
    // vertices change on every call.
    glBufferData(GLES20.GL_ARRAY_BUFFER, vertex_points.capacity()*4, vertex_points, GLES20.GL_DYNAMIC_DRAW);

    glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, _elementIndicesBuffer);
    // The index list is uploaded again on every call, even though its contents are fixed.
    glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indice_points.capacity()*2, indice_points, GLES20.GL_STATIC_DRAW);

    glEnableVertexAttribArray(GLRenderMask.kPositionAttribute);
    glEnableVertexAttribArray(GLRenderMask.kTex0CoordAttribute);
    // The stride is 20 bytes: position is 3 floats at offset 0, and texture coordinates are 2
    // floats at offset 12.
    glVertexAttribPointer(GLRenderMask.kPositionAttribute, 3, GLES20.GL_FLOAT, false, 5*4, 0);
    glVertexAttribPointer(GLRenderMask.kTex0CoordAttribute, 2, GLES20.GL_FLOAT, false, 5*4, 3*4);

    GlUtils.checkGlError("Drawing shape");

    Log.e("GLRenderMask","faceTriangles.length:" + faceTriangles.length);
    // The count rounds down to a whole number of triangles. The last argument is a byte offset
    // into the bound element buffer.
    glDrawElements(GLES20.GL_TRIANGLES, (faceTriangles.length/3)*3, GLES20.GL_UNSIGNED_SHORT, 0);

    GlUtils.checkGlError("Drawing ");

    // Disabling the attributes and unbinding everything restores a neutral GL state; blending is
    // switched off last.
    glDisableVertexAttribArray(GLRenderMask.kPositionAttribute);
    glDisableVertexAttribArray(GLRenderMask.kTex0CoordAttribute);
    glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

    glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    glUseProgram(0);

    GlUtils.checkGlError("Unbinding after drawing shape");

    glDisable(GLES20.GL_BLEND);
  }

  /**
   * Compiles the shader, records the uniform locations, creates the two buffers and the texture,
   * then unbinds everything. The fragment shader multiplies the sampled colour by the scaling
   * uniform, which starts at 1.0.
   */
  private void initialise() {

    String simpleTextureWarpVex =
        "attribute highp vec4 position;\n" +
            "attribute highp vec2 textureCoord;\n" +
            "varying highp vec2 coordinate;\n" +

            "uniform highp mat4 matrix; \n"+
            "void main() {\n" +
            "  gl_Position = matrix * position;\n" +
            "  coordinate = textureCoord;\n"+
            "}";

    String simpleTextureWarpFeg =
        "varying highp vec2 coordinate;\n" +
            "uniform sampler2D textr;\n" +
            "uniform highp float scaling;\n" +
            "void main() {\n" +
            "  gl_FragColor = vec4(vec3(scaling),1.)*texture2D(textr, coordinate);\n" +
            "}";

    String[] attributes = {"position", "textureCoord"};
    int[] attribLoc = { GLRenderMask.kPositionAttribute, GLRenderMask.kTex0CoordAttribute };

    String[] uniformNames = {"matrix", "textr","scaling"};
    _simpleUniforms = new int[uniformNames.length];

    if (_simpleWarper != 0) {
      glDeleteProgram(_simpleWarper);
      _simpleWarper = 0;
    } else {
      _simpleWarper = GlUtils.createProgram(simpleTextureWarpVex, simpleTextureWarpFeg, attributes, attribLoc, uniformNames, _simpleUniforms);
    }
    // A program handle of 0 or less aborts construction with an exception.
    if (_simpleWarper <= 0) {
      throw new RuntimeException("Error creating point drawing program");
    }
    GlUtils.checkGlError("Creating point drawer");

    glUseProgram(_simpleWarper);

    float[] rotMat = new float[16];
    Matrix.setIdentityM(rotMat, 0);
    Matrix.rotateM(rotMat, 0, 90, 0.0f, 0.0f, 1.0f);
    glUniformMatrix4fv(_simpleUniforms[0], 1, false, rotMat, 0);
    glUniform1f(_simpleUniforms[2], 1.0f);

    GlUtils.checkGlError("glUniform1f");

    int[] buffs = new int[1];

    glGenBuffers(1, buffs, 0);
    _vertexDataBuffer = buffs[0];
    GlUtils.checkGlError("Creating point vertexdatabuffer");

    int[] buffers = new int[1];
    glGenBuffers(1, buffers, 0);
    _elementIndicesBuffer = buffers[0];
    GlUtils.checkGlError("Creating point triangle indices");

    glBindBuffer(GLES20.GL_ARRAY_BUFFER, _vertexDataBuffer);
    // drawMask sets these pointers again before it draws, so this only sets an initial state.
    glVertexAttribPointer(GLRenderMask.kPositionAttribute, 3, GLES20.GL_FLOAT, false, 5*4, 0);
    glEnableVertexAttribArray(GLRenderMask.kPositionAttribute);
    GlUtils.checkGlError("kPositionAttribute");

    glVertexAttribPointer(GLRenderMask.kTex0CoordAttribute, 2, GLES20.GL_FLOAT, false, 5*4, 3*4);
    glEnableVertexAttribArray(GLRenderMask.kTex0CoordAttribute);
    GlUtils.checkGlError("kTex0CoordAttribute");

    glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, _elementIndicesBuffer);
    GlUtils.checkGlError("_elementIndicesBuffer");

    glGenTextures(1, _texture, 0);
    glBindTexture(GLES20.GL_TEXTURE_2D, _texture[0]);


    // Nearest filtering without mipmaps, together with clamp-to-edge wrapping, keeps the texture
    // complete under OpenGL ES 2.0 even when the mask's width or height is not a power of two.
    glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
    glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
    glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

    // A 1x1 image with no data gives the texture storage before any mask is loaded.
    glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    glBindTexture(GLES20.GL_TEXTURE_2D, 0);


    glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

    glLineWidth(3);

    GlUtils.checkGlError("init");
  }

  /**
   * Decodes the PNG at sFilePath into mat as 8-bit RGBA through OpenCV's bitmapToMat. If decoding
   * fails, mat is left as it was, so drawMask uploads whatever mat held before.
   */
  private static void loadPngFile(final String sFilePath, Mat mat){

    File f = new File(sFilePath);
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // ARGB_8888 gives the four bytes per pixel that bitmapToMat and the GL_RGBA upload expect.
    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap bmp = BitmapFactory.decodeFile(f.getPath(), opts);
    if (bmp != null) {

      android.graphics.Matrix matrix = new android.graphics.Matrix();
      matrix.preScale(1.0f, -1.0f);

      // Vertically flipped copy of the bitmap
      Bitmap output = Bitmap.createBitmap(bmp,
          0,
          0,
          bmp.getWidth(),
          bmp.getHeight(),
          matrix,
          true);

      mat.create(output.getHeight(), output.getWidth(), CvType.CV_8U);//指定输出图像大小和类型
      Utils.bitmapToMat(bmp, mat);
      // Both bitmaps are recycled to release their pixel memory once mat holds its copy.
      bmp.recycle();
      output.recycle();
    }
  }
}
