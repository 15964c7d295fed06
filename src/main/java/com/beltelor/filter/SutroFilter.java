/*
 * One shader body that GlFilter wraps into camera and mask shaders.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * Muted purple-brown tones, darker, with a heavy vignette.
 */
public class SutroFilter extends GlFilter {
    /**
     * Grey 0.5 stays grey under saturation, then becomes (0.46, 0.405, 0.442); vignette(1.2)
     * clamps the corners to black.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = saturation(c.rgb, 0.6) * vec3(1.0, 0.88, 0.96) * 0.92;\n" +
            "  gl_FragColor = vec4(clamp(rgb * vignette(1.2), 0.0, 1.0), c.a);\n" +
            "}\n";

    public SutroFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
