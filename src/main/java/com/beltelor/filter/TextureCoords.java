package com.beltelor.filter;

/**
 * Texture coordinates of the four corners of a full-screen triangle strip (bottom left, bottom
 * right, top left, top right).
 */
public class TextureCoords {
    private static final float[] NORMAL = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * The corners turned by the rotation, then mirrored as asked. Returns 8 values.
     */
    public static float[] getCoordinates(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = new float[8];
        int shift = rotation.ordinal();
        // Each quarter turn moves every corner one step round bottom left, bottom right, top right, top left.
        int[] ring = {0, 1, 3, 2};
        for (int i = 0; i < 4; i++) {
            int from = ring[(i + shift) % 4];
            coords[ring[i] * 2] = NORMAL[from * 2];
            coords[ring[i] * 2 + 1] = NORMAL[from * 2 + 1];
        }
        for (int i = 0; i < 4; i++) {
            if (flipHorizontal) {
                coords[i * 2] = 1f - coords[i * 2];
            }
            if (flipVertical) {
                coords[i * 2 + 1] = 1f - coords[i * 2 + 1];
            }
        }
        return coords;
    }
}
