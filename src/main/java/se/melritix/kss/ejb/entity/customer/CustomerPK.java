/*
 * Serializable primary key wrapping a single customer id, with a cached hash and a cached text
 * form.
 */
package se.melritix.kss.ejb.entity.customer;

import java.io.Serializable;

public class CustomerPK implements Serializable {

  /**
     * @serial
     */
    static final long serialVersionUID = -2476828831539509158L;
    
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; hashCode then stores MIN_VALUE plus
     * the id's hash, wrapping on overflow, and returns that cached value on later calls.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

  public String cCustomerId;

  public CustomerPK() {}

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    // Transient fields come back as 0 after deserialization, so the sentinel is restored to force
    // a fresh hash.
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  public CustomerPK(String cCustomerId) {
    this.cCustomerId = cCustomerId;
  }

  public String getCCustomerId() {
    return cCustomerId;
  }

  public void setCCustomerId(String cCustomerId) {
    this.cCustomerId = cCustomerId;
  }

  public int hashCode() {
    if ( _hashCode == Integer.MIN_VALUE ) {
      _hashCode += cCustomerId.hashCode();
    }
    return(_hashCode);
  }

  public boolean equals(Object obj) {
    if( !(obj instanceof CustomerPK) )return(false);

    CustomerPK pk = (CustomerPK)obj;

    boolean eq = true;

    // A null obj already failed the instanceof test above; ids match when both are null, or both
    // are non-null and equal.
    if(obj == null) eq = false;
    else if( (cCustomerId == null) && (((CustomerPK)obj).getCCustomerId() == null) ) { eq = true; }
    else if( (cCustomerId != null) && (((CustomerPK)obj).getCCustomerId() != null) ) { eq = eq && (cCustomerId.equals(pk.cCustomerId)); }
    else {eq = false;}

    return eq;
  }

  public String toString() {
    // Built once and reused, for example id "A1" becomes "[.A1.]".
    if(value == null) {
      value = "[.";
      value += cCustomerId + ".";
      value = value + "]";
    }
    return value;
  }
}
