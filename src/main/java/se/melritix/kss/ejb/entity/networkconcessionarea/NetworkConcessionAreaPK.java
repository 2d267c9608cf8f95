package se.melritix.kss.ejb.entity.networkconcessionarea;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Compound key of network and concession area. hashCode and toString cache their results on first
 * use, so the key should not change once it is in a hash collection or has been printed.
 */
public class NetworkConcessionAreaPK implements Serializable 
{
    // The SUID
    final static long serialVersionUID = -8178382452053249845L;

    // Various fields used by the toString and hashCode methods
    private transient int      _hashCode = Integer.MIN_VALUE;
    private transient String   value     = null;

    // The persistent field
    public String ncaNetwork;
    /**
     * Setting these after hashCode or toString has been called leaves the cached values stale.
     */
    public String ncaConcessionArea;
    
    public NetworkConcessionAreaPK()
    {
    }

    public NetworkConcessionAreaPK(String pNcaNetwork, String pNcaConcessionArea)
    {
        ncaNetwork = pNcaNetwork;
        ncaConcessionArea = pNcaConcessionArea;
    }

    public String getNcaNetwork() {
        return ncaNetwork;
    }

    public String getNcaConcessionArea() {
        return ncaConcessionArea;
    }

    public void setNcaNetwork(String pNcaNetwork) {
        this.ncaNetwork = pNcaNetwork;
    }

    public void setNcaConcessionArea(String pNcaConcessionArea) {
        this.ncaConcessionArea = pNcaConcessionArea;
    }

    /**
     * This method overrides java.lang.Object.hashCode() and is used when this PK
     * is used as a hash key. The value is cached after the first call.
     *
     * @return this PK's hash code
     */
    public int hashCode()
    {
        // Integer.MIN_VALUE marks "not yet computed". Both fields must be non-null here, or
        // String.hashCode throws NullPointerException.
        if ( _hashCode == Integer.MIN_VALUE )
        {
            _hashCode += ncaNetwork.hashCode();
            _hashCode += ncaConcessionArea.hashCode();
        }//End if
        return _hashCode;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

   /**
    * This method overrides java.lang.Object.equals() and is used to determine if two instances
    * of this class are equal.
    *
    * @return true if the two instances are equal
    */
   public boolean equals(Object obj)
   {
      // Null and objects of other types fail this test, so they are never equal.
      if (!(obj instanceof NetworkConcessionAreaPK)) return false;
      NetworkConcessionAreaPK pk = (NetworkConcessionAreaPK)obj;
      boolean eq = true;
      if ( obj == null )
      {
         eq = false;
      }
      else
      {
         // Per field: two nulls match, two equal strings match, and a null on only one side does
         // not.
         if ( ncaNetwork == null && ((NetworkConcessionAreaPK)obj).getNcaNetwork() == null )
         {
             eq = true;
         }
         else if ( ncaNetwork != null && ((NetworkConcessionAreaPK)obj).getNcaNetwork() != null )
         {
             eq = eq && ncaNetwork.equals( pk.ncaNetwork );
         }
         else
         {
             eq = false;
         }
         if ( ncaConcessionArea == null && ((NetworkConcessionAreaPK)obj).getNcaConcessionArea() == null )
         {
             eq = eq && true;
         }
         else if ( ncaConcessionArea != null && ((NetworkConcessionAreaPK)obj).getNcaConcessionArea() != null )
         {
             eq = eq && ncaConcessionArea.equals( pk.ncaConcessionArea );
         }
         else
         {
             eq = false;
         }
      }//End else
      return eq;      
   }
   
   /**
   * This method overrides java.lang.Object.toString() and is used to produce a String representation
   * of the contents of this class.
   *
   * Note that this method caches the toString value, so field values modified after the
   * first call are not reflected in the returned String.
   *
   * @return a String reperesentation of the contents of this class
   */
   public String toString()
   {
      if ( value == null ) 
      {
          // Network "N1" and area "A2" give "[.N1.A2.]". A null field prints as "null".
          value = "[";
          value += ".";
          value += ncaNetwork + ".";
          value += ncaConcessionArea + ".";
          value += "]";
      }
      return value;
   }
}
