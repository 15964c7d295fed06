package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social SDK, which can't be had here: the error an authorisation reports.
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
