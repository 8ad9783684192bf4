package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a fix.
 */
public class Address {
    public final String address;
    public final String city;

    Address(String address, String city) {
        this.address = address;
        this.city = city;
    }
}
