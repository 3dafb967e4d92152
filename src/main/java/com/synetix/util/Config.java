/*
 * Reads single values from property files on the classpath. Every call reloads the file into one
 * shared Properties object, so keys loaded from an earlier file stay visible to later lookups
 * unless a newer file overwrites them.
 */
package com.synetix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 获取配置文件的配置项值
 */
public class Config {
	private static Properties pro = new Properties();

	public static String getProperties(String key) {
		try (InputStream in = Config.class.getClassLoader().getResourceAsStream("config.properties")) {
			pro.load(in);
		} catch (IOException e) {
			// The IOException is wrapped in an unchecked error, so callers need no throws clause.
			throw new ExceptionInInitializerError(e);
		}
		return pro.getProperty(key);
	}

	public static String getProperties(String file, String key) {
		try (InputStream in = Config.class.getClassLoader().getResourceAsStream(file)) {
			pro.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		return pro.getProperty(key);
	}
	
	public static void main(String[] args) {
		System.out.println(getProperties("log4j.properties","file"));
		System.out.println(getProperties("file"));
	}

}
