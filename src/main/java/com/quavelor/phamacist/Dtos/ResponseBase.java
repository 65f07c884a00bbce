/*
 * Holds msg and state, the two fields every response subclass inherits.
 */
package com.quavelor.phamacist.Dtos;

/**
 * 服务器响应的基类
 */
public class ResponseBase {
    public String msg;
    public int state;
}
