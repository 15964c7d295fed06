/*
 * Gives GlFilter one shader body for both the camera and mask passes.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * 1977 look: faded, with a pink-red cast.
 */
public class If1977Filter extends GlFilter {
    /**
     * Compresses the range and adds a red-biased offset: black becomes (0.16, 0.06, 0.1), white
     * (0.98, 0.88, 0.92).
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = c.rgb * 0.82 + vec3(0.16, 0.06, 0.1);\n" +
            "  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}\n";

    public If1977Filter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
