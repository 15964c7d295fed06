/*
 * Adds a faint magenta cast by scaling green to 90% while red and blue stay at 1.0, alpha
 * untouched, in a fragment shader. One variant samples an external OES texture, the other a 2D
 * texture whose RGB is first multiplied by the scaling uniform. The third argument is empty.
 */
package com.beltelor.filter;

public class SoftMagentaFilter extends GlFilter {
    public SoftMagentaFilter() {
        // White (1, 1, 1) becomes (1, 0.9, 1), a milder shift than MagentaTintFilter's green 0.7
        // and blue 0.9.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=1.0;\n" +
                "  const highp float green=0.9;\n" +
                "  const highp float blue=1.0;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",
                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=1.0;\n" +
                        "  const highp float green=0.9;\n" +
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
