/*
 * Batch job that finds open cases of a configured case type whose latest timestamp of the letter
 * type's id is not yet set and is scheduled before now. Each case is converted into a
 * PrintContractDocumentVO line of an XML file, and that timestamp is then signed on the case.
 * preProcess must run first: it reads the parameters, resolves the timestamp id from letterType
 * through timestampsNamesMap and opens the generator that handleSingleEntry writes to. getData
 * relies on the timestamp and caseTypeId fields set there. postProcess attaches the XML as the
 * only batch result file and then destroys the generator.
 */
package com.norlelor.wms.ext.customer.fortum.batch.job;

import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.customer.fortum.batch.job.converter.BaseCaseDataToPrintContractDocumentVOConverter;
import com.norlelor.wms.ext.customer.fortum.batch.job.data.FindCustomerSendLettersBatchParameter;
import com.norlelor.wms.ext.utils.generators.PrintContractDocumentVOXMLGenerator;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;
import se.melritix.kss.logging.BaseLogHandler;

public class FindCustomerLettersBatchJob extends BatchJobBase<BaseCaseData> {
	/**
	 * Placed between the dirPath parameter and the file name, so dirPath is given without a
	 * trailing separator.
	 */
	public static final String DEFAULT_DIR_SEPARATOR = "\\";
	private String fileName;
	private PrintContractDocumentVOXMLGenerator documentGenerator;
	/**
	 * Maps each letterType parameter value to the timestamp id that both selects cases in getData
	 * and is signed on each handled case; filled once in the constructor.
	 */
	private Map<String, String> timestampsNamesMap = new HashMap<String, String>();
	private String timestamp;
	private String letterType;
	protected final static String CASE_TYPE_ID = "caseTypeId";
	protected final static String DELIVERY_SITE_ID = "deliverySiteId";
	protected String caseTypeId;
	protected String deliverySiteId;

	// ******************************************************************//
	// constructor(s)
	// ******************************************************************//

	public FindCustomerLettersBatchJob() {
		// Keys are the toString() values of FindCustomerSendLettersBatchParameter, so the
		// letterType parameter must match those strings exactly; the ENFORCEMENT id is also tested
		// in handleSingleEntry.
		timestampsNamesMap.put(FindCustomerSendLettersBatchParameter.HOUSE.toString(),
				"923");
		timestampsNamesMap.put(FindCustomerSendLettersBatchParameter.FORMER_PROPERTY_OWNER.toString(),
				"925");
		timestampsNamesMap.put(FindCustomerSendLettersBatchParameter.PROPERTY_OWNER.toString(),
				"927");
		timestampsNamesMap.put(FindCustomerSendLettersBatchParameter.APARTMENT.toString(),
				"929");
		timestampsNamesMap.put(FindCustomerSendLettersBatchParameter.ENFORCEMENT.toString(),
				"281");
	}

	// ******************************************************************//
	// protected method(s)
	// ******************************************************************//

	@Override
	protected void preProcess(BatchResultCompositeVO result) throws Exception {
		Properties properties = getParametersAsProperties();
		// caseTypeId is trimmed without a null check, so that parameter is required;
		// deliverySiteId is optional and only narrows the search to one installation.
		caseTypeId = properties.getProperty(CASE_TYPE_ID).trim();
		deliverySiteId = properties.getProperty(DELIVERY_SITE_ID);
		if (deliverySiteId != null) {
			deliverySiteId = deliverySiteId.trim();
			BaseLogHandler.info(getClass().getName(), "preProcess()", "Batch parameter " + DELIVERY_SITE_ID
					+ " is set to: [" + deliverySiteId + "]. Don't use in production!");
		}
		letterType = properties.getProperty("letterType");
		String fileFormatName = properties.getProperty("fileFormatName");
		// Lookup is an exact, case-sensitive match on the letterType string.
		timestamp = timestampsNamesMap.get(letterType);
		fileName = generateFileNameWithoutExtension(fileFormatName);
		// Resulting path is dirPath\<fileFormatName>_yyMMdd_HHmmss.xml; the same base name is
		// reused for the result file in addBatchLogToResult.
		String filePath = properties.getProperty("dirPath") + DEFAULT_DIR_SEPARATOR + fileName + ".xml";
		documentGenerator = new PrintContractDocumentVOXMLGenerator(filePath);
		// The generator must be initialized before handleSingleEntry calls addLine on it.
		documentGenerator.initialize();
	}

	@Override
	public Collection<BaseCaseData> getData() throws Exception {
		return getMoveInGetInContactCases(timestamp);
	}

	@Override
	public void handleSingleEntry(BaseCaseData o) throws Exception {
		PrintContractDocumentVO convertedEntry = null;
		Boolean isSetComment = false;
		String comment = "";
		try {
			// convert unless timestamp 1300 is set; enforcement letters are always converted
			if (!CaseUtil.isTimestampSet("1300", o) || timestamp.equals("281")) {
				convertedEntry = BaseCaseDataToPrintContractDocumentVOConverter
						.convertBaseCaseDataToContractDocumentVOConverter(o, letterType);
			}

		} catch (DataNotFoundException e) {
			// A DataNotFoundException from the conversion is not rethrown: the case gets no XML
			// line, but its message becomes the timestamp comment below.
			isSetComment = true;
			comment = e.getMessage();
		}
		// skip if there is no data
		if (convertedEntry != null) {
			documentGenerator.addLine(convertedEntry);
		}
		// get service and userName
		CaseHandlingService caseService = ServiceProvider.getCaseHandlingService();
		String user = "batch";
		// get timestamp
		BaseTimestampData customerLetterTs = (BaseTimestampData) o.getTimestampList().getLatestTimestampOfType(
				timestamp);
		// Takes the latest timestamp of the job's own id from the case as loaded by
		// getCaseDataAll; it is signed and saved whether or not a line was written, including for
		// skipped or failed conversions.
		customerLetterTs.setTimestampSignature(user);
		// set comment if exception happens
		if (isSetComment) {
			customerLetterTs.setComment(comment);
		}
		// set the timestamp
		caseService.setTimestamp(o, customerLetterTs);
	}

	@Override
	protected void postProcess(BatchResultCompositeVO result) throws Exception {
		// addBatchLogToResult reads the generator's content, so it has to run before destroy().
		addBatchLogToResult(result);
		documentGenerator.destroy();
	}

	// ******************************************************************//
	// private method(s)
	// ******************************************************************//

	// generating the filename
	private String generateFileNameWithoutExtension(String fileFormatName) {
		// The quoted underscore is a literal, so the name becomes <fileFormatName>_yyMMdd_HHmmss
		// in local time; a null fileFormatName gives the text null as prefix.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd'_'HHmmss");
		return fileFormatName + "_" + simpleDateFormat.format(new Date());
	}

	// searching cases
	private Collection<BaseCaseData> getMoveInGetInContactCases(String searchTimestamp) throws Exception {
		Collection<BaseCaseData> baseCaseDataCollection = new ArrayList<BaseCaseData>();
		try {
			CaseHandlingService caseService = ServiceProvider.getCaseHandlingService();
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(
					null);
			// Excludes case statuses 4 and 3.
			searchData.setCaseStatusNotIn("4,3");
			searchData.setCaseTypeId(caseTypeId);
			if (!StringUtil.isBlank(deliverySiteId)) {
				// only for testing
				searchData.setInstallationId(deliverySiteId);
			}

			TimestampSearchData timestampFirstSearchData = TimestampDataFactory.getInstance()
					.getTimestampSearchData(null);
			// Timestamp condition: the latest timestamp with searchTimestamp's id must still be
			// unset and its schedule date must be before now.
			timestampFirstSearchData.setLatestTimestampMustNotBeSet(true);
			timestampFirstSearchData.setTimestampId(searchTimestamp);
			timestampFirstSearchData.setScheduleDateBefore(new Date(), true);
			searchData.addTimestampSearchData(timestampFirstSearchData);

			Collection<BaseSearchCaseData> caseCollection = caseService.searchCase(searchData);
			// The search returns summary rows only; each hit is reloaded in full by case id, one
			// service call per case.
			for (BaseSearchCaseData baseSearchCaseData : caseCollection) {
				baseCaseDataCollection.add(caseService.getCaseDataAll(baseSearchCaseData.getCaseId()));
			}

			return baseCaseDataCollection;
		} catch (Exception e) {
			// Any failure, checked or not, is rethrown as EJBException carrying the original
			// message text.
			throw new EJBException(e.getMessage());
		}
	}

	// report
	private void addBatchLogToResult(BatchResultCompositeVO result) throws Exception {
		BatchResultFile batchResultFile = new BatchResultFile();
		// Encodes the XML as ISO-8859-1, where unmappable characters are replaced; the recorded
		// length is the byte count, not the character count.
		batchResultFile.setFile(documentGenerator.getResult().getBytes("ISO-8859-1"));
		batchResultFile.setBrFileName(fileName + ".xml");
		batchResultFile.setBrFileLength(String.valueOf(batchResultFile.getFile().length));
		batchResultFile.setBrTransactionId(getBatchTxId());
		ArrayList<BatchResultFile> batchResultFiles = new ArrayList<BatchResultFile>();
		batchResultFiles.add(batchResultFile);
		// Replaces any previous batch file list on the result with this single file.
		result.setBatchFiles(batchResultFiles);
	}
}
