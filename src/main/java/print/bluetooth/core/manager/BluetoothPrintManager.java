/*
 * Keeps a single Bluetooth RFCOMM connection to a printer in one shared instance and tells
 * registered listeners about connects and disconnects. connect opens a socket on a new thread,
 * then, holding the instance lock, swaps it in for any previous socket; disconnect closes it while
 * holding the same lock. socket and connectedDevice are shared between these threads and are only
 * read or written under that lock. Listener callbacks always run on the main thread, either
 * directly or posted through mainHandler.
 */
package print.bluetooth.core.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙打印机连接管理：一个实例，经串口(SPP)连接打印机并通知监听者
 */
public class BluetoothPrintManager {

    /** 串口服务(SPP)的UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final BluetoothPrintManager INSTANCE = new BluetoothPrintManager();

    /**
     * Copy-on-write, so notifyListeners can iterate while other threads add or remove listeners
     * without a ConcurrentModificationException.
     */
    private final List<OnConnectListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothSocket socket;
    private BluetoothDevice connectedDevice;

    public interface OnConnectListener {
        /** status 1 已连接，0 已断开；device 为对应的设备 */
        void onConnectStateChanged(int status, Object device);
    }

    /**
     * Private constructor: INSTANCE is the only manager, so all callers share one connection and
     * one listener list.
     */
    private BluetoothPrintManager() {
    }

    public static BluetoothPrintManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnConnectListener listener) {
        // The contains check keeps a listener registered twice from getting each event twice; null
        // is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnConnectListener listener) {
        listeners.remove(listener);
    }

    public synchronized BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public synchronized boolean isConnected(BluetoothDevice device) {
        // BluetoothDevice.equals compares hardware addresses, so a different object for the same
        // printer still matches; a null device always gives false.
        return device != null && device.equals(connectedDevice);
    }

    /**
     * 在后台线程打开串口连接，结果在主线程通知
     */
    public void connect(final BluetoothDevice device) {
        // Each call starts its own thread; when two connects overlap, whichever finishes last
        // closes the other's socket and stays connected.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket newSocket = null;
                try {
                    // connect() blocks until the link is up or fails, which is why this runs off
                    // the main thread.
                    newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    newSocket.connect();
                } catch (IOException | SecurityException e) {
                    closeQuietly(newSocket);
                    notifyListeners(0, device);
                    return;
                }
                // The swap holds the same lock as disconnect and the getters, so they never see
                // the new socket paired with the old device.
                synchronized (BluetoothPrintManager.this) {
                    // 只保留一个连接
                    closeQuietly(socket);
                    socket = newSocket;
                    connectedDevice = device;
                }
                // Called from this worker thread, so the notification is posted to the main thread
                // rather than run here.
                notifyListeners(1, device);
            }
        }).start();
    }

    public void disconnect() {
        BluetoothDevice device;
        // Reads and clears both fields in one locked step, so the device reported below is the one
        // actually dropped; it is null if nothing was connected, and listeners still get status 0.
        synchronized (this) {
            closeQuietly(socket);
            socket = null;
            device = connectedDevice;
            connectedDevice = null;
        }
        notifyListeners(0, device);
    }

    private void notifyListeners(final int status, final Object device) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (OnConnectListener listener : listeners) {
                    listener.onConnectStateChanged(status, device);
                }
            }
        };
        // On the main thread the callbacks run at once, inside the caller's call; from any other
        // thread they are posted and run later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Closes a possibly null socket and ignores IOException, so cleanup can't abort connect or
     * disconnect.
     */
    private static void closeQuietly(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.getLocalizedMessage();
            }
        }
    }
}
