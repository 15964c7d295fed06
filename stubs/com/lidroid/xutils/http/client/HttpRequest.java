/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.http.client;

/** Holds the request methods. */
public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
