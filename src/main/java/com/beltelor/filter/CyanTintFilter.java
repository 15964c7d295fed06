/*
 * Gives frames a cyan cast by scaling red to 70% and leaving green and blue at full strength in a
 * fragment shader, alpha untouched. The first shader reads an external OES texture; the second
 * reads a 2D texture and multiplies its RGB by the scaling uniform before the same gains. The last
 * argument is empty.
 */
package com.beltelor.filter;

public class CyanTintFilter extends GlFilter {
    public CyanTintFilter() {
        // Example: a white texel (1, 1, 1) becomes (0.7, 1, 1), and a pure red one (1, 0, 0)
        // becomes (0.7, 0, 0).
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=0.7;\n" +
                "  const highp float green=1.0;\n" +
                "  const highp float blue=1.0;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=0.7;\n" +
                        "  const highp float green=1.0;\n" +
                        "  const highp float blue=1.0;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",
                "");
    }
}
