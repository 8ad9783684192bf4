/*
 * Shared payload for event classes: a DataResponse, a success flag and a result string.
 */
package com.tordadex.jjing.event;

import com.tordadex.net.DataResponse;

public class BaseMessageEvent {
    public DataResponse response;
    public boolean success;
    public String result;
}
