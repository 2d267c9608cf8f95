package se.melritix.kss.ejb.entity.instcontract;

import java.io.Serializable;

/**
 * This is the primary key class used by the finders of the InstContract homes. It wraps the single
 * incoInstContractId value.
 */
public class InstContractPK implements Serializable {
	
	/** Ensure proper serialization */
	static final long serialVersionUID = 6971413133868980501L;
	
	/** Holds value of property incoInstContractId. */
	public String incoInstContractId;
	/**
	 * Full constructor.
	 */
	public InstContractPK(String incoInstContractId) {
		this.incoInstContractId = incoInstContractId;
	}
	/** Default constructor */
	public InstContractPK() {
	}
	
	/**
	 * Method returning the value of property incoInstContractId.
	 */
	public String getIncoInstContractId() {
		return incoInstContractId;
	}
	
	/**
	 * Method used for setting property incoInstContractId.
	 */
	public void setIncoInstContractId(String incoInstContractId) {
		this.incoInstContractId = incoInstContractId;
	}
	// Cached string representation of the key object
    private transient String value = null;
    //	hashcode is computed on first use and cached per instance; it is not serialized.
    private transient int _hashCode = Integer.MIN_VALUE;
    
    public int hashCode() {
        // Integer.MIN_VALUE marks the hash as not yet computed. A non-null id with hashCode 5
        // caches MIN_VALUE + 5. A null id leaves the marker in place, so MIN_VALUE is returned
        // every time.
        if ( _hashCode == Integer.MIN_VALUE ) {
            if (incoInstContractId != null) {
                _hashCode += incoInstContractId.hashCode();
            }
        }
        return _hashCode;
	}
    
    /** Restores the not-yet-computed marker for the cached hashcode after deserialization. */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }
    
    /** Equality method comparing the key values. */
	public boolean equals(java.lang.Object obj) {
		if (!(obj instanceof InstContractPK)) {
            return false;
        }
        InstContractPK pk = (InstContractPK) obj;
        boolean  eq = true;
        // Two null ids count as equal. A null on only one side counts as unequal.
        if (obj == null) {
            eq = false;
        }  else if (incoInstContractId == null && ((InstContractPK)obj).getIncoInstContractId() == null) {
            eq = true;
        }  else if (incoInstContractId != null && ((InstContractPK)obj).getIncoInstContractId()!= null) {
            eq = eq && incoInstContractId.equals(pk.incoInstContractId);
        }  else {
            eq = false;
        }
		return eq;
	}
	
	/** Method to return the String value associated with this Key */
	public String toString() {
		// The string is built once and then cached. An id of "42" gives "[.42.]" and a null id
		// gives "[.null.]".
		if (value == null) {
			value = "[.";
			value = value + incoInstContractId + ".";
			value = value + "]";
		}
		return value;
	}
	
}// InstContractPK
