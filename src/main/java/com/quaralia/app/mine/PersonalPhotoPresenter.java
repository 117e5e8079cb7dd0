package com.quaralia.app.mine;

import android.content.Context;

import com.quaralia.app.R;
import com.quaralia.app.contract.FieldEditContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人照片的presenter
 */
public class PersonalPhotoPresenter extends BasePresenter implements FieldEditContract.Model {


    /**
     * 个人照片构造方法
     *
     * @param context
     */
    public PersonalPhotoPresenter(Context context) {
        super(context);
    }

    @Override
    public void requestSaveField(String filePath, ResponseCallback responseCallback) {
        File file = new File(filePath);
        if (file.exists()) {
            // The type sent to the server is the extension including its dot, e.g. "/a/b.jpg"
            // gives ".jpg"; a path with no dot makes lastIndexOf return -1 and substring throws.
            String contentType = filePath.substring(filePath.lastIndexOf("."), filePath.length());
            Map<String, String> params = new HashMap<>();
            params.put("method", "updatePersonalPhoto");
            params.put("piccontenttype", contentType);
            params.put("picpath", filePath);
            PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, responseCallback);
        } else {
            // A missing file never reaches the plugin; the caller gets status -1 with a localized
            // message and no error object.
            responseCallback.onFailure(-1, context.getString(R.string.file_not_found), null);
        }
    }
}
