/*
 * Primary key wrapping a single caseId, with equality, hashing and a bracketed string form all
 * derived from it. hashCode and toString cache their results in transient fields; readObject
 * resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.cases.coninspection;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ConInspectionPK implements Serializable {
    static final long serialVersionUID = 1739636731351228234L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; setCaseId does not clear it.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public String caseId;

    public ConInspectionPK() {
    }

    public ConInspectionPK(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            // Adds to the marker, so the stored hash is MIN_VALUE plus caseId.hashCode() with int
            // wraparound; caseId must be non-null here.
            _hashCode += this.caseId.hashCode();
        }

        return _hashCode;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Needed because a transient int is restored as 0, which would otherwise pass as an
        // already computed hash.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ConInspectionPK)) {
            return false;
        }

        ConInspectionPK pk = (ConInspectionPK) obj;
        boolean eq = true;

        if (obj == null) {
            eq = false;
        } else if (caseId == null && ((ConInspectionPK) obj).getCaseId() == null) {
            eq = true;
        } else if (caseId != null && ((ConInspectionPK) obj).getCaseId() != null) {
            eq = eq && this.caseId.equals(pk.caseId);
        } else {
            eq = false;
        }


        return eq;
    }

    /**
     * caseId "42" gives "[.42.]"; the cached string is kept even if setCaseId changes caseId
     * later.
     */
    public String toString() {
        if (this.value == null) {
            StringBuffer buff = new StringBuffer();
            buff.append("[.");
            buff.append(this.caseId).append(".");
            buff.append("]");

            this.value = buff.toString();
        }

        return this.value;
    }
}
