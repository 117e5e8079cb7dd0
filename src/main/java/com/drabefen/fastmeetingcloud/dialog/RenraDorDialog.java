/*
 * Lists nearby pen devices found by a Bluetooth scan and lets the user connect to one or open
 * details of a connected one. show registers the scan, pen-state and event-bus listeners and
 * starts scanning after a permission check; dismiss undoes all of it and cancels the pending
 * timeouts. Scan results arrive through updateRobotDevices and replace the scanning overlay with
 * the list, while main-thread runnables fall back to the empty layout when scans or connections
 * take too long. Each PenDevice's battery field also serves as its row state: 0 allows a connect,
 * 1 is set while connecting, 6 opens RobotInfoDialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.RenraDorAdapter;
import com.drabefen.fastmeetingcloud.callback.NoRepeatItemClickListener;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.manager.pen.PenDevice;
import com.drabefen.manager.pen.RenraDorModel;
import com.drabefen.manager.pen.RenraDorScanner;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenraDorDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener, BackToolBar.BackListener,
        RenraDorModel.PenStateListener, RenraDorScanner.ScanListener {
    private final static String TAG = "RenraDorDialog";
    /**
     * Values for updateLayout: the empty layout, the device list, or the scanning overlay with
     * both others hidden.
     */
    private final static int LAYOUT_NO_DEVICE = 0;
    private final static int LAYOUT_DEVICE_LIST = 1;
    private final static int LAYOUT_SCANNING = 2;
    View robotListLayout;
    View noRobotLayout;
    BackToolBar penToolbar;
    ListView penListView;
    SwipeRefreshLayout robotSwipeLayout;
    Button robotRefreshBtn;
    ImageView robotScanningView;
    RelativeLayout scanningRelativilayout;
    private RotateAnimation rotateAnimation;
    private RenraDorScanner renraDorScanner;

    private RenraDorAdapter renraDorAdapter;
    private Handler uiHandler;
    /**
     * Device whose connect request is still waiting for a pen state change; only one may be
     * pending at a time.
     */
    private PenDevice connectingDevice;
    /**
     * Runs 4 seconds after a pull-to-refresh: stops the spinner, shows the empty layout if the
     * scanner has no devices, and drops a pending connection whose address is no longer in the
     * scan results, cancelling its timeout.
     */
    private Runnable swipeStartRefreshTimeOutRunnable = () -> {
        robotSwipeLayout.setRefreshing(false);
        if (renraDorScanner.getDevices().isEmpty()) {
            updateLayout(LAYOUT_NO_DEVICE);
        }
        if (connectingDevice != null) {
            PenDevice penDevice = renraDorScanner.findDevice(connectingDevice.getAddress());
            if (penDevice == null) {
                connectingDevice = null;
                removeConnectTimeOutRunnable();
            }
        }
    };
    /**
     * Posted with each button or permission-driven scan; updateRobotDevices cancels it once a
     * non-empty list arrives, otherwise the empty layout appears.
     */
    private Runnable scanTimeOutRunnable = () -> updateLayout(LAYOUT_NO_DEVICE);
    /**
     * Runs 10 seconds after a connect request with no matching state change: resets the row to 0
     * so it can be tapped again and rescans with a 4-second timeout, unless a pull-to-refresh is
     * already scanning.
     */
    private Runnable connectTimeOutRunnable = () -> {
        ToastUtils.shortToast(context, context.getString(R.string.connected_timeout));
        if (connectingDevice != null) {
            connectingDevice.setBattery(0);
        }
        if (!robotSwipeLayout.isRefreshing()) {
            renraDorScanner.startScan();
            uiHandler.postDelayed(scanTimeOutRunnable, 4000);
        }
        connectingDevice = null;
    };
    private RobotInfoDialog robotInfoDialog;

    public RenraDorDialog(Context context, boolean isPortrait) {
        super(context, isPortrait);
        // The content view must be set before findView, and findView must run before the init
        // methods that use the views.
        setContentView(R.layout.fsmeeting_dialog_robot_pen);

        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        penToolbar = findViewById(R.id.dialog_pen_toolbar);
        penListView = findViewById(R.id.dialog_pen_listview);
        robotListLayout = findViewById(R.id.robot_list_layout);
        noRobotLayout = findViewById(R.id.layout_no_robot);
        robotScanningView = findViewById(R.id.iv_robot_scanning);
        robotSwipeLayout = findViewById(R.id.robot_srl_room_list);
        robotRefreshBtn = findViewById(R.id.robot_refresh_btn);
        scanningRelativilayout = findViewById(R.id.rl_scanning);
    }

    @Override
    protected void initViews() {
        penToolbar.setTitleTextView(context.getString(R.string.my_device));
        renraDorAdapter = new RenraDorAdapter(context, new ArrayList<>());
        penListView.setAdapter(renraDorAdapter);
        robotSwipeLayout.setColorSchemeColors(context.getResources().getColor(R.color.toolbarBackgroundColor));
    }

    @Override
    protected void initValues() {
        renraDorScanner = new RenraDorScanner();
        // Main-looper handler, so every timeout runnable runs on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
        // 3,600,000 degrees over 20,000,000 ms is 0.18 degrees per ms, a steady half turn per
        // second around the view's center, repeated without end.
        rotateAnimation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(20000000);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(-1);//重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);//重复模式
        robotInfoDialog = new RobotInfoDialog(context, DisplayUtil.isPortrait(getContext()));
    }

    @Override
    protected void initListener() {
        penToolbar.setBackListener(this);
        penListView.setOnItemClickListener(new RenraDorItemClickListener());
        robotSwipeLayout.setOnRefreshListener(() -> {
            renraDorScanner.startScan();
            // Pull-to-refresh rescans with its own 4-second timeout instead of
            // scanTimeOutRunnable.
            uiHandler.postDelayed(swipeStartRefreshTimeOutRunnable, 4000);
        });
        robotRefreshBtn.setOnClickListener(this);
    }

    private void checkPermissionAndStartScan() {
        Activity activity = ViewUtil.getActivityFromContext(context);
        int check = renraDorScanner.checkPermission(activity);
        // -1 and -2 show a toast with the reason and close the dialog, 1 starts the scan, and any
        // other result leaves the dialog open with no scan started.
        switch (check) {
            case -1:
                ToastUtils.shortToast(context, context.getString(R.string.no_support_bluetooth));
                dismiss();
                break;
            case -2:
                ToastUtils.shortToast(context, context.getString(R.string.system_not_support));
                dismiss();
                break;
            case 1:
                startScanAndUpdateLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Only robotRefreshBtn is given this listener, so any click here is a manual rescan.
     */
    @Override
    public void onClick(View v) {
        startScanAndUpdateLayout();
    }

    private void startScanAndUpdateLayout() {
        updateLayout(LAYOUT_SCANNING);
        // A button or permission-driven scan waits 10 seconds before falling back to the empty
        // layout.
        uiHandler.postDelayed(scanTimeOutRunnable, 10000);
        renraDorScanner.startScan();
    }

    private void updateLayout(int layoutIndex) {
        noRobotLayout.setVisibility(layoutIndex == LAYOUT_NO_DEVICE ? View.VISIBLE : View.GONE);
        robotListLayout.setVisibility(layoutIndex == LAYOUT_DEVICE_LIST ? View.VISIBLE : View.GONE);
        // The scanning overlay and its rotation stop on every non-scanning layout, so the
        // animation never keeps running while hidden.
        if (layoutIndex == LAYOUT_SCANNING) {
            scanningRelativilayout.setVisibility(View.VISIBLE);
            robotScanningView.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.cancel();
            robotScanningView.clearAnimation();
            scanningRelativilayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        renraDorScanner.setScanListener(this);
        checkPermissionAndStartScan();
        RenraDorModel.getDefaultInstance().addPenStateListener(this);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        // Mirrors show: the child dialog, the scan and pen-state listeners, the event-bus
        // subscription, the device list and all three timeouts are cleared, so no runnable fires
        // against a closed dialog.
        super.dismiss();
        robotInfoDialog.dismiss();
        renraDorScanner.setScanListener(null);
        renraDorScanner.stopScan(true);
        renraDorAdapter.updateDataAndNotifyDataChanged((List) null);
        RenraDorModel.getDefaultInstance().removePenStateListener(this);
        EventBus.getDefault().unregister(this);
        uiHandler.removeCallbacks(scanTimeOutRunnable);
        uiHandler.removeCallbacks(connectTimeOutRunnable);
        uiHandler.removeCallbacks(swipeStartRefreshTimeOutRunnable);
        connectingDevice = null;
        robotSwipeLayout.setRefreshing(false);
    }

    @Override
    public void updateRobotDevices(ArrayList<PenDevice> penDevices) {
        // An empty result keeps the current layout and only empties the list; a non-empty one
        // cancels the scan timeout and shows the list.
        if (penDevices.size() > 0) {
            uiHandler.removeCallbacks(scanTimeOutRunnable);
            updateLayout(LAYOUT_DEVICE_LIST);
        }
        renraDorAdapter.updateDataAndNotifyDataChanged(penDevices);
    }

    @Override
    public void onPenStateChanged(int state, String address) {
        // Only devices in the latest scan results are tracked; states for other addresses are
        // ignored.
        PenDevice penDevice = renraDorScanner.findDevice(address);
        if (penDevice == null) {
            return;
        }
        switch (state) {
            case 6:
            case 0:
                // If Bluetooth is off the dialog closes, but the row update below still runs.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    dismiss();
                }
                // The state value itself is stored in the battery field, which the item click
                // reads to choose between connecting and opening the info dialog.
                penDevice.setBattery(state);
                renraDorAdapter.notifyDataSetChanged();
                if (connectingDevice != null) {
                    // A state change for the pending device ends its connect attempt and cancels
                    // the 10-second timeout.
                    if (connectingDevice.getAddress().equals(penDevice.getAddress())) {
                        uiHandler.removeCallbacks(connectTimeOutRunnable);
                        connectingDevice = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void removeConnectTimeOutRunnable() {
        uiHandler.removeCallbacks(connectTimeOutRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseDto result) {
        // Type 114 with value -1 rescans, and any other value closes the dialog; type 115 closes
        // it after a disconnect toast. The two checks are independent.
        if (result.getType() == 114) {
            if (result.getIntValue() == -1) {
                startScanAndUpdateLayout();
            } else {
                dismiss();
            }
        }
        if (result.getType() == 115) {
            ToastUtils.shortToast(R.string.bluetooth_disconnect);
            dismiss();
        }
    }

    @Override
    public void onBack() {
        dismiss();
    }

    /**
     * Forwards to the child info dialog too, so both toolbars match.
     */
    public void setToolBarHeight() {
        penToolbar.setToolBarHeight();
        robotInfoDialog.setToolBarHeight();
    }

    private class RenraDorItemClickListener extends NoRepeatItemClickListener {
        @Override
        public void onNoRepeatItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Accepts only six colon-separated hex pairs such as 0A:1B:2C:3D:4E:5F; any other
            // address gets a toast instead.
            Pattern pattern = Pattern.compile("^([a-fA-F0-9]{2}:){5}([a-fA-F0-9]{2})$");
            PenDevice penDevice = (PenDevice) renraDorAdapter.getItem(position);
            if (pattern.matcher(penDevice.getAddress()).matches()) {
                // Row state 0 starts a connect unless another is pending; 6 opens RobotInfoDialog;
                // any other state, such as 1 during a connect, ignores the tap.
                if (penDevice.getBattery() == 0) {
                    if (connectingDevice != null) {
                        ToastUtils.shortToast(context.getString(R.string.connecting_other_device));
                    } else {
                        // On false only a toast is shown, and nothing is marked pending.
                        if (!RenraDorModel.getDefaultInstance().connectDevice(penDevice.getAddress())) {
                            ToastUtils.shortToast(R.string.service_not_started);
                        } else {
                            // Marks the row 1 so further taps on it are ignored, and arms the
                            // 10-second timeout that resets it.
                            connectingDevice = penDevice;
                            penDevice.setBattery(1);
                            renraDorAdapter.notifyDataSetChanged();
                            uiHandler.postDelayed(connectTimeOutRunnable, 10000);
                        }
                    }
                } else if (penDevice.getBattery() == 6) {
                    robotInfoDialog.show();
                }
            } else {
                ToastUtils.shortToast("无法连接该设备");
            }
        }
    }
}
