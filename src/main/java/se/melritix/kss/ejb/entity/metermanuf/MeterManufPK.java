package se.melritix.kss.ejb.entity.metermanuf;

import java.io.Serializable;

/**
 * Containing the Primary Key fields.
 */
public class MeterManufPK implements Serializable{
    /**
     * Creates an instance with no field set.
     */
    public MeterManufPK() {
    }
    /**
     * Creates an instance with all field set to the supplied values.
     *
     * @param  mmManufId  mmManufId field of the PK.
     */
    public MeterManufPK(String mmManufId) {
        // The hash and the string form are computed lazily from this field, on first use.
        this.mmManufId = mmManufId;
    }
    /**
     * Get method for mmManufId field of the PK.
     */
    public String getMmManufId () {
        return mmManufId;
    }
    /**
     * Set method for mmManufId field of the PK.
     */
    public void setMmManufId (String mmManufId) {
        this.mmManufId = mmManufId;
        _hashCode = 0x80000000;
        value = null;
    }
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = 0x80000000;
    }

    // inherit javadoc
    public int hashCode() {
        // 0x80000000 marks "not yet computed". The id's hash is added once and the result cached.
        // For example, an id hash of 5 gives Integer.MIN_VALUE + 5. A null id leaves the sentinel
        // value as the hash.
        if( _hashCode == 0x80000000 && mmManufId != null ) {
            _hashCode += mmManufId.hashCode();
        }
        return _hashCode;
    }
    // inherit javadoc
    public boolean equals(Object obj) {
        // null and wrong class check
        if(obj instanceof MeterManufPK == false) {
            return false;
        }
        MeterManufPK pk = (MeterManufPK)obj;
        boolean eq = true;
        // This branch is never reached, because the instanceof test above already returns false
        // for null.
        if(obj == null) {
            eq = false;
        } else if(mmManufId == null && ((MeterManufPK)obj).getMmManufId() == null) {
            eq = true;
        } else if(mmManufId != null && ((MeterManufPK)obj).getMmManufId() != null) {
            eq = eq && mmManufId.equals(pk.mmManufId);
        } else {
            eq = false;
        }
        return eq;
    }
    // inherit javadoc
    public String toString() {
        // Built once and cached, e.g. "[.ABC.]" for id "ABC", or "[.null.]" when the id is null.
        if( value == null ) {
            value = "[.";
            value += mmManufId + ".";
            value += "]";
        }
        return value;
    }
    /**
     * mmManufId field of the PK.
     */
    public String mmManufId;
    /** The hashCode value for the primary key fields. */
    private transient int _hashCode = 0x80000000;
    /** The toString value of the primary key. */
    private transient String value = null;
    static final long serialVersionUID = 1118531344965528640L;
}
