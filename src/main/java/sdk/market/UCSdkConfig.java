/*
 * Static ids and a debug flag that both init paths put into GameParamInfo and pass to initSDK.
 */
package sdk.market;

public class UCSdkConfig {
    public static int cpId              = 36304;
    public static int gameId            = 538878;
    public static int serverId          = 2935;
    public static boolean debugMode     = false;// 测试环境  正式false
    
}
