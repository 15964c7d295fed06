/*
 * One shader body that GlFilter wraps for the camera and mask passes.
 */
package com.beltelor.filter;

/**
 * Monochrome in a cool blue-grey tint.
 */
public class MonoFilter extends GlFilter {
    /**
     * Grey from luma, tinted per channel: luma 0.5 gives (0.45, 0.485, 0.56).
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(clamp(vec3(luma(c.rgb)) * vec3(0.9, 0.97, 1.12), 0.0, 1.0), c.a);\n" +
            "}\n";

    public MonoFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
