/*
 * Stand-in for the UC game SDK. There is no sign-in or billing service here: each call answers
 * its listener at once, on the calling thread, and keeps what it was given where a caller can
 * read it. Payments answer unpaid unless a test's own call set the next one paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static UCGameSDK sdk = new UCGameSDK();

    private GameParamInfo gameParamInfo;
    private UCOrientation orientation;
    private UCLoginFaceType loginFaceType;
    private UCCallbackListener<String> logoutListener;
    private String sid;
    private boolean nextPaymentPaid;
    private PaymentInfo paymentInfo;
    private OrderInfo orderInfo;
    private Context userCenterContext;
    private String extendDataType;
    private JSONObject extendData;
    private Activity floatButtonActivity;
    private boolean floatButtonShown;
    private double floatButtonX;
    private double floatButtonY;
    private Activity exitPageActivity;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        this.gameParamInfo = gameParamInfo;
        listener.callback(0, "init success");
    }

    public GameParamInfo getGameParamInfo() {
        return gameParamInfo;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public UCOrientation getOrientation() {
        return orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
        this.loginFaceType = loginFaceType;
    }

    public UCLoginFaceType getLoginUISwitch() {
        return loginFaceType;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    /** Signs in at once with a newly made session id. */
    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login success");
    }

    public String getSid() {
        return sid;
    }

    /** Ends the session and tells the logout listener with -11; throws while none is set. */
    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        sid = null;
        logoutListener.callback(-11, "logout success");
    }

    /** Test-only: the next payment is answered paid instead of unpaid. */
    public void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /** Answers unpaid (-500, no order) unless the next payment was set paid. No address is contacted. */
    public void pay(Activity activity, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        this.paymentInfo = paymentInfo;
        orderInfo = nextPaymentPaid ? new OrderInfo(UUID.randomUUID().toString(), paymentInfo.getAmount(), 1, "stand-in") : null;
        nextPaymentPaid = false;
        listener.callback(orderInfo != null ? 0 : -500, orderInfo);
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /** Opens nothing; answers once, as the user leaving the user centre. */
    public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        userCenterContext = context;
        listener.callback(0, "user center closed");
    }

    public Context getUserCenterContext() {
        return userCenterContext;
    }

    public void submitExtendData(String type, JSONObject data) {
        extendDataType = type;
        extendData = data;
    }

    public String getExtendDataType() {
        return extendDataType;
    }

    public JSONObject getExtendData() {
        return extendData;
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        if (activity == null) {
            throw new UCFloatButtonCreateException("no activity for the float button");
        }
        floatButtonActivity = activity;
        floatButtonShown = false;
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
        if (activity == null || activity != floatButtonActivity) {
            throw new UCCallbackListenerNullException("no float button on this activity");
        }
        floatButtonX = x;
        floatButtonY = y;
        floatButtonShown = visible;
    }

    public void destoryFloatButton(Activity activity) {
        if (activity == floatButtonActivity) {
            floatButtonActivity = null;
            floatButtonShown = false;
        }
    }

    public Activity getFloatButtonActivity() {
        return floatButtonActivity;
    }

    public boolean isFloatButtonShown() {
        return floatButtonShown;
    }

    public double getFloatButtonX() {
        return floatButtonX;
    }

    public double getFloatButtonY() {
        return floatButtonY;
    }

    /** The exit page: here the user closes it and the game goes on (-703). */
    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        exitPageActivity = activity;
        listener.callback(-703, "exit page closed");
    }

    public Activity getExitPageActivity() {
        return exitPageActivity;
    }

    /** Ends the SDK: the session, the init and the float button are gone. */
    public void exitSDK() {
        Log.d(TAG, "exitSDK");
        sid = null;
        gameParamInfo = null;
        destoryFloatButton(floatButtonActivity);
    }
}
