/*
 * Callback that receives the zero-based position of a clicked popup row.
 */
package com.quaralia.ui.widget.popup;

/**
 * 选项点击监听
 */
public interface OnPopupItemClickListener {

	void onClick(int index);

	
}
