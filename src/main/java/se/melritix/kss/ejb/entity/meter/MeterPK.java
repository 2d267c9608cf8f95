/*
 * Wraps a meter number as a serializable key with value equality, a hash code cached after first
 * use and a cached bracketed text form.
 */
package se.melritix.kss.ejb.entity.meter;

import java.io.Serializable;

public class MeterPK
                   implements Serializable
{
    static final long serialVersionUID = 5845870465822170923L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; the field is transient, and readObject
     * resets it.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public String mMeterNo; 
    public MeterPK()
    {
    }
 
    public MeterPK(String mMeterNo)
    {
        this.mMeterNo = mMeterNo;
    }

    public String getMMeterNo()
    {
        return mMeterNo;
    }

    public void setMMeterNo(String mMeterNo)
    {
        this.mMeterNo = mMeterNo;
    }
 
    /**
     * Adds the number's hash to MIN_VALUE and keeps it: for "1", whose hash is 49, the result is
     * MIN_VALUE + 49. setMMeterNo does not clear the cache, and a null number leaves MIN_VALUE.
     */
    public int hashCode()
    {
      if (_hashCode == Integer.MIN_VALUE)
      {
          if (mMeterNo != null)
          {
              _hashCode += mMeterNo.hashCode();
          }
      }
    
      return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
      in.defaultReadObject();
      _hashCode = Integer.MIN_VALUE;
    }
 
    /**
     * Keys are equal when both numbers are null or both are equal strings.
     */
    public boolean equals(Object obj)
    {    
        if (!(obj instanceof MeterPK)) { return false; }
                   
        MeterPK pk = (MeterPK)obj;
        boolean eq = true;
        if(obj==null) {
          eq=false;
        }
        else if(mMeterNo==null && ((MeterPK)obj).getMMeterNo()==null){
          eq=true;
        }
        else if(mMeterNo!=null && ((MeterPK)obj).getMMeterNo()!=null){
          eq =  eq && mMeterNo.equals(pk.mMeterNo);
        }
        else { eq=false;}
 
        return eq;
    }
    
    /**
     * Caches "[." + number + ".]", e.g. "[.123.]" or "[.null.]"; setMMeterNo does not refresh it.
     */
    public String toString()
    {
      if (value == null)
      {
          value="[.";
          value=value+mMeterNo+".";
          value=value+"]";
      }
      return value;
    }
    
}
