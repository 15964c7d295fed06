/*
 * Provides one shader body that GlFilter wraps for the camera and mask passes.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * High contrast, rich warm colours and a vignette.
 */
public class HefeFilter extends GlFilter {
    /**
     * Saturation 1.25 can push channels past 0..1 before contrast clamps them; vignette(0.9) dims
     * the corners to 0.1.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = contrast(saturation(c.rgb, 1.25), 1.25) * vec3(1.08, 1.0, 0.9);\n" +
            "  gl_FragColor = vec4(clamp(rgb * vignette(0.9), 0.0, 1.0), c.a);\n" +
            "}\n";

    public HefeFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
