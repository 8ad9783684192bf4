/*
 * Event type with no fields; an instance carries nothing beyond its type.
 */
package com.tordadex.jjing.event;

public class LoginSucceedEvent {

    public LoginSucceedEvent() {

    }

}
