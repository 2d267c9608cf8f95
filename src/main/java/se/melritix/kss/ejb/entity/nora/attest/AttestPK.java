/*
 * Primary key for the Attest entity, wrapping a single attId string with value equality, a cached
 * hash and a cached display string. Both caches are transient and are rebuilt on demand after
 * deserialization.
 */
package se.melritix.kss.ejb.entity.nora.attest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class AttestPK implements Serializable {

    static final long serialVersionUID = -354233304266920521L;
    /**
     * MIN_VALUE marks "not yet computed". Transient, so readObject sets it back to MIN_VALUE
     * after deserialization.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public String attId;

    public AttestPK() {
    }

    public AttestPK(String attId) {
        this.attId = attId;
    }

    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    @Override
    public int hashCode() {
        // With attId null the sum stays MIN_VALUE, so this check passes again on every call and
        // the result is MIN_VALUE.
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += (attId == null ? 0 : attId.hashCode());
        }
        return _hashCode;
    }

    /**
     * Two null ids are equal and one null id is not; otherwise String.equals decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttestPK)) {
            return false;
        }
        AttestPK pk = (AttestPK) obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else if (this.attId == null && ((AttestPK) obj).getAttId() == null) {
            eq = true;
        } else if (this.attId != null && ((AttestPK) obj).getAttId() != null) {
            eq = eq && this.attId.equals(pk.attId);
        } else {
            eq = false;
        }

        return eq;
    }

    /**
     * Built once and then cached. For example, attId A1 gives [.A1.] and a null attId gives
     * [.null.].
     */
    @Override
    public String toString() {
        if (value == null) {
            value = "[.";
            value = value + attId + ".";
            value = value + "]";
        }
        return value;
    }
}
