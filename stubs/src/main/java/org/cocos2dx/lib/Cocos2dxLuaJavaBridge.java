package org.cocos2dx.lib;

/** Stand-in for the Cocos2d-x engine's Lua bridge: there is no Lua VM, so it prints what the Lua function receives. */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua function " + luaFunctionId + " receives " + value);
		return 0;
	}
}
