/*
 * Converts a JSON string to an object of a given class, and an object to JSON, with a Gson
 * instance supplied by the caller.
 */
package com.brabenia.dianjing.util;

import com.google.gson.Gson;

/**
 * @description: GSon工具类  
 */
public class GSonUtil {

	/**
	 * josn转bean
	 */
	public static  <T> T josnToModel(Gson gson,String jsonString, Class<T> cls) {
		return gson.fromJson(jsonString, cls);
	}

	/**
	 * bean转josn
	 */
	public static  <T> String ModelTojosn(Gson gson,T module) {
		return gson.toJson(module);
	}
	
	
}
