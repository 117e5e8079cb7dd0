/*
 * Receives the search box's keyword as a single string.
 */
package com.drabefen.fastmeetingcloud.callback;

/**
 * The text of a search box changed or was submitted.
 */
public interface SearchCallBack {
    void searchAciton(String keyword);
}
