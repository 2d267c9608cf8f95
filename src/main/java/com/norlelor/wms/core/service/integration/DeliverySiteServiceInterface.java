package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Interface for the methods handling the integration delivery site.
 */
@Local
public interface DeliverySiteServiceInterface {  
    
    /**
     * Sends a meter change to the host system.
     * 
     * @param caseData with the new and old meters and installation.
     */
    public void sendMeterChange(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Stores the specified updated installation in the host system.
     * 
     * @param installation
     *            The updated installation.
     * @throws ApplicationException
     *             if storing the specified installation fails.
     */
    public void updateInstallation(InstallationBeanData installation) throws ApplicationException;
    
    /**
     * The installation is stored in the host system.
     *
     * @param caseData with the installation
     */
    public void updateInstallation(BaseCaseData caseData) throws ApplicationException;

    /**
     * Stores the specified updated installation in the host system.
     * 
     * @param installation
     *            The updated installation.
     * @param reason
     *            Reason of the installation update.
     * @throws ApplicationException
     *             if storing the specified installation fails.
     */
    public void updateInstallation(InstallationBeanData installation, String reason) throws ApplicationException;

    /**
     * Sends the installation data found in the case.
     * 
     * @param installation The installation with the updated data.
     * @param caseData Dates and reason for the update.
     * @throws ApplicationException
     *             for any validation problems and problems with the integration.
     */
    public void updateInstallation(InstallationBeanData installation, BaseCaseData caseData)
        throws ApplicationException;

    /**
     * Regrets an installation update.
     * 
     * @param caseData The case used to regret the installation update.
     * @throws ApplicationException If the operation fails.
     */
    public void regretInstallationUpdate(BaseCaseData caseData) throws ApplicationException;

    /**
     * Regrets an installation update.
     * 
     * @param caseData The errand used to regret the installation update.
     * @throws ApplicationException If the operation fails.
     */
    public void regretInstallationUpdate(ErrandInfo caseData) throws ApplicationException;

    /**
     * 
     * @param activeInstallation The creates an installation into the utility system.
     * @param reason reason
     * @throws ApplicationException 
     *             if saving the installation failed.
     */
     public void createActiveInstallation(InstallationBeanData activeInstallation, 
     		String reason) throws ApplicationException;
     
     /**
      * Create an installation into the host system.
      *
      * @param activeInstallation The installation to create.
      * @param reason Reason of the creation.
      * @param caseData Needed data for the creation.
      * @throws ApplicationException
      */
     public void createActiveInstallation(InstallationBeanData activeInstallation, 
    		 String reason, BaseCaseData caseData) throws ApplicationException;

     /**
      * Creates an installation in the host system in an active status.
      *
      * @param activeInstallation The installation to create.
      * @param reason Reason of the creation.
      * @param insAdditional The additional delivery site info data.
      * @param connConsumerId The connected consumer id.
      * @throws ApplicationException If the operation fails.
      */
     public void createActiveInstallation(InstallationBeanData activeInstallation, 
    		 String reason, String insAdditional, String connConsumerId) throws ApplicationException;
    
    /**
     * Sends a msg to the host system to indicate that the fuse class on a installation has changed.
     * @param installationId The id of the installation which fuse class has changed.
     * @param startDate When the new fuse class is activated.
     * @param newFuseClass The new fuse class.
     * @param reason A description of what has caused the fuse class change.
     * @throws ApplicationException If the operation fails.
     */
    public void changeFuseClass(String installationId, String startDate, String newFuseClass, String reason) throws ApplicationException;

    /**
     * Regrets a fuse class change made through changeFuseClass(String, String, String, String).
     * The installationId, startDate, fuseClass and reason should match the values of that change
     * so the host system can identify it. This variant takes no case data. The overload with
     * BaseCaseData is its case-aware counterpart. Throws ApplicationException if the operation
     * fails.
     */
    public void regretFuseClassChange(String installationId, String startDate, String fuseClass, String reason) throws ApplicationException;
    
    /**
     * Changes the grid price area for a specified installation. 
     * Use {@link #regretChangeGridPriceArea(String, String, String, String) regretChangeGridPriceArea()} to rollback a grid price area change for 
     * a specified installation.
     * @param installationId The id of the installation.
     * @param startDate The start date of the change.
     * @param gridPriceAreaId The id of the grid price area.
     * @param changeDate reason
     * @throws ApplicationException If the operation fails.
     */
    public void changeGridPriceArea(String installationId, String startDate, String gridPriceAreaId, String changeDate) throws ApplicationException;
    
    /**
     * Changes the grid price area for a specified installation, in the context of the given case.
     * The parameters are the same as in the overload without case data, including the changeDate
     * parameter documented there as reason. Use regretChangeGridPriceArea with the same values and
     * case to roll it back. Throws ApplicationException if the operation fails.
     */
    public void changeGridPriceArea(String installationId, String startDate, String gridPriceAreaId, String changeDate, BaseCaseData baseCaseData) throws ApplicationException;
    
    /**
     * Removes the latest grid price area change for a specified installation. 
     * Restitutes the previous grid price area the  specified installation was set to.
     * @param installationId The id of the installation.
     * @param startDate The start date of the change.
     * @param gridPriceAreaId The id of the grid price area.
     * @param changeDate reason
     * @throws ApplicationException If the operation fails.
     */    
    public void regretChangeGridPriceArea(String installationId, String startDate, String gridPriceAreaId, String changeDate) throws ApplicationException;
    
    /**
     * Removes a grid price area change for a specified installation, in the context of the given
     * case. The installationId, startDate, gridPriceAreaId and changeDate should match those given
     * to changeGridPriceArea for the change being regretted. This is the case-aware counterpart of
     * the four-argument overload. Throws ApplicationException if the operation fails.
     */
    public void regretChangeGridPriceArea(String installationId, String startDate, String gridPriceAreaId, String changeDate, BaseCaseData baseCaseData) throws ApplicationException;

    /**
     * Regrets a fuse class change.
     * 
     * @param installationId The installation id as specified by the change.
     * @param startDate The start date as specified by the change.
     * @param fuseClass The new meter fuse class.
     * @param reason reason
     * @param baseCaeData cadedata
     * @throws ApplicationException
     */
    public void regretFuseClassChange(String installationId, String startDate, 
    		String fuseClass, String reason, BaseCaseData baseCaeData) throws ApplicationException;

    /**
     * Changes the fuse class in the host system.
     * Regrets the fuse class change compared to a regret for a case where changes can be run in the correct order.
     * 
     * @param installationId The installation id as specified by the change.
     * @param startDate The start date as specified by the change.
     * @param fuseClass The new meter fuse class.
     * @param reason reason
     * @param baseCaeData cadedata
     * @throws ApplicationException
     */
    public void changeFuseClass(String installationId, String startDate, 
    		String fuseClass, String reason, BaseCaseData baseCaeData) throws ApplicationException;
    
    /**
     * Creates an installation in the host system in an inactive status.
     * The creation can fail if the address this installation has already is used 
     * in another, active, installation registered at the host system.
     * 
     * @param installation The installation to create.
     * @throws ApplicationException If the operation fails.
     */
    public void createInstallation(BaseCaseData installation) throws ApplicationException;

    /**
     * Creates an installation in the host system.
     * 
     * @param caseData The errand containing the installation to create.
     * @throws ApplicationException If the operation fails.
     */
    public void createInstallation(ErrandInfo caseData) throws ApplicationException;

    /**
     * Resends a create installation.
     * @param errand
     * @param targets
     */
    public void resendCreateInstallation(BaseCaseData errand, Collection<String> targets) throws ApplicationException;
    
    /**
     * Resends an update installation.
     * @param errand
     * @param targets
     */
    public void resendUpdateInstallation(BaseCaseData errand, Collection<String> targets) throws ApplicationException;


    /**
     * Resends an update installation.
     * @param installation
     * @param currentCase
     * @param targets
     * @throws ApplicationException
     */
    public void resendUpdateInstallation(InstallationBeanData installation, BaseCaseData currentCase, Collection<String> targets) throws ApplicationException;

    /**
     *  Sends postUpdate event for an installation.
     *  
     *  @param caseData Case containing the related installation
     *  @throws ApplicationException In case of data consistency error this exception will be 
     *          			     thrown. 
     */
    public void postUpdateInstallation(BaseCaseData caseData) throws ApplicationException;
    
    /**
     * Sends the post step for an installation creation held in the given case. It is the creation
     * counterpart of postUpdateInstallation(BaseCaseData), which sends postUpdate for an
     * installation. Throws ApplicationException if the operation fails.
     */
    public void postCreateInstallation(BaseCaseData caseData) throws ApplicationException;
    
    /**
     * Resends the post step of an installation creation for the given case. Only the systems named
     * in targets are sent to, in the same way as the other resend methods in this interface that
     * take a targets collection. Throws ApplicationException if the operation fails.
     */
    public void postResendCreateInstallation(BaseCaseData caseData, Collection<String> targets) throws ApplicationException;
    
    /**
     * Creates a service delivery point in SAP.
     * 
     * @param caseData
     *            Case.
     * @throws ApplicationException
     *             in case of failure.
     */
    public void createServiceDeliveryPoint(ErrandInfo caseData) throws ApplicationException;
    
    /**
     * Notifies SAP about the new active installation created with pending activation.
     *
     * @param activeInstallation The installation to create.
     * @param reason Reason of the creation.
     * @param customerId customer id
     * @param contractId contract id
     * @param caseData Needed data for the creation.
     * @throws ApplicationException
     */
    public void postCreateActiveInstallation(InstallationBeanData activeInstallation, String reason, String customerId,
            String contractId, BaseCaseData caseData) throws ApplicationException;
    
    /**
     * Notifies SAP about the changes required for delivery site with pending activation.
     *
     * @param installation The installation with the updated data.
     * @param reason
     * @throws ApplicationException
     */
    public void postUpdateInstallation(InstallationBeanData installation, String reason) throws ApplicationException;

    /**
     * Notifies SAP about the changes required for delivery site with pending activation.
     *
     * @param installation The installation with the updated data.
     * @param caseData Dates and reason for the update.
     * @throws ApplicationException
     */
    public void postUpdateInstallation(InstallationBeanData installation, BaseCaseData caseData)
        throws ApplicationException;
    
    /**
     * Resends the post update of an installation.
     * @param caseData 
     * @param targets
     * @throws ApplicationException
     */
    public void resendPostUpdateInstallation(BaseCaseData caseData, Collection<String> targets) throws ApplicationException;
    
    /**
     * Resends a post update installation.
     * @param installation
     * @param caseData
     * @param targets
     * @throws ApplicationException
     */
    public void postResendUpdateInstallation(InstallationBeanData installation, BaseCaseData caseData, Collection<String> targets)
        throws ApplicationException;
    /**
     * Resends a post update installation.
     * @param caseData 
     * @param targets
     * @throws ApplicationException
     */
    public void postResendUpdateInstallation(BaseCaseData caseData, Collection<String> targets)
        throws ApplicationException;
    
    /**
     * Undoes changes done for this delivery site and how where made as pending activation.  
     * Regrets the update compared to a regret for a case where changes can be run in the correct order.
     *
     * @param caseData The case causing the changes.
     * @throws ApplicationException if the operation fails.
     */
    public void postRegretInstallationUpdate(BaseCaseData caseData) throws ApplicationException;

    /**
     * Regrets an installation update.
     *
     * @param newInstallation The updated delivery site.
     * @param caseData userId
     * @throws ApplicationException If the operation fails.
     */
    public void postRegretUpdateInstallation(InstallationBeanData newInstallation, BaseCaseData caseData)
        throws ApplicationException;

    /**
     * Regrets an installation update for the case with the given id.
     *
     * @param newInstallation The updated delivery site.
     * @param caseId The id of the case causing the changes.
     * @throws ApplicationException If the operation fails.
     */
    public void postRegretUpdateInstallation(InstallationBeanData newInstallation, String caseId)
        throws ApplicationException;
    
    /**
     * Generates a marketplace wide unique delivery site id.
     * 
     * @return the generated delivery site id.
     * @throws ApplicationException If the operation fails.
     */
    public String generateServiceDeliveryPointId() throws ApplicationException;
    
    /**
     * Updates delivery site's ordered power attribute.
     *
     * @param caseData The case containing the updated attribute.
     * @throws ApplicationException If the operation fails.
     */
    public void updateOrderedPower(ErrandInfo caseData) throws ApplicationException;
    
    /**
     * Updates an installation with the specified delivery site ids.
     *
     * @param caseData The case containing the installation and delivery site ids.
     * @param deliverySiteIds delivery site ids
     * @throws ApplicationException If the operation fails.
     */
    public void updateInstallation(ErrandInfo caseData, Collection<String> deliverySiteIds) throws ApplicationException;

    /**
     * Loads the specified delivery site as a service delivery point. The delivery site is NOT 'simple loaded' but loaded with full data.
     * @param deliverySiteId The delivery site id to load.
     * @return the loaded delivery site as a service delivery point.
     * @throws ApplicationException If the operation fails.
     */
    public ServiceDeliveryPoint loadDeliverySite(String deliverySiteId) throws ApplicationException;

    /**
     * Loads the specified delivery site as a service delivery point. The delivery site is loaded with limited data.
     * @param deliverySiteId The delivery site id to load.
     * @return the loaded delivery site as a service delivery point.
     * @throws ApplicationException If the operation fails.
     */
    public ServiceDeliveryPoint loadSimpleDeliverySite(String deliverySiteId) throws ApplicationException;

    /**
     * Creates a installation in the host system in an active status..
     * Instead of validating the that no other active delivery site exists on the specified address the invoice address is used
     * to create an address record without validation.
     * 
     * @param activeInstallation The installation to create.
     * @param reason Reason of the creation.
     * @param insAdditional The additional delivery site info data.
     * @param caseData Needed data for the creation.
     * @throws ApplicationException If the operation fails.
     */
    public void createActiveInstallation(InstallationBeanData activeInstallation, String reason, String insAdditional, String connConsumerId, BaseCaseData caseData) throws ApplicationException;
}
