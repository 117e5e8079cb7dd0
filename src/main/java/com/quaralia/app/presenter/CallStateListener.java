/*
 * Shows who is calling on an incoming call, and tells PhoneService when the line goes idle. On
 * ringing, it sends a contact search for the number through PluginManager. When that finds a
 * match, a second routed call asks for the match's unit name. Only after that does showCaller
 * start PhoneService with the caller text and the ringing state. Both lookups are asynchronous, so
 * the service starts from inside the nested callbacks, not from onCallStateChanged itself. Two
 * helpers check a number against device contacts and then SIM contacts, comparing after spaces,
 * dashes and "+86" are stripped.
 */
package com.quaralia.app.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quaralia.app.service.PhoneService;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallStateListener extends PhoneStateListener {
    private Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        try {
            switch (state) {
                //1.CALL_STATE_RINGING（响铃）
                case TelephonyManager.CALL_STATE_RINGING:

                    // Empty numbers and numbers shorter than 11 characters end here with no lookup
                    // and no service start, so a 5-digit number shows nothing.
                    if (TextUtils.isEmpty(incomingNumber) || incomingNumber.length() < 11) {
                        return;
                    }

                    // Page 1 with a page size of 1 limits the search to at most one row, which is
                    // the only one read below.
                    Map<String, String> map = new HashMap<>();
                    map.put("method", "searchContactsWithKeyword");

                    map.put("keyword", incomingNumber);
                    map.put("currentpageindex", "1");
                    map.put("pagesize", "1");
                    PluginManager.getInstance().route(context, "contact.provider.localOperation", map, new ResponseCallback<JsonObject>() {
                        @Override
                        public void onResponse(JsonObject resultMap) {
                            // If the response has no "infolist" array this yields null, which the
                            // check below treats as no match.
                            List<Map<String, String>> infolist = new Gson().fromJson(resultMap.getAsJsonArray("infolist"), new TypeToken<List<Map<String, String>>>() {
                            }.getType());

                            // No service starts when nothing matched, so an unknown caller shows
                            // nothing. Only the first match is used: its display name above the
                            // name of its unit, which the synced rows give as ouguid.
                            if (infolist != null && !infolist.isEmpty()) {
                                // The name is final because both callbacks of the second lookup
                                // capture it.
                                final String name = infolist.get(0).get("displayname");
                                Map<String, String> ou = new HashMap<>();
                                ou.put("method", "getOUInfo");
                                ou.put("ouguid", infolist.get(0).get("ouguid"));
                                PluginManager.getInstance().route(context, "contact.provider.localOperation", ou, new ResponseCallback<JsonObject>() {
                                    @Override
                                    public void onResponse(JsonObject ouInfo) {
                                        // A display name "Li" with ouname "Sales" is shown as
                                        // "Li\nSales"; with no ouname, only the name is shown.
                                        showCaller(ouInfo.has("ouname") ? name + "\n" + ouInfo.get("ouname").getAsString() : name);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBody) {
                                        // If the unit lookup fails, the caller is still shown,
                                        // with the name alone.
                                        showCaller(name);
                                    }
                                });
                            }
                        }

                        // If the contact search fails, nothing is shown for this call.
                        @Override
                        public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBody) {

                        }
                    });

                    break;
                //2.CALL_STATE_IDLE（闲置）
                case TelephonyManager.CALL_STATE_IDLE:
                    // The idle intent carries only the state and no "info" extra.
                    Intent intent = new Intent(context, PhoneService.class);
                    intent.putExtra("phoneState", TelephonyManager.CALL_STATE_IDLE);
                    context.startService(intent);
                    break;
            }
        } catch (Exception e) {
            // Any exception while setting up the lookups is printed and swallowed, so the listener
            // keeps receiving later state changes.
            e.printStackTrace();
        }

    }

    private void showCaller(String info) {
        // Each call starts PhoneService with a new intent holding the text and CALL_STATE_RINGING.
        Intent intent = new Intent(context, PhoneService.class);
        intent.putExtra("info", info);
        intent.putExtra("phoneState", TelephonyManager.CALL_STATE_RINGING);
        context.startService(intent);
    }

    /**
     * 查询号码是否存在通讯录
     */
    private boolean isInContacts(Context context, String phone) {
        // NUMBER comes first because containsNumber reads column 0 as the phone number.
        String[] phoneCols = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};

        ContentResolver contentResolver = context.getContentResolver();

        //先从手机内存中查找
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                phoneCols, null, null, null);
        // The SIM's ADN provider is queried only when the device contacts have no match.
        if (containsNumber(cursor, phone)) {
            return true;
        }

        //在从sim卡中查找
        cursor = contentResolver.query(Uri.parse("content://icc/adn"), phoneCols,
                null, null, null);
        if (containsNumber(cursor, phone)) {
            return true;
        }
        return false;
    }

    /**
     * 查询游标是否含有某个人的号码
     */
    private boolean containsNumber(Cursor cursor, String phone) {
        // Scans the rows until one matches and closes the cursor in both outcomes; a null cursor
        // gives false.
        boolean found = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String contactPhone = cursor.getString(0);
                //去除" "、"-"和"+86"
                contactPhone = contactPhone.replace(" ", "");
                contactPhone = contactPhone.replace("-", "");
                // "+86 123-4567" becomes "1234567", and the match below is exact, so phone must
                // already be in this stripped form.
                contactPhone = contactPhone.replace("+86", "");
                if (phone.equals(contactPhone)) {
                    found = true;
                    break;
                }
            }
            cursor.close();
        }
        return found;
    }
}
