/*
 * Applies a levels adjustment in a fragment shader. Each channel is normalized between an input
 * minimum and maximum, clamped to 0..1, raised to the power 1/middle, then mapped into an output
 * range. All levels are hard-coded, and the second variant first scales the 2D texture's RGB by
 * the scaling uniform.
 */
package com.beltelor.filter;

public class LevelsFilter extends GlFilter {
    public LevelsFilter() {
        // With minimum 0, maximum 1 and middle 0.5, the exponent is 2 and the output spans 0 to
        // 0.5. A channel of 0.5 therefore becomes 0.5² = 0.25 and then mix(0, 0.5, 0.25) = 0.125,
        // while white ends at 0.5, halving the brightest tones.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "varying highp vec2 textureCoordinate;\n" +

                "void main() {\n" +
                "  mediump vec3 levelMinimum = vec3(0.0,0.0,0.0);\n" +
                "  mediump vec3 levelMiddle= vec3(0.5, 0.5, 0.5);\n" +
                "  mediump vec3 levelMaximum= vec3(1.0, 1.0 ,1.0);\n" +
                "  mediump vec3 minOutput= vec3(0.0, 0.0, 0.0);\n" +
                "  mediump vec3 maxOutput= vec3(0.5, 0.5, 0.5);\n" +
                "  mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "  gl_FragColor = vec4( mix(minOutput, maxOutput, pow(min(max(textureColor.rgb -levelMinimum, vec3(0.0)) / (levelMaximum - levelMinimum  ), vec3(1.0)), 1.0 /levelMiddle)) , textureColor.a);\n" +
                "}",
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float scaling;\n" +
                "void main() {\n" +
                "  mediump vec3 levelMinimum = vec3(0.0,0.0,0.0);\n" +
                "  mediump vec3 levelMiddle= vec3(0.5, 0.5, 0.5);\n" +
                "  mediump vec3 levelMaximum= vec3(1.0, 1.0 ,1.0);\n" +
                "  mediump vec3 minOutput= vec3(0.0, 0.0, 0.0);\n" +
                "  mediump vec3 maxOutput= vec3(0.5, 0.5, 0.5);\n" +
                "  mediump vec4 textureColor = vec4(vec3(scaling),1.)*texture2D(inputImageTexture, textureCoordinate);\n" +
                "  gl_FragColor = vec4( mix(minOutput, maxOutput, pow(min(max(textureColor.rgb -levelMinimum, vec3(0.0)) / (levelMaximum - levelMinimum  ), vec3(1.0)), 1.0 /levelMiddle)) , textureColor.a);\n" +
                "}", "");
    }
}
