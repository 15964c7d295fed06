/*
 * Brightens frames strongly with a pink lean, multiplying red, green and blue by 1.47, 1.31 and
 * 1.51 in a fragment shader and leaving alpha. The external OES variant samples the texture
 * directly, while the 2D variant scales RGB by the scaling uniform first. The third argument is
 * empty.
 */
package com.beltelor.filter;

public class PinkBoostFilter extends GlFilter {
    public PinkBoostFilter() {
        // Every gain is above 1, so a pixel of 0.7 in all channels becomes (1.029, 0.917, 1.057),
        // and its red and blue reach the clamp of a normalized color buffer.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=1.47;\n" +
                "  const highp float green=1.31;\n" +
                "  const highp float blue=1.51;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=1.47;\n" +
                        "  const highp float green=1.31;\n" +
                        "  const highp float blue=1.51;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",
                "");
    }
}
