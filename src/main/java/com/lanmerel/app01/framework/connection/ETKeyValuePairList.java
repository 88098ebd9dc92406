/*
 * Ordered list of request parameters with case-insensitive lookup by key and conversion to JSON
 * text. Keys are not checked for duplicates, so get, contains and remove act only on the first
 * match.
 */
package com.lanmerel.app01.framework.connection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ETKeyValuePairList extends ArrayList<ETKeyValuePair> {

	public void add(String key, Object value) {
		ETKeyValuePair keypair = new ETKeyValuePair(key, value);
		add(keypair);
	}

	/**
	 * Inserts at a list position; an index below zero or above size throws, as ArrayList does.
	 */
	public void add(String key, Object value, int index) {
		ETKeyValuePair keypair = new ETKeyValuePair(key, value);
		add(index, keypair);
	}


	public void remove(String key) {
		ETKeyValuePair pair = get(key);
		if (pair != null)
			remove(pair);
	}

	public Boolean contains(String key) {
		Boolean rs = false;

		for (ETKeyValuePair pair : this) {
			if (pair.key.equalsIgnoreCase(key)) {
				rs = true;
				break;
			}
		}
		return rs;
	}

	/**
	 * get keyPair from the list by key if no return null
	 * 
	 * @param key
	 * @return
	 */
	public ETKeyValuePair get(String key) {
		ETKeyValuePair rs = null;

		for (ETKeyValuePair pair : this) {
			if (pair.key.equalsIgnoreCase(key)) {
				rs = pair;
				break;
			}
		}
		return rs;
	}

	/**
	 * Every value becomes a string. Integer 5 becomes "5", a nested list becomes its own JSON text
	 * stored as a string, and any other class is stored as its class name. Classes are compared
	 * exactly, so subclasses take the last branch.
	 */
	public String toJSONString() {
		// Keeps insertion order; a repeated key replaces the earlier value but keeps its first
		// position.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		for (ETKeyValuePair pair : this) {
			if (pair.value.getClass() == String.class) {
				options.put(pair.key, pair.value.toString());
			} else if (pair.value.getClass() == Integer.class) {
				options.put(pair.key, pair.value.toString());
			} else if (pair.value.getClass() == Boolean.class) {
				options.put(pair.key, pair.value.toString());
			} else if (pair.value.getClass() == ETKeyValuePairList.class) {
				options.put(pair.key, ((ETKeyValuePairList)pair.value).toJSONString());
			} else {
				options.put(pair.key, pair.value.getClass().toString());
			}

		}

		JSONObject json = new JSONObject(options);
		return json.toString();

	}

}
