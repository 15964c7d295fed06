/*
 * Sends every server operation as a JSON POST and unwraps the server's response envelope. send
 * builds the URL from HttpConfig.HTTP_ROOT, serialises the parameter map with getParams and hands
 * the request to one shared HttpUtils instance. handleSuccess then reads Code, Data and Des from
 * the reply and routes them to the caller's HttpCallback.
 */
package com.valronor.business.http;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class BaseHttp {

    public interface HttpCallback {

        void onSuccess(String data);

        void onFailure(String msg);
    }

    /**
     * One client object is shared by every request made through send.
     */
    private static HttpUtils http = new HttpUtils();

    public static RequestParams getParams(Map<String, Object> map) {
        RequestParams params = new RequestParams();
        // The whole map becomes the request body as one UTF-8 JSON object, e.g.
        // {"UserId":1,"ContentId":2}.
        String json = JSON.toJSONString(map);
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        return params;
    }

    static void handleSuccess(ResponseInfo<String> responseInfo, HttpCallback callback){
        Map map = null;
        try {
            map = JSON.parseObject(responseInfo.result);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
            return;
        }

        // A missing Code leaves 0, which is handled as a failure.
        int code = 0;
        if (map.get("Code") != null) {
            code = (Integer) map.get("Code");
        }
        if (code == 200) {

            String data = null;
            try {
                // A missing Data key throws here and is ignored, so onSuccess can receive null.
                // Example: {"Code":200,"Data":[...]} passes the array's JSON text.
                data = map.get("Data").toString();
            } catch (Exception e) {
            }

            if (callback != null) {
                callback.onSuccess(data);
            }


        } else {
            if (callback != null) {
                // Any Code other than 200 reports Des; if Des is absent, String.valueOf yields the
                // text "null".
                callback.onFailure(String.valueOf(map.get("Des")));
            }
        }
    }

    public static void send(String operation, Map<String, Object> map,
                            final boolean isMainThread, final HttpCallback callback) {
        String url = HttpConfig.HTTP_ROOT + operation;
        http.send(HttpRequest.HttpMethod.POST, url, getParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                // true runs handleSuccess directly on the thread xUtils calls back on; false
                // starts a fresh thread per response, so the caller's callbacks run there instead.
                if (isMainThread) {
                    handleSuccess(responseInfo, callback);
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            handleSuccess(responseInfo, callback);
                        }
                    }.start();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (callback != null) {
                    // Transport errors pass xUtils' message straight through without any envelope
                    // check.
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

}
