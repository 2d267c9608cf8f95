package se.melritix.kss.ejb.entity.tariffpricelist;

import java.io.Serializable;

/**
 * Primarykey class for entity EJB: TariffpricelistBean
 * 
 */
public class TariffPriceListPK implements Serializable
{
  static final long serialVersionUID = 3298800852438720899L;
  
  /**
   * Internal variable for storing hashcode. Calculated on demand by the
   * hashCode method. This variable should be non-static, transient and
   * intialized to Integer.MIN_VALUE.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  /**
   * Caches the toString text. Being transient, it is null again after deserialization and gets
   * rebuilt then.
   */
  private transient String value = null;

  public String tplTariffPriceListId;

  /**
   * Empty constructor
   */
  public TariffPriceListPK()
  {
    ;
  }

  /**
   * Constructor with parameter
   * @param myTplTariffPriceListId            ; String
   */
  public TariffPriceListPK( String myTplTariffPriceListId )
  {
    tplTariffPriceListId = myTplTariffPriceListId;
  }

  /**
   * Get method
   * @return tplTariffPriceListId - internal id (String)
   */
  public String getTplTariffPriceListId()
  {
    return tplTariffPriceListId;
  }

  /**
   * Set method
   * @param myTplTariffPriceListId - internal id (String)
   */
  public void setTplTariffPriceListId(String myTplTariffPriceListId)
  {
    tplTariffPriceListId = myTplTariffPriceListId;
  }

  /**
   * Hash code of the primary key, calculated once and cached
   * @return int
   */
  public int hashCode()
  {
    // Integer.MIN_VALUE marks "not yet computed". A null id leaves the sentinel in place, and so
    // does a string hash that adds back to exactly zero, which is then recomputed each call.
    if (_hashCode == Integer.MIN_VALUE && this.tplTariffPriceListId != null) 
    {
      // Adds to the sentinel, so the stored value is MIN_VALUE plus the string hash, wrapping on
      // overflow. The id changed later by the setter is not seen once the value is cached.
      _hashCode += this.tplTariffPriceListId.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Method for comparing two primary keys
   * @return boolean
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof TariffPriceListPK)) return false;
    TariffPriceListPK pk = (TariffPriceListPK) obj;

    boolean eq = true;
    // Never true here, because instanceof has already rejected null.
    if (obj == null) eq = false;
    else if (this.tplTariffPriceListId == null && ((TariffPriceListPK) obj).getTplTariffPriceListId() == null) eq = true;  // nomal case if entity is new
    else if (this.tplTariffPriceListId != null && ((TariffPriceListPK) obj).getTplTariffPriceListId() != null) eq = eq && tplTariffPriceListId.equals(pk.tplTariffPriceListId); // normal case
    else eq = false;

    return eq;
  }

  /**
   * Method for transforming primary keys to strings
   * @return String
   */
  public String toString()
  {
    // Built once. A later setTplTariffPriceListId does not change the cached text. A null id
    // prints as "[.null.]".
    if (value == null)
    {
      value = "[.";
      // For id "42" the text is "[.42.]".
      value = value + tplTariffPriceListId + ".";
      value = value + "]";
    }
    return value;
  }
  
}
