/*
 * Short-lived full-screen portrait activity that performs one UC SDK operation per launch.
 * onCreate reads the event name, the serialized table and a Lua handle from the Intent, then
 * dispatches to the matching method. Each method finishes the activity once its SDK callback
 * reports the expected status, then calls the handle through the host's callLuaFunc, with or
 * without a SerialTable result. The float-button helpers are static and act on the host activity
 * instance, not on this one.
 */
package sdk.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.quaroria.sexymaid.uc.SexyMaid;

import comm.table.DeserialTable;
import comm.table.SerialTable;

import java.io.InputStream;

import org.json.JSONObject;

public class SDKActivity extends Activity 
{
	public static final String TAG = "Sexy_Maid";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must run first because requestWindowFeature inside it only takes effect before
        // any content is set.
        setView();
        Intent intent = getIntent();
        String eventID = intent.getStringExtra(SDKDefine.EVENT_ID);
        DeserialTable table = new DeserialTable(intent.getStringExtra(SDKDefine.TABLE));
        // The handle defaults to 0 when the extra is absent.
        int luaFunc = intent.getIntExtra(SDKDefine.LUA_FUNC, 0);
    	Log.e(TAG, "SDKActivity create-----------------");
        // Event names are matched ignoring case. An unknown event leaves the activity open showing
        // only its background. A missing event extra makes eventID null, and this call then
        // throws.
        if (eventID.equalsIgnoreCase(SDKDefine.EVENT_INIT))
        {
        	init(table, luaFunc);
        }
        else if(eventID.equalsIgnoreCase(SDKDefine.EVENT_RESERVE))
        {
        	reserve(table, luaFunc);
        }
        else if (eventID.equalsIgnoreCase(SDKDefine.EVENT_LOGIN))
        {
        	logIn(table, luaFunc);
        }
        else if (eventID.equalsIgnoreCase(SDKDefine.EVENT_LOGOUT))
        {
        	logOut(table, luaFunc);
        }
        else if (eventID.equalsIgnoreCase(SDKDefine.EVENT_PAY))
        {
        	payForProduct(table, luaFunc);
        }
        else if (eventID.equalsIgnoreCase(SDKDefine.EVENT_ENTER_PLATFORM))
        {
        	enterPlatform(table, luaFunc);
        }
    }

	/**
	 * Same setup as BaseSDK.init, but bound to this activity.
	 */
	public void init(final DeserialTable param, final int onLuaInitFunc)
	{
		final ProgressDialog dialog = ProgressDialog.show(this, "", "正在初始化", true);
        dialog.setCancelable(false);
        try {
        	UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

	        @Override
	        public void callback(int statuscode, String msg) {
	        	String s = "游戏接收到用户退出通知" + msg + statuscode;
                Log.e("UCGameSDK", s);
	        
            // Statuses -11, 0 and -2 all close the activity, and only -11 also calls Lua. Any
            // other status leaves it open.
            switch (statuscode) {	
            	case -11:
            		finish();
                	SexyMaid.callLuaFunc(onLuaInitFunc, null);
                	break;

            	case 0:
            		finish();
                	break;
            	
          	case -2:
          		finish();
          		break;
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
				UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {
					public void callback(int code, String msg) {
						dialog.dismiss();
						Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据" + " msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");	
						// Only code 0 closes the activity and calls Lua. Other codes dismiss the
						// dialog and leave the activity on screen.
						switch(code){		
							case 0:		
							// 初始化成功
						finish();
							SexyMaid.callLuaFunc(onLuaInitFunc, null);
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

	public void reserve(final DeserialTable param, final int onLuaReserveFunc)
	{
		// No SDK work happens here. The activity closes at once and Lua gets a null table.
		finish();
		SexyMaid.callLuaFunc(onLuaReserveFunc, null);
	}
	
	/**
	 * This only starts the SDK login. All follow-up happens in the listener after the SDK reports
	 * back.
	 */
	public void logIn(final DeserialTable param, final int onLuaLogInFunc)
	{
		try {
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
    			@Override
    			public void callback(int code, String msg) {
    				Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code=" + code + ",msg=" + msg);    				
    				// On code 0, the session id is read, the float button is shown, and Lua
    				// receives result 0 with the session id and fixed userId and userName strings.
    				// Code -600 only closes the activity. Any other code leaves it open and Lua
    				// uncalled.
    				if (code == 0)
    				{
								//登录成功的逻辑
                    		   String sessionId = UCGameSDK.defaultSDK().getSid();
                    		   Log.e(TAG, "===========sdk_login success===========");
                    		   
                    		   //添加浮动按钮
                    		   ucSdkCreateFloatButton();
                    		   ucSdkShowFloatButton();
                    		
                    		   SerialTable resultTable = new SerialTable();
                    		   resultTable.put("eventID", "SDK_LOGIN");
                    		   resultTable.put("result", 0);
                    		   resultTable.put("resultMsg", "Login Success");
                    		   resultTable.put("sessionId", sessionId);
                    		   resultTable.put("userId", "uid");
                    		   resultTable.put("userName", "uname");
                    		   resultTable.dump();
                    		   finish();
                    		   SexyMaid.callLuaFunc(onLuaLogInFunc, resultTable);
    				}
    				if(code == -600 ){
                    	finish();
                    }
    			}
    		};
    		UCGameSDK.defaultSDK().login(this, loginCallbackListener);
		} catch(UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	public void logOut(final DeserialTable param, final int onLuaLogOutFunc)
	{
    	try {
			// Lua is told of the logout whether or not the SDK call threw, with a table holding
			// only eventID.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
		SerialTable resultTable = new SerialTable();
		resultTable.put("eventID", "SDK_LOGOUT");
		resultTable.dump();
		finish();
		SexyMaid.callLuaFunc(onLuaLogOutFunc, resultTable);
	}
	
	public void payForProduct(final DeserialTable param, final int onLuaPayForProductFunc)
	{
		// With a null param nothing happens, and the activity stays open with no Lua call.
		if(param != null){
		String unitPrice = param.getStringValue("unitPrice");
		String productPrice = param.getStringValue("productPrice");
		String billNo = param.getStringValue("billNo");
		String billTitle = param.getStringValue("billTitle");
		String RoleId = param.getStringValue("RoleId");
		String ZoneId = param.getStringValue("ZoneId");
		String payDescription = param.getStringValue("payDescription");
        Log.d(TAG, "unitPrice:"+ unitPrice);
        Log.d(TAG, "productPrice:" + productPrice);
        Log.d(TAG, "billNo:"+ billNo);
        Log.d(TAG, "billTitle:"+ billTitle);
        Log.d(TAG,"RoleId:" + RoleId);
        Log.d(TAG,"ZoneId:" + ZoneId);
        Log.d(TAG, "payDescription:" + payDescription);
		
        PaymentInfo pInfo = new PaymentInfo();
        // billNo goes in as the custom info, and RoleId is used for both role id and role name.
        pInfo.setCustomInfo(billNo);// 订单标识
        pInfo.setServerId(UCSdkConfig.serverId);
        pInfo.setRoleId(RoleId);
        pInfo.setRoleName(RoleId);
        pInfo.setGrade("100");
    	pInfo.setNotifyUrl( SDKDefine.notifyURL);
    	// The total is the product of the two price strings. For example, unitPrice "6" and
    	// productPrice "2" give 12.0. A non-numeric or missing value throws NumberFormatException
    	// out of this method.
    	pInfo.setAmount(Float.parseFloat(unitPrice)*Float.parseFloat(productPrice));// 订单总金额
        try {
            UCGameSDK.defaultSDK().pay(this, pInfo, new UCCallbackListener<OrderInfo>() {
				@Override
				public void callback(int statuscode, OrderInfo orderInfo) {
					// Lua is called only for status 0 with a non-null order, and it receives the
					// order id and result 0. Status -500 only closes the activity. Other statuses
					// keep it open.
					if(statuscode == 0){
                        if(orderInfo != null){
                                String orderId = orderInfo.getOrderId();
                                float orderAmount = orderInfo.getOrderAmount();//订单总金额
                                int payWay = orderInfo.getPayWay();//订单支付的渠道ID
                                String payWayName = orderInfo.getPayWayName();//订单支付的渠道名称
                                System.out.print(orderId +","+orderAmount+","+payWay+","+payWayName);
                                Log.e(TAG, "===========sdk_pay success===========");
                                SerialTable resultTable = new SerialTable();
                        		resultTable.put("eventID", "SDK_PAY");
                        		resultTable.put("payDescription", "android");
                        		resultTable.put("orderId", orderId);
                        		resultTable.put("result", 0);
                        		resultTable.put("resultMsg", "Pay Success");
                        		resultTable.dump();
                        		finish();
                        		SexyMaid.callLuaFunc(onLuaPayForProductFunc, resultTable);
                                }
					}
					if(statuscode == -500 ){
	                  	finish();
	                  }
				}
			});
        } catch (UCCallbackListenerNullException e) {
        }
		}
	}
	
	public void enterPlatform(DeserialTable param, int onLuaEnterPlatformFunc)
	{
		finish();
		SexyMaid.callLuaFunc(onLuaEnterPlatformFunc, null);
	}
	
	 private void ucSdkExit(){
	        UCGameSDK.defaultSDK().exitSDK(this, new UCCallbackListener<String>() {

	            @Override
	            public void callback(int code, String msg) {
	                // On -702 the float button is destroyed and System.exit ends the whole
	                // process. On -703 nothing happens.
	                if (-703 == code) {
	                    //sdk退出页面被关闭
	                } else if (-702 == code) {
	                    Log.e("UCGameSDK", "退出SDK");
	                    ucSdkDestoryFloatButton();

	                    //退出sdk，关闭游戏
	                    System.exit(0);
	                }

	            }
	        });
	    }
    
    /**
     * Logs out of the SDK and ignores a null-listener exception.
     */
    private static void ucSdkLogout(){
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}
    
    /**
     * The button is attached to the host activity, and its listener only logs. Creation failures
     * are printed and otherwise ignored.
     */
    public static void ucSdkCreateFloatButton(){
        try {
            UCGameSDK.defaultSDK().createFloatButton(SexyMaid.s_instance,
                    new UCCallbackListener<String>() {

                        @Override
                        public void callback(int statuscode, String data) {
                        	Log.d("SelectServerActivity`floatButton Callback", "statusCode == "+statuscode+"  data == "+data);
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
        	e.printStackTrace();
        } catch (UCFloatButtonCreateException e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Used right after ucSdkCreateFloatButton in the login success path.
     */
    public static void ucSdkShowFloatButton(){
        try {
            UCGameSDK.defaultSDK().showFloatButton(SexyMaid.s_instance, 100, 50, true);
        } catch (UCCallbackListenerNullException e) {
             e.printStackTrace();
        }
    }
    
    /**
     * Runs just before the process exits in ucSdkExit.
     */
    public static void ucSdkDestoryFloatButton(){
        UCGameSDK.defaultSDK().destoryFloatButton(SexyMaid.s_instance);
    }
    
    /**
     * Submits a fixed role record as loginGameRole extend data. All exceptions are swallowed.
     */
    private void ucSdkSubmitExtendData(){
		try
		{	// 测试通用接口数据
			JSONObject jsonExData = new JSONObject();
			//在这里通过key-value对，填写游戏角色信息
			jsonExData.put("roleId", "R0010");
			jsonExData.put("roleName", "令狐一冲");
			jsonExData.put("roleLevel", "99");
			jsonExData.put("zoneId", 192825);
			jsonExData.put("zoneName", "游戏一区-逍遥谷");
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}
    
	/**
	 * Removes the title bar, goes full screen, locks to portrait, and fills the window with the
	 * bundled bg.jpg.
	 */
	private void setView()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
        try {
	        // If the asset cannot be opened, the exception is printed and no content view is set.
	        InputStream mInputStream = getResources().getAssets().open("res/android/image/bg/bg.jpg"); 
	        Bitmap image = BitmapFactory.decodeStream(mInputStream);
	        mInputStream.close();
	        
	        // A failed decode gives null, which is only logged. The layout is still built with
	        // that null bitmap.
	        if(image != null)
	        	Log.e(TAG, "image not null");
	        else
	        	Log.e(TAG, "image null");
	        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        LinearLayout mLinearLayout = new LinearLayout(this);
			mLinearLayout.setBackgroundDrawable(new BitmapDrawable(image));
			mLinearLayout.setLayoutParams(mLayoutParams);
			setContentView(mLinearLayout);
        } catch (Exception e) {
			e.printStackTrace();
        }
	}
}
