/*
 * Background job that performs the customer-letter search and export. execute takes the criteria
 * that CustomerLetterExportsBatchBackgroundActionManager.beforeBackgroundProcess stored under
 * meterVO, then searches and commits through the delegate. It writes the export XML to a temporary
 * file and saves a history record whose metadata is the search criteria serialized as XML. Results
 * go back into the job data under history, meterVO, composite and export_file, the keys
 * afterBackgroundProcess reads to fill the session and request. init only gives the job its
 * display name.
 */
package se.melritix.kss.servlets.actions.exports.customerletter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.delegate.CustomerLetterExportServicesDelegate;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

public class CustomerLetterExportsBatchJob extends BackgroundJobVO {
	
	/**
	 * Maps value-object class names and lower-case property names to XML element names for
	 * ExportXMLGenerator. It is filled once in the static block and shared by every run of the
	 * job.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	private static Hashtable xmlMappingSave = null;

	static {
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO", "measurand");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO", "installation");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "customer");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "oldcustomer");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportReadingVO", "reading");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportMeterVO", "meter");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.KeyInfoBeanData", "keyinfo");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.ExportMeterReadingVO", "search_criteria");
		xmlMapping.put("root", "export");
		xmlMapping.put("exportreadingvec", "reading");
		xmlMapping.put("exportmeasurandvec", "measurand");
		xmlMapping.put("compositeexportmetervo", "meter");
		xmlMapping.put("compositeexportinstallationvo", "installation");
		xmlMapping.put("compositeexportcustomervo", "customer");
		xmlMapping.put("oldcustomer", "oldcustomer");
		xmlMapping.put("class", "DO_NOT_INCLUDE");
		
		// Copy of every entry above, with only the root changed to search_criteria; it is used for
		// the history metadata.
		xmlMappingSave = (Hashtable) xmlMapping.clone();
		xmlMappingSave.put("root", "search_criteria");
	}

	/**
	 * @see com.lannezo.wms.background.BackgroundJobVO#init(com.lannezo.wms.background.BackgroundJobData)
	 */
	public void init(BackgroundJobData data){
		// Sets the job's name to the fixed text Kundbrevsexport, whatever the job data holds.
		ExportMeterReadingVO resultData = (ExportMeterReadingVO) data.getData("resultData");		StringBuffer buff = new StringBuffer();		buff.append("Kundbrevsexport");
		super.setName(buff.toString());	}
	/**
	 * @see com.lannezo.wms.background.BackgroundJobVO#execute(com.lannezo.wms.background.BackgroundJobMonitor, com.lannezo.wms.background.BackgroundJobData)
	 */
	public void execute(BackgroundJobMonitor monitor, BackgroundJobData jobData) throws Exception {

		// The manager has already checked that this criteria object has both selection dates
		// before the job was started.
		ExportMeterReadingVO meterVO = (ExportMeterReadingVO)jobData.getData("meterVO");
		
		CustomerLetterExportServicesDelegate exportDelegate = (CustomerLetterExportServicesDelegate) getDelegate(CustomerLetterExportServicesDelegate.class);
		
		// The search and the commit are separate delegate calls; the committed composite replaces
		// the search result, and that composite is what the XML and the history describe.
		CompositeExportVO composite = exportDelegate.exportCustomerLetters(meterVO);

		String totalt = composite.getTotalt();
		if (composite == null) {
			throw new ParameterException("Kunde inte hitta sökresultatet.");
		}

		composite = exportDelegate.commitCustomerLetterExport(composite);

		Vector result = composite.getExportReadingVec();
		int resultSize = result.size();
		
		CompositeExportReadingVO tmp = null;

		DefaultXMLPoducer xmlProducer = new CustomerLetterXMLPoducer();
		ExportXMLGenerator xmlGenerator = new ExportXMLGenerator(xmlProducer, "", xmlMapping);

		xmlGenerator.generate(composite);

		// The file lives until the JVM exits, so the page shown after the job can still offer it
		// as export_file.
		File tempFile = File.createTempFile("focus_export_file", ".xml");
		tempFile.deleteOnExit();

		BufferedWriter buff = new BufferedWriter(new FileWriter(tempFile));
		String xmlFile = xmlProducer.toString();
		buff.write(xmlFile);
		buff.close();

		// The history sign is taken from the job's sign, not from the job name set in init.
		String sign = getSign();
		String serialNumber = getSign();

		AvlHistoryBeanVO history = new AvlHistoryBeanVO();
		
		xmlProducer = new CustomerLetterXMLPoducer();
		// A new producer with the search_criteria root serializes just the search criteria, and
		// that text becomes the history metadata.
		xmlGenerator = new ExportXMLGenerator(xmlProducer, "", xmlMappingSave);
		xmlGenerator.generate(composite.getSearchCriteria());

		history.setFile_meta(xmlProducer.toString());
		history.setFile_mime("text/xml");
		history.setFile_name(tempFile.getName());
		history.setSign(sign);
		// Lengths above 16,777,216 characters with remainder 1 modulo 4 get one newline appended;
		// for example, 16,777,217 becomes 16,777,218. file_size then records the padded character
		// count.
		if (xmlFile.length() > (256 * 65536) && xmlFile.length() % 4 == 1)
			xmlFile = new StringBuffer(xmlFile).append("\n").toString();
		history.setAvl_file(xmlFile.getBytes());
		history.setFile_size("" + xmlFile.length());

		// Failures while saving history are caught, wrapped and rethrown, so the job fails.
		try {
			// Add calculated from composite
			history = ExportsHelper.tryToGenerateAndSave(history, composite, sign);
			
			exportDelegate = (CustomerLetterExportServicesDelegate) getDelegate(CustomerLetterExportServicesDelegate.class);
			history = exportDelegate.createCustomerLetterHistory(history);
		}
		catch (Throwable throwable)	{
			// This throws before the monitor message and the addData calls, so a failed history
			// save leaves no results in the job data.
			ApplicationException exWrap = new ClientException(
							"Ett oväntat fel uppstod när export av mätarställningar skulle göras.", 
							"Oväntat fel", this.getClass().getName() + ".exportMeterReading()", "KSS", (Exception) throwable);
			throw exWrap;
		}

		// Send a message to the background job monitoring GUI
		monitor.logMessage("Sökningen är klar");

		// These four keys must match what afterBackgroundProcess reads, or the result page
		// receives nulls.
		jobData.addData("history", 	history);
		jobData.addData("meterVO", meterVO);
		jobData.addData("composite", 	composite);
		jobData.addData("export_file",	tempFile);
	}

}
