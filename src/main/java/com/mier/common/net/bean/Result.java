/*
 * Holds the backend's code, message and data, and offers reads of them only.
 */
package com.mier.common.net.bean;

/**
 * The backend's answer: code 0 is success, with data; any other code carries a message.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // For example, a code of 0 gives true, and 1 or -1 gives false.
        return code == 0;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return msg;
    }
}
