/*
 * Primary key of the customer SNI code entity, wrapping one SNI code string. Equality compares the
 * codes, null-safe. The hash code and the string form are each computed once and cached in
 * transient fields.
 */
package se.melritix.kss.ejb.entity.customersnicode;

import java.io.Serializable;

/**
 * Primary key of the CustomerSniCode entity, the SNI code.
 */
public class CustomerSniCodePK implements Serializable {

	static final long serialVersionUID = -6734376799913140877L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; for a code whose hash is 65 the cached
	 * value becomes MIN_VALUE + 65 = -2147483583.
	 */
	private transient int _hashCode = java.lang.Integer.MIN_VALUE;
	private transient java.lang.String value = null; 

  	public java.lang.String cscSniCode;

	
	public CustomerSniCodePK() {
		super();
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The transient field comes back as 0 after deserialization, so the sentinel is restored
		// here; otherwise hashCode would return 0 for every key.
		this._hashCode = java.lang.Integer.MIN_VALUE;
	}

	
 	public CustomerSniCodePK(java.lang.String cscSniCode) {
		super();
		this.cscSniCode = cscSniCode;
	}


	/**
	 * @return Returns the cscSniCode.
	 */
	public String getCscSniCode() {
		return cscSniCode;
	}
	/**
	 * @param cscSniCode The cscSniCode to set.
	 */
	public void setCscSniCode(String cscSniCode) {
		this.cscSniCode = cscSniCode;
	}

  	public int hashCode() {
    		// setCscSniCode does not clear the cache, so set the code before hashing the key; a
    		// null code yields MIN_VALUE.
    		if( this._hashCode == java.lang.Integer.MIN_VALUE && cscSniCode != null ) {
     		this._hashCode += cscSniCode.hashCode(); 
    		}
    		return this._hashCode;
  	}


  	public boolean equals( java.lang.Object obj ) {
    		if (!(obj instanceof CustomerSniCodePK)) { return false; }
    		CustomerSniCodePK pk = (CustomerSniCodePK)obj;
   	 	boolean eq = true;
    		if (obj == null) {
			eq = false;
		} else if (cscSniCode == null &&((CustomerSniCodePK)obj).getCscSniCode() == null) {
			eq = true;
		} else if (this.cscSniCode != null && ((CustomerSniCodePK)obj).getCscSniCode() != null) {
			eq = eq && this.cscSniCode.equals(pk.cscSniCode);
		} else {
			eq = false;
		}

		return eq;

	 }

	
 	public java.lang.String toString() {
		 if (value == null) {
			// For code 01 this builds [.01.], cached like the hash.
			value = "[." ;
			value = value + this.cscSniCode + ".";
			value = value + "]";
		}
  		return value;
	}
}
