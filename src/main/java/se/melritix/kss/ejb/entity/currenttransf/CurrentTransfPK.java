/*
 * Primary key wrapping one string id, with value-based equals and a hash code and display string
 * cached in transient fields after first use.
 */
package se.melritix.kss.ejb.entity.currenttransf;

import java.io.Serializable;

public class CurrentTransfPK implements Serializable {
	 
	static final long serialVersionUID = 2397828645642874288L;
	
    private transient int _hashCode = Integer.MIN_VALUE;

    private transient String value = null;

    public String ctCurrentTransfId;

  public CurrentTransfPK() {    }


  public CurrentTransfPK(String ctCurrentTransfId ) {
    this.ctCurrentTransfId = ctCurrentTransfId;
  }


  
  public String getCtCurrentTransfId() {
      return ctCurrentTransfId;
    
      }


  
  public void setCtCurrentTransfId( String ctCurrentTransfId ) {
      this.ctCurrentTransfId = ctCurrentTransfId;
    
      }


  /**
   * Adds the id's hash to Integer.MIN_VALUE with wrap-around, so a hash of 5 gives -2147483643; a
   * null id returns MIN_VALUE. The setter does not clear this cache.
   */
  public int hashCode() {

    if ( _hashCode == Integer.MIN_VALUE && ctCurrentTransfId != null ) {
      _hashCode += ctCurrentTransfId.hashCode();
	}

    return _hashCode;

   }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Transient fields come back as 0 after deserialization, so resetting to the sentinel makes
    // hashCode recompute instead of returning 0.
    _hashCode = Integer.MIN_VALUE;
  }


  public boolean equals(Object obj) {

     if ( !(obj instanceof CurrentTransfPK)) {
       return false;
	 }

     CurrentTransfPK pk = (CurrentTransfPK) obj;

     boolean eq = true;

     if (obj == null) {
       eq = false;
	 }
	else if (ctCurrentTransfId == null && ((CurrentTransfPK) obj).getCtCurrentTransfId() == null) {
		eq = true;
	}
	else if (ctCurrentTransfId != null && ((CurrentTransfPK) obj).getCtCurrentTransfId() != null) {
		eq = eq && ctCurrentTransfId.equals(pk.ctCurrentTransfId);
	}
	else {
		eq = false;
	}
     return eq;
   }


  public String toString() {

    if (value == null) {
		// For id "42" this builds "[.42.]" and then keeps it cached.
		value = "[.";
			value = value + ctCurrentTransfId + ".";
			value = value + "]";
    }
    return value;

   }


}
