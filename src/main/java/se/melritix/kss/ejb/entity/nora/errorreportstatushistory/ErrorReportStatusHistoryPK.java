/*
 * Primary key of the status-history entity, made of two public string fields that equals compares
 * and hashCode combines. hashCode and toString compute their result on the first call and keep it
 * in transient fields, so both are rebuilt after deserialization. readObject resets the hash
 * cache, and equals treats two nulls in a field as a match.
 */
package se.melritix.kss.ejb.entity.nora.errorreportstatushistory;

import java.io.Serializable;

public class ErrorReportStatusHistoryPK
    implements Serializable
{
  	static final long serialVersionUID = 8706970946104527303L;
    /**
    * Used internaly
    */
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Cached text of toString, built on the first call.
     */
    private transient String value = null;
    public String errId;
    public String ersId;

    /**
    * Constructor
    */
    public ErrorReportStatusHistoryPK()
    {

    }

    /**
    * Constructor
    */
    public ErrorReportStatusHistoryPK (String errId, String ersId)
    {
      this.errId = errId;
      this.ersId = ersId;
    }

    public String getErrId()
    {
      return errId;
    }

    public String getErsId()
    {
      return ersId;
    }

    public void setErrId(String errId)
    {
      this.errId = errId;
    }

    public void setErsId(String ersId)
    {
      this.ersId = ersId;
    }

    /**
    * Computed once from the key fields and cached.
    */
    public int hashCode()
    {
        // The sum starts from Integer.MIN_VALUE and wraps on overflow: if the two field hashes are
        // 1 and 2, the cached result is Integer.MIN_VALUE + 3. Both fields must be non-null when
        // this runs.
        if (_hashCode == Integer.MIN_VALUE)
        {
                _hashCode += errId.hashCode();
                _hashCode += ersId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Deserialization would leave the transient int at 0, which the marker test would take as
        // a cached hash; resetting it forces recomputation from the restored fields.
        _hashCode = Integer.MIN_VALUE;
    }

    /**
    * Test if this instance of PK is equal to another instance of PK.<br>
    * Fields are equal when both are null or both hold equal values.
    *
    * @param obj Other PK instance.
    */
    public boolean equals(Object obj)
    {
            if (! (obj instanceof ErrorReportStatusHistoryPK))
              return false;

            ErrorReportStatusHistoryPK pk = (ErrorReportStatusHistoryPK) obj;
            boolean eq = true;

            if (obj == null) eq = false;
            else
            {
              // Each field matches when both sides are null or both are equal strings; a null on
              // one side against a non-null on the other makes the keys unequal.
              if(errId == null && ((ErrorReportStatusHistoryPK)obj).getErrId() == null)
              {
                      eq = true;
              }
              else if(errId != null && ((ErrorReportStatusHistoryPK) obj).getErrId() != null)
              {
                      eq = eq && errId.equals(pk.errId);
              }
              else
              {
                      eq = false;
              }
              if(ersId == null && ((ErrorReportStatusHistoryPK)obj).getErsId() == null)
              {
                      // both null: keep the result of the errId comparison
              }
              else if(ersId != null && ((ErrorReportStatusHistoryPK) obj).getErsId() != null)
              {
                      eq = eq && ersId.equals(pk.ersId);
              }
              else
              {
                      eq = false;
              }
            }
            return(eq);
    }

    /**
    * To string
    */
    public String toString()
    {
      // Example: errId "7" and ersId "3" give "[.7.3.]".
      if (value == null)
      {
              value = "[";
              value += ".";
              value += errId;
              value += ".";
              value += ersId;
              value += ".";
              value += "]";
      }
      return value;
    }
}
