/*
 * Starts PrintSettingActivity under Robolectric with a chosen location permission, Bluetooth state
 * and come_from extra. It checks device discovery and connection, the paper-width choice kept per
 * login, where the template-settings button leads, and what happens when location is refused or
 * Bluetooth is missing. Every started activity is kept so teardown can destroy it and disconnect
 * the shared print manager, whose connection would otherwise carry into the next test.
 */
package rs.dhb.manager.me.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static rs.dhb.manager.order.model.PrintComefromType.*;

import android.app.*;
import android.bluetooth.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rs.dhb.R;
import com.rsung.dhbplugin.utils.SharedPrefsUtil;
import java.io.IOException;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import print.bluetooth.core.manager.BluetoothPrintManager;
import rs.dhb.manager.order.model.PrintComefromType;

@RunWith(RobolectricTestRunner.class)
public class PrintSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Granting location before setup avoids the permission prompt; a null come_from leaves the
     * extra out so the activity's default applies.
     */
    private PrintSettingActivity start(boolean grant, PrintComefromType from) {
        if (grant) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Intent i = new Intent(app, PrintSettingActivity.class);
        if (from != null) i.putExtra("come_from", from);
        started.add(Robolectric.buildActivity(PrintSettingActivity.class, i).setup());
        return (PrintSettingActivity) started.get(started.size() - 1).get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.destroy();
        BluetoothPrintManager.getInstance().disconnect();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Gives the resource id the left compound drawable was made from, which shows whether an
        // option is drawn checked or unchecked.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps and a main-looper idle, about 5 seconds, then fails
     * if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 250 && !done.getAsBoolean(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void foundDevicesListPairedFirstOnceAndTapConnectsHeaderDisconnects() throws Exception {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice a = ba.getRemoteDevice("00:11:22:33:44:01"), b = ba.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(a).setName("A");
        shadowOf(b).setName("B");
        // B is the only bonded device; A is known only from the scan.
        shadowOf(b).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(ba).setBondedDevices(Collections.singleton(b));
        PrintSettingActivity act = start(true, null);
        TextView header = act.findViewById(R.id.tv_default_devices);
        header.performClick();
        // With nothing connected, tapping the header opens no disconnect dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Each device is reported twice, in the order A, B, A, B; the list must drop the repeats
        // and show the paired B first with a paired suffix.
        for (BluetoothDevice d : new BluetoothDevice[]{a, b, a, b})
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = act.findViewById(R.id.rv_print_devices);
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0), last = rv.getChildAt(1);
        assertEquals("B（已配对）", text(first, R.id.tv_name));
        assertEquals("A", text(last, R.id.tv_name));
        // With two rows, the first shows only its top line and the last only its bottom line.
        assertEquals(View.VISIBLE, first.findViewById(R.id.line).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.line_bottom).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.line_bottom).getVisibility());

        // Tapping a row connects in the background; the header then reads the device name plus the
        // connected text, and the loading dialog is closed.
        first.performClick();
        String on = "B" + act.getString(R.string.yilian_tgf), off = act.getString(R.string.weilianjie_an4);
        await(() -> on.equals(header.getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        header.performClick();
        // Confirming the disconnect dialog resets the header and clears the manager's connected
        // device.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(off, header.getText().toString());
        assertNull(BluetoothPrintManager.getInstance().getConnectedDevice());

        // a failed connection closes the loading dialog and leaves the header unconnected
        shadowOf(b.createRfcommSocketToServiceRecord(null)).setConnectException(new IOException());
        first.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        await(() -> !loading.isShowing());
        assertEquals(off, header.getText().toString());
        // The toast shows the disconnected message.
        assertEquals(act.getString(R.string.yiduankai_q55), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paperWidthStoredPerLoginAndCheckedAtNextStart() {
        // The login name selects the preference key, here "print_sizeu1"; with nothing stored, 80
        // mm starts checked.
        app.getSharedPreferences("dhb_plugin_prefs", 0).edit().putString("login_name", "u1").commit();
        PrintSettingActivity act = start(true, null);
        assertEquals(R.drawable.uncheck, icon(act, R.id.tv_50mm));
        assertEquals(R.drawable.check, icon(act, R.id.tv_80mm));
        // Choosing 50 mm stores 58, and the next start reads it back and checks 50 mm.
        act.findViewById(R.id.tv_50mm).performClick();
        assertEquals(58, SharedPrefsUtil.getInt(app, "print_sizeu1"));
        act = start(true, null);
        assertEquals(R.drawable.check, icon(act, R.id.tv_50mm));
        assertEquals(R.drawable.uncheck, icon(act, R.id.tv_80mm));
        act.findViewById(R.id.tv_80mm).performClick();
        assertEquals(80, SharedPrefsUtil.getInt(app, "print_sizeu1"));
        assertEquals(R.drawable.check, icon(act, R.id.tv_80mm));
    }

    private void opened(PrintComefromType from) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MPrintContentSettingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(from, i.getSerializableExtra("come_from"));
    }

    @Test
    public void templateSettingsFromDetailDirectlyElseThroughPopup() {
        // With no come_from, the button opens template settings as if from the order detail page.
        start(true, null).findViewById(R.id.tv_right).performClick();
        opened(Come_From_MOrder_Detail);
        start(true, Come_From_MReturn_Order_Detail).findViewById(R.id.tv_right).performClick();
        opened(Come_From_MReturn_Order_Detail);
        // Coming from the print setting itself, the button opens a popup instead, and its second
        // entry opens settings for a return-order detail.
        start(true, Come_From_Print_Setting).findViewById(R.id.tv_right).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        opened(Come_From_MReturn_Order_Detail);
    }

    @Test
    public void locationRefusedOrNoBluetoothToastsAndSkipsSetup() {
        // Starts without location; refusing it through the negative button shows a toast and skips
        // setup, leaving no paper-width listeners, the right button hidden and no print manager.
        PrintSettingActivity act = start(false, null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请打开定位权限后才能使用蓝牙打印功能", ShadowToast.getTextOfLatestToast());
        assertFalse(act.findViewById(R.id.tv_50mm).hasOnClickListeners());
        assertEquals(View.GONE, act.findViewById(R.id.tv_right).getVisibility());
        assertNull(act.printManager);

        // With location granted but no Bluetooth support, setup is also skipped after a toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        act = start(true, null);
        assertEquals(act.getString(R.string.shoujibu_nnl), ShadowToast.getTextOfLatestToast());
        assertNull(act.printManager);
    }
}
