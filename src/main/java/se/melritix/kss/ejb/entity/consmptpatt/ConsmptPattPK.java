package se.melritix.kss.ejb.entity.consmptpatt;

import java.io.Serializable;

/**
 * This class is used as primary key reference in bean ConsmptPattBean.
 *
 * @see se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBean
 */
public class ConsmptPattPK implements Serializable {

  static final long serialVersionUID = 6528074712858954897L;

  public String idConsmptPatt;

  /**
   * Primary Key constructor
   */
  public ConsmptPattPK() {
  }
  /**
   * Primary Key constructor
   */
  public ConsmptPattPK(String idConsmptPatt) {
    this.idConsmptPatt = idConsmptPatt;
  }

  public String getIdConsmptPatt() {
    return idConsmptPatt;
  }

  public void setIdConsmptPatt(String idConsmptPatt) {
    this.idConsmptPatt = idConsmptPatt;
  }

  /**
   * Integer.MIN_VALUE marks the hash as not yet computed; a key whose hash sums to that value is
   * recomputed on every call.
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  /**
   * The hashCode method for the PK class, computed once and cached.
   */
  public int hashCode() {
    if (_hashCode == Integer.MIN_VALUE) {
      // idConsmptPatt must be non-null here or this throws NullPointerException, although equals
      // accepts a null id.
      _hashCode += idConsmptPatt.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /** Cached string form of the key */
  private transient String value = null;

  public String toString() {
    // Cached once, so after setIdConsmptPatt the text stays old; an id of "5" prints as "[.5.]".
    if (value == null) {
      value = "[.";
      value = value + idConsmptPatt + ".";
      value = value + "]";
    }
    return value;
  }
  public boolean equals(Object obj) {
    if (!(obj instanceof ConsmptPattPK))
      return false;
    ConsmptPattPK pk = (ConsmptPattPK) obj;
    boolean eq = true;
    // instanceof already returns false for null, so this branch is never taken.
    if (obj == null)
      eq = false;
    else {
      // Two keys with null ids are equal; a null id and a non-null id are not.
      if (idConsmptPatt == null && ((ConsmptPattPK) obj).getIdConsmptPatt() == null)
        eq = true;
      else if (idConsmptPatt != null && ((ConsmptPattPK) obj).getIdConsmptPatt() != null)
        eq = eq && (idConsmptPatt.equals(pk.idConsmptPatt));
      else
        eq = false;
    }
    return eq;
  }
}
