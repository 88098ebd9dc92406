/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanmerel.app01.request;

public class FacebookLoginHelper {
}
