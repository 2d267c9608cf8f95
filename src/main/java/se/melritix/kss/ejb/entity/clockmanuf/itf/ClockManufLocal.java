/*
 * Local view of a manufacturer entity with the same field accessors and whole-record getData and
 * setData as the remote interface, but without RemoteException.
 */
package se.melritix.kss.ejb.entity.clockmanuf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;

public interface ClockManufLocal extends EJBLocalObject {

    /**
     * cmManufCode
     */
    public void setCmManufCode( String inCmManufCode );

    public String getCmManufCode();

    /**
     * cmTypeName
     */
    public void setCmTypeName( String inCmTypeName );

    public String getCmTypeName();

    public ClockManufBeanData getData();

    public void setData( ClockManufBeanData data );

}
