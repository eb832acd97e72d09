/*
 * Hosts the Cocos2d-x game activity and gives Lua static entry points, each taking a serialized
 * table string and a Lua callback handle. Incoming text is parsed into a DeserialTable. It is then
 * handled here (message box, URL) or forwarded to a BaseSDK. Results go back through callLuaFunc,
 * which hops to the UI thread and then to the GL thread before calling Lua. s_instance is set in
 * onCreate and s_sdk in initSDK, so onCreate must run before any static method, and initSDK must
 * run before the login, payment and other SDK calls. The lifecycle overrides tie the UC SDK's exit
 * handling and floating button to resume, pause and destroy.
 */
package com.quaroria.sexymaid.uc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import comm.table.DeserialTable;
import comm.table.SerialTable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import sdk.market.BaseSDK;
import sdk.market.SDKActivity;

public class SexyMaid extends Cocos2dxActivity {

    /**
     * Set in onCreate, and every static method reaches the activity through it, so calling any of
     * them earlier throws NullPointerException.
     */
    public static SexyMaid s_instance;
    public static final String TAG = "Sexy_Maid";
    /**
     * Created only by initSDK, and every forwarding method dereferences it, so registerCallFunc,
     * logIn and the rest need initSDK to have run first.
     */
    private static BaseSDK s_sdk;
    boolean isExit = false;

    static{
        // Loads the native library named game when the class is initialized, before the activity
        // makes any native call.
        System.loadLibrary("game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_instance = this;
        // Keeps the display from dimming while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.e(TAG , "activity oncreate");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true and handed to UCGameSDK.exitSDK. The process ends
            // only if the callback reports -702; any other code leaves the game running.
            case KeyEvent.KEYCODE_BACK:
                // 添加退出SDK代码
                UCGameSDK.defaultSDK().exitSDK(this, new UCCallbackListener<String>() {

                    @Override
                    public void callback(int code, String msg) {
                        switch (code) {
                            // 退出游戏逻辑 (-702: the user confirmed leaving)
                            case -702:
                                Log.e("UCGameSDK","退出SDK");
                                System.exit(0);
                                break;
                        }
                    }
                });
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Float button removal is posted through runOnUiThread, and exitSDK() is called before
        // super.onDestroy() tears the activity down.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton(SexyMaid.this);
            }
        });
        UCGameSDK.defaultSDK().exitSDK();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeGame();
        // The float button is created and shown on each resume, and onPause calls
        // ucSdkDestoryFloatButton, so each create is matched by a destroy across foreground
        // periods.
        SDKActivity.ucSdkCreateFloatButton();
        SDKActivity.ucSdkShowFloatButton();

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKActivity.ucSdkDestoryFloatButton();
    }

    /**
     * Serializes the table, or passes null when table is null, and calls the Lua function with
     * that text on the GL thread. It then releases the handle, so each luaCallbackFunction can be
     * answered only once.
     */
    public static void callLuaFunc(final int luaCallbackFunction , final SerialTable table)
    {
        s_instance.runOnUiThread(new Runnable() {
            public void run() {
                s_instance.runOnGLThread(new Runnable() {
                    public void run() {
                        String tableString = (null != table)?table.serialize():null;
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, tableString);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                    }
                });

            }
        });
    }

    /**
     * Builds a two-button dialog from the table keys title and content. Both keys must be present,
     * since getStringValue throws NullPointerException on a missing key. Either button answers the
     * callback with action clicked and buttonIndex as a string, 1 for OK and 2 for cancel. The
     * serialized text for cancel therefore contains ["buttonIndex"] = "2",.
     */
    public static void showMessageBox(final String tableText , final int luaCallbackFunction)
    {
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DeserialTable luaTable = new DeserialTable(tableText);

                AlertDialog.Builder normalDia=new AlertDialog.Builder(s_instance);
                normalDia.setIcon(R.drawable.icon);
                normalDia.setTitle(luaTable.getStringValue("title"));
                normalDia.setMessage(luaTable.getStringValue("content"));
                normalDia.setPositiveButton(R.string.sexymaid_ok, new Dialog.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Log.e(TAG ,"确定");
                        SerialTable resultTable = new SerialTable();
                        resultTable.put("action","clicked");
                        resultTable.put("buttonIndex","1");
                        callLuaFunc(luaCallbackFunction , resultTable);
                    }
                });
                normalDia.setNegativeButton(R.string.sexymaid_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e(TAG ,"取消");
                        SerialTable resultTable = new SerialTable();
                        resultTable.put("action","clicked");
                        resultTable.put("buttonIndex","2");
                        callLuaFunc(luaCallbackFunction , resultTable);
                    }
                });
                Dialog normalDialog=normalDia.create();
                normalDialog.show();
            }
        });

    }

    /**
     * Replaces any earlier s_sdk with a new BaseSDK bound to the activity, then passes it the
     * parsed init table and callback on the caller's thread.
     */
    public static void initSDK(final String tableText, final int luaCallbackFunction)
    {
        s_sdk = new BaseSDK(s_instance);
        s_sdk.init( new DeserialTable(tableText), luaCallbackFunction);
    }

    public static void registerCallFunc(final int cfuncCallbackFunction)
    {
        s_sdk.registerCallFunc(cfuncCallbackFunction);
    }

    public static void unregisterCallFunc()
    {
        s_sdk.unregisterCallFunc();
    }

    /**
     * logIn, logOut, enterPlatform, payForProduct and reserve each parse tableText the same way
     * and forward it, with the callback handle, to s_sdk.
     */
    public static void logIn(final String tableText, final int luaCallbackFunction)
    {
        s_sdk.logIn(new DeserialTable(tableText), luaCallbackFunction);
    }

    public static void logOut(final String tableText, final int luaCallbackFunction)
    {
        s_sdk.logOut(new DeserialTable(tableText), luaCallbackFunction);
    }

    public static void enterPlatform(final String tableText, final int luaCallbackFunction)
    {
        s_sdk.enterPlatform(new DeserialTable(tableText), luaCallbackFunction);
    }

    public static void payForProduct(final String tableText, final int luaCallbackFunction)
    {
        s_sdk.payForProduct(new DeserialTable(tableText), luaCallbackFunction);
    }

    /**
     * Builds an ACTION_VIEW intent from the parsed url and starts it with getContext(), after a
     * UI-thread hop and then a GL-thread hop.
     */
    public static void openURL(final String url){
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                s_instance.runOnGLThread(new Runnable() {
                    public void run() {
                        Log.e(TAG ,"打开网页");
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(browserIntent);
                    }
                });

            }
        });
    }

    public static void reserve(final String tableText, final int luaCallbackFunction){
        s_sdk.reserve(new DeserialTable(tableText), luaCallbackFunction);
    }
}
