/*
 * Serializable primary key wrapping one public id string, used by the homes' findByPrimaryKey.
 * hashCode computes its value once and keeps it in a transient field, and readObject clears that
 * field so a deserialized key computes it again. toString caches its text in the same way. equals
 * compares only the id, and treats two null ids as equal.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative;

import java.io.Serializable;

public class FuseClassAlternativePK implements Serializable {

  static final long serialVersionUID = -5964185199521980523L;

  /**
   * Integer.MIN_VALUE marks "not yet computed". It is cleared only on deserialization, so the id
   * should be set before the key is first hashed.
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  public String fcaFuseClassAlternativeId;

  public FuseClassAlternativePK() {
  }

  public FuseClassAlternativePK(String fcaFuseClassAlternativeId) {
      this.fcaFuseClassAlternativeId = fcaFuseClassAlternativeId;
  }

  public String getFcaFuseClassAlternativeId() {
      return fcaFuseClassAlternativeId;
  }

  public void setFcaFuseClassAlternativeId(String fcaFuseClassAlternativeId) {
      this.fcaFuseClassAlternativeId = fcaFuseClassAlternativeId;
  }



public int hashCode() {
   if (this._hashCode == Integer.MIN_VALUE)
  {
   // Adds the id's hash to the sentinel, so the cached value is Integer.MIN_VALUE plus that hash,
   // wrapping on overflow. A null id throws NullPointerException here.
   this._hashCode += this.fcaFuseClassAlternativeId.hashCode();

  }
  return this._hashCode;
  }

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
  in.defaultReadObject();
  // Without this reset the transient field would read as 0 after deserialization and be returned
  // as a real hash.
  this._hashCode = Integer.MIN_VALUE;
}


  public boolean equals(Object obj) {
    if (!(obj instanceof FuseClassAlternativePK)) return false;
    FuseClassAlternativePK pk = (FuseClassAlternativePK)obj;
    boolean eq = true;
    if (obj == null) return false;
    if (this.fcaFuseClassAlternativeId == null && ((FuseClassAlternativePK)obj).getFcaFuseClassAlternativeId() == null)
      eq = eq && true;
    else if (this.fcaFuseClassAlternativeId != null && ((FuseClassAlternativePK)obj).getFcaFuseClassAlternativeId() != null)
      eq = eq && this.fcaFuseClassAlternativeId.equals(pk.fcaFuseClassAlternativeId);
    else
        return false;

  return eq;
}

  private transient String value = null;

  /**
   * Builds and caches the text once, for example id "42" gives "[.42.]".
   */
  public String toString() {
    if (value == null)
    {
      value = "[";

      value = value + "."+ fcaFuseClassAlternativeId + ".";

      value = value + "]";
    }
    return value;
  }
}
