/*
 * One shader body, wrapped by GlFilter for the camera and mask passes.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * Black and white with a little more contrast.
 */
public class InkwellFilter extends GlFilter {
    /**
     * Greyscale from the luma weights, then contrast 1.25 around 0.5: luma 0.3 becomes 0.25.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(contrast(vec3(luma(c.rgb)), 1.25), c.a);\n" +
            "}\n";

    public InkwellFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
