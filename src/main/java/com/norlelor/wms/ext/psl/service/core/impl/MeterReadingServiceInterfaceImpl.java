/*
 * Translates meter reading value objects into remote meter-value requests sent over JMS, and turns
 * the replies back into local readings. Save, delete, resend and import calls first convert the
 * caller's data into ExtendedReading values. Those values are flagged for delete, resend or force
 * as needed and placed in a save event. Search, consumption, correction and estimation calls
 * instead build a ReadingSearchKey inside a search event. MeterReadingVO methods use
 * electricity-typed search keys and the shared converter, while the ErrandInfo and Reading methods
 * use district-heating keys and Spring property copies. Each event is stamped with the caller
 * principal's name, and several lookups consult a short-lived cache first.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingMethod;
import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.districtheating.DistrictHeatingMeter;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.util.CaseUtil;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.servicecache.CacheValueReturn;
import com.norlelor.wms.ext.psl.exception.ErrorType;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.ExtendedReadingToMeterReadingVOConverter;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterValueSaveJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterValueSearchJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.jmsclient.service.exception.UnreasonableMeterReadingException;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.MeterValueAcknowledgement;
import com.norlelor.wms.psl.model.MeterValueAcknowledgementVO;
import com.norlelor.wms.psl.model.ReadingSearchKey;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.beans.BeanUtils;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Integration layer between PSL and WMS meter reading service. This is a container for converters from external to local objects.
 * The service is calling the JMS adapter, converting and returning the data.
 *
 */
@Stateless(name = "ejb3/MeterReadingServiceInterface")
@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInterfaceImpl implements MeterReadingServiceInterface {

    /**
     * Container-injected EJB context. Its caller principal name is written into every outgoing
     * event as the requesting user, and in one overload also into the event type.
     */
    @Resource
    private SessionContext sessionContext;

    @EJB
    private ErrandMeterReadingService errandMeterReadingService;

    /**
     * One converter instance shared by all methods of this bean. convertBack turns a
     * MeterReadingVO into a collection of ExtendedReading for sending. convert, convertAll,
     * convertCollection and splitCollectionByMeterReadings turn replies back into MeterReadingVO.
     */
    private ExtendedReadingToMeterReadingVOConverter converter = new ExtendedReadingToMeterReadingVOConverter();

    /**
     * Parsed with Integer.valueOf in enqueueImportMeterValue and compared with each register's
     * counter number. It decides which of the two measurand ids a converted value receives.
     */
    private static final String FIRST_COUNTER_NO = "1";

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        // Copies the read date into the from date before the event is built and the VO is
        // converted, so the value passed to convertBack carries the same date in both fields.
        mrvo.setFromDt(mrvo.getReadDt());
        // The client bean is looked up outside the try block. Any exception from the lookup or the
        // cast therefore reaches the caller without being wrapped in PSLIntegrationException.
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
        // The event takes the case and installation ids from mrvo before population runs.
        // Population only fills function id, time frame and unit codes, so those ids are not
        // affected. A non-numeric case id fails here with NumberFormatException, outside the try.
        MeterValueSaveJMSEvent meterValueSaveJMSEvent = createSaveJMSEEvent(mrvo);
        // Runs the instance lookup only when the function id or the meter time frame is blank. The
        // method returns the same object it was given, so this reassignment does not replace the
        // caller's VO.
        mrvo = ensureFunctionAndCounterCodeIsPopulated(mrvo);
        @SuppressWarnings("unchecked")
        Collection<ExtendedReading> valueCollection = this.converter.convertBack(mrvo);
        // A null or empty conversion leaves nothing to flag. The event is still sent, with that
        // null or empty payload.
        if ((valueCollection != null) && (!valueCollection.isEmpty())) {
            for (ExtendedReading completeMeterValue : valueCollection) {
                // The delete flag is what turns this save-typed event into a removal request for
                // each converted register value.
                completeMeterValue.setDelete(true);
            }
        }
        meterValueSaveJMSEvent.setPayLoad(valueCollection);
        try {
            // Blocks until every response has arrived and then discards the reply. Both catch
            // branches wrap the failure in PSLIntegrationException, so callers see one exception
            // type for any send failure.
            client.sendRequestAndWaitForAllResponses(meterValueSaveJMSEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Builds the event shared by both MeterReadingVO delete methods. The event type is always
     * DELETE_METER_VALUE, so this builder is not suitable for saves. Case and installation ids are
     * added only when present in mrvo.
     */
    private MeterValueSaveJMSEvent createSaveJMSEEvent(MeterReadingVO mrvo) {
        MeterValueSaveJMSEvent meterValueSaveJMSEvent = new MeterValueSaveJMSEvent();
        safeAppendOfCaseIdAndInstallationId(meterValueSaveJMSEvent, mrvo);
        meterValueSaveJMSEvent.setEventType(EventTypes.MeterValue.DELETE_METER_VALUE);
        meterValueSaveJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());
        return meterValueSaveJMSEvent;
    }

    /**
     * {@inheritDoc}
     */    
    public void resendDeleteMeterReading(MeterReadingVO mrvo,Date caseCreateDate) throws ApplicationException {
          // Follows the same steps in the same order as deleteMeterReading. The only difference is
          // that each converted value is additionally marked as a resend and stamped with the
          // given date.
          mrvo.setFromDt(mrvo.getReadDt());
          PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
          MeterValueSaveJMSEvent meterValueSaveJMSEvent = createSaveJMSEEvent(mrvo);
          mrvo = ensureFunctionAndCounterCodeIsPopulated(mrvo);
          @SuppressWarnings("unchecked")
          Collection<ExtendedReading> valueCollection = this.converter.convertBack(mrvo);
         if ((valueCollection != null) && (!valueCollection.isEmpty()))
         {
           for (ExtendedReading completeMeterValue : valueCollection)
          {
             completeMeterValue.setDelete(true);
             completeMeterValue.setResend(true);
             // Every value gets caseCreateDate as its registration date. A null date is passed
             // through as null and not replaced by the current time.
             completeMeterValue.setRegistrationDate(caseCreateDate);
          }
        }       
         meterValueSaveJMSEvent.setPayLoad(valueCollection);
         try
        {
            // The reply is ignored. Any failure, checked or unchecked, reaches the caller as
            // PSLIntegrationException.
            client.sendRequestAndWaitForAllResponses(meterValueSaveJMSEvent);
        } catch (PSLException e) {
           throw new PSLIntegrationException(e);
       } catch (Exception e) {
         throw new PSLIntegrationException(e);
       }
    }


    /**
     * Saves given reading to PSL.
     * @param mrvo reading to be saved.
     * @throws ApplicationException if reading saving failed.
     */
    public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        try {
            // Fills a default reading source before population and conversion, so the converted
            // values carry it. A reading source already set by the caller is kept.
            setDefaultReadBy(mrvo);
            mrvo = ensureFunctionAndCounterCodeIsPopulated(mrvo);
            @SuppressWarnings("unchecked")
            Collection<ExtendedReading> meterValues = this.converter.convertBack(mrvo);
            MeterValueSaveJMSEvent meterValueJMSEvent = new MeterValueSaveJMSEvent();
            meterValueJMSEvent.setPayLoad(meterValues);
            meterValueJMSEvent.setEventType(EventTypes.MeterValue.SAVE_METER_VALUE);
            meterValueJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());

            // Case id parsing happens inside the try here. A non-numeric case id therefore
            // surfaces as ApplicationException from the last catch, not as a raw
            // NumberFormatException.
            safeAppendOfCaseIdAndInstallationId(meterValueJMSEvent, mrvo);

            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");            
            // The reply is cast to MeterValueAcknowledgementVO. Any other reply type raises
            // ClassCastException, which the final catch wraps as ApplicationException.
            MeterValueAcknowledgementVO response = (MeterValueAcknowledgementVO) client.sendRequestAndWaitForAllResponses(meterValueJMSEvent);
            // Only the first acknowledgement is read. Its computed values are written back into
            // the caller's mrvo, so the caller sees annual consumption and consumption after this
            // method returns.
            if (response != null && response.getAcknowledgements() != null && !response.getAcknowledgements().isEmpty()) {
                //set calculated values of ANNUAL_CONSUMPTION and CONSUMPTION
                MeterValueAcknowledgement acknowledgement = response.getAcknowledgements().iterator().next();
                if (acknowledgement != null) {
                    if (acknowledgement.getAnnualConsumption() != null) {
                        mrvo.setAnnualConsumption(acknowledgement.getAnnualConsumption().toString());
                    }
                    if (acknowledgement.getConsumption() != null) {
                        // Consumption is truncated by intValue before it becomes text. For
                        // example, 123.9 is stored as "123", while annual consumption keeps its
                        // full toString form.
                        mrvo.setConsumption(String.valueOf(acknowledgement.getConsumption().intValue()));
                    }
                }
            }
        } catch (UnreasonableMeterReadingException umre) {
            // Adds the accepted range only when both bounds are non-blank. For example, bounds 100
            // and 250 give the message "<original> - reasonable interval 100 - 250".
            String message = umre.getMessage();
            if (!StringUtil.isBlank(umre.getStartValue()) && !StringUtil.isBlank(umre.getEndValue())) {
                message += " - reasonable interval " + umre.getStartValue() + " - " + umre.getEndValue();
            }
            // Rethrows the rejection as the application-level exception of the same simple name,
            // with this class name, the method label and the value 2 passed as given.
            throw new com.lannezo.exception.UnreasonableMeterReadingException(getClass().getName(), "saveMeterReading()", message,
                    2);
        } catch (PSLException e) {
            // Other remote-client failures become PSLIntegrationException. Everything else,
            // including an ApplicationException from population, is wrapped again in
            // ApplicationException.
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Sets the reading source only when it is blank. Reading type codes "B" and "E" get "EDM_EST",
     * and any other code, including null, gets "NET_OWN".
     */
    private void setDefaultReadBy(MeterReadingVO mrvo) {
        if (StringUtil.isBlank(mrvo.getReadBy())) {
            if ("B".equals(mrvo.getIdReadingType()) || "E".equals(mrvo.getIdReadingType()))
                mrvo.setReadBy("EDM_EST");
            else
                mrvo.setReadBy("NET_OWN");
        }
    }

    /**
     * Does the same job for the Reading model using enums. A Calculated type gets
     * ESTIMATED_BY_MDMS. A null or any other type gets READ_BY_NETWORK_OWNER, because equals on
     * the enum constant returns false for null.
     */
    private void setDefaultReadBy(Reading reading) {
        if (reading.getReadingMethod() == null) {
            if (ReadingType.Calculated.equals(reading.getReadingType()))
                reading.setReadingMethod(ReadingMethod.ESTIMATED_BY_MDMS);
            else
                reading.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void saveCorrectedMeterReading(MeterReadingVO mrvo) throws ApplicationException {

        // Same preparation as saveMeterReading, but every value is forced and the reply is
        // ignored. There is no dedicated branch for an unreasonable-reading rejection, so it lands
        // in one of the two generic catches.
        try {
            setDefaultReadBy(mrvo);
            mrvo = ensureFunctionAndCounterCodeIsPopulated(mrvo);
            @SuppressWarnings("unchecked")
            Collection<ExtendedReading> meterValues = this.converter.convertBack(mrvo);
            // Unlike the delete methods, the client lookup here is inside the try, so lookup
            // failures are wrapped as well.
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
            if (meterValues != null && !meterValues.isEmpty()) {
                for (ExtendedReading completeMeterValue : meterValues) {
                    // Marks each converted value with SUPER_FORCE. A null or empty conversion
                    // skips this loop, and the event is still sent.
                    completeMeterValue.setForceType(ExtendedReading.ForceType.SUPER_FORCE);
                }
            }
            MeterValueSaveJMSEvent meterValueJMSEvent = new MeterValueSaveJMSEvent();
            meterValueJMSEvent.setPayLoad(meterValues);
            meterValueJMSEvent.setEventType(EventTypes.MeterValue.SAVE_METER_VALUE);
            meterValueJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());

            safeAppendOfCaseIdAndInstallationId(meterValueJMSEvent, mrvo);

            client.sendRequestAndWaitForAllResponses(meterValueJMSEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void saveCorrectedMeterReading(ErrandInfo errandInfo, Reading reading) throws ApplicationException {
        try {
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
            Collection<ExtendedReading> meterValues = new ArrayList<ExtendedReading>();
            // errandInfo must be non-null. A null here causes a NullPointerException, which the
            // final catch turns into ApplicationException. clean() yields the case info that
            // supplies the case id and the original district-heating delivery point.
            BaseCaseInfo baseCaseInfo = errandInfo.clean();
            // An ErrandMeterReadingInfo is replaced by the reading it wraps, so only the inner
            // data is sent.
            if (reading instanceof ErrandMeterReadingInfo)
                reading = ((ErrandMeterReadingInfo) reading).getData();
            // With a null reading the payload stays an empty list, and the event is still sent for
            // the case.
            if (reading != null) {
                ExtendedReading extendedReading = new ExtendedReading();
                // Spring's copyProperties copies matching properties by reference. The register
                // and meter reached below are therefore the caller's own objects, and setting the
                // delivery point also changes the meter seen through the caller's reading.
                BeanUtils.copyProperties(reading, extendedReading);
                extendedReading.setForceType(ExtendedReading.ForceType.SUPER_FORCE);
                // Requires a non-null register and meter on the reading. The meter's delivery
                // point is replaced with the case's original district-heating delivery point.
                extendedReading.getRegister().getMeter()
                        .setServiceDeliveryPoint((ServiceDeliveryPoint) baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class));
                meterValues.add(extendedReading);
            }

            MeterValueSaveJMSEvent meterValueJMSEvent = new MeterValueSaveJMSEvent();
            meterValueJMSEvent.setPayLoad(meterValues);
            meterValueJMSEvent.setEventType(EventTypes.MeterValue.SAVE_DISTRICT_HEATING_METER_VALUE);
            meterValueJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());
            meterValueJMSEvent.setCaseId(baseCaseInfo.getId());
            // The installation id comes from the case's delivery site, not from the reading.
            meterValueJMSEvent.setInstallationId(
                    baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getDeliverySiteId());
            client.sendRequestAndWaitForAllResponses(meterValueJMSEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Calls populateFunctionAndCounterCode only when function id or time frame is blank. That call
     * can perform an instance lookup and a latest-reading search, so VOs that already carry both
     * skip those costs.
     */
    private MeterReadingVO ensureFunctionAndCounterCodeIsPopulated(MeterReadingVO mrvo) throws ApplicationException {

        if (StringUtil.isBlank(mrvo.getFunctionId()) || StringUtil.isBlank(mrvo.getMeterTimeFrame())) {
            mrvo = populateFunctionAndCounterCode(mrvo);
        }

        return mrvo;
    }

    /**
     * {@inheritDoc}
     */
    public void saveMeterReadings(MeterReadingVO reading, UtilityType utilType, boolean force) throws ApplicationException {
        // Only district heating is handled. Any other utility type, including null, throws
        // UnsupportedOperationException, which is unchecked and not an ApplicationException.
        if (UtilityType.DISTRICT_HEATING.equals(utilType)) {
            // Converts without population or a default reading source. Each value then goes
            // through the Reading overload, which applies its own default reading method.
            Collection<ExtendedReading> convertedReadings = this.converter.convertBack(reading);
            List<PSLIntegrationException> exceptionList = new ArrayList<PSLIntegrationException>();
            for (ExtendedReading readingToSave : convertedReadings) {
                if (force) {
                    readingToSave.setForceType(ExtendedReading.ForceType.SUPER_FORCE);
                }
                try {
                    // A null errand makes that overload take the installation id from the value's
                    // own delivery point and send no case id.
                    saveMeterReading(readingToSave, null);
                } catch (PSLIntegrationException pex) {
                    // SLAVE_ERROR failures are collected and the loop continues. Any other
                    // PSLIntegrationException stops the loop at once, and values sent earlier stay
                    // sent. ApplicationException of other types is not caught here and also stops
                    // the loop.
                    if (ErrorType.SLAVE_ERROR.equals(pex.getErrorType())) {
                        exceptionList.add(pex);
                    } else {
                        throw pex;
                    }
                }
            }
            if (!exceptionList.isEmpty()) {
                // Example: with three values where only the second fails with SLAVE_ERROR, all
                // three are sent and then that single collected exception is thrown. When several
                // are collected, only the first is thrown.
                throw exceptionList.get(0);
            }
        } else {
            throw new UnsupportedOperationException("This method saveMeterReadings() is implemented only for DH.");
        }
    }

    /**
     * {@inheritDoc}
     */
    public void saveMeterReading(Reading reading, ErrandInfo errandInfo) throws ApplicationException {
        try {
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
            Collection<ExtendedReading> meterValues = new ArrayList<ExtendedReading>();
            // The errand is optional here. Without it there is no case info, no delivery-point
            // replacement and no case id on the event.
            BaseCaseInfo baseCaseInfo = errandInfo != null ? errandInfo.clean() : null;
            if (reading instanceof ErrandMeterReadingInfo)
                reading = ((ErrandMeterReadingInfo) reading).getData();

            if (reading != null) {
                ExtendedReading extendedReading = new ExtendedReading();
                BeanUtils.copyProperties(reading, extendedReading);
                // The default reading method is applied to the copy only. readingMethod is a
                // direct property of the copy, so the caller's reading keeps its own value.
                setDefaultReadBy(extendedReading);
                if (errandInfo != null) {
                    extendedReading.getRegister().getMeter()
                            .setServiceDeliveryPoint((ServiceDeliveryPoint) baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class));
                }
                // timestamp type 989 set on the case forces the save
                if (errandInfo != null && errandInfo.getLatestTimestamp(Integer.valueOf("989")) != null &&
                        CaseUtil.isTimestampSet(errandInfo.getLatestTimestamp(Integer.valueOf("989")))) {
                    // Forcing depends solely on the case timestamp checked above. Without an
                    // errand the value is always sent unforced.
                    extendedReading.setForceType(ExtendedReading.ForceType.SUPER_FORCE);
                }
                meterValues.add(extendedReading);
            }
            MeterValueSaveJMSEvent meterValueJMSEvent = new MeterValueSaveJMSEvent();
            meterValueJMSEvent.setPayLoad(meterValues);
            meterValueJMSEvent.setEventType(EventTypes.MeterValue.SAVE_DISTRICT_HEATING_METER_VALUE);
            meterValueJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());
            if (errandInfo != null) {
                meterValueJMSEvent.setCaseId(baseCaseInfo.getId());
                meterValueJMSEvent.setInstallationId(
                        baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getDeliverySiteId());
            } else {
                // Uses the unwrapped reading. When both reading and errandInfo are null this
                // throws NullPointerException, which the final catch wraps as
                // ApplicationException.
                meterValueJMSEvent.setInstallationId(reading.getRegister().getMeter().getServiceDeliveryPoint().getDeliverySiteId());
            }
            client.sendRequestAndWaitForAllResponses(meterValueJMSEvent);
        } catch (UnreasonableMeterReadingException umre) {
            // Builds the message for an unreasonable-reading rejection from the exception text and
            // its bounds.
            String message = umre.getMessage();
            if (!StringUtil.isBlank(umre.getStartValue()) && !StringUtil.isBlank(umre.getEndValue())) {
                try {
                    // Adds the range only when both bounds parse as numbers above zero. For
                    // example, bounds "0" and "250" add nothing, and bounds "abc" and "5" are
                    // swallowed by the empty catch, leaving the message unchanged.
                    if (Double.valueOf(umre.getStartValue()) > 0.0 && Double.valueOf(umre.getEndValue()) > 0.0) {
                        message += " - reasonable interval " + umre.getStartValue() + " - " + umre.getEndValue();
                    }
                } catch (NumberFormatException nex) {
                }   //values are not numbers, this can happen 
            }
            throw new com.lannezo.exception.UnreasonableMeterReadingException(getClass().getName(), "saveMeterReading()", message,
                    2);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Resends saved meter reading to PSLS
     * @param mrvo Reading
     * @param caseCreateDate case created date
     * @throws ApplicationException if reading saving failed.
     */
    public void resendMeterReading(MeterReadingVO mrvo, Date caseCreateDate) throws ApplicationException {
        try {
            // Fills a default reading source and converts, but does not run population. The
            // metering unit is patched directly from the installed meter instead, and only when
            // the function id is blank.
            setDefaultReadBy(mrvo);
            @SuppressWarnings("unchecked")
            Collection<ExtendedReading> meterValues = this.converter.convertBack(mrvo);

            //take the metering unit from the installed meter's counters when the function is not known
            if (StringUtil.isBlank(mrvo.getFunctionId())) {
                InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
                try {
                    // Fetches the meters installed at the installation on this network at the read
                    // date. A date formatting failure becomes ApplicationException, and the outer
                    // catch then rewraps it as PSLIntegrationException.
                    List<CompositeMeter> meters = instMeterService.getInstMeters(mrvo.getInstallationId(), mrvo.getNetwork(), XDINUtil.formatDate(mrvo.getReadDt()));
                    if (meters != null && !meters.isEmpty()) {
                        // Only the first installed meter is used, and the loop is skipped when
                        // none is found.
                        CompositeMeter meter = meters.get(0);
                        for (ExtendedReading completeMeterValue : meterValues) {
                            // Looks up the counter by the register's counter number converted to
                            // text. A null counter number or a counter missing from the map raises
                            // NullPointerException, which ends up as PSLIntegrationException.
                            completeMeterValue.getRegister().setMeteringUnit(meter.getCounterMap()
                                    .get(completeMeterValue.getRegister().getCounterNumber().toString()).getCountersBean().getCouMeasureUnit());
                        }
                    }
                } catch (NotValidDateException e) {
                    throw new ApplicationException(e);
                }
            }

            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");

            for (ExtendedReading completeMeterValue : meterValues) {
                // Each value is stamped with the case creation date and marked as a resend before
                // sending.
                completeMeterValue.setRegistrationDate(caseCreateDate);
                completeMeterValue.setResend(true);
            }
            MeterValueSaveJMSEvent meterValueJMSEvent = new MeterValueSaveJMSEvent();
            meterValueJMSEvent.setPayLoad(meterValues);
            meterValueJMSEvent.setEventType(EventTypes.MeterValue.SAVE_METER_VALUE);
            meterValueJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());
            safeAppendOfCaseIdAndInstallationId(meterValueJMSEvent, mrvo);
            client.sendRequestAndWaitForAllResponses(meterValueJMSEvent);
        } catch (Exception e) {
            // Every failure, including ApplicationException from the meter lookup, reaches the
            // caller as PSLIntegrationException.
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Adds only the ids that are non-blank, so a blank case id or installation id leaves that
     * event field unset. A case id must be numeric: for example, "12345" becomes 12345L, while
     * "A1" throws NumberFormatException.
     */
    private void safeAppendOfCaseIdAndInstallationId(MeterValueSaveJMSEvent meterValueJMSEvent, MeterReadingVO mrvo) {
        if (!StringUtil.isBlank(mrvo.getCaseId())) {
            meterValueJMSEvent.setCaseId(Long.parseLong(mrvo.getCaseId()));
        }
        if (!StringUtil.isBlank(mrvo.getInstallationId())) {
            meterValueJMSEvent.setInstallationId(mrvo.getInstallationId());
        }
    }

    /**
     * {@inheritDoc}
     */
    public Collection<MeterReadingVO> getMeterReadingsForPeriod(MeterReadingVO filter, String startDate, String endDate, Integer maxNumberOfResults)
            throws ApplicationException {

        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");

        // The event and search key are built before the cache check. On a cache hit they are
        // simply discarded.
        MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(filter.getInstallationId(), EventTypes.MeterValue.FIND_METER_VALUES);
        // The base key carries an electricity meter and delivery point holding the installation
        // id. Meter number and time frame are added here as the counter type code.
        ReadingSearchKey meterValueSearchKey = createSearchKey(filter);
        meterValueSearchKey.getRegister().getMeter().setMeterNo(filter.getMeterNo());
        meterValueSearchKey.getRegister().setCounterTypeCode(filter.getMeterTimeFrame());
        if (startDate != null) {
            // Dates must use the yyyy-MM-dd pattern. A null date leaves that end of the period
            // open, and parsing runs outside the try block.
            meterValueSearchKey.setStartDate(XDINUtil.formatStringToDateByPattern(startDate, "yyyy-MM-dd"));
        }
        if (endDate != null) {
            meterValueSearchKey.setEndDate(XDINUtil.formatStringToDateByPattern(endDate, "yyyy-MM-dd"));
        }
        // A null limit defaults to 1000 results.
        if (maxNumberOfResults != null) {
            meterValueSearchKey.setMaxNumberOfResults(maxNumberOfResults);
        } else {
            meterValueSearchKey.setMaxNumberOfResults(1000);
        }
        meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

        try {
            ShortLiveCacheUtil cacheUtil = new ShortLiveCacheUtil();
            // The cache key is the filter together with both date strings. The same filter with
            // different dates is therefore looked up separately.
            CacheValueReturn<MeterReadingVO> cacheReturn = cacheUtil.searchFilter(filter, startDate, endDate);
            if (cacheReturn.getCacheHitType() == CacheValueReturn.CacheHitType.MISS) {

                @SuppressWarnings("unchecked")
                Collection<ExtendedReading> unconvertedResult = (Collection<ExtendedReading>) client.sendRequest(meterValueSearchJMSEvent);

                List<MeterReadingVO> result = new ArrayList<MeterReadingVO>();
                // Groups the raw values into meter readings and appends one converted VO per group
                // to result.
                this.converter.convertCollection(this.converter.splitCollectionByMeterReadings(unconvertedResult), result);

                // store result into cache
                cacheUtil.addCachedMeterValues(filter, startDate, endDate, result);

                return result;
            } else {
                return cacheReturn.getValues();
            }
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Reading> getMeterReadingsForPeriod(Reading filter, Date startDate, Date endDate, Integer maxNumberOfResults)
            throws ApplicationException {
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
        // Both ids start as empty strings, so a missing register, meter or delivery point leaves
        // them blank rather than null. The filter itself must be non-null.
        String installationId = "", meterNo = "";
        if (filter.getRegister() != null && filter.getRegister().getMeter() != null) {
            meterNo = filter.getRegister().getMeter().getMeterNo();
            if (filter.getRegister().getMeter().getServiceDeliveryPoint() != null) {
                installationId = filter.getRegister().getMeter().getServiceDeliveryPoint().getDeliverySiteId();
            }
        }
        // At least one criterion is needed. For example, meter number "M1" with no delivery point
        // searches by meter alone, with installation id "".
        if(StringUtil.isBlank(meterNo) && StringUtil.isBlank(installationId)){
            throw new ApplicationException("Error - search criteria are empty - meter no. or del. site id must be provided");
        }
        // This overload builds a district-heating key and defaults the limit to 1000. No cache is
        // consulted on this path.
        MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(installationId, meterNo, EventTypes.MeterValue.FIND_METER_VALUES.getEventType(),
                startDate, endDate, maxNumberOfResults);
        Collection<ExtendedReading> extendedReadings = null;
        try {
            extendedReadings = (Collection<ExtendedReading>) client.sendRequest(meterValueSearchJMSEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }

        // A null or empty reply returns null rather than an empty collection, so callers must
        // check for null.
        if (extendedReadings != null && !extendedReadings.isEmpty()) {
            Collection<Reading> result = new ArrayList<Reading>();
            for (ExtendedReading extendedReading : extendedReadings) {
                Reading reading = new Reading();
                // Each reply value is copied by reference into a plain Reading, so nested objects
                // are shared with the reply.
                BeanUtils.copyProperties(extendedReading, reading);
                result.add(reading);
            }
            return result;
        } else {
            return null;
        }
    }

    @SuppressWarnings("rawtypes")
	private MeterValueSearchJMSEvent createSearchJMSEvent(String installationID, EventType eventType) {
        MeterValueSearchJMSEvent meterValueSearchJMSEvent = new MeterValueSearchJMSEvent();
        meterValueSearchJMSEvent.setInstallationId(installationID);
        meterValueSearchJMSEvent.setEventType(eventType);
        meterValueSearchJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());
        return meterValueSearchJMSEvent;
    }

    /**
     * Builds a complete district-heating search event whose payload holds the meter number,
     * delivery site, date range and limit.
     */
    private MeterValueSearchJMSEvent createSearchJMSEvent(String installationId, String meterNo, String eventType, Date startDate, Date endDate,
                                                          Integer maxNumberOfResults) {
        MeterValueSearchJMSEvent meterValueSearchJMSEvent = new MeterValueSearchJMSEvent();
        meterValueSearchJMSEvent.setInstallationId(installationId);
        meterValueSearchJMSEvent.setEventType(new EventType(eventType));
        // The caller name is written both to the event type and to the event's requesting user.
        meterValueSearchJMSEvent.getEventType().setUserName(this.sessionContext.getCallerPrincipal().getName());
        meterValueSearchJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());
        ReadingSearchKey payload = new ReadingSearchKey();
        meterValueSearchJMSEvent.setPayLoad(payload);
        payload.setRegister(new Register());
        payload.setMaxNumberOfResults(maxNumberOfResults);
        payload.setStartDate(startDate);
        payload.setEndDate(endDate);
        payload.getRegister().setMeter(new DistrictHeatingMeter());
        payload.getRegister().getMeter().setMeterNo(meterNo);
        payload.getRegister().getMeter().setServiceDeliveryPoint(new DistrictHeatingServiceDeliveryPoint());
        payload.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        // Repeats the earlier limit assignment, substituting 1000 when no limit is given.
        if (maxNumberOfResults != null) {
            payload.setMaxNumberOfResults(maxNumberOfResults);
        } else {
            payload.setMaxNumberOfResults(1000);
        }
        return meterValueSearchJMSEvent;
    }

    /**
     * {@inheritDoc}
     */
    public List<MeterReadingVO> getConsumptionForPeriod(MeterReadingVO filter, Date startDate, Date endDate) throws PSLIntegrationException {
        // Uses an electricity key carrying only the installation id and the date range. No meter
        // number or counter is set.
        ReadingSearchKey meterValueSearchKey = createSearchKey(filter);
        meterValueSearchKey.setStartDate(startDate);
        meterValueSearchKey.setEndDate(endDate);

        MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(filter.getInstallationId(), new EventType("GET_CONSUMPTION"));
        // createdByCaseId must be a numeric string. Long.valueOf runs outside the try, so a null
        // or non-numeric id escapes as NumberFormatException instead of PSLIntegrationException.
        meterValueSearchJMSEvent.setCaseId(Long.valueOf(filter.getCreatedByCaseId()));
        meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);
        try {
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
            @SuppressWarnings("unchecked")
            List<ExtendedReading> unconvertedResult = (List<ExtendedReading>) client.sendRequestAndWaitForAllResponses(meterValueSearchJMSEvent);
            List<MeterReadingVO> searchResult = new ArrayList<MeterReadingVO>();
            this.converter.convertCollection(this.converter.splitCollectionByMeterReadings(unconvertedResult), searchResult);

            return searchResult;
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }


    /**
     * Searches for and returns MeterReadingVO from the external system corresponding to given filter values.<p>
     *
     * @param filter the filter to use for reading selection: installation id, meter number, read date,
     *               time frame, function id, reading type and meter reason
     * @return the first matching reading, or null if nothing found
     * @throws ApplicationException if the filters or query are wrongly set up
     * @see MeterReadingVO
     */
    public MeterReadingVO findMeterReading(MeterReadingVO filter) throws ApplicationException {

        Collection<MeterReadingVO> searchResult = new ArrayList<MeterReadingVO>();
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");

        MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(filter.getInstallationId(), EventTypes.MeterValue.FIND_METER_VALUES);
        ReadingSearchKey meterValueSearchKey = createSearchKey(filter);
        // With a read date, the search covers a one-day window from that date to the next day,
        // both in yyyy-MM-dd form. Without one, the dates stay unset.
        if (filter.getReadDt() != null) {
            meterValueSearchKey.setStartDate(XDINUtil.formatStringToDateByPattern(filter.getReadDt(), "yyyy-MM-dd"));
            meterValueSearchKey.setEndDate(
                    XDINUtil.formatStringToDateByPattern(XDINUtil.rollDateString(filter.getReadDt(), 1),
                            "yyyy-MM-dd"));
        }
        meterValueSearchKey.getRegister().getMeter().setMeterNo(filter.getMeterNo());
        meterValueSearchKey.getRegister().setCounterTypeCode(filter.getMeterTimeFrame());
        // No result limit is applied, because the filtering below needs every candidate reading.
        meterValueSearchKey.setMaxNumberOfResults(Integer.MAX_VALUE);
        // The function id travels in the meter model field of the key.
        meterValueSearchKey.getRegister().getMeter().setMeterModel(filter.getFunctionId());
        meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

        try {
            ShortLiveCacheUtil cacheUtil = new ShortLiveCacheUtil();
            // The cache key is the whole filter, independent of the search window built above.
            CacheValueReturn<MeterReadingVO> cacheReturn = cacheUtil.searchFilter(filter);
            if (cacheReturn.getCacheHitType() == CacheValueReturn.CacheHitType.MISS) {

                @SuppressWarnings("unchecked")
                Collection<ExtendedReading> unconvertedResult = (Collection<ExtendedReading>) client.sendRequest(meterValueSearchJMSEvent);

                this.converter.convertCollection(this.converter.splitCollectionByMeterReadings(unconvertedResult), searchResult);

                // Returns the first converted reading that matches the filter's reading type and
                // meter reason. Each criterion is checked only when it is non-blank in the filter.
                for (MeterReadingVO meterReadingVO : searchResult) {
                    if (!StringUtil.isBlank(filter.getReadingType())) {
                        if (StringUtil.isBlank(filter.getReadingType()) || !filter.getReadingType().equals(meterReadingVO.getReadingType())) {
                            continue;
                        }
                    }
                    if (!StringUtil.isBlank(filter.getMeterReason())) {
                        if (StringUtil.isBlank(filter.getMeterReason()) || !filter.getMeterReason().equals(meterReadingVO.getMeterReason())) {
                            continue;
                        }
                    }

                    // Only a matching reading is cached. When nothing matches, nothing is stored,
                    // so the same miss is searched remotely again on the next call.
                    cacheUtil.addCachedMeterValue(filter, meterReadingVO);
                    return meterReadingVO;
                }
            } else {
                // On a hit, the first cached value is returned, which assumes the cache holds at
                // least one value.
                return cacheReturn.getValues().get(0);
            }
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
        // Reached only after a cache miss in which no converted reading passed the filters.
        return null;
    }

    /**
     * Builds the electricity-typed key used by the MeterReadingVO searches, holding only the
     * filter's installation id.
     */
    private ReadingSearchKey createSearchKey(MeterReadingVO filter) {
        ReadingSearchKey meterValueSearchKey = new ReadingSearchKey();
        meterValueSearchKey.setRegister(new Register());
        meterValueSearchKey.getRegister().setMeter(new ElectricityMeter());
        meterValueSearchKey.getRegister().getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        meterValueSearchKey.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(filter.getInstallationId());
        return meterValueSearchKey;
    }

    /**
     * District-heating counterpart of createSearchKey, used by the ErrandInfo-based recalculation
     * and estimation.
     */
    private ReadingSearchKey createSearchKeyDH(String installationId) {
        ReadingSearchKey readingSearchKey = new ReadingSearchKey();
        readingSearchKey.setRegister(new Register());
        readingSearchKey.getRegister().setMeter(new DistrictHeatingMeter());
        readingSearchKey.getRegister().getMeter().setServiceDeliveryPoint(new DistrictHeatingServiceDeliveryPoint());
        readingSearchKey.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        return readingSearchKey;
    }

    @SuppressWarnings("unchecked")
    private MeterReadingVO searchAndConvertMeterValue(MeterValueSearchJMSEvent meterValueSearchJMSEvent) throws Exception {
        MeterReadingVO result = null;
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
        Collection<ExtendedReading> searchResult = (Collection<ExtendedReading>) client.sendRequest(meterValueSearchJMSEvent);

        Collection<MeterReadingVO> convertedResult = new ArrayList<MeterReadingVO>();
        this.converter.convertCollection(this.converter.splitCollectionByMeterReadings(searchResult), convertedResult);

        if (!convertedResult.isEmpty()) {
            result = convertedResult.iterator().next();
        }
        return result;
    }

    /**
     * Searches for and returns the latest MeterReadingVO from the PSL system corresponding to given installation id and meter
     * number.<p>
     *
     * @param installationId the installation ID of the meter installation <br>
     * @param meterNo        the meter unique number <br>
     * @return Latest MeterReadingVO or NULL if nothing found.
     * @throws ApplicationException if the filters or query are wrongly set up
     * @see MeterReadingVO#getMeterReading()
     */
    @Override
    public MeterReadingVO getLatestMeterReading(String installationId, String meterNo) throws ApplicationException {

        MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(installationId, EventTypes.MeterValue.FIND_METER_VALUES);
        // Built inline with the same shape as createSearchKey. The meter number is added only when
        // non-blank, so a blank value searches the whole installation.
        ReadingSearchKey meterValueSearchKey = new ReadingSearchKey();
        meterValueSearchKey.setRegister(new Register());
        meterValueSearchKey.getRegister().setMeter(new ElectricityMeter());
        meterValueSearchKey.getRegister().getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        meterValueSearchKey.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        if (!StringUtil.isBlank(meterNo)) {
            meterValueSearchKey.getRegister().getMeter().setMeterNo(meterNo);
        }
        // The first attempt asks for a single result.
        meterValueSearchKey.setMaxNumberOfResults(1);
        meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

        try {
            ShortLiveCacheUtil cacheUtil = new ShortLiveCacheUtil();
            CacheValueReturn<MeterReadingVO> cacheReturn = cacheUtil.searchLatest(installationId, meterNo);
            MeterReadingVO result = null;
            if (cacheReturn.getCacheHitType() == CacheValueReturn.CacheHitType.MISS) {

                result = searchAndConvertMeterValue(meterValueSearchJMSEvent);
                if (result == null) {
                    // retry with a wider result limit
                    meterValueSearchKey.setMaxNumberOfResults(10);
                    result = searchAndConvertMeterValue(meterValueSearchJMSEvent);
                }
                // store result into cache (nulls too)
                cacheUtil.addCachedLatestMeterValue(installationId, meterNo, result);
            } else {
                // A hit yields a reading only when exactly one value is cached. Zero or several
                // cached values return null.
                if (cacheReturn.getValues().size() == 1) {
                    result = cacheReturn.getValues().get(0);
                }
            }
            return result;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Send meter reading estimation request to PSLS and return a result.
     * @param installationId the installation ID of the meter installation
     * @param meterNo the meter number
     * @param readDate the date to estimate the reading for
     * @return the estimated reading
     * @throws ApplicationException if the estimation request fails
     */
    @SuppressWarnings("unchecked")
    public MeterReadingEstimationVO calculateMeterReading(String installationId, String meterNo, Date readDate) throws ApplicationException {

        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
        // Builds an estimation event whose key carries meter number, reading date and
        // READ_BY_NETWORK_OWNER as the reading method.
        MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(installationId, EventTypes.MeterValue.CALCULATE_METER_VALUE);
        ReadingSearchKey meterValueSearchKey = new ReadingSearchKey();
        meterValueSearchKey.setRegister(new Register());
        meterValueSearchKey.getRegister().setMeter(new ElectricityMeter());
        meterValueSearchKey.getRegister().getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        meterValueSearchKey.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        meterValueSearchKey.getRegister().getMeter().setMeterNo(meterNo);
        meterValueSearchKey.setReadingDate(readDate);
        meterValueSearchKey.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);

        InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
        CompositeMeter meter = null;
        try {
            // Looks up installed meters at the read date without a network. A date format failure
            // here becomes ApplicationException, not PSLIntegrationException.
            List<CompositeMeter> meters = instMeterService.getInstMeters(installationId, null, XDINUtil.formatDate(readDate));
            if (meters != null && !meters.isEmpty()) {
                meter = meters.get(0);
            }
        } catch (NotValidDateException e) {
            throw new ApplicationException(e);
        }
        // Only when a meter with bean data is found does its function id go into the key's meter
        // model.
        if (meter != null && meter.getMeterBeanData() != null) {
            meterValueSearchKey.getRegister().getMeter().setMeterModel(meter.getMeterBeanData().getMFunctionId());
        }
        meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

        try {
            Collection<ExtendedReading> searchResult = (Collection<ExtendedReading>) client.sendRequestAndWaitForAllResponses(meterValueSearchJMSEvent);

            // convert reduces the whole reply to one VO. A null result raises NullPointerException
            // on the next line, which is wrapped as PSLIntegrationException.
            MeterReadingVO partialResult = this.converter.convert(searchResult);
            MeterReadingEstimationVO result = new MeterReadingEstimationVO();
            result.setReadDate(partialResult.getReadDt());
            result.setMeterReadingHL(partialResult.getMeterReading());
            result.setMeterReadingLL(partialResult.getMeterReadingLL());
            result.setMeterReasonId(partialResult.getIdMeterReason());
            // Double.MAX_VALUE narrowed by intValue saturates at Integer.MAX_VALUE, so each
            // maximum bound becomes "2147483647" and each minimum bound becomes "0".
            result.setReadingMaxValidValueHL(String.valueOf(new Double(Double.MAX_VALUE).intValue()));
            result.setReadingMaxValidValueLL(String.valueOf(new Double(Double.MAX_VALUE).intValue()));
            result.setReadingMaxValueHL(String.valueOf(new Double(Double.MAX_VALUE).intValue()));
            result.setReadingMaxValueLL(String.valueOf(new Double(Double.MAX_VALUE).intValue()));
            result.setReadingMinValidValueHL("0");
            result.setReadingMinValidValueLL("0");
            result.setReadingMinValueHL("0");
            result.setReadingMinValueLL("0");
            return result;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    public MeterReadingEstimationVO calculateTermination(MeterReadingVO data) throws ApplicationException {
        // termination estimation is not supported
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<MeterReadingVO> correctMeterReadings(MeterReadingVO startMeterReadingVO, MeterReadingVO endMeterReadingVO) throws ApplicationException {
        try {
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");

            // Builds a correction event. A case id is attached only when the start reading has
            // one, and it must then be numeric.
            MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(startMeterReadingVO.getInstallationId(),
                    new EventType("CORRECT_METER_VALUES"));
            if (!StringUtil.isBlank(startMeterReadingVO.getCaseId())) {
                meterValueSearchJMSEvent.setCaseId(Long.parseLong(startMeterReadingVO.getCaseId()));
            }
            ReadingSearchKey meterValueSearchKey = createSearchKey(startMeterReadingVO);
            // The counter type code comes from the start reading's SVK description. The function
            // id goes into the meter function id field, not the meter model used in
            // findMeterReading.
            meterValueSearchKey.getRegister().setCounterTypeCode(startMeterReadingVO.getSVKDesc());
            meterValueSearchKey.getRegister().getMeter().setMeterFunctionId(startMeterReadingVO.getFunctionId());
            if (!StringUtil.isBlank(startMeterReadingVO.getCounterNo())) {
                meterValueSearchKey.getRegister().setCounterNumber(Integer.valueOf(startMeterReadingVO.getCounterNo()));
            }
            // Both readings need a parseable read date and a numeric reading. A null reading makes
            // Double.parseDouble throw NullPointerException, and like every failure here it is
            // wrapped as PSLIntegrationException.
            meterValueSearchKey.setStartDate(DateUtil.parseSimpleDate(startMeterReadingVO.getReadDt()));
            meterValueSearchKey.setStartMeterReading(Double.parseDouble(startMeterReadingVO.getMeterReading()));
            meterValueSearchKey.setEndDate(DateUtil.parseSimpleDate(endMeterReadingVO.getReadDt()));
            meterValueSearchKey.setEndMeterReading(Double.parseDouble(endMeterReadingVO.getMeterReading()));

            meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

            @SuppressWarnings("unchecked")
            List<ExtendedReading> completeMeterValues = (List<ExtendedReading>) client.sendRequest(meterValueSearchJMSEvent);

            // A null conversion result is replaced by an empty list, so callers never receive null
            // from this method.
            List<MeterReadingVO> result = this.converter.convertAll(completeMeterValues);
            if (result == null) {
                result = new ArrayList<MeterReadingVO>();
            }
            return result;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Utility method for population of functionId and timeFrame
     * @param mrvo the reading to populate
     * @return populated VO
     * @throws ApplicationException if the meter or latest reading lookup fails
     */
    public MeterReadingVO populateFunctionAndCounterCode(MeterReadingVO mrvo) throws ApplicationException {

        // Looks up the installed meter by installation id and meter number, with no network
        // filter.
        InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
        CompositeMeter meter = instMeterService.getInstMeter(mrvo.getInstallationId(), null, mrvo.getMeterNo());

        // Nothing is changed unless a meter with bean data and a non-empty counter map is found.
        // In that case the function id is always overwritten with the meter's own.
        if (meter != null && meter.getMeterBeanData() != null && meter.getCounterMap() != null && !meter.getCounterMap().isEmpty()) {

            mrvo.setFunctionId(meter.getMeterBeanData().getMFunctionId());
            MeterReadingVO latestReading = null;

            // Counters are keyed by the counter number as text. A counter found here supplies the
            // time frame, and it supplies the unit code only when the VO has none.
            CompositeCounter counter = meter.getCounterMap().get(mrvo.getCounterNo());
            if (counter != null) {
                if (counter.getCountersBean() != null) {
                    mrvo.setMeterTimeFrame(counter.getCountersBean().getCouCounterCode());
                }
                //unit code
                if (StringUtil.isBlank(mrvo.getUnitCode())) {
                    if (counter.getFunctionCounterBean() != null) {
                        mrvo.setUnitCode(counter.getFunctionCounterBean().getFcMeasurandUnit());
                    }
                }
            } else {
                //problem case - counter not found in meter - take latest reading
                latestReading = ServiceContainer.get(MeterReadingServiceInterface.class).getLatestMeterReading(mrvo.getInstallationId(), mrvo.getMeterNo());
                // The fallback goes through the container's service interface, so it uses
                // getLatestMeterReading and its cache. The latest reading's values are used only
                // when its counter number matches the VO's.
                if (latestReading != null && StringUtil.equals(mrvo.getCounterNo(), latestReading.getCounterNo())) {
                    //counter is found
                    mrvo.setMeterTimeFrame(latestReading.getMeterTimeFrame());
                    if (StringUtil.isBlank(mrvo.getUnitCode())) {
                        mrvo.setUnitCode(latestReading.getUnitCode());
                    }
                }
            }

            //alt reading time frame & units
            if (!StringUtil.isBlank(mrvo.getMeterReadingLL())) {
                CompositeCounter counterLL = meter.getCounterMap().get(mrvo.getCounterNoLL());
                if (counterLL != null) {
                    if (counterLL.getCountersBean() != null) {
                        mrvo.setMeterTimeFrameLL(counterLL.getCountersBean().getCouCounterCode());
                    }
                    if (StringUtil.isBlank(mrvo.getUnitCodeLL())) {
                        if (counterLL.getFunctionCounterBean() != null) {
                            mrvo.setUnitCodeLL(counterLL.getFunctionCounterBean().getFcMeasurandUnit());
                        }
                    }

                } else {
                    //problem case - counter not found in meter - take latest reading
                    if (latestReading == null) {
                        // Reuses the latest reading fetched for the main register when there is
                        // one. For example, when both counters are missing from the map, only one
                        // remote search is made.
                        latestReading = ServiceContainer.get(MeterReadingServiceInterface.class).getLatestMeterReading(mrvo.getInstallationId(), mrvo.getMeterNo());
                    }
                    if (latestReading != null && StringUtil.equals(mrvo.getCounterNoLL(), latestReading.getCounterNoLL())) {
                        //counterLL is found
                        mrvo.setMeterTimeFrameLL(latestReading.getMeterTimeFrameLL());
                        if (StringUtil.isBlank(mrvo.getUnitCodeLL())) {
                            mrvo.setUnitCodeLL(latestReading.getUnitCodeLL());
                        }
                    }
                }
            }
        }

        return mrvo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enqueueImportMeterValue(MeterReadingVO meterReading) throws ApplicationException {
        // A local converter instance is used here instead of the shared field.
        ExtendedReadingToMeterReadingVOConverter completeMeterValueToMeterReadingVOConverter = new ExtendedReadingToMeterReadingVOConverter();

        @SuppressWarnings("unchecked")
        Collection<ExtendedReading> valueCollection = completeMeterValueToMeterReadingVOConverter.convertBack(meterReading);
        // Counter number 1 gets the main measurand id. Every other counter number, including null,
        // gets the secondary one, because Integer.equals returns false for null.
        for (ExtendedReading completeMeterValue : valueCollection) {
            if (Integer.valueOf(FIRST_COUNTER_NO).equals(completeMeterValue.getRegister().getCounterNumber())) {
                completeMeterValue.setCounterTypeCodeExternal(meterReading.getMeasurandId());
            } else {
                completeMeterValue.setCounterTypeCodeExternal(meterReading.getMeasurandIdLL());
            }
        }

        // Uses a different client bean from the rest of the class.
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("importMeterValueSender");

        MeterValueSaveJMSEvent meterValueSaveJMSEvent = new MeterValueSaveJMSEvent();
        // No requesting user or case id is set on this event, and no try block surrounds the send.
        // Exceptions therefore propagate as thrown, and any result of sendEvent is not used.
        meterValueSaveJMSEvent.setEventType(new EventType(EventTypes.MeterValue.IMPORT_METER_VALUE));
        // The installation id is taken from the first value's delivery point, and only when both
        // meter and delivery point are present.
        if (valueCollection.size() > 0) {
            ExtendedReading value = valueCollection.iterator().next();
            if (value.getRegister().getMeter() != null && value.getRegister().getMeter().getServiceDeliveryPoint() != null) {
                meterValueSaveJMSEvent.setInstallationId(value.getRegister().getMeter().getServiceDeliveryPoint().getDeliverySiteId());
            }
        }
        meterValueSaveJMSEvent.setPayLoad(valueCollection);
        client.sendEvent(meterValueSaveJMSEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Reading> recalculateMeterReadings(ErrandInfo errandInfo, Reading readingFrom, Reading readingTo) throws ApplicationException {
        try {
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");
            // errandInfo must be non-null. The installation id comes from the case's original
            // district-heating delivery point.
            BaseCaseInfo baseCaseInfo = errandInfo.clean();
            String installationId = baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class)
                    .getDeliverySiteId();
            MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(installationId, new EventType("CORRECT_DISTRICT_HEATING_METER_VALUES"));
            // The case id is attached only when the errand has an id, and it is taken from the
            // cleaned case info.
            if (errandInfo.getId() != null) {
                meterValueSearchJMSEvent.setCaseId(baseCaseInfo.getId());
            }
            ReadingSearchKey meterValueSearchKey = createSearchKeyDH(installationId);
            // The counter type code and optional counter number come from the from-reading. The
            // from and to readings supply the start and end dates and values of the correction
            // range.
            meterValueSearchKey.getRegister().setCounterTypeCode(readingFrom.getRegister().getCounterTypeCode());
            if (readingFrom.getRegister().getCounterNumber() != null) {
                meterValueSearchKey.getRegister().setCounterNumber(readingFrom.getRegister().getCounterNumber());
            }
            meterValueSearchKey.setStartDate(readingFrom.getReadingDate());
            meterValueSearchKey.setStartMeterReading(readingFrom.getReadingValue());
            meterValueSearchKey.setEndDate(readingTo.getReadingDate());
            meterValueSearchKey.setEndMeterReading(readingTo.getReadingValue());

            meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

            // The reply is cast to a List. A null reply fails in the loop below, and that failure
            // reaches the caller as PSLIntegrationException.
            List<ExtendedReading> completeMeterValues = (List<ExtendedReading>) client.sendRequest(meterValueSearchJMSEvent);

            List<Reading> result = new ArrayList<Reading>();
            for (ExtendedReading extendedReading : completeMeterValues) {
                Reading reading = new Reading();
                // Each corrected value is copied by reference into a plain Reading, in the order
                // the reply lists them.
                BeanUtils.copyProperties(extendedReading, reading);
                result.add(reading);
            }
            return result;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Reading> calculateMeterReading(ErrandInfo errandInfo, Reading readingToCalculate) throws ApplicationException {
        Collection<Reading> result = new ArrayList<Reading>();
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");

        try {
            BaseCaseInfo baseCaseInfo = errandInfo.clean();
            String installationId = baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class)
                    .getDeliverySiteId();
            // Builds a district-heating estimation request keyed by meter number and reading date,
            // with READ_BY_NETWORK_OWNER as the reading method.
            MeterValueSearchJMSEvent meterValueSearchJMSEvent = createSearchJMSEvent(installationId, new EventType("CALCULATE_DISTRICT_HEATING_METER_VALUE"));
            ReadingSearchKey meterValueSearchKey = createSearchKeyDH(installationId);
            meterValueSearchKey.getRegister().getMeter().setMeterNo(readingToCalculate.getRegister().getMeter().getMeterNo());
            meterValueSearchKey.setReadingDate(readingToCalculate.getReadingDate());
            meterValueSearchKey.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);

            meterValueSearchJMSEvent.setPayLoad(meterValueSearchKey);

            @SuppressWarnings("unchecked")
            Collection<ExtendedReading> searchResult = (Collection<ExtendedReading>) client.sendRequestAndWaitForAllResponses(meterValueSearchJMSEvent);

            // The reply is sorted by the converter before copying, so the returned readings follow
            // that order and not the reply's order.
            searchResult = this.converter.sortExtendedReadingCollection(searchResult);

            for (ExtendedReading extendedReading : searchResult) {
                Reading reading = new Reading();
                BeanUtils.copyProperties(extendedReading, reading);
                result.add(reading);
            }
            return result;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteMeterReading(ErrandInfo errandInfo, Reading readingToDelete) throws ApplicationException {
        try {
            BaseCaseInfo baseCaseInfo = errandInfo.clean();

            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMeterValueIntegrator");

            MeterValueSaveJMSEvent meterValueJMSEvent = new MeterValueSaveJMSEvent();
            // Case id and installation id both come from the cleaned case info, so errandInfo must
            // be non-null.
            meterValueJMSEvent.setCaseId(baseCaseInfo.getId());
            meterValueJMSEvent
                    .setInstallationId(baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class)
                            .getDeliverySiteId());
            meterValueJMSEvent.setEventType(EventTypes.MeterValue.DELETE_METER_VALUE);
            meterValueJMSEvent.setRequestingUser(this.sessionContext.getCallerPrincipal().getName());

            Collection<ExtendedReading> valueCollection = new ArrayList<ExtendedReading>();
            ExtendedReading extendedReading = new ExtendedReading();
            // A single copy of the reading is flagged for deletion. A null readingToDelete makes
            // copyProperties throw IllegalArgumentException, which is wrapped as
            // PSLIntegrationException.
            BeanUtils.copyProperties(readingToDelete, extendedReading);
            extendedReading.setDelete(true);
            valueCollection.add(extendedReading);
            meterValueJMSEvent.setPayLoad(valueCollection);

            // Waits for all responses and ignores the reply. Success means only that no exception
            // was raised.
            client.sendRequestAndWaitForAllResponses(meterValueJMSEvent);

        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

}
