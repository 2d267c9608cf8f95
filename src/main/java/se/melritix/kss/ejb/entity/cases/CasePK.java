/*
 * Wraps a case id as a serializable key whose equality, hash and text all derive from caseId; hash
 * and text are cached in transient fields.
 */
package se.melritix.kss.ejb.entity.cases;

import java.io.Serializable;

public class CasePK implements Serializable {
  static final long serialVersionUID = -2696189573603988679L;
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;

  // ####### fields #######
  public String caseId;

  // ####### getters and setters #######
  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  // ####### Java-standard stuff #######
  public CasePK() {
  }

  public CasePK(String caseId) {
    this.caseId = caseId;
  }

  public int hashCode() {
    if (_hashCode == Integer.MIN_VALUE) {
      // MIN_VALUE marks an empty cache, which then holds MIN_VALUE plus the id's hash; a null id
      // leaves the marker, so it recomputes each call.
      _hashCode += this.caseId == null ? 0 : this.caseId.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Deserialization leaves transient ints at 0, so the marker is restored to force
    // recomputation.
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof CasePK))
      return false;
    CasePK pk = (CasePK) obj;
    boolean eq = true;
    if (obj == null) {
      eq = false;
    } else {
      // compare the case fields
      if (this.caseId == null && ((CasePK) obj).getCaseId() == null) {
        // Two null ids are equal; exactly one null is unequal.
        eq = true;
      } else if (this.caseId != null && ((CasePK) obj).getCaseId() != null) {
        eq = eq && this.caseId.equals(pk.caseId);
      } else {
        eq = false;
      }
    }
    return eq;
  }

  public String toString() {
    if (value == null) {
      // Built once, e.g. [.42.] or [.null.].
      value = "[.";
      value = value + this.caseId + ".";
      value = value + "]";
    }
    return value;
  }
}
