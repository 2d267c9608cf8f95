/*
 * Stand-in for the EDIEL library's com.te.ediel.model.event.Event, not the vendor's code.
 * An event about one delivery site that the application hands to the EDIEL queue
 * (see QueueSender); only the members the application calls.
 */
package com.te.ediel.model.event;

import java.io.Serializable;
import java.util.Date;

public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Kinds of event the application sends. */
    public enum EventType {
        METER_READING,
        CONSUMPTION_PROGNOSIS
    }

    private EventType eventType;
    private Date eventDate;
    private String deliverySiteId;
    private String transactionReferenceNumber;
    private String externalErrandId;
    private Serializable event;

    public Event() {
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public void setTransactionReferenceNumber(String transactionReferenceNumber) {
        this.transactionReferenceNumber = transactionReferenceNumber;
    }

    public void setExternalErrandId(String externalErrandId) {
        this.externalErrandId = externalErrandId;
    }

    /** The event's details (a MeterReadingEvent or MeterConsumptionProgonsisEvent), or null. */
    public void setEvent(Serializable event) {
        this.event = event;
    }

    public String toString() {
        return "Event[" + eventType + ", deliverySite=" + deliverySiteId + ", date=" + eventDate
                + ", errand=" + externalErrandId + ", reference=" + transactionReferenceNumber
                + ", details=" + event + "]";
    }
}
