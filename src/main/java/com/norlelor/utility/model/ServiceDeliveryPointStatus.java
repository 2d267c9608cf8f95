package com.norlelor.utility.model;

/**
 * Status of a delivery point.
 */
public enum ServiceDeliveryPointStatus {

    /**
     * Declaration order fixes ordinal() and compareTo, so adding a constant in the middle shifts
     * both.
     */
    CONNECTING, ACTIVE, DISCONNECTED_NO_CUSTOMER, DISCONNECTED_CREDIT_CONTROL, DISCONNECTED_CONTRACT_BREACH, DISCONNECTED_VOLOUNTARY, CLOSED;

}
