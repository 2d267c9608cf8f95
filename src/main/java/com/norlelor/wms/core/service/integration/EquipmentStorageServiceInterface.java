package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

/**
 * Interface for the services handling equipment storage.
 * The storage in the utility system is a central registers for all transformers.
 * This service enables other apps to read, update and transformer data.
 * 
 * 
 */
@Local
public interface EquipmentStorageServiceInterface {
    /**
     * Finds transformers that match the search attributes in the provided transformer object.
     * 
     * @param transformerAttributeObject Contains the transformer data to use when searching for existing transformers in the storage.
     * @return List of matching transformers.
     * @throws ApplicationException If the operation fails.
     */
    public List<CompositeCurrentTransfVO> findCurrentTransformer(CompositeCurrentTransfVO transformerAttributeObject) throws ApplicationException;
    
    /**
     * Finds transformers that match the search attributes in the provided transformer object.
     * 
     * @param transformerAttributeObject Contains the transformer data to use when searching for existing transformers in the storage.
     * @return List of matching transformers.
     * @throws ApplicationException If the operation fails.
     */
    public List<CompositeVoltageTransfVO> findVoltageTransformer(CompositeVoltageTransfVO transformerAttributeObject) throws ApplicationException;
    
    /**
     * Updates a transformer in the storage.
     * 
     * @param transformer Contains the transformer data to be added.
     * @return Updated transformer. Updated with data from storage (e.g. new key).
     * @throws ApplicationException If the operation fails.
     */
    public CompositeCurrentTransfVO updateCurrentTransformer(CompositeCurrentTransfVO transformer) throws ApplicationException;
    
    /**
     * Updates a transformer in storage.
     * 
     * @param transformer Contains the transformer data to be added.
     * @return  Updated transformer. Updated with data from storage (e.g. new key).
     * @throws ApplicationException If the operation fails.
     */
    public CompositeVoltageTransfVO updateVoltageTransformer(CompositeVoltageTransfVO transformer) throws ApplicationException;
    
    /**
     * Adds a transformer to the storage.
     * 
     * @param transformer to be added.
     * @return  Updated transformer. Updated with data from storage (e.g. new key).
     * @throws ApplicationException If the operation fails. 
     */
    public CompositeCurrentTransfVO createCurrentTransformer(CompositeCurrentTransfVO transformer) throws ApplicationException;

    /**
     * Adds a transformer to the storage.
     * 
     * @param transformer to be added.
     * @return Updated transformer. Updated with data from storage (e.g. new key).
     * @throws ApplicationException If the operation fails.
     */
    public CompositeVoltageTransfVO createVoltageTransformer(CompositeVoltageTransfVO transformer) throws ApplicationException;
    
    /**
     * Finds equipment which matching the data of an equipment object.
     * @param equipment Equipment data to use in search.
     * @return List of found equipment. Null if no equipment were found.
     * @throws ApplicationException If the operation fails.
     */
    public List<DeviceAsset> findEquipment(DeviceAsset equipment) throws ApplicationException;
}
