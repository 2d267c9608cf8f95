/*
 * Identifies one case one-time-product by the pair caseId and seqNo, the key that findByPrimaryKey
 * takes in both home interfaces. hashCode and toString compute once and cache in transient fields,
 * and readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class CaseOneTimeProductPK implements Serializable {
	static final long serialVersionUID = -2198663363445088793L;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public String caseId;
	public String seqNo;

	public CaseOneTimeProductPK() {
		super();
	}

	public CaseOneTimeProductPK(String caseId, String seqNo) {
		super();

		this.caseId = caseId;
		this.seqNo = seqNo;
	}

	public String getCaseId() { return this.caseId; }

	public String getSeqNo() { return this.seqNo; }

	public void setCaseId(String pk) { this.caseId = pk; }

	public void setSeqNo(String pk) { this.seqNo = pk; }

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, which would look like a computed
		// hash; resetting to the marker makes hashCode recompute.
		this._hashCode = Integer.MIN_VALUE;
	}

	public int hashCode() {
		if (this._hashCode == Integer.MIN_VALUE) {
			// The hash is the marker plus both field hashes, added with int wraparound; a sum that
			// lands on MIN_VALUE is simply recomputed on each call.
			this._hashCode += caseId.hashCode();
			this._hashCode += seqNo.hashCode();
		}
		return this._hashCode;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof CaseOneTimeProductPK)) {
			return false;
		}

		CaseOneTimeProductPK pk = (CaseOneTimeProductPK)obj;
		boolean eq = true;

		if ( obj == null ) {
			eq = false;
		} else {
			// Each field matches when both are null or both are equal. A null seqNo pair keeps the
			// result found for caseId.
			if ( ( caseId == null ) && ( ((CaseOneTimeProductPK)obj).getCaseId() == null ) ) {
				eq = true;
			} else if ( ( caseId == null ) || ( ((CaseOneTimeProductPK)obj).getCaseId() == null ) ) {
				eq = false;
			} else {
				eq = eq && caseId.equals(pk.caseId);
			}

			if ( ( seqNo == null ) && ( ((CaseOneTimeProductPK)obj).getSeqNo() == null ) ) {
				eq = eq && true;
			} else if ( ( seqNo == null ) || ( ((CaseOneTimeProductPK)obj).getSeqNo() == null ) ) {
				eq = false;
			} else {
				eq = eq && seqNo.equals(pk.seqNo);
			}

		}
		return eq;
	}

	public String toString() {
		if (this.value == null) {
			// Builds and caches a form such as [.C1.2.] for caseId C1 and seqNo 2; a null field
			// shows as null.
			this.value = "[.";
	
			this.value = this.value + this.caseId + ".";
			this.value = this.value + this.seqNo + ".";
	
			this.value = this.value + "]";
		}
		return this.value;
	}
 
}
