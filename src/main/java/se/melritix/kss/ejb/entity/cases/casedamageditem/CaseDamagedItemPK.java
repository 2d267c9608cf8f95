/*
 * Composite key pairing a case id with a damaged item id, taken by findByPrimaryKey on both home
 * interfaces of the damaged item bean. Two keys are equal when both ids match, and two nulls count
 * as a match. The hash and the text form are computed once and cached in transient fields.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem;

import java.io.Serializable;

public class CaseDamagedItemPK implements Serializable {

	static final long serialVersionUID = -5110279799954171503L;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String caseId;
	public String damagedItemId;
	
	public CaseDamagedItemPK() {}
	
	public CaseDamagedItemPK(
		String caseId,
		String damagedItemId) {
			this.caseId = caseId;
			this.damagedItemId = damagedItemId;
		}

	public String getCaseId() {
		return caseId;
	}

	public String getDamagedItemId() {
		return damagedItemId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setDamagedItemId(String damagedItemId) {
		this.damagedItemId = damagedItemId;
	}

	public int hashCode() {
	
		// Both ids must be non-null here. Example: id hashes 5 and 7 give MIN_VALUE + 12, which is
		// kept for later calls.
		if (_hashCode == Integer.MIN_VALUE) {

			_hashCode += caseId.hashCode();
			_hashCode += damagedItemId.hashCode();

		}

		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient ints come back as 0 after deserialization, which would pass as a cached hash,
		// so the sentinel is restored.
		_hashCode = Integer.MIN_VALUE;
	}
	
	public boolean equals(Object obj) {

		if (obj instanceof CaseDamagedItemPK) {

			CaseDamagedItemPK pk = (CaseDamagedItemPK) obj;
			boolean eq = true;
			if (obj == null)
				eq = false;
			else {

				// Nulls on both sides match, a null on one side fails, and otherwise the strings
				// are compared.
				if (caseId == null
					&& ((CaseDamagedItemPK) obj).getCaseId() == null)
					eq = true;
				else if (
					caseId != null
						&& ((CaseDamagedItemPK) obj).getCaseId() != null)
					eq = eq && caseId.equals(pk.caseId);
				else
					eq = false;
				
				if (damagedItemId == null
					&& ((CaseDamagedItemPK) obj).getDamagedItemId() == null
					)
					eq = eq && true;
				else if (
					damagedItemId != null
						&& ((CaseDamagedItemPK) obj).getDamagedItemId() != null)
					eq = eq && damagedItemId.equals(pk.damagedItemId);
				else
					eq = false;
			}
			return eq;
		} else
			return false;
	}
	
	public java.lang.String toString() {

		if (value == null) {

			// Example: ids C1 and 7 give [.C1.7.], and a null id prints as null.
			value = "[.";

			value = value + caseId + ".";
			value = value + damagedItemId + ".";

			value = value + "]";

		}

		return value;
	}
}
