package com.beltelor.qiwei;

/**
 * Gestures on the preview of QiWeiFragment: b is a swipe to the right (previous item), c a swipe
 * to the left (next item). a is not sent by QiWeiFragment.
 */
public interface a {
    void a();

    void b();

    void c();
}
