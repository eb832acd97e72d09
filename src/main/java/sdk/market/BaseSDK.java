/*
 * Bridges Lua requests to the UC game SDK. init sets the SDK up directly on the UI thread, while
 * login, logout and payment go through showSDKActivity, which packs the event name, the serialized
 * table and a Lua function handle into an Intent for SDKActivity. One stored Lua handle, retained
 * and released through the Lua bridge, serves callbackLua. The per-call handles given to the other
 * methods are invoked from SDK listeners instead.
 */
package sdk.market;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import com.quaroria.sexymaid.uc.SexyMaid;

import comm.table.DeserialTable;
import comm.table.SerialTable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class BaseSDK implements SDKInterface
{
	final String TAG = "Market_SDK UC";
	/**
	 * Handle used by callbackLua. Zero means none is registered, and callbackLua then skips the
	 * call.
	 */
	protected int m_luaCallbackFunction = 0;
	protected SexyMaid context;
	
	public BaseSDK(SexyMaid _context)
	{
		context = _context;
	}
	
	public void registerCallFunc(int _luaFunction)
	{
		Log.e(TAG, "registerCallFunc:" + _luaFunction);
		m_luaCallbackFunction = _luaFunction;
		// The handle is retained so that it stays valid while it is stored here.
		// unregisterCallFunc releases it.
		Cocos2dxLuaJavaBridge.retainLuaFunction(m_luaCallbackFunction);
	}
	
	public void unregisterCallFunc()
	{
		Log.e(TAG, "unregisterCallFunc:");
		// The handle is released before the field is zeroed so the bridge receives the stored
		// value. The zero then turns callbackLua into a no-op.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(m_luaCallbackFunction);
		m_luaCallbackFunction = 0;
	}
	
	public void callbackLua(SerialTable param)
	{
		if (m_luaCallbackFunction != 0)
		{
			Log.e(TAG, "callbackLua:");
			SexyMaid.callLuaFunc(m_luaCallbackFunction, param);
		}
	}
	
	/**
	 * Everything runs on the UI thread because a dialog is shown. The non-cancelable dialog is
	 * dismissed only when the init callback fires, whatever its code. onLuaCallback is shared by
	 * both listeners, so Lua is called on code 0 from init and again on any later logout notice
	 * with status -11.
	 */
	public void init(final DeserialTable param, final int onLuaCallback)
	{
		Log.e(TAG, "===========sdk_init===========");
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				final ProgressDialog dialog = ProgressDialog.show(SexyMaid.s_instance, "", "正在初始化", true);
	            dialog.setCancelable(false);
		        try {
		        // The logout listener is registered before initSDK so notices are caught from the
		        // start. A null-listener exception is ignored.
		        UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

		        @Override
		        public void callback(int statuscode, String msg) {
		        	String s = "游戏接收到用户退出通知" + msg + statuscode;
                    Log.e("UCGameSDK", s);
		        
                    // 账户退出后通知 Lua
                    if (statuscode == -11) {
                    	SexyMaid.callLuaFunc(onLuaCallback, null);
                    }
		        }});
		} catch (UCCallbackListenerNullException e) {
		} 
				
				try {
					GameParamInfo gpi = new GameParamInfo();
					gpi.setCpId(UCSdkConfig.cpId);
					gpi.setGameId(UCSdkConfig.gameId);
					gpi.setServerId(UCSdkConfig.serverId);
					gpi.setFeatureSwitch(new FeatureSwitch(true, false));//设置是否支持登录界面的历史账号显示功能，true为显示，false为不显示
					
				    //进入支付界面时屏幕方向（PORTRAIT-竖屏，LANDSCAPE-横屏）
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
					// 设置登录界面方式
					UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
					UCGameSDK.defaultSDK().initSDK(SexyMaid.s_instance, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							dialog.dismiss();
							Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据" + " msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");	
							// Codes other than 0 only dismiss the dialog and log, so Lua hears
							// nothing on those.
							switch(code){		
								case 0:		
								// 初始化成功
								SexyMaid.callLuaFunc(onLuaCallback, null);
								break;		
								}	
							}	
						});	
					} catch (UCCallbackListenerNullException e) {	
						e.printStackTrace();	
					}catch (Exception e){	
						e.printStackTrace();
					}
				}
			});
	}

	public void logIn(DeserialTable param, int onLuaCallback)
	{
		Log.e(TAG, "===========sdk_login===========");
		// Login, logout and payment do their SDK work inside SDKActivity. These methods only
		// launch it with their event name.
		showSDKActivity(SDKDefine.EVENT_LOGIN, param, onLuaCallback);
	}
	
	public void logOut(DeserialTable param, int onLuaCallback)
	{
		Log.e(TAG, "===========sdk_logout===========");
		showSDKActivity(SDKDefine.EVENT_LOGOUT, param, onLuaCallback);
	}
	
	public void enterPlatform(DeserialTable param, int onLuaCallback)
	{
		Log.e(TAG, "===========sdk_enterPlatform===========");
        try {
        	//参数1:调用用户中心接口activity实例,参数2:回调接口
			UCGameSDK.defaultSDK().enterUserCenter(context.getApplicationContext(), new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String data) {
					// 退出用户中心后无需处理
				}				
            });
        } catch (Exception e) {

            e.printStackTrace();
        } 
	 }
	
	public void payForProduct(DeserialTable param, int onLuaCallback)
	{
		Log.e(TAG, "===========sdk_payForProduct===========");
		showSDKActivity(SDKDefine.EVENT_PAY, param, onLuaCallback);
	}
	 
	public void reserve(final DeserialTable param, final int onLuaCallback)
	{
		try
		{	// 测试通用接口数据
			JSONObject jsonExData = new JSONObject();
			//在这里通过key-value对，填写游戏角色信息
			jsonExData.put("roleId", "R0010");
			jsonExData.put("roleName", "令狐一冲");
			jsonExData.put("serverId", 192825);
			jsonExData.put("serverName", "笑傲少年");
			// A fixed role record is submitted as createGameRole extend data. Exceptions are
			// swallowed and no Lua call follows.
			UCGameSDK.defaultSDK().submitExtendData("createGameRole", jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}
	
	/**
	 * The table travels as its toString form and is rebuilt with DeserialTable in
	 * SDKActivity.onCreate, so param must be non-null. The extra keys come from SDKDefine.
	 */
	public void showSDKActivity(final String funcName, final DeserialTable param, final int luaFunc)
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent = new Intent(context, SDKActivity.class);
				intent.putExtra(SDKDefine.EVENT_ID, funcName);
				intent.putExtra(SDKDefine.TABLE, param.toString());
				intent.putExtra(SDKDefine.LUA_FUNC, luaFunc);
				BaseSDK.this.context.startActivity(intent);
			}
		});
	}
}
