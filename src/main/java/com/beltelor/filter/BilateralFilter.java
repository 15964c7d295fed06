package com.beltelor.filter;

/**
 * Edge-preserving smoothing: a 3x3 blur whose weights fall with the colour difference to the centre (texel size of a 640x480 frame).
 */
public class BilateralFilter extends GlFilter {
    private static final String BODY = "void main() {\n" +
            "  vec4 c = SAMPLE(textureCoordinate);\n" +
            "  vec3 sum = c.rgb;\n" +
            "  float total = 1.0;\n" +
            "  for (int i = -1; i <= 1; i++) {\n" +
            "    for (int j = -1; j <= 1; j++) {\n" +
            "      vec3 s = SAMPLE(textureCoordinate + vec2(float(i) / 640.0, float(j) / 480.0)).rgb;\n" +
            "      float w = exp(-dot(s - c.rgb, s - c.rgb) * 20.0) * 0.6;\n" +
            "      sum += s * w;\n" +
            "      total += w;\n" +
            "    }\n" +
            "  }\n" +
            "  gl_FragColor = vec4(sum / total, c.a);\n" +
            "}\n";

    public BilateralFilter() {
        super(externalShader(BODY), textureShader(BODY), "");
    }
}
