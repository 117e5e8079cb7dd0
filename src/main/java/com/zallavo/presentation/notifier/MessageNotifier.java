package com.zallavo.presentation.notifier;

import java.util.Observable;

/**
 * The observable that tells presenters about a message (the IMMessage is the notification's argument).
 */
public class MessageNotifier extends Observable {
}
