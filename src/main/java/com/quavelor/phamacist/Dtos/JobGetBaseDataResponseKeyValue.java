/*
 * A single key/value pair of Strings used by the base-data option lists.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetBaseDataResponseKeyValue {
    public String value;
    public String key;
}
