/*
 * One shader body, wrapped by GlFilter for the camera and mask passes.
 */
package com.beltelor.filter;

/**
 * Adds 0.15 brightness to every channel.
 */
public class BrightFilter extends GlFilter {
    /**
     * Clamping keeps lifted channels in range: 0.9 becomes 1.0, not 1.05.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(clamp(c.rgb + 0.15, 0.0, 1.0), c.a);\n" +
            "}\n";

    public BrightFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
