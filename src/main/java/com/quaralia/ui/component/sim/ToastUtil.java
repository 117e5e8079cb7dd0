/*
 * Places a phone call, letting the user pick a SIM on dual-SIM devices. When the phone permissions
 * are missing, it requests them and returns without calling, so the caller must invoke it again.
 * On a dual-SIM device it lists the carrier names and passes the tapped index as the slot, and if
 * those names are null it places an ordinary call.
 */
package com.quaralia.ui.component.sim;

import android.content.Context;
import android.content.DialogInterface;

import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.ui.R;
import com.quaralia.ui.widget.dialog.DialogUtil;

public class ToastUtil
{
	
	public static void startWithSimChoice(final Context context, final String phone) {
		if (!PermissionUtil.hasPermissions(context, PermissionUtil.PHONE_PERMISSIONS)){
			PermissionUtil.requestPermissions(context, PermissionUtil.PHONE_PERMISSIONS,
					PermissionUtil.STORAGE_REQUEST_CODE);
			return;
		}

		if (DeviceUtils.isDualSim(context)) {
			String[] simArr = DeviceUtils.getSimCarrierNames(context);
			if (simArr == null) {
				DeviceUtils.callPhone(context, phone);
			}else{
				DialogUtil.showListDialogWithTitle(context, context.getString(R.string.pick_sim), true, simArr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						DeviceUtils.callPhoneWithSlot(context, which, phone);
					}
				});
			}

		}else{
			DeviceUtils.callPhone(context, phone);
		}
	}


}
