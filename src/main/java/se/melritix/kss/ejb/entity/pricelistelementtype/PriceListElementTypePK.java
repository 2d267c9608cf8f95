/*
 * Primary key wrapping a single string identifier that addresses one price list element type
 * entity. Its hash is cached in a transient field, with Integer.MIN_VALUE marking it as not yet
 * computed, and toString caches its text the same way. Two keys are equal when their identifiers
 * are equal or both null.
 */
package se.melritix.kss.ejb.entity.pricelistelementtype;

public class PriceListElementTypePK implements java.io.Serializable {

  final static long serialVersionUID = -8368629514653677496l;

  private transient int _hashCode = Integer.MIN_VALUE;
  private transient java.lang.String value = null;
  public java.lang.String pletElementTypeId;
  public PriceListElementTypePK() {
  }

  public PriceListElementTypePK(
                java.lang.String pletElementTypeId                       		) {
    this.pletElementTypeId = pletElementTypeId;
  }
  public java.lang.String getPletElementTypeId() {
    return pletElementTypeId;
  }
  public void setPletElementTypeId(java.lang.String pletElementTypeId ) {
    this.pletElementTypeId = pletElementTypeId;
  }
  /**
   * Adds the identifier's hash to Integer.MIN_VALUE, wrapping on overflow; a hash of 5 caches
   * MIN_VALUE plus 5. The identifier must be non-null when this is first computed.
   */
  public int hashCode() {
    if(_hashCode == Integer.MIN_VALUE) {
      _hashCode += pletElementTypeId.hashCode();
    }
    return _hashCode;
   }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Transient fields come back as 0 after deserialization, which would pass for a cached hash,
    // so the not-computed marker is restored here.
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof PriceListElementTypePK)) {
      return false;
    }
    PriceListElementTypePK pk = (PriceListElementTypePK)obj;
    boolean eq = true;

    // A null identifier on one side and a non-null identifier on the other gives false.
    if (obj == null) {
      eq = false;
    } else if (pletElementTypeId == null && ((PriceListElementTypePK)obj).getPletElementTypeId() == null) {
      eq = true;
    } else if (pletElementTypeId != null && ((PriceListElementTypePK)obj).getPletElementTypeId() != null) {
      eq = eq && (pletElementTypeId.equals(pk.pletElementTypeId));
    } else {
      eq = false;
    }
    return eq;
  }

  /**
   * For identifier X7 the cached text is [.X7.].
   */
  public String toString() {
    if (value == null) {
      value = "[" + ".";
      value = value + pletElementTypeId + ".";
      value = value + "]";
    }
    return value;
  }
}
