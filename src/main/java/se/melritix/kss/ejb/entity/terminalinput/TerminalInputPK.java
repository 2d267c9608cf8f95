/*
 * Composite key made of terminal id and input number. hashCode caches its sum in a transient field
 * and uses Integer.MIN_VALUE to mean "not yet computed". readObject puts that marker back after
 * deserialization. equals compares both parts and allows for nulls, and toString caches its text.
 */
package se.melritix.kss.ejb.entity.terminalinput;

import java.io.Serializable;

public class TerminalInputPK implements Serializable {
   static final long serialVersionUID = 3867467363980034861L;

   /**
    * The hash is MIN_VALUE plus both string hashes, with int overflow wrapping. If both strings
    * are empty, the hash is MIN_VALUE again, so it is worked out anew on every call. Both fields
    * must be non-null before hashCode runs.
    */
   private transient int _hashCode = Integer.MIN_VALUE;
   private transient String value = null;

   public String tiTerminalId;
   public String tiInputNo;

   public TerminalInputPK() {
   }

   public TerminalInputPK(String newtiTerminalId, String newtiInputNo) {
      tiTerminalId = newtiTerminalId;
      tiInputNo = newtiInputNo;
   }

   public String getTiTerminalId() {
      return tiTerminalId;
   }

   public String getTiInputNo() {
      return tiInputNo;
   }

   public void setTiTerminalId(String newtiTerminalId) {
      tiTerminalId = newtiTerminalId;
   }

   public void setTiInputNo(String newtiInputNo) {
      tiInputNo = newtiInputNo;
   }

   public int hashCode() {
      if (_hashCode == Integer.MIN_VALUE) {
         _hashCode += tiTerminalId.hashCode();
         _hashCode += tiInputNo.hashCode();
      }
      return _hashCode;
   }

   /**
    * A deserialized transient int starts at 0, and hashCode would take that 0 as an already cached
    * hash. Resetting the marker makes hashCode compute it again.
    */
   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      _hashCode = Integer.MIN_VALUE;
   }

   public boolean equals(Object obj) {
      if (!(obj instanceof TerminalInputPK))
         return false;

      TerminalInputPK pk = (TerminalInputPK) obj;
   	 boolean eq = true;

      if(obj == null){
   			eq = false;
   	} else{
         // Two null terminal ids count as equal. If just one is null, the keys differ.
         if (tiTerminalId == null && ((TerminalInputPK)obj).getTiTerminalId() == null) {
   			eq = true;
   		}else if (tiTerminalId == null || ((TerminalInputPK)obj).getTiTerminalId() == null) {
   			eq = false;
   		}else{
   			eq = eq && tiTerminalId.equals(pk.tiTerminalId);
   		}

         // Two null input numbers match and keep the terminal id result, so keys with different
         // terminal ids stay unequal.
         if (tiInputNo == null && ((TerminalInputPK)obj).getTiInputNo() == null) {
   			eq = eq && true;
   		}else if (tiInputNo == null || ((TerminalInputPK)obj).getTiInputNo() == null) {
   			eq = false;
   		}else{
   			eq = eq && tiInputNo.equals(pk.tiInputNo);
   		}

   	}
   	return eq;
   }

   /**
    * Built once and then reused, for example "[.T1.3.]" for terminal "T1" and input "3". A null
    * part prints as "null".
    */
   public String toString() {
      if (value == null) {
         value = "[.";
         value = value + tiTerminalId + ".";
         value = value + tiInputNo + ".";
         value = value + "]";
      }
      return value;
   }
}
