// Stand-in for the NetEase IM UIKit: calls a method that may be hidden.
package com.netease.nim.uikit.common.util.sys;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectionUtil {
    /** Calls the target's method of that name taking as many arguments; returns its result, or null when it fails. */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        Log.w("ReflectionUtil", methodName, e);
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
