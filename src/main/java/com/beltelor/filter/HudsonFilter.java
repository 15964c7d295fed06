/*
 * One shader body, wrapped by GlFilter for the camera and mask passes.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * Cool and bright: blue raised, a little contrast.
 */
public class HudsonFilter extends GlFilter {
    /**
     * No outer clamp is needed because contrast clamps; blue 0.5 becomes 0.615, then 0.6265.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = contrast(c.rgb * vec3(0.92, 1.0, 1.15) + 0.04, 1.1);\n" +
            "  gl_FragColor = vec4(rgb, c.a);\n" +
            "}\n";

    public HudsonFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
