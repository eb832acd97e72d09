package sdk.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.quaroria.sexymaid.uc.R;
import com.quaroria.sexymaid.uc.SexyMaid;

import comm.table.DeserialTable;
import comm.table.SerialTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge.Call;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Lua calls of SexyMaid, with SexyMaid launched as Android launches it and the test playing Lua. */
@RunWith(RobolectricTestRunner.class)
public class SexyMaidTest {
    /**
     * This is one callback with null text; Collections.singletonList accepts a null element.
     */
    private static final List<String> NULL_ANSWER = Collections.singletonList(null);
    private ActivityController<SexyMaid> controller;
    private SexyMaid game;
    private UCGameSDK sdk;

    @Before
    public void launch() throws Exception {
        // The private static sdk field is replaced by reflection so that no session, float button
        // or next-payment flag carries over from an earlier test; defaultSDK then returns the new
        // instance.
        Field sdkField = UCGameSDK.class.getDeclaredField("sdk");
        sdkField.setAccessible(true);
        sdkField.set(null, new UCGameSDK());
        sdk = UCGameSDK.defaultSDK();
        // CALLS is static and never emptied by the bridge, so without this clear answers() would
        // also see calls from earlier tests.
        Cocos2dxLuaJavaBridge.CALLS.clear();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This checks that the manifest's launcher entry is SexyMaid, so the activity is started
        // as Android would start it.
        assertEquals(SexyMaid.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // launch-time SDK work is done before any test body runs.
        controller = Robolectric.buildActivity(SexyMaid.class, launcher).setup();
        game = controller.get();
    }

    /** The texts Lua function h received, each followed by the release of h. */
    private static List<String> answers(int h) {
        // Every callLuaFunctionWithString to h must be directly followed by releaseLuaFunction(h).
        // For the calls call(4,null), release(4), call(4,null), release(4), the result is [null,
        // null].
        List<Call> calls = Cocos2dxLuaJavaBridge.CALLS;
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).method().equals("callLuaFunctionWithString") && calls.get(i).handle() == h) {
                assertEquals(new Call("releaseLuaFunction", h, null), calls.get(i + 1));
                texts.add(calls.get(i).text());
            }
        }
        return texts;
    }

    /** Starts SDKActivity from the intent that BaseSDK.showSDKActivity sent. */
    private SDKActivity sentSdkActivity(String event, String table, int h) {
        // getNextStartedActivity takes the oldest started intent not yet read, so each use checks
        // the next page SexyMaid opened.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(event, intent.getStringExtra(SDKDefine.EVENT_ID));
        assertEquals(table, intent.getStringExtra(SDKDefine.TABLE));
        // The intent has to carry the event name, the Lua table text unchanged and the Lua handle;
        // 0 is only the default for a missing extra.
        assertEquals(h, intent.getIntExtra(SDKDefine.LUA_FUNC, 0));
        // The event is handled during setup(), because callers check answers and isFinishing right
        // after this returns.
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    private SDKActivity sdkActivity(String event, int h) {
        // Builds the intent by hand with an empty table, for events reached without a SexyMaid
        // call or before initSDK.
        Intent intent = new Intent(game, SDKActivity.class).putExtra(SDKDefine.EVENT_ID, event)
                .putExtra(SDKDefine.TABLE, "{}").putExtra(SDKDefine.LUA_FUNC, h);
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    private void assertDismissedProgressDialog() {
        // The latest dialog must be a ProgressDialog that is no longer showing, that is, one init
        // put up and took down again once the SDK answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startTheGame() {
        assertSame(game, SexyMaid.s_instance);
        // Launch must set FLAG_KEEP_SCREEN_ON on the game window.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(game, sdk.getFloatButtonActivity());
        assertTrue(sdk.isFloatButtonShown());
        // After launch the float button is on the game activity, shown at x 100, y 50.
        assertEquals(100, sdk.getFloatButtonX(), 0);
        assertEquals(50, sdk.getFloatButtonY(), 0);
        controller.pause();
        assertNull(sdk.getFloatButtonActivity());
        controller.resume();
        // Init happens before destroy so that destroy has an init to end: getGameParamInfo is null
        // afterwards only because exitSDK cleared it.
        SexyMaid.initSDK("{}", 1);
        controller.pause().stop().destroy();
        assertNull(sdk.getFloatButtonActivity());
        assertNull(sdk.getGameParamInfo());
    }

    @Test
    public void backKeyOpensTheExitPageAndTheGameGoesOn() {
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertSame(game, sdk.getExitPageActivity());
        assertFalse(game.isFinishing());
    }

    @Test
    public void messageBoxAnswersTheButtonClicked() {
        // Pass 0 clicks OK on handle 30, and pass 1 clicks Cancel on handle 31.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        int[] words = {R.string.sexymaid_ok, R.string.sexymaid_cancel};
        for (int i = 0; i < 2; i++) {
            SexyMaid.showMessageBox("{[\"title\"] = \"T\",[\"content\"] = \"C\",}", 30 + i);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("T", shadowOf(dialog).getTitle().toString());
            assertEquals("C", shadowOf(dialog).getMessage().toString());
            assertEquals(game.getString(words[i]), dialog.getButton(buttons[i]).getText().toString());
            dialog.getButton(buttons[i]).performClick();
            // Idling the main looper runs any work the click posted, so the answer is in CALLS
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            DeserialTable answer = new DeserialTable(answers(30 + i).get(0));
            assertEquals("clicked", answer.getStringValue("action"));
            // buttonIndex is a 1-based string: "1" for OK and "2" for Cancel.
            assertEquals(String.valueOf(i + 1), answer.getStringValue("buttonIndex"));
        }
    }

    @Test
    public void initSdkAnswersLuaOnSuccessAndOnLogout() throws Exception {
        SexyMaid.initSDK("{}", 4);
        assertDismissedProgressDialog();
        GameParamInfo params = sdk.getGameParamInfo();
        // Init must pass these fixed ids to the SDK, whatever the Lua table holds (here it is
        // empty).
        assertEquals(36304, params.getCpId());
        assertEquals(538878, params.getGameId());
        assertEquals(2935, params.getServerId());
        assertEquals(UCOrientation.PORTRAIT, sdk.getOrientation());
        assertEquals(UCLoginFaceType.USE_WIDGET, sdk.getLoginUISwitch());
        // Init answers Lua once, with no text.
        assertEquals(NULL_ANSWER, answers(4));
        // logout reaches the logout listener that init registered, which answers handle 4 a second
        // time.
        sdk.logout();
        assertEquals(Arrays.asList(null, null), answers(4));
    }

    @Test
    public void luaListenerGetsCallbacksOnlyWhileRegistered() throws Exception {
        SexyMaid.initSDK("{}", 1);
        // s_sdk is private static; reflection fetches the BaseSDK that initSDK made, so that
        // callbackLua can be called directly.
        Field sdkField = SexyMaid.class.getDeclaredField("s_sdk");
        sdkField.setAccessible(true);
        BaseSDK baseSdk = (BaseSDK) sdkField.get(null);
        SerialTable table = new SerialTable();
        table.put("n", 5);
        baseSdk.callbackLua(table);
        // With no function registered, callbackLua sends nothing.
        assertEquals(Collections.emptyList(), answers(5));
        SexyMaid.registerCallFunc(5);
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.contains(new Call("retainLuaFunction", 5, null)));
        baseSdk.callbackLua(table);
        // Once handle 5 is registered, the table arrives as its serialized text.
        assertEquals(Arrays.asList("{[\"n\"] = 5,}"), answers(5));
        SexyMaid.unregisterCallFunc();
        baseSdk.callbackLua(table);
        // After unregistering, the list still holds only the one earlier answer.
        assertEquals(Arrays.asList("{[\"n\"] = 5,}"), answers(5));
    }

    @Test
    public void logInAnswersTheSession() {
        SexyMaid.initSDK("{}", 1);
        SexyMaid.logIn("{}", 6);
        SDKActivity activity = sentSdkActivity("login", "{}", 6);
        assertTrue(activity.isFinishing());
        // The SDK page must be portrait, full screen, without a title bar, with a bitmap
        // background on its first content child.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(((BitmapDrawable) content.getChildAt(0).getBackground()).getBitmap());
        // The float button stays on the game activity, not on SDKActivity.
        assertSame(game, sdk.getFloatButtonActivity());
        assertTrue(sdk.isFloatButtonShown());
        DeserialTable answer = new DeserialTable(answers(6).get(0));
        assertEquals("SDK_LOGIN", answer.getStringValue("eventID"));
        assertEquals(0, answer.getIntValue("result"));
        assertEquals("Login Success", answer.getStringValue("resultMsg"));
        assertEquals(sdk.getSid(), answer.getStringValue("sessionId"));
        assertNotNull(sdk.getSid());
        assertEquals("uid", answer.getStringValue("userId"));
        assertEquals("uname", answer.getStringValue("userName"));
    }

    @Test
    public void logOutAnswersLua() {
        SexyMaid.initSDK("{}", 1);
        SexyMaid.logOut("{}", 7);
        assertTrue(sentSdkActivity("logout", "{}", 7).isFinishing());
        // Handle 7 gets the SDK_LOGOUT table. Init handle 1 gets two null answers: one from init
        // and one from the logout listener.
        assertEquals(Arrays.asList("{[\"eventID\"] = \"SDK_LOGOUT\",}"), answers(7));
        assertEquals(Arrays.asList(null, null), answers(1));
    }

    @Test
    public void logOutBeforeInitStillAnswersLua() {
        // Here the SDK is fresh and has no logout listener, yet Lua is still expected to get
        // SDK_LOGOUT on handle 7.
        assertTrue(sdkActivity("logout", 7).isFinishing());
        assertEquals(Arrays.asList("{[\"eventID\"] = \"SDK_LOGOUT\",}"), answers(7));
    }

    @Test
    public void payAnswersLuaOnlyWhenPaid() {
        String table = "{[\"unitPrice\"] = \"6\",[\"productPrice\"] = \"2\",[\"billNo\"] = \"B1\",[\"billTitle\"] = \"Gems\","
                + "[\"RoleId\"] = \"R1\",[\"ZoneId\"] = \"Z1\",[\"payDescription\"] = \"gems\",}";
        SexyMaid.initSDK("{}", 1);
        SexyMaid.payForProduct(table, 8);
        assertTrue(sentSdkActivity("pay", table, 8).isFinishing());
        PaymentInfo payment = sdk.getPaymentInfo();
        // billNo is sent as the custom info, and the server id 2935 set at init is reused.
        assertEquals("B1", payment.getCustomInfo());
        assertEquals(2935, payment.getServerId());
        assertEquals("R1", payment.getRoleId());
        // The role name is filled from RoleId as well, and the grade is always "100".
        assertEquals("R1", payment.getRoleName());
        assertEquals("100", payment.getGrade());
        assertEquals(SDKDefine.notifyURL, payment.getNotifyUrl());
        // 12.0 matches unitPrice 6 times productPrice 2.
        assertEquals(12.0f, payment.getAmount(), 0);
        assertEquals(Collections.emptyList(), answers(8));

        // The flag holds for the next pay call only, since pay resets it.
        sdk.setNextPaymentPaid(true);
        SexyMaid.payForProduct(table, 8);
        assertTrue(sentSdkActivity("pay", table, 8).isFinishing());
        DeserialTable answer = new DeserialTable(answers(8).get(0));
        assertEquals("SDK_PAY", answer.getStringValue("eventID"));
        // The answer carries "android" as its payDescription, not the "gems" that was sent.
        assertEquals("android", answer.getStringValue("payDescription"));
        assertEquals(sdk.getOrderInfo().getOrderId(), answer.getStringValue("orderId"));
        assertEquals(0, answer.getIntValue("result"));
        assertEquals("Pay Success", answer.getStringValue("resultMsg"));
    }

    @Test
    public void enterPlatformOpensTheUserCentre() {
        SexyMaid.initSDK("{}", 1);
        SexyMaid.enterPlatform("{}", 9);
        // The user centre is opened with the application context, not the activity.
        assertSame(game.getApplicationContext(), sdk.getUserCenterContext());
        // The user-centre answer from the direct call does not reach handle 9; only the
        // SDKActivity route answers, once with no text.
        assertEquals(Collections.emptyList(), answers(9));
        assertTrue(sdkActivity("enterPlatform", 9).isFinishing());
        assertEquals(NULL_ANSWER, answers(9));
    }

    @Test
    public void reserveSubmitsTheRole() throws Exception {
        SexyMaid.initSDK("{}", 1);
        SexyMaid.reserve("{}", 10);
        // The role is submitted as createGameRole with roleId R0010 and server 192825, which
        // differs from the init server 2935.
        assertEquals("createGameRole", sdk.getExtendDataType());
        JSONObject role = sdk.getExtendData();
        assertEquals("R0010", role.getString("roleId"));
        assertEquals(192825, role.getInt("serverId"));
        assertTrue(role.has("roleName") && role.has("serverName"));
        // As with enterPlatform, only the SDKActivity route answers Lua, once and with no text.
        assertEquals(Collections.emptyList(), answers(10));
        assertTrue(sdkActivity("reserve", 10).isFinishing());
        assertEquals(NULL_ANSWER, answers(10));
    }

    @Test
    public void openUrlStartsABrowserIntent() {
        // The URL must go out unchanged as the data of an ACTION_VIEW intent.
        SexyMaid.openURL("http://localhost/news");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/news", intent.getDataString());
    }

    @Test
    public void initFromTheSdkActivity() {
        SDKActivity activity = sdkActivity("init", 12);
        // The init event sent through SDKActivity runs the same init as initSDK, finishes the page
        // and answers handle 12 once.
        assertDismissedProgressDialog();
        assertEquals(2935, sdk.getGameParamInfo().getServerId());
        assertTrue(activity.isFinishing());
        assertEquals(NULL_ANSWER, answers(12));
    }

    @Test
    public void unknownEventLeavesTheActivityOpen() {
        SDKActivity activity = sdkActivity("bogus", 13);
        // An unknown event leaves the page open with its background and makes no bridge call at
        // all, not even a release.
        assertFalse(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0).getBackground());
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.isEmpty());
    }
}
