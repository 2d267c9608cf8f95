/*
 * Declares the local contract for reading, writing and deleting annual consumption values, keyed
 * by metering point, measurand, caller or device id together with a date. Input arrives either as
 * external meter reading value objects or as plain strings. Several entry and lookup methods take
 * a messages Hashtable and return a Hashtable instead of a typed result. ApplicationException is
 * the common failure type, and the Full lookup also declares DataNotFoundException.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

@Local
public interface AnnualConsumptionService {

    /**
     * The messages table and the result are raw Hashtables, so neither keys nor values are
     * type-checked; callers and implementation must agree on their contents.
     */
    public Hashtable insertAnnualConsumption( CompositeMeterReadingVO meterReadingVO, Hashtable messages, String extraInfoText) throws ApplicationException;

    public void insertAnnualConsumption(String meteringPointId, String measurandId, String annualConsumptionDate, Collection annualConsumptions) throws ApplicationException;

    /**
     * Same inputs as the overload above, plus an extraInfoText string; the string-keyed overloads
     * return nothing, unlike the composite-based insert.
     */
    public void insertAnnualConsumption(String meteringPointId, String measurandId, String annualConsumptionDate, Collection annualConsumptions, String extraInfoText) throws ApplicationException;

    public void insertAnnualConsumptionForHourly( String installationOrMeasurandId, String annualConsumption, String measurandId4, Collection additionalMeasurandData, String meteringPointId) throws ApplicationException;

    public void updateAnnualConsumption( MeterReadingVO meterReadingVO, String annualConsumptionDate, String extraInfoText) throws ApplicationException;

    /**
     * The systemGeneratedReading flag lets a caller separate readings produced by the system from
     * others, and annualConsumptionDate comes in as a String whose format is agreed with the
     * implementation.
     */
    public Hashtable updateAnnualConsumptionEntry( CompositeMeterReadingVO meterReadingVO, Hashtable messages, String annualConsumptionDate, boolean systemGeneratedReading) throws ApplicationException;

    /**
     * Same as the overload above, with extraInfoText added before the flag.
     */
    public Hashtable updateAnnualConsumptionEntry( CompositeMeterReadingVO meterReadingVO, Hashtable messages, String annualConsumptionDate, String extraInfoText, boolean systemGeneratedReading) throws ApplicationException;


    public Hashtable deleteAnnualConsumptionEntry( CompositeMeterReadingVO meterReadingVO, Hashtable messages, String annualConsumptionDate) throws ApplicationException;

    /**
     * Differs from getLatestAnnualConsumptions by also declaring DataNotFoundException, so callers
     * of this variant must handle a missing result as a checked case.
     */
    public Hashtable getLatestAnnualConsumptionsFull( CompositeMeterReadingVO meterReadingVO) throws DataNotFoundException, ApplicationException;

    public Hashtable getLatestAnnualConsumptions( CompositeMeterReadingVO meterReadingVO) throws ApplicationException;
    /**
     * Returns the value as a String rather than a number, so any arithmetic needs parsing by the
     * caller.
     */
    public String getLatestAnnualConsumption( MeterReadingVO meterReadingVO) throws ApplicationException;

    public AnnualConsumptionVO getAnnualConsumptionByDate( String callerId, String readingsDate) throws ApplicationException;

    public AnnualConsumptionVO getAnnualConsumptionByDate( MeterReadingVO meterReadingVO, String readingsDate) throws ApplicationException;

    /**
     * Shares its signature with the getAnnualConsumptionByDate overload above it; only the name
     * separates the decimal variant.
     */
    public AnnualConsumptionVO getAnnualConsumptionDecimalByDate( MeterReadingVO meterReadingVO, String readingsDate) throws ApplicationException;

    public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate( String measurandId, String readingsDate) throws ApplicationException;

    /**
     * Takes a raw Vector and returns a raw HashMap, so element and entry types are unchecked on
     * both sides.
     */
    public HashMap calculateAnnualConsumption( Vector additionalMeasurands) throws ApplicationException;

    public void savePreCalculatedAnnualConsumption( MeterReadingVO meterReadingVO) throws ApplicationException;

    public void updateOrCreateAnnualConsumptionData (AnnualConsumptionData annualConsumptionData) throws ApplicationException;

    /**
     * Works with updateOrCreateAnnualConsumptionData, which takes the same AnnualConsumptionData
     * type; here the record is looked up by a Long device id and a String utility type id.
     */
    public AnnualConsumptionData getAnnualConsumptionData (Long deviceId,String utilTypeId) throws ApplicationException;

}
