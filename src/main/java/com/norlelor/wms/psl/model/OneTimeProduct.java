package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import java.io.Serializable;

/**
 * A one-time product (fee) to charge on a delivery point.
 */
public class OneTimeProduct  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A raw ServiceDeliveryPoint is used, so its meter type is unchecked.
     */
    private ServiceDeliveryPoint serviceDeliveryPoint;
    /**
     * The amount, percentage and start are strings and are not parsed here, so sender and receiver
     * must agree on the format. Nothing stops both amount and percentage from being set.
     */
    private String amount;
    private String percentage;
    private String from;

    public ServiceDeliveryPoint getServiceDeliveryPoint() {
        return serviceDeliveryPoint;
    }

    public void setServiceDeliveryPoint(ServiceDeliveryPoint serviceDeliveryPoint) {
        this.serviceDeliveryPoint = serviceDeliveryPoint;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
