/*
 * Primary key for the clock entity, wrapping the single clClockId string with value equality and
 * cached hashCode and toString results.
 */
package se.melritix.kss.ejb.entity.clock;

public class ClockPK  implements java.io.Serializable {

   static final long serialVersionUID= 463823644283299126L;

   /**
    *  hashCode() caching
    */
   private transient int _hashCode= Integer.MIN_VALUE;
   private transient String value= null;

   public ClockPK()  {   }

   public  ClockPK ( String clClockId) {
      this.clClockId = clClockId;
   }

   public String getClClockId() {
      return this.clClockId;
   }

   public void setClClockId(String clClockId) {
      this.clClockId = clClockId;
   }

   public String clClockId;

   /**
    *  hashCode() method.
    */
   public int hashCode() {
      // MIN_VALUE marks an empty cache; adding the id's hash wraps around, so an id whose hash is
      // 0 keeps the sentinel and is recomputed on each call.
      if (_hashCode==Integer.MIN_VALUE) {
         _hashCode += clClockId.hashCode();
         }
      return _hashCode;
      }

   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      // Transient fields come back as zero after deserialization, which would pass as a cached
      // hash, so the sentinel is restored.
      _hashCode = Integer.MIN_VALUE;
   }

   public boolean equals(Object obj) {

      ClockPK pk = null;

      if (!(obj instanceof ClockPK)) {
            return false;
      } else {
         pk= (ClockPK) obj;
      }

      boolean eq = true;

      if (obj == null) {
         eq = false;
      } else if (clClockId == null && ((ClockPK)obj).getClClockId() == null) {
         eq = true;
      } else if (clClockId != null && ((ClockPK)obj).getClClockId() != null) {
         eq = eq && clClockId.equals( pk.clClockId);
      } else {
         eq = false;
      }
      return eq;
   }

   /**
    * toString() method; the result is cached.
    */
   public String toString() {

      // Built once, for example [.C1.] for id C1, and reused on later calls.
      if (value == null) {
         value = "[.";

         value = value+clClockId+".";
         value = value + "]";
         }
      return value;

   }

}
