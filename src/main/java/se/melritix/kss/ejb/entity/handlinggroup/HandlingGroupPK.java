package se.melritix.kss.ejb.entity.handlinggroup;

import java.io.Serializable;

/**
 * This class defines the primary key and associated methods to be used with
 * the Entity Bean. The class implement the java.io.Serializable interface
 * since it can be encapsualted into a so called "handle".<br> <br>
 * 
 * The key consists of districtId and caseTypeId.
 */

public class HandlingGroupPK implements Serializable {

	/**
	 * automatically generated serial id
	 */
	static final long serialVersionUID = -7564203907549120507L;

	// A couple of variables used for optimizing.
	private transient int _hashCode = Integer.MIN_VALUE;

	/**
	 * This caches the toString() result. Like the hash, it is not reset when a setter changes a
	 * key field.
	 */
	private transient String value = null;

	/**
	 * Primary key column
	 */
	public String districtId;

	/**
	 * Primary key column
	 */
	public String caseTypeId;

	/**
	 * Empty constructor. Use the other constructor with the PK parameters
	 * to explicitly set the PK.
	 */
	public HandlingGroupPK() {
	}

	/**
	 * Creates a new HandlingGroupPK object that initializes all the primary
	 * key attributes to the constructor elements.<br> <br>
	 * 
	 * The constructor assigns all these parameters in the sequence below.
	 * 
	 */

	public HandlingGroupPK(String districtId, String caseTypeId) {

		this.districtId = districtId;
		this.caseTypeId = caseTypeId;

	}

	/**
	 * Getter methods for all primary key attributes
	 */
	public String getDistrictId() {
		return districtId;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * Setter metods for all primary key attributes
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	/**
	 * Returns the hashcode for this pk object, based on the hashcodes of
	 * the key attributes. The value is computed once and cached.
	 */
	public int hashCode() {
		// The field hashes are added onto the sentinel with int wraparound. For example, hashes 5
		// and 7 give MIN_VALUE+12. Two null fields leave the sentinel, so the sum is recomputed on
		// every call.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += this.districtId == null ? 0 : this.districtId.hashCode();
			_hashCode += this.caseTypeId == null ? 0 : this.caseTypeId.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Checks if the passed pk is the same (identical primary key) as this
	 * object instance pk.
	 */
	public boolean equals(Object obj) {
		// A null argument fails instanceof and returns false here.
		if (!(obj instanceof HandlingGroupPK)) {
			return false;
		}
		HandlingGroupPK pk = (HandlingGroupPK) obj;

		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			// Two null districtIds count as equal, while null against a value does not.
			if (this.districtId == null &&
				    ((HandlingGroupPK) obj).getDistrictId() == null) {
				eq = true;
			} else {
				if (this.districtId != null &&
					    ((HandlingGroupPK) obj).getDistrictId() != null) {
					eq = eq && this.districtId.equals(pk.districtId);
				} else {
					eq = false;
				}
			}
			if (this.caseTypeId == null &&
				    ((HandlingGroupPK) obj).getCaseTypeId() == null) {
				// both null: eq keeps the result of the districtId check
			} else {
				if (this.caseTypeId != null &&
					    ((HandlingGroupPK) obj).getCaseTypeId() != null) {
					eq = eq && this.caseTypeId.equals(pk.caseTypeId);
				} else {
					eq = false;
				}
			}
		}
		return eq;
	}

	/**
	 * Returns a text format of primary keys
	 */
	public String toString() {
		// For example, ("D1","C2") gives "[.D1.C2.]" and null fields print as "null". The text is
		// built once and then reused.
		if (value == null) {
			value = "[.";
			value = value + districtId + ".";
			value = value + caseTypeId + ".";
			value = value + "]";
		}
		return value;
	}

}
