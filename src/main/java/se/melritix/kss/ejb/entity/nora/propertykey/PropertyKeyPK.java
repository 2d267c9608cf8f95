package se.melritix.kss.ejb.entity.nora.propertykey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class PropertyKeyPK implements Serializable {
	/**
	 * <p>
	 * Use serialVersionUID for interoperability.
	 * </p>
	 */
	static final long serialVersionUID = 6519322022378378460L;
	/**
	 * The hash is cached on first call and is never recomputed, so changing a key field after
	 * hashCode has been called leaves the old hash in place. Being transient, it is set back to
	 * MIN_VALUE on deserialization.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	/**
	 * Cached text for toString; once built it is never rebuilt, even if a key field changes.
	 */
	private transient String value = null;
	
				/*
				 * Class Attributes
				 */
	public String pkCkeId;
	public String pkProId;
	public String pkStartDate;
 /* constructors */
					public PropertyKeyPK() {
		super();
	}
	public PropertyKeyPK(String ckeId,String proId,String startDate) {
		super();
		pkCkeId = ckeId;
		pkProId = proId;
		pkStartDate = startDate;
	}

 /* get/set methods */
 public String getPkCkeId() {
	return pkCkeId;
 }
 public String getPkProId() {
	return pkProId;
 }
 public String getPkStartDate() {
	return pkStartDate;
 }
 public void setPkCkeId(String ckeId) {
	 pkCkeId = ckeId;
 }
 public void setPkProId(String proId) {
	pkProId = proId;
 }
 public void setPkStartDate(String startDate) {
	pkStartDate = startDate;
 }

 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	_hashCode = Integer.MIN_VALUE;
 }

 /* generated methods */
	/**
	 * Returns the hashCode for this primary key.
	 * @return the hash code
	 */
	public int hashCode () {
		// MIN_VALUE marks "not yet computed". The field hashes are added to it, so the result
		// wraps around. If the sum comes back to MIN_VALUE, the hash is recomputed on every call.
		// All three fields must be non-null here, or a NullPointerException is thrown.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += pkCkeId.hashCode();
			_hashCode += pkProId.hashCode();
			_hashCode += pkStartDate.hashCode();
		}
		return _hashCode;
	}

	/**
	 * Returns true if two PropertyKeyPK instances are equal; false if otherwise.
	 * @return whether or not the two objects are equal
	 */
	public boolean equals (Object obj) {
		// A null argument fails this instanceof test, so null returns false before the later null
		// check.
		if (!(obj instanceof PropertyKeyPK)) return false;
		PropertyKeyPK pk = (PropertyKeyPK) obj;
		boolean eq = true;
		if (obj == null)
			eq = false;
		else {
			// Two null fields count as equal; a null on only one side makes the keys unequal.
			if (((pkCkeId == null) && (((PropertyKeyPK)obj).getPkCkeId() == null))) {
				// both null: this field matches, eq is kept
			}
			else if ((pkCkeId == null) || (((PropertyKeyPK)obj).getPkCkeId() == null)) {
				eq = false;
			}
			else {
				eq = (eq && pkCkeId.equals(pk.pkCkeId));
			}
			if (((pkProId == null) && (((PropertyKeyPK)obj).getPkProId() == null))) {
				// both null: this field matches, eq is kept
			}
			else if ((pkProId == null) || (((PropertyKeyPK)obj).getPkProId() == null)) {
				eq = false;
			}
			else {
				eq = (eq && pkProId.equals(pk.pkProId));
			}
			if (((pkStartDate == null) && (((PropertyKeyPK)obj).getPkStartDate() == null))) {
				// both null: this field matches, eq is kept
			}
			else if ((pkStartDate == null) || (((PropertyKeyPK)obj).getPkStartDate() == null)) {
				eq = false;
			}
			else {
				eq = (eq && pkStartDate.equals(pk.pkStartDate));
			}
		}
		return eq;
	}

	/**
	 * Returns the string representation of this primary key.
	 * @return string representation of this key
	 */
	public java.lang.String toString () {
		if (value == null) {
			// Builds text such as "[.A.B.C.]". Null fields appear as "null".
			value = "[.";
			value += pkCkeId + ".";
			value += pkProId + ".";
			value += pkStartDate + ".";
			value += "]";
		}
		return value;
	}
}
