/*
 * Declares the local contract for storing three kinds of metering equipment: current transformers,
 * voltage transformers and clocks. The three sections follow the same pattern of composite value
 * objects for get, multi-create, update-or-create and delete. Manufacturer and manufacturer-code
 * lookups are done by example, searches return raw Vectors, and history queries return raw
 * Collections. Status lists exist for the two transformer kinds only, and a typed DeviceAsset
 * search closes the set. Every method declares ApplicationException.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.Local;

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

@Local
public interface EquipmentStorageService {

    // ///////////Transformer////////////////
    public CompositeCurrentTransfVO getCurrentTransf(
            CompositeCurrentTransfVO compCurrentTransf) throws ApplicationException;

    /**
     * Deletion takes the whole composite rather than an id, and the interface returns nothing to
     * confirm it.
     */
    public void deleteCurrentTransf(CompositeCurrentTransfVO compCurrentTransf)
            throws ApplicationException;

    /**
     * Takes and returns the same composite type, so the composite serves both as the lookup key
     * and as the result holder.
     */
    public CompositeCurrentTransfVO getCurrentTransfManuf(
            CompositeCurrentTransfVO compCurrentTransf) throws ApplicationException;

    public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(
            CurrentTransfManufCodeBeanData currentTransfmanufCode) throws ApplicationException;

    public CompositeCurrentTransfVO createMultiCurrentTransf(
            CompositeCurrentTransfVO compCurrentTransf) throws ApplicationException;

    /**
     * One entry point for both insert and update; the returned composite is the outcome, since the
     * signature does not say whether the argument is changed in place.
     */
    public CompositeCurrentTransfVO updateOrCreateCurrentTransf(
            CompositeCurrentTransfVO compCurrentTransf) throws ApplicationException;

    /**
     * Returns a raw Vector, so the element type is unchecked; the parameter name is spelled as it
     * stands.
     */
    public Vector searchCurrentTransf(CurrentTransfBeanData curerntTransfVO)
            throws ApplicationException;

    public Collection getCurrentTransfHistory(CurrentTransfBeanData curerntTransfVO)
            throws ApplicationException;

    /**
     * A separate query from getCurrentTransfHistory above, using the same bean data argument.
     */
    public Collection getCurrentTransfChangesHistory(CurrentTransfBeanData curerntTransfVO)
            throws ApplicationException;

    public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData curerntTransfManufVO)
            throws ApplicationException;

    // ////Voltage transformers////
    public CompositeVoltageTransfVO createMultiVoltageTransf(
            CompositeVoltageTransfVO compVoltageTransf) throws ApplicationException;

    /**
     * Voltage transformer counterpart of getCurrentTransf, with the same composite-in,
     * composite-out shape.
     */
    public CompositeVoltageTransfVO getVoltageTransf(
            CompositeVoltageTransfVO compVoltageTransf) throws ApplicationException;

    public CompositeVoltageTransfVO getVoltageTransfManuf(
            CompositeVoltageTransfVO compVoltageTransf) throws ApplicationException;

    /**
     * Code lookup by example bean data, matching the current transformer and clock code lookups.
     */
    public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(
            VoltageTransfManufCodeBeanData voltageTransfmanufCode) throws ApplicationException;

    public CompositeVoltageTransfVO updateOrCreateVoltageTransf(
            CompositeVoltageTransfVO compVoltageTransf) throws ApplicationException;

    /**
     * Voltage counterpart of deleteCurrentTransf, which also returns nothing.
     */
    public void deleteVoltageTransf(CompositeVoltageTransfVO compVoltageTransf)
            throws ApplicationException;

    public Collection getVoltageTransfHistory(VoltageTransfBeanData vo)
            throws ApplicationException;

    /**
     * As with current transformers, there are two history queries, a plain one and a changes one.
     */
    public Collection getVoltageTransfChangesHistory(VoltageTransfBeanData vo)
            throws ApplicationException;

    public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData vo)
            throws ApplicationException;

    /**
     * Declared after the manufacturer search here, but returns the same raw Vector as
     * searchCurrentTransf.
     */
    public Vector searchVoltageTransf(VoltageTransfBeanData vo)
            throws ApplicationException;

    // /////////Clocks/////////////
    public CompositeClockVO createMultiClocks(CompositeClockVO clockVO) throws ApplicationException;

    /**
     * Clocks use the composite-in, composite-out shape for the manufacturer lookup too.
     */
    public CompositeClockVO getClockManuf(CompositeClockVO clockVO) throws ApplicationException;

    public ClockManufCodeBeanData getClockManufCode(ClockManufCodeBeanData vo)
            throws ApplicationException;

    /**
     * Clock counterpart of the transformer update-or-create methods.
     */
    public CompositeClockVO updateOrCreateClock(CompositeClockVO clockVO)
            throws ApplicationException;

    public CompositeClockVO getClock(CompositeClockVO clockVO) throws ApplicationException;

    public void deleteClock(CompositeClockVO clockVO) throws ApplicationException;

    /**
     * Clocks have only this changes history; there is no plain history query for them as there is
     * for both transformer kinds.
     */
    public Collection getClockChangesHistory(ClockBeanData vo)
            throws ApplicationException;

    public Vector searchClockManuf(ClockManufBeanData vo)
            throws ApplicationException;

    /**
     * Raw Vector result, like the transformer searches.
     */
    public Vector searchClock(ClockBeanData vo) throws ApplicationException;

    /**
     * Takes no argument and returns a raw Collection; clocks have no status-list counterpart.
     */
    public Collection getVoltageTransfStatusList() throws ApplicationException;

    public Collection getCurrentTransfStatusList() throws ApplicationException;

    /**
     * Unlike the raw collections above it returns a typed List<DeviceAsset>, with the given device
     * acting as the search example.
     */
    public List<DeviceAsset> findEquipment(DeviceAsset device) throws ApplicationException;

}
