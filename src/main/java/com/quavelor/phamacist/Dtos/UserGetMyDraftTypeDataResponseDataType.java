/*
 * Holds one article type option as a key and its display value.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyDraftTypeDataResponseDataType {
	
	public String key;
	public String value;
}
