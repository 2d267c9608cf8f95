/*
 * Forwards storage, lookup, search and history calls for current transformers, voltage
 * transformers and clocks, together with their manufacturers and manufacturer codes, to the
 * EquipmentStorageService that ServiceLocator.getLocalService returns. Each forwarding method
 * looks the service up anew, passes its argument through unchanged and returns what the service
 * returns, with no conversion or copying here. The class keeps no fields, so nothing is shared
 * between calls and they may come in any order. No exception is caught, so an ApplicationException
 * from the located service goes straight to the caller.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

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

/**
 * Implements EquipmentStorageService itself, so code typed against that interface can use this
 * class while the real work happens in the locally registered implementation.
 */
public class EquipmentStorageServiceInternal implements EquipmentStorageService {
    /**
     * The current transformer methods all take a CompositeCurrentTransfVO or a current transformer
     * bean data object and differ only in which service method they call.
     */
    public CompositeCurrentTransfVO getCurrentTransf(final CompositeCurrentTransfVO composite) throws ApplicationException {
        // The lookup is repeated in every method and its result is used for one call only, never
        // stored in a field.
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getCurrentTransf(composite);
    }

    /**
     * Deletion returns nothing, so the caller learns of a failure only through an
     * ApplicationException thrown by the service.
     */
    public void deleteCurrentTransf(final CompositeCurrentTransfVO compositeCurrentTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        srv.deleteCurrentTransf(compositeCurrentTransfVO);
    }

    public CompositeCurrentTransfVO getCurrentTransfManuf(final CompositeCurrentTransfVO composite) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getCurrentTransfManuf(composite);
    }

    /**
     * Manufacturer code lookups take and return a bean data object, not a composite VO, unlike
     * getCurrentTransfManuf above.
     */
    public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(final CurrentTransfManufCodeBeanData currentTransfManufCodeBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getCurrentTransfManufCode(currentTransfManufCodeBeanData);
    }

    /**
     * Returns the composite the service gives back, which may be a different object from the one
     * passed in; callers should use the returned value.
     */
    public CompositeCurrentTransfVO createMultiCurrentTransf(final CompositeCurrentTransfVO compositeCurrentTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.createMultiCurrentTransf(compositeCurrentTransfVO);
    }

    /**
     * Whether the service updates or creates is decided by the service from the composite's
     * contents; this method does not inspect it.
     */
    public CompositeCurrentTransfVO updateOrCreateCurrentTransf(final CompositeCurrentTransfVO compositeCurrentTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.updateOrCreateCurrentTransf(compositeCurrentTransfVO);
    }

    /**
     * Search returns a raw Vector exactly as the service builds it; its element type is not
     * checked here.
     */
    public Vector searchCurrentTransf(final CurrentTransfBeanData currentTransfBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.searchCurrentTransf(currentTransfBeanData);
    }

    /**
     * getCurrentTransfHistory and getCurrentTransfChangesHistory take the same bean data but call
     * two separate service methods, so they are not interchangeable.
     */
    public Collection getCurrentTransfHistory(final CurrentTransfBeanData currentTransfBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getCurrentTransfHistory(currentTransfBeanData);
    }

    public Collection getCurrentTransfChangesHistory(final CurrentTransfBeanData currentTransfBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getCurrentTransfChangesHistory(currentTransfBeanData);
    }

    /**
     * Searches manufacturers rather than transformers, taking a manufacturer bean data object as
     * the search criteria.
     */
    public Vector searchCurrentTransfManuf(final CurrentTransfManufBeanData currentTransfManufBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.searchCurrentTransfManuf(currentTransfManufBeanData);
    }

    /**
     * The voltage transformer methods follow the current transformer ones, with
     * CompositeVoltageTransfVO and voltage transformer bean data in place of the current
     * transformer types.
     */
    public CompositeVoltageTransfVO createMultiVoltageTransf(final CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.createMultiVoltageTransf(compositeVoltageTransfVO);
    }

    public CompositeVoltageTransfVO getVoltageTransf(final CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getVoltageTransf(compositeVoltageTransfVO);
    }

    public CompositeVoltageTransfVO getVoltageTransfManuf(final CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getVoltageTransfManuf(compositeVoltageTransfVO);
    }

    /**
     * Takes and returns the manufacturer code bean data object directly, matching
     * getCurrentTransfManufCode for current transformers.
     */
    public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(final VoltageTransfManufCodeBeanData voltageTransfManufCodeBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getVoltageTransfManufCode(voltageTransfManufCodeBeanData);
    }

    /**
     * Returns the service's composite after the update or create; the argument is passed through
     * unchanged.
     */
    public CompositeVoltageTransfVO updateOrCreateVoltageTransf(final CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.updateOrCreateVoltageTransf(compositeVoltageTransfVO);
    }

    public void deleteVoltageTransf(final CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        srv.deleteVoltageTransf(compositeVoltageTransfVO);
    }

    /**
     * History and changes history are two separate service calls on the same bean data, as for
     * current transformers.
     */
    public Collection getVoltageTransfHistory(final VoltageTransfBeanData voltageTransfBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getVoltageTransfHistory(voltageTransfBeanData);
    }

    public Collection getVoltageTransfChangesHistory(final VoltageTransfBeanData voltageTransfBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getVoltageTransfChangesHistory(voltageTransfBeanData);
    }

    /**
     * Unlike most parameters in this class, this one and searchVoltageTransf's are not declared
     * final; this method still only passes them on.
     */
    public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData voltageTransfManufBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.searchVoltageTransfManuf(voltageTransfManufBeanData);
    }

    public Vector searchVoltageTransf(VoltageTransfBeanData voltageTransfBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.searchVoltageTransf(voltageTransfBeanData);
    }

    /**
     * The clock methods use CompositeClockVO and clock bean data; clocks have a changes-history
     * lookup but no getClockHistory counterpart in this class.
     */
    public CompositeClockVO createMultiClocks(final CompositeClockVO clockVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.createMultiClocks(clockVO);
    }

    public CompositeClockVO getClockManuf(final CompositeClockVO clockVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getClockManuf(clockVO);
    }

    /**
     * Manufacturer code lookup for clocks, taking and returning bean data in the same way as the
     * transformer variants.
     */
    public ClockManufCodeBeanData getClockManufCode(final ClockManufCodeBeanData clockManufCodeBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getClockManufCode(clockManufCodeBeanData);
    }

    /**
     * Returns the composite from the service, so the caller should use it instead of the argument
     * it passed in.
     */
    public CompositeClockVO updateOrCreateClock(final CompositeClockVO clockVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.updateOrCreateClock(clockVO);
    }

    public CompositeClockVO getClock(final CompositeClockVO clockVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getClock(clockVO);
    }

    /**
     * Returns nothing; a failed delete reaches the caller only as an ApplicationException from the
     * service.
     */
    public void deleteClock(final CompositeClockVO clockVO) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        srv.deleteClock(clockVO);
    }

    /**
     * Clock changes history is keyed by clock bean data, as the transformer history methods are
     * keyed by their bean data.
     */
    public Collection getClockChangesHistory(final ClockBeanData clockBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getClockChangesHistory(clockBeanData);
    }

    public Vector searchClockManuf(ClockManufBeanData clockManufBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.searchClockManuf(clockManufBeanData);
    }

    /**
     * The clock search criteria object is passed through unchanged, and the service's raw Vector
     * is returned as is.
     */
    public Vector searchClock(ClockBeanData clockBeanData) throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.searchClock(clockBeanData);
    }

    /**
     * The two status-list lookups take no argument and return the service's Collection unchanged,
     * one for voltage transformers and one for current transformers.
     */
    public Collection getVoltageTransfStatusList() throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getVoltageTransfStatusList();
    }

    public Collection getCurrentTransfStatusList() throws ApplicationException {
        EquipmentStorageService srv = ServiceLocator.getLocalService(EquipmentStorageService.class);
        return srv.getCurrentTransfStatusList();
    }

    public List<DeviceAsset> findEquipment(DeviceAsset deviceAsset) throws ApplicationException {
        throw new UnsupportedOperationException("EquipmentStorageServiceInternal.findEquipment() - method not implemented!");
    }

}
