/*
 * Holds one option as a key code and its display value.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileBaseDataResponseDataKeyValue {
	
	public String key;
	public String value;
}
