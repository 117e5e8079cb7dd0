/*
 * Opens share bottom sheets for a person's card and for files or links, and routes the chosen
 * target. In-app shares build a CardMessage or FileMessage and pass it to ForwardHelper.
 * Work-circle shares open the publish screen. Other targets go to ShareHandler.callback when one
 * is set and are dropped otherwise.
 */
package com.zallavo.im.ui.share;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.friendcircle.publish.PublishMediaHelper;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.model.chatmessage.CardMessage;
import com.zallavo.im.model.chatmessage.FileMessage;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.ui.common.DeptSelectedActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarManager;
import com.zallavo.view.dialog.share.CustomShareBottomSheetDialogFragment;
import com.zallavo.view.dialog.share.SHARE_TYPE;
import com.zallavo.view.dialog.share.ShareItem;
import com.zallavo.view.util.AvatarFileUtils;

import java.io.File;
import java.util.List;

public class SharedUtils {

    private static final String TAG = "SharedUtils";

    /**
     * 分享名片
     */
    public static void shareCard(Activity activity, FragmentManager fragmentManager, String friendName,
                                 String corpName, File friendAvatarImage, long uid, List<KKUserDept> deptList) {


        // Only the in-app target is offered in this sheet.
        SHARE_TYPE[] shareTypes = {
                SHARE_TYPE.IN_APP,
        };
        //分享名片
        new CustomShareBottomSheetDialogFragment()
                .addShareTypes(shareTypes)
                .setOnItemClickListener((DialogFragment fragment, ShareItem shareItem, int position) -> {
                    // The sheet is dismissed before any target is handled.
                    fragment.dismiss();
                    if (shareItem.getShareType() == SHARE_TYPE.IN_APP) {
                        KKUserInfo kkUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(uid);
                        String friendAvatar = "";
                        // If the user is not cached, the card is sent with an empty avatar.
                        if (kkUserInfo != null) friendAvatar = kkUserInfo.getmSAvatar();
                        CardMessage cardMessage = new CardMessage(EConvType.ECONV_TYPE_SINGLE, 1L, uid, friendName, corpName, friendAvatar);
                        ForwardHelper.startForward(activity, cardMessage.getMessage());
                    } else if (deptList != null && deptList.size() > 0) {
                        // One department shares directly with the given name, corp name and avatar
                        // file; several open a picker first.
                        if (deptList.size() == 1) {
                            KKUserDept dept = deptList.get(0);
                            shareToDept(activity, shareItem.getShareType(), dept, friendAvatarImage, friendName, corpName);
                        } else {
                            DeptSelectedActivity.start(activity, deptList, selectedDept -> {
                                // After picking, the name and avatar file come from the user's
                                // cached info and the corp name from the own cached corp name, not
                                // from the method arguments. Nothing is shared if the user is not
                                // cached.
                                KKUserInfo kkUserInfo1 = KKClient.getService(UserService.class).getCachedUserInfo(uid);
                                if (kkUserInfo1 == null) return;
                                String cacheSelfCorpName = KKClient.getService(CorpService.class).getCacheSelfCorpName();
                                File avatarFile = AvatarFileUtils.getCachedFile(AvatarManager.instance.getAvatarUrl(kkUserInfo1.getmSAvatar(), kkUserInfo1.getmUlUid()));
                                shareToDept(activity, shareItem.getShareType(), selectedDept, avatarFile, kkUserInfo1.getmSName(), cacheSelfCorpName);
                            });
                        }
                    }

                })
                .show(fragmentManager, null);
    }


    public static void shareToDept(Activity activity, SHARE_TYPE shareType, KKUserDept dept,
                                   File friendAvatarImage, String friendName, String corpName) {
        long uid = dept.getmUlUid();
        // The card URL is built from the department's corp id, department id and user id.
        String url = KKVersionConfig.webUrl.getCardUrl(dept.getmUCid(), dept.getmUDeptId(), uid);

        if (ShareHandler.callback != null) {
            ShareHandler.callback.shareFile(activity, friendAvatarImage, friendName, corpName, shareType, uid, url);
        }


    }


    /**
     * 分享链接
     */
    public static void shareLink(FragmentActivity activity, String name, String path) {
        // Shares with no title and an empty summary.
        shareMessage(activity, name, null, "", path, true);
    }

    /**
     * 分享文件
     */
    public static void shareMessage(final FragmentActivity activity, final String name, String title, final String summary, final String path, boolean isShareWorkCircle) {
        SHARE_TYPE[] shareTypes = {
                SHARE_TYPE.IN_APP,
                SHARE_TYPE.WORK_CIRCLE};
        if (!AppConfig2.isMomentsEnabled()) {
            // The new array is one shorter, which holds because shareTypes contains WORK_CIRCLE
            // exactly once. Example: IN_APP and WORK_CIRCLE become just IN_APP.
            SHARE_TYPE[] shareTypes1 = new SHARE_TYPE[shareTypes.length - 1];
            int n = 0;
            for (SHARE_TYPE type : shareTypes) {
                if (type != SHARE_TYPE.WORK_CIRCLE) {
                    shareTypes1[n++] = type;
                }
            }
            shareTypes = shareTypes1;
        }

        new CustomShareBottomSheetDialogFragment()
                .setTitle(title)
                .addShareTypes(shareTypes)
                .setOnItemClickListener((DialogFragment fragment, ShareItem shareItem, int position) -> {
                    fragment.dismiss();
                    if (shareItem.getShareType() == SHARE_TYPE.IN_APP) {
                        // The file path and name are wrapped in a FileMessage and handed to the
                        // forward flow.
                        FileMessage fileMessage = new FileMessage(EConvType.ECONV_TYPE_SINGLE, 1L, path, name, "", summary, true);
                        ForwardHelper.startForward(activity, fileMessage.getMessage());
                    } else if (shareItem.getShareType() == SHARE_TYPE.WORK_CIRCLE) {
                        PublishMediaHelper.openPublishWithText(activity, path, name, summary);
                    } else {
                        // Targets other than in-app and work circle need the callback; without one
                        // the click only closes the sheet.
                        if (ShareHandler.callback != null) {
                            ShareHandler.callback.shareToApp(shareItem, path, name, activity);
                        }
                    }
                })
                .show(activity.getSupportFragmentManager(), null);
    }

}
