/*
 * A Serializable pair of a mentioned user's id and display name, with a no-argument constructor
 * and setters for filling it field by field.
 */
package com.zallavo.view.chatInput.model;

import java.io.Serializable;

/**
 * A user mentioned with "@" in the chat input: the user id (0 stands for everyone) and the name
 * shown after the "@".
 */
public class AtUser implements Serializable {

    private long id;
    private String name;

    public AtUser() {
    }

    public AtUser(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
