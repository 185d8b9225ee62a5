/*
 * Android screen where the user picks a Bluetooth receipt printer and a paper width, and from
 * which the print template settings are opened. Once location permission is granted in onCreate,
 * it sets the title bar, starts a Bluetooth scan and wires the views. ACTION_FOUND broadcasts then
 * fill the shared devices list that PrintDeviceAdapter shows. The singleton BluetoothPrintManager
 * reports connection changes back through onConnectStateChanged, which updates selectedDevice and
 * the status label. onDestroy undoes the setup by unregistering the receiver, stopping discovery,
 * removing the listener and dropping pending handler posts.
 */
package rs.dhb.manager.me.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import print.bluetooth.core.manager.BluetoothPrintManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.common.listener.ResultCallback;
import com.rs.dhb.view.DHBConfirmDialog;
import com.rs.dhb.view.ListPopupView;
import com.rs.dhb.view.other.FullyLinearLayoutManager;
import com.rsung.dhbplugin.utils.SharedPrefsUtil;
import com.rsung.dhbplugin.utils.ToastUtil;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rs.dhb.manager.order.model.PrintComefromType;

/**
 * @describe   打印设置主页面
 */
public class PrintSettingActivity extends DHBActivity implements View.OnClickListener, BluetoothPrintManager.OnConnectListener {

    /**
     * Used as the page name passed to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "PrintSettingActivity";

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ibtn_right)
    ImageButton mIbtnRight;
    @BindView(R.id.tv_right)
    TextView mTvRtName;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_default_devices)
    TextView mTvDefaultDevices;
    @BindView(R.id.tv_50mm)
    TextView mTv50mm;
    @BindView(R.id.tv_80mm)
    TextView mTv80mm;
    @BindView(R.id.rv_print_devices)
    RecyclerView mRvPrintDevices;

    private PrintDeviceAdapter deviceAdapter;

    /**
     * PrintDeviceAdapter is built on this same list object, so the receiver only adds to it and
     * then calls notifyDataSetChanged; it starts empty and grows as devices are found.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Device last tapped or last reported connected, or null when none; refreshDefaultDevice reads
     * its name and isSameDevice compares against it.
     */
    private BluetoothDevice selectedDevice;
    /**
     * Assigned only in initPrinterManager, which is skipped when the phone has no Bluetooth
     * adapter, so it can be null and onConfirm checks for that.
     */
    public BluetoothPrintManager printManager;
    /**
     * Decides what the right title text says and where it leads; see isFromOrderDetail.
     */
    private PrintComefromType comeFrom;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        ButterKnife.bind(this);
        // A missing "come_from" extra falls back to Come_From_MOrder_Detail, so the screen behaves
        // as if opened from an order detail.
        comeFrom = getIntent().getSerializableExtra("come_from") != null ?
                (PrintComefromType) getIntent().getSerializableExtra("come_from") : PrintComefromType.Come_From_MOrder_Detail;
        // Everything after the grant happens only inside this callback; on denial the views get no
        // click listeners and no scan runs, and only the toast appears.
        requestBluetoothLocation(granted -> {
            if (granted) {
                onExtraInit();
                startBluetoothScan();
                initViews();
                // The key joins "print_size" with the saved login name, so a login "abc" reads
                // "print_sizeabc" and each login keeps its own width; a stored 0 is turned into 80
                // by setPrintSize.
                int size = SharedPrefsUtil.getInt(PrintSettingActivity.this, "print_size" + SharedPrefsUtil.getString(PrintSettingActivity.this, "login_name"));
                setPrintSize(size);
            } else {
                ToastUtil.showMessage("请打开定位权限后才能使用蓝牙打印功能");
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startBluetoothScan() {
        // 注册广播，监听设备搜索返回
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the method returns before the receiver is registered and before
        // printManager is set, which onDestroy and onConfirm both allow for.
        if (bluetoothAdapter == null) {
            ToastUtil.showToast(this, getString(R.string.shoujibu_nnl));
            return;
        }
        // Registered before discovery starts so that ACTION_FOUND results from this scan reach
        // deviceReceiver.
        registerBluetoothReceiver();
        // 没有打开时，先打开蓝牙，1s后再扫描
        if (!bluetoothAdapter.isEnabled()) {
            enableBluetooth();
            // The 1000 ms delay gives the adapter time to switch on, since startDiscovery does not
            // start a scan while Bluetooth is off; onDestroy removes this post if the screen
            // closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.startDiscovery();
                }
            }, 1000);
        } else {
            bluetoothAdapter.startDiscovery();
        }

        // Runs right after discovery is requested, whether or not Bluetooth was already on.
        initPrinterManager();
    }


    private Handler handler = new Handler();

    private void initPrinterManager() {
        printManager = BluetoothPrintManager.getInstance();
        printManager.addListener(this);
        // Taking the connected device from the shared manager lets a connection made on another
        // screen show here as connected.
        selectedDevice = printManager.getConnectedDevice();
        if (selectedDevice != null) {
            refreshDefaultDevice(true);
        } else {
            refreshDefaultDevice(false);
        }
    }

    /**
     * Of the actions in the filter, only ACTION_FOUND is acted on; every other broadcast falls
     * through with no effect.
     */
    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BluetoothDevice equality goes by hardware address, so a device reported twice in
                // one scan is listed once.
                if (devices.contains(device)) {
                    return;
                }
                // 已配对的设备排在前面
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                if (bondedDevices != null && bondedDevices.contains(device)) {
                    devices.add(0, device);
                } else {
                    devices.add(device);
                }
                // The first found device creates the adapter and makes the hidden list visible;
                // later ones only refresh it.
                if (deviceAdapter == null) {
                    setupDeviceList();
                } else {
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private class PrintDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
        private PrintDeviceAdapter(int layoutResId, List<BluetoothDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, BluetoothDevice item) {
            // Unnamed devices are shown by their hardware address.
            String name = item.getName() != null ? item.getName() : item.getAddress();
            int status = item.getBondState();
            holder.setText(R.id.tv_name,
                    name + ((status == BluetoothDevice.BOND_NONE) ? "" : "（已配对）"));
            // The last row shows the bottom line instead of the separator; with three devices,
            // position 2 gets line_bottom.
            if (holder.getLayoutPosition() == mData.size() - 1) {
                holder.setVisible(R.id.line, false);
                holder.setVisible(R.id.line_bottom, true);
            } else {
                holder.setVisible(R.id.line, true);
                holder.setVisible(R.id.line_bottom, false);
            }
        }
    }

    private void initViews() {
        mTv50mm.setOnClickListener(this);
        mTv80mm.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTvRtName.setOnClickListener(this);
        mTvDefaultDevices.setOnClickListener(this);
        mRvPrintDevices.setLayoutManager(new FullyLinearLayoutManager(PrintSettingActivity.this));
        // The list stays hidden until the receiver adds a first device and calls setupDeviceList.
        if (devices == null || devices.size() == 0) {
            mRvPrintDevices.setVisibility(View.GONE);
        } else {
            setupDeviceList();
        }
    }

    /**
     * 是否从订单或退单详情进入
     */
    private boolean isFromOrderDetail() {
        // Only these two origins open the content settings directly; any other value makes the
        // right title text show a template popup.
        return comeFrom !=null &&
                (comeFrom == PrintComefromType.Come_From_MOrder_Detail || comeFrom == PrintComefromType.Come_From_MReturn_Order_Detail);
    }

    private void enableBluetooth() {
        //打开蓝牙设备
        bluetoothAdapter.enable();
    }

    /**
     * The same action is added twice and several actions are registered, but deviceReceiver only
     * handles ACTION_FOUND.
     */
    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);//用BroadcastReceiver来取得搜索结果
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(deviceReceiver, intentFilter);
    }

    /**
     * The connected flag alone picks the label and icon; when true, the text starts with
     * selectedDevice's name, or its address if it has no name.
     */
    private void refreshDefaultDevice(boolean connected) {

        Drawable connectedDrawable = getResources().getDrawable(R.drawable.device_checked);
        Drawable noConnectDrawable = getResources().getDrawable(R.drawable.uncheck);
        // 这一步必须要做,否则不会显示.
        connectedDrawable.setBounds(0, 0, connectedDrawable.getMinimumWidth(), connectedDrawable.getMinimumHeight());
        noConnectDrawable.setBounds(0, 0, noConnectDrawable.getMinimumWidth(), noConnectDrawable.getMinimumHeight());

        String deviceName = null;
        if (selectedDevice != null) {
            if (selectedDevice.getName() == null) {
                deviceName = selectedDevice.getAddress();
            } else {
                deviceName = selectedDevice.getName();
            }
        }
        if (!connected) {
            mTvDefaultDevices.setText(getString(R.string.weilianjie_an4));
            mTvDefaultDevices.setCompoundDrawables(noConnectDrawable, null, null, null);
        } else {
            mTvDefaultDevices.setText(deviceName + getString(R.string.yilian_tgf));
            mTvDefaultDevices.setCompoundDrawables(connectedDrawable, null, null, null);
        }
    }

    private void setupDeviceList() {
        // Positions in onItemClick index straight into devices because the adapter wraps that
        // list.
        deviceAdapter = new PrintDeviceAdapter(R.layout.item_wifi_list, devices);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // connectDevice still requires isEnabled, so a tap while the adapter is still
                // switching on makes no connection attempt.
                if (!bluetoothAdapter.isEnabled()) {
                    enableBluetooth();
                }
                BluetoothDevice device = devices.get(position);
                String address = device.getAddress();
                connectDevice(address);
            }
        });
        mRvPrintDevices.setAdapter(deviceAdapter);
        mRvPrintDevices.setVisibility(View.VISIBLE);
    }

    /**
     * A size of 0 (nothing stored) becomes 80; 80 ticks the 80 mm option, and any other value,
     * such as the 58 sent by tv_50mm, ticks the 50 mm option.
     */
    private void setPrintSize(int size) {
        Drawable selectDrawable = getResources().getDrawable(R.drawable.check);
        Drawable noSelectDrawable = getResources().getDrawable(R.drawable.uncheck);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        noSelectDrawable.setBounds(0, 0, noSelectDrawable.getMinimumWidth(), noSelectDrawable.getMinimumHeight());
        if (size == 0)
            size = 80;
        if (size == 80) {
            mTv50mm.setCompoundDrawables(noSelectDrawable, null, null, null);
            mTv80mm.setCompoundDrawables(selectDrawable, null, null, null);
        } else {
            mTv50mm.setCompoundDrawables(selectDrawable, null, null, null);
            mTv80mm.setCompoundDrawables(noSelectDrawable, null, null, null);
        }
        // The value written back is the normalized one, so a stored 0 is replaced by 80 the first
        // time the screen opens.
        SharedPrefsUtil.putInt(this, "print_size" + SharedPrefsUtil.getString(PrintSettingActivity.this, "login_name"), size);
    }

    /**
     * Nothing happens when Bluetooth is off or the address fails checkBluetoothAddress. Otherwise
     * the loading dialog is closed here for an already connected device, or later by
     * onConnectStateChanged.
     */
    private void connectDevice(String address) {
        if (bluetoothAdapter.isEnabled()) {
            LoadingDialog.showLoading(this, "", false);
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                selectedDevice = device;
                // An already connected device is not connected again.
                boolean isConnect = printManager.isConnected(selectedDevice);
                if (isConnect) {
                    // 已连接时只提示并关闭加载框
                    ToastUtil.showMessage("已连接");
                    LoadingDialog.dismissLoading();
                } else {
                    printManager.connect(device);
                }
            }
        }
    }

    /**
     * Both sides are compared through toString, which for BluetoothDevice yields the hardware
     * address; null on either side or a non-BluetoothDevice argument gives false.
     */
    private boolean isSameDevice(Object itemDevice) {
        if (itemDevice != null && selectedDevice != null) {
            if (itemDevice instanceof BluetoothDevice) {
                String devicesAddress = ((BluetoothDevice) itemDevice).toString();
                String itemDevicesAddress = selectedDevice.toString();
                Logger.d("--->>>devicesAddress:" + devicesAddress + ",itemDevicesAddress:" + itemDevicesAddress);
                if (devicesAddress.equals(itemDevicesAddress)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * company_id and orders_id are passed on from this screen's own intent, together with the
     * chosen origin type.
     */
    private void openPrintContentSetting(PrintSettingActivity activity, PrintComefromType comeFrom) {
        Intent intent = new Intent(activity, MPrintContentSettingActivity.class);
        intent.putExtra("company_id", getIntent().getStringExtra("company_id"));
        intent.putExtra("orders_id", getIntent().getStringExtra("orders_id"));
        intent.putExtra("come_from", comeFrom);
        AppFlags.launchActivity(intent, activity);
    }

    @Override
    public void onConnectStateChanged(int status, Object device) {
        // Status 0 means a disconnect. It only resets the UI when it concerns the selected device,
        // so a drop of some other device is ignored. Status 1 means connected, and device is
        // then the BluetoothDevice itself.
        if (status == 0 && isSameDevice(device)) {
            // Clearing the selection first makes refreshDefaultDevice show the not-connected text
            // with no device name.
            selectedDevice = null;
            refreshDefaultDevice(false);
            LoadingDialog.dismissLoading();
            ToastUtil.showToast(PrintSettingActivity.this,getString(R.string.yiduankai_q55));
        } else if (status == 1) {
            // Device connected
            selectedDevice = (BluetoothDevice) device;
            ToastUtil.showToast(PrintSettingActivity.this, getString(R.string.lianjiechenggong_arn));
            refreshDefaultDevice(true);
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onExtraInit() {
        // The right-hand title text depends on the origin: R.string.shezhida_s3h when coming from
        // an order or return detail, the template settings text otherwise.
        mTvTitle.setText(getString(R.string.dayinshezhi_m43));
        mIbtnRight.setVisibility(View.GONE);
        mTvRtName.setVisibility(View.VISIBLE);
        if (isFromOrderDetail()) {
            mTvRtName.setText(getString(R.string.shezhida_s3h));
        } else {
            mTvRtName.setText(R.string.template_settings);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_50mm:
                // The stored value becomes 58, and setPrintSize shows it as the 50 mm option
                // because it is not 80.
                setPrintSize(58);
                break;
            case R.id.tv_80mm:
                setPrintSize(80);
                break;
            case R.id.tv_default_devices:
                // The disconnect dialog opens only while the label shows something other than the
                // not-connected text, that is, while a device is shown as connected.
                if (!getString(R.string.weilianjie_an4).equals(mTvDefaultDevices.getText())) {
                    new DHBConfirmDialog(PrintSettingActivity.this,
                            R.style.MyDialog, getString(R.string.duankaida_wim), getString(R.string.quxiao_yiv),
                            getString(R.string.queding_mqj), new DHBConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (printManager != null) {
                                // The label is reset at once rather than waiting for the manager
                                // to report the disconnect.
                                printManager.disconnect();
                                refreshDefaultDevice(false);
                            }
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.tv_right:
                // From an order or return detail, the current origin is reused and no popup is
                // shown.
                if (isFromOrderDetail()) {
                    openPrintContentSetting(PrintSettingActivity.this, comeFrom);
                    return;
                }
                /*开启模板类型列表*/
                List<ListPopupView.Item> itemList = new ArrayList<>();
                itemList.add(new ListPopupView.Item(ListPopupView.TYPE_DEFAULT, getString(R.string.sales_order)));
                itemList.add(new ListPopupView.Item(ListPopupView.TYPE_DEFAULT, getString(R.string.sales_returns)));

                ListPopupView listPop = new ListPopupView(this, itemList,
                        new ResultCallback() {
                            @Override
                            public void callBack(int position, Object item) {
                                // Position 0 is the sales order entry and position 1 the sales
                                // return entry, in the order they were added to itemList.
                                if (position == 0) {
                                    openPrintContentSetting(PrintSettingActivity.this, PrintComefromType.Come_From_MOrder_Detail);
                                } else if (position == 1) {
                                    openPrintContentSetting(PrintSettingActivity.this, PrintComefromType.Come_From_MReturn_Order_Detail);
                                }
                            }
                        });
                listPop.showAtView(mTvRtName);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver was never registered, as after a denied
        // permission or with no adapter, so the exception is caught and ignored.
        try {
            unregisterReceiver(deviceReceiver);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Calls getInstance directly, so the listener is removed even in cases where printManager
        // was never set.
        BluetoothPrintManager.getInstance().removeListener(this);
        // Drops the delayed startDiscovery post in case the screen closes within the first second.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page span opened in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
