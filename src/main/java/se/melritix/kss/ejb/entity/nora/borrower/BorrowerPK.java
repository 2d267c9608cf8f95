/*
 * Wraps the single borrower identifier used as the entity's primary key, with equality based on
 * borId and a cached hash code and string form. Both caches are transient; after deserialization
 * readObject resets the hash marker, while the string cache comes back null and is rebuilt on its
 * next use.
 */
package se.melritix.kss.ejb.entity.nora.borrower;

import java.io.Serializable;

public class BorrowerPK implements Serializable {

	/**
	 * Use serialVersionUID for interoperability.
	 */
	static final long serialVersionUID = 6984102989219497041L;

	/**
	 * Integer.MIN_VALUE means not yet computed; hashCode adds borId's hash to it, so a borId hash
	 * of 5 caches MIN_VALUE + 5.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;

	private transient String value = null;

	public String borId;

	public BorrowerPK() {
	}

	public BorrowerPK(String borId ) {
		this.borId = borId;
	}

	public String getBorId() {
		return borId;
	}

	public void setBorId( String borId ) {
		this.borId = borId;
	}

	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += borId.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Must over-ride the equals method for the PK class.
	 */
	public boolean equals(Object obj ) {
		if (!(obj instanceof BorrowerPK)) {
			return false;
		}
		BorrowerPK pk = (BorrowerPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		}
		// accounts for the cases where keys may be null
		else if (borId == null && ((BorrowerPK) obj).getBorId() == null) {
			// Two keys that both have a null borId count as equal.
			eq = true;
		}
		else if (borId != null && ((BorrowerPK) obj).getBorId() != null) {
			eq = eq && borId.equals(pk.borId);
		}
		else {
			eq = false;
		}
		return eq;
	}

	public String toString() {
		if (value == null) {
			// Produces, for example, [.42.] when borId is 42.
			value = "[" + ".";
			value += borId + ".";
			value += "]";
		}
		return value;
	}
}
