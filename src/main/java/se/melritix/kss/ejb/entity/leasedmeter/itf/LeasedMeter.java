package se.melritix.kss.ejb.entity.leasedmeter.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;

/**
 * Leased Meter remote interface.
 */
public interface LeasedMeter extends EJBObject {
        
    /**
    * Get Identity of the leased meter
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmMeterNo()
        throws java.rmi.RemoteException;
    /**
     * Set Start date
     * @param lmStartDate A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmStartDate(java.lang.String lmStartDate)
        throws java.rmi.RemoteException;
    /**
    * Get Start date
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmStartDate()
        throws java.rmi.RemoteException;
    /**
     * Set This is a unique id for the contact entity
     * @param lmContactId A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmContactId(java.lang.String lmContactId)
        throws java.rmi.RemoteException;
    /**
    * Get This is a unique id for the contact entity
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmContactId()
        throws java.rmi.RemoteException;
    /**
     * Set Role
     * @param lmRoleId A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmRoleId(java.lang.String lmRoleId)
        throws java.rmi.RemoteException;
    /**
    * Get Role
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmRoleId()
        throws java.rmi.RemoteException;
    /**
     * Set End date
     * @param lmEndDate A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmEndDate(java.lang.String lmEndDate)
        throws java.rmi.RemoteException;
    /**
    * Get End date
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmEndDate()
        throws java.rmi.RemoteException;
    /**
     * Set This is a unique id for the installation entity
     * @param lmInstallationId A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmInstallationId(java.lang.String lmInstallationId)
        throws java.rmi.RemoteException;
    /**
    * Get This is a unique id for the installation entity
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmInstallationId()
        throws java.rmi.RemoteException;
    /**
     * Set Network
     * @param lmNetwork A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmNetwork(java.lang.String lmNetwork)
        throws java.rmi.RemoteException;
    /**
    * Get Network
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmNetwork()
        throws java.rmi.RemoteException;
    /**
     * Set Category
     * @param lmCategory A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmCategory(java.lang.String lmCategory)
        throws java.rmi.RemoteException;
    /**
    * Get Category
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmCategory()
        throws java.rmi.RemoteException;
    /**
     * Set New include
     * @param lmNewInclude A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmNewInclude(java.lang.String lmNewInclude)
        throws java.rmi.RemoteException;
    /**
    * Get New include
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmNewInclude()
        throws java.rmi.RemoteException;
    /**
     * Set Is business regulated
     * @param lmRegulated A String
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setLmRegulated(java.lang.String lmRegulated)
        throws java.rmi.RemoteException;
    /**
    * Get Is business regulated
    * @return A String 
    * @throws java.rmi.RemoteException On networking exceptions
    */
    public String getLmRegulated()
        throws java.rmi.RemoteException;
        
    /**
     * Get the data instance from the EJB. Returns a copy of the EJBBean
     * @return a copy of the data belonging to the instance of the EJB
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public LeasedMeterBeanData getData() throws RemoteException;
    

    /**
     * Set the data instance in the EJB. 
     * @param data the data to replace the current data in EJB
     * @throws java.rmi.RemoteException On networking exceptions
     */
    public void setData(LeasedMeterBeanData data) throws RemoteException;
}
