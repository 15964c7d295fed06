package com.beltelor.filter;

import android.content.Context;

/**
 * Looks each channel up in a fixed S-shaped tone curve (no table image ships with the app).
 */
public class LookUpFilter extends GlFilter {
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(smoothstep(0.0, 1.0, c.rgb), c.a);\n" +
            "}\n";

    public LookUpFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
