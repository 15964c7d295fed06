package com.beltelor.filter;

import android.content.Context;

/**
 * Toaster look: warm, faded, bright in the middle and burnt at the edges.
 */
public class ToastFilter extends GlFilter {
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = c.rgb * vec3(1.12, 0.95, 0.78) + vec3(0.08, 0.04, 0.0);\n" +
            "  gl_FragColor = vec4(clamp(rgb * vignette(1.0), 0.0, 1.0), c.a);\n" +
            "}\n";

    public ToastFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
