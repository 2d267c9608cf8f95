package se.melritix.kss.ejb.entity.cabletype;

import java.io.Serializable;

/** Primary key of a cable type.
 @generated
 */

public class CableTypePK implements Serializable {

	/** @generated */
	static final long serialVersionUID = 5954173923297768832L;

	/** @generated */
	private transient int _hashCode = Integer.MIN_VALUE;

	/** @generated */
	private transient String value = null;

	/** @generated
	  */
	public  String cabletype;

	/** No arg constructor.
	 * @generated
	 */
	public CableTypePK() {
	}


	/** Constructor with parameters.
	 * @generated
	 */
	public CableTypePK(String cabletype) {
		this.cabletype = cabletype;
	}

	/** @returns cabletype 
	 * @generated
	 */
	public String getCabletype() {
		return cabletype;
	}

	/** @param cabletype
	 * @generated
	 */
	public void setCabletype(String cabletype) {
		this.cabletype = cabletype;
	}



	/** @generated */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += (cabletype == null ? 0 : cabletype.hashCode());
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/** @generated */
	public boolean equals(Object obj) {
		 if(!(obj instanceof CableTypePK)) return false;
		 CableTypePK pk = (CableTypePK) obj;
		 boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (cabletype == null && ((CableTypePK)obj).getCabletype() == null) {
			eq = true;
		} else if (cabletype != null && ((CableTypePK)obj).getCabletype() != null) {
			eq = eq && cabletype.equals(pk.cabletype);
		} else {
			eq = false;
		}
		return eq;
	}

	/** Produces the key value as a String, formatted as [.cabletype.].
	 * @generated
	 */
	public String toString() {
		if (value == null) {
			value = "[.";
			value += cabletype + ".";
			value += "]";
		}
		return value;
	}

}
