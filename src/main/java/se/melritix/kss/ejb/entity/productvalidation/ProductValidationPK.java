/*
 * Primary key for a product validation entity, wrapping a single id string. equals and hashCode
 * let it serve as a lookup key, hashCode and toString cache their results in transient fields, and
 * readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.productvalidation;

import java.io.Serializable;

public class ProductValidationPK implements Serializable {
	// The serial version identifier of this class.
	static final long serialVersionUID = -671182780152511028L;
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public String pvProductValidationId;

	public ProductValidationPK() {}

	public ProductValidationPK(String pvProductValidationId) {
		this.pvProductValidationId = pvProductValidationId;
	}

	public String getPvProductValidationId() {
		return pvProductValidationId;
	}

	public void setPvProductValidationId(String pvProductValidationId) {
		this.pvProductValidationId = pvProductValidationId;
	}

	@Override
	public int hashCode() {
		// Integer.MIN_VALUE marks the hash as not yet computed. The hash is computed once as
		// MIN_VALUE plus the id's hash, wrapping on overflow, so an id hash of 65 gives
		// -2147483583. The id must not be null here.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode = _hashCode + this.pvProductValidationId.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, and without this reset that 0
		// would be taken as a cached hash.
		_hashCode = Integer.MIN_VALUE;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal when both ids are null, or both are equal by String.equals. If only one id is
		// null, the result is false.
		if (!(obj instanceof ProductValidationPK)) {
			return false;
		}
		ProductValidationPK pk = (ProductValidationPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (
			(this.pvProductValidationId == null
				&& ((ProductValidationPK) obj).getPvProductValidationId()
					== null)) {
			eq = true;
		} else if (
			(this.pvProductValidationId != null
				&& ((ProductValidationPK) obj).getPvProductValidationId()
					!= null)) {
			eq = eq
				&& this.pvProductValidationId.equals(pk.pvProductValidationId);
		} else {
			eq = false;
		}
		return eq;
	}

	@Override
	public String toString() {
		// Built once and then cached, so an id of 42 gives [.42.].
		if (value == null) {
			value = "[.";
			value = value + this.pvProductValidationId + ".";
			value = value + "]";
		}
		return value;
	}
}
