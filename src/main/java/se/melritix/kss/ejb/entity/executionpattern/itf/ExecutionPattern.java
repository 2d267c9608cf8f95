/*
 * Remote client view of the execution pattern entity: a getter and a setter for each string field,
 * plus getData and setData, which move all the fields at once as an ExecutionPatternBeanData.
 * Every method may throw RemoteException, as remote EJB calls require.
 */
package se.melritix.kss.ejb.entity.executionpattern.itf;

public interface ExecutionPattern extends javax.ejb.EJBObject
{
    public java.lang.String getAppId()
        throws java.rmi.RemoteException;
    /**
     * The restricted flag and the version have no separate accessors here, so they can be reached
     * only through this value object and setData.
     */
    public se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData getData()
        throws java.rmi.RemoteException;
    public java.lang.String getDateId()
        throws java.rmi.RemoteException;
    public java.lang.String getDayId()
        throws java.rmi.RemoteException;
    public java.lang.String getEndDate()
        throws java.rmi.RemoteException;
    public java.lang.String getHourId()
        throws java.rmi.RemoteException;
    public java.lang.String getLastExecuted()
        throws java.rmi.RemoteException;
    public java.lang.String getNextPlannedExecution()
        throws java.rmi.RemoteException;
    public java.lang.String getStartDate()
        throws java.rmi.RemoteException;
    public java.lang.String getWeekId()
        throws java.rmi.RemoteException;
    public void setAppId( java.lang.String _appId )
        throws java.rmi.RemoteException;
    /**
     * A single remote call here takes the place of one setter call per field.
     */
    public void setData( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData _data )
        throws java.rmi.RemoteException;
    public void setDateId( java.lang.String _dateId )
        throws java.rmi.RemoteException;
    public void setDayId( java.lang.String _dayId )
        throws java.rmi.RemoteException;
    public void setEndDate( java.lang.String _endDate )
        throws java.rmi.RemoteException;
    public void setHourId( java.lang.String _hourId )
        throws java.rmi.RemoteException;
    public void setLastExecuted( java.lang.String _lastExecuted )
        throws java.rmi.RemoteException;
    public void setNextPlannedExecution( java.lang.String _nextPlannedExecution )
        throws java.rmi.RemoteException;
    public void setStartDate( java.lang.String _startDate )
        throws java.rmi.RemoteException;
    public void setWeekId( java.lang.String _weekId )
        throws java.rmi.RemoteException;
}
