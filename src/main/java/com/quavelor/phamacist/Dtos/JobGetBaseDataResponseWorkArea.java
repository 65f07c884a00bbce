/*
 * One work area: ID, ParentID, kind and name, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetBaseDataResponseWorkArea {
    public String ID;
    public String ParentID;
    public String kind;
    public String name;
}
