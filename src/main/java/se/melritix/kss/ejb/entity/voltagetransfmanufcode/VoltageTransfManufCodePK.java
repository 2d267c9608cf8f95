/*
 * Primary key holding one manufacturer code string, compared by value. The hash code and display
 * string are computed lazily and cached in transient fields. readObject restores the hash sentinel
 * so the hash is recomputed after deserialization.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode;

import java.io.Serializable;

/**
 * Primary Key class for VoltageTransfManufCode
 */

public class VoltageTransfManufCodePK implements Serializable {
	static final long serialVersionUID = 4321600074662374693L;
	/**
	 * Integer.MIN_VALUE means not yet computed; without the reset in readObject, this transient
	 * field would read back as 0.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String vtmcManufCode;

	/**
	 * Default constructor
	 */
	public VoltageTransfManufCodePK() {
	}

	/**
	 * Constructor from elements
	 */
	public VoltageTransfManufCodePK(String vtmcManufCode) {
		this.vtmcManufCode = vtmcManufCode;
	}

	public String getVtmcManufCode() {
		return vtmcManufCode;
	}

	public void setVtmcManufCode(String vtmcManufCode) {
		this.vtmcManufCode = vtmcManufCode;
	}

	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			// Sentinel plus the code's hash, e.g. code "A" (hash 65) gives -2147483583. A null
			// code throws NullPointerException.
			_hashCode += vtmcManufCode.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof VoltageTransfManufCodePK))
			return false;
		VoltageTransfManufCodePK pk = (VoltageTransfManufCodePK) obj;
		boolean eq = true;
		if (obj == null)
			return false;
		// Equal when both codes are null or both are equal strings; exactly one null gives false.
		if (vtmcManufCode == null && ((VoltageTransfManufCodePK) obj).getVtmcManufCode() == null)
			eq = true;
		else if (vtmcManufCode != null && ((VoltageTransfManufCodePK) obj).getVtmcManufCode() != null)
			eq = (eq && this.vtmcManufCode.equals(pk.vtmcManufCode));
		else
			eq = false;
		return eq;
	}

	/**
	 * Built on the first call as "[." + code + ".]", e.g. "[.AB.]", and returned unchanged
	 * afterwards.
	 */
	public String toString() {
		if (value == null) {
			value = "[.";
			value += vtmcManufCode + ".";
			value += "]";
		}
		return value;
	}

}//VoltageTransfManufCodePK
