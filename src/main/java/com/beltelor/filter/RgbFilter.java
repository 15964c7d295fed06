/*
 * Multiplies each pixel's red, green and blue by gains supplied as shader uniforms rather than
 * constants. onInit looks up the three uniform locations once per program, and onDrawPrepare
 * writes the current field values into them before each draw, so the locations must be fetched
 * before the first draw.
 */
package com.beltelor.filter;

import android.opengl.GLES20;

public class RgbFilter extends GlFilter {

    /**
     * Gains start at 1.0, which leaves every channel as sampled; a gain of 0.5 would halve that
     * channel.
     */
    float redValue = 1.0f;
    float greenValue = 1.0f;
    float blueValue = 1.0f;

    /**
     * Uniform locations, valid only for the program passed to onInit; glGetUniformLocation yields
     * -1 for a name the linked program lacks.
     */
    int redLocation;
    int greenLocation;
    int blueLocation;

    public RgbFilter() {
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  uniform highp float red;\n" +
                "  uniform highp float green;\n" +
                "  uniform highp float blue;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  uniform highp float red;\n" +
                        "  uniform highp float green;\n" +
                        "  uniform highp float blue;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",
                "");
    }

    private void setRed(float red) {
        this.setFloat(redLocation, red);
    }

    private void setGreen(float green) {
        this.setFloat(greenLocation, green);
    }

    private void setBlue(float blue) {
        this.setFloat(blueLocation, blue);
    }

    @Override
    public void onInit(int program) {
        super.onInit(program);
        redLocation = GLES20.glGetUniformLocation(program, "red");
        greenLocation = GLES20.glGetUniformLocation(program, "green");
        blueLocation = GLES20.glGetUniformLocation(program, "blue");
    }

    @Override
    public void onDrawPrepare() {
        // The base preparation runs before the gains are set, and the gains are re-sent on every
        // draw, so a changed field takes effect on the next frame.
        super.onDrawPrepare();
        setRed(redValue);
        setGreen(greenValue);
        setBlue(blueValue);
    }
}
