/*
 * Callback type whose success and failure both carry a value of type T.
 */
package com.valronor.business.http;

public interface HttpCallback<T> {

    void onSuccess(T t);

    void onFailure(T t);
}
