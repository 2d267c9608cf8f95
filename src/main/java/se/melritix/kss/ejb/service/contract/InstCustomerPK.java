package se.melritix.kss.ejb.service.contract;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Composite key of installation id, network and start date, with the hash and string form cached
 * per instance.
 */
public class InstCustomerPK implements Serializable {

    /**
     * Keep unchanged so that serialized keys stay compatible.
     */
    static final long serialVersionUID = -3908155309562761080L;

    //Cached PK data
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Built on first toString call and never reset, so a field change made after that call is not
     * reflected in the string.
     */
    private transient String value = null;

    public String icInstallationId;
    public String icNetwork;
    public String icStartDate;

    /**
     * Creates a PK (primary key) object for the InstCustomerBean
     */
    public InstCustomerPK() {
    }

    /**
     * Creates a PK (primary key) object for the InstCustomerBean with the
     * given parameters
     *
     * @param icInstallationId the installation id.
     * @param icNetwork        the network.
     * @param icStartDate      the start date.
     */
    public InstCustomerPK(String icInstallationId, String icNetwork, String icStartDate) {
        this.icInstallationId = icInstallationId;
        this.icNetwork = icNetwork;
        this.icStartDate = icStartDate;
    }

    /**
     * Get the installation id.
     *
     * @return the icInstallationId.
     */
    public String getIcInstallationId() {
        return icInstallationId;
    }

    /**
     * Get the network.
     *
     * @return the icNetwork.
     */
    public String getIcNetwork() {
        return icNetwork;
    }

    /**
     * Get the start date.
     *
     * @return the icStartDate.
     */
    public String getIcStartDate() {
        return icStartDate;
    }

    /**
     * Set icInstallationId.
     *
     * @param icInstallationId the icInstallationId to set
     */
    public void setIcInstallationId(String icInstallationId) {
        this.icInstallationId = icInstallationId;
    }

    /**
     * Set icNetwork.
     *
     * @param icNetwork the icNetwork to set
     */
    public void setIcNetwork(String icNetwork) {
        this.icNetwork = icNetwork;
    }

    /**
     * Set icStartDate.
     *
     * @param icStartDate the icStartDate to set
     */
    public void setIcStartDate(String icStartDate) {
        this.icStartDate = icStartDate;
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
            _hashCode += icInstallationId.hashCode();
            _hashCode += icNetwork.hashCode();
            _hashCode += icStartDate.hashCode();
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
        if (! (obj instanceof InstCustomerPK)) {
            return false;
        }
        InstCustomerPK pk = (InstCustomerPK) obj;
        boolean eq = true;
        // After the instanceof check obj is never null here, so this branch is never taken.
        if (obj == null) {
            eq = false;
        } else {
            // Null and non-null in the same field makes the keys unequal; two nulls match.
            if (icInstallationId == null && ((InstCustomerPK) obj).getIcInstallationId() == null) {
                // both null: field matches, eq unchanged
            } else if (icInstallationId != null && ((InstCustomerPK) obj).getIcInstallationId() != null) {
                eq = eq && icInstallationId.equals(pk.icInstallationId);
            } else {
                eq = false;
            }
            if (icNetwork == null && ((InstCustomerPK) obj).getIcNetwork() == null) {
                // both null: field matches, eq unchanged
            } else if (icNetwork != null && ((InstCustomerPK) obj).getIcNetwork() != null) {
                eq = eq && icNetwork.equals(pk.icNetwork);
            } else {
                eq = false;
            }
            if (icStartDate == null && ((InstCustomerPK) obj).getIcStartDate() == null) {
                // both null: field matches, eq unchanged
            } else if (icStartDate != null && ((InstCustomerPK) obj).getIcStartDate() != null) {
                eq = eq && icStartDate.equals(pk.icStartDate);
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
            value += this.icInstallationId;
            value += ".";
            value += this.icNetwork;
            value += ".";
            value += this.icStartDate;
            value += ".";
            value += "]";

        }
        return value;
    }

}
