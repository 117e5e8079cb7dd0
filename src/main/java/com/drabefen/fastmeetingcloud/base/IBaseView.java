/*
 * Generic over the presenter type, so each contract's view is bound to its own presenter
 * interface.
 */
package com.drabefen.fastmeetingcloud.base;

/**
 * A view of the meeting screens, handed its presenter by the presenter itself.
 */
public interface IBaseView<T> {
    void setPresenter(T presenter);
}
