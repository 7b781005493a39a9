package com.belnorex.common.net;

/**
 * Server response envelope: {"code": int, "msg": String, "data": T}; code 200 means success.
 */
public class BaseModel<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
