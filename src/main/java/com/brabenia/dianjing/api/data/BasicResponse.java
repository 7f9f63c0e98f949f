package com.brabenia.dianjing.api.data;

/**
 * The server envelope {"code": .., "msg": .., "data": ..}; Gson fills the fields by these names.
 */
public class BasicResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
