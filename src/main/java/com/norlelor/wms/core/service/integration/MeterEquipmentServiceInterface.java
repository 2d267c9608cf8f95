package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.equipment.Equipment;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

/**
 * Interface for the services handling equipment related to meters.
 * 
 * 
 */
@Local
public interface MeterEquipmentServiceInterface {
	
	/**
     * Connects the meter equipment to the meters.
     * Replaces the {@link #rollBackMeterEquipment(InstallationChangeCase)}.
	 * @param caseData case data
	 * @throws ApplicationException If the operation fails.
	 */
	public void connectMeterEquipment(InstallationChangeCase caseData) throws ApplicationException;

    /**
     * Gets equipment attached to a specified delivery site and meter which are delivered on a specific date.
     *
     * @param deliverySiteId The id of the delivery site.
     * @param deviceNo The id of the meter.
     * @param date The date.
     * @return The equipment attached to a specified delivery site and meter which are delivered on a specific date.
     * @throws ApplicationException If the operation fails 
     */
    public CompositeMeter getEquipmentForMeter(String deliverySiteId, String deviceNo, String date)
            throws ApplicationException;
    
	/**
	 * Reserves one or several transformers.
	 * 
	 * @param caseData case data
	 * @param equipment List of equipment that is reserved.
	 * @throws ApplicationException If the operation fails.
	 */
	public void reserveMeterEquipment(BaseCaseData caseData, List<Equipment> equipment) throws ApplicationException;

	/**
	 * Sends an rollback of the connect equipment information.
	 * 
	 * @param caseData case data
	 * @throws ApplicationException If the operation fails.
     * @deprecated Replaced by {@link #connectMeterEquipment(InstallationChangeCase)}.
	 */
	public void rollBackMeterEquipment(InstallationChangeCase caseData) throws ApplicationException;
	
	/**
	 * Finds transformers that match the search attributes in the provided transformer object.
	 * 
	 * @param transformerAttributeObject Contains the transformers search data.
	 * @return Found transformers.
	 * @throws ApplicationException If the operation fails.
     * @deprecated Use the {@link EquipmentStorageServiceInterface} methods.
	 */
	public List<CompositeCurrentTransfVO> findCurrentTransformer(CompositeCurrentTransfVO transformerAttributeObject) throws ApplicationException;
    
    /**
     * Finds transformers that match the search attributes in the provided
     * transformer object.
     *
     * @param transformerAttributeObject Contains the transformers search data.
     * @return Found transformers.
     * @throws ApplicationException If the operation fails.
     * @deprecated Use the {@link EquipmentStorageServiceInterface} methods.
     */
    public List<CompositeVoltageTransfVO> findVoltageTransformer(CompositeVoltageTransfVO transformerAttributeObject) throws ApplicationException;

    /**
     * Updates a current transformer.
     *
     * @param transformer Current transformer to update.
     * @return The updated transformer.
     * @throws ApplicationException If the operation fails.
     * @deprecated Use the {@link EquipmentStorageServiceInterface} methods.
     */
    public CompositeCurrentTransfVO updateCurrentTransformer(CompositeCurrentTransfVO transformer) throws ApplicationException;

    /**
     * Updates a voltage transformer.
     *
     * @param transformer Voltage transformer to update.
     * @return The updated transformer.
     * @throws ApplicationException If the operation fails.
     * @deprecated Use the {@link EquipmentStorageServiceInterface} methods.
     */
    public CompositeVoltageTransfVO updateVoltageTransformer(CompositeVoltageTransfVO transformer) throws ApplicationException;

	/**
	 * Try to activate changes in the utility system.
	 * @param caseData data.
	 * @throws ApplicationException If the operation fails.
	 */
	public void activateEquipmentChanges(ErrandInfo caseData) throws ApplicationException;

	/**
	 * Gets equipment attached to a specified delivery site which are delivered on a specific date.
	 * 
	 * @param deliverySiteId The id of the delivery site.
	 * @param customerId The id of the customer.
	 * @param date The date.
	 * @return The equipment attached to a specified delivery site which are delivered on a specific date.
	 * @throws ApplicationException If the operation fails.
     * @deprecated Use {@link #getEquipmentForInstallation(String,String)}.
	 */
	public CompositeMeter getEquipmentForInstallation(String deliverySiteId, String customerId, String date) throws ApplicationException;
	
    /**
     * Gets equipment attached to a specified delivery site which are delivered on a specific date.
     *
     * @param deliverySiteId The id of the delivery site.
     * @param date The date.
     * @return The equipment attached to a specified delivery site which are delivered on a specific date.
     * @throws ApplicationException If the operation fails.
     */
    public Collection<DeviceAsset> getEquipmentForInstallation(String deliverySiteId, String date) 
    throws ApplicationException;

    /**
     * Gets equipment attached to a specified meter which are delivered on a specific date.
     *
     * @param meterId The id of the meter.
     * @param date The date.
     * @return The equipment attached to the specified meter which are delivered on a specific date.
     * @throws ApplicationException If the operation fails.
     */
    public Collection<DeviceAsset> getEquipmentForMeter(String meterId, String date) 
    throws ApplicationException;

}
