/*
 * Imports annual-consumption XML files: each file in the configured import directory is
 * unmarshalled with Castor into a MeterReading, and every data row with both a delivery site EAN
 * code and a grid area triggers an EdielEnqueueWMSEventCommand with event "7". Processed files are
 * moved into a read subdirectory so later runs do not list them again. Files are handled one after
 * another, and an exception stops the run, leaving the current file in place.
 */
package com.lannezo.mdms.integration.batch.jobs;

import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.Enumeration;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;

/**
 * Reads annual consumption files from the import catalogue and enqueues
 * an annual consumption event for each delivery site found.
 */
public class ImportAnnualConsumptionBatchJob extends BatchJob {
  
  /**
   * Standalone entry point that sets JNDI client properties for a local application server and
   * runs the job once with an empty result object.
   */
  public static void main(String[] args) {
    try {
      System.setProperty("java.naming.factory.initial", "com.evermind.server.rmi.RMIInitialContextFactory");
      System.setProperty("java.naming.provider.url", "ormi://localhost/WMSAPP");
      System.setProperty("java.naming.security.principal", "batchuser");
      System.setProperty("java.naming.security.credentials", "<password>");
      System.setProperty("appNode", "localhost");
      ImportAnnualConsumptionBatchJob job = new ImportAnnualConsumptionBatchJob();
      job.execute(new BatchResultCompositeVO());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private final String suffix = ".xml";
  
  /* (non-Javadoc)
   * @see se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob#execute(se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO)
   */
  @Override
  public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
    // Both paths hang off the same configured import path; the backup path is built with "/" while
    // the catalogue path uses the platform separator.
    String catalogueDir = WMSConfig.getMeterReadingProperty().getImportPathAnnualConsumption() + File.separator;
    String catalogueDirBackup = WMSConfig.getMeterReadingProperty().getImportPathAnnualConsumption() + "/read/";
    File catalogue = new File(catalogueDir);

    if(!catalogue.exists()) throw new LogicException("Catalogue wasn't found: "+catalogue);

    // listFiles is not recursive, so files already moved into the read subdirectory are never
    // listed again.
    File[] annualConsumptionFiles = catalogue.listFiles(new MDMSImportFilenameFilter(this.suffix));
      
    Mapping mapping = new Mapping();
    
    // The mapping is loaded once and shared by all files, while a new Unmarshaller is made per
    // file.
    URL mappingResource = this.getClass().getClassLoader().getResource("com/lannezo/wms/streamserve/mapping/meterReading_mapping_in.xml");
    mapping.loadMapping(new InputSource(mappingResource.openStream())); 
      
    for (int i = 0; i < annualConsumptionFiles.length; i++) {
          if (annualConsumptionFiles[i].isFile())
          {
              Unmarshaller unmar = new Unmarshaller(mapping);
              // Elements absent from the mapping are skipped instead of failing the unmarshal.
              unmar.setIgnoreExtraElements(true);
              FileReader reader = new FileReader(annualConsumptionFiles[i]);
              MeterReading meterReading;
              // The finally closes the reader even when unmarshalling throws; the exception then
              // propagates and the file stays in the catalogue.
              try {
                meterReading = (MeterReading) unmar.unmarshal(reader);
              } finally {
                reader.close();
              }
              Enumeration dataEnumeration = meterReading.getDataRows().enumerateData();
              while (dataEnumeration.hasMoreElements()) {
                Data data = (Data)dataEnumeration.nextElement();
              // Rows with a null or empty EAN code or grid area are skipped without logging.
              if ( (data.getDeliverySiteEANCode()!=null && !data.getDeliverySiteEANCode().equals("")) && (data.getGridArea()!=null && !data.getGridArea().equals("") ))
              {  
                EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class,
                    0, 1);
                  // Add annual consumption program event
                  command.setInstallationEvent(data.getDeliverySiteEANCode(), data.getGridArea(), "7");
                  command.execute();
              }
              }
            // Now move the file
            moveAndRenamefile(catalogueDirBackup, annualConsumptionFiles[i]);
         }
      }
      
    // The result object is returned unchanged; this job sets no status on it.
    return result;
  }

  
  /**
   * Moves the file into path, creating that directory when missing, and appends ".old", e.g.
   * "a.xml" becomes "read/a.xml.old".
   */
  private void moveAndRenamefile(String path, File file) {
    File backupDir = new File(path);
    if (!backupDir.exists()) {
      backupDir.mkdir();
    }
    file.renameTo(new File(backupDir, file.getName() + ".old"));
  }
}
