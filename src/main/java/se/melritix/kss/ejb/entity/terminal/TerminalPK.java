/*
 * Primary key for a terminal entity, made of the terminal id alone. Equality and hashing use that
 * id, and both the hash and the text form are cached per instance.
 */
package se.melritix.kss.ejb.entity.terminal;

import java.io.Serializable;

public class TerminalPK
    implements Serializable
{

    static final long serialVersionUID = 8944336754431848226L;

    public TerminalPK() {}

    public TerminalPK(java.lang.String pTTerminalId) {
        tTerminalId = pTTerminalId;
    }

    public java.lang.String tTerminalId;

    public java.lang.String getTTerminalId() {
        return this.tTerminalId;
    }

    public void setTTerminalId(java.lang.String pTTerminalId) {
        this.tTerminalId = pTTerminalId;
    }

    /**
     * Integer.MIN_VALUE marks "not yet computed". The first call adds the id's hash, wrapping in
     * int arithmetic, and the sum is reused afterwards.
     */
    private transient int _hashCode = Integer.MIN_VALUE;

    private transient java.lang.String value = null;

    public int hashCode() {
        if ( _hashCode == Integer.MIN_VALUE ) {
           _hashCode += this.tTerminalId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back as 0 after deserialization, which would pass for a computed
        // hash, so the marker is restored.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {

        if ( ! (obj instanceof TerminalPK) ) {
            return false;
        }

        TerminalPK pk = (TerminalPK) obj;

        boolean eq = true;

        // Two keys with null ids are equal; one null and one non-null id are not.
        if ( obj == null )  eq = false;
        else if ( this.tTerminalId == null &&
                  ((TerminalPK) obj).getTTerminalId() == null )  eq = true;
        else if ( this.tTerminalId != null &&
                  ((TerminalPK) obj).getTTerminalId() != null )
                           eq = eq && this.tTerminalId.equals(pk.tTerminalId);
        else eq = false;

        return eq;
    }

    public java.lang.String toString() {
        // Built once, so id "T1" gives "[.T1.]" and a null id gives "[.null.]".
        if ( value == null ) {
            value = "[.";
            value += this.tTerminalId + ".";

            value = value + "]";
        }
        return value;
    }

}
