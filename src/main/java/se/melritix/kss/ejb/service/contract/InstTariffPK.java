package se.melritix.kss.ejb.service.contract;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Composite key of installation id, network and start date, with the hash and string form cached
 * per instance.
 */
public class InstTariffPK implements Serializable {

    /**
     * Keep unchanged so that serialized keys stay compatible.
     */
    static final long serialVersionUID = -1855398167534980134L;

    //Cached PK data
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Built on first toString call and never reset, so a field change made after that call is not
     * reflected in the string.
     */
    private transient String value = null;

    public String itInstallationId;
    public String itNetwork;
    public String itStartDate;

    /**
     * Creates a PK (primary key) object for the InstTariffBean
     */
    public InstTariffPK() {
    }

    /**
     * Creates a PK (primary key) object for the InstTariffBean with the
     * given parameters
     *
     * @param itInstallationId the installation id.
     * @param itNetwork        the network.
     * @param itStartDate      the start date.
     */
    public InstTariffPK(String itInstallationId, String itNetwork, String itStartDate) {
        this.itInstallationId = itInstallationId;
        this.itNetwork = itNetwork;
        this.itStartDate = itStartDate;
    }

    /**
     * Get the installation id.
     *
     * @return the itInstallationId.
     */
    public String getItInstallationId() {
        return itInstallationId;
    }

    /**
     * Get the network.
     *
     * @return the itNetwork.
     */
    public String getItNetwork() {
        return itNetwork;
    }

    /**
     * Get the start date.
     *
     * @return the itStartDate.
     */
    public String getItStartDate() {
        return itStartDate;
    }

    /**
     * Set itInstallationId.
     *
     * @param itInstallationId the itInstallationId to set
     */
    public void setItInstallationId(String itInstallationId) {
        this.itInstallationId = itInstallationId;
    }

    /**
     * Set itNetwork.
     *
     * @param itNetwork the itNetwork to set
     */
    public void setItNetwork(String itNetwork) {
        this.itNetwork = itNetwork;
    }

    /**
     * Set itStartDate.
     *
     * @param itStartDate the itStartDate to set
     */
    public void setItStartDate(String itStartDate) {
        this.itStartDate = itStartDate;
    }

    /**
     * Sum of the key fields' hash codes, computed once and cached.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        // Integer.MIN_VALUE marks "not yet computed"; the field is transient and readObject
        // sets it back to MIN_VALUE, so a deserialized key computes it again.
        if (_hashCode == Integer.MIN_VALUE) {
            // Sums on top of MIN_VALUE, so the result wraps with int overflow; throws
            // NullPointerException when any key field is null.
            _hashCode += itInstallationId.hashCode();
            _hashCode += itNetwork.hashCode();
            _hashCode += itStartDate.hashCode();
        }
        // Cached after the first call, so setting a key field afterwards leaves the old hash in
        // place.
        return _hashCode;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Compares all key fields; two null fields count as equal.
     *
     * @param obj the object to compare with
     * @return true if all key fields match
     */
    @Override
    public boolean equals(Object obj) {
        if (! (obj instanceof InstTariffPK)) {
            return false;
        }
        InstTariffPK pk = (InstTariffPK) obj;
        boolean eq = true;
        // After the instanceof check obj is never null here, so this branch is never taken.
        if (obj == null) {
            eq = false;
        } else {
            // Null and non-null in the same field makes the keys unequal; two nulls match.
            if (itInstallationId == null && ((InstTariffPK) obj).getItInstallationId() == null) {
                // both null: field matches, eq unchanged
            } else if (itInstallationId != null && ((InstTariffPK) obj).getItInstallationId() != null) {
                eq = eq && itInstallationId.equals(pk.itInstallationId);
            } else {
                eq = false;
            }
            if (itNetwork == null && ((InstTariffPK) obj).getItNetwork() == null) {
                // both null: field matches, eq unchanged
            } else if (itNetwork != null && ((InstTariffPK) obj).getItNetwork() != null) {
                eq = eq && itNetwork.equals(pk.itNetwork);
            } else {
                eq = false;
            }
            if (itStartDate == null && ((InstTariffPK) obj).getItStartDate() == null) {
                // both null: field matches, eq unchanged
            } else if (itStartDate != null && ((InstTariffPK) obj).getItStartDate() != null) {
                eq = eq && itStartDate.equals(pk.itStartDate);
            } else {
                eq = false;
            }
        }

        return eq;
    }

    /**
     * Dot-separated key fields in brackets, computed once and cached.
     *
     * @return the string form of the key
     */
    @Override
    public String toString() {
        // Fields print as "null" when unset; for keys a, b, c the result is "[.a.b.c.]".
        if (value == null) {
            value = "[";
            value += ".";
            value += this.itInstallationId;
            value += ".";
            value += this.itNetwork;
            value += ".";
            value += this.itStartDate;
            value += ".";
            value += "]";

        }
        return value;
    }

}
