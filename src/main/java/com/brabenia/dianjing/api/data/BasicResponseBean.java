package com.brabenia.dianjing.api.data;

/**
 * Only code and msg of the envelope, read first to decide how to treat the reply.
 */
public class BasicResponseBean extends SimpleResponse {

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BasicResponseBean{code=" + code + ", msg='" + msg + "'}";
    }
}
