/*
 * Drives the own-profile screen and the phone editor under Robolectric, with IRemoteUserService
 * served by USERS. USERS answers the detail call with PROFILE and records every custom-field
 * update in SAVED. The test launches PersionalInfoActivity, finds the row labelled Mobile and
 * clicks it, builds the EditItemActivity that click started, enters a spaced number and saves
 * through the menu. It then checks that the service got the key and the digits without spaces,
 * that the editor finished and that a success toast showed. setUp serves USERS before any activity
 * starts and clears SAVED, which is static and outlives each test.
 */
package com.zallavo.im.ui.setting.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.setting.EditItemActivity;
import com.zallavo.sdk.wrapper.uinfo.IRemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserDetailHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserUpdateResHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM personal settings (#62): the own profile lists the fields of the corporation's template, a
 * modifiable phone field opens EditItemActivity with EditCellPhoneFragment, and saving sends the
 * tidied number through the user service; the screen closes once the service took it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPhoneEditTest {

    /** The service's profile of the user: a template with one modifiable phone field, and its value. */
    static final String PROFILE = "{\"user_tpl\":[{\"title\":\"Contact\",\"title_display_flag\":\"1\",\"items\":["
            + "{\"key\":\"user_info.mobile\",\"name_display_flag\":\"1\",\"modify\":\"1\",\"language\":{\"en\":\"Mobile\"}}]}],"
            + "\"user_info\":{\"mobile\":\"13800000000\"}}";

    /** Custom fields that reached the service through updateUserCustomInfo. */
    static final List<KKStringPair> SAVED = new CopyOnWriteArrayList<>();

    /** The service's user store: answers the detail and custom-field update; everything else empty. */
    static final IRemoteUserService.Stub USERS = new IRemoteUserService.Stub() {
        @Override public void getUserDetailInfo(String transID, long uid, int updateType, boolean isCached) {
            // The detail carries PROFILE as the user's full info and an empty department list,
            // with the uid echoed back from the request.
            KKUserDetailInfo detail = new KKUserDetailInfo().setInfo(new KKUserInfo().setmUlUid(uid).setFullInfo(PROFILE))
                    .setDeptList(new ArrayList<>());
            // The answer goes out under get_user_detail, keyed by the caller's transID; true marks
            // it as a success.
            ImServiceStandIn.answerLater("get_user_detail", new KUserDetailHolder(transID, uid, true, detail));
        }
        @Override public void updateUserCustomInfo(String transId, List<KKStringPair> vCustomInfo, int eUpdateType) {
            // Every pair from the save is kept in order, so SAVED.get(0) is the first field the
            // editor sent.
            SAVED.addAll(vCustomInfo);
            // A successful answer under update_uinfo is what the editor waits for before it
            // finishes and shows its toast.
            ImServiceStandIn.answerLater("update_uinfo", new KUserUpdateResHolder(transId, true, true, true));
        }
        // The calls this test does not reach do nothing, or return empty lists, 0 or null.
        @Override public void updateUserInfo(String sTransId, KKUserInfo kkUserInfo, int updateType) { }
        @Override public void updateUserPosList(String transId, int[] posList) { }
        @Override public void resetPwd(String transId, String sOld, String sNew, int eResetType) { }
        @Override public void syncContact(String transId) { }
        @Override public List<KKContact> getLocalContacts() { return new ArrayList<>(); }
        @Override public void addContact(String transId, long ulUid, String sRemark) { }
        @Override public int getContactStatus(long ulUid) { return 0; }
        @Override public void getUserInfo(String sTransId, long[] ulUid) { }
        @Override public void getUserInfoByType(String sTransId, long[] vUid, int eGetOrgType) { }
        @Override public KKUserInfo getLocalUserInfo(long ulUid) { return null; }
        @Override public void getUserStatus(String sTransId, long[] vUid, boolean bRegNotify) { }
        @Override public List<KKUserStatus> getLocalUserStatuses(long[] vUid) { return new ArrayList<>(); }
        @Override public void removeContact(String sTransId, long ulUid) { }
        @Override public int getContactCloudId(long ulUid) { return 0; }
        @Override public void collectUids(long cid, long[] uids) { }
        @Override public void getLocalUserDetail(long ulCid, long ulUid) { }
        @Override public void registerUserStatusNotify(long[] uid) { }
        @Override public void setUserStatus(String transID, int status) { }
        @Override public void getUserStatusByType(String s, long[] uids, int type) { }
        @Override public void getUserCorp(String s, long cid, long[] uids, int type) { }
        @Override public void setLocalContactReaded() { }
        @Override public void removeContactById(String transID, long uid) { }
        @Override public void kickUserWithTimeout(String transID, int uid, int timeOut) { }
        @Override public void getMyCustomSetting(String transId) { }
    };


    @Before
    public void setUp() {
        ImServiceStandIn.start();
        // Served before any activity starts, so the profile's detail request reaches USERS.
        ImServiceStandIn.serve(IRemoteUserService.class, USERS);
        // SAVED is static, so it is emptied to keep pairs from an earlier test out of the checks.
        SAVED.clear();
    }

    @Test
    public void phoneIsEditedFromTheProfileAndSavedThroughTheUserService() {
        Application app = RuntimeEnvironment.getApplication();
        // launch only starts an intent on the application; the activity is then built from that
        // same intent, so any extras it set are kept.
        PersionalInfoActivity.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(PersionalInfoActivity.class, intent).setup().get();
        View root = profile.getWindow().getDecorView();
        // The Mobile label appears only once the detail answer has been delivered and the template
        // drawn, so the test waits for it.
        ImServiceStandIn.awaitMain(() -> find(root, "Mobile") != null);
        // The match is the label's TextView inside the row; the loop below climbs its parents to
        // the first clickable view, which is the row that opens the editor.
        View row = find(root, "Mobile");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();

        Intent edit = shadowOf(profile).getNextStartedActivity();
        // A modifiable field opens EditItemActivity, and that intent is reused to build it with
        // the field's extras.
        assertEquals(EditItemActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(EditItemActivity.class, edit).setup().get();
        // The input may be added after setup, by the editor's fragment, so the test waits until
        // cet_input exists.
        ImServiceStandIn.awaitMain(() -> editor.findViewById(R.id.cet_input) != null);
        EditText input = editor.findViewById(R.id.cet_input);
        // The editor starts from the value given in PROFILE.
        assertEquals("13800000000", input.getText().toString());

        // Spaces are typed on purpose: the value checked below is 13900001111, the same digits
        // with the spaces removed.
        input.setText("139 0000 1111");
        shadowOf(editor).clickMenuItem(R.id.menu_edit_item_save);
        // Waiting on isFinishing puts the SAVED and toast checks after the editor has closed.
        ImServiceStandIn.awaitMain(editor::isFinishing);
        assertEquals("user_info.mobile", SAVED.get(0).getKey());
        assertEquals("13900001111", SAVED.get(0).getValue());
        assertEquals(app.getString(R.string.edit_succeed), ShadowToast.getTextOfLatestToast());

    }

    private static View find(View view, String text) {
        // getText returns a CharSequence that may be styled, so contentEquals compares the
        // characters instead of needing a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The search goes depth first in child order and the first match wins; null means no
        // TextView under view shows exactly this text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
