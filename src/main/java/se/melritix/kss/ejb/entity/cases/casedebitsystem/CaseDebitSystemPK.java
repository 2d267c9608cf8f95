/*
 * Composite key of caseId and callOrder, both public fields, that identifies one
 * case-to-debit-system link for finders such as findByPrimaryKey. hashCode and toString compute
 * their results once and cache them in transient fields. readObject resets the hash cache after
 * deserialization. equals compares both parts null-safely.
 */
package se.melritix.kss.ejb.entity.cases.casedebitsystem;

import java.io.Serializable;

/**
 * Entiteten CaseDebitSystem(Kopplingen mellan ett ärende och uttagsssystem) primärnyckelhållare
 */
public class CaseDebitSystemPK implements Serializable
{
    static final long serialVersionUID = -1882403880531108095L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; the field is transient, so it is never
     * serialized.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Cached toString result; because it is transient, it is null again after deserialization and
     * is rebuilt on first use.
     */
    private transient String value = null;

    public String caseId;                             // primary key
    public String callOrder;                          // primary key

    public CaseDebitSystemPK()
    {
    }

    public CaseDebitSystemPK(String caseId, String callOrder)
    {
        this.caseId = caseId;
        this.callOrder = callOrder;
    }

    public String getCaseId()
    {
        return caseId;
    }

    public String getCallOrder()
    {
        return callOrder;
    }

    public void setCaseId(String caseId)
    {
        this.caseId = caseId;
    }

    public void setCallOrder(String callOrder)
    {
        this.callOrder = callOrder;
    }

    public int hashCode()
    {
        // The hash is MIN_VALUE plus both field hashes, with int wraparound. The fields are read
        // only on the first call, so later setter calls do not change the returned value. Both
        // fields must be non-null at that point, since hashCode is called on each. If the sum
        // lands exactly on MIN_VALUE, it is recomputed on every call with the same result.
        if (_hashCode == Integer.MIN_VALUE)
        {
            _hashCode += caseId.hashCode();
            _hashCode += callOrder.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // A transient int comes back as 0, not MIN_VALUE, so without this reset hashCode would
        // return 0 without ever computing.
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Test if two objects are equal.
     *
     * @param obj object to test against
     * @return true if equal, false otherwise.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CaseDebitSystemPK))
            return false;

        CaseDebitSystemPK pk = (CaseDebitSystemPK)obj;
        boolean eq = true;
        if (obj == null)
        {
            eq = false;
        }
        else
        {
            // For each part, both null counts as a match, both non-null compares with
            // String.equals, and exactly one null makes the keys unequal.
            if (caseId == null && ((CaseDebitSystemPK)obj).getCaseId() == null)
            {
                eq = true;
            }
            else if (caseId != null && ((CaseDebitSystemPK)obj).getCaseId() != null)
            {
                eq = eq && caseId.equals(pk.caseId);
            }
            else
            {
                eq = false;
            } //if
            if (callOrder == null && ((CaseDebitSystemPK)obj).getCallOrder() == null)
            {
                eq = eq && true;
            }
            else if (callOrder != null && ((CaseDebitSystemPK)obj).getCallOrder() != null)
            {
                eq = eq && callOrder.equals(pk.callOrder);
            }
            else
            {
                eq = false;
            } //if
        } // if

        return eq;
    } // equals

    public String toString()
    {
        if (value == null)
        {
            // With caseId "17" and callOrder "2" the result is "[.17.2.]", and a null part prints
            // as "null". The string is built once and then reused.
            value = "[.";
            value = value + caseId + ".";
            value = value + callOrder + ".";
            value = value + "]";
        } // if

        return value;
    } // toString
}
