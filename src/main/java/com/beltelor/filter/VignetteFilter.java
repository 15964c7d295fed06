/*
 * One shader body, wrapped by GlFilter for the camera and mask passes.
 */
package com.beltelor.filter;

/**
 * Darkens towards the edges, fully black at the corners.
 */
public class VignetteFilter extends GlFilter {
    /**
     * smoothstep with reversed edges gives 1 within 0.35 of the centre and 0 beyond 0.75; the
     * corners sit about 0.707 away.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  float d = distance(textureCoordinate, vec2(0.5));\n" +
            "  gl_FragColor = vec4(c.rgb * smoothstep(0.75, 0.35, d), c.a);\n" +
            "}\n";

    public VignetteFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
