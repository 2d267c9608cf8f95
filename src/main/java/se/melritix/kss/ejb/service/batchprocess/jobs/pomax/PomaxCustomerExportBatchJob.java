/*
 * Sends a batch of pending customer, installation and agreement transactions as one XML file over
 * FTP, and commits them only after the upload succeeds. execute gets a remote export service, then
 * asks it for either one installation's transactions or all pending ones. It stamps the batch with
 * a file number and send time, logs each transaction, and only when the post count is not "0"
 * builds the XML, uploads it and commits. The FTP client is instance state reused by each execute
 * call on this object.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ConstraintException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;

import org.apache.commons.net.ftp.FTPClient;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.pomax.PomaxXMLGenerator;

public class PomaxCustomerExportBatchJob extends BatchJob  {
	/**
	 * Pomax export för nya/uppdaterade kunder.
	 */
	public static final String INSTALLATION_KEY = "INSTALLATION_KEY";
	/**
	 * The pattern yields eight date digits, a space and six time digits; it is used for the
	 * batch's send time.
	 */
	public static final String POMAX_DATE_FORMAT	= "yyyyMMdd HHmmss";
	
	/**
	 * This is one client per job object, so overlapping execute calls on the same instance would
	 * share a connection; the finally block disconnects it after each upload attempt.
	 */
	private FTPClient ftp = new FTPClient();

	/**
	 * With file number "42", the uploaded name is data_FOCUS_customer_42.xml.
	 */
	private static final String POMAX_EXPORT_FILE_NAME = "data_FOCUS_customer_";

	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
		throws Exception {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", true, "PomaxCustomerExportBatchJob.execute");
		CompositeTransactionVO composite = null;
		ExportPomaxService service = null;
		BatchResultFile file = null;
		// The service is looked up first, so a lookup or create failure aborts the job before any
		// number is taken or anything is logged.
		service = this.retrieveExportPomaxService();
		
		// If the input map has no entry under INSTALLATION_KEY, the get returns null and the job
		// exports all pending transactions instead of one installation's.
		InstallationBeanData installation = 
			(InstallationBeanData)batchExecution.getInputObject().get(INSTALLATION_KEY);
		if (installation != null) {
			composite = service.getPomaxTransactionForInstallation(installation);
		} else {
			composite = service.getPomaxTransactions();
		}

		// The number is fetched before the post-count check, so a run with nothing to send still
		// gets one and reports it in the batch result below.
		String nextFileNumber = this.getNextTransactionId();
		composite.setFilenumber(nextFileNumber);
		composite.setSenttime(KSSUtil.getCurrentDateAsPattern(POMAX_DATE_FORMAT));

		// Logging runs before the upload, so "OK" entries are written even if the FTP transfer
		// later fails and nothing is committed.
		logExportTransactions(composite, installation, nextFileNumber);

		ArrayList resultFiles = new ArrayList(1);
		Properties properties = this.getParametersAsProperties();
		// The count is compared as text, so only exactly "0" skips the export.
		if (!composite.getNumposts().equals("0")) {
			String xmlFile = generateXML(composite);
			file = new BatchResultFile();
			// The stored result and the uploaded stream use the same ISO-8859-1 encoding, so they
			// hold identical bytes; characters outside that charset become '?'.
			file.setFile(xmlFile.getBytes("ISO-8859-1"));
			resultFiles.add((file));
			// Skicka filen och commit:a om allt går bra
			String fileName = POMAX_EXPORT_FILE_NAME + composite.getFilenumber() + ".xml";
			System.out.print("FTP file " + fileName + " " + properties.getProperty("servername"));
			try {
			// Integer.parseInt throws NumberFormatException if serverport is missing or
			// non-numeric, and this happens before any connection is made.
			ftp.connect(properties.getProperty("servername"), Integer.parseInt(properties.getProperty("serverport")));
			ftp.login(properties.getProperty("username"), properties.getProperty("userpwd"));
			ftp.setFileTransferMode(0);
			ftp.changeWorkingDirectory(properties.getProperty("remotedir"));

			// storeFile reports failure by returning false rather than throwing, so the code
			// checks the flag and throws to keep the commit from running.
			boolean flag = ftp.storeFile(fileName, new ByteArrayInputStream(xmlFile.getBytes("ISO-8859-1")));
			if(!flag) {
				ftp.logout();
				throw new ConstraintException("Det gick inte att flytta över filen: " + fileName);
			}
			ftp.logout();
			} finally {
				// The client disconnects whenever still connected, including after an exception. A
				// disconnect failure is only logged, so it never hides the exception that got
				// here.
				if (ftp.isConnected()) {
					try {
						ftp.disconnect();
					} catch (IOException e) {
						BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", false, e);
					}
				}
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", true, "  FINISHED !");
			// Reached only after a successful upload, so a failed transfer leaves the transactions
			// uncommitted for a later run.
			service.commitPomaxTransactions(composite);
		} 

		BatchResultBeanData resultData = resultComposite.getBatchResult();
		resultData.setBrTransactionId(composite.getFilenumber());
		resultData.setBrDatabase("ARENDEDB");
		// When the post count was "0", the list is empty and no file is attached to the result.
		resultComposite.setBatchFiles(resultFiles);

		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", true, "----------------PomaxCustomerExportBatchJob.execute END");
		return resultComposite;
	}

	/**
	 * Writes one log entry per transaction that has a non-empty line number, tagged with its
	 * index. For example, index 2 with line number "5" is logged as "[2]5". Each entry carries the
	 * export status, plus the installation id and network when a single installation was exported.
	 */
	private void logExportTransactions(CompositeTransactionVO composite, InstallationBeanData installation, String aFileNumber)
		throws Exception {
			Vector resultTransations = composite.getTransactions() ;
			TransactionData tdata = null;
			Object otmp = null;
			AgreementTransactionData atmp = null;
			CustomerTransactionData ctmp = null;
			InstallationTransactionData itmp = null;
			String status =  "statusSeq = " + composite.getExportStatusSeq();
			String installationMessage = (installation != null) ? (status +
				", anl.id=" + installation.getIInstallationId() + ",nätområde=" + installation.getINetwork()) : status;
			for (int i = 0; i < resultTransations.size(); i++) {
				otmp = resultTransations.elementAt(i);
				// Objects of any other type get no log entry, only the debug line below.
				if (otmp instanceof CustomerTransactionData) {
					ctmp = (CustomerTransactionData) otmp;
					if ((ctmp.getLinenumber() != null) && (!ctmp.getLinenumber().equals(""))) {
						logMessage(aFileNumber,
							"[" + i + "]" + ctmp.getLinenumber(),
							"OK",
							"kundnr.=" + ctmp.getCustomer_code(),
							"",
							installationMessage);
					}
				} else if (otmp instanceof InstallationTransactionData) {
					itmp = (InstallationTransactionData) otmp;
					if ((itmp.getLinenumber() != null) && (!itmp.getLinenumber().equals(""))) {
						logMessage(aFileNumber,
							"[" + i + "]" + itmp.getLinenumber(),
							"OK",
							"anl.id=" + itmp.getDelsite_code(),
							"",
							installationMessage);
					}
				} else if (otmp instanceof AgreementTransactionData) {
					atmp = (AgreementTransactionData) otmp;
					if ((atmp.getLinenumber() != null) && (!atmp.getLinenumber().equals(""))) {
						logMessage(aFileNumber,
							"[" + i + "]" + atmp.getLinenumber(),
							"OK",
							"anl.id=" + atmp.getDelsite_code(),
							"kundnr.=" + atmp.getCustomer_code(),
							installationMessage);
					}
				}
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", true, "logging the result i = " + i);
			}
		}

	/**
	 * Each call looks up the home by its JNDI name and creates a fresh service instance.
	 */
	private ExportPomaxService retrieveExportPomaxService()
		throws HomeFactoryException, CreateException, RemoteException {
			EJBHomeFactory.getFactory();
		ExportPomaxServiceHome home =
			(ExportPomaxServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				ExportPomaxServiceHome.class,
				"ejb/service/batchprocess/jobs/pomax/ExportPomaxService");
		ExportPomaxService service = home.create();
		return service;
	}

	/**
	 * The generator writes into the producer, so toString must be called only after generate has
	 * finished.
	 */
	private String generateXML(CompositeTransactionVO composite)
		throws SAXException {
		DefaultXMLPoducer producer = new DefaultXMLPoducer();
		PomaxXMLGenerator generator = new PomaxXMLGenerator(producer);
		generator.generate(composite);
		String xmlFile = producer.toString();
		return xmlFile;
	}
	/**
	 * Generates XML for a composite with one empty customer transaction and a file number
	 * containing &, < and >, then logs the result so the output shows how those characters are
	 * written.
	 */
	public static void main(String[] args) {
		CompositeTransactionVO comp = new CompositeTransactionVO();
		comp.setFilenumber("Kalle & kompany < och > ");
		DefaultXMLPoducer producer = new DefaultXMLPoducer();
		PomaxXMLGenerator generator = new PomaxXMLGenerator(producer);
		CaseBeanData bean = new CaseBeanData();
		Vector customers = new Vector();
		customers.add(new CustomerTransactionData());
		comp.setTransactions(customers);
		try {
			generator.generate(comp);
		} catch (SAXException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", false, e);
		}
		String xmlFile = producer.toString();
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerExportBatchJob", true, "xmlFile = " + xmlFile);
	}
}
