package com.norlelor.wms.ext.psl.service.handling;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * A narrower counterpart of DeliverySiteIntegrationService. It has no errand-based overloads and
 * no post methods for create and update, but it does have regretInstallation, which takes an
 * installation and a customer id.
 */
public interface EDMSDeliverySiteIntegrationService {

    /**
     * Writes that the meter has been changed in the meter system
     * @param changeCaseData - The case data containing meter data
     */
    public void sendMeterChange(InstallationChangeCase changeCaseData);

    /**
     * Resends the meter change of the case to the given systems.
     * @param changeCaseData - The case data containing meter data
     * @param forcedSystemsList - The systems the change is resent to
     */
    public void resendMeterChange(InstallationChangeCase changeCaseData, Collection<String> forcedSystemsList);

    /**
     * Saves or creates a new installation in external system if id is new
     *
     * @param installation The to be saved installation
     */
    public void updateInstallation(InstallationBeanData installation) throws ApplicationException;

    /**
     * Saves or creates a new installation in external system if id is new
     *
     * @param caseData The source case
     */
    public void updateInstallation(BaseCaseData caseData) throws ApplicationException;

    /**
     * Creates a new installation in cis with contract and product
     * Can also change installation
     *
     * @param caseData The source case
     */
    public void createInstallation(BaseCaseData caseData) throws ApplicationException;

    /**
     * Creates an active installation connected to a contract and product in external system
     *
     * @param installation The new installation
     * @param customerId The customer to own the installation
     * @param caseData The source case
     */
    public void createActiveInstallation(InstallationBeanData installation, String customerId, BaseCaseData caseData)
            throws ApplicationException;

    /**
     * Creates an active installation connected to a contract and product in external system
     *
     * @param installation The new installation
     * @param customerId The customer to own the installation
     * @param contractId The id of the contract to attach installation to
     * @param productId The id of the product to attach installation to
     * @param caseData The source case
     */
    public void createActiveInstallation(
            InstallationBeanData installation, String customerId,
            String contractId, String productId,
            BaseCaseData caseData) throws ApplicationException;

    /**
     * Changes fuseclass on a contract in cis.
     *
     * @param customerId - The customer the contract belongs to
     * @param contractId - The contract to change
     * @param serviceId - The delivery site to change
     * @param fuseClass - The fuseclass that we're changing to
     * @param caseData - The case that caused us to change fuse class
     *
     * @throws ApplicationException
     */
    public void changeFuseClass(String customerId, String contractId, String serviceId, String fuseClass,
        BaseCaseData caseData) throws ApplicationException;

    /**
     * Removes a change to fuseclass on a contract in cis.
     *
     * @param customerId - Customer we're changing fuseclass for
     * @param contractId - Contract to change
     * @param deliverySiteId - The delivery site to change
     * @param fuseClass - The fuseclass in caseData
     * @param caseData - The case data for the fuse class change
     *
     * @throws ApplicationException
     */
    public void regretFuseClassChange(String customerId, String contractId,
        String deliverySiteId, String fuseClass, BaseCaseData caseData)
        throws ApplicationException;

    /**
     * Changes grid price area
     *
     * @param customerId - Customer that has the contract
     * @param contractId - Contract to change
     * @param serviceId - The delivery site to change
     * @param gridId - The new grid price area
     * @param caseData - The case that caused the regretion
     * @throws ApplicationException
     */
    public void changeGridPriceArea(String customerId, String contractId,
            String serviceId, String gridId, BaseCaseData caseData)
            throws ApplicationException;

    /**
     * Changes a grid price area property attribute
     *
     * @param customerId - Customer that has the contract
     * @param contractId - Contract to change
     * @param serviceId - The delivery site to change
     * @param priceArea - The price area in caseData
     * @param caseData - The case data for the grid price area change
     *
     * @throws ApplicationException
     */
    public void regretChangeGridPriceArea(String customerId, String contractId,
            String serviceId, String priceArea, BaseCaseData caseData)
            throws ApplicationException;

    /**
     * Adds a check for kss to return a newly generated installation ID based on
     * the prefix configured for the service.
     * If generation of ids are not handled it will simply return a null value
     *
     * @return The new installationId or null if not handled here
     */
    public String generateServiceDeliveryPointId() throws ApplicationException;

    /**
     * Will set the user used to authenticate in the KSS.
     *
     * @param user The user
     */
    public void setUser(String user);

    /**
     * Reverts a previous change to an installation in external system
     *
     * @param caseData The case where prior change was made
     * @throws ApplicationException
     */
    public void regretInstallationUpdate(BaseCaseData caseData) throws ApplicationException;

    /**
     * Reverts a previous change to an installation in external system
     *
     * @param installation The installation to revert
     * @param customerId The customer id this installation is linked to
     * @throws ApplicationException
     */
    public void regretInstallation(InstallationBeanData installation, String customerId) throws ApplicationException;

    /**
     * Saves or creates a new installation in external system if id is new
     *
     * @param installation The installation making the change
     * @param customerId The customer id this installation will be linked to
     * @throws ApplicationException
     */
    public void updateInstallation(InstallationBeanData installation, String customerId) throws ApplicationException;

    /**
     * Saves or creates a new installation in external system if id is new
     *
     * @param installation The installation making the change
     * @param caseData The source case
     * @throws ApplicationException
     */
    public void updateInstallation(InstallationBeanData installation, BaseCaseData caseData) throws ApplicationException;

    /**
     * Sends prior update again
     *
     * @param oldCaseData The case where prior change was made
     * @param recipients recipients the person who wants to resend the change and should be notified.
     * @throws ApplicationException
     */
    public void resendUpdateInstallation(BaseCaseData oldCaseData, Collection<String> recipients) throws ApplicationException;

    
    /**
     * Attempts to re-send the creation
     *
     * @param oldCaseData The case where prior change was made
     * @param recipients recipients the person who wants to resend the change and should be notified.
     * @throws ApplicationException
     */
    public void resendCreateInstallation(BaseCaseData oldCaseData, Collection<String> recipients) throws ApplicationException;

    /**
     * Sends prior update again
     *
     * @param installation a new installation, useful when need to update installation data.
     * @param oldCaseData The case where prior change was made
     * @param recipients the person who wants to resend the change and should be notified.
     * @throws ApplicationException
     */
    public void resendUpdateInstallation(InstallationBeanData installation,
    		BaseCaseData oldCaseData, Collection<String> recipients) throws ApplicationException;

    /**
     *  Requests KSS for the new installation and if installation was not created - throws an exception.
     *
     * @param oldCaseData
     * @throws ApplicationException 
     */
    public void postRegretInstallationUpdate(BaseCaseData oldCaseData) throws ApplicationException;

    /**
     *  Requests KSS for the new (restored) installation and if installation was not created - throws an exception.
     *
     * @param installation
     * @param customerId
     * @throws ApplicationException 
     */

    public void postRegretUpdateInstallation(InstallationBeanData installation,
			String customerId) throws ApplicationException;

    /**
     *  Requests KSS for the new (restored) installation and if installation was not created - throws an exception.
     *
     * @param installation
     * @param caseData
     * @throws ApplicationException 
     */
    public void postRegretUpdateInstallation(InstallationBeanData installation,
			BaseCaseData caseData) throws ApplicationException;

}
