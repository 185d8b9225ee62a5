/*
 * Covers several utility helpers: saving a bitmap off the main thread with its result delivered
 * back on it, client-side and manager-side feature switches read from static config objects, the
 * sound player, null-guarded function calls and weak dialog listeners. Switch tests install config
 * objects through static fields, and teardown resets those fields and the flags so each test
 * starts from nulls.
 */
package com.rs.dhb.utils;

import static com.rs.dhb.utils.AppConfigChecks.*;
import static com.rs.dhb.utils.PermissionUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import com.rs.dhb.R;
import com.rs.dhb.base.app.*;
import com.rs.dhb.common.span.PlainClickableSpan;
import com.selvenor.dialog.*;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.home.model.MSystemInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @After public void reset() {
        DhbApplication.config = null;
        MHomeActivity.managerSystemInfo = null;
        AppFlags.autoPayBlocked = false;
        AppFlags.MyCompanyID = AppFlags.MyServiceType = null;
    }

    /**
     * Sets every string field the switch checks read to the same value v and installs the result
     * as the global client config, so one loop can test all switches against one value.
     */
    static ClientConfig cfg(String v) {
        ClientConfig c = new ClientConfig();
        c.order_set = new ClientConfig.OrderSet();
        c.company_feature = new ClientConfig.CompanyFeature();
        c.collaborator_set = new ClientConfig.CollaboratorSet();
        c.goods_set = new ClientConfig.GoodsSet();
        c.open_set = new ClientConfig.OpenSet();
        c.order_set.client_prepay_self_submit_order_auto_pay = c.order_set.invoice_required = c.order_set.min_order_all
                = c.company_feature.is_show_contact_customer_service = c.company_feature.is_open_im
                = c.collaborator_set.client_view_collaborator_order = c.goods_set.client_goods_multi_show_mode
                = c.open_set.require_customer_info = c.clearing_form = v;
        return DhbApplication.config = c;
    }

    @Test
    public void savesBitmapOnMainThread() throws Exception {
        AppFlags.MyCompanyID = "12";
        AppFlags.MyServiceType = "1";
        // Taken before saving so the file's timestamp can be bounded below.
        String before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        AtomicReference<Object> r = new AtomicReference<>();
        ImageSaver.INSTANCE.saveBitmapAsync(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), new ImageSaver.SaveCallback() {
            public void onSaved(File f) { r.set(Looper.myLooper() == Looper.getMainLooper() ? f : "off main"); }
            public void onError(Throwable e) { r.set(e); }
        });
        for (int i = 0; i < 500 && r.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        File f = (File) r.get();
        String name = f.getName(), time = name.substring(0, 14);
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir("upload"), f.getParentFile());
        // The name is the 14-digit timestamp, an underscore, the hash code of company id followed
        // by service type ("12" + "1" gives "121"), then ".jpg".
        assertEquals(time + "_" + "121".hashCode() + ".jpg", name);
        assertTrue(time.compareTo(before) >= 0 && time.compareTo(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) <= 0);
        assertTrue(f.length() > 0);
    }

    @Test
    public void clientSwitches() {
        // Switch i should be true only when v equals on[i]; for example with "F" only
        // isCollaboratorOrderHidden is true, and with a null config all are false.
        String[] on = {"T", "T", "T", "T", "T", "F", "prepaid", "upDownLayout"};
        for (String v : new String[]{"T", "F", "prepaid", "upDownLayout", null}) {
            DhbApplication.config = v == null ? null : cfg(v);
            boolean[] got = {isSelfPrepayAutoPay(), isShowContactCustomerService(), isInvoiceRequired(), isMinOrderAll(),
                    isImOrContactEnabled(), isCollaboratorOrderHidden(), isPrepaidClearing(), isMultiShowModeUpDown()};
            for (int i = 0; i < on.length; i++) assertEquals(v + i, on[i].equals(v), got[i]);
        }
        // The selling price label comes from the JSON field map; a missing key or unparsable JSON
        // gives an empty string.
        cfg("T").goods_set.field_map = "{\"selling_price_name\":\"批发价\"}";
        assertEquals("批发价", getSellingPriceName());
        cfg("T").goods_set.field_map = "{}";
        assertEquals("", getSellingPriceName());
        cfg("T").goods_set.field_map = "{bad";
        assertEquals("", getSellingPriceName());
        // Self-prepay auto pay needs the auto-pay flag "T", prepaid clearing and autoPayBlocked
        // false; dropping any one of these gives false.
        cfg("T").clearing_form = "prepaid";
        assertTrue(canAutoPaySelfPrepay());
        AppFlags.autoPayBlocked = true;
        assertFalse(canAutoPaySelfPrepay());
        AppFlags.autoPayBlocked = false;
        cfg("T");
        assertFalse(canAutoPaySelfPrepay());
        cfg("prepaid");
        assertFalse(canAutoPaySelfPrepay());
        // Customer info is required when require_customer_info is "T" and the client name is unset
        // or "未设置"; a real name or an "F" setting clears it.
        ClientConfig c = cfg("T");
        assertTrue(isCustomerInfoRequired());
        c.client_name = "未设置";
        assertTrue(isCustomerInfoRequired());
        c.client_name = "张三";
        assertFalse(isCustomerInfoRequired());
        cfg("F");
        assertFalse(isCustomerInfoRequired());
    }

    @Test
    public void managerSwitches() {
        // Manager switches read a static system info; only "T" turns them on, and a null info
        // turns all off.
        for (String v : new String[]{"T", "F", null}) {
            MSystemInfo m = new MSystemInfo();
            m.has_permission_lists = new MSystemInfo.PermissionLists();
            m.order_set = new MSystemInfo.OrderSet();
            m.has_permission_lists.has_goods_cost_price_permission = m.order_set.delivery_date
                    = m.order_set.client_prepay_admin_submit_order_auto_pay = v;
            MHomeActivity.managerSystemInfo = v == null ? null : m;
            boolean t = "T".equals(v);
            assertEquals(t, hasCostPricePermission());
            assertEquals(t, isDeliveryDateEnabled());
            assertEquals(t, isAutoPayOnSubmit());
            assertEquals(t, isAutoPayClearing("预付款"));
            // A clearing form of "现金" never enables auto pay, whatever the flags.
            assertFalse(isAutoPayClearing("现金"));
        }
    }

    @Test
    public void playsBeep() {
        // The pool must be loaded before playing; the shadow records which raw resource was
        // played.
        SoundPlayer.INSTANCE.loadSound(RuntimeEnvironment.getApplication());
        SoundPlayer.INSTANCE.playSound();
        assertTrue(shadowOf(SoundPlayer.INSTANCE.getSoundPool()).wasResourcePlayed(R.raw.beep));
    }

    @Test
    public void nullSafeBlocksAndWeakListeners() {
        // Round i nulls argument i for i below 5, and round 5 leaves all set. Each applyIfNonNullN
        // sees only the first N values, so it returns null exactly when the null falls among them,
        // else the first and last values joined.
        for (int i = 0; i <= 5; i++) {
            Object[] a = {1, 2, 3, 4, 5};
            if (i < 5) a[i] = null;
            assertEquals(i < 5 ? null : "15", NullSafeBlocks.applyIfNonNull5(a[0], a[1], a[2], a[3], a[4], (p, q, r, s, t) -> "" + p + t));
            assertEquals(i < 4 ? null : "14", NullSafeBlocks.applyIfNonNull4(a[0], a[1], a[2], a[3], (p, q, r, s) -> "" + p + s));
            assertEquals(i < 3 ? null : "13", NullSafeBlocks.applyIfNonNull3(a[0], a[1], a[2], (p, q, r) -> "" + p + r));
            assertEquals(i < 2 ? null : "12", NullSafeBlocks.applyIfNonNull2(a[0], a[1], (p, q) -> "" + p + q));
        }
        StringBuilder log = new StringBuilder();
        new WeakShowListener(d -> log.append("s")).onShow(null);
        new WeakCancelListener(d -> log.append("c")).onCancel(null);
        new WeakDismissListener(d -> log.append("d")).onDismiss(null);
        new WeakShowListener(null).onShow(null);
        new WeakCancelListener(null).onCancel(null);
        new WeakDismissListener(null).onDismiss(null);
        // Neither the null-target listeners nor the span's click add anything, so the log holds
        // only "scd".
        new PlainClickableSpan().onClick(new android.view.View(RuntimeEnvironment.getApplication()));
        assertEquals("scd", log.toString());
    }
}
