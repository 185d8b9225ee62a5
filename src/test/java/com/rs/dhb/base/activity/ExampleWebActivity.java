/*
 * Gives the web activity a fixed header title and a page URL on the local machine.
 */
package com.rs.dhb.base.activity;

public class ExampleWebActivity extends BaseWebActivity {
    @Override
    protected String getHeaderTitle() {
        return "示例";
    }

    @Override
    protected String getUrl() {
        return "http://127.0.0.1:8800/example.html";
    }
}
