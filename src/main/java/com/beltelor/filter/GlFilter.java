package com.beltelor.filter;

import android.opengl.GLES20;

/**
 * A colour filter as a pair of fragment shaders: one that samples the camera's external OES
 * texture (OverlayRenderer's camera pass) and one that samples a GL_TEXTURE_2D scaled by the
 * uniform {@code scaling} (MaskRenderer's mask pass). Both read the varying
 * {@code textureCoordinate} and the sampler {@code inputImageTexture}; the vertex shader takes the
 * attributes {@code position} and {@code textureCoord} and the uniform {@code matrix}.
 * The plain GlFilter passes the colour through unchanged.
 */
public class GlFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec2 textureCoord;\n" +
            "uniform mat4 matrix;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "  gl_Position = matrix * position;\n" +
            "  textureCoordinate = textureCoord;\n" +
            "}\n";

    /** Colour helpers for the filters written as a shader body (see externalShader). */
    private static final String HELPERS = "highp float luma(highp vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n" +
            "highp vec3 saturation(highp vec3 c, highp float s) { return mix(vec3(luma(c)), c, s); }\n" +
            "highp vec3 contrast(highp vec3 c, highp float k) { return clamp((c - 0.5) * k + 0.5, 0.0, 1.0); }\n" +
            "highp float vignette(highp float strength) { highp vec2 d = textureCoordinate - 0.5; return 1.0 - strength * dot(d, d) * 2.0; }\n";

    private static final String PASS_THROUGH = "void main() {\n  gl_FragColor = SAMPLE(textureCoordinate);\n}\n";

    private final String vertexShader;
    private final String externalFragmentShader;
    private final String fragmentShader;
    private int program;

    public GlFilter() {
        this(externalShader(PASS_THROUGH), textureShader(PASS_THROUGH), "");
    }

    /**
     * @param externalFragmentShader the shader on the camera's samplerExternalOES
     * @param fragmentShader         the shader on a sampler2D, with the uniform scaling
     * @param vertexShader           a vertex shader of its own, or "" for the common one
     */
    public GlFilter(String externalFragmentShader, String fragmentShader, String vertexShader) {
        this.externalFragmentShader = externalFragmentShader;
        this.fragmentShader = fragmentShader;
        this.vertexShader = vertexShader.isEmpty() ? VERTEX_SHADER : vertexShader;
    }

    /**
     * The form of filters that draw more than one input: their own vertex shader and a
     * sampler2D fragment shader. The other arguments are not used by this class.
     */
    public GlFilter(String vertexShader, String externalFragmentShader, String unused, String fragmentShader,
                    String vertex1, String vertex2) {
        this(externalFragmentShader, fragmentShader, vertexShader);
    }

    /**
     * The fragment shader of the camera pass, with SAMPLE(coord) sampling the external texture.
     */
    static String externalShader(String body) {
        return "#extension GL_OES_EGL_image_external : require\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "#define SAMPLE(c) texture2D(inputImageTexture, c)\n" + HELPERS + body;
    }

    /**
     * The fragment shader of the mask pass, with SAMPLE(coord) sampling the 2D texture times scaling.
     */
    static String textureShader(String body) {
        return "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float scaling;\n" +
                "#define SAMPLE(c) (vec4(vec3(scaling), 1.0) * texture2D(inputImageTexture, c))\n" + HELPERS + body;
    }

    /**
     * Fragment shaders have no default float precision: one is put after the #extension line.
     */
    private static String withPrecision(String shader) {
        int start = shader.trim().startsWith("#extension") ? shader.indexOf('\n') + 1 : 0;
        return shader.substring(0, start) + "precision mediump float;\n" + shader.substring(start);
    }

    public String getVertexShader() {
        return vertexShader;
    }

    /**
     * The sampler2D variant, drawn by MaskRenderer on its GL_TEXTURE_2D.
     */
    public String getFragmentShader() {
        return withPrecision(fragmentShader);
    }

    /**
     * The samplerExternalOES variant, drawn by OverlayRenderer on the camera texture.
     */
    public String getExternalFragmentShader() {
        return withPrecision(externalFragmentShader);
    }

    public void setProgram(int program) {
        this.program = program;
        onInit(program);
    }

    public int getProgram() {
        return program;
    }

    /**
     * Called once the program is linked; subclasses look up their uniforms here.
     */
    public void onInit(int program) {
    }

    /**
     * Called with the program in use, before each draw.
     */
    public void onDraw() {
        onDrawPrepare();
    }

    /**
     * Subclasses set their uniforms here.
     */
    public void onDrawPrepare() {
    }

    public void setFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }
}
