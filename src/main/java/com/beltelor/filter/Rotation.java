package com.beltelor.filter;

/**
 * Rotation of an input image, in quarter turns clockwise.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
