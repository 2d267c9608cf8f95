package se.melritix.kss.ejb.entity.cases.casecurrenttransf;

import java.io.Serializable;

/**
 * Primary Key class for the CaseCurrentTransf entity bean
 */
public class CaseCurrentTransfPK implements Serializable {
/**
 * Changing this value breaks deserialization of keys already sent between client and server.
 */
static final long serialVersionUID = -8338597116398183573L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed, and transient makes a deserialized key
     * start uncomputed again.
     */
    private transient int _hashCode = Integer.MIN_VALUE;    // Cache hashCode
    /**Holds value of property caseId. */
    public  String caseId;
    /**Holds value of property currentTransfId. */
    public  String currentTransfId;
    private transient String value = null;
    /**
     * Constructs a new instance of the CaseCurrentTransfPK class that does not
     * identify a CaseCurrentTransf. The id must be set before this key
     * can be used as a key for a CaseCurrentTransf.
     */

    public CaseCurrentTransfPK() {
    }

    /**
     * Constructs a new instance of the CaseCurrentTransfPK class identifying a
     * specific CaseCurrentTransf.
     */
    public CaseCurrentTransfPK(String caseId, String currentTransfId) {
        this.caseId = caseId;
        this.currentTransfId = currentTransfId;
    }


    /**
     * Getter for property caseId.
     * @return Property value of caseId.
     */
    public String getCaseId() {
        return caseId;
    }


    /**
     * Getter for property currentTransfId.
     * @return Property value of currentTransfId.
     */
    public String getCurrentTransfId() {
        return currentTransfId;
    }

    /**
     * Setter for property caseId.
     * @param newCaseId new value.
     */
    public void setCaseId(String newCaseId) {
        caseId = newCaseId;
    }


    /**
     * Setter for property currentTransfId.
     * @param currentTransfId new value.
     */
    public void setCurrentTransfId(String currentTransfId) {
        this.currentTransfId = currentTransfId;
    }

    /** Returns a hash code for this object.
     *  @return A hash code
     */
    public int hashCode() {
        // The hash is computed once and cached, so changing caseId or currentTransfId afterwards
        // does not change it; a null field throws NullPointerException here.
        if(_hashCode == Integer.MIN_VALUE) {
            // Adding to MIN_VALUE may overflow and wrap; if the sum lands back on MIN_VALUE it is
            // recomputed on every call, giving the same result.
            _hashCode += caseId.hashCode();
            _hashCode += currentTransfId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /** Checks two PK for equality. Returns true if the PK of the
     *  object is equal to the PK of this object.
     *
     *  @param obj An object to compare, can be any type
     *  @return <code>true</code> if they are equal
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof CaseCurrentTransfPK))
            return false;

        CaseCurrentTransfPK pk = (CaseCurrentTransfPK) obj;
        boolean eq = true;

        // After the instanceof check obj cannot be null here, so this branch never runs.
        if (obj == null) {

            eq = false;

        } else {

            // Two null caseIds count as equal, and null against a value counts as unequal.
            if (caseId == null && ((CaseCurrentTransfPK)obj).getCaseId() == null) {
                eq = true;
            } else if (caseId != null && ((CaseCurrentTransfPK)obj).getCaseId() != null) {
                eq = eq && caseId.equals(pk.caseId);
            } else {
                eq = false;
            }

            if (currentTransfId == null && ((CaseCurrentTransfPK)obj).getCurrentTransfId() == null) {
                // both null: the result of the caseId comparison stands
            } else if (currentTransfId != null && ((CaseCurrentTransfPK)obj).getCurrentTransfId() != null) {
                eq = eq && currentTransfId.equals(pk.currentTransfId);
            } else {
                eq = false;
            }

        }
        return eq;
    }

    /**
     * Return the PrimaryKey as a String
     *
     * @return Primary Key
     */
    public String toString() {
        // The string is built once and cached, so later setter calls do not change what toString
        // returns.
        if(value == null)
        {
            // With caseId "A" and currentTransfId "B" the result is "[.A.B.]".
            value = "[.";
            value += this.caseId + ".";
            value += this.currentTransfId + ".";
            value += "]";
        }
        return value;
    }
}
