/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.exception;

/** A failed request: the HTTP status of the answer, or the I/O error. */
public class HttpException extends Exception {
	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
