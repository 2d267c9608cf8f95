/*
 * Local, in-JVM view of the same entity with the same accessors as the remote interface but
 * without RemoteException; as with EJB local interfaces in general, arguments and results are
 * passed by reference rather than serialized.
 */
package se.melritix.kss.ejb.entity.executionpattern.itf;

public interface ExecutionPatternLocal extends javax.ejb.EJBLocalObject
{
    public java.lang.String getAppId()
        ;
    /**
     * The restricted flag and the version have no separate getters here, so this value object is
     * the only way to read them through this interface.
     */
    public se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData getData()
        ;
    public java.lang.String getDateId()
        ;
    public java.lang.String getDayId()
        ;
    public java.lang.String getEndDate()
        ;
    public java.lang.String getHourId()
        ;
    public java.lang.String getLastExecuted()
        ;
    public java.lang.String getNextPlannedExecution()
        ;
    public java.lang.String getStartDate()
        ;
    public java.lang.String getWeekId()
        ;
    public void setAppId( java.lang.String _appId )
        ;
    /**
     * Writes all fields in a single call instead of one setter call per field.
     */
    public void setData( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData _data )
        ;
    public void setDateId( java.lang.String _dateId )
        ;
    public void setDayId( java.lang.String _dayId )
        ;
    public void setEndDate( java.lang.String _endDate )
        ;
    public void setHourId( java.lang.String _hourId )
        ;
    public void setLastExecuted( java.lang.String _lastExecuted )
        ;
    public void setNextPlannedExecution( java.lang.String _nextPlannedExecution )
        ;
    public void setStartDate( java.lang.String _startDate )
        ;
    public void setWeekId( java.lang.String _weekId )
        ;
}
