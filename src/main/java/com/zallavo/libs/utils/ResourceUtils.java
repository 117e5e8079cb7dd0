/*
 * Looks up resource IDs by name through reflection on the app's generated <packageName>.R class.
 * It picks the nested class whose simple name matches className, such as "drawable", and reads the
 * named public static field. Both methods share this lookup and report failures only by printing
 * the stack trace, returning 0 or null instead of throwing.
 */
package com.zallavo.libs.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Android R文件中相应资源获取ID的获取工具类<br>
 * 首先获取R.java的类对象<br>
 * 获取相关类对象<br>
 * 根据资源名称获取相应的类对象<br>
 * 获取相应R文件中的变量名称<br>
 */
public class ResourceUtils {
	/**
	 * @param context
	 *            上下文环境
	 * @param className
	 *            类名
	 * @param resourceName
	 *            变量名称
	 * @return 相应类中变量名称对应的ID
	 */
	public static int getResourceId(Context context, String className,
			String resourceName) {
		// 首先获取当前应用程序上下文环境，主要目标类
		final String packageName = context.getPackageName();
		final String targetClassName = packageName + ".R";
		// 资源ID
		int id = 0;
		try {
			// 根据类名加载类对象R
			Class<?> cls = Class.forName(targetClassName);
			// 然后获取该类对象的内部类
			Class<?>[] clses = cls.getClasses();
			Class<?> tcls = null;
			for (int i = 0; i < clses.length; i++) {
				// 获取内部类名称
				String name = clses[i].getName();
				// Member classes are named like "com.example.app.R$drawable", so the part after
				// '$' is "drawable", which is compared with className exactly and
				// case-sensitively.
				String split = name.split("\\$")[1];
				if (split.equals(className)) {
					tcls = clses[i];
					break;
				}
			}
			if (tcls != null) {
				Field field = tcls.getField(resourceName);
				// The field is static, so the object argument is ignored. id stays 0 when no
				// nested class matches or when one of the caught exceptions occurs.
				id = field.getInt(tcls);
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * @param context
	 *            上下文环境
	 * @param className
	 *            类名
	 * @param resourceName
	 *            变量名称
	 * @return 相应类中变量名称对应的ID数组
	 */
	public static int[] getResourceIds(Context context, String className,
			String resourceName) {
		// 首先获取当前应用程序上下文环境，主要目标类
		final String packageName = context.getPackageName();
		final String targetClassName = packageName + ".R";
		// 资源ID
		int[] ids = null;
		try {
			// 根据类名加载类对象R
			Class<?> cls = Class.forName(targetClassName);
			// 然后获取该类对象的内部类
			Class<?>[] clses = cls.getClasses();
			Class<?> tcls = null;
			for (int i = 0; i < clses.length; i++) {
				// 获取内部类名称
				String name = clses[i].getName();
				String split = name.split("\\$")[1];
				if (split.equals(className)) {
					tcls = clses[i];
					break;
				}
			}
			if (tcls != null) {
				Object object = tcls.getField(resourceName).get(tcls);
				// Only array-valued fields, such as styleable attribute lists, are returned; a
				// plain int field leaves ids null.
				if (object != null && object.getClass().isArray()) {
					// 获取R文件中的变量
					ids = (int[]) tcls.getField(resourceName).get(tcls);
				}

			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// Null means the class or field was missing, the field was not an array, or reflection
		// failed.
		return ids;
	}

}
