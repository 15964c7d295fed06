/*
 * One shader body that GlFilter turns into camera and mask shaders.
 */
package com.beltelor.filter;

/**
 * Gamma 1.5: midtones darker, black and white unchanged.
 */
public class GammaFilter extends GlFilter {
    /**
     * pow with exponent 1.5 maps 0.5 to about 0.354, leaving 0 and 1 fixed.
     */
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  gl_FragColor = vec4(pow(c.rgb, vec3(1.5)), c.a);\n" +
            "}\n";

    public GammaFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
