/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zallavo.im.ui.chat;

public class ChatPlaceholder {
}
