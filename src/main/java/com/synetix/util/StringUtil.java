/*
 * Converts underscore-separated names into class-style and field-style names. Maps a type name to
 * a Java type or a mapper JDBC type by substring checks in a fixed order.
 */
package com.synetix.util;

import org.apache.log4j.Logger;

public class StringUtil {
	private static Logger logger = Logger.getLogger(StringUtil.class);
	
	/**
	 * With underscores, each segment gets an upper-case first letter and a lower-cased rest, so
	 * "USER_ID" becomes "UserId". Without underscores only the first letter changes, so "userName"
	 * becomes "UserName". An empty input or an empty first segment, as in "_id", makes substring
	 * throw StringIndexOutOfBoundsException.
	 */
	public static String upper(String str) {
		StringBuffer stringBuffer = new StringBuffer();
		if (str.contains("_")) {
			String[] strs = str.split("_");
			for (int i = 0; i < strs.length; i++) {
				stringBuffer.append(strs[i].substring(0, 1).toUpperCase());
				stringBuffer.append(strs[i].substring(1, strs[i].length()).toLowerCase());
			}
		} else {
			stringBuffer.append(str.substring(0, 1).toUpperCase());
			stringBuffer.append(str.substring(1, str.length()));
		}
		return stringBuffer.toString();
	}

	/**
	 * Same splitting, but the first segment stays lower case, so "USER_NAME" becomes "userName".
	 */
	public static String lower(String str) {
		StringBuffer stringBuffer = new StringBuffer();
		if (str.contains("_")) {
			String[] strs = str.split("_");
			for (int i = 0; i < strs.length; i++) {
				if (i < 1) {
					stringBuffer.append(strs[i].substring(0, 1).toLowerCase());
					stringBuffer.append(strs[i].substring(1, strs[i].length()).toLowerCase());
				} else {
					stringBuffer.append(strs[i].substring(0, 1).toUpperCase());
					stringBuffer.append(strs[i].substring(1, strs[i].length()).toLowerCase());
				}
			}
		} else {
			stringBuffer.append(str.substring(0, 1).toLowerCase());
			stringBuffer.append(str.substring(1, str.length()));
		}
		return stringBuffer.toString();
	}
    
	/**
	 * Checks are case-sensitive and the first match wins. "integer" is tested before "int", so it
	 * gives "Integer", and "bigint" gives "long"; "timestamp" gives "Date" via "time", and an
	 * unmatched name gives "String".
	 */
	public static String getType(String str, String listName) {
		String result = "String";
		if (str.contains("integer")) {
			return "Integer";
		}
		if (str.contains("long")) {
			return "long";
		}
		if (str.contains("bigint")) {
			return "long";
		}
		if (str.contains("int")) {
			return "int";
		}
		if (str.contains("double")) {
			return "Double";
		}
		if (str.contains("date")) {
			return "Date";
		}
		if (str.contains("time")) {
			return "Date";
		}
		if (str.contains("pojo")) {
			return listName;
		}
		if (str.contains("list")) {
			return "List<" + listName + ">";
		}
		return result;
	}
	
	public static void main(String[] args) {
		logger.debug("---"+getType("bigint", null));
	}
    
	/**
	 * Same ordered matching: "bigint" maps to INTEGER through "int", "datetime" maps to TIMESTAMP,
	 * and anything else maps to VARCHAR.
	 */
	public static String getMapperType(String str) {
		String result = "VARCHAR";
		if (str.contains("integer")) {
			result = "INTEGER";
		} else if (str.contains("int")) {
			result = "INTEGER";
		} else if (str.contains("double")) {
			result = "DOUBLE";
		} else if (str.contains("date")) {
			result = "TIMESTAMP";
		}
		return result;
	}
	
}
