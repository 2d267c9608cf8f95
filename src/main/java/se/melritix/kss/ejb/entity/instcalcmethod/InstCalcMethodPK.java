/*
 * Identifies one installation calculation method by installation id, network and start date.
 * hashCode and toString compute their results on first use and cache them in transient fields.
 * readObject resets the hash cache after deserialization. equals compares the three fields,
 * treating two nulls as a match.
 */
package se.melritix.kss.ejb.entity.instcalcmethod;

import java.io.Serializable;

public class InstCalcMethodPK
        implements
            Serializable {
    static final long serialVersionUID = 1770757336872047348L;
    /**
     * Integer.MIN_VALUE marks "not yet computed"; if the sum itself wraps back to that value,
     * hashCode recomputes the same result on each call.
     */
    private transient int _hashCode = Integer.MIN_VALUE;

    /**
     * Cached toString text; being transient, it is null again after deserialization and is rebuilt
     * on the next call.
     */
    private transient String value = null;

    /**
     * These three public fields are the key; hashCode, equals and toString read them directly.
     */
    public String icmInstallationId;
    public String icmNetwork;
    public String icmStartDate;

    public InstCalcMethodPK() {
    }

    public InstCalcMethodPK(String icmInstallationId,
            String icmNetwork,
            String icmStartDate) {
        this.icmInstallationId = icmInstallationId;
        this.icmNetwork = icmNetwork;
        this.icmStartDate = icmStartDate;
    }

    public String getIcmInstallationId() {
        return icmInstallationId;
    }

    public String getIcmNetwork() {
        return icmNetwork;
    }

    public String getIcmStartDate() {
        return icmStartDate;
    }

    public void setIcmInstallationId(String newIcmInstallationId) {
        icmInstallationId = newIcmInstallationId;
    }

    public void setIcmNetwork(String newIcmNetwork) {
        icmNetwork = newIcmNetwork;
    }

    public void setIcmStartDate(String newIcmStartDate) {
        icmStartDate = newIcmStartDate;
    }

    /**
     * Starts from Integer.MIN_VALUE and adds each field's String hash, with int overflow wrapping;
     * the sum is kept for later calls.
     */
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += icmInstallationId.hashCode();
            _hashCode += icmNetwork.hashCode();
            _hashCode += icmStartDate.hashCode();
        }
        return _hashCode;
    }

    /**
     * defaultReadObject leaves the transient int at 0, not the sentinel. Without this reset,
     * hashCode would return 0 for every deserialized key.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * A non-InstCalcMethodPK argument returns false at once; otherwise all three fields must
     * match.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof InstCalcMethodPK)) {
            return false;
        }
        boolean eq = true;
        InstCalcMethodPK pk = (InstCalcMethodPK) obj;
        if (obj == null) {
            eq = false;
        } else {

            // Both null counts as a match; exactly one null makes the keys unequal.
            if ((this.icmInstallationId == null) &&
                    (((InstCalcMethodPK) obj).getIcmInstallationId() == null)) {
                eq = eq && true;
            } else if ((this.icmInstallationId != null) &&
                    (((InstCalcMethodPK) obj).getIcmInstallationId() !=
                    null)) {
                eq = eq && this.icmInstallationId.equals(pk.icmInstallationId);
            } else {
                eq = false;
            }

            if ((this.icmNetwork == null) &&
                    (((InstCalcMethodPK) obj).getIcmNetwork() == null)) {
                eq = eq && true;
            } else if ((this.icmNetwork != null) &&
                    (((InstCalcMethodPK) obj).getIcmNetwork() != null)) {
                eq = eq && this.icmNetwork.equals(pk.icmNetwork);
            } else {
                eq = false;
            }

            if ((this.icmStartDate == null) &&
                    (((InstCalcMethodPK) obj).getIcmStartDate() == null)) {
                eq = eq && true;
            } else if ((this.icmStartDate != null) &&
                    (((InstCalcMethodPK) obj).getIcmStartDate() != null)) {
                eq = eq && this.icmStartDate.equals(pk.icmStartDate);
            } else {
                eq = false;
            }
        }
        return eq;
    }

    /**
     * Builds "[." followed by each field and a dot, then "]"; fields I1, N1, S1 give
     * "[.I1.N1.S1.]", and a null field shows as "null".
     */
    public String toString() {
        if (value == null) {
            value = "[.";
            value = value + icmInstallationId + ".";
            value = value + icmNetwork + ".";
            value = value + icmStartDate + ".";
            value = value + "]";
        }
        return value;
    }
}
