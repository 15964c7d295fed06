/*
 * Posts the license key as a URL-encoded form on whichever thread runs it, and stores the response
 * body in TrackerController.keyCheckResult.
 */
package com.beltelor.camera;

import java.util.HashMap;

final class KeyCheckTask implements Runnable {
    final String licenseKey;

    KeyCheckTask(String key) {
        this.licenseKey = key;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("license_key", licenseKey);
        TrackerController.keyCheckResult = TrackerController.postForm("http://api.vendor.example:3000/partners/checkkey/", params);
    }
}
