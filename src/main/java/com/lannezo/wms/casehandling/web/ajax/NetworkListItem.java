package com.lannezo.wms.casehandling.web.ajax;

import java.io.Serializable;

/**
 * A network of the case overview phone information, with the number of open phone cases
 * (-1 when not counted). Sent to the page through DWR.
 */
public class NetworkListItem implements Serializable {

    private String id;
    private String name;
    /**
     * Starts at 0 until setAmount is called; per the class comment, -1 marks a network not
     * counted.
     */
    private int amount = 0;

    /**
     * With the public no-argument constructor and getter/setter pairs the class can be handled as
     * a bean.
     */
    public NetworkListItem() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
