package se.melritix.kss.ejb.entity.contactrelation;

import java.io.Serializable;

/**
 * Primary key class for the entity bean 'ContactRelation'.
 * 
 */
public class ContactRelationPK implements Serializable {
	static final long serialVersionUID = 873847559763947056L;
	/**
	 * Integer.MIN_VALUE marks a hash that has not been computed yet.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	/**
	 * Cached text for toString(), built on first use.
	 */
	private transient String value = null;
	public String crelContactRelationId;

	public ContactRelationPK() {
	}

	public ContactRelationPK(String crelContactRelationId) {
		this.crelContactRelationId = crelContactRelationId;
	}

    public String getCrelContactRelationId() {
        return this.crelContactRelationId;
    }

    public void setCrelContactRelationId(String crelContactRelationId) {
        this.crelContactRelationId = crelContactRelationId;
    }

/**
 * This class is used as a key in a collection. It has to be distinct.
 */
public int hashCode() {
	// The cached hash is Integer.MIN_VALUE plus the id's hash. A null id leaves the marker in
	// place, so the method returns Integer.MIN_VALUE and checks again on every call.
	if (_hashCode == Integer.MIN_VALUE && crelContactRelationId != null) {
		_hashCode += crelContactRelationId.hashCode();
	}
	return _hashCode;
}

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
	in.defaultReadObject();
	_hashCode = Integer.MIN_VALUE;
}

/**
 * equals() method. Testa om två objekt är lika.
 * @param obj Objektet
 * @return true eller false
 */
public boolean equals(Object obj) {
	
	// A null argument already fails the instanceof test here, so later code can treat obj as
	// non-null.
	if (!(obj instanceof ContactRelationPK) || obj == null) {
		return false;
	}
	ContactRelationPK pk = (ContactRelationPK)obj;
	boolean eq = true;
	
	if (obj == null) { 
		eq = false; 
	} else if (this.crelContactRelationId == null && ((ContactRelationPK)obj).getCrelContactRelationId() == null) {
		eq = true;
	} else if (this.crelContactRelationId != null && ((ContactRelationPK)obj).getCrelContactRelationId() != null) {
		eq = eq && this.crelContactRelationId.equals(pk.crelContactRelationId);
	} else {
		eq = false;
	}
	return eq;
}

	/**
	 * For id "42" the text is "[.42.]". The first result is kept and returned on every later call.
	 */
	public String toString() {
		if (value == null) {
			this.value = "[.";
			value = value + crelContactRelationId + ".";
			value = value + "]";
		}
		return value;
	}

}
