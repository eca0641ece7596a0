/*
 * Sends form-encoded POST requests to the SDK server on a fresh background thread and hands the
 * outcome to a CodeDataResult on the main thread. Each public method only names a path and
 * alternating name/value fields, with session calls adding the sessionId saved by SPModel. A JSON
 * reply with code 1 goes to onSuccess with its data field, any other code to onError with its msg,
 * and any exception, network or parsing, to onError with code -1.
 */
package com.cy.yyjia.sdk.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.utils.ResourceUtils;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;

public class HttpModel {

    public static void login(Context context, String token, String pwd, String loginWay, String uid, String openId,
                             String unionId, String nickName, String iconUrl, CodeDataResult result) {
        request(context, "/login", result, "token", token, "pwd", pwd, "loginWay", loginWay, "uid", uid,
                "openId", openId, "unionId", unionId, "nickName", nickName, "iconUrl", iconUrl);
    }

    public static void getSubsidiaryList(Context context, CodeDataResult result) {
        // Before any login the saved session id is the empty default, which is still sent.
        request(context, "/subsidiary/list", result, "sessionId", SPModel.getSessionId(context));
    }

    public static void modifySubsidiary(Context context, String id, String name, CodeDataResult result) {
        request(context, "/subsidiary/modify", result, "sessionId", SPModel.getSessionId(context), "id", id,
                "name", name);
    }

    private static void request(Context context, String path, CodeDataResult result, String... fields) {
        String url = ResourceUtils.getStringByString(context, "yyj_sdk_server_url") + path;
        new Thread(() -> {
            Runnable reply;
            try {
                Uri.Builder form = new Uri.Builder();
                // fields alternate name and value: (sessionId, s, id, 2) becomes sessionId=s&id=2,
                // URL-encoded; an odd count throws and ends in onError(-1).
                for (int i = 0; i < fields.length; i += 2) {
                    form.appendQueryParameter(fields[i], fields[i + 1]);
                }
                URLConnection connection = new URL(url).openConnection();
                // Writing to the output stream turns an HTTP connection into a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
                JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
                int code = answer.getInt("code");
                // An absent data or msg field becomes an empty string through optString.
                reply = code == 1 ? () -> result.onSuccess(answer.optString("data"))
                        : () -> result.onError(code, answer.optString("msg"), null);
            } catch (Exception e) {
                reply = () -> result.onError(-1, e.getMessage(), e);
            }
            new Handler(Looper.getMainLooper()).post(reply);
        }).start();
    }
}
