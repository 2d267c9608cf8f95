/*
 * Composite key made of two public string fields, caseId and voltageTransfId, and the type that
 * findByPrimaryKey takes in both home interfaces. hashCode and toString compute their result once
 * and cache it in transient fields, and readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class CaseVoltageTransfPK implements Serializable {

  static final long serialVersionUID = -3607473803192046444L;

  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value  = null;

  public String caseId;
  public String voltageTransfId;

  public CaseVoltageTransfPK() {
    super();
  }

  public CaseVoltageTransfPK(String caseId, String voltageTransfId) {
    this.caseId = caseId;
    this.voltageTransfId = voltageTransfId;
  }

  public String getCaseId() {
    return caseId;
  }

  public String getVoltageTransfId() {
    return voltageTransfId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public void setVoltageTransfId(String voltageTransfId) {
    this.voltageTransfId = voltageTransfId;
  }




  /**
   * Adds both field hashes to Integer.MIN_VALUE with int wraparound: caseId "a" (97) and
   * voltageTransfId "b" (98) give -2147483453. Both fields must be non-null when this first runs.
   */
  public int hashCode() {
    if (this._hashCode == Integer.MIN_VALUE) {
        this._hashCode += this.caseId.hashCode();
        this._hashCode += this.voltageTransfId.hashCode();
    }
    return this._hashCode;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Without this reset the transient field would come back as 0, and hashCode would return 0
    // without computing. value is also transient and comes back null, so toString rebuilds it.
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof CaseVoltageTransfPK))
       return false;
    CaseVoltageTransfPK pk = (CaseVoltageTransfPK)obj;
    boolean eq = true;
    if (obj == null) return false;

    // A null caseId matches only a null caseId; a null on one side only makes the keys unequal.
    if (this.caseId == null && ((CaseVoltageTransfPK)obj).getCaseId() == null)
         eq = true;
     else if (this.caseId == null || ((CaseVoltageTransfPK)obj).getCaseId() == null)
         eq = false;
     else
         eq = eq && this.caseId.equals( pk.caseId );
    // A match of both nulls here keeps whatever the caseId comparison gave.
    if (this.voltageTransfId == null && ((CaseVoltageTransfPK)obj).getVoltageTransfId() == null)
         eq = eq && true;
     else if (this.voltageTransfId == null || ((CaseVoltageTransfPK)obj).getVoltageTransfId() == null)
         eq = false;
     else
         eq = eq && this.voltageTransfId.equals( pk.voltageTransfId );
    return eq;
  }


  /**
   * The text is built on the first call and cached: caseId "A" and voltageTransfId "B" give
   * "[.A.B.]", and a null field prints as "null".
   */
  public String toString() {
    if (this.value == null) {
        this.value = "[.";
        this.value += this.caseId + ".";
        this.value += this.voltageTransfId + ".";
        this.value += "]";
    }
    return this.value;
  }





}
