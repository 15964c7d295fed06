/*
 * Tints and brightens video frames by multiplying each pixel's red, green and blue by fixed gains
 * in a fragment shader, keeping alpha. Two variants of the same shader are handed to GlFilter: one
 * samples an external OES texture directly, the other first scales the RGB of a regular 2D texture
 * by the scaling uniform. The third argument is empty.
 */
package com.beltelor.filter;

public class BrightBoostFilter extends GlFilter {
    public BrightBoostFilter() {
        // Gains above 1.0 can push channels past 1.0, e.g. blue 0.8 × 1.41 = 1.128, which a
        // normalized color buffer clamps to 1.0.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=1.14;\n" +
                "  const highp float green=1.24;\n" +
                "  const highp float blue=1.41;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=1.14;\n" +
                        "  const highp float green=1.24;\n" +
                        "  const highp float blue=1.41;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",
                "");
    }
}
