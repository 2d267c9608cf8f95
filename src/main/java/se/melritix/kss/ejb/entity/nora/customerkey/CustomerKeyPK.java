/*
 * Primary key wrapping a single ckeId string, with a hash computed on first use and a cached
 * string form, both kept in transient fields so serialization carries only ckeId.
 */
package se.melritix.kss.ejb.entity.nora.customerkey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class CustomerKeyPK implements Serializable {

	static final long serialVersionUID = 3008038013036037573L;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; hashCode stores MIN_VALUE plus
	 * ckeId.hashCode(), wrapping on overflow.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;

	private transient String value = null;

	public String ckeId;

	public CustomerKeyPK() {

	}

	public CustomerKeyPK(String ckeId) {

		this.ckeId = ckeId;

	}

	public String getCkeId() {
		return ckeId;
	}

	public void setCkeId(String ckeId) {
		this.ckeId = ckeId;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 and null after deserialization, so the marker is
		// restored here to force the hash to be recomputed.
		_hashCode = Integer.MIN_VALUE;
	}

	public int hashCode() {

		if (_hashCode == Integer.MIN_VALUE) {

			_hashCode += ckeId.hashCode();

		}
		return _hashCode;
	}

	/**
	 * Two keys are equal when both ckeId values are null or both are equal strings.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof CustomerKeyPK))
			return false;

		CustomerKeyPK pk = (CustomerKeyPK) obj;
		boolean eq = true;

		if (obj == null) {

			eq = false;

		} else {
			if (ckeId == null && ((CustomerKeyPK) obj).getCkeId() == null) {

				eq = true;

			} else if (ckeId == null || ((CustomerKeyPK) obj).getCkeId() == null) {

				eq = false;

			} else {
				eq = eq && ckeId.equals(pk.ckeId);

			}

		}
		return eq;
	}

	public String toString() {

		// Built on the first call and reused afterwards; e.g. ckeId "17" gives "[.17.]".
		if (value == null) {

			value = "[.";

			value += ckeId + ".";

			value += "]";
		}
		return value;
	}

}
