/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. There is no Lua here: each call is logged and
 * kept in CALLS, in the order made, so a caller can read what Lua would have received.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /** One bridge call: its method name, the Lua function handle and the text (null when none). */
    public record Call(String method, int handle, String text) {
    }

    public static final List<Call> CALLS = new ArrayList<Call>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        record("callLuaFunctionWithString", luaFunctionId, value);
    }

    public static void retainLuaFunction(int luaFunctionId) {
        record("retainLuaFunction", luaFunctionId, null);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        record("releaseLuaFunction", luaFunctionId, null);
    }

    private static void record(String method, int luaFunctionId, String value) {
        Log.d(TAG, method + "(" + luaFunctionId + ", " + value + ")");
        CALLS.add(new Call(method, luaFunctionId, value));
    }
}
