package com.velvovan.iPhoneToAndroid;

import com.velvovan.dcgt.GameSetting;

import java.lang.reflect.Constructor;

/**
 * Creates framework classes through the game's own subclass when it has one:
 * CLASS_PREFIX + simple name is tried first, then the named class itself.
 */
public class AutoClass {
	public static Object newInstance(String className) {
		return newInstance(className, new Class<?>[0], new Object[0]);
	}

	public static Object newInstance(String className, Class<?>[] argTypes, Object[] args) {
		Class<?> c = findClass(className);
		try {
			Constructor<?> constructor = c.getDeclaredConstructor(argTypes);
			constructor.setAccessible(true);
			return constructor.newInstance(args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException("creating " + c.getName(), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("creating " + c.getName(), e);
		}
	}

	/** The game's subclass of className if there is one (PrettyX may be FruitPrettyX or FruitX), else className itself. */
	public static Class<?> findClass(String className) {
		String simpleName = className.substring(className.lastIndexOf('.') + 1);
		if (GameSetting.CLASS_PREFIX != null) {
			for (String name : new String[] { simpleName, simpleName.replaceFirst("^Pretty", "") }) {
				try {
					return Class.forName(GameSetting.CLASS_PREFIX + name);
				} catch (ClassNotFoundException e) {
					// no game subclass of this name
				}
			}
		}
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
