package com.lannezo.lang.data;

import java.io.Serializable;

/**
 * A customer of the installation that may have texts of its own (custom texts).
 */
public class CustomerData implements Serializable {

    private long id;

    private String name;

    public CustomerData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * For example, name "North" with id 12 gives "North (12)".
     */
    public String toString() {
        return name + " (" + id + ")";
    }
}
