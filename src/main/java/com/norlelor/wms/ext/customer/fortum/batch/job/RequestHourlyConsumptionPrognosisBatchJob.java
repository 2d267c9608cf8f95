/*
 * Builds and sends XML requests for hourly consumption prognoses, one request per installation.
 * getData finds installations with the hourly calculation method set after a date six months back
 * and groups each installation's active measurands into one entry. handleSingleEntry turns each
 * measurand into product-code rows, marshals them with Castor and passes the XML as a Message to
 * an event handler. The per-entry log hooks fill the shared okMessages and nokMessages lists,
 * which postProcess writes out as XLS files and logBatchResults summarises. handleSingleEntry
 * needs counterFuncDescMap, which only getData fills.
 */
package com.norlelor.wms.ext.customer.fortum.batch.job;

import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.Data;
import com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.DataRows;
import com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.Header;
import com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.RequestHourlyConsumptionPrognosis;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.converter.PomaxProductCodeToFunctionCounterConverter;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Each batch entry is the collection of active measurands found for one installation.
 */
public class RequestHourlyConsumptionPrognosisBatchJob extends BatchJobBase<Collection<InstMeasurandBeanData>> {


	/**
	 * Calculation method code passed to findInstCalcMethodAfterDate to select installations.
	 */
	private static String CALCULATION_METHOD_HOURLY = "Z32";


    private static String DELIVERY_FORMAT_CONSUMPTION = "C";

    private static String DELIVERY_FORMAT_MAX_EFEKT = "M";


	/**
	 * Resolution written on every request row built by getRequestData.
	 */
	private static String DEFAULT_RESOLUTION_P1D = "P1Y";

	private static String MESSAGE_TYPE = "RequestHourlyConsumptionPrognosis";

	/**
	 * Number of months the start date of each row lies before its end date.
	 */
	private static final int START_DATE_BEFORE_END_DATE_MONTHS = 12;

	private PomaxProductCodeToFunctionCounterConverter pomaxProductCodeToFunctionCounterConverter = new PomaxProductCodeToFunctionCounterConverter();

	/**
	 * Raw map from "functionId-counterNo" keys to FunctionCounterBeanData, taken from the cache in
	 * getData.
	 */
	private Map counterFuncDescMap;

	private EdmsIntegrationServiceLocal edmsIntegrationService;

	/**
	 * Messages sent, keyed by installation id; logSingleEntryMessage counts an entry as sent only
	 * if its id is present here.
	 */
	private Map<String, Message> generatedMessages = new HashMap();

	/**
	 * Number of non-empty installation groups returned by getData, used as the total in
	 * logBatchResults.
	 */
	private int processingSize = 0;

	/**
	 * Lines for the resultOK.xls file, one per installation whose request was sent.
	 */
	private Collection<String>	okMessages = new ArrayList<String>();

	/**
	 * Lines for the resultErrors.xls file, from missing product codes and failed entries.
	 */
	private Collection<String>	nokMessages = new ArrayList<String>();

	/**
	 * @throws Exception - in case of error
	 * @see BatchJobBase#getData()
	 */
	@Override
	public Collection<Collection<InstMeasurandBeanData>> getData() throws Exception {
		edmsIntegrationService = getEdmsIntegrationService();
		counterFuncDescMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
		Collection<Collection<InstMeasurandBeanData>> result = new ArrayList<Collection<InstMeasurandBeanData>>();
		// Installations are selected by calculation method and a date string six months before
		// today.
		Collection<InstCalcMethodBeanData> instCalcMethodBeanDataCollection = getInstallationChangeService()
				.findInstCalcMethodAfterDate(
						CALCULATION_METHOD_HOURLY,
						XDINUtil.rollDateMonthString(XDINUtil.getCurrentDateAsString(), -6));
		MeasurandServiceLocal measurandServiceLocal = getMeasurandService();
		Properties properties = getParametersAsProperties();
		// A value of -1 means no limit; a blank property or the literal "NULL" leaves it that way.
		int maxProcessingSize = -1;
		if (!StringUtil.isBlank(properties.getProperty("maxProcessingSize")) &&  !"NULL".equals(properties.getProperty("maxProcessingSize"))) {
			maxProcessingSize = Integer.parseInt(properties.getProperty("maxProcessingSize"));
		}
		int i = 0;
		for(InstCalcMethodBeanData instCalcMethodBeanData:instCalcMethodBeanDataCollection) {
			InstMeasurandBeanData instMeasurandBeanData = new InstMeasurandBeanData();
			instMeasurandBeanData.setImdInstallationId(instCalcMethodBeanData.getIcmInstallationId());
			instMeasurandBeanData.setImdNetwork(instCalcMethodBeanData.getIcmNetwork());
			Collection<InstMeasurandBeanData> measurands = measurandServiceLocal
					.searchActiveInstMeasurands(instMeasurandBeanData);
			if (measurands != null && !measurands.isEmpty()) {
				result.add(measurands);
			}
			// The limit is checked after the search, and the counter includes installations
			// without measurands. With maxProcessingSize 2, the searches run for i = 0, 1 and 2,
			// and the loop breaks at i = 2, so three installations are searched.
			if (maxProcessingSize != -1) {
				if (i >= maxProcessingSize) {
					break;
				}
			}
			i++;
		}
		// Installations without active measurands were not added, so they do not count towards the
		// total.
		processingSize = result.size();
		return result;
	}

	/**
	 * @param beanDataCollection data entry to handle
	 * @throws Exception in case of error
	 * @see BatchJobBase#handleSingleEntry(java.lang.Object)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void handleSingleEntry(Collection<InstMeasurandBeanData> beanDataCollection) throws Exception {
		// Holds the EAN code of the last row added; the message is sent and registered under it.
		String installationId = null;
		RequestHourlyConsumptionPrognosis requestConsumptionPrognosis = new RequestHourlyConsumptionPrognosis();
		requestConsumptionPrognosis.setHeader(getHeader());
		requestConsumptionPrognosis.setDataRows(new DataRows());
		for (InstMeasurandBeanData instMeasurandBeanData : beanDataCollection) {
			try {
				// The key joins function id and counter number with a dash, the same format the
				// cache map uses.
				FunctionCounterBeanData counterBeanData = (FunctionCounterBeanData) counterFuncDescMap.get(instMeasurandBeanData.getImdFunctionId() + "-" + instMeasurandBeanData.getImdCounterNo());
				// When no product code maps to the function and counter, DataNotFoundException is
				// caught below and only this measurand is skipped.
				PomaxProductCodeToFunctionCounterConverter.ProductCodeDetail productCodeDetail = pomaxProductCodeToFunctionCounterConverter.convertFunctionCounterToProductCode(
						new PomaxProductCodeToFunctionCounterConverter.KeyComposite(instMeasurandBeanData.getImdFunctionId(), counterBeanData.getFcCounterId()));
				// Each product code gives a consumption row and, unless the product is reactive, a
				// max-effect row.
				for (String productCode : productCodeDetail.getProductCode()) {
					Data consumptionData = getRequestData(instMeasurandBeanData, DELIVERY_FORMAT_CONSUMPTION, productCode,productCodeDetail.isReactive());
					Data maxEfektData = getRequestData(instMeasurandBeanData, DELIVERY_FORMAT_MAX_EFEKT, productCode, productCodeDetail.isReactive());
					if (consumptionData != null) {
						requestConsumptionPrognosis.getDataRows().addData(consumptionData);
						installationId = consumptionData.getDeliverySiteEANCode();
					}
					if (maxEfektData != null) {
						requestConsumptionPrognosis.getDataRows().addData(maxEfektData);
						installationId = maxEfektData.getDeliverySiteEANCode();
					}
					if (maxEfektData == null && consumptionData == null) {
						return;
					}
				}
			} catch (DataNotFoundException e) {
				nokMessages.add(instMeasurandBeanData.getImdInstallationId() + " - No product code found for function " + instMeasurandBeanData.getImdFunctionId() + " and counter no " + instMeasurandBeanData.getImdCounterNo() + ".");
			}
		}
		// If no measurand produced a row, nothing is sent and generatedMessages gets no entry, so
		// the entry is not logged as sent.
		if (requestConsumptionPrognosis.getDataRows() == null || requestConsumptionPrognosis.getDataRows().getData() == null
				|| requestConsumptionPrognosis.getDataRows().getData().length == 0) {
			return;
		}

		StringWriter sw = new StringWriter();
		Marshaller marshaller = new Marshaller(sw);
		// The XML is written as UTF-8 and without xsi:type attributes.
		marshaller.setEncoding("UTF-8");
		marshaller.setSuppressXSIType(true);
		marshaller.setSuppressXSIType(true);
		marshaller.marshal(requestConsumptionPrognosis);
		sw.flush();
		String xmlString = sw.getBuffer().toString();
		// The header's message id, taken from the next file sequence, becomes the message id
		// passed to the event handler.
		Message message = new Message(xmlString, "SEND_HOURLY_CONSUMPTION_PROGNOSIS_REQUEST_TO_POMAX", requestConsumptionPrognosis
				.getHeader().getMessageId(), null, installationId, null, null);
		// The handler is chosen by the event name given to the Message; it processes the message
		// and then logs its details for the installation.
		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
		eventHandler.processMessage(message);
		eventHandler.addMessageLogDetail(message, installationId, null);
		generatedMessages.put(installationId, message);
	}

	private Data getRequestData(InstMeasurandBeanData instMeasurandBeanData, String deliveryFormat, String productCode, boolean isReactive) throws ApplicationException {
		Data data = new Data();
		data.setDeliveryFormat(deliveryFormat);
		data.setDeliverySiteEANCode(instMeasurandBeanData.getImdInstallationId());
		data.setResolution(DEFAULT_RESOLUTION_P1D);
		// The current date is formatted as yyyy-MM-dd and parsed back, so the end date carries no
		// time of day.
		data.setEndDate(XDINUtil.formatStringToDate(XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd")));
		// The start date is the end date rolled back twelve months.
		data.setStartDate(XDINUtil.rollDateMonth(data.getEndDate(), -START_DATE_BEFORE_END_DATE_MONTHS));
		data.setProdcode(productCode);
		// The row is built first, but a max-effect row for a reactive product is dropped by
		// returning null.
		if (deliveryFormat.equals(DELIVERY_FORMAT_MAX_EFEKT) && isReactive) {
			return null;
		}
		return data;
	}

	/**
	 * @param o entry to log when handled succesfully
	 * @throws Exception in case of error
	 * @see BatchJobBase#logSingleEntryMessage(java.lang.Object)
	 */
	@Override
	protected void logSingleEntryMessage(Collection<InstMeasurandBeanData> o) throws Exception {
		// The entry is identified by its first measurand's installation id, which matches the EAN
		// code used as the key in handleSingleEntry.
		String installationId = o.iterator().next().getImdInstallationId();
		if (generatedMessages.get(installationId) != null) {
			okMessages.add("Request sent for installation " + installationId );
		}
	}

	/**
	 * @param o entry to log when handled not succesfully
	 * @param t exception
	 * @throws Exception in case of error
	 * @see BatchJobBase#logSingleEntryErrorMessage(java.lang.Object, java.lang.Throwable)
	 */
	@Override
	protected void logSingleEntryErrorMessage(Collection<InstMeasurandBeanData> o, Throwable t) throws Exception {
		// The failure is recorded under the first measurand's installation id, together with the
		// exception message.
		InstMeasurandBeanData data = o.iterator().next();
		nokMessages.add(data.getImdInstallationId() + " - processing failed: " + t.getMessage());
	}

	/**
	 * @param result - batch result composite
	 * @throws Exception - in case of error
	 * @see BatchJobBase#postProcess(se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO)
	 */
	@Override
	protected void postProcess(BatchResultCompositeVO result) throws Exception {
		// A new file list is set before any file is added, because createResultXLSFile appends to
		// this list.
		result.setBatchFiles(new ArrayList<BatchResultFile>());
		if (okMessages != null && !okMessages.isEmpty()) {
			createResultXLSFile(okMessages, "resultOK.xls", result);
		}
		if (nokMessages != null && !nokMessages.isEmpty()) {
			createResultXLSFile(nokMessages, "resultErrors.xls", result);
		}
	}

	/**
	 * @see BatchJobBase#logBatchResults()
	 */
	@Override
	protected void logBatchResults() throws Exception {
		// Entries that were not sent are derived as total minus sent. With 10 groups and 7 sent
		// lines, 3 are reported not sent, including groups that produced no rows.
		int failed = processingSize - okMessages.size();
		logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null,
				KSSUtil.getDateTimeAsString() + " total: " + processingSize + " Sent: " + okMessages.size() + " not sent: " + failed);
	}

	private Header getHeader() throws ApplicationException {
		Header header = new Header();
		header.setCountryCode("SE");
		header.setLanguageCode("SE");
		header.setMessageCreatedTimestamp(new Date());
		header.setRequestingSystem("WMS");
		header.setMessageType(MESSAGE_TYPE);
		header.setRequestingUser(getExecutingUser());
		// The message id comes from the next file sequence of a newly created integration service;
		// lookup and create failures are wrapped in ClientException.
		try {
			header.setMessageId(getEdmsIntegrationService().getNextFileSequence());
		} catch (HomeFactoryException e) {
			throw new ClientException(e);
		} catch (CreateException e) {
			throw new ClientException(e);
		}
		return header;
	}

	private InstallationChangeServiceLocal getInstallationChangeService() throws HomeFactoryException, CreateException {
		// Looks up the local home under its java:comp/env name and creates a session instance on
		// each call.
		InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) EJBHomeFactory.getFactory()
				.lookUpLocalHome(InstallationChangeServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationChangeServiceBeanLocal");
		return home.create();
	}

	private MeasurandServiceLocal getMeasurandService() throws HomeFactoryException, CreateException {
		// Same lookup and create pattern as for the installation change service, here for the
		// measurand service.
		MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) EJBHomeFactory.getFactory()
				.lookUpLocalHome(MeasurandServiceHomeLocal.class,
						"java:comp/env/ejb/MeasurandServiceBeanLocal");
		return home.create();
	}

	private EdmsIntegrationServiceLocal getEdmsIntegrationService() throws HomeFactoryException, CreateException {
		// A new integration service instance is created on every call, including one per header.
		EdmsIntegrationServiceHomeLocal home = (EdmsIntegrationServiceHomeLocal) EJBHomeFactory.getFactory()
				.lookUpLocalHome(EdmsIntegrationServiceHomeLocal.class,
						"java:comp/env/ejb/EdmsIntegrationServiceBeanLocal");
		return home.create();
	}

	private BatchResultCompositeVO createResultXLSFile(Collection<String> messages, String fileName, BatchResultCompositeVO result) throws IOException {
		// The messages are written to a sheet named "Results" and serialised into memory.
		HSSFWorkbook workbook = ReportUtil.createSimpleStringExcelReport(messages, "Results");
		ByteArrayOutputStream byteArrayOutputStream =  new ByteArrayOutputStream();
		workbook.write(byteArrayOutputStream);
		byte[] file = byteArrayOutputStream.toByteArray();
		byteArrayOutputStream.close();
		BatchResultFile batchResultFile = new BatchResultFile();
		batchResultFile.setFile(file);
		batchResultFile.setBrFileName(fileName);
		// The file length is stored as a decimal string of the byte count, and the file is tagged
		// with the batch transaction id.
		batchResultFile.setBrFileLength(String.valueOf(file.length));
		batchResultFile.setBrTransactionId(getBatchTxId());
		result.getBatchFiles().add(batchResultFile);
		return result;
	}
}
