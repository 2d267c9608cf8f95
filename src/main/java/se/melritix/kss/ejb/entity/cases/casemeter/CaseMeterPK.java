/*
 * Composite primary key of caseId and meterNo, with equality on both fields and cached hash and
 * text forms.
 */
package se.melritix.kss.ejb.entity.cases.casemeter;

import java.io.Serializable;

public class CaseMeterPK implements Serializable {
  // EJBObject Stuff
  static final long serialVersionUID = 3937961004316044266L;

  /**
   * Integer.MIN_VALUE marks the hash as not yet computed; hashCode fills it on first call and
   * later setter calls leave it unchanged.
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  private transient String value = null;

  // Tuple Fields
  public String caseId;
  public String meterNo;

  public CaseMeterPK() {
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Deserialization leaves the transient hash at 0, so it is reset to the sentinel to force
    // recomputation.
    _hashCode = Integer.MIN_VALUE;
  }

  public CaseMeterPK(String caseId, String meterNo) {
    this.caseId = caseId;
    this.meterNo = meterNo;
  }

  public String getCaseId() {
    return caseId;
  }

  public String getMeterNo() {
    return meterNo;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public void setMeterNo(String meterNo) {
    this.meterNo = meterNo;
  }

  public int hashCode() {
    if (_hashCode == Integer.MIN_VALUE) {
      // Adds both string hashes to MIN_VALUE with int wraparound; a null caseId or meterNo throws
      // NullPointerException.
      _hashCode += caseId.hashCode();
      _hashCode += meterNo.hashCode();

    }
    return _hashCode;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof CaseMeterPK)) {
      return false;
    } else {
      CaseMeterPK pk = (CaseMeterPK) obj;
      boolean eq = true;

      if (obj == null) {
        eq = false;
      } else {

        // Fields match when both are null or both equal; one null and one not makes the keys
        // unequal.
        if (this.caseId == null && ((CaseMeterPK) obj).getCaseId() == null) {
          eq = true;
        } else if (this.caseId != null && ((CaseMeterPK) obj).getCaseId() != null) {
          eq = eq && this.caseId.equals(pk.caseId);
        } else {
          eq = false;
        }

        if (this.meterNo == null && ((CaseMeterPK) obj).getMeterNo() == null) {
          // both null: the result of the caseId comparison stands
        } else if (this.meterNo != null && ((CaseMeterPK) obj).getMeterNo() != null) {
          eq = eq && this.meterNo.equals(pk.meterNo);
        } else {
          eq = false;
        }

      }

      return eq;
    }
  }

  public String toString() {
    if (value == null) {
      // Builds the text once as [.caseId.meterNo.], for example [.C1.M7.], and reuses it on later
      // calls.
      value = "[.";
      value = value + caseId + ".";
      value = value + meterNo + ".";

      value = value + "]";
    }
    return value;
  }

}
