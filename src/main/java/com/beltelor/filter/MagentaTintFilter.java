/*
 * Gives frames a magenta cast by keeping red, cutting green to 70% and blue to 90% in a fragment
 * shader, with alpha kept. The first shader reads an external OES texture; the second reads a 2D
 * texture and scales its RGB by the scaling uniform first. The third argument is empty.
 */
package com.beltelor.filter;

public class MagentaTintFilter extends GlFilter {
    public MagentaTintFilter() {
        // White (1, 1, 1) becomes (1, 0.7, 0.9), so green drops the most and red and blue
        // dominate.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform samplerExternalOES inputImageTexture;\n" +
                "  const highp float red=1.0;\n" +
                "  const highp float green=0.7;\n" +
                "  const highp float blue=0.9;\n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                "  }\n",

                "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  const highp float red=1.0;\n" +
                        "  const highp float green=0.7;\n" +
                        "  const highp float blue=0.9;\n" +
                        "  uniform highp float scaling;\n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, textureColor.a);\n" +
                        "  }\n",

                "");
    }
}
