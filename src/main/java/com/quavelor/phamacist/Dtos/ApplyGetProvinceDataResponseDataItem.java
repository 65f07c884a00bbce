/*
 * Holds one entry as a key and value pair of Strings.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetProvinceDataResponseDataItem {
    public String key;
    public String value;
}
