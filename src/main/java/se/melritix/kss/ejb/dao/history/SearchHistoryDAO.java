package se.melritix.kss.ejb.dao.history;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeChangeHistoryVO;

/**
 * <p>Interface for DAOs that search the history tables.
 */
public interface SearchHistoryDAO {

    /**
     * <p>This method is used to read the history of a customer.
     */
    public Collection searchCustomerHistory(CustomerBeanData data, Connection connection) throws DAOException;


    /**
     * <p>This method is used to read the changes history of an installation.
     */
  
    public Collection searchInstallationChangesHistory(InstallationBeanData data, Connection connection) throws DAOException;

    /**
     * <p>This method is used to search for customer's changes history.
     */

    public HashMap searchCustomerChangesHistory(CustomerBeanData data, Connection connection) throws DAOException;

    
    /**
     * <p>This method is used to search for installation's actor's changes history.
     */
    
    
     public Collection searchActorChangesHistory(InstallationBeanData data, Connection connection) throws DAOException ;

     
    /**
     * <p>This method is used to search for meter's changes history.
     */

    public Collection searchMeterChangesHistory(MeterBeanData data, Connection connection) throws DAOException;
    
    
     /**
     *<p>This method is used to search a collection of cases that have been created for a given
	* case type and installation.</p>
     */

    public Collection searchCaseHistoryByInstallation(InstallationBeanData installationBean, CaseBeanData caseBean, Connection connection) throws DAOException, ParameterException;
    
    
    /**
     * Searches the cases created for a given case type and customer; like the installation
     * variant, it can also fail with a ParameterException.
     */
    public Collection searchCaseHistoryByCustomer(CustomerBeanData customerBean, CaseBeanData caseBean, Connection connection) throws DAOException, ParameterException;
	
    /**
     *<p>This method is used to search the change history of current transformer.</p>
     */
    public Collection searchCurrentTransfChangesHistory(CurrentTransfBeanData currentTransfBean, Connection connection) throws DAOException;


    /**
     *<p>This method is used to search the history of components of a current transformer.</p>
     */

    public Collection searchCurrentTransfHistory(CurrentTransfBeanData currentTransfBean, Connection connection) throws DAOException;

        /**
     *<p>This method is used to search the change history of voltage transformer.</p>
     */

    public Collection searchVoltageTransfChangesHistory(VoltageTransfBeanData voltageTransfBean, Connection connection) throws DAOException;

    /**
     *<p>This method is used to search the history of components of a voltage transformer.</p>
     */

    public Collection searchVoltageTransfHistory(VoltageTransfBeanData voltageTransfBean, Connection connection) throws DAOException;


    /**
     * <p>This method is used to search the history of changes of clock.
     */

    public Collection searchClockChangesHistory(ClockBeanData clockBean, Connection connection) throws DAOException;

    /**
     * <p>This method is used to search the history of changes of terminal.
     */

    public Collection searchTerminalChangesHistory(TerminalBeanData terminalBean, Connection connection) throws DAOException;



    /**
     * <p>This method is used to search the change history of a meter.
     */
    public Collection searchMeterHistory(MeterBeanData meterBean, Connection connection) throws DAOException;       
    
    
    /**
     * <p>This method is used to search the change history of an installation's measurands.
     */

    public Collection searchInstMeterHistory(InstMeterBeanData instMeterBean, Connection connection) throws DAOException, ParameterException;

    
    
        /**
     * <p>This method is used to search the change history of the tariffs agreed upon with the customer.</p>
     */

    public Collection searchInstTariffHistory(InstTariffBeanData instTariffBean, Connection connection) throws DAOException, ParameterException;
    
       
        /**
         * Returns the installation's change history as one composite value object rather than a
         * collection.
         */
        public CompositeChangeHistoryVO searchInstallationChangesHistoryForEdiel(InstallationBeanData data, Connection connection) throws DAOException;


}
