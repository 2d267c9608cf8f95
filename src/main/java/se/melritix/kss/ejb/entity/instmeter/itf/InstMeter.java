package se.melritix.kss.ejb.entity.instmeter.itf;

/**
 * This is the InstMeterBean remote interface.
 */
public interface InstMeter extends javax.ejb.EJBObject {
    /**
     * Changes this InstMeter.
     */
    public se.melritix.kss.ejb.entity.instmeter.InstMeterPK changeInstMeter(
        se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData instMeterBeanData)
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData getData()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public void setData(
        se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData data)
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public String getImConcessionArea()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public void setImConcessionArea(
            String cimConcessionArea)
            throws java.rmi.RemoteException;
	
    /**
     * @exception java.rmi.RemoteException
     */
    public String getImMeterNo()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public String getImInstAddress()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public void setImInstAddress(
            String cimInstAddress)
            throws java.rmi.RemoteException;
	
    /**
     * @exception java.rmi.RemoteException
     */
    public String getImStartDate()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public String getImEndDate()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public void setImEndDate(
            String cimEndDate)
            throws java.rmi.RemoteException;
	
    /**
     * @exception java.rmi.RemoteException
     */
    public String getImInstallationId()
        throws java.rmi.RemoteException;

    /**
     * @exception java.rmi.RemoteException
     */
    public String getImNetwork()
        throws java.rmi.RemoteException;

}
