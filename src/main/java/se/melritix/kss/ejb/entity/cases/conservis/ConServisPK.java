package se.melritix.kss.ejb.entity.cases.conservis;

import java.io.Serializable;

/**
 * The Primary Key of ConServisBean.
 */
public class ConServisPK implements Serializable
{

    /**
     * SerialVersionUID
     */
    static final long serialVersionUID = 897412433181929611L;

    /**
     * CaseId
     */
    public String caseId;

    /**
     * Default constructor. Creates a new instance of ConServisPK.
     * The member variables will be initialized to <code>null</code>.
     */
    public ConServisPK()
    {
    }

    /**
     * Creates a new instance of ConServisPK.
     * @param caseId The CaseId.
     */
    public ConServisPK(
            String caseId
            )
    {
        // The hash and string caches are not reset here or in setCaseId. The key should therefore
        // keep the same caseId from the first hashCode or toString call onward.
        this.caseId = caseId;
    }

    /**
     * Returns the CaseId.
     * @return The CaseId.
     */
    public String getCaseId()
    {
        return caseId;
    }

    /**
     * Sets new CaseId.
     * @param caseId the new CaseId.
     */
    public void setCaseId(
            String caseId)
    {
        this.caseId = caseId;
    }

    /**
     * The cache starts at Integer.MIN_VALUE, which also means "not computed". The hash is
     * MIN_VALUE plus the caseId hash: a caseId hash of 5 gives -2147483643. A null caseId leaves
     * the value at MIN_VALUE, so the check below runs again on each call and still returns
     * MIN_VALUE.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Computes the hash code once and caches it.
     *
     * @return A number, calculated based on the primary key's attributes.
     */
    public int hashCode()
    {
        if (_hashCode == Integer.MIN_VALUE)
        {
            if (caseId != null)
            {
                _hashCode += caseId.hashCode();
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
     * Compares the CaseId of both primary keys; two null CaseIds are equal.
     *
     * @param obj The object to compare this ConServisPK with.
     *
     * @return Whether the parameter represents the same primary key or not.
     */
    public boolean equals(Object obj)
    {
        // Anything that is not a ConServisPK, including null, is unequal. Two keys with null
        // CaseIds count as equal, and a null CaseId never equals a non-null one.
        if (!(obj instanceof ConServisPK)) return false;
        ConServisPK pk = (ConServisPK)obj;
        boolean eq = true;
        if (obj == null)
        {
            eq = false;
        }
        else if (caseId == null && ((ConServisPK)obj).getCaseId() == null)
        {
            eq = true;
        }
        else if (caseId != null && ((ConServisPK)obj).getCaseId() != null)
        {
            eq = eq && caseId.equals(pk.caseId);
        }
        else
        {
            eq = false;
        }
        return eq;
    }

    /**
     * Built once and reused. For caseId "42" the result is "[.42.]", and a null caseId gives
     * "[.null.]".
     */
    private transient String value = null;

    /**
     * Builds and caches a String representation of the primary key.
     *
     * @return A String representation of the primary key.
     */
    public String toString()
    {
        if (value == null)
        {
            value = "[";
            value += ".";
            value += caseId;
            value += ".";
            value += "]";
        }
        return value;
    }
}
