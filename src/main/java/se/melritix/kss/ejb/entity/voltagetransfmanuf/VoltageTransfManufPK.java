/*
 * Primary key holding one manufacturer id string. Equality is by value on that id. The hash code
 * and display string are each computed once and cached in transient fields. readObject resets the
 * hash cache after deserialization so it is recomputed from the restored id.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf;

import java.io.Serializable;

/**
 * Primary Key class for VoltageTransfManuf
 */

public class VoltageTransfManufPK implements Serializable {
	static final long serialVersionUID = 7110890232612930583L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed. The field is transient, so it would
	 * read back as 0 after deserialization, which is why readObject resets it.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String vtmManufId;

	/**
	 * Default constructor
	 */
	public VoltageTransfManufPK() {
	}

	/**
	 * Constructor from elements
	 */
	public VoltageTransfManufPK(String vtmManufId) {
		this.vtmManufId = vtmManufId;
	}

	public String getVtmManufId() {
		return vtmManufId;
	}

	public void setVtmManufId(String vtmManufId) {
		this.vtmManufId = vtmManufId;
	}

	/**
	 * Adds the id's hash to the sentinel, so id "A" (hash 65) gives -2147483583. A null id throws
	 * NullPointerException.
	 */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += vtmManufId.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof VoltageTransfManufPK))
			return false;
		VoltageTransfManufPK pk = (VoltageTransfManufPK) obj;
		boolean eq = true;
		if (obj == null)
			return false;
		// Two null ids count as equal; a null id never equals a non-null one.
		if (vtmManufId == null && ((VoltageTransfManufPK) obj).getVtmManufId() == null)
			eq = true;
		else if (vtmManufId != null && ((VoltageTransfManufPK) obj).getVtmManufId() != null)
			eq = (eq && this.vtmManufId.equals(pk.vtmManufId));
		else
			eq = false;
		return eq;
	}

	/**
	 * Built once as "[." + id + ".]", e.g. "[.AB.]" for id "AB", and reused on every later call.
	 */
	public String toString() {
		if (value == null) {
			value = "[.";
			value += vtmManufId + ".";
			value += "]";
		}
		return value;
	}

}//VoltageTransfManufPK
