/*
 * Serializable primary key for the post-code entity. It wraps the post code string and lazily
 * caches a hash and a string form, both transient.
 */
package se.melritix.kss.ejb.entity.addresspostcode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class AddressPostCodePK implements Serializable{

  static final long serialVersionUID =  -6126154274468253287L;


  /**
   * MIN_VALUE marks the hash as not yet computed, and readObject resets it after deserialization.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;

  public String apcPostCode;


  public AddressPostCodePK() {
  }

  public AddressPostCodePK(String apcPostCode){
    this.apcPostCode = apcPostCode;
  }

   public String getApcPostCode(){
     return this.apcPostCode;
   }
   public void setApcPostCode(String apcPostCode) {
     this.apcPostCode = apcPostCode;
   }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }


  public int hashCode() {
    if (_hashCode == Integer.MIN_VALUE){
       // The cached result is MIN_VALUE plus the string's hash with int wraparound, so a hash of 5
       // gives -2147483643. A code whose hash is 0 leaves the marker in place and is recomputed on
       // each call with the same result.
       _hashCode += apcPostCode.hashCode() ;
    }
    return _hashCode;
  }

  public boolean equals( Object obj ) {
    if( !(obj  instanceof AddressPostCodePK ) ) {
      return false;
    }

    AddressPostCodePK pk = (AddressPostCodePK) obj;

    boolean eq;
    if(obj == null) {
      eq = false;
    } else if (apcPostCode == null && ((AddressPostCodePK)obj).getApcPostCode() == null) {
      eq = true;
    } else if (apcPostCode != null && ((AddressPostCodePK)obj).getApcPostCode() != null) {
             eq = true && apcPostCode.equals(pk.apcPostCode);
    } else {
      eq = false;
    }

   return eq;
  }

  public String toString() {
    if (value == null) {
      value = "[";
      // A code of "12345" is shown as "[.12345.]".
      value += "." + apcPostCode + ".";
      value += "]";
    }

    return value;
  }

} //class AddressPostCodePK
