/*
 * Wraps the single string key of a voltage record as a serializable primary key for the homes'
 * findByPrimaryKey. Equality compares the key strings, with two nulls counted as equal. hashCode
 * and toString cache their results in transient fields, and readObject resets the hash cache.
 */
package se.melritix.kss.ejb.entity.voltage;

import java.io.Serializable;

public class VoltagePK implements Serializable {
     
	static final long serialVersionUID = 110403327370260507L;
	private transient int _hashCode = Integer.MIN_VALUE;
     private transient String value = null;
     public String vVoltage;
     
     
     public VoltagePK() {
          
     }
     
     
     public VoltagePK(String pVVoltage) {
          vVoltage = pVVoltage;
          
     }
     
     
     public String getVVoltage() {
          return vVoltage; 
     }
     public void setVVoltage(String pVVoltage) {
          vVoltage = pVVoltage;
     }
     
     /**
      * The cache starts at Integer.MIN_VALUE and the string hash is added to it with wrapping int
      * arithmetic, so a hash of -1 caches Integer.MAX_VALUE. A hash of 0 leaves the sentinel in
      * place and is recomputed on every call. A null key throws NullPointerException.
      */
     public int hashCode() {
          if (_hashCode == Integer.MIN_VALUE) {
               _hashCode += this.vVoltage.hashCode();
          }
          return _hashCode;
   
     }

     private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
          in.defaultReadObject();
          _hashCode = Integer.MIN_VALUE;
     }
     public boolean equals(Object obj) {
          if (!(obj instanceof VoltagePK)) {
               return false;
          }
          VoltagePK pk = (VoltagePK)obj;
          boolean eq = true;
          eq = obj == null ? false : (this.vVoltage == null && ((VoltagePK)obj).getVVoltage() == null) ? true : (this.vVoltage != null && ((VoltagePK)obj).getVVoltage() != null) ? eq && this.vVoltage.equals(pk.vVoltage) : false;
          return eq;
     }
     public String toString() {
          if (this.value == null) {
               value = "[."; 
               value = value + vVoltage + ".";
               value = value + "]";
          }
          return this.value;
     }
}
