/*
 * Wraps one userId string as a serializable key whose equality treats two null ids as equal; the
 * hash code and string form are computed lazily and cached in transient fields.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsuser;

import java.io.Serializable;

/**
 * Primary key class for an ACS user, keyed on the user id.
 */
public class AcsUserPK implements Serializable {
	static final long serialVersionUID = -2803035553718375759L;

	private transient int _hashCode = Integer.MIN_VALUE;

	private transient String value = null;

	public String userId;

	public AcsUserPK() {
	}

	public AcsUserPK(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			// Integer.MIN_VALUE marks "not computed", and the id's hash is added to it, so id "a"
			// (hash 97) gives MIN_VALUE + 97.
			_hashCode += (userId == null ? 0 : userId.hashCode());
		}

		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Deserialization leaves the transient hash at 0, so it is reset to the sentinel to force
		// recomputation.
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof AcsUserPK)) {
			return false;
		}

		AcsUserPK pk = (AcsUserPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (userId == null && ((AcsUserPK) obj).getUserId() == null) {
			eq = true;
		} else if (userId != null && ((AcsUserPK) obj).getUserId() != null) {
			eq = eq && userId.equals(pk.userId);
		} else {
			eq = false;
		}

		return eq;
	}

	public String toString() {
		if (value == null) {
			// For id "u1" this builds "[.u1.]" once.
			value = "[.";
			value = value + userId + ".";
			value = value + "]";
		}

		return value;
	}

}
