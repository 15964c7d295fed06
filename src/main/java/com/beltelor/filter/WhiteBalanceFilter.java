/*
 * One shader body, wrapped by GlFilter for the camera and mask passes.
 */
package com.beltelor.filter;

/**
 * Warmer white balance: red up, blue down, brightness kept.
 */
public class WhiteBalanceFilter extends GlFilter {
    /**
     * Rescales the tinted colour to the original luma; max(..., 0.001) avoids dividing by zero on
     * black.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = c.rgb * vec3(1.1, 1.0, 0.88);\n" +
            "  gl_FragColor = vec4(clamp(rgb * luma(c.rgb) / max(luma(rgb), 0.001), 0.0, 1.0), c.a);\n" +
            "}\n";

    public WhiteBalanceFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
