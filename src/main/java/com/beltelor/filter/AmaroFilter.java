/*
 * Defines one shader body that GlFilter wraps into its camera and mask fragment shaders.
 */
package com.beltelor.filter;

import android.content.Context;

/**
 * Brighter and warmer, with lifted shadows and a light vignette.
 */
public class AmaroFilter extends GlFilter {
    /**
     * Mid grey 0.5 becomes (0.61, 0.575, 0.48); vignette(0.3) then scales the corners by 0.7.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 rgb = c.rgb * vec3(1.1, 1.05, 0.92) + vec3(0.06, 0.05, 0.02);\n" +
            "  gl_FragColor = vec4(clamp(rgb * vignette(0.3), 0.0, 1.0), c.a);\n" +
            "}\n";

    public AmaroFilter(Context context) {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
