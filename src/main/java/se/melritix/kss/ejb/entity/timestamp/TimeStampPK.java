/*
 * Primary key for the timestamp entity, wrapping only caseId. Equality is null-safe on caseId, the
 * hash is cached in a transient field that deserialization resets, and the string form is cached
 * after its first use.
 */
package se.melritix.kss.ejb.entity.timestamp;

import java.io.Serializable;

public class TimeStampPK implements Serializable {
  static final long serialVersionUID = -4097304571739943987L;
  /**
   * Integer.MIN_VALUE marks the hash as not yet computed.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  public String caseId; // primary key

  public TimeStampPK() {
  }

  public TimeStampPK(String caseId) {
    this.caseId = caseId;
  }

  public String getCaseId() {
    return this.caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  /**
   * Computes MIN_VALUE plus caseId.hashCode once, e.g. caseId "a" (hash 97) gives MIN_VALUE + 97;
   * caseId must be set before the first call, since later changes are not reflected, and a null
   * caseId throws NullPointerException.
   */
  public int hashCode() {
    if (_hashCode == Integer.MIN_VALUE) {
      _hashCode += caseId.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // A transient int deserializes as 0, which would otherwise be taken as an already computed
    // hash.
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Keys are equal when both caseIds are null or both are equal strings.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof TimeStampPK))
      return false;
    TimeStampPK pk = (TimeStampPK)obj;
    boolean eq = true;
    if (obj == null)
      eq = false;
    else if (this.caseId == null && ( (TimeStampPK)obj).getCaseId() == null)
      eq = true;
    else if (this.caseId == null || ( (TimeStampPK)obj).getCaseId() == null)
      eq = false;
    else
      eq = eq && this.caseId.equals(pk.caseId);
    return eq;
  }

  /**
   * Builds "[." + caseId + ".]", e.g. "[.42.]", on the first call and returns that cached text
   * afterwards.
   */
  public String toString() {
    if (this.value == null) {
      this.value = "[.";
      this.value = this.value + caseId + ".";
      this.value = this.value + "]";
    }
    return value;
  }
}
