/*
 * Implements the WMS integration service interfaces for EDMS, where only sending a meter reading
 * for validation does real work. sendMeterReadingForValidation builds a DeliverMeterReading
 * document through populateNewReadingMessage, which takes a message id from the remote
 * EdmsIntegrationService and maps the reading, plus an optional LL reading, into data rows.
 * marshalObjectToString turns the document into Castor XML, and the result is wrapped in a Message
 * for the SEND_METER_READING_TO_EDMS event handler. Most other interface methods are empty or
 * return null, false, true or their own input as fixed answers.
 */
package com.lannezo.wms.integration.edms.services;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHome;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import com.lannezo.wms.integration.mdms.data.SupplierInfoComposite;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DataRows;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DeliverMeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Value;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Values;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.services.DeliverySiteService;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.integration.services.MeasurandService;
import com.lannezo.wms.integration.services.MeterReadingService;
import com.lannezo.wms.integration.services.MeterService;
import com.lannezo.wms.integration.services.SupplierService;
import com.lannezo.wms.integration.services.WorkOrderService;

import java.io.IOException;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Class to handle EDMS functionality
 */
public class EdmsMeterReadingService implements WorkOrderService, DeliverySiteService,
        MeterReadingService, MeterService, SupplierService, EdifactService, MeasurandService {

    /**
     * One logger shared by all instances; it records case ids that fail to parse and marshalling
     * failures before those are rethrown.
     */
    private static BaseLogHandler logger =
            BaseLogHandler.getInstance(EdmsMeterReadingService.class);

    /**
     * Not implemented
     *
     * @return null
     */
    public MeterReadingVO requestMeterReading(MeterReadingVO meterReadingVO) throws Exception {
        return null;
    }

    /**
     * Not implemented
     *
     * @return null
     */
    public MeterReadingVO calculateMeterReading(MeterReadingVO meterReadingVO) throws Exception {
        return null;
    }

    /**
     * Marshall the readings to a XML object and call the EventHandler
     *
     * @param meterReadingVO
     * @throws Exception
     */
    public void sendMeterReadingForValidation(MeterReadingVO meterReadingVO) throws Exception {

        DeliverMeterReading newReadingDoc;

        // A missing or non-numeric meter reading makes Double.parseDouble throw during this build,
        // so no message is created or sent.
        newReadingDoc = populateNewReadingMessage(meterReadingVO);
        // The id is read back from the built header, so the Message and the XML it wraps carry the
        // same message id.
        Message message =
                new Message(marshalObjectToString(newReadingDoc),
                        "SEND_METER_READING_TO_EDMS",
                        newReadingDoc.getHeader().getMessageId(),
                        meterReadingVO.getCreatedByCaseId(), meterReadingVO.getInstallationId(),
                        null, null);

        // The handler is looked up with the same key given to the Message, keeping message type
        // and handler paired; delivery is left to the handler.
        EventHandler eventHandler =
                EventHandlerFactory.getInstance().getEventHandler(
                        "SEND_METER_READING_TO_EDMS");
        eventHandler.processMessage(message);
    }

    /**
     * Create XML object for meter reading
     *
     * @param meterReadingVO
     * @return meter reading message
     * @throws Exception
     */
    private DeliverMeterReading populateNewReadingMessage(MeterReadingVO meterReadingVO)
            throws Exception {

        DeliverMeterReading deliverMeterReading = new DeliverMeterReading();

        // Header fields are fixed values except the message id, requesting user, creation time and
        // record count.
        Header header = new Header();
        header.setCountryCode("SE");
        header.setLanguageCode("sv_SE");
        // Attaching the header before filling it works because the setters below change this same
        // object.
        deliverMeterReading.setHeader(header);

        // Each call looks up the home and creates a new EdmsIntegrationService bean for the next
        // file sequence; lookup, create or remote failures propagate out of this method.
        header.setMessageId(getEdmsIntegrationService().getNextFileSequence());
        header.setMessageName("DELIVERMETERREADING");
        header.setMessageType("DELIVERMETERREADING");
        header.setMessageVersion("2.0");

        header.setRequestingSystem("WMS");
        header.setRequestingUser(meterReadingVO.getExternalReadBySign()); // TODO
                                                                          // set
                                                                          // user
                                                                          // name
                                                                          // from
                                                                          // case?
        header.setMessageCreatedTimestamp(DateUtil.getNow());

        // Holds one Data row for the main reading and a second when an LL reading is present; its
        // count becomes the header record count.
        DataRows dataRows = new DataRows();
        deliverMeterReading.setDataRows(dataRows);

        Data dataRow = new Data();
        // The installation id is sent as the delivery site EAN code on every row.
        dataRow.setDeliverySiteEANCode(meterReadingVO.getInstallationId());

        // The task id is optional: a blank case id leaves it unset, and a value such as "ABC" is
        // logged, so the reading is still sent without a task id.
        try {
            if (!StringUtil.isBlank(meterReadingVO.getCreatedByCaseId())) {
                dataRow.setTaskId(Integer.parseInt(meterReadingVO.getCreatedByCaseId()));
            }
        } catch (NumberFormatException nfe) {
            // Wrong case id, logged and ignored
            logger.error("Wrong case id.", nfe);
        }

        dataRow.setMeterId(meterReadingVO.getMeterNo());
        // Delivery format "A" and delivery requirement "1" are fixed for both rows this method
        // builds.
        dataRow.setDeliveryFormat("A");
        dataRow.setGridArea(meterReadingVO.getNetwork());
        dataRow.setDeliveryRequirement("1");

        // The SVK code comes from the meter time frame; the LL row uses the LL time frame instead.
        dataRow.setSvkCode(meterReadingVO.getMeterTimeFrame());

        // The start date is parsed from the read date string, while the value's reading date below
        // takes the read date-time unchanged.
        dataRow.setReadingStartDate(DateUtil.parseSimpleDate(meterReadingVO.getReadDt()));
        Values values = new Values();
        Value value = new Value();
        // The reading must parse as a double, so "1234.5" gives 1234.5, while null throws
        // NullPointerException and "" throws NumberFormatException.
        value.setReading(Double.parseDouble(meterReadingVO.getMeterReading()));
        // Each Values list holds exactly one value, so its position is 1.
        value.setPosition(1);
        value.setReadingDate(meterReadingVO.getReadDateTime());
        // Annual consumption is optional and is parsed only when non-blank; non-numeric text such
        // as "12,5" still throws.
        if (!StringUtil.isBlank(meterReadingVO.getAnnualConsumption())) {
            value.setAnnualConsumption(Double.parseDouble(meterReadingVO.getAnnualConsumption()));
        }
        // A reading type that convertStatus does not know, or null, leaves the status null.
        value.setStatus(convertStatus(meterReadingVO.getEdmsReadingType()));
        values.addValue(value);
        dataRow.setValues(values);
        dataRows.addData(dataRow);

        // The LL row repeats site, meter, format, grid area and requirement, but takes its task id
        // from getCaseId instead of getCreatedByCaseId and its reading date from the parsed read
        // date.
        if (!StringUtil.isBlank(meterReadingVO.getMeterReadingLL())) {
            // Second data row for the LL reading
            dataRow = new Data();
            dataRow.setDeliverySiteEANCode(meterReadingVO.getInstallationId());

            try {
                if (!StringUtil.isBlank(meterReadingVO.getCaseId())) {
                    dataRow.setTaskId(Integer.parseInt(meterReadingVO.getCaseId()));
                }
            } catch (NumberFormatException nfe) {
                // Wrong case id, logged and ignored
                logger.error("Wrong case id.", nfe);
            }

            dataRow.setMeterId(meterReadingVO.getMeterNo());
            dataRow.setDeliveryFormat("A");
            dataRow.setGridArea(meterReadingVO.getNetwork());
            dataRow.setDeliveryRequirement("1");

            dataRow.setSvkCode(meterReadingVO.getMeterTimeFrameLL());
            dataRow.setReadingStartDate(DateUtil.parseSimpleDate(meterReadingVO.getReadDt()));
            values = new Values();
            value = new Value();
            // This branch runs only for a non-blank LL reading, so only malformed text, for
            // example "12,5", throws NumberFormatException here.
            value.setReading(Double.parseDouble(meterReadingVO.getMeterReadingLL()));
            value.setPosition(1);
            value.setReadingDate(DateUtil.parseSimpleDate(meterReadingVO.getReadDt()));
            if (!StringUtil.isBlank(meterReadingVO.getAnnualConsumptionLL())) {
                value.setAnnualConsumption(Double.parseDouble(meterReadingVO
                        .getAnnualConsumptionLL()));
            }
            // Uses the main reading's type, so both rows carry the same EDMS status code.
            value.setStatus(convertStatus(meterReadingVO.getEdmsReadingType()));
            values.addValue(value);
            dataRow.setValues(values);
            dataRows.addData(dataRow);
        }

        // Set after every row is added, so the count includes the optional LL row.
        header.setRecordCount(dataRows.getDataCount());

        return deliverMeterReading;
    }

    /**
     * Convert reading status to EDMS status
     *
     * @param status
     * @return status
     */
    private String convertStatus(String status) {
        // READ and READ_FORTUM share one code, so "READ" yields "606". Any other value, including
        // null, returns null, because equals is called on the literals and never on the argument.
        if ("READ_FORTUM".equals(status) || "READ".equals(status)) {
            return EdmsReadingType.READ_FORTUM;
        } else if ("READ_FORTEX".equals(status)) {
            return EdmsReadingType.READ_FORTEX;
        } else if ("SELF_READ".equals(status)) {
            return EdmsReadingType.READ_CUSTOMER;
        } else if ("CALCULATED".equals(status)) {
            return EdmsReadingType.CALCULATED;
        } else if ("ESTIMATED".equals(status)) {
            return EdmsReadingType.ESTIMATED;
        }
        return null;
    }

    /**
     * Create XML string from obect
     *
     * @param objToExport
     * @return String xml document
     * @throws ApplicationException
     */
    private String marshalObjectToString(Object objToExport) throws ApplicationException {
        // Castor writes into a StringWriter with UTF-8 as the declared encoding and with xsi:type
        // attributes suppressed. Each IO, validation or marshal failure is logged with its cause
        // and rethrown as an ApplicationException built from a message alone, so callers see one
        // exception type.
        try {
            StringWriter sw = new StringWriter();
            Marshaller marshaller = new Marshaller(sw);
            marshaller.setEncoding("UTF-8");
            marshaller.setSuppressXSIType(true);
            marshaller.marshal(objToExport);
            sw.flush();

            return sw.getBuffer().toString();
        } catch (IOException e) {
            logger.error("Error adding StringWriter Castor Marshaller object.", e);
            throw new ApplicationException("Error marshaling EDMS object to XML.");
        } catch (ValidationException e) {
            logger.error("Error validating EDMS XML.", e);
            throw new ApplicationException("Error validating EDMS XML.");
        } catch (MarshalException e) {
            logger.error("Error marshalling EDMS object XML.", e);
            throw new ApplicationException("Error marshalling EDMS object XML.");
        }
    }

    /**
     * Get EdmsIntegrationService
     *
     * @return EdmsIntegrationService
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    protected EdmsIntegrationService getEdmsIntegrationService() throws HomeFactoryException,
            CreateException, RemoteException {
        // Looks up the remote home under a fixed JNDI name and creates a fresh bean on every call,
        // keeping no reference to it. Being protected, it can be overridden by a subclass to
        // supply another service instance.
        EdmsIntegrationServiceHome home =
                (EdmsIntegrationServiceHome) EJBHomeFactory
                        .getFactory()
                        .lookUpHome(EdmsIntegrationServiceHome.class,
                                "ejb/service/integration/EdmsIntegrationService");
        return home.create();
    }

    /**
     * Defines the reading type in EDMS.
     */
    public interface EdmsReadingType {
        /**
         * These codes are sent as the value status; convertStatus is the only code in this class
         * that returns them.
         */
        public static final String READ_FORTUM = "606";
        public static final String READ_FORTEX = "605";
        public static final String READ_CUSTOMER = "604";
        public static final String CALCULATED = "602";
        public static final String ESTIMATED = "601";
    }

    /**
     * Every change type counts as supported, whatever value changeType has.
     */
    @Override
    public boolean supportMeterChange(int changeType) {
        return true;
    }

    /**
     * The mode is ignored and nothing is done.
     */
    @Override
    public void exceptionHandling(int mode) {

    }

    /**
     * Create, update and get of work orders all return null, so callers receive no case data from
     * this service.
     */
    @Override
    public BaseCaseData createWorkOrder(BaseCaseData data, int typ) throws Exception {
        return null;
    }

    @Override
    public BaseCaseData updateWorkOrder(BaseCaseData data, int typ) throws Exception {
        return null;
    }

    @Override
    public BaseCaseData getWorkOrder(BaseCaseData mainCase) throws Exception {
        return null;
    }

    /**
     * This and the supplier and delivery-site operations below are empty, so calls return normally
     * without any effect.
     */
    @Override
    public void updateMeter(BaseCaseData mainCase, MeterReadingVO meterVO) throws Exception {
    }

    @Override
    public void connectMeter(BaseCaseData mainCase, MeterReadingVO meterVO) throws Exception {
    }

    @Override
    public void disconnectMeter(BaseCaseData mainCase, MeterReadingVO meterVO) throws Exception {
    }

    @Override
    public void updateSupplier(SupplierInfoComposite supp, BaseCaseData mainCase) throws Exception {
    }

    @Override
    public void connectSupplier(SupplierInfoComposite supp, BaseCaseData mainCase) throws Exception {
    }

    @Override
    public void endSupplier(SupplierInfoComposite supp, BaseCaseData mainCase) throws Exception {
    }

    @Override
    public void changeSupplier(SupplierInfoComposite newSupp, SupplierInfoComposite oldSupp,
            BaseCaseData mainCase) throws Exception {
    }

    public void deleteDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust)
            throws Exception {
    }

    @Override
    public void deleteDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust,
            BaseCaseData mainCase) throws Exception {
    }

    @Override
    public void createDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust)
            throws Exception {
    }

    @Override
    public void reconnectDeliverySite(InstallationBeanData unInst, CompositeCustomerVO cust,
            BaseCaseData mainCase) throws Exception {
    }

    @Override
    public void updateDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust,
            BaseCaseData mainCase) throws Exception {
    }

    /**
     * Returns false, whereas WMSEdielEdifactServiceImpl returns true from the same method.
     */
    @Override
    public boolean handleMeterReadings() {
        return false;
    }

    /**
     * Measurands may be reused.
     */
    public boolean reuseMeasurand() {
        return true;
    }

    /**
     * Empty: the reading is neither handled nor reloaded, whatever value reloadMeterReadingVO has.
     */
    @Override
    public void handleMeterReading(MeterReadingVO meterReadingVO, boolean reloadMeterReadingVO) throws ApplicationException {

    }

    /**
     * Both arguments are ignored and the result is false, so no consumption prognosis is handled
     * here.
     */
    public boolean handleConsumptionPrognosis(ConsumptionPrognosisData consPrognData, Date effectiveDate)
            throws ApplicationException {
        return false;
    }

    /**
     * Saving meter readings on AMM is not allowed.
     */
    @Override
    public boolean allowSaveMeterReadingOnAMM() {
        return false;
    }

    /**
     * No action is performed.
     */
    @Override
    public void updateReadingConsumption(ArrayList meterReadingList) {
        return;
    }

    /**
     * Saving after disconnect is supported.
     */
    public boolean supportSaveAfterDisconnect() {
        return true;
    }

    /**
     * Updating a meter reading on the same date is not allowed.
     */
    public boolean allowUpdateMeterReadingOnSameDate() {
        return false;
    }

    /**
     * Not supported
     */
    @Override
    public Collection<MeterReadingVO> calculateReadingConsumption(Collection<MeterReadingVO> meterReadings) {
        // Returns the very collection it was given, so callers get their input back with no
        // consumption calculated.
        return meterReadings;
    }
}
