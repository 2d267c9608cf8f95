/*
 * Serializable composite key made of customer id, address type and address sequence, held in
 * public fields that also have getter and setter pairs. equals compares the three fields
 * null-safely. hashCode adds their String hashes onto Integer.MIN_VALUE and caches the result in a
 * transient field, and toString caches its text in another transient field. readObject restores
 * the hash sentinel after deserialization, since a transient int would otherwise come back as zero
 * and be taken as a stored hash.
 */
package se.melritix.kss.ejb.entity.address;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Primary key implementation class for the Address entity
 * bean.
 */

public class AddressPK implements Serializable {
    
    /**
     * Explicit version id, so deserialization does not depend on a computed id that would change
     * with edits to the class.
     */
    static final long serialVersionUID = 9212281340871613317L;
    
    // Member variables.
    private transient int _hashCode = Integer.MIN_VALUE;
    
    
    /**
     * Cached toString text; it is transient, so it is null again after deserialization and rebuilt
     * on the next call.
     */
    private transient String value = null;
    
    public String aCustomerId;
    public String aAddressType;
    public String aAddressSeq;
    
    /** Default constructor. */
    public AddressPK() {
    }
    
    /** Constructor using fields. */
    public AddressPK (String aCustomerId, String aAddressType, String aAddressSeq) {
        this.aCustomerId = aCustomerId;
        this.aAddressType = aAddressType;
        this.aAddressSeq = aAddressSeq;
    }
    
    /** Restores the hash cache sentinel after deserialization. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the three key strings first, then resets the cache; without the reset the
        // transient int would read as 0, which is not the sentinel, so hashCode would return 0 for
        // every key.
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }
    
    /*
     * *****************************************************
     * Getter methods
     *******************************************************
     */
    public String getACustomerId() {
        return aCustomerId;
    }
    
    public String getAAddressType() {
        return aAddressType;
    }
    
    public String getAAddressSeq() {
        return aAddressSeq;
    }
    
    /*
     * *****************************************************
     * Setter methods
     *******************************************************
     */
    public void setACustomerId(String aCustomerId) {
        this.aCustomerId = aCustomerId;
    }
    
    public void setAAddressType(String aAddressType) {
        this.aAddressType = aAddressType;
    }
    
    public void setAAddressSeq(String aAddressSeq) {
        this.aAddressSeq = aAddressSeq;
    }
    
    
    /*
     * *****************************************************
     * Overrides hashCode in java.lang.Object
     *******************************************************
     */
    public int hashCode() {
        // MIN_VALUE marks that no hash is cached yet, and every field must be non-null here. The
        // sum wraps on overflow: with keys 1, A and 2 (hashes 49, 65 and 50) the result is
        // MIN_VALUE plus 164, that is -2147483484.
        if (_hashCode == Integer.MIN_VALUE){
            _hashCode += aCustomerId.hashCode();
            _hashCode += aAddressType.hashCode();
            _hashCode += aAddressSeq.hashCode();
        }
        return _hashCode;
    }
    
    /*
     * *****************************************************
     * Overrides equals in java.lang.Object
     *******************************************************
     */
    public boolean equals(Object obj) {
        
        // Null and non-AddressPK arguments return false here.
        if (! (obj instanceof AddressPK)) {
            return false;
        } else {
            AddressPK pk = (AddressPK)obj;
            
            boolean eq = true;
            
            if (obj == null) {
                eq = false;
            } else {
                // Check value of aCustomerId in pk.
                if ((aCustomerId == null) && (((AddressPK)obj).getACustomerId() == null)) {
                    // Both null: this field matches.
                } else {
                    // Exactly one null in a field makes the keys unequal, while two nulls count as
                    // a match.
                    if ( (aCustomerId != null) && (((AddressPK)obj).getACustomerId() != null) ) {
                        eq = eq && aCustomerId.equals(pk.aCustomerId);
                    } else {
                        eq = false;
                    }
                } // end else
                // Check value of aAddressType in pk.
                if ((aAddressType == null) && (((AddressPK)obj).getAAddressType() == null)) {
                    // Both null: this field matches.
                } else {
                    if ( (aAddressType != null) && (((AddressPK)obj).getAAddressType() != null) ) {
                        eq = eq && aAddressType.equals(pk.aAddressType);
                    } else {
                        eq = false;
                    }
                } // end else
                // Check value of aAddressSeq in pk.
                if ((aAddressSeq == null) && (((AddressPK)obj).getAAddressSeq() == null)) {
                    // Both null: this field matches.
                } else {
                    if ( (aAddressSeq != null) && (((AddressPK)obj).getAAddressSeq() != null) ) {
                        eq = eq && aAddressSeq.equals(pk.aAddressSeq);
                    } else {
                        eq = false;
                    }
                } // end else
                
            } // end else
            
            return eq;
            
        } // end else
        
    }  // end equals
    
    /*
     * *****************************************************
     * Returns a String representation of this object.
     *******************************************************
     */
    public String toString() {
        if (value == null) {
            // Builds text like [.1.A.2.]; null fields print as null.
            value = "[.";
            value = value + aCustomerId + ".";
            value = value + aAddressType + ".";
            value = value + aAddressSeq + ".";
            value = value + "]";
        } // end if
        
        return value;
    }
    
    
}
