/*
 * Composite key of a tariff alternative made of a tariff id and a start date, used to find
 * entities and serializable. hashCode and toString are each computed on first use and cached in
 * transient fields, and readObject resets the hash sentinel after deserialization.
 */
package se.melritix.kss.ejb.entity.tariffalternative;

import java.io.Serializable;

/** Primary key class for TariffAlternativeBean.
*/
public class TariffAlternativePK implements Serializable {

	static final long serialVersionUID = -308389069446386237L;
	
    private transient int _hashCode = Integer.MIN_VALUE;

    private transient String value = null;

	public String taTariffId;

    public String taStartDate;

    public TariffAlternativePK() {
        // intentionally left empty
    }
    
	/** Create a TariffAlternativePK from the data. */
	public TariffAlternativePK(String taTariffId, String taStartDate) {
		this.taTariffId = taTariffId;
		this.taStartDate = taStartDate;
	}

	/** Accessor for taTariffId */
	public String getTaTariffId() {
		return taTariffId;
	}

	/** Accessor for taStartDate */
	public String getTaStartDate() {
		return taStartDate;
	}

	/** Mutator for taTariffId */
	public void setTaTariffId(String taTariffId) {
		this.taTariffId = taTariffId;
	}

	/** Mutator for taStartDate */
	public void setTaStartDate(String taStartDate) {
		this.taStartDate = taStartDate;
	}

    /**
	 * Get a hashcode for this primary key.
	 */
    public int hashCode() {
	    // Integer.MIN_VALUE marks the hash as not yet computed; the result is that value plus both
	    // field hashes with int wraparound, so hashes 1 and 2 give -2147483645. Both fields must
	    // be non-null on this first call.
	    if( _hashCode == Integer.MIN_VALUE ) {
			_hashCode += taTariffId.hashCode();
			_hashCode += taStartDate.hashCode();
	    }
	    return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
	    in.defaultReadObject();
	    // Without this reset the transient field would read back as 0 and hashCode would return 0
	    // instead of recomputing.
	    _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {

	// Each field matches when both are null or both hold equal strings; a null against a non-null
	// makes the keys unequal.
	if (!(obj instanceof TariffAlternativePK))
		return false;
	TariffAlternativePK pk = (TariffAlternativePK) obj;
    boolean eq = true;
    if (obj == null) {
        eq = false;
    }
    else {
        if (this.taTariffId == null && ((TariffAlternativePK)obj).getTaTariffId() == null) { 
            eq = true;
        }
        else if (this.taTariffId != null && ((TariffAlternativePK)obj).getTaTariffId() != null) { 
            eq = (eq && this.taTariffId.equals(pk.taTariffId));
        }
        else {
            eq = false;
        }
        if (this.taStartDate == null && ((TariffAlternativePK)obj).getTaStartDate() == null) { 
            // both null: keep the result of the taTariffId comparison
        }
        else if (this.taStartDate != null && ((TariffAlternativePK)obj).getTaStartDate() != null) { 
            eq = (eq && this.taStartDate.equals(pk.taStartDate));
        }
        else {
            eq = false;
        }
    }
		return eq;
	}

    /**
	 * Get a string representation of this primary key.
	 */
    public String toString() {
    	// Built once and cached, so setter calls after the first toString do not show; fields "T1"
    	// and "S1" give "[.T1.S1.]", and a null field prints as "null".
    	if ( value == null ) {
	        value = "[.";
			value += this.taTariffId + ".";
			value += this.taStartDate + ".";
        	value += "]";

    	}
    	return value;
    }
}
