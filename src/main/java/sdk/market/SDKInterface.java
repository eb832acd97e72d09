/*
 * Contract for a Lua-driven market SDK bridge: one stored callback handle with register, release
 * and invoke, plus six operations that each take a parameter table and a per-call Lua handle.
 */
package sdk.market;

import comm.table.DeserialTable;
import comm.table.SerialTable;

public interface SDKInterface
{
	void registerCallFunc(int _luaFunction);
	void unregisterCallFunc();
	void callbackLua(SerialTable param);
	
	void init(DeserialTable param, int onLuaCallback);
	void logIn(DeserialTable param, int onLuaCallback);
	void logOut(DeserialTable param, int onLuaCallback);
	void enterPlatform(DeserialTable param, int onLuaCallback);
	void payForProduct(DeserialTable param, int onLuaCallback);
	void reserve(DeserialTable param, int onLuaCallback);
}
