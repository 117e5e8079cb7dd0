/*
 * Routes app broadcast intents. An exit action shuts the service down, a disconnect action turns
 * off auto-reconnect, and every other intent goes to the next handler when one is linked.
 */
package cn.renrador.pen.handler.receiver;

import android.content.Intent;
import android.text.TextUtils;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.PenServiceContract.PenService;

public class IntentHandler extends BaseHandler<Intent> {

    public IntentHandler(PenService service) {
        super(service);
    }

    @Override
    public void handle(Intent intent) {
        switch (extractAction(intent)) {
            case "cn.renrador.app.remoteservice.exit.action":
                service.exit();
                break;
            case "cn.renrador.app.remoteservice.disconnect.action":
                service.setAutoReconnect(false);
                break;
            default:
                if (next != null) {
                    next.handle(intent);
                }
        }
    }

    /**
     * 抽取出事件类型
     *
     * @param intent 应用内部广播事件
     * @return 事件类型
     */
    private String extractAction(Intent intent) {
        // A null intent or a null action becomes an empty string, because a switch on a null
        // String throws NullPointerException; the empty string then lands in default.
        String action = intent == null ? "" : intent.getAction();
        return TextUtils.isEmpty(action) ? "" : action;
    }
}
