/*
 * Loads a class by name through the given loader and returns null for an empty name, a null loader
 * or a class that cannot be found, logging the last case.
 */
package com.brabenia.dianjing.util;

import android.text.TextUtils;

public class ClassUtil {

	public static Class getClazz(String className, ClassLoader loader) {
		Class clazz = null;
		if (TextUtils.isEmpty(className) || loader == null) {
			return null;
		}
		try {
			clazz = loader.loadClass(className);
		} catch (ClassNotFoundException e) {
			LogUtil.logCommon(String.format("ClassUtil not find className = %s", className));
		}

		return clazz;
	}
}
