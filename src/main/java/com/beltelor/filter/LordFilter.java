package com.beltelor.filter;

import android.content.Context;

/**
 * Kelvin-like warm cast: red raised, blue lowered, a little contrast.
 */
public class LordFilter extends GlFilter {
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(contrast(c.rgb * vec3(1.2, 1.02, 0.75), 1.1), c.a);\n" +
            "}\n";

    public LordFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
