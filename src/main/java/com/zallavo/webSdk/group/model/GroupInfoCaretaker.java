/*
 * Holds a single KKGroupInfoMemento so a caller can park a snapshot and fetch it later for
 * restoring.
 */
package com.zallavo.webSdk.group.model;

public class GroupInfoCaretaker {
    KKGroupInfoMemento memento;

    public KKGroupInfoMemento getMemento() {
        return memento;
    }

    public void setMemento(KKGroupInfoMemento memento) {
        this.memento = memento;
    }
}
