/*
 * An immutable pair of a name and an id, Serializable so it can be stored in a Bundle. Equality
 * and hashing use both fields, and two null names count as equal.
 */
package com.zallavo.view.model;

import java.io.Serializable;

/**
 * One level of the department trail (a department, or the company itself): its name and id.
 */
public class CorpItem implements Serializable {

    private String name;
    private long id;

    public CorpItem(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CorpItem)) {
            return false;
        }
        CorpItem other = (CorpItem) o;
        return id == other.id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, then mixes in the
        // name; for id 5 and a null name the result is 5*31 = 155.
        return (int) (id ^ (id >>> 32)) * 31 + (name == null ? 0 : name.hashCode());
    }
}
