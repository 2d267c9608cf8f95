/*
 * Serializable primary key for an installation reading method entity, wrapping its reading method
 * code; equals, hashCode and toString all depend on that one field, and the latter two cache their
 * results in transient fields.
 */
package se.melritix.kss.ejb.entity.installationreadingmethod;

import java.io.Serializable;

public class InstallationReadingMethodPK implements Serializable
{

    static final long serialVersionUID = 647674069594067391L;

    //cached hashCode
    private transient int _hashCode = Integer.MIN_VALUE;

    //cached toString
    private transient String value = null;
  
    public String irmReadingMethod;

    public InstallationReadingMethodPK()
    {
    }

    public InstallationReadingMethodPK(String irmReadingMethod)
    {
        this.irmReadingMethod = irmReadingMethod;
    }

    public String getIrmReadingMethod()
    {
        return this.irmReadingMethod;
    }

    public void setIrmReadingMethod(String irmReadingMethod)
    {
        this.irmReadingMethod = irmReadingMethod;
    }

    public int hashCode()
    {
        // Integer.MIN_VALUE marks not yet computed; the cached value is MIN_VALUE plus the code's
        // hash, so a code whose hash is 0 leaves the marker in place and is recomputed each call,
        // with the same result.
        if (_hashCode == Integer.MIN_VALUE)
        {
            _hashCode += this.irmReadingMethod.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // A transient int comes back as 0 after deserialization, which would pass for a cached
        // hash, so the marker is restored.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof InstallationReadingMethodPK))
            return false;

        InstallationReadingMethodPK pk = (InstallationReadingMethodPK) obj;
        boolean eq = true;

        if (obj == null)
            eq = false;
        else if (irmReadingMethod == null && ((InstallationReadingMethodPK) obj).getIrmReadingMethod() == null)
            eq = true;
        else if (irmReadingMethod != null && ((InstallationReadingMethodPK) obj).getIrmReadingMethod() != null)
            eq = eq && irmReadingMethod.equals(pk.irmReadingMethod);
        else
            eq = false;

        return eq;
    }

    public String toString()
    {
        if (null == value)
        {
            // For a code of X the cached text is [.X.].
            value = "[" + ".";


            value = value + irmReadingMethod + ".";
          
            value = value + "]";
        }
        return value;
    }

}
