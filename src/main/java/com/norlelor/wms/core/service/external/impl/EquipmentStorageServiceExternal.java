/*
 * Adapts EquipmentStorageService to two locally located integration services that are resolved
 * once, when the object is built. The equipment storage service handles finding, creating and
 * searching current and voltage transformers. The meter equipment service is asked only as a
 * fallback when a single transformer is fetched by id. A lookup by id must end with exactly one
 * non-null match: none gives ParameterException and several give DuplicateDataException. Searches
 * wrap the bean criteria in a composite, query storage and unwrap the bean data into a Vector.
 * Status lists for both transformer kinds come from the EquipmentStatus enum.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.core.model.additional.equipment.EquipmentStatus;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.integration.EquipmentStorageServiceInterface;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeClockVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

public class EquipmentStorageServiceExternal implements EquipmentStorageService {

    /**
     * Primary service, used by every transformer lookup, create and search in this class and by
     * findEquipment; it is final and set only in the constructor.
     */
    private final EquipmentStorageServiceInterface   equipmentStorageService;

    /**
     * Secondary service, read only by getCurrentTransf and getVoltageTransf when the primary
     * lookup yields no usable first element.
     */
    private final MeterEquipmentServiceInterface meterEquipmentService;

    public EquipmentStorageServiceExternal() {
        // Both references are resolved with getLocalService here, once per instance, so the
        // methods below reuse them instead of repeating the lookup.
        equipmentStorageService = ServiceLocator.getLocalService(EquipmentStorageServiceInterface.class);
        meterEquipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
    }

	@Override
    public CompositeCurrentTransfVO getCurrentTransf(final CompositeCurrentTransfVO comp) throws ApplicationException {

        // The id is read up front only to fill the exception messages; if the composite carries no
        // current transformer bean data, this call throws NullPointerException before any lookup
        // is made.
        final String transformerId = comp.getCurrentTransfBeanData().getCtCurrentTransfId();
        List<CompositeCurrentTransfVO> transformer = equipmentStorageService.findCurrentTransformer(comp);

        // A null list, an empty list or a null first element all count as "not found" and trigger
        // the meter service query. For example, storage returning [] or [null, x] falls back,
        // while storage returning [a, b] does not.
        if (transformer == null || transformer.size() < 1 || transformer.get(0) == null) {
            transformer = meterEquipmentService.findCurrentTransformer(comp);
        }

        // The fallback result is judged by the same test. A two-element list from storage skips
        // the fallback and ends in DuplicateDataException here, even if the meter service holds
        // exactly one match.
        if (transformer == null || transformer.size() < 1 || transformer.get(0) == null) {
            throw new ParameterException("Current transformer with id: {0} not found.", transformerId);
        } else if (transformer.size() > 1) {
            throw new DuplicateDataException("There are multiple current transformers with the same id: {0}", transformerId);
        } else {
            // Reached only when the list has exactly one element and that element is non-null.
            return transformer.get(0);
        }
    }

	@Override
    public CompositeVoltageTransfVO getVoltageTransf(final CompositeVoltageTransfVO compositeCriteria)
            throws ApplicationException {

        // Same flow as getCurrentTransf, with voltage transformer data: the storage lookup comes
        // first, the meter service is used only when nothing usable is found, and the id is read
        // here just for the exception messages.
        final String transformerId = compositeCriteria.getVoltageTransfBeanData().getVtVoltageTransfId();
        List<CompositeVoltageTransfVO> transformer = equipmentStorageService.findVoltageTransformer(compositeCriteria);

        if (transformer == null || transformer.size() < 1 || transformer.get(0) == null) {
            transformer = meterEquipmentService.findVoltageTransformer(compositeCriteria);
        }

        // As for current transformers, zero usable results from both services give
        // ParameterException, and more than one result from whichever service answered gives
        // DuplicateDataException.
        if (transformer == null || transformer.size() < 1 || transformer.get(0) == null) {
            throw new ParameterException("Voltage transformer with id: {0} not found.", transformerId);
        } else if (transformer.size() > 1) {
            throw new DuplicateDataException("There are multiple voltage transformers with the same id: {0}", transformerId);
        } else {
            return transformer.get(0);
        }
    }

	@Override
    public void deleteCurrentTransf(final CompositeCurrentTransfVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.deleteCurrentTransf() - implement me please!");
    }

	@Override
    public CompositeCurrentTransfVO getCurrentTransfManuf(final CompositeCurrentTransfVO composite)
            throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getCurrentTransfManuf() - implement me please!");
    }

	@Override
    public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(final CurrentTransfManufCodeBeanData data)
            throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getCurrentTransfManufCode() - implement me please!");
    }

	@Override
    public CompositeCurrentTransfVO createMultiCurrentTransf(final CompositeCurrentTransfVO transfBean)
            throws ApplicationException {

        // Passes the composite straight to the storage service's create call, with no lookup, no
        // fallback and no id check.
        return equipmentStorageService.createCurrentTransformer(transfBean);
    }

	@Override
    public CompositeCurrentTransfVO updateOrCreateCurrentTransf(final CompositeCurrentTransfVO compositeCriteria)
            throws ApplicationException {

        // The id, taken from the criteria's bean data, decides the outcome only when no single
        // stored match exists.
        final String transformerId = compositeCriteria.getCurrentTransfBeanData().getCtCurrentTransfId();
        // Only the storage service is consulted here; the meter service fallback used by
        // getCurrentTransf plays no part.
        final List<CompositeCurrentTransfVO> transformer = equipmentStorageService.findCurrentTransformer(compositeCriteria);

        // With exactly one non-null stored match, the create call is made at once, even when the
        // id is blank.
        if (transformer != null && transformer.size() == 1 && transformer.get(0) != null) {
            return equipmentStorageService.createCurrentTransformer(compositeCriteria);
        }

        // With no single match (none, several, or a null first element), the create call still
        // goes ahead as long as the id is not blank. For example, find returning [] with id "CT-7"
        // creates, while [] with a blank id throws ParameterException.
        if (!StringUtil.isBlank(transformerId)) {
            return equipmentStorageService.createCurrentTransformer(compositeCriteria);
        } else {
            throw new ParameterException("Current transformer with id: {0} not updated/created.", transformerId);
        }
    }

	@Override
    public Vector searchCurrentTransf(final CurrentTransfBeanData currentTransfBeanData) throws ApplicationException {

        // The storage service takes composites, so the bare bean criteria are wrapped in an
        // otherwise empty composite.
        final CompositeCurrentTransfVO compositeCriteria = new CompositeCurrentTransfVO();
        compositeCriteria.setCurrentTransfBeanData(currentTransfBeanData);

        final List<CompositeCurrentTransfVO> resultList = new ArrayList<CompositeCurrentTransfVO>();
        // The storage result must be a non-null list: ArrayList.addAll throws NullPointerException
        // when given null.
        resultList.addAll(equipmentStorageService.findCurrentTransformer(compositeCriteria));
        final Vector<CurrentTransfBeanData> resultVector = new Vector<CurrentTransfBeanData>();
        for (CompositeCurrentTransfVO compositeCurrent : resultList) {
            // Only the bean data of each match is returned; the rest of each composite is dropped.
            // Order follows the storage result.
            resultVector.add(compositeCurrent.getCurrentTransfBeanData());
        }
        return resultVector;
    }

	@Override
    public Collection getCurrentTransfHistory(final CurrentTransfBeanData transfData) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getCurrentTransfHistory() - implement me please!");
    }

	@Override
    public Collection getCurrentTransfChangesHistory(final CurrentTransfBeanData data) throws ApplicationException {
    	
        throw new UnsupportedOperationException(
                "EquipmentStorageServiceExternal.getCurrentTransfChangesHistory() - implement me please!");
    }

	@Override
    public Vector searchCurrentTransfManuf(final CurrentTransfManufBeanData criteria) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.searchCurrentTransfManuf() - implement me please!");
    }

	@Override
    public CompositeVoltageTransfVO createMultiVoltageTransf(final CompositeVoltageTransfVO transfBean)
            throws ApplicationException {

        // Forwards directly to the storage create call, mirroring createMultiCurrentTransf.
        return equipmentStorageService.createVoltageTransformer(transfBean);
    }

	@Override
    public CompositeVoltageTransfVO getVoltageTransfManuf(final CompositeVoltageTransfVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getVoltageTransfManuf() - implement me please!");
    }

	@Override
    public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(final VoltageTransfManufCodeBeanData data)
            throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getVoltageTransfManufCode() - implement me please!");
    }

	@Override
    public CompositeVoltageTransfVO updateOrCreateVoltageTransf(final CompositeVoltageTransfVO compositeCriteria)
            throws ApplicationException {

        // Voltage counterpart of updateOrCreateCurrentTransf: a single stored match, or else a
        // non-blank id, leads to the create call; otherwise ParameterException is thrown.
        final String transformerId = compositeCriteria.getVoltageTransfBeanData().getVtVoltageTransfId();
        final List<CompositeVoltageTransfVO> transformer = equipmentStorageService.findVoltageTransformer(compositeCriteria);

        // As for current transformers, the meter service is not consulted, and a single existing
        // match passes even with a blank id.
        if (transformer != null && transformer.size() == 1 && transformer.get(0) != null) {
            return equipmentStorageService.createVoltageTransformer(compositeCriteria);
        }

        if (!StringUtil.isBlank(transformerId)) {
            return equipmentStorageService.createVoltageTransformer(compositeCriteria);
        } else {
            throw new ParameterException("Voltage transformer with id: {0} not updated/created.", transformerId);
        }
    }

	@Override
    public void deleteVoltageTransf(final CompositeVoltageTransfVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.deleteVoltageTransf() - implement me please!");
    }

	@Override
    public Collection getVoltageTransfHistory(final VoltageTransfBeanData transfData) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getVoltageTransfHistory() - implement me please!");
    }

	@Override
    public Collection getVoltageTransfChangesHistory(final VoltageTransfBeanData data) throws ApplicationException {
    	
        throw new UnsupportedOperationException(
                "EquipmentStorageServiceExternal.getVoltageTransfChangesHistory() - implement me please!");
    }

	@Override
    public Vector searchVoltageTransfManuf(final VoltageTransfManufBeanData criteria) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.searchVoltageTransfManuf() - implement me please!");
    }

	@Override
    public Vector searchVoltageTransf(final VoltageTransfBeanData criteria) throws ApplicationException {

        // The bean criteria are wrapped in an otherwise empty composite because the storage
        // service searches by composite.
        final CompositeVoltageTransfVO compositeCriteria = new CompositeVoltageTransfVO();
        compositeCriteria.setVoltageTransfBeanData(criteria);

        final List<CompositeVoltageTransfVO> resultList = new ArrayList<CompositeVoltageTransfVO>();
        // As in searchCurrentTransf, a null list from storage makes addAll throw
        // NullPointerException.
        resultList.addAll(equipmentStorageService.findVoltageTransformer(compositeCriteria));
        final Vector<VoltageTransfBeanData> resultVector = new Vector<VoltageTransfBeanData>();
        for (CompositeVoltageTransfVO compositeVoltage : resultList) {
            // Unwraps each match to its voltage transformer bean data, keeping the storage result
            // order.
            resultVector.add(compositeVoltage.getVoltageTransfBeanData());
        }
        return resultVector;
    }

	@Override
    public CompositeClockVO createMultiClocks(final CompositeClockVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.createMultiClocks() - implement me please!");
    }

	@Override
    public CompositeClockVO getClockManuf(final CompositeClockVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getClockManuf() - implement me please!");
    }

	@Override
    public ClockManufCodeBeanData getClockManufCode(final ClockManufCodeBeanData data) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getClockManufCode() - implement me please!");
    }

	@Override
    public CompositeClockVO updateOrCreateClock(final CompositeClockVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.updateOrCreateClock() - implement me please!");
    }

	@Override
    public CompositeClockVO getClock(final CompositeClockVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getClock() - implement me please!");
    }

	@Override
    public void deleteClock(final CompositeClockVO composite) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.deleteClock() - implement me please!");
    }

	@Override
    public Collection getClockChangesHistory(final ClockBeanData data) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.getClockChangesHistory() - implement me please!");
    }

	@Override
    public Vector searchClockManuf(final ClockManufBeanData criteria) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.searchClockManuf() - implement me please!");
    }

	@Override
    public Vector searchClock(final ClockBeanData criteria) throws ApplicationException {
    	
        throw new UnsupportedOperationException("EquipmentStorageServiceExternal.searchClock() - implement me please!");
    }

	@Override
    public Collection getVoltageTransfStatusList() throws ApplicationException {

        // Voltage and current transformers share one status list, rebuilt as a new Vector on every
        // call, so callers may change the returned collection freely.
        return getEquipmentStatusList();
    }

	@Override
    public Collection getCurrentTransfStatusList() throws ApplicationException {

        return getEquipmentStatusList();
    }

    /**
     * Builds one list-box entry per EquipmentStatus constant, in the enum's declaration order. Id
     * and display name are both the raw status value, so a selected id maps straight back to a
     * status.
     */
    private Collection getEquipmentStatusList() throws ApplicationException {

        final Vector<ListBoxBeanData> statusList = new Vector<ListBoxBeanData>();
        for (final EquipmentStatus equipmentStatus : EquipmentStatus.values()) {
            final ListBoxBeanData lbbd = new ListBoxBeanData();
            lbbd.setId(equipmentStatus.getRawStatus());
            lbbd.setName(equipmentStatus.getRawStatus());
            statusList.addElement(lbbd);
        }
        return statusList;
    }

	@Override
    public List<DeviceAsset> findEquipment(final DeviceAsset deviceAsset) throws ApplicationException {

        // Delegated to the storage service only; no meter service fallback or result check is
        // applied.
        return equipmentStorageService.findEquipment(deviceAsset);
    }
}
