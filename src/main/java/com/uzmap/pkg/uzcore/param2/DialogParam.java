/*
 * Reads dialog settings from the page parameters: title, message, button labels, edit-box text and
 * an Android input type. The style passed by the caller decides how many buttons are kept and
 * which defaults apply. getButtonIndex later maps a pressed label back to its position.
 */
package com.uzmap.pkg.uzcore.param2;

import android.text.InputType;

import com.uzmap.pkg.common.util.StringUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;

import java.util.Hashtable;

import org.json.JSONArray;

public class DialogParam extends BaseParam {

    /**
     * Maps the "type" string to Android InputType flags. For example, "password" combines the text
     * class with the password variation.
     */
    static final Hashtable<String, Integer> inputTypes = new Hashtable<String, Integer>();

    static {
        inputTypes.put("text", InputType.TYPE_CLASS_TEXT);
        inputTypes.put("password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        inputTypes.put("email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        inputTypes.put("url", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        inputTypes.put("number", InputType.TYPE_CLASS_NUMBER);
    }


    //对话框类型
    public int style;

    //对话框标题
    public String title;
    //对话框信息文本
    public String message;
    //对话框按钮，按顺序排列
    public String[] buttons;

    //编辑框内容
    public String text;

    //编辑框输入类型
    public int type = InputType.TYPE_CLASS_TEXT;

    public DialogParam(final String jsParams, final UZWebView webView, final int dialogType) {
        super(jsParams, webView);
        this.style = dialogType;
        parseArgs();
    }

    /**
     * Missing keys take the fallbacks given to optString. With empty parameters, text stays null
     * and type stays plain text.
     */
    protected void parseArgs() {
        if (this.empty()) {
            this.title = "提示消息";
            this.message = " ";
            this.setDefaultButtons();
        } else {
            this.title = this.optString("title", "提示消息");
            this.message = this.optString("msg", " ");
            this.text = this.optString("text", "");
            this.type = parseInputType(this.optString("type", null));
            final JSONArray jo_array = this.optJSONArray("buttons");
            if (jo_array != null) {
                final int size = jo_array.length();
                if (size == 0) {
                    this.setDefaultButtons();
                } else {
                    // Style 0 keeps only the first label, so ["A","B"] yields just "A".
                    if (this.style == 0) {
                        this.buttons = new String[1];
                        this.buttons[0] = jo_array.optString(0);
                    } else {
                        // Other styles need at least two labels; a single label is replaced by the
                        // defaults.
                        if (size < 2) {
                            this.setDefaultButtons();
                        } else {
                            this.buttons = new String[size];
                            for (int i = 0; i < size; i++) {
                                this.buttons[i] = jo_array.optString(i);
                            }
                        }
                    }
                }
            } else {
                this.setDefaultButtons();
            }
        }
    }

    /**
     * Only styles 0, 1 and 2 have defaults. Any other style leaves buttons unchanged, which is
     * null if nothing set it earlier.
     */
    private void setDefaultButtons() {
        if (this.style == 0) {
            this.buttons = new String[]{"确定"};
        } else if (this.style == 1) {
            this.buttons = new String[]{"取消", "确定"};
        } else if (this.style == 2) {
            this.buttons = new String[]{"取消", "确定"};
        }
    }

    /**
     * Returns a 1-based position, so the second label gives 2. Returns 0 when the label is not
     * found or either side is null.
     */
    public int getButtonIndex(final String button) {
        if (this.buttons == null || button == null) {
            return 0;
        }
        final int size = buttons.length;
        for (int i = 0; i < size; i++) {
            final String btn = this.buttons[i];
            if (btn.equals(button)) {
                return i + 1;
            }
        }
        return 0;
    }

    static int parseInputType(final String mode) {
        // The empty check comes first because a Hashtable lookup rejects a null key. Unknown names
        // also fall back to plain text.
        if (StringUtils.isEmpty(mode)) return InputType.TYPE_CLASS_TEXT;
        final Integer type = inputTypes.get(mode);
        return type != null
                ? type : InputType.TYPE_CLASS_TEXT;
    }

}
