package se.melritix.kss.ejb.entity.nora.assigner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A Primary Key class for the entity AssignerBean bean.
 * The Primary Key is a compound class of the values of PK database columns.
 */
public class AssignerPK implements Serializable {
	static final long serialVersionUID = 8359991828273185453L;
	/**
	 * Transient, so the cache is recomputed after deserialization. Integer.MIN_VALUE marks "not
	 * yet computed".
	 */
	transient private int _hashCode = Integer.MIN_VALUE;
	transient private String value = null;
	public String asgId;

	/**
	 * Constructor with public access. Creates a key without a value.
	 */
	public AssignerPK() {
	}

	/**
	 * Constructor with public access. All PK members must be set.
	 *
	 * @param asgId The value of the Assigner Id.
	 */
	public AssignerPK(String asgId) {
		this.asgId = asgId;
	}

	/**
 	 * Returns the value of the attribute asgId.
	 *
	 * @return	The AsgId property value. @return java.lang.String
	 */
	public String getAsgId() {
		return asgId;
	}

	/**
 	 * Sets the value of the attribute asgId.
	 *
	 * @param asgId The new value of the asgId property.  @param java.lang.String
	 */
	public void setAsgId(String asgId) {
		this.asgId = asgId;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Computes the hash code of the class.
	 *
	 * @return	A hash code.
	 */
	public int hashCode() {
        // The hash is the sentinel plus the hash of asgId and is cached on the first call. For an
        // asgId whose hash is 0, such as "", the result equals the sentinel and is recomputed on
        // every call with the same value. A setAsgId() after the first call does not change the
        // cached hash.
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += (asgId == null ? 0 : asgId.hashCode( ));
        }
        return _hashCode;
	}

	/**
	 * Check if 2 objects are equal.
	 *
	 * @param	obj The object to be compared with.
	 * @return	true if both objects have the same values.
	 */
	public boolean equals(Object obj) {
        boolean eq = false;

        // This instanceof check also rejects null, so the later null branch is never reached with
        // a null obj.
        if (!(obj instanceof AssignerPK)) {
            return false;
        }

        AssignerPK pk = (AssignerPK)obj;

        eq = true;

		if (obj == null) {
			eq = false;
		} else if (asgId == null && ((AssignerPK)obj).getAsgId() == null) {
			eq = true;
		} else if (asgId != null && ((AssignerPK)obj).getAsgId() != null) {
			eq  = eq && (asgId.equals(pk.asgId));
		} else {
			eq = false;
		}

        return eq;
	}

	/**
	 * Returns a String representation of the object.
	 *
	 * @return	A String representation of the object.
	 */
	public String toString() {
		// The text is cached on first use and is not refreshed if asgId changes later. For
		// example, asgId "A1" gives "[.A1.]".
		if (value == null) {
			value = "[";
			value = value + ".";
			value = value + asgId + ".";
			value = value + "]";
		}
		return value;
	}
}
