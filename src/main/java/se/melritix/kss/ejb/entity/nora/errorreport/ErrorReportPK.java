package se.melritix.kss.ejb.entity.nora.errorreport;

import java.io.Serializable;

/**
 * Primary key of the error report, consisting of errId alone. Two keys are equal exactly when
 * their errId values are equal or both null.
 */
public class ErrorReportPK implements Serializable {

	final static long serialVersionUID = -177687913591550894L;

	public String errId;

	public ErrorReportPK() {
	}

	public ErrorReportPK(
		java.lang.String errId) {

		this.errId = errId;
	}
	/**
	 * Method getErrId.
	 * @return String
	 */
	public String getErrId() {
		return errId;
	}

	/**
	 * Method setErrId.
	 * @param errId The errId to set
	 */
	public void setErrId(String errId) {
		this.errId = errId;
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed. The field is transient, so a
	 * deserialized key starts at 0 instead, which is also treated as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;

	/** 
	 * Method hashCode.
	 * @return int
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash is the string hash offset by MIN_VALUE. For example, an errId whose hash is 5
		// gives MIN_VALUE + 5. A null errId leaves the value at MIN_VALUE, so it is recomputed on
		// each call and always returned as MIN_VALUE.
		if (_hashCode == Integer.MIN_VALUE || _hashCode == 0) {
			_hashCode = Integer.MIN_VALUE;
			if (errId != null) {
				_hashCode += errId.hashCode();
			}
		}
		return _hashCode;
	}

	/** 
	 * Method equals.
	 * @param obj
	 * @return boolean
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		// instanceof is false for null, so a null argument returns here.
		if (!(obj instanceof ErrorReportPK))
			return false;
		ErrorReportPK pk = (ErrorReportPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (
			errId == null && ((ErrorReportPK) obj).getErrId() == null) {
			// Two keys with null errId count as equal, which matches hashCode giving both the same
			// value.
			eq = true;
		} else if (
			errId != null && ((ErrorReportPK) obj).getErrId() != null) {
			eq = eq && (errId.equals(pk.errId));
		} else {
			eq = false;
		}
		return eq;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Built once and cached. For example, errId "42" gives "[.42.]" and a null errId gives
		// "[.null.]".
		if (value == null) {
			value = "[.";
			value = value + this.errId + ".";
			value = value + "]";
		}
		return value;
	}

	private transient String value = null;

}
