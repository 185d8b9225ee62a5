/*
 * Enum of payment actions, each carrying a lowercase name returned by getName; PAY maps to "pay".
 */
package com.rs.dhb.pay.model;

public enum PayType {
    PAY("pay");

    private final String name;

    PayType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
