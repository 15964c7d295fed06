/*
 * One shader body that GlFilter wraps for the camera and mask passes.
 */
package com.beltelor.filter;

/**
 * Inverts the colours; alpha stays.
 */
public class InvertFilter extends GlFilter {
    /**
     * Each channel becomes 1 minus itself: 0.2 turns into 0.8.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(vec3(1.0) - c.rgb, c.a);\n" +
            "}\n";

    public InvertFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
