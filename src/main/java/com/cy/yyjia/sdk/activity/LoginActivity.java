/*
 * Runs the third-party login flow. This activity has no title bar and creates a LoginDialog. It
 * receives the result of request code 1000 in onActivityResult and turns a completed WeChat or QQ
 * sign-in into a server login through HttpModel.login. On success, the response's cookies and user
 * fields are written to SPModel, the SDK login listener is told, and the activity finishes. On a
 * parse or request failure, the listener gets onError and the activity also finishes. Pressing
 * back does nothing, so the activity is closed by these result paths.
 */
package com.cy.yyjia.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.cy.yyjia.sdk.bean.CookiesInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.dialog.LoadingDialog;
import com.cy.yyjia.sdk.dialog.LoginDialog;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    /**
     * Holds this activity, set in onCreate, so the anonymous login callback can reach it for
     * SPModel, toasts and finish.
     */
    private LoginActivity mActivity;
    /**
     * Built in onCreate and shown again when the request returns with any action other than
     * "onComplete".
     */
    private LoginDialog loginDialog;

    /**
     * Reaches Activity's hidden mActivityInfo field by reflection and resets the requested
     * orientation to unspecified. Any reflection failure is ignored and leaves the orientation as
     * it was.
     */
    private static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception exception) {

        }
    }

    /**
     * Reads the internal Window styleable array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating on this activity's themed attributes. Returns false if
     * any reflective step throws, so the orientation reset is then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {

        }
        return isTranslucentOrFloating;
    }

    /**
     * 解决Android 8.0问题修复
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 rejects a fixed orientation on translucent or floating activities during
        // Activity.onCreate, so the reset must run before super.onCreate. The check matches API 26
        // exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation(this);
            }
        }

        super.onCreate(savedInstanceState);
        mActivity = this;
        // requestWindowFeature has to be called before any content is added to the window, so it
        // comes before anything else touches the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog = new LoginDialog(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled, and the loading dialog is stopped whatever the
        // outcome. An "onComplete" action goes on to thirdPartyLogin; any other action reopens the
        // login dialog so the user can choose again.
        if (requestCode == 1000) {
            String type = data.getStringExtra("action");
            LoadingDialog.stopDialog();
            if (type.equals("onComplete")) {
                thirdPartyLogin(requestCode, resultCode, data);
            } else {
                loginDialog.showDialog(mActivity);
            }
        }
    }


    /**
     * 第三方登录
     */
    private void thirdPartyLogin(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped with no further action.
        if (resultCode == Activity.RESULT_OK) {
            String action = data.getStringExtra("action");
            String uid = data.getStringExtra("uid");
            String openid = data.getStringExtra("openid");
            String unionid = data.getStringExtra("unionid");
            String iconUrl = data.getStringExtra("iconurl");
            String name = data.getStringExtra("name");
            String loginWay = data.getStringExtra("loginWay");// 判断是微信还是qq
            try {
                // The URL-encoded uid serves as both the locally stored password and the pwd sent
                // to the server. For example, uid "a b" encodes to "a+b", giving user name and
                // token "wx_a+b" for WeChat.
                String pwd = URLEncoder.encode(uid, "UTF-8");
                // A missing action or an empty uid ends the flow: the loading dialog is stopped
                // and the activity closes without calling the login listener.
                if ("onComplete".equals(action) && !TextUtils.isEmpty(uid)) {
                    if (action.equals("onComplete")) {
                        if (loginWay.equals(Constants.REGISTER_WEIXIN)) {
                            String UserName = "wx_" + URLEncoder.encode(uid, "UTF-8");
                            String token = "wx_" + URLEncoder.encode(uid, "UTF-8");
                            // The prefixed name and the encoded uid become UserName and Password,
                            // which are stored only after success. The token and the encoded uid
                            // are what HttpModel.login sends.
                            login(UserName, pwd, token, URLEncoder.encode(uid, "UTF-8"), Constants.REGISTER_WEIXIN,
                                    uid, openid, unionid, name, iconUrl);
                        } else if (loginWay.equals(Constants.REGISTER_QQ)) {
                            String UserName = "qq_" + URLEncoder.encode(uid, "UTF-8");
                            String token = "qq_" + URLEncoder.encode(uid, "UTF-8");
                            login(UserName, pwd, token, URLEncoder.encode(uid, "UTF-8"), Constants.REGISTER_QQ,
                                    uid, openid, unionid, name, iconUrl);
                        }
                    }
                } else {
                    LoadingDialog.stopDialog();
                    mActivity.finish();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.D("thirdPartyLogin onComplete");
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The empty override swallows the back button, so the user cannot leave this activity by
     * pressing back.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 登录接口
     */
    private void login(final String UserName, final String Password, String token, String pwd, String loginWay,
                       String uid,
                       String openId, String unionId, String nickName, String iconUrl) {

        HttpModel.login(mActivity, token, pwd, loginWay, uid, openId, unionId, nickName, iconUrl, new CodeDataResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Each cookie whose name contains "auth" is saved as the session id, and a
                    // later match overwrites an earlier one. All cookies are joined as
                    // name=value;&, so [a=1, auth_k=2] gives "a=1;&auth_k=2;&".
                    List<CookiesInfo> cookiesinfolist = JsonUtils.jsonToList(jsonObject.getString("cookies"),
                            CookiesInfo.class);
                    String cookies = "";
                    for (CookiesInfo cookiesinfo : cookiesinfolist) {
                        if (cookiesinfo.getName().contains("auth")) {
                            SPModel.setSessionId(mActivity, cookiesinfo.getValue());
                        }
                        cookies += cookiesinfo.getName() + "=" + cookiesinfo.getValue() + ";&";
                    }
                    SPModel.setCookies(mActivity, cookies);

                    // userInfo is a JSON string nested in the response and is parsed a second
                    // time. getString throws JSONException for a missing key, which jumps to the
                    // catch block before any user field below is stored; the cookies are already
                    // saved by then.
                    String userInfo = jsonObject.getString("userInfo");
                    JSONObject userInfoJson = new JSONObject(userInfo);
                    String UserID = userInfoJson.getString("uid");
                    String TrueName = userInfoJson.getString("realName");
                    String IDNumber = userInfoJson.getString("idCard");
                    String age = userInfoJson.getString("age");
                    String userPhone = userInfoJson.getString("telphone");

                    // setUserName must run before the per-user calls below, because they key their
                    // values by SPModel.getUserName, which then returns this login's prefixed
                    // name.
                    SPModel.setUid(mActivity, UserID);
                    SPModel.setUserName(mActivity, UserName);
                    SPModel.setPassword(mActivity, Password);
                    SPModel.setLoginStatus(mActivity, true);
                    SPModel.setThirdLogin(mActivity, true);
                    SPModel.setLoginUser(mActivity, UserName, Password);

                    // An empty telphone marks the account as not bound to a phone, and an empty
                    // idCard marks it as not verified.
                    if (TextUtils.isEmpty(userPhone)) {
                        SPModel.setBindingPhone(mActivity, false, SPModel.getUserName(mActivity));
                    } else {
                        SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
                    }

                    if (TextUtils.isEmpty(IDNumber)) {
                        SPModel.setAuthentication(mActivity, false, SPModel.getUserName(mActivity));
                    } else {
                        SPModel.setAuthentication(mActivity, true, SPModel.getUserName(mActivity));
                    }

                    SPModel.setRealName(mActivity, TrueName, SPModel.getUserName(mActivity));
                    SPModel.setIDCard(mActivity, IDNumber, SPModel.getUserName(mActivity));
                    SPModel.setAge(mActivity, age, SPModel.getUserName(mActivity));


                    // The listener is notified before isInit is set and before the activity
                    // finishes.
                    SdkCenter.getInstance().getLoginListener().onSuccess();
                    SdkCenter.getInstance().isInit = true;
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_success"));

                    mActivity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the activity finishes first, then the listener receives
                    // the exception text through onError.
                    mActivity.finish();
                    SdkCenter.getInstance().getLoginListener().onError(e.toString());
                }
                // This runs after either branch, so the loading dialog closes whether parsing
                // succeeded or failed.
                LoadingDialog.stopDialog();
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                // For a failed request, the message goes to both the listener and a toast, and
                // then the activity closes.
                SdkCenter.getInstance().getLoginListener().onError(msg);
                ToastUtils.showShortToast(mActivity, msg);
                LoadingDialog.stopDialog();
                mActivity.finish();
            }
        });
    }
}
