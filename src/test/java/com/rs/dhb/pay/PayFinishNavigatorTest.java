/*
 * Checks that the deposit pay-finish launcher starts PayFinishNewActivity with type, method,
 * company id, order id and amount extras, and that it omits company_id when no client config is
 * loaded. It also checks that startPayFinish with a null argument starts nothing.
 */
package com.rs.dhb.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.rs.dhb.base.app.*;
import com.rs.dhb.pay.activity.PayFinishNewActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PayFinishNavigatorTest {
    /**
     * The client config is a static field, so each test must clear it.
     */
    @After public void reset() { DhbApplication.config = null; }

    @Test public void opensDepositPayFinish() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DhbApplication.config = new ClientConfig();
        DhbApplication.config.company_id = "7";
        PayFinishNavigator.INSTANCE.startDepositPayFinish(a, "9", "1.5");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PayFinishNewActivity.class.getName(), i.getComponent().getClassName());
        String s = "";
        // Joins the five extras with spaces so one assertion compares them all.
        for (String k : "type method company_id pre_pay_orders_id paymoney".split(" ")) s += i.getStringExtra(k) + " ";
        assertEquals("pay depositpay 7 9 1.5 ", s);
        DhbApplication.config = null;
        PayFinishNavigator.INSTANCE.startDepositPayFinish(a, "9", "1.5");
        i = shadowOf(a).getNextStartedActivity();
        // Without a config the company id extra is left out, but the amount is still set.
        assertTrue(!i.hasExtra("company_id") && i.hasExtra("paymoney"));
        PayFinishNavigator.INSTANCE.startPayFinish(a, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
