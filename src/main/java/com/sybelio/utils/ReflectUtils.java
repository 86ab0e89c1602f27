/*
 * Reflection lookups that walk a class and its superclasses and make the found method accessible
 * before returning or invoking it.
 */
package com.sybelio.utils;

import java.lang.reflect.Method;

/**
 * 按名称查找和调用方法
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** cls 及其父类中名为 name 的第一个方法（含非公开方法），没有时为 null */
    public static Method findMethod(Class<?> cls, String name) {
        // Subclasses are searched first, so an override hides its parent method. Among same-named
        // overloads, the one returned depends on getDeclaredMethods order, which is not fixed.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * 调用 target 上名为 name、参数个数为 args.length 的方法，返回它的结果
     *
     * @throws NoSuchMethodException 找不到这样的方法
     */
    public static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Only the name and argument count are matched. A type mismatch between args and
                // the chosen method surfaces from invoke as IllegalArgumentException.
                if (m.getName().equals(name) && m.getParameterTypes().length == count) {
                    m.setAccessible(true);
                    // Null args means no arguments. An exception thrown by the called method
                    // arrives wrapped in InvocationTargetException.
                    return m.invoke(target, args == null ? new Object[0] : args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
