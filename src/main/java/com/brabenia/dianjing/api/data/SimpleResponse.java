/*
 * Serializable holder for a response's integer code and message text.
 */
package com.brabenia.dianjing.api.data;

import java.io.Serializable;

/**
 * 简单数据结构
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    /**
     * Builds a new raw-typed BasicResponse on each call, copying only code and msg.
     */
    public BasicResponse getBasicResponse() {
        BasicResponse basicResponse = new BasicResponse<>();
        basicResponse.setCode(code);
        basicResponse.setMsg(msg);
        return basicResponse;
    }
}
