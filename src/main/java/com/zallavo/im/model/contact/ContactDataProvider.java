/*
 * Callback that receives the edit box's Editable whenever its text changes.
 */
package com.zallavo.im.model.contact;

import android.text.Editable;

/**
 * 对编辑框输入文字相应的回调
 **/

public interface ContactDataProvider {
    void onEditableChanged(Editable edittable);
}
