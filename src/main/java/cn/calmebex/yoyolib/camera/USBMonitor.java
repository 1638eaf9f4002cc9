/*
 * Watches USB devices for one Context. register builds the permission PendingIntent and a receiver
 * for permission, attach and detach broadcasts. requestPermission asks the system for access, and
 * openDevice opens a connection and caches it by device name. OnDeviceConnectListener, fixed at
 * construction, gets attach, detach, connect, disconnect and cancel events. OnUsbDeviceListener,
 * set later, gets each permission result. A detach closes and forgets the cached block. destroy
 * unregisters the receiver, closes every block and drops the permission listener. A null
 * mPermissionIntent means register has not run, so requestPermission then fails.
 */
package cn.calmebex.yoyolib.camera;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * USB设备监听: lists the attached devices, reports attach/detach, asks the user for access and
 * opens a device for its file descriptor.
 */
public final class USBMonitor {
    /**
     * Action of the permission broadcast; register uses it both to build the PendingIntent and to
     * filter the receiver.
     */
    private static final String ACTION_USB_PERMISSION = "cn.calmebex.yoyolib.USB_PERMISSION";

    private final Context mContext;
    private final UsbManager mUsbManager;
    private final OnDeviceConnectListener mOnDeviceConnectListener;
    private OnUsbDeviceListener mUsbDeviceListener;
    private PendingIntent mPermissionIntent;
    /**
     * Opened devices keyed by UsbDevice.getDeviceName. They are read and changed only under this
     * monitor's lock, including from the receiver.
     */
    private final Map<String, UsbControlBlock> mCtrlBlocks = new HashMap<>();

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mOnDeviceConnectListener = listener;
    }

    /**
     * A non-null mPermissionIntent means the receiver is already registered, so a second call does
     * nothing.
     */
    public synchronized void register() {
        if (mPermissionIntent != null) {
            return;
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
        // The system fills in the device and the grant, so the intent must stay mutable.
        mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From API 33 an export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mUsbReceiver, filter);
        }
    }

    public void setUsbDeviceListener(OnUsbDeviceListener listener) {
        mUsbDeviceListener = listener;
    }

    /**
     * Copies the system's map values into a new list, so callers may change it. The list is empty
     * when no UsbManager was available.
     */
    public List<UsbDevice> getDeviceList() {
        if (mUsbManager == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mUsbManager.getDeviceList().values());
    }

    /**
     * The result goes to the listener set with setUsbDeviceListener.
     *
     * @return false when the request could not be made
     */
    public synchronized boolean requestPermission(UsbDevice device) {
        if (device == null || mUsbManager == null) {
            return false;
        }
        // An already granted device is reported at once through notifyResult, with no broadcast.
        if (mUsbManager.hasPermission(device)) {
            notifyResult(device, true);
            return true;
        }
        // Before register, or after destroy, there is no intent. The request is then reported as a
        // denial, which also fires onCancel.
        if (mPermissionIntent == null) {
            notifyResult(device, false);
            return false;
        }
        // The answer arrives later in mUsbReceiver as an ACTION_USB_PERMISSION broadcast.
        mUsbManager.requestPermission(device, mPermissionIntent);
        return true;
    }

    /**
     * A second call for the same device name returns the cached block with createNew false and
     * opens nothing. If UsbManager.openDevice returns null, the block is still cached and its
     * descriptor reads -1. device must not be null.
     */
    public synchronized UsbControlBlock openDevice(UsbDevice device) {
        UsbControlBlock block = mCtrlBlocks.get(device.getDeviceName());
        boolean createNew = block == null;
        if (createNew) {
            block = new UsbControlBlock(mUsbManager.openDevice(device));
            mCtrlBlocks.put(device.getDeviceName(), block);
        }
        if (mOnDeviceConnectListener != null) {
            mOnDeviceConnectListener.onConnect(device, block, createNew);
        }
        return block;
    }

    /**
     * Unregistering is skipped when register never ran. An IllegalArgumentException from a
     * receiver that is no longer registered is printed and ignored. Clearing mPermissionIntent
     * lets register run again.
     */
    public synchronized void destroy() {
        if (mPermissionIntent != null) {
            try {
                mContext.unregisterReceiver(mUsbReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mPermissionIntent = null;
        }
        for (UsbControlBlock block : mCtrlBlocks.values()) {
            block.close();
        }
        mCtrlBlocks.clear();
        mUsbDeviceListener = null;
    }

    /**
     * A denial goes to onCancel first, then every result goes to the permission listener.
     */
    private void notifyResult(UsbDevice device, boolean isSuccess) {
        if (!isSuccess && mOnDeviceConnectListener != null) {
            mOnDeviceConnectListener.onCancel(device);
        }
        if (mUsbDeviceListener != null) {
            mUsbDeviceListener.onResult(device, isSuccess);
        }
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (device != null) {
                    notifyResult(device, intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (device != null && mOnDeviceConnectListener != null) {
                    mOnDeviceConnectListener.onAttach(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // Only the map removal runs under the monitor's lock; closing the block and the
                // callbacks run outside it.
                UsbControlBlock block;
                synchronized (USBMonitor.this) {
                    block = device == null ? null : mCtrlBlocks.remove(device.getDeviceName());
                }
                if (block != null) {
                    block.close();
                    if (mOnDeviceConnectListener != null) {
                        mOnDeviceConnectListener.onDisconnect(device, block);
                    }
                }
                // onDettach fires for every detach, even when no block was open or the device
                // extra was null.
                if (mOnDeviceConnectListener != null) {
                    mOnDeviceConnectListener.onDettach(device);
                }
            }
        }
    };

    /**
     * An opened device.
     */
    public static final class UsbControlBlock {
        /**
         * Set to null once closed, so a second close does nothing and getFileDescriptor then
         * returns -1.
         */
        private UsbDeviceConnection mConnection;

        private UsbControlBlock(UsbDeviceConnection connection) {
            mConnection = connection;
        }

        /**
         * @return the device's file descriptor, or -1 when it could not be opened
         */
        public synchronized int getFileDescriptor() {
            return mConnection == null ? -1 : mConnection.getFileDescriptor();
        }

        synchronized void close() {
            if (mConnection != null) {
                mConnection.close();
                mConnection = null;
            }
        }
    }

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /**
     * Result of a permission request.
     */
    public interface OnUsbDeviceListener {
        void onResult(UsbDevice device, boolean isSuccess);
    }
}
