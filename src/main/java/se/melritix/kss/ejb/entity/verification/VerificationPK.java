/*
 * Serializable primary key holding one string id, with equality on that id and a lazily cached
 * hash code and string form. Both caches live in transient fields, and readObject restores the
 * hash sentinel after deserialization.
 */
package se.melritix.kss.ejb.entity.verification;

import java.io.Serializable;

public class VerificationPK  implements Serializable {

    /**
     * @ejb.persistent-field
     * @ejb.interface-method
     * @ejb.pk-field
     */
    public String verVerificationId;

    static final long serialVersionUID = 1251020818132319810L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public VerificationPK() {
    }

    public VerificationPK(String verVerificationId) {
        this.verVerificationId = verVerificationId;
    }

    /**
     * @ejb.interface-method
     */
    public String getVerVerificationId() {
        return verVerificationId;
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVerificationId(String verVerificationId) {
        this.verVerificationId = verVerificationId;
    }


    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            // Adds the id's hash to the sentinel, so id "A" (hash 65) gives -2147483583; a null id
            // throws NullPointerException.
            _hashCode += verVerificationId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back as 0, which hashCode would return without computing if this
        // reset were missing.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof VerificationPK)) {
            return false;
        }
        VerificationPK pk = (VerificationPK) obj;

        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else if ((verVerificationId == null) && (((VerificationPK) obj).getVerVerificationId() == null)) {
            eq = true;
        } else if ((verVerificationId == null) || (((VerificationPK) obj).getVerVerificationId() == null)) {
            eq = false;
        } else {
            eq = eq && (verVerificationId.equals(pk.verVerificationId));
        }

        return eq;
    }

    public String toString() {
        if (value == null) {
            // Id V1 yields [.V1.]; a null id yields [.null.].
            value = "[.";
            value += verVerificationId + ".";
            value += "]";
        }
        return value;
    }
}
