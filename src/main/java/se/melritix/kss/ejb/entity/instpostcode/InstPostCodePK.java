/*
 * Primary key of the post code entity, wrapping the single post code string that equals, hashCode
 * and toString are based on.
 */
package se.melritix.kss.ejb.entity.instpostcode;

import java.io.Serializable;

public class InstPostCodePK implements Serializable {

	static final long serialVersionUID = 256365294989553093L;
	/**
	 * 0 marks "not yet computed". Transient, so the hash is recomputed after
	 * deserialization.
	 */
	private transient int _hashCode = 0;
	private transient String value = null;
	
	public String ipcPostCode;
    
	public InstPostCodePK () {}
	
	public InstPostCodePK (String ipcPostCode) {
		this.ipcPostCode = ipcPostCode;
	}

	public String getIpcPostCode() {
		return this.ipcPostCode;
	}
	
	public void setIpcPostCode(String ipcPostCode) {
		this.ipcPostCode = ipcPostCode;
	}

	public int hashCode() {
        if (this._hashCode == 0) {
            // Needs a non-null post code. Example: code "A" hashes to 65, giving Integer.MIN_VALUE
            // + 65 = -2147483583; the result is cached and not refreshed by setIpcPostCode.
            this._hashCode = Integer.MIN_VALUE + ipcPostCode.hashCode();
        }
        return _hashCode;
    }

	public boolean equals(Object obj) {
		if ( !(obj instanceof InstPostCodePK) ) return false;
		InstPostCodePK pk = (InstPostCodePK) obj;
		boolean eq = true;
		// Two keys with null post codes are equal; one null and one non-null are not.
		if (obj == null) return false;
		else if (this.ipcPostCode == null && ((InstPostCodePK)obj).getIpcPostCode() == null) eq = true;
		else if (this.ipcPostCode == null || ((InstPostCodePK)obj).getIpcPostCode() == null) return false;
		else eq = eq && this.ipcPostCode.equals(pk.ipcPostCode);
		return eq;
	}

	/**
	 * Built once and reused, e.g. post code "12345" gives "[.12345.]".
	 */
	public String toString() {
		if (this.value == null) {
			value = "[";
			value += ".";
			value += this.ipcPostCode + ".";
			value += "]";
		}
		return value;
	}

}
