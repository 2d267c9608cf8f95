/*
 * Wraps the communication id as the primary key of the contact communication entity, and compares
 * and hashes by that one string. hashCode and toString cache their results in transient fields,
 * and readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.contactcommunication;

import java.io.Serializable;

public class ContactCommunicationPK
    implements  Serializable
{

    static final long serialVersionUID = -4043072093421329397L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. hashCode adds the id's hash to it with
     * int wraparound, so id 1, whose String hash is 49, gives -2147483599.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public String ccCommunicationId;

    public ContactCommunicationPK()
    {

    }

    public ContactCommunicationPK(String ccCommunicationId)
    {

        this.ccCommunicationId = ccCommunicationId;

    }

    public String getCcCommunicationId()
    {

        return ccCommunicationId;

    }

    public void setCcCommunicationId(String ccCommunicationId)
    {

        this.ccCommunicationId = ccCommunicationId;

    }

    public int hashCode()
    {

        if (_hashCode == Integer.MIN_VALUE)
        {

            _hashCode += ccCommunicationId.hashCode();

        }

        return _hashCode;

    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Transient fields come back as 0 after deserialization, not as their initializer; without
        // this reset hashCode would return 0 instead of computing the hash.
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Two null ids count as equal; a null id against a non-null one does not.
     */
    public boolean equals(Object obj)
    {

        if (!(obj instanceof ContactCommunicationPK))
        {

            return false;

        }
        ContactCommunicationPK pk = (ContactCommunicationPK) obj;
        boolean eq = true;

        if (obj == null)
        {

            eq = false;

        }
        else
            if ((ccCommunicationId == null) && (((ContactCommunicationPK) obj).getCcCommunicationId() == null))
            {

                eq = true;

            }
            else
                if ((ccCommunicationId != null) && (((ContactCommunicationPK) obj).getCcCommunicationId() != null))
                {

                    eq = eq && ccCommunicationId.equals(pk.ccCommunicationId);

                }
                else
                {

                    eq = false;

                }

        return eq;

    }

    /**
     * Built on the first call and then reused; for example, id 42 gives [.42.].
     */
    public String toString()
    {

        if (value == null)
        {

            value = "[.";
            value += ccCommunicationId + ".";
            value += "]";

        }

        return value;

    }

}
