/*
 * Holds one area node: an ID, a name, the parent node's ID, and a kind.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileBaseDataResponseDataNodeItem {
	
	public String ID;
	public String name;
	public String ParentID;
	public String kind;
}
