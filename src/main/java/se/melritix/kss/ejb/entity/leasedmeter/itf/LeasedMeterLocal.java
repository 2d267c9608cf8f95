package se.melritix.kss.ejb.entity.leasedmeter.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;

/**
 * Leased Meter LocalInterface.
 * Local Interaface to the Bean.
 */
public interface LeasedMeterLocal extends EJBLocalObject 
{

    /**
     * Get Identity of the leased meter
     * @see LeasedMeterBean#getLmMeterNo
     * @return String the data value stored in the Data Base
     */
    public String getLmMeterNo();
    /**
     * Sets Start date
     * @param lmStartDate String the new data
     * @see LeasedMeterBean#setLmStartDate
     */
    public void setLmStartDate( String lmStartDate );
    /**
     * Get Start date
     * @see LeasedMeterBean#getLmStartDate
     * @return String the data value stored in the Data Base
     */
    public String getLmStartDate();
    /**
     * Sets This is a unique id for the contact entity
     * @param lmContactId String the new data
     * @see LeasedMeterBean#setLmContactId
     */
    public void setLmContactId( String lmContactId );
    /**
     * Get This is a unique id for the contact entity
     * @see LeasedMeterBean#getLmContactId
     * @return String the data value stored in the Data Base
     */
    public String getLmContactId();
    /**
     * Sets Role
     * @param lmRoleId String the new data
     * @see LeasedMeterBean#setLmRoleId
     */
    public void setLmRoleId( String lmRoleId );
    /**
     * Get Role
     * @see LeasedMeterBean#getLmRoleId
     * @return String the data value stored in the Data Base
     */
    public String getLmRoleId();
    /**
     * Sets End date
     * @param lmEndDate String the new data
     * @see LeasedMeterBean#setLmEndDate
     */
    public void setLmEndDate( String lmEndDate );
    /**
     * Get End date
     * @see LeasedMeterBean#getLmEndDate
     * @return String the data value stored in the Data Base
     */
    public String getLmEndDate();
    /**
     * Sets This is a unique id for the installation entity
     * @param lmInstallationId String the new data
     * @see LeasedMeterBean#setLmInstallationId
     */
    public void setLmInstallationId( String lmInstallationId );
    /**
     * Get This is a unique id for the installation entity
     * @see LeasedMeterBean#getLmInstallationId
     * @return String the data value stored in the Data Base
     */
    public String getLmInstallationId();
    /**
     * Sets Network
     * @param lmNetwork String the new data
     * @see LeasedMeterBean#setLmNetwork
     */
    public void setLmNetwork( String lmNetwork );
    /**
     * Get Network
     * @see LeasedMeterBean#getLmNetwork
     * @return String the data value stored in the Data Base
     */
    public String getLmNetwork();
    /**
     * Sets Category
     * @param lmCategory String the new data
     * @see LeasedMeterBean#setLmCategory
     */
    public void setLmCategory( String lmCategory );
    /**
     * Get Category
     * @see LeasedMeterBean#getLmCategory
     * @return String the data value stored in the Data Base
     */
    public String getLmCategory();
    /**
     * Sets New include
     * @param lmNewInclude String the new data
     * @see LeasedMeterBean#setLmNewInclude
     */
    public void setLmNewInclude( String lmNewInclude );
    /**
     * Get New include
     * @see LeasedMeterBean#getLmNewInclude
     * @return String the data value stored in the Data Base
     */
    public String getLmNewInclude();
    /**
     * Sets Is business regulated
     * @param lmRegulated String the new data
     * @see LeasedMeterBean#setLmRegulated
     */
    public void setLmRegulated( String lmRegulated );
    /**
     * Get Is business regulated
     * @see LeasedMeterBean#getLmRegulated
     * @return String the data value stored in the Data Base
     */
    public String getLmRegulated();
    
    /**
     * Get the data instance from the EJB. Returns a copy of the EJBBean
     * @return a copy of the data belonging to the instance of the EJB
     */
    public LeasedMeterBeanData getData();
    

    /**
     * Set the data instance in the EJB. 
     * @param data the data to replace the current data in EJB
     */
    public void setData(LeasedMeterBeanData data);
}
