package se.melritix.kss.ejb.entity.propertydata;

/**
 * Primary key whose identity is the property number alone. It is mutable through a public field
 * and setter, but the cached hash and string are not reset when it changes.
 */
public class PropertyDataPK implements java.io.Serializable {
	/** The serial version UID */
	static final long serialVersionUID = -3117004675096361685L;

	// Cached hash code; Integer.MIN_VALUE means it has not been computed yet.
	private transient int _hashCode = Integer.MIN_VALUE;

	/**
	 * Cache for toString. It is transient and null until first used, and is rebuilt after
	 * deserialization.
	 */
	private transient String value = null;

	/** persistent field */
	public String pdPropertyNo;

	/** full constructor */
	public PropertyDataPK(String pdPropertyNo) {
		this.pdPropertyNo = pdPropertyNo;
	}

	/** default constructor */
	public PropertyDataPK() {
	}

	public String getPdPropertyNo() {
		return this.pdPropertyNo;

	}

	public void setPdPropertyNo(String pdPropertyNo) {
		this.pdPropertyNo = pdPropertyNo;

	}

	/**
	 * Returns the hashCode for this PK by its property number.
	 * 
	 * @return hashCode for this hashtable key
	 */
	public int hashCode() {
		/*
		 * This is computed lazilly, and the result is remembered. It is
		 * permissable to have 'lost updates' to this member in multi-threaded
		 * environments, since each computation yields the same result. Also, we
		 * aren't guaranteed to see a newly created key's correct hash code in a
		 * multi-threaded environment w/o synchronization, but each run through
		 * this method will always yield the correct result...
		 */
		if (_hashCode == Integer.MIN_VALUE && this.pdPropertyNo != null) {
			// Adds to MIN_VALUE instead of assigning, so the result is MIN_VALUE plus the string
			// hash, wrapping on overflow. If the sum is again MIN_VALUE, it is recomputed on each
			// call with the same result. A null number yields MIN_VALUE and is not cached.
			_hashCode += this.pdPropertyNo.hashCode();

		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Compares two PropertyDataPK objects.
	 * 
	 * @return true if both keys hold the same property number.
	 */
	public boolean equals(Object obj) {
		// The instanceof test also rejects null, so the obj == null branch below is never reached.
		if (!(obj instanceof PropertyDataPK)) return false;

		PropertyDataPK pk = (PropertyDataPK) obj;

		boolean eq = true;

		// Two keys without property number are equal
		if (obj == null) {
			eq = false;
		}
		else if (this.pdPropertyNo == null
				&& ((PropertyDataPK) obj).getPdPropertyNo() == null)
			eq = true;
		else if (this.pdPropertyNo != null
				&& ((PropertyDataPK) obj).getPdPropertyNo() != null)
			eq = eq && this.pdPropertyNo.equals(pk.pdPropertyNo);
		else
			eq = false;

		// Equal exactly when both numbers are null or both are equal strings, which matches
		// hashCode, since two null keys both hash to MIN_VALUE.
		return eq;

	}

	/**
	 * Return a string representation of the primary key value.
	 */
	public String toString() {
		if (value == null) {
			value = "[";

			// For number "123" the result is "[.123.]", and for null it is "[.null.]". It is
			// cached on first call and not refreshed if the number changes later.
			value = value + "." + this.pdPropertyNo + ".";

			value = value + "]";
		}
		return value;
	}

}
