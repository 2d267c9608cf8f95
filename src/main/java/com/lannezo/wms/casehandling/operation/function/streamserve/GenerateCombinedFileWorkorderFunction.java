/*
 * Reads the classpath location of the Castor mapping from the XML_PATH and XML_MAPPING parameters,
 * falling back to defaults, and loads it once for both reading and writing. Every plain file in
 * the case's temporary directory is unmarshalled, and its delivery sites are appended to one new
 * WorkOrder. A file that fails to parse is logged and skipped. The merged order is sorted and
 * written twice in ISO-8859-1. On success the temporary directory is moved into the history
 * folder. On an I/O, mapping, marshal or validation failure it is moved to the error directory
 * instead, and an ApplicationException is thrown.
 */
package com.lannezo.wms.casehandling.operation.function.streamserve;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.streamserve.data.DeliverySite;
import com.lannezo.wms.streamserve.data.WorkOrder;
import com.lannezo.wms.streamserve.util.SortByCounterNumber;
import com.lannezo.wms.streamserve.util.SortByReadingRoute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Iterator;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Denna {@link CaseFunction} slår ihop alla arbetsordrar i ärendets
 * temporära katalog till en kombinerad {@link WorkOrder}.
 * 
 * Den kombinerade arbetsordern skrivs till katalogen för utgående
 * arbetsordrar och en kopia skrivs till historikkatalogen.
 */

public class GenerateCombinedFileWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	// Log
	private static XDINLogger logger = BaseLogHandler
			.getLogger(GenerateCombinedFileWorkorderFunction.class);
		
	public GenerateCombinedFileWorkorderFunction() {
		super();
	}

	public GenerateCombinedFileWorkorderFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// With the defaults, the resource is
		// com/lannezo/wms/streamserve/mapping/mapping_out_controlreading.xml. XML_PATH is
		// concatenated directly with the mapping name, so it needs its own trailing slash.
		String xmlMapping = "com/lannezo/wms/streamserve/mapping/";
		String mappingName = "mapping_out_controlreading.xml";
		if (!StringUtil.isBlank(getParameter("XML_MAPPING"))) { mappingName = getParameter("XML_MAPPING");}
		if (!StringUtil.isBlank(getParameter("XML_PATH"))) { xmlMapping = getParameter("XML_PATH");}

		// Each case has its own subdirectory, for example case 123 reads from the configured
		// temporary directory plus /123.
		String temporaryWorkorderDirectoryUrl = WMSConfig.getAmmProperty().getTemporaryWorkOrderDirectory() + "/" + caseData.getCaseId();

		File temporaryWorkorderDirectory = new File(temporaryWorkorderDirectoryUrl);
		
		logger.debug("xml-resource = " + xmlMapping+mappingName);
		logger.debug("ongoingDir = " + temporaryWorkorderDirectoryUrl);
		// A missing case directory stops processing before anything is parsed, written or moved.
		if (!temporaryWorkorderDirectory.exists()) {
			throw new LogicException("Kan inte hitta utgående arbetsordrar: " + temporaryWorkorderDirectory);
		}
		
		Mapping mapping = new Mapping();		
		try {
			// The mapping is read as a classpath resource. If it is absent, getResource returns
			// null and the call below throws NullPointerException, which none of the catch clauses
			// handle.
			URL mappingResource = this.getClass().getClassLoader().getResource(xmlMapping+mappingName);
			mapping.loadMapping(new InputSource(mappingResource.openStream()));

			// Subdirectories, such as a history folder, may appear here. They are skipped by the
			// isFile test below.
			File[] workorderFiles = temporaryWorkorderDirectory.listFiles();
		
			WorkOrder combinedWorkOrder = new WorkOrder();
			// The execution date is today in eight-digit year-month-day form, and the program
			// version is the fixed text WMS.
			combinedWorkOrder.setExecutionDate(XDINUtil.getCurrentDateAsPattern("yyyyMMdd"));
			combinedWorkOrder.setProgramVersion("WMS");

			for (int i = 0; i < workorderFiles.length; i++) {
				if (workorderFiles[i].isFile()) { 
					try {
						// A new Unmarshaller is created per file, and all of them share the one
						// loaded mapping.
						Unmarshaller unmar = new Unmarshaller(mapping);
						// Read as bytes, so the parser takes the file's declared encoding (ISO-8859-1), not the platform's.
						WorkOrder workOrder = (WorkOrder) unmar.unmarshal(new InputSource(new FileInputStream(workorderFiles[i])));
						// Sites are appended in the order listFiles returns the files and, within
						// a file, in document order. The sort below fixes the final order.
						Iterator woIterator = workOrder.getDeliverySites().iterator();
						while (woIterator.hasNext()) {
							DeliverySite deliverySite = (DeliverySite)woIterator.next();
							logger.debug("Adding workorder of installation " + deliverySite.getCustomerData().getDeliverySite() + " to combined workorder.");
							combinedWorkOrder.addDeliverySite(deliverySite);
						}
					
					} catch (MappingException e) {
						// A failure in one file only logs an error and skips that file, so the
						// combined order can silently lack its sites without failing the case.
						logger.error("Error while adding workorder to a combined workorder.", e);
					} catch (MarshalException e) {
						logger.error("Error while adding workorder to a combined workorder.", e);
					} catch (ValidationException e) {
						logger.error("Error while adding workorder to a combined workorder.", e);
					} catch (FileNotFoundException e) {
						logger.error("Error while adding workorder to a combined workorder.", e);
					}
				}
			}

			// The delivery sites are ordered with a SortByReadingRoute built around a
			// SortByCounterNumber.
			combinedWorkOrder.sortDeliverySites(new SortByReadingRoute(new SortByCounterNumber()));

			String workOrderName = ""; 
			// After sorting, the first site's area name becomes the file name suffix, for example
			// North gives _North. With no sites the suffix is empty, and an order without sites is
			// still written.
			if (combinedWorkOrder.getDeliverySites().size() > 0) {
				workOrderName = "_" + ((DeliverySite) combinedWorkOrder.getDeliverySites().get(0)).getPackData().getAreaName(); 
			}

			File outFile = null;
			// Both branches build the same name: the current timestamp, the case id, the area
			// suffix and .xml. For case 123 in area North this gives the outgoing directory plus
			// /<yyyy-MM-dd_HH-mm-ss>123_North.xml.
			if (mappingName=="mapping_out_controlreading.xml") {
				 outFile = new File(WMSConfig.getAmmProperty().getOutgoingWorkOrderDirectory() + "/" + KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd_HH-mm-ss") + caseData.getCaseId() + workOrderName + ".xml");
			} else {
				 outFile = new File(WMSConfig.getAmmProperty().getOutgoingWorkOrderDirectory() + "/" + KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd_HH-mm-ss") + caseData.getCaseId() + workOrderName + ".xml");
			}
			logger.debug("Writing workorder to output directory " + outFile.getPath());
			// The writer encodes ISO-8859-1 and the marshaller declares the same encoding, so the
			// XML header matches the bytes actually written.
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(outFile), "ISO-8859-1");
			Marshaller marshaller = new Marshaller(out);
			marshaller.setMapping(mapping);
			marshaller.setEncoding("ISO-8859-1");
			marshaller.marshal(combinedWorkOrder);
			out.close();
			logger.debug("Done Writing workorder to output directory " + outFile.getPath());

			// The history copy takes a fresh timestamp, so its name can differ from the outgoing
			// file's if the second changes in between.
			outFile = new File(WMSConfig.getAmmProperty().getTemporaryWorkOrderDirectory() + "/history/" + KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd_HH-mm-ss") + caseData.getCaseId() + workOrderName + ".xml");
			// Creates the history folder if needed, since FileOutputStream does not create parent
			// directories.
			outFile.getParentFile().mkdirs();
			logger.debug("Copy Writing workorder to output directory " + outFile.getPath());
			out = new OutputStreamWriter(new FileOutputStream(outFile),"ISO-8859-1");
			marshaller = new Marshaller(out);
			marshaller.setMapping(mapping);
			marshaller.setEncoding("ISO-8859-1");
			marshaller.marshal(combinedWorkOrder);
			out.close();
			logger.debug("Copy Done Writing workorder to output directory " + outFile.getPath());

			logger.debug("Moving Copies Writing workorder to output directory ");
			// The case directory is moved under history/, next to the copy just written. If that
			// name is already taken, cleanUp appends a numeric suffix.
			cleanUp(temporaryWorkorderDirectoryUrl, WMSConfig.getAmmProperty().getTemporaryWorkOrderDirectory() + "/history/");
			logger.debug("Done Copies Writing workorder to output directory ");
			
		} catch (IOException e) {
			// Each failure path first moves the case directory to the error directory, so it has
			// left the temporary area by the time the exception is thrown.
			cleanUp(temporaryWorkorderDirectoryUrl, WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
			throw new ApplicationException(
					"Kan ej läsa upp fil för mappning av XML formatet: " + e.toString());
		} catch (MappingException e) {
			cleanUp(temporaryWorkorderDirectoryUrl, WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
			throw new ApplicationException(
					"Kan ej läsa innehållet i fil för mappning av XML formatet: " + e.toString());
		} catch (MarshalException e) {
			cleanUp(temporaryWorkorderDirectoryUrl, WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
			throw new ApplicationException(
					"Kan ej generera fil för arbetsorder: " + e.toString());
		} catch (ValidationException e) {
			cleanUp(temporaryWorkorderDirectoryUrl, WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
			throw new ApplicationException(
					"Innehållet i arbetsorden gick ej genom valideringen: " + e.toString());
		}
	}
	
	/**
	 * Moves the directory srcDir into destDir, appending "_n" to its name
	 * if that name is already taken there. If destDir is not existing it
	 * is created.
	 */
	private void cleanUp(String srcDirPath, String destDirPath) {
		// If either path is null, nothing happens.
		if (srcDirPath != null && destDirPath != null) {
			File srcDir = new File(srcDirPath);
			File destDir = new File(destDirPath);

			if (!destDir.exists()) {
				destDir.mkdirs();
			}

			// This test also covers the case where mkdirs above could not create the destination;
			// then nothing is moved.
			if (srcDir.exists() && destDir.exists()) {
				int i = 0;
				String fileName = srcDir.getName();

				// Picks the first free name. For example, if 123 and 123_1 already exist in
				// destDir, the directory becomes 123_2.
				while (new File(destDir, fileName).exists()) {
					i++;
					fileName = srcDir.getName() + "_" + i;
				}

				// The whole directory and its files move in a single rename. Its boolean result is
				// not checked, so callers cannot tell whether the move happened.
				srcDir.renameTo(new File(destDir, fileName));
			}
		}
	}

}
