package com.lanmerel.app01.framework.connection;

/**
 * One entry of an ETKeyValuePairList. The value is sent as it is: a String, Integer, Boolean, a
 * nested ETKeyValuePairList, or a Bitmap or File for uploads.
 */
public class ETKeyValuePair {

	public String key;
	public Object value;

	public ETKeyValuePair(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
