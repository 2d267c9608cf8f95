/*
 * Wraps a single manufacturer code as a serializable key whose equality depends only on that code,
 * with null equal only to null. hashCode and toString compute their results once and cache them in
 * transient fields. readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.currenttransfmanufcode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**************************************
 * This class represents the primary key of the CurrentTransfManufCode
 ***************************************/
public class CurrentTransfManufCodePK implements Serializable {


	static final long serialVersionUID = 470539985937255332L;

	private transient int _hashCode = Integer.MIN_VALUE;

	private transient java.lang.String value = null;

	/** Variable for ctmcManufCode storage*/
	public String ctmcManufCode;

	public CurrentTransfManufCodePK() {
	}

	public CurrentTransfManufCodePK(String ctmcManufCode) {

		this.ctmcManufCode = ctmcManufCode;

	}

	public String getCtmcManufCode() {
		return ctmcManufCode;
	}

	public void setCtmcManufCode(String ctmcManufCode) {
		this.ctmcManufCode = ctmcManufCode;
	}

	/**
	 * Computed lazily and cached on first call.
	 */
	public int hashCode() {
		// The cached hash is Integer.MIN_VALUE plus the code's hash, wrapping on overflow; for
		// code "A" (hash 65) that gives -2147483583. The code must be non-null on the first call.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += ctmcManufCode.hashCode();
		}
		return _hashCode;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, not Integer.MIN_VALUE, so without
		// this reset hashCode would keep returning 0 instead of computing the hash.
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj) {

		if (!(obj instanceof CurrentTransfManufCodePK)) {
			return false;
		}

		CurrentTransfManufCodePK pk = (CurrentTransfManufCodePK) obj;
		boolean eq = true;

		if (obj == null) {
			eq = false;
		} else if (ctmcManufCode == null && ((CurrentTransfManufCodePK) obj).getCtmcManufCode() == null) {
			eq = true;
		} else if (ctmcManufCode != null && ((CurrentTransfManufCodePK) obj).getCtmcManufCode() != null) {
			eq = eq && (ctmcManufCode.equals(pk.ctmcManufCode));
		} else {
			eq = false;
		}
		return eq;
	}

	/**
	 *Returns a string representation of the Primary key
	 */
	public String toString(){
		// Built on the first call and reused afterwards; a code of "X7" gives "[.X7.]".
		if (value == null) {
			value = "[";
			value += ".";

			value += ctmcManufCode + ".";

			value += "]";
		}

		return value;
	}


}
