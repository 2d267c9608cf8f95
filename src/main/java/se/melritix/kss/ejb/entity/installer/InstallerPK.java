package se.melritix.kss.ejb.entity.installer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

// A primary key class for Installer.
public
class InstallerPK
    implements Serializable
{
    /**
     * Fixed serial version, so this key serializes compatibly while its only field is inContactId.
     */
    static final long serialVersionUID = 2912379786722687522L;

    // The value of the inContactId property of the Installer bean.
    public
    String inContactId;

    // A default constructor.
    public
    InstallerPK()
    {
    }

    // A constructor with parameters.
    public
    InstallerPK(String inContactId)
    {
        this.inContactId = inContactId;
    }

    // Get method for the inContactId property of the Installer bean.
    public
    String getInContactId()
    {
        return inContactId;
    }

    // Set method for the inContactId property of the Installer bean.
    public
    void setInContactId(String inContactId)
    {
        this.inContactId = inContactId;
    }

    /**
     * Both caches are transient, so they are rebuilt lazily after deserialization. setInContactId
     * does not reset them, so a key that has already been hashed or printed keeps reporting its
     * old values.
     */
    transient private int _hashCode = Integer.MIN_VALUE;
    transient private String value = null;

    // Restores the "not yet computed" hash marker, which initializers do not set on deserialization.
    private
    void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    // Calculates the hash code of this primary key.
    // The returned hash code is based on the keys of this primary key.
    // If two primary keys of the same type are considered equal by the equals
    // method, they have the same hash code.
    public
    int hashCode()
    {
        if ( _hashCode == Integer.MIN_VALUE )
        {
            // Integer.MIN_VALUE doubles as the "not yet computed" marker. The stored hash is
            // MIN_VALUE plus the String hash, which wraps around on overflow. A null key gives
            // MIN_VALUE, so in that case the hash is recomputed on every call, with the same
            // result.
            _hashCode += inContactId == null ? 0 : inContactId.hashCode();
        }
        return _hashCode;
    }

    // Compares this primary key for equality with another object.
    // If the argument is null, false is returned.
    // If the argument is a primary key of a different type, false is returned.
    // Two primary keys are defined to be equal by this method if they are of
    // the same type and their corresponding keys are equal.
    public
    boolean equals( Object obj )
    {
        // A null argument already fails this instanceof test, so the null branch below is never
        // taken.
        if ( !(obj instanceof InstallerPK) )
        {
            return false;
        }
        InstallerPK pk = (InstallerPK)obj;
        boolean eq = true;

        if ( obj == null )
        {
            eq = false;
        }
        else if ( this.inContactId == null && ((InstallerPK)obj).getInContactId() == null )
        {
            eq = true;
        }
        else if ( this.inContactId == null || ((InstallerPK)obj).getInContactId() == null )
        {
            eq = false;
        }
        else
        {
            eq = eq && this.inContactId.equals( pk.inContactId );
        }

        return eq;
    }

    // Returns a string representation of the primary key, built once
    // from the keys and cached.
    public
    String toString()
    {
        if ( value == null )
        {
            // A key of "42" renders as "[.42.]", and a null key renders as "[.null.]".
            value = "[.";
            value = value + this.inContactId + ".";
            value = value + "]";
        }
        return value;
    }
}
