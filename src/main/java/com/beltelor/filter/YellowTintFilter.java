/*
 * Gives frames a yellow cast by cutting blue to 85% and leaving red and green at full strength in
 * a fragment shader, alpha untouched. The first shader reads an external OES texture; the second
 * reads a 2D texture and multiplies its RGB by the scaling uniform first. The third argument is
 * empty.
 */
package com.beltelor.filter;

public class YellowTintFilter extends GlFilter {
    public YellowTintFilter() {
        // White becomes (1, 1, 0.85) and a blue of 0.4 becomes 0.34; no gain exceeds 1, so the
        // gains only darken a channel or leave it unchanged.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=1.0;\n" +
                "  const highp float green=1.0;\n" +
                "  const highp float blue=0.85;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=1.0;\n" +
                        "  const highp float green=1.0;\n" +
                        "  const highp float blue=0.85;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",
                "");
    }
}
