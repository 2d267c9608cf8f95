/*
 * Identifies one contact entity by its contact id string. Equality is based on that id, the hash
 * is cached on first use, and the bracketed string form is cached the same way.
 */
package se.melritix.kss.ejb.entity.contact;

import java.io.Serializable;

/**
 * This is the primary key class for the EJB module.
 */
public class ContactPK implements Serializable {
    static final long serialVersionUID = -2881979750736833015L;
    // Cached hashCode for performance
    private transient int _hashCode = java.lang.Integer.MIN_VALUE;
    private transient String value = null;

    public String conContactId;

    public ContactPK() {
    }

    public ContactPK(String pConContactId) {
        this.conContactId = pConContactId;
    }

    public int hashCode() {
        // 0x80000000 is Integer.MIN_VALUE, the marker for a hash not yet computed. The first call
        // adds the id's hash to it and caches the sum, so a null id throws NullPointerException
        // and a later setConContactId leaves the old hash in place.
        if (_hashCode == 0x80000000) {
            _hashCode += conContactId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient ints deserialize as 0, which hashCode would take as an already computed hash,
        // so the marker is restored here.
        _hashCode = java.lang.Integer.MIN_VALUE;
    }

    public String getConContactId() {
        return this.conContactId;
    }

    public void setConContactId(String pConContactId) {
        this.conContactId = pConContactId;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ContactPK))
            return false;
        ContactPK pk = (ContactPK) obj;
        boolean eq = true;
        if (obj == null)
            return false;
        // Two null ids count as equal; if exactly one id is null the keys differ.
        if (this.conContactId == null && ((ContactPK) obj).getConContactId() == null) {
            eq = true;
        } else if (this.conContactId != null && ((ContactPK) obj).getConContactId() != null) {
            eq = eq && this.conContactId.equals(pk.conContactId);
        } else {
            return false;
        }
        return eq;
    }


    public String toString() {
        // Built once and then reused: id 42 gives [.42.], and a null id gives [.null.].
        if (value == null) {
            value = "[.";
            value += conContactId + ".";
            value += "]";
        }
        return value;
    }
}
