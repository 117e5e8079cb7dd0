/*
 * Maps XML onto objects by reflection with dom4j, and offers string helpers that cut, wrap and
 * escape tags. The binders create the target with newInstance, which needs an accessible
 * no-argument constructor. They then copy the text of each child element whose name equals a
 * declared String field, walking up the superclass chain. Parse or reflection errors are printed,
 * and the list or object built so far is returned.
 */
package com.quaralia.core.util.common;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Xml 绑定一个类
 */
public class XmlBinder {
	/**
	 * 解析xml到List
	 *
	 * @param xmlDoc
	 * @param cls
	 * @return
	 */
	public static List parseXmlList(String xmlDoc, Class<?> cls) {
		List mList = new ArrayList();
		try {
			Document doct = DocumentHelper.parseText(xmlDoc);
			Element root = doct.getRootElement();

			// Each direct child of the root becomes one new instance. For example,
			// <list><item><name>x</name></item></list> with a class that has a String field name
			// yields one object whose name is "x".
			List elementlist = root.elements();
			for (int i = 0; i < elementlist.size(); i++) {
				Element element = (Element) elementlist.get(i);

				Object bean = cls.newInstance();
				fillFromElement(element, cls, bean);
				mList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 解析xml到javabean
	 *
	 * @param xmlDoc
	 * @param cls
	 * @return
	 */
	public static Object parseXmlBean(String xmlDoc, Class<?> cls) {
		Object bean = null;
		try {
			bean = cls.newInstance();
			Document doct = DocumentHelper.parseText(xmlDoc);
			Element root = doct.getRootElement();

			Field[] fds = cls.getDeclaredFields();
			for (Field field : fds) {
				String key = field.getName();
				// Only String fields are set, and only from direct children of root; other field
				// types and unmatched names keep their defaults.
				if (field.getType() == String.class && root.element(key) != null) {
					field.setAccessible(true);
					field.set(bean, root.elementText(key));
				}
			}
			Class<?> superClass = cls.getSuperclass();
			if (superClass != null) {
				fillFromElement(root, superClass, bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 反序列化javabean
	 *
	 * @param xmlDoc
	 * @param cls
	 * @param bean
	 * @return
	 */
	public static Object fillFromXml(String xmlDoc, Class<?> cls, Object bean) {
		if (cls == null || xmlDoc == null)
			return bean;
		try {
			if (bean == null)
				bean = cls.newInstance();
			Document doct = DocumentHelper.parseText(xmlDoc);
			Element root = doct.getRootElement();
			Field[] fds = cls.getDeclaredFields();
			for (Field field : fds) {
				String key = field.getName();
				if (field.getType() == String.class && root.element(key) != null) {
					field.setAccessible(true);
					field.set(bean, root.elementText(key));
				}
			}
			Class<?> superClass = cls.getSuperclass();
			// The recursion stops at the cls == null check once Object's null superclass is
			// reached; each level parses the document again.
			fillFromXml(xmlDoc, superClass, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Copies child element texts of root into bean for cls and every superclass, creating the bean
	 * first when it is null.
	 */
	private static Object fillFromElement(Element root, Class<?> cls, Object bean) {
		try {
			if (bean == null)
				bean = cls.newInstance();
			Field[] fds = cls.getDeclaredFields();
			for (Field field : fds) {
				String key = field.getName();
				if (field.getType() == String.class && root.element(key) != null) {
					field.setAccessible(true);
					field.set(bean, root.elementText(key));
				}
			}
			Class<?> superClass = cls.getSuperclass();
			if (superClass != null) {
				fillFromElement(root, superClass, bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/***
	 * 提取xml属性值部分数据 自动去掉CDATA部分 xml<if
	 * name><![CDATA[1121]]></if> 去掉 <![CDATA[]]>部分 剩下1121
	 *
	 * @param xml xml串
	 * @param tag 属性名
	 * @return
	 */
	public static String getTagContent(String xml, String tag) {
		return stripCdata(getTagValue(xml, tag));
	}

	public static String stripCdata(String raw) {
		return raw.replace("<![CDATA[", "").replace("]]>", "");
	}

	public static String unescapeXml(String xml) {
		xml = xml.replace("&lt;", "<");
		xml = xml.replace("&gt;", ">");
		xml = xml.replace("&apos;", "'");
		xml = xml.replace("&quot;", "\"");
		// &amp; 放在最后，避免二次反转义
		xml = xml.replace("&amp;", "&");
		return xml;
	}

	public static String escapeXml(String xml) {
		// & must be escaped first; escaping it later would turn the "&lt;" just produced into
		// "&amp;lt;".
		xml = xml.replace("&", "&amp;");
		xml = xml.replace("<", "&lt;");
		xml = xml.replace(">", "&gt;");
		xml = xml.replace("'", "&apos;");
		xml = xml.replace("\"", "&quot;");
		return xml;
	}


	public static String escapeXmlAttribute(String attr){
		attr = attr.replace("&", "&amp;");
		attr = attr.replace("<", "&lt;");
		attr = attr.replace(">", "&gt;");
		attr = attr.replace("'", "&apos;");
		attr = attr.replace("\"", "&quot;");
		return attr;
	}

	/***
	 * 提取xml属性指定数据 xml <if name><![CDATA[1121]]></if>
	 *
	 * @param xml   xml串
	 * @param field 属性名
	 * @return 例如if name 返回 <![CDATA[1121]]>
	 */
	public static String getTagValue(String xml, String field) {
		if (xml == null || field == null)
			return "";
		try {
			String startTag = "<" + field + ">";
			String endTag = "</" + field + ">";
			int i = xml.indexOf(startTag);
			int j = xml.indexOf(endTag);
			// Uses the first start tag and the first end tag, matching tags without attributes
			// only. ("<a>1</a>", "a") gives "1", while a missing tag or reversed positions give
			// "".
			return xml.substring(i + startTag.length(), j);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 用tag包裹内容，tag[value]
	 *
	 * @return
	 */
	public static String wrapWithTag(String raw, String tag) {
		try {
			String inner = raw;
			// "x" with tag "b" gives "<b>x</b>"; raw is inserted without escaping.
			return "<" + tag + ">" + inner + "</" + tag + ">";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
