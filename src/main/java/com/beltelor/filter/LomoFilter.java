/*
 * One shader body, wrapped by GlFilter into camera and mask shaders.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * Lomo look: strong colours and contrast, dark corners.
 */
public class LomoFilter extends GlFilter {
    /**
     * vignette(1.6) goes negative where 2*dot(d, d) exceeds 0.625, so the clamp makes the corners
     * fully black.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = contrast(saturation(c.rgb, 1.4), 1.3);\n" +
            "  gl_FragColor = vec4(clamp(rgb * vignette(1.6), 0.0, 1.0), c.a);\n" +
            "}\n";

    public LomoFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
