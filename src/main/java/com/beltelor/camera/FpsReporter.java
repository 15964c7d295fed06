/*
 * Carries the render thread and its ten-frame average tracker time; run only tests whether the
 * owner's translation is set.
 */
package com.beltelor.camera;

class FpsReporter implements Runnable {
    final RenderThread owner;
    final float fps;

    FpsReporter(RenderThread owner, float fps) {
        this.owner = owner;
        this.fps = fps;
    }

    @Override
    public void run() {
        if (owner.translation != null) {
        }
    }
}
