/*
 * One shader body that GlFilter wraps into the camera and mask shaders.
 */
package com.beltelor.filter;

/**
 * Turns the hue by 90 degrees (a rotation in the YIQ colour space).
 */
public class HueFilter extends GlFilter {
    /**
     * GLSL mat3 fills column by column, so these lists are the transposed matrices; mapping (I, Q)
     * to (-Q, I) is the quarter turn.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 yiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312) * c.rgb;\n" +
            "  yiq = vec3(yiq.x, -yiq.z, yiq.y);\n" +
            "  vec3 rgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703) * yiq;\n" +
            "  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}\n";

    public HueFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
