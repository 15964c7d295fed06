package com.valronor.magicmirror.fragment;

/**
 * Routes callback b to selectSwitchPage(-1) and c to selectSwitchPage(1); a does nothing.
 */
class CameraFragmentListener implements com.beltelor.qiwei.a {
    final CameraFragment fragment;

    CameraFragmentListener(CameraFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        fragment.selectSwitchPage(-1);
    }

    @Override
    public void c() {
        fragment.selectSwitchPage(1);
    }

}
