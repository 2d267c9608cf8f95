package se.melritix.kss.ejb.entity.temporarycustomeraddress;

import java.io.Serializable;

/**
 * Composite primary key of case id and customer id; both fields are public and mutable, so a key
 * must not change after it is used in a hash-based collection.
 */
public class TemporaryCustomerAddressPK implements Serializable{

  static final long serialVersionUID = 5046107879186206182L;
  /**
   * Integer.MIN_VALUE marks "not yet computed"; transient, so a deserialized key recomputes it.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  public String aCaseId;
  public String aCustomerId;

  public TemporaryCustomerAddressPK() {
  }


  public TemporaryCustomerAddressPK(
    String aCaseId,
    String aCustomerId) {
    this.aCaseId = aCaseId;
    this.aCustomerId = aCustomerId;
  }

  public String getACaseId() {
    return aCaseId;
  }

  public String getACustomerId() {
    return aCustomerId;
  }

  public void setACaseId(String aCaseId) {
    this.aCaseId = aCaseId;
  }

  public void setACustomerId(String aCustomerId) {
    this.aCustomerId = aCustomerId;
  }

  /**
   * Returnera hashcode för objektet.
   * Värdet beräknas en gång och cachas.
   * @return int Objektets hashcode.
   */
  public int hashCode() {
    // Throws NullPointerException if either id is null, although equals treats two nulls as equal.
    if (_hashCode == Integer.MIN_VALUE) {
      // The sum starts from Integer.MIN_VALUE and wraps on overflow; a result that lands back on
      // MIN_VALUE is recomputed on every call.
      _hashCode = _hashCode + aCaseId.hashCode();
      _hashCode = _hashCode + aCustomerId.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Jämför objekt mot nyttolastens värden.
   * @param obj Objektet som skall jämföras med nyttolastens värden.
   * @return boolean Sant vid likhet alllt annat falskt.
   */
  public boolean equals(Object obj) {
    // A null obj fails instanceof and returns false here, so the later null check never changes
    // the result.
    if (!(obj instanceof TemporaryCustomerAddressPK)) {
      return false;
    }
    boolean eq = true;
    if (obj == null) {
      eq = false;
    }
    else {
      if ((aCaseId == null) && (((TemporaryCustomerAddressPK) obj).getACaseId() ==
        null)) {
        eq = true;
      }
      else if ( (aCaseId != null)
                       && (((TemporaryCustomerAddressPK) obj).getACaseId() !=
                           null)) {
        eq = eq && aCaseId.equals( ((TemporaryCustomerAddressPK) obj).aCaseId);
      }
      else {
        eq = false;
      }
      // Two null customer ids match and keep the case id result, so keys with different case
      // ids stay unequal.
      if ((aCustomerId == null) && (((TemporaryCustomerAddressPK) obj).getACustomerId() ==
        null)) {
        eq = eq && true;
      }
      else if ( (aCustomerId != null)
                       && (((TemporaryCustomerAddressPK) obj).getACustomerId() !=
                           null)) {
        eq = eq && aCustomerId.equals( ((TemporaryCustomerAddressPK) obj).
                                      aCustomerId);
      }
      else {
        eq = false;
      }
    }
    return eq;
  }

  /**
   * Returnerar Strängrepresentationen av objektet.
   * @return String Strängrepresentationen av objektet.
   */
  public String toString() {
    // Cached once like the hash code; setters called after the first call do not change the text,
    // e.g. "[.C1.K2.]".
    if (value == null) {
      value = "[.";
      value = value + this.aCaseId + ".";
      value = value + this.aCustomerId + ".";
      value = value + "]";
    }
    return value;
  }
}
