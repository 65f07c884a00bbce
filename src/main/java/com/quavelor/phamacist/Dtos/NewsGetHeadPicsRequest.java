/*
 * Request naming the head picture action; getParam returns an empty string, so no parameters are
 * sent.
 */
package com.quavelor.phamacist.Dtos;

public class NewsGetHeadPicsRequest extends RequestBase {
    public NewsGetHeadPicsRequest(){
        setAction("C1_GetHeadPics");
    }

    @Override
    public String getParam() {
        return "";
    }
}
