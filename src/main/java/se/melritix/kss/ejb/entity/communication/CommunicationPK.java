package se.melritix.kss.ejb.entity.communication;

import java.io.Serializable;

/**
 * This class is used as primary key reference in bean CommunicationBean.
 *
 * @see se.melritix.kss.ejb.entity.communication.CommunicationBean
 */
public class CommunicationPK implements Serializable {

  /**
   * Serialized keys written under this UID stay readable only while it is unchanged, so alter it
   * only when the key fields change incompatibly.
   */
  static final long serialVersionUID = -7410350159951365059L;

  public String coCustomerId;
  public String coCommunicationType;

  /**
   * Primary Key constructor
   */
  public CommunicationPK() {
  }
  /**
   * Primary Key constructor
   */
  public CommunicationPK(String coCustomerId, String coCommunicationType) {
    this.coCustomerId = coCustomerId;
    this.coCommunicationType = coCommunicationType;
  }

  public String getCoCustomerId() {
    return coCustomerId;
  }
  public String getCoCommunicationType() {
    return coCommunicationType;
  }

  public void setCoCustomerId(String coCustomerId) {
    this.coCustomerId = coCustomerId;
  }
  public void setCoCommunicationType(String coCommunicationType) {
    this.coCommunicationType = coCommunicationType;
  }

  /**
   * Integer.MIN_VALUE marks the hash as not yet computed; the field is transient, so a
   * deserialized key recomputes it.
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  /*
   * The hashCode method for the PK class, computed once and cached.
   * Order of the expression does not matter
   */
  public int hashCode() {
    // The hash is cached on first use, so changing a key field afterwards leaves a stale hash and
    // the key is lost in hashed collections.
    if (_hashCode == Integer.MIN_VALUE) {
      // Both key fields must be non-null here or this throws NullPointerException, although equals
      // accepts null fields.
      _hashCode += coCustomerId.hashCode();
      // Addition commutes, so swapping the two field values yields the same hash, e.g. ("A","B")
      // and ("B","A").
      _hashCode += coCommunicationType.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /*
   * Cached string form of the key
   */
  private transient String value = null;

  public String toString() {
    // Cached like the hash, so a setter call after the first toString leaves the old text; a key
    // of "7" and "mail" prints as "[.7.mail.]".
    if (value == null) {
      value = "[.";
      value = value + coCustomerId + ".";
      value = value + coCommunicationType + ".";
      value = value + "]";
    }
    return value;
  }
  public boolean equals(Object obj) {
    if (!(obj instanceof CommunicationPK))
      return false;
    CommunicationPK pk = (CommunicationPK) obj;
    boolean eq = true;
    if (obj == null)
      eq = false;
    else {
      // When both ids are null, eq is set to true outright, then the type comparison decides the
      // result.
      if (coCustomerId == null && ((CommunicationPK) obj).getCoCustomerId() == null)
        eq = true;
      else if (coCustomerId != null && ((CommunicationPK) obj).getCoCustomerId() != null)
        eq = eq && (coCustomerId.equals(pk.coCustomerId));
      else
        eq = false;
      if (coCommunicationType == null && ((CommunicationPK) obj).getCoCommunicationType() == null) {
        // both null: the result of the coCustomerId comparison stands
      } else if (coCommunicationType != null && ((CommunicationPK) obj).getCoCommunicationType() != null)
        eq = eq && (coCommunicationType.equals(pk.coCommunicationType));
      else
        eq = false;
    }
    return eq;
  }
}
