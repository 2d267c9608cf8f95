package se.melritix.kss.ejb.entity.installationscbcode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 *  The primary key class for the installation scb code bean.
 */
public class InstallationScbCodePK implements Serializable {

	static final long serialVersionUID = 3250887631429288086L;

	/**
	 * Transient caches for hashCode and toString.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String iscbScbCode;

	/**
	 *  Constructs a new primary key instance.
	 *
	 */
	public InstallationScbCodePK() {}

	public InstallationScbCodePK(String iscbScbCode) {
		this.iscbScbCode = iscbScbCode;
	}

	public String getIscbScbCode() {
		return iscbScbCode;
	}

	public void setIscbScbCode(String iscbScbCode) {
		this.iscbScbCode = iscbScbCode;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 *  Computes and caches the hash code of this key.
	 *
	 *@return     The hash code.
	 */
	public int hashCode() {
		// Int addition wraps, so a code hash of 5 gives Integer.MIN_VALUE + 5 = -2147483643. A
		// code whose hash is 0 leaves the marker in place and is recomputed on each call.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += iscbScbCode.hashCode();
		}

		return _hashCode;
	}

	/**
	 *  Checks for equality in this class.
	 *
	 *@param  obj The key you want to check against.
	 *@return     <code>true</code> if the keys are equal.
	 */
	public boolean equals(Object obj) {
		
		if (!(obj instanceof InstallationScbCodePK)) {
			return false;
		}
		InstallationScbCodePK pk = (InstallationScbCodePK) obj;
		boolean eq = true;

		// Two null codes count as equal; a null code against a non-null one does not.
		if (obj == null) {
			eq = false;
		} else if (
			(iscbScbCode == null)
				&& (((InstallationScbCodePK) obj).getIscbScbCode() == null)) {
			eq = true;
		} else if (
			(iscbScbCode != null)
				&& (((InstallationScbCodePK) obj).getIscbScbCode() != null)) {
			eq = eq && iscbScbCode.equals(pk.iscbScbCode);
		} else {
			eq = false;
		}
		
		return eq;
	}

	public String toString() {
		if (value == null) {
			// For code "A" this gives "[.A.]", built once and then reused.
			value = "[.";
			value = value + iscbScbCode + ".";
			value = value + "]";
		}
		return value;
	}
}
