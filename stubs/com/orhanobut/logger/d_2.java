// Stand-in for a helper beside the com.orhanobut.logger library (not in the served logger 2.2.0): the
// test-host switch and a pass-through that hands a web page's url on.
package com.orhanobut.logger;

public class d_2 {

    /**
     * True switches pages to the fixed test host.
     */
    public static boolean a;

    public static String f(String url) {
        return url;
    }
}
