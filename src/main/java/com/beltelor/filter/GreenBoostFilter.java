/*
 * Brightens frames with a green lean by multiplying red, green and blue by 1.18, 1.41 and 1.25 in
 * a fragment shader, alpha unchanged. One shader samples an external OES texture, the other a 2D
 * texture whose RGB is first scaled by the scaling uniform. The third constructor argument is
 * empty.
 */
package com.beltelor.filter;

public class GreenBoostFilter extends GlFilter {
    public GreenBoostFilter() {
        // Mid-gray 0.5 becomes (0.59, 0.705, 0.625); green inputs above about 0.71 exceed 1.0 and
        // are clamped by a normalized color buffer.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=1.18;\n" +
                "  const highp float green=1.41;\n" +
                "  const highp float blue=1.25;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=1.18;\n" +
                        "  const highp float green=1.41;\n" +
                        "  const highp float blue=1.25;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",
                "");
    }
}
