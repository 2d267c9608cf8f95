/*
 * Key class wrapping one public String caseId. Equality compares that string, treating two nulls
 * as equal. The hash code and text form are computed lazily and cached in transient fields, which
 * are not serialized.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption;

import java.io.Serializable;

public class CaseInterruptionPK implements Serializable {
   static final long serialVersionUID = 3655325249445914714L;
   /**
    * Integer.MIN_VALUE marks "not yet computed". After deserialization this transient field reads
    * 0, which hashCode also treats as not computed.
    */
   private transient int _hashCode;
   private transient String value;
   public String caseId;

   public CaseInterruptionPK() {
      this._hashCode = Integer.MIN_VALUE;
      this.value = null;
   }

   public CaseInterruptionPK(String caseId) {
      this._hashCode = Integer.MIN_VALUE;
      this.value = null;
      this.caseId = caseId;
   }

   public String getCaseId() {
      return this.caseId;
   }

   public void setCaseId(String caseId) {
      this.caseId = caseId;
   }

   public int hashCode() {
      if (this._hashCode == Integer.MIN_VALUE || this._hashCode == 0) {
         // A caseId hashing to 5 caches Integer.MIN_VALUE + 5, which is -2147483643.
         this._hashCode = Integer.MIN_VALUE + this.caseId.hashCode();
      }

      return this._hashCode;
   }

   public boolean equals(Object obj) {
      if (!(obj instanceof CaseInterruptionPK)) {
         return false;
      } else {
         CaseInterruptionPK pk = (CaseInterruptionPK)obj;
         boolean eq = true;
         if (obj == null) {
            eq = false;
         } else if (this.caseId == null && ((CaseInterruptionPK)obj).getCaseId() == null) {
            eq = true;
         } else if (this.caseId != null && ((CaseInterruptionPK)obj).getCaseId() != null) {
            eq = eq && this.caseId.equals(pk.caseId);
         } else {
            eq = false;
         }

         return eq;
      }
   }

   public String toString() {
      if (this.value == null) {
         // A caseId of "42" produces "[.42.]"; a null caseId produces "[.null.]" through string
         // concatenation.
         this.value = "[.";
         this.value = this.value + this.caseId + ".";
         this.value = this.value + "]";
      }

      return this.value;
   }
}
