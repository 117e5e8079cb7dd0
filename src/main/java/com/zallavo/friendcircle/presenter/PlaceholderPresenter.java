/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.zallavo.friendcircle.presenter;

public class PlaceholderPresenter {
}
