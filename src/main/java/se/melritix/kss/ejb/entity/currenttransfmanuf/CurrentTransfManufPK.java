package se.melritix.kss.ejb.entity.currenttransfmanuf;

import java.io.Serializable;

public class CurrentTransfManufPK implements Serializable {
	// --- "Interface" Serializable ---
	static final long serialVersionUID = -518603904925167802L;

	// --- Cached hash code and string form of the key
	private transient int _hashCode = 0x80000000;
	private transient String value = null;
	
	public String ctmManufId;

	/**
	 * Constructor of the primary key.
	 */
	public CurrentTransfManufPK() {
	};

	/**
	 * Constructor of the primary key.
	 */
	public CurrentTransfManufPK(String ctmManufId) {
		this.ctmManufId = ctmManufId;
	}

	/**
	 * Gets the ctmManufId.
	 */
	public String getCtmManufId() {
		return ctmManufId;
	}

	/**
	 * Sets the ctmManufId.
	 */
	public void setCtmManufId(String ctmManufId) {
		this.ctmManufId = ctmManufId;
	}

	/**
	 * Returns the hash code of this key, computed once and cached.
	 */
	public int hashCode() {
		// 0x80000000 marks "not yet computed". The result is that value plus the id's hash, e.g.
		// an id hash of 5 gives -2147483643. An id whose hash is 0 leaves the marker, so it is
		// recomputed on each call. setCtmManufId does not reset the cached value.
		if (_hashCode == 0x80000000) {
			_hashCode += ctmManufId.hashCode();
		}
		return (_hashCode);
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = 0x80000000;
	}

	/**
	 * Compares two instances of CurrentTransfManufPK.
	 * 
	 * @return true if all attributes are equal.
	 */
	public boolean equals(java.lang.Object obj) {
		if (!(obj instanceof CurrentTransfManufPK))
			return false;

		CurrentTransfManufPK pk = (CurrentTransfManufPK) obj;

		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (ctmManufId == null && ((CurrentTransfManufPK) obj).getCtmManufId() == null) {
			eq &= true;
		} else if (ctmManufId != null && ((CurrentTransfManufPK) obj).getCtmManufId() != null) {
			eq &= ctmManufId.equals(pk.ctmManufId);
		} else {
			eq = false;
		}
		return eq;
	}

	/**
	 * Returns the key as String
	 */
	public String toString() {
		// Built once and kept, e.g. id "A1" gives "[.A1.]" and a null id gives "[.null.]".
		if (value == null) {
			value = "[.";
			value += ctmManufId + ".";
			value += "]";
		}
		return value;
	}
}
