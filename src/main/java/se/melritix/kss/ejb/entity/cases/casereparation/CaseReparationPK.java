/*
 * Primary key for the case reparation entity, holding one caseId and comparing, hashing and
 * printing by it, with the hash and text forms cached in transient fields.
 */
package se.melritix.kss.ejb.entity.cases.casereparation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class CaseReparationPK
        implements Serializable {

    static final long serialVersionUID = -3596232622440456499L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public String caseId;

    public CaseReparationPK() {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Deserialization leaves the transient field at 0, not the sentinel; without this reset
        // hashCode would return 0.
        _hashCode = Integer.MIN_VALUE;
    }

    public CaseReparationPK(String caseId) {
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
            // For caseId "a", whose hash is 97, this gives Integer.MIN_VALUE + 97 = -2147483551.
            _hashCode += caseId.hashCode();
        }
        return _hashCode;
    }


    public boolean equals(Object obj) {
        if (!(obj instanceof CaseReparationPK))
            return false;
        CaseReparationPK pk = (CaseReparationPK) obj;
        boolean eq = true;

        if (obj == null) {
            eq = false;
        } else {
            // Two null caseIds count as equal; one null and one set do not.
            if (caseId == null && ((CaseReparationPK) obj).getCaseId() == null) {
                eq = true;
            } else if (caseId != null && ((CaseReparationPK) obj).getCaseId() != null) {
                eq = eq && caseId.equals(pk.caseId);
            } else {
                eq = false;
            }
        }

        return eq;
    }


    public String toString() {

        // For caseId "A7" the cached text is [.A7.].
        if (value == null) {
            value = "[";
            value += ".";
            value += caseId + ".";
            value += "]";
        }
        return value;
    }
}
