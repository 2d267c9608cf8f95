package com.lannezo.wms.integration.performer.deliveryhandler.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * A way of delivering work orders to performers: the WorkOrderDeliveryHandler class that does it.
 * Cached by its id.
 */
public class PerformerDeliveryMethodData extends KSSSerializer implements Serializable, NamedCacheItem {

    /**
     * All fields start as empty strings, so a getter returns null only after a setter has been
     * given null.
     */
    private String performerDeliveryMethodId = "";
    private String name = "";
    private String description = "";
    private String implementation = "";

    public PerformerDeliveryMethodData() {
        super();
    }

    public String getPerformerDeliveryMethodId() {
        return performerDeliveryMethodId;
    }

    public void setPerformerDeliveryMethodId(String performerDeliveryMethodId) {
        this.performerDeliveryMethodId = performerDeliveryMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImplementation() {
        return implementation;
    }

    public void setImplementation(String implementation) {
        this.implementation = implementation;
    }

    /**
     * The cache key is the delivery method id.
     */
    public String getCacheId() {
        // The key is read from the id field on each call, so setting a new id changes the key this
        // item reports.
        return performerDeliveryMethodId;
    }
}
