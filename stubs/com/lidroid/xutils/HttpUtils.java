/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request with HttpURLConnection on a worker thread; the callback hears of it on the main
 * looper: onStart, then onLoading and onSuccess for a 2xx answer, or onFailure for any other
 * answer (the status in the exception, the reason phrase as message) or an I/O error.
 */
public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		MAIN.post(callBack::onStart);
		new Thread("HttpUtils") {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					HttpEntity body = params == null ? null : params.getEntity();
					if (body != null) {
						conn.setDoOutput(true);
						conn.setFixedLengthStreamingMode(body.getContentLength());
						if (body.getContentType() != null) {
							conn.setRequestProperty("Content-Type", body.getContentType().getValue());
						}
						try (OutputStream out = conn.getOutputStream()) {
							body.writeTo(out);
						}
					}
					final int status = conn.getResponseCode();
					final String reason = conn.getResponseMessage();
					if (status < 200 || status > 299) {
						conn.disconnect();
						MAIN.post(() -> callBack.onFailure(new HttpException(status + " " + reason), reason));
						return;
					}
					final long total = conn.getContentLengthLong();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0; ) {
							bytes.write(buf, 0, n);
						}
					}
					final long current = bytes.size();
					final String text = bytes.toString(StandardCharsets.UTF_8.name());
					MAIN.post(() -> {
						callBack.onLoading(total, current, false);
						callBack.onSuccess(new ResponseInfo<String>(text));
					});
				} catch (final IOException e) {
					MAIN.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
				}
			}
		}.start();
	}
}
