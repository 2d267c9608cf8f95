/*
 * Primary key for the execution pattern entity, made of an application id and a start date. equals
 * and hashCode both use these two fields. hashCode and toString cache their first result in
 * transient fields, and readObject restores the hash sentinel after deserialization.
 */
package se.melritix.kss.ejb.entity.executionpattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ExecutionPatternPK implements Serializable
{
    static final long serialVersionUID = -6087867968958185414L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; a sum that lands exactly on this value
     * is computed again on each call.
     */
    private transient int _hashCode = Integer.MIN_VALUE;

    private transient String value = null;
    
    public String appId;
    public String startDate;
    
    public ExecutionPatternPK()
    {
        
    }
    
    public ExecutionPatternPK(String appId, String startDate)
    {
        this.appId = appId;
        this.startDate = startDate;
    }
    
    public String getAppId()
    {
        return appId;
    }
    
    public String getStartDate()
    {
        return startDate;
    }
    
    public void setAppId(String appId)
    {
        this.appId = appId;
    }
    
    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }
    
    public int hashCode()
    {
        // Requires both fields to be non-null. The sum starts from the sentinel, so an appId hash
        // of 5 and a startDate hash of 7 give MIN_VALUE + 12, and int overflow wraps silently.
        if( _hashCode == Integer.MIN_VALUE )
        {
            _hashCode += appId.hashCode();
            _hashCode += startDate.hashCode();
        }
        
        return _hashCode;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Transient fields come back as 0 after deserialization; without this reset hashCode would
        // see no sentinel and return 0 without computing.
        _hashCode = Integer.MIN_VALUE;
    }
    
    public boolean equals(Object obj)
    {
        if( !(obj instanceof ExecutionPatternPK) )
        {
            return false;
        }
        
        ExecutionPatternPK pk = (ExecutionPatternPK)obj;
        boolean eq = true;

        if( obj == null )
        {
            eq = false;
        }
        else
        {
            // Two null appIds count as equal and two non-null ones are compared with
            // String.equals; one null and one set makes the keys unequal.
            if (appId == null && ((ExecutionPatternPK)obj).getAppId() == null)
                eq = true;
            else if (appId != null && ((ExecutionPatternPK)obj).getAppId() != null)
                eq = eq && (appId.equals(pk.appId));
            else
                eq = false;

            // Two null startDates keep the appId result; one null and one set do not compare equal.
            if (startDate == null && ((ExecutionPatternPK)obj).getStartDate() == null)
                eq = eq && true;
            else if (startDate != null && ((ExecutionPatternPK)obj).getStartDate() != null)
                eq = eq && (startDate.equals(pk.startDate));
            else
                eq = false;

        }
    
        return eq;
    }
    
    public String toString()
    {
        // Built once and then reused, so appId "A1" and startDate "S1" give "[.A1.S1.]", and a
        // null field prints as null.
        if( value == null ) {
            value = "[." ;

            value += appId + "." ;
            value += startDate + "." ;

            value += "]" ;
         }
        
        return value;
    }
}
