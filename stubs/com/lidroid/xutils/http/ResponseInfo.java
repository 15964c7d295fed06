/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.http;

/** A successful answer: its body. */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
