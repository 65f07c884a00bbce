/*
 * Request naming the contact page action; getParam returns an empty string, so no parameters are
 * sent.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetContactDataRequest extends RequestBase{
    public UserGetContactDataRequest(){
        setAction("C5_GetContactPageURL");
    }

    @Override
    public String getParam() {
        return "";
    }
}
