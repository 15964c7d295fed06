/*
 * Supplies one sepia-style shader body for GlFilter's camera and mask shaders.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * Early-bird look: a faded sepia tone, lifted blacks and a dark vignette.
 */
public class EarlyFilter extends GlFilter {
    /**
     * Blends 45% toward a tinted grey, then compresses to about 0.08..0.98; vignette(0.8) leaves
     * the corners at 0.2 of that.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 sepia = vec3(luma(c.rgb)) * vec3(1.07, 0.94, 0.74);\n" +
            "  vec3 rgb = mix(c.rgb, sepia, 0.45) * 0.9 + 0.08;\n" +
            "  gl_FragColor = vec4(clamp(rgb * vignette(0.8), 0.0, 1.0), c.a);\n" +
            "}\n";

    public EarlyFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
