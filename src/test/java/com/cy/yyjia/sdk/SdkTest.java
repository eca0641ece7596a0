package com.cy.yyjia.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.adapter.*;
import com.cy.yyjia.sdk.bean.*;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.dialog.*;
import com.cy.yyjia.sdk.interfaces.LoginListener;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import stub.*;

@RunWith(RobolectricTestRunner.class)
public class SdkTest implements LoginListener {

    private final List<String> events = new ArrayList<>();
    private SdkServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // A fresh server each test starts with no users and ids from 1; tearDown stops it so the
        // next test can bind the port again.
        server = new SdkServer(18080);
        game = Robolectric.setupActivity(Activity.class);
        // SdkCenter is a singleton, so its listener is reset for every test.
        SdkCenter.getInstance().setLogoutListener(() -> events.add("logout"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onSuccess() {
        events.add("success");
    }

    @Override
    public void onError(String msg) {
        events.add("error " + msg);
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs a call to the server and waits for its toast or dialog. */
    private static void awaitReply(Runnable call) throws InterruptedException {
        // Counts toasts before the call so only a new one ends the wait.
        int toasts = ShadowToast.shownToastCount();
        call.run();
        Dialog dialog = latest();
        // At most 500 rounds of 10 ms, about 5 seconds; on timeout it returns quietly and the
        // following asserts report the failure.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts && latest() == dialog; i++) {
            Thread.sleep(10);
            // Runs the reply HttpModel posted to the main looper.
            ShadowLooper.idleMainLooper();
        }
    }

    private static void answer(String text, int button) {
        AlertDialog dialog = latest();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(button).performClick();
        // Lets work posted by the click run before returning.
        ShadowLooper.idleMainLooper();
    }

    private LoginActivity openLogin() {
        SdkCenter.getInstance().login(game, this);
        // Builds LoginActivity from the intent SdkCenter.login started on the game activity.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Picks WeChat (0) or QQ (1), then answers the sign-in. */
    private static void signIn(LoginActivity login, int way, String account, int button) {
        shadowOf(latest()).clickOnItem(way);
        // The intent LoginDialog started, carrying loginWay.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request).setup().get();
        answer(account, button);
        // Hands SignInActivity's result back to LoginActivity by hand, as the two activities are
        // built separately.
        shadowOf(login).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    private LoginActivity login(int way, String account) throws InterruptedException {
        LoginActivity login = openLogin();
        awaitReply(() -> signIn(login, way, account, AlertDialog.BUTTON_POSITIVE));
        return login;
    }

    private AlertDialog openList() throws InterruptedException {
        awaitReply(() -> new SubsidiaryDialog().showDialog(game));
        return latest();
    }

    private TextView view(AlertDialog list, int position, String id) {
        // Reads the adapter's row at position directly, finding the child by resource name.
        return list.getListView().getAdapter().getView(position, null, list.getListView())
                .findViewById(ResourceUtils.getIdById(game, id));
    }

    @Test
    public void weChatAndQqLoginSaveTheSession() throws InterruptedException {
        assertTrue(login(0, "alice").isFinishing());
        assertEquals("wx_alice", SPModel.getUserName(game));
        assertEquals(List.of("success"), events);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        login(1, "bob");
        assertEquals("qq_bob", SPModel.getUserName(game));
    }

    @Test
    public void loginDialogIgnoresBackAndShowsAgainAfterACancelAndAnEmptyAccountEndsTheLogin() {
        LoginActivity login = openLogin();
        assertTrue(latest().isShowing());
        login.onBackPressed();
        assertFalse(login.isFinishing());
        // A cancelled sign-in keeps the login going, so the picker can be used again.
        signIn(login, 0, "", AlertDialog.BUTTON_NEGATIVE);
        signIn(login, 1, "", AlertDialog.BUTTON_POSITIVE);
        assertTrue(login.isFinishing()); // at once: no server call
    }

    @Test
    public void loginFailsWhenTheServerIsDown() throws InterruptedException {
        server.stop();
        assertTrue(login(0, "alice").isFinishing());
        assertEquals(List.of("error " + ShadowToast.getTextOfLatestToast()), events);
    }

    @Test
    public void listShowsTheSubAccountsAndRenamesOne() throws InterruptedException {
        openList();
        // Before any login the empty session id gets the server's not-logged-in reply.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login(0, "alice");
        AlertDialog list = openList();
        assertEquals("小号1", view(list, 0, "tv_name").getText().toString());
        view(list, 0, "tv_modify").performClick();
        // Renames the first sub-account to main through the rename dialog.
        awaitReply(() -> answer("main", AlertDialog.BUTTON_POSITIVE));
        assertFalse(list.isShowing());
        list = openList();
        assertEquals("main", view(list, 0, "tv_name").getText().toString());
        assertEquals("小号2", view(list, 1, "tv_name").getText().toString());
        TextView go = view(list, 0, "tv_go");
        new SubsidiaryAdapter(game, JsonUtils.jsonToList("[{status:yes}]", SubsidiaryInfo.class), null)
                .getView(0, (ViewGroup) go.getParent(), null); // recycles the row for an account in another status
        assertFalse(go.hasOnClickListeners());
    }

    @Test
    public void enterWithASubAccountThenSwitchToAnother() throws InterruptedException {
        login(0, "alice");
        AlertDialog list = openList();
        view(list, 0, "tv_go").performClick();
        assertEquals("2", SPModel.getAccountId(game)); // the stand-in's ids: uid 1, sub-accounts 2, 3
        assertEquals(List.of("success", "success"), events);
        assertFalse(list.isShowing());
        list = openList();
        view(list, 1, "tv_go").performClick();
        assertEquals("3", SPModel.getAccountId(game));
        assertEquals(List.of("success", "success", "logout"), events);
        // Switching shows a progress dialog; the last success only comes after two seconds of
        // main-looper time.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("success", "success", "logout", "success"), events);
        assertFalse(list.isShowing());
    }
}
