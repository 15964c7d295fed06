package com.beltelor.qiwei;

/**
 * The colour filters of the camera pipeline. FilterFactory builds one filter per constant, and
 * MaskRenderer keeps one program slot per constant.
 */
public enum FilterEnum {
    NO_FILTER, AMARO, EARLY, INKWELL, LOMO, LORD, SUTRO, TOAST, BRANNAN, HEFE, HUDSON, IF1977,
    HUE, LEVELS, MONO, INVERT, BRIGHT, GAMMA, GRAY_SCALE, SEPIA, WHITE_BALANCE, BILATERAL,
    RGB, RGB_1, RGB_2, RGB_3, RGB_4, RGB_5, RGB_6, RGB_7, RGB_8,
    FALSE_COLOR, LOOK_UP, VIGNETTE
}
