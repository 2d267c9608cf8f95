/*
 * Forwards annual consumption reads, inserts, updates, deletes and calculations to the
 * AnnualConsumptionService that ServiceLocator.getLocalService returns, passing every argument
 * through unchanged and returning that service's result as is. The class has no fields, so calls
 * share no state and need no set-up order; each method does its own lookup when it runs. The
 * overloads without an external user call their fuller counterparts with null, so both forms reach
 * the service by the same path. No method catches anything, so ApplicationException and
 * DataNotFoundException from the located service reach the caller untouched.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

/**
 * Implements the same interface it looks up, so callers can hold this class wherever an
 * AnnualConsumptionService is expected while the work is done by the locally registered
 * implementation.
 */
public class AnnualConsumptionServiceInternal implements AnnualConsumptionService {

    /**
     * Unlike getLatestAnnualConsumptions, this variant also declares DataNotFoundException, so
     * callers must handle the no-data case separately from other ApplicationException failures.
     */
    public Hashtable getLatestAnnualConsumptionsFull(final CompositeMeterReadingVO composite) throws DataNotFoundException, ApplicationException {
        // The service is looked up by its interface type on every call and kept only in this local
        // variable, never in a field.
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getLatestAnnualConsumptionsFull(composite);
    }

    /**
     * This overload identifies the reading by a measurand id string; the MeterReadingVO overload
     * below takes the whole reading object instead, and both pass fromDate through as the same
     * unparsed string.
     */
    public AnnualConsumptionVO getAnnualConsumptionByDate(final String measurandId, final String fromDate) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getAnnualConsumptionByDate(measurandId, fromDate);
    }

    public AnnualConsumptionVO getAnnualConsumptionDecimalByDate(final MeterReadingVO mrvo, final String fromDate) throws ApplicationException {
        throw new UnsupportedOperationException("Method AnnualConsumptionServiceInternal.getAnnualConsumptionDecimalByDate not implemented");
    }

    public AnnualConsumptionVO getAnnualConsumptionByDate(final MeterReadingVO mrvo, final String fromDate) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getAnnualConsumptionByDate(mrvo, fromDate);
    }

    /**
     * Passes null as externalSystemUser to the five-argument overload, so a call without a user
     * differs from one with a user only in that argument.
     */
    public Hashtable updateAnnualConsumptionEntry(final CompositeMeterReadingVO composite, final Hashtable values, final String dateTime, final boolean ediel) throws ApplicationException {
        return updateAnnualConsumptionEntry(composite, values, dateTime, null, ediel);
    }

    public Hashtable updateAnnualConsumptionEntry(final CompositeMeterReadingVO composite, final Hashtable values, final String dateTime, final String externalSystemUser, final boolean ediel) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.updateAnnualConsumptionEntry(composite, values, dateTime, externalSystemUser, ediel);
    }

    /**
     * counterNumbersTable and dateTime reach the service exactly as given; this method builds no
     * keys and checks nothing, and it returns the service's Hashtable without copying it.
     */
    public Hashtable deleteAnnualConsumptionEntry(final CompositeMeterReadingVO composite, final Hashtable counterNumbersTable, final String dateTime) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.deleteAnnualConsumptionEntry(composite, counterNumbersTable, dateTime);
    }

    /**
     * Returns the service's Hashtable; the void overloads further down, which take an installation
     * id and a Collection of VOs, return nothing.
     */
    public Hashtable insertAnnualConsumption(final CompositeMeterReadingVO composite, final Hashtable values, final String dateTime) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.insertAnnualConsumption(composite, values, dateTime);
    }

    public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(final String measurandId, final String annualConsumptionDate) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getAnnualConsumptionForMeasurandIdAndDate(measurandId, annualConsumptionDate);
    }

    /**
     * Forwards with a null externalUser, so the four-argument and five-argument forms end in the
     * same service call.
     */
    public void insertAnnualConsumption(final String installationId, final String network, final String annualConsumptionDate, final Collection annualConsumptionConsumptionVOs) throws ApplicationException {
        insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptionConsumptionVOs, null);
    }

    public void insertAnnualConsumption(final String installationId, final String network, final String annualConsumptionDate, final Collection annualConsumptionConsumptionVOs, final String externalUser) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        srv.insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptionConsumptionVOs, externalUser);
    }

    /**
     * There is no shorter overload of this hourly insert, so callers must supply externalUser
     * themselves, passing null if there is none.
     */
    public void insertAnnualConsumptionForHourly(final String installationId, final String network,
                                                 final String annualConsumptionDate, final Collection annualConsumptionConsumptionVOs, final String externalUser) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        srv.insertAnnualConsumptionForHourly(installationId, network, annualConsumptionDate,
                                             annualConsumptionConsumptionVOs, externalUser);
    }

    /**
     * The consumption value is passed on as a String; no parsing or number check happens in this
     * method.
     */
    public void updateAnnualConsumption(final MeterReadingVO searchInfo, final String messageDate, final String consumption) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        srv.updateAnnualConsumption(searchInfo, messageDate, consumption);
    }

    public Hashtable getLatestAnnualConsumptions(final CompositeMeterReadingVO composite) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getLatestAnnualConsumptions(composite);
    }

    /**
     * Returns the latest annual consumption of one reading as a String, while
     * getLatestAnnualConsumptions above returns a Hashtable for a whole composite.
     */
    public String getLatestAnnualConsumption(final MeterReadingVO currentMrvo) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getLatestAnnualConsumption(currentMrvo);

    }

    /**
     * The raw Vector of values goes to the service unchanged, and its HashMap result is returned
     * without copying or conversion.
     */
    public HashMap calculateAnnualConsumption(final Vector valueV) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.calculateAnnualConsumption(valueV);
    }

    public void savePreCalculatedAnnualConsumption(final MeterReadingVO currentMrvo) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        srv.savePreCalculatedAnnualConsumption(currentMrvo);
    }

    public void updateOrCreateAnnualConsumptionData(final AnnualConsumptionData annualConsumptionData) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        srv.updateOrCreateAnnualConsumptionData(annualConsumptionData);
    }

    /**
     * installationId is a Long here but a String in insertAnnualConsumption, so callers that
     * switch between the two must convert it themselves.
     */
    public AnnualConsumptionData getAnnualConsumptionData(final Long installationId, final String network) throws ApplicationException {
        final AnnualConsumptionService srv = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        return srv.getAnnualConsumptionData(installationId, network);
    }
}
