/*
 * Wraps a case identifier as a serializable key whose equality, hash and text form depend only on
 * caseId; hash and text are cached in transient fields on first use and setCaseId does not refresh
 * them, so caseId should be set before either is read.
 */
package se.melritix.kss.ejb.entity.cases.preinstallationnotification;

import java.io.Serializable;

public class PreInstallationNotificationPK implements Serializable {

	static final long serialVersionUID = 881066637879598041L;
	private transient int _hashCode = 0;
	private transient String value = null;

	public String caseId;

	public PreInstallationNotificationPK() {
	}

	public PreInstallationNotificationPK(String caseId) {
		this.caseId = caseId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash is computed once and cached. A result of 0 equals the
		// marker and is computed again on each call.
		if (_hashCode == 0) {
			// A null caseId yields Integer.MIN_VALUE, which is nonzero and stays cached; the
			// addition wraps on overflow.
			_hashCode = Integer.MIN_VALUE + (caseId == null ? 0 : caseId.hashCode());
		}
		return _hashCode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PreInstallationNotificationPK)) {
			return false;
		}
		PreInstallationNotificationPK pk = (PreInstallationNotificationPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (caseId == null && ((PreInstallationNotificationPK) obj).getCaseId() == null) {
			eq = true;
		} else if (caseId == null || ((PreInstallationNotificationPK) obj).getCaseId() == null) {
			eq = false;
		} else {
			eq = eq && caseId.equals(pk.caseId);
		}
		return eq;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (value == null) {
			// Builds "[.A1.]" for caseId "A1"; a null caseId appears as "null" inside the
			// brackets.
			value = "[.";
			value += caseId + ".";
			value += "]";
		}
		return value;
	}

}
