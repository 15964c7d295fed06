package com.beltelor.filter;

/**
 * False colour: brightness mapped from dark blue to red.
 */
public class FalseColorFilter extends GlFilter {
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(mix(vec3(0.0, 0.0, 0.5), vec3(1.0, 0.0, 0.0), luma(c.rgb)), c.a);\n" +
            "}\n";

    public FalseColorFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
