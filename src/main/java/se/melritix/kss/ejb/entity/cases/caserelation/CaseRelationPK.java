package se.melritix.kss.ejb.entity.cases.caserelation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <p><strong>CaseRelationPK</strong> Utgår ifrån varje relation
 *
 * .</p>
 */
public class CaseRelationPK implements Serializable
{
	/*============================================================
	 * Static Members
	 *============================================================*/
  /**
   * Used to create the serialVersionUID optional field of the class
   */
  static final long serialVersionUID = -9220285466682357219L;

	/*============================================================
	 * Private Members - Ärvs ej
	 *============================================================*/
  /**
   * Field _hashCode
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  /**
   * Field value
   */
  private transient String value = null;

	/*============================================================
	 * Public Members - Kan anropas av alla
	 *============================================================*/
  /**
   * Field caseId1
   */
  public String caseId1;

  /**
   * Field caseId2
   */
  public String caseId2;

  /**
   * Field createdOnTimestamp
   */
  public String createdOnTimestamp;

  /**
   * Field caseRelationTypeId
   */
  public String caseRelationTypeId;

	/*************************************************************
	 * Construction/Destruction
	 *************************************************************/

  /**
   * Constructor to be used by container.
   */
  public CaseRelationPK()
  {
  }

  /**
   * Constructor
   *
   * @param caseId1
   * @param caseId2
   * @param createdOnTimestamp
   * @param caseRelationTypeId
   *
   */
  public CaseRelationPK(java.lang.String caseId1,java.lang.String caseId2,java.lang.String createdOnTimestamp,java.lang.String caseRelationTypeId)
  {
    this.caseId1 = caseId1;
    this.caseId2 = caseId2;
    this.createdOnTimestamp = createdOnTimestamp;
    this.caseRelationTypeId = caseRelationTypeId;
  }

  /**
   * Restores the transient hash cache marker after deserialization.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

	/*************************************************************
	 * Methods
	 *************************************************************/
  /**
   * Method getCaseId1
   *
   *
   * @return String
   *
   */
  public String getCaseId1()
  {
    return caseId1;
  }

  /**
   * Method getCaseId2
   *
   *
   * @return String
   *
   */
  public String getCaseId2()
  {
    return caseId2;
  }

  /**
   * Gets the createdOnTimestamp field of the instance
   *
   * @return String
   */
  public String getCreatedOnTimestamp()
  {
    return createdOnTimestamp;
  }

  /**
   * Gets the caseRelationTypeId field of the instance
   *
   * @return String
   */
  public String getCaseRelationTypeId()
  {
    return caseRelationTypeId;
  }

  /**
   * Set the caseId1 field for the instance.
   *
   * @param caseId1  the value to be stored in the field
   */
  public void setCaseId1(String caseId1)
  {
    this.caseId1 = caseId1;
  }

  /**
   * Set the caseId2 field for the instance.
   *
   * @param caseId2  the value to be stored in the field
   */
  public void setCaseId2(String caseId2)
  {
    this.caseId2 = caseId2;
  }

  /**
   * Set the createdOnTimestamp field for the instance.
   *
   * @param createdOnTimestamp  the value to be stored in the field
   */
  public void setCreatedOnTimestamp(String createdOnTimestamp)
  {
    this.createdOnTimestamp = createdOnTimestamp;
  }

  /**
   * Set the caseRelationTypeId field for the instance.
   *
   * @param caseRelationTypeId  the value to be stored in the field
   */
  public void setCaseRelationTypeId(String caseRelationTypeId)
  {
    this.caseRelationTypeId = caseRelationTypeId;
  }

  /**
   * Returns the hashCode of the object.
   *
   * @return a hash code value for this object
   */
  public int hashCode()
  {
    // computed once on first call and then cached
    if (_hashCode == Integer.MIN_VALUE)
    {
      // The sum starts from Integer.MIN_VALUE and adds each field's hash in order, wrapping on int
      // overflow. With hashes 1, 2, 3 and 4 the result is MIN_VALUE + 10. All four fields must be
      // non-null when this first runs.
      _hashCode += caseId1.hashCode();
            _hashCode += caseId2.hashCode();
            _hashCode += createdOnTimestamp.hashCode();
            _hashCode += caseRelationTypeId.hashCode();
        }

    // The value is computed on the first call and cached. Setter calls made after that do not
    // change what is returned.
    return _hashCode;
  }

  /**
   * @param obj
   *
   * @return boolean
   *
   */
  public boolean equals(Object obj)
  {
    // Anything that is not a CaseRelationPK, including null, is never equal to this key.
    if (!(obj instanceof CaseRelationPK))
    {
      return false;
    }

        CaseRelationPK pk = (CaseRelationPK) obj;

    boolean eq = true;

    if (obj == null)
    {
      eq = false;
    }
        else
        {
      // For each of the four fields, two nulls count as equal and a null against a non-null counts
      // as different. Any single mismatch leaves eq false.
      if ( (caseId1 != null)
              && (((CaseRelationPK) obj).getCaseId1() != null))
      {
        eq = eq && caseId1.equals(pk.caseId1);
      }
            else if ( (caseId1 != null) || (((CaseRelationPK) obj).getCaseId1() != null))
            {
        eq = false;
      }

      if ( (caseId2 != null)
              && (((CaseRelationPK) obj).getCaseId2() != null))
      {
        eq = eq && caseId2.equals(pk.caseId2);
      }
            else if ( (caseId2 != null) || (((CaseRelationPK) obj).getCaseId2() != null))
            {
        eq = false;
      }

            if ( (createdOnTimestamp != null) && (((CaseRelationPK) obj).getCreatedOnTimestamp() != null))
            {
                eq = eq && createdOnTimestamp.equals(pk.createdOnTimestamp);
        }
            else if ( (createdOnTimestamp != null) || (((CaseRelationPK) obj).getCreatedOnTimestamp() != null))
            {
                eq = false;
            }

            if ( (caseRelationTypeId != null) && (((CaseRelationPK) obj).getCaseRelationTypeId() != null))
            {
                eq = eq && caseRelationTypeId.equals(pk.caseRelationTypeId);
        }
            else if ( (caseRelationTypeId != null) || (((CaseRelationPK) obj).getCaseRelationTypeId() != null))
            {
                eq = false;
            }
        }

    return eq;
  }

  /**
   * @return String
   *
   */
  public String toString()
  {
    if (value == null)
    {
            // The result has the form "[.c1.c2.ts.type.]", and a null field prints as "null". The
            // string is built once and cached, so later setter calls are not reflected.
            value = "[.";
            value = value + caseId1 + ".";
            value = value + caseId2 + ".";
            value = value + createdOnTimestamp + ".";
            value = value + caseRelationTypeId + ".";
            value = value + "]";
    }

    return value;
  }
}
