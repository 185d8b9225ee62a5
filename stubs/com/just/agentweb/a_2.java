// Stand-in for the AgentWeb library (com.just.agentweb, minified name a_2): gives the default web factory.
package com.just.agentweb;

public class a_2 {

    public static v h() {
        return new v() {
        };
    }
}
