/*
 * Primary key for the fuse entity, wrapping the single fuFuse string, with its hash code and
 * string form computed on first use and cached.
 */
package se.melritix.kss.ejb.entity.fuse;

import java.io.Serializable;

public class FusePK implements Serializable {

	static final long serialVersionUID = -7021300800727258116L;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; both caches are transient, so they are
	 * not serialized.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;


	public String fuFuse;

		
	public FusePK() {
	}

	public FusePK(String fuFuse) {

		this.fuFuse = fuFuse;
	}


	public String getFuFuse() {	
		return fuFuse;
	}
		
	public void setFuFuse(String fuFuse) {
		this.fuFuse = fuFuse;
		
	}

	public int hashCode() {
	
		if (_hashCode == Integer.MIN_VALUE) {

			// The hash is MIN_VALUE plus the string hash, so fuFuse "A" (hash 65) gives
			// -2147483583. fuFuse must not be null by this point.
			_hashCode += fuFuse.hashCode();

		}

		return _hashCode;

	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, which hashCode would take as an
		// already computed hash, so the marker is restored.
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj) {

		if (!(obj instanceof FusePK)) {
			return false;
		}
	
		FusePK pk = (FusePK)obj;
		// Keys match when both fuFuse values are null, or both are non-null and equal; a null on
		// one side only gives false.
		boolean eq = true;

		if (obj == null) {

			eq = false;

		} else 

			if ((this.fuFuse == null) && (((FusePK)obj).getFuFuse() == null)) {
				eq = true;
		
			} else if ((this.fuFuse != null) && (((FusePK)obj).getFuFuse() != null)) {
				eq = eq && this.fuFuse.equals(pk.fuFuse);

			} else {
				eq = false;
			}
		return eq;
	}

	public String toString() {

	// The string is built once and cached, so fuFuse F1 gives [.F1.].
	if (value == null) {

		value = "[.";

		value += fuFuse + ".";
	
		value += "]";
	}
	return value;
	
	}

}
