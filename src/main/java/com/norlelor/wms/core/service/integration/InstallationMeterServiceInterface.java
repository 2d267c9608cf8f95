package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Interface for the methods handling meters on installations (delivery sites) in the host system.
 * Meters are returned as CompositeMeter, which joins meter, installation and customer, since there
 * is no plain meter format. It also covers the case steps for changing, adding and removing
 * meters, together with their post, rollback and resend variants. Methods taking
 * InstallationChangeCase and methods taking ErrandInfo are parallel entry points for the same
 * operations.
 */
@Local
public interface InstallationMeterServiceInterface {
    
    /**
     * Fetches the ConMeAsInstr for specified installation (deliverysite) in the format used as ConMeAsInstr 
     * is the interconnection between Meter, installation and customer. So there is no simple meter format 
     * but a composite one.
     * 
     * @param installationId the id of the installation.
     * @param deviceNo used to fetch a specific device, optional if null or not assigned then gets all devices.
     * @param date 
     * 
     * @return ConMeAsInstr[]
     */
    public List<CompositeMeter> getInstMeters(String installationId, String deviceNo, String date) throws ApplicationException;
    
    /**
     * Fetches the ConMeAsInstr for specified installation (deliverysite) in the format used as ConMeAsInstr 
     * is the interconnection between Meter, installation and customer. So there is no simple meter format 
     * but a composite one.
     * 
     * @param installationId the id of the installation.
     * @param deviceNo optional if null or not assigned then gets the latest device.
     * @param date 
     * 
     * @return ConMeAsInstr[]
     */
    public CompositeMeter getInstMeter(String installationId, String deviceNo, String date) throws ApplicationException;
    
    /**
     * Fetched the latest installation meters (deliverysite) in the format used as ConMeAsInstr
     * is the interconnection between Meter, installation and customer. So there is no simple meter format 
     * but a composite one.
     * 
     * @param installationId the if of the installation.
     * @return ConMeAsInstr[]
     */
    public List<? extends Meter> getLatestInstMeters(String installationId) throws ApplicationException;
    
    /**
     * Returns a composite meter using the specified installation and meter.
     * 
     * @param installationId the if of the installation.
     * @param meterNo the number of the meter
     * @return Composite meter.
     */
    public CompositeMeter getLatestInstMeter(String installationId, String meterNo) throws ApplicationException;

    /**
     * Returns a composite meter using the specified installation and meter.
     * This method will be used to fetch free meters so if the meter is used by any delivery site
     * null will be returned.
     * Validates that the meter number is valid.
     * 
     * @param meterNo
     *            the number of the meter
     * @return Composite meter if no installation is attached to this meter otherwise null.
     */
    public CompositeMeter getInstMeterByMeterNo(String meterNo) throws ApplicationException;
    
    /**
     * Returns the composite meters which have the form meterNo, meterNo-1, meterNo-2, meterNo-3, ...
     * Usefull to use in the AddMeterCase where the busineess likes to use overcomplex function-meter enumeration. 
     * @param meterNo
     * @return List of composite meters.
     * @throws ApplicationException if the operation fails.
     */
    public List<CompositeMeter> getInstMetersByMeterNo(String meterNo) throws ApplicationException;

    /**
     * Activate A Meter to be included in Meter Value Collection.
     * 
     * @param caseData contains installation and meters
     */
    public void activateMeterValueCollection(BaseCaseData caseData) throws ApplicationException;

    /**
     * Saves specified old to specified new meter in the same case.
     *
     * @param caseData
     *             The change meter information.        
     * @throws ApplicationException
     */
    public void changeMeters(InstallationChangeCase caseData) throws ApplicationException;

    /**
     * Saves specified old to specified new meter in the same case.
     * @param caseData
     *            errand and data.
     * @throws ApplicationException
     */
    public void changeMeters(ErrandInfo caseData) throws ApplicationException;
    
    /**
     * Post saves specified old to specified new meter in the same case.
     *
     * @param caseData
     *             The change meter information.        
     * @throws ApplicationException
     */
    public void postChangeMeters(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Saves all specified old meters with status O in the same case.
     * 
     * @param caseData
     *            errand and oldmeter data.
     * @throws ApplicationException
     */
    public void removeMeters(InstallationChangeCase caseData) throws ApplicationException;

    /**
     * Saves all specified old meters with status O in the same case.
     * @param caseData
     *            contains errand and old meter data.
     * @throws ApplicationException
     */
    public void removeMeters(ErrandInfo caseData) throws ApplicationException;
    /**
     * Saves all specified new meters with status N in the same case.
     * @param caseData 
     *            errand and newmeter data
     * @throws ApplicationException
     */
    public void addMeters(InstallationChangeCase caseData) throws ApplicationException;

    /**
     * Saves all specified new meters with status N in the same case.
     * @param caseData 
     *            errand and newmeter data
     * @throws ApplicationException
     */
    public void addMeters(ErrandInfo caseData) throws ApplicationException;

    /**
     * Saves all specified new meters with status N in the same case.
     * @param caseData 
     *            errand and newmeter data
     * @throws ApplicationException
     */
    public void postAddMeters(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Changes function for specified meters in the same case.
     *
     * @param caseData The change meter function information.
     * @param meterInfo The old and new meters with function changes.
     * @throws ApplicationException
     */
    public void changeMeterFunction(InstallationChangeCase caseData, CaseMeterInfoData meterInfo) throws ApplicationException;

    
   /**
     * Rollbacks change meter operation.
     * @param caseData Change meter case data.
     * @throws ApplicationException In case of error.
     */
    public void rollbackMeterChange(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Rollbacks change meter function.
     * 
     * @param caseData Change meter case data.
     * @throws ApplicationException In case of error.
     */
    public void rollbackMeterFunctionChange(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Rollbacks add meter.
     * 
     * @param caseData Change meter case data.
     * @throws ApplicationException In case of error.
     */
    public void rollbackAddMeter(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Rollbacks remove meter.
     * 
     * @param caseData Change meter case data.
     * @throws ApplicationException In case of error.
     */
    public void rollbackRemoveMeter(InstallationChangeCase caseData) throws ApplicationException;
    
    /**
     * Resends a change meters.
     * @param caseData 
     * @param targets
     * @throws ApplicationException
     */
    public void resendChangeMeters(InstallationChangeCase caseData, Collection<String> targets) throws ApplicationException;

    /**
     * Resends a post change meters.
     * @param caseData 
     * @param targets
     * @throws ApplicationException
     */
    public void resendPostChangeMeters(InstallationChangeCase caseData, Collection<String> targets) throws ApplicationException;

    /**
     * Resends an add meters.
     * @param caseData 
     * @param targets
     * @throws ApplicationException
     */
    public void resendAddMeters(InstallationChangeCase caseData, Collection<String> targets) throws ApplicationException;

    /**
     * Resends a post add meters.
     * @param caseData 
     * @param targets
     * @throws ApplicationException
     */
    public void resendPostAddMeters(InstallationChangeCase caseData, Collection<String> targets) throws ApplicationException;
    
    /**
     * Changes the function of a meter.
     *
     * @param caseData Change meter function case.
     * @throws ApplicationException If the operation fails.
     */
    public void changeMeterFunction(ErrandInfo caseData) throws ApplicationException;

    /**
     * Pairs a changed item with its original, so receivers can match the two.
     *
     * @param originalData The original item.
     * @param changedData The changed item.
     */
    public void linkItems(ChangeItemData originalData, ChangeItemData changedData);
}
