/*
 * Holds one area entry with kind, ID, name and ParentID, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class CommonGetAreaDataResponseDataItem {

    public String kind;
    public String ID;
    public String name;
    public String ParentID;
}
