/*
 * Stand-in for the EDIEL library's com.te.ediel.model.meter.Meter, not the vendor's code: the
 * meter a measure point belongs to; only the members the application calls.
 */
package com.te.ediel.model.meter;

import java.io.Serializable;

public class Meter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deliverySiteId;
    private String meterId;

    public Meter() {
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String toString() {
        return "Meter[" + meterId + ", deliverySite=" + deliverySiteId + "]";
    }
}
