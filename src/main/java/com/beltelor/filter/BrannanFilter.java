/*
 * Applies one shader body through GlFilter to both the camera and mask passes.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * High contrast with muted, slightly yellow colours.
 */
public class BrannanFilter extends GlFilter {
    /**
     * Saturation runs first, pulling colour 30% toward luma; contrast 1.35 then maps 0.7 to 0.77.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = contrast(saturation(c.rgb, 0.7), 1.35) * vec3(1.02, 1.0, 0.9);\n" +
            "  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}\n";

    public BrannanFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
