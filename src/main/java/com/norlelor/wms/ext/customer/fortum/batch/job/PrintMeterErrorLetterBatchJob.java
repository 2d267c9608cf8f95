/*
 * Batch job that selects cases not in status 4 whose latest timestamp 813 is unset and scheduled
 * before the current date. For each it builds a PrintContractDocumentVO with customer data and the
 * changed meter number, then sets timestamp 813 on the case. Documents accumulate in resultVO,
 * whose list preProcess creates, so preProcess must run before handleSingleEntry. getData passes
 * on only case ids, and handleSingleEntry reloads each case with the parts it needs. The
 * isGenerateXML flag, false unless setGenerateXML is called, controls the invoice address lookup.
 * It also decides whether postProcess writes resultVO as an XML batch file, stored locally and
 * sent by FTP or written to a remote directory.
 */
package com.norlelor.wms.ext.customer.fortum.batch.job;

import com.norlelor.wms.ext.batch.util.BatchJobUtil;
import com.norlelor.wms.ext.service.ExtCustomerService;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.SetTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.melritix.kss.ejb.command.GetInvoiceAddressCommand;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractVO;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 * Print meter change info XML and append it to current batch result.
 */
public class PrintMeterErrorLetterBatchJob extends BatchJobBase<BaseCaseData> {

	/**
	 * Shared by all instances and filled once in the static block; passed to ExportXMLGenerator,
	 * with both the printcontractdocument key and the document class name mapped to printorder.
	 */
	private static Hashtable xmlMapping = new Hashtable();

	static {
		xmlMapping.put("root", "printcontract");
		xmlMapping.put("printcontractdocument", "printorder");
		xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
		xmlMapping.put("class", "DO_NOT_INCLUDE");

	}

	/**
	 * When false, documents are still built and timestamps still set, but no address is fetched
	 * and postProcess produces no file.
	 */
	private boolean isGenerateXML = false;

	private PrintContractVO resultVO = new PrintContractVO();

	@Override
	protected void preProcess(BatchResultCompositeVO result) throws Exception {
		// Fresh list per run; handleSingleEntry appends to it and generateXmlString reads it.
		resultVO.setPrintContractDocument(new Vector());
	}

	@Override
	public Collection<BaseCaseData> getData() throws Exception {
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
		TimestampSearchData timestampFilter = TimestampDataFactory.getInstance()
				.getTimestampSearchData("");
		// Only entries scheduled before the current date whose latest timestamp of the id is still
		// unset match.
		timestampFilter.setScheduleDateBefore(XDINUtil.getCurrentDate(), true);
		timestampFilter.setLatestTimestampMustNotBeSet(true);
		caseFilter.addTimestampSearchData(timestampFilter);
		caseFilter.setCaseStatusNotIn("4");
		timestampFilter.setTimestampId("813");
		FindCaseCommand command = (FindCaseCommand) ((FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class))
				.setFilter(caseFilter).execute();
		Collection<BaseSearchCaseData> foundCases = command.getResultCases();
		Collection<BaseCaseData> result = new ArrayList<BaseCaseData>();
		for (BaseSearchCaseData foundCase : foundCases) {
			// Only the case id is copied into an empty case object; handleSingleEntry reloads the
			// full case through loadCase.
			BaseCaseData returnCase = CaseDataFactory.getInstance().getCaseData("");
			returnCase.setCaseId(foundCase.getCaseId());
			result.add(returnCase);
		}
		return result;
	}

	@Override
	public void handleSingleEntry(BaseCaseData o) throws Exception {
		BaseCaseData caseData = loadCase(o.getCaseId());
		// The document is built before anything is changed, so a LogicException from
		// getDocumentDataForCase adds nothing to resultVO and leaves timestamp 813 unset.
		PrintContractDocumentVO contractDocumentVO = getDocumentDataForCase(caseData);
		// The timestamp set next is the latest 813 entry of the reloaded case, whose timestamp
		// list loadCase requested.
		resultVO.getPrintContractDocument().add(contractDocumentVO);
		((SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class)).addTimestampDataToSet(
				caseData.getLatestTimestamp("813")).setCaseData(caseData).execute();
	}

	@Override
	protected void postProcess(BatchResultCompositeVO result) throws Exception {
		if (isGenerateXML) {
			String xmlString = generateXmlString();
			// generateXmlString returns an empty string when no documents were collected, so an
			// empty run produces no file.
			if (!StringUtil.isBlank(xmlString)) {
				BatchResultFile batchResultFile = new BatchResultFile();
				Properties properties = getParametersAsProperties();
				String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
				batchResultFile.setFile(xmlString.getBytes("ISO-8859-1"));
				// docTimestamp has the form yyyyMMdd HHmmss: substring(2, 8) takes yyMMdd (index 8
				// is the space) and substring(9) takes HHmmss, giving
				// <filename.format>_yyMMdd_HHmmss.xml.
				String filename = properties.getProperty("filename.format") + "_"
						+ docTimestamp.substring(2, 8) + "_" + docTimestamp.substring(9) + ".xml";
				batchResultFile.setBrFileName(filename);
				batchResultFile.setBrFileLength(String.valueOf(batchResultFile.getFile().length));
				batchResultFile.setBrTransactionId(getBatchTxId());
				// Replaces any earlier file list on the result before adding this file.
				result.setBatchFiles(new ArrayList());
				result.getBatchFiles().add(batchResultFile);
				// The result entry is built first, so a storage failure propagates out of
				// postProcess with the result already filled.
				saveFile(filename, xmlString);
			}
		}
	}

	private void saveFile(String fileName, String xmlString) throws IOException, ConstraintException {
		Properties properties = getParametersAsProperties();
		// The literal string NULL counts as no server, the same as an absent property.
		if (properties.getProperty("servername") != null && !properties.getProperty("servername").equals("NULL")) {
			// Written under the bare file name, resolved against the process working directory,
			// then passed to BatchJobUtil.ftp with the same parameters.
			File xmlFile = new File(fileName);
			Writer output = new BufferedWriter(new FileWriter(xmlFile));
			output.write(xmlString);
			output.close();
			BatchJobUtil.ftp(xmlFile, properties, fileName);
		} else {
			// no server given: write the file directly into the remote directory
			try {
				// remotedir is concatenated directly, so it must end with a path separator.
				File xmlFile = new File(properties.getProperty("remotedir") + fileName);
				Writer output = new BufferedWriter(new FileWriter(xmlFile));
				output.write(xmlString);
				output.close();
			} catch (Exception e) {
				// Any write failure is reported as ConstraintException naming only the target
				// directory.
				throw new ConstraintException("An error occurred while storing file in : "
						+ properties.getProperty("remotedir") + "\n");
			}
		}
	}

	private String generateXmlString() throws SAXException {
		// A null or empty document list yields an empty string instead of an XML document.
		if (resultVO.getPrintContractDocument() == null || resultVO.getPrintContractDocument().isEmpty()) {
			return "";
		}
		DefaultXMLPoducer producer = new DefaultXMLPoducer();
		// The producer accumulates the XML that generate writes and returns it through toString().
		ExportXMLGenerator generator = new ExportXMLGenerator(producer, "", xmlMapping);
		generator.generate(resultVO);
		return producer.toString();
	}

	private PrintContractDocumentVO getDocumentDataForCase(BaseCaseData caseData) throws Exception {
		PrintContractDocumentVO documentVO = new PrintContractDocumentVO();
		documentVO.setInCaseId(caseData.getCaseId());
		// With no customer or a blank customer id, the customer is looked up by installation id
		// and network and stored back on caseData, so later reads of the case see it.
		if (caseData.getCustomerInfo() == null || StringUtil.isBlank(caseData.getCustomerInfo().getCCustomerId())) {
			CustomerBeanData customerBeanData = ExtCustomerService.getCustomerBeanDataByInstallationIdAndNetwork(
					caseData.getInstallationInfo().getIInstallationId(), caseData.getInstallationInfo().getINetwork());
			caseData.setCustomerInfo(customerBeanData);
		}
		documentVO.setIncCustomerId(caseData.getCustomerInfo().getCCustomerId());
		documentVO.setIncFirstName(caseData.getCustomerInfo().getCFirstName());
		documentVO.setIncLastName(caseData.getCustomerInfo().getCLastName());
		documentVO.setIncOrgNo(caseData.getCustomerInfo().getCOrgNo());
		documentVO.setIncCustomerType(caseData.getCustomerInfo().getCCustomerType());
		documentVO.setInCaseDate(caseData.getCaseDate());
		documentVO.setiInstallationId(caseData.getInstallationInfo().getIInstallationId());
		// Address fields are filled only when isGenerateXML is set.
		populateCustomerAddress(caseData, documentVO);
		if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
			// The meter marked CHANGED supplies the meter number; an installation change case
			// without one fails the entry.
			CaseMeterInfoData changedMeter = installationChangeCase.getCaseMeter("CHANGED");
			if (changedMeter == null) {
				throw new LogicException("New meter missing - unable to process entry with case id "
						+ caseData.getCaseId());
			}
			documentVO.setMeterNo(changedMeter.getMeterno());
		} else if (caseData instanceof MeterReadingCase) {
			MeterReadingCase meterReadingCase = (MeterReadingCase) caseData;
			String parentCaseId = meterReadingCase.getCreatedByCaseId();
			// A meter reading case must name a different parent case; a blank id or its own id
			// fails the entry instead of recursing.
			if (StringUtil.isBlank(parentCaseId) || meterReadingCase.getCaseId().equals(parentCaseId)) {
				throw new LogicException("Wrong case data type - unable to process entry with case id "
						+ caseData.getCaseId());
			}
			// The parent is built into a full document by recursion, including its customer and
			// address lookups, and only its meter number is kept; a parent that is itself a meter
			// reading case recurses further.
			BaseCaseData parentCaseData = loadCase(parentCaseId);
			PrintContractDocumentVO contractDocumentVO = getDocumentDataForCase(parentCaseData);
			documentVO.setMeterNo(contractDocumentVO.getMeterNo());
		} else {
			// Any other case type cannot supply a meter number and fails the entry.
			throw new LogicException("Wrong case data type - unable to process entry with case id "
					+ caseData.getCaseId());
		}
		return documentVO;
	}

	private BaseCaseData loadCase(String caseId) throws ApplicationException {
		// load installation, customer, timestamp and installation change data
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetInstallationInfo(true);
		filter.setGetCustomerInfo(true);
		filter.setGetTimestampList(true);
		filter.setGetInstallationChanges(true);

		GetCaseDataCommand command = ((GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class))
				.setCaseId(caseId);
		command.setFilter(filter);
		BaseCaseData caseData = ((GetCaseDataCommand) command.execute()).getCaseData();
		return caseData;
	}

	private void populateCustomerAddress(BaseCaseData caseData, PrintContractDocumentVO documentVO)
			throws ApplicationException {
		if (isGenerateXML) {

			// populate address. No email
			GetInvoiceAddressCommand command = (GetInvoiceAddressCommand) CommandUtil
					.getCommand(GetInvoiceAddressCommand.class);
			command.setCustomerId(caseData.getCustomerId());
			command.setInstallationId(caseData.getInstallationId());
			try {
				AddressBeanData addressBeanData = ((GetInvoiceAddressCommand) command.execute()).getInvoiceAddress();
				documentVO.setInaPostCode(addressBeanData.getAPostCode());
				// Street and number are joined with one space; a null part appears as the text
				// null.
				documentVO.setInaStreet(addressBeanData.getAStreet() + " " + addressBeanData.getAStreetNo());
				documentVO.setInaPostAddress(addressBeanData.getAPostAddress());
				documentVO.setInaCo(addressBeanData.getACo());
				documentVO.setInaCountryCode(addressBeanData.getACountry());
				documentVO.setInaCountryName(addressBeanData.getACountryName());
			} catch (DataNotFoundException e) {
				// A missing address becomes a LogicException with the same message, failing the
				// entry before it is added to resultVO.
				throw new LogicException(e.getMessage());
			}
		}
	}

	/**
	 * Both the address lookup and postProcess read this flag, so changing it mid-run leaves
	 * earlier documents without addresses or changes whether a file is written.
	 */
	public void setGenerateXML(boolean generateXML) {
		this.isGenerateXML = generateXML;
	}

	public boolean getGenerateXML() {
		return isGenerateXML;
	}
}
