/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.exception;

/** A failed database operation (checked). */
public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
