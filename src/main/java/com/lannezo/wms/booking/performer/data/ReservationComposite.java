/*
 * Joins a ReservationData with the network, post code, street address, street number and
 * installation id of the place it concerns, and sorts such records by those fields. Instances
 * start empty and are filled through the setters.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ReservationComposite extends KSSSerializer implements Serializable, Comparable {
    private ReservationData reservationData;
    private String streetAddress;
    private String streetNo;
    private String postCode;
    private String installationId;
    private String network;

    public ReservationComposite() {
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public ReservationData getReservationData() {
        return reservationData;
    }

    public void setReservationData(ReservationData reservationData) {
        this.reservationData = reservationData;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Builds one key per object by joining network, post code, street address, street number and
     * installation id with no separator. It then compares the other key to this one, so the order
     * is descending. For example, if this key starts "A" and the other "B", the result is positive
     * and this record sorts after the other. A null field joins as the text "null".
     */
    public int compareTo(Object o) {
        ReservationComposite rc = (ReservationComposite) o;
        String two = "" + rc.getNetwork() + rc.getPostCode() + rc.getStreetAddress() + rc.getStreetNo() + rc.getInstallationId();
        String one = "" + getNetwork() + getPostCode() + getStreetAddress() + getStreetNo() + getInstallationId();
        return two.compareTo(one);
    }
}
