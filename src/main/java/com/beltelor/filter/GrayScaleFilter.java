/*
 * Turns frames gray by replacing each pixel's RGB with a weighted luminance sum while keeping
 * alpha; the second shader variant first scales the 2D texture's RGB by the scaling uniform.
 */
package com.beltelor.filter;

public class GrayScaleFilter extends GlFilter {
    public GrayScaleFilter() {
        // The weights sum to 1.0, so white stays 1.0; pure green (0, 1, 0) gives 0.7154 and pure
        // blue only 0.0721.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main() {\n" +
                "  lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "  float luminance = dot(textureColor.rgb, W);\n" +
                "  gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "}",
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float scaling;\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main() {\n" +
                "  lowp vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                "  float luminance = dot(textureColor.rgb, W);\n" +
                "  gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "}", "");
    }
}
