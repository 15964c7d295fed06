/* A stand-in for the Umeng social SDK (a vendor SDK that can't be had here): only what the app calls. */
package com.umeng.socialize.exception;

/**
 * The error an authorisation reports.
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
