/*
 * One shader body, wrapped by GlFilter for the camera and mask passes.
 */
package com.beltelor.filter;

/**
 * Sepia tone through the usual sepia colour matrix.
 */
public class SepiaFilter extends GlFilter {
    /**
     * mat3 fills by columns, so each triple holds one input channel's weights; white exceeds 1 and
     * is clamped.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = mat3(0.393, 0.349, 0.272, 0.769, 0.686, 0.534, 0.189, 0.168, 0.131) * c.rgb;\n" +
            "  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}\n";

    public SepiaFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
