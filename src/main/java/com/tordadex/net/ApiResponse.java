package com.tordadex.net;

/**
 * The backend's reply: code 0 is success, any other code carries its message in msg.
 */
public class ApiResponse {
    private int code = -1;
    private String msg;

    public boolean success() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }
}
