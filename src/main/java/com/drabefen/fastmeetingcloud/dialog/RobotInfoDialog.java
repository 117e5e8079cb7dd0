/*
 * Shows the name, formatted address and battery level of the connected pen device, reading them
 * from RenraDorModel when shown. While visible it listens for pen state and battery changes,
 * closing on state 0 or 3 and refreshing the battery on state 6; dismiss removes both listeners
 * and closes the child menu dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.utils.AddressUtils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.fastmeetingcloud.view.BatteryView;
import com.drabefen.manager.pen.RenraDorModel;

public class RobotInfoDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener, BackToolBar.BackListener, RenraDorModel.BatteryListener, RenraDorModel.PenStateListener {
    private static final String TAG = "RobotInfoDialog";
    BackToolBar penToolbar;
    TextView infoRobotName;
    TextView infoRobotAddress;
    BatteryView infoRobotBattery;
    ImageView robotInfoMore;

    /**
     * Menu opened by the more icon; dismissing this dialog dismisses it too.
     */
    private RobotInfoMoreDialog robotInfoMoreDialog;

    public RobotInfoDialog(Context context, boolean showStatusBar) {
        super(context, showStatusBar);
        setContentView(R.layout.fsmeeting_dialog_robot_info);

        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView(){
        penToolbar = findViewById(R.id.info_robot_toolbar);
        infoRobotName = findViewById(R.id.info_robot_name);
        infoRobotAddress = findViewById(R.id.info_robot_address);
        infoRobotBattery = findViewById(R.id.info_robot_battery);
        robotInfoMore = findViewById(R.id.robot_info_more);
    }

    @Override
    protected void initViews() {
        penToolbar.setTitleTextView(context.getString(R.string.my_device));
    }

    @Override
    protected void initValues() {
        robotInfoMoreDialog = new RobotInfoMoreDialog(context);
    }

    @Override
    protected void initListener() {
        penToolbar.setBackListener(this);
        robotInfoMore.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The dialog is shown before the lookup, so with no connected device it appears with
        // whatever the views last held and registers no listeners.
        super.show();
        RobotDevice robotDevice = RenraDorModel.getDefaultInstance().getConnectedDevice();
        if (robotDevice == null){
            return;
        }
        infoRobotName.setText(robotDevice.getName());
        infoRobotAddress.setText(AddressUtils.formatAddress(robotDevice.getAddress()));
        infoRobotBattery.setBattery(robotDevice.getBatteryEm().value);
        RenraDorModel.getDefaultInstance().addPenStateListener(this);
        // Registered after the views are filled, so later updates overwrite the initial battery
        // value.
        RenraDorModel.getDefaultInstance().setBatteryListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        robotInfoMoreDialog.dismiss();
        RenraDorModel.getDefaultInstance().removePenStateListener(this);
        RenraDorModel.getDefaultInstance().setBatteryListener(null);
        // Resets the battery view to 0; if no device is connected on the next show, it stays at 0.
        infoRobotBattery.setBattery(0);
    }

    @Override
    public void onBack() {
        dismiss();
    }

    /**
     * Only robotInfoMore uses this listener, so every click opens the menu.
     */
    @Override
    public void onClick(View v) {
        robotInfoMoreDialog.show();
    }

    public void setToolBarHeight(){
        penToolbar.setToolBarHeight();
    }

    @Override
    public void onPenStateChanged(int state, String address) {
        // States 0 and 3 close the dialog; 6 rereads the battery from the connected device and
        // skips the update if none is connected; other states are ignored.
        switch (state){
            case 0:
            case 3:
                dismiss();
                break;
            case 6:
                RobotDevice robotDevice = RenraDorModel.getDefaultInstance().getConnectedDevice();
                if (robotDevice != null){
                    infoRobotBattery.setBattery(robotDevice.getBatteryEm().value);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onBatteryChange(int battery) {
        infoRobotBattery.setBattery(battery);
    }
}
