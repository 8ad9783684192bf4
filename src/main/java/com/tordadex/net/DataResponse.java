package com.tordadex.net;

/**
 * A backend reply with a payload.
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
