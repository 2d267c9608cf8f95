/*
 * Primary key of the price-list element unit entity. It holds a single unit id and compares keys
 * by that id, with two null ids counting as equal.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit;

import java.io.Serializable;

public class PriceListElementUnitPK implements Serializable
{
    static final long serialVersionUID = -3114325489982813243L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed, and both caches are transient so they
     * are not serialized.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public String pleuUnitId;

    public PriceListElementUnitPK() { }

    public PriceListElementUnitPK(String pleuUnitId)
    {
        this.pleuUnitId = pleuUnitId;
    }

    public String getPleuUnitId()
    {
        return pleuUnitId;
    }

    public void setPleuUnitId(String pleuUnitId)
    {
        this.pleuUnitId = pleuUnitId;
    }

    public int hashCode()
    {
        if (_hashCode == Integer.MIN_VALUE) {
            // Adds the id's hash to MIN_VALUE, so an id hash of 65 yields -2147483583; the id must
            // be non-null here.
            _hashCode += pleuUnitId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Without this reset, a deserialized key would hold 0 and return it as if it had been
        // computed.
        _hashCode = Integer.MIN_VALUE;
    }


    public boolean equals(Object obj)
    {

      if (!(obj instanceof PriceListElementUnitPK)) {
        return false;
      }
      PriceListElementUnitPK pk = (PriceListElementUnitPK)obj;
      boolean eq = true;

      if (obj == null) {
        eq = false;
      }
      else if (pleuUnitId == null && ((PriceListElementUnitPK)obj).getPleuUnitId() == null) {
        eq = true;
      }
      else if (pleuUnitId == null || ((PriceListElementUnitPK)obj).getPleuUnitId() == null) {
        eq = false;
      }
      else
      {
      eq = eq && pleuUnitId.equals(pk.pleuUnitId);
      }

      return eq;
    }

  public String toString()
  {
    if (value == null) {
      // Cached on first use, so id U1 gives [.U1.].
      value = "[." ;
      value = value + pleuUnitId + ".";
      value = value + "]";
    }
    return value;
  }
}
