/*
 * Offers actions for a piece of text: dial each phone number, email each address, or open each web
 * link found in it, and copy the whole text. Matches become ActionItem entries carrying a tag and
 * a value, their names fill an AlertDialog list, and a tap dispatches on the tag of the item at
 * that position.
 */
package com.zallavo.im.ui.contentactions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.util.IntentUtils;
import com.zallavo.libs.utils.sys.ClipboardUtil;
import com.zallavo.view.dialog.aciondialog.ActionItem;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class ContentActionDialog {

    /**
     * Items are ordered phones, then emails, then URLs, then copy; copy is always present, so the
     * list is never empty even when nothing matches, and one piece of text matched by two patterns
     * appears twice.
     */
    public static void showActions(final Activity activity, final String text){
        final ArrayList<ActionItem> actions = new ArrayList<>();
        Matcher matcher = Patterns.PHONE.matcher(text);
        while(matcher.find()){
            String matched = matcher.group();
            ActionItem tel = new ActionItem(activity.getString(R.string.kk_dial)+":"+matched,"tel");
            tel.setValue(matched);
            actions.add(tel);
        }
        matcher = Patterns.EMAIL_ADDRESS.matcher(text);
        while(matcher.find()){
            String matched = matcher.group();
            int s = matcher.start();
            // skip matches that directly follow another '@'
            if(s>0 && text.charAt(s-1)=='@') continue;
            ActionItem tel = new ActionItem(activity.getString(R.string.kk_send_email)+":"+matched,"email");
            tel.setValue(matched);
            actions.add(tel);
        }
        matcher = Patterns.WEB_URL.matcher(text);
        while(matcher.find()){
            String matched = matcher.group();
            ActionItem tel = new ActionItem(activity.getString(R.string.kk_open_website)+":"+matched,"web");
            tel.setValue(matched);
            actions.add(tel);
        }
        actions.add(new ActionItem(activity.getString(R.string.kk_copy),"copy"));
        // Names are copied in list order, so a tapped position indexes straight back into actions.
        String[] ma = new String[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            ma[i]=actions.get(i).getName();
        }
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ma);
        new AlertDialog.Builder(activity)
                .setTitle(text)
                .setAdapter(stringArrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The which index comes from the adapter built from the same list, so it
                        // always points at the tapped item.
                        ActionItem actionItem = actions.get(which);
                        switch (actionItem.getTag()){
                            case "tel":{
                                // The matched number is prefixed with "tel:" to form the dial URI.
                                IntentUtils.callPhone(activity,Uri.parse("tel:"+actionItem.getValue()));
                                break;
                            }
                            case "copy":{
                                // Copy takes the full text, not any single match.
                                ClipboardUtil.copyText(activity,text);
                                Toast.makeText(activity, com.zallavo.view.R.string.copy_ok,Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case "web":{
                                // Opens the matched link in the in-app browser with an empty
                                // title.
                                JsWebActivity.launch(activity,"",actionItem.getValue());
                                break;
                            }
                            case "email":{
                                Uri uri = Uri.parse("mailto:" + actionItem.getValue());
                                // ACTION_SENDTO with a mailto URI asks for an email app addressed
                                // to the matched address.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                activity.startActivity(intent);
                                break;
                            }
                        }
                    }
                })
                .show();
    }
}
