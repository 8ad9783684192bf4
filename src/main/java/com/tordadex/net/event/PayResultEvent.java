package com.tordadex.net.event;

/**
 * Posted when a payment ends; paid tells whether it went through.
 */
public class PayResultEvent {
    public final boolean paid;

    public PayResultEvent(boolean paid) {
        this.paid = paid;
    }
}
