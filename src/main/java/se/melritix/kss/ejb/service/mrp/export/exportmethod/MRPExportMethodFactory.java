/*
 * Picks the MRP export command from the property sets the input carries: a shared-folder set or an
 * FTP set selects the matching command, which receives that set for its own settings. The single
 * instance is created eagerly when the class loads.
 */
package se.melritix.kss.ejb.service.mrp.export.exportmethod;

import java.util.Properties;

import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * Factory class that create the configured MRPExportCommand
 * class should be a singleton
 */
public class MRPExportMethodFactory {

	static MRPExportMethodFactory instance = new MRPExportMethodFactory();

	private MRPExportMethodFactory() {

	}

	public static MRPExportMethodFactory getInstance() {
		return instance;
	}

	public MRPExportCommand createExportMethod(MrpExportProcessCompositeData input) throws MRPExportMethodException {
		Properties sharedExport = input.getPropertiesByType("SHARED_FOLDER");
		Properties ftpExport = input.getPropertiesByType("FTP");

		MRPExportCommand exportMethod = null;

		// Exactly one of the two sets must be present: both present fails here, and neither
		// present fails in the last branch below.
		if (sharedExport != null && ftpExport != null) {
			throw new MRPExportMethodException("Both export to FTP and shared folder not supported !");
		}
		if (sharedExport != null) {
			exportMethod = new MRPSharedFolderExportMethod(sharedExport);
		} else if (ftpExport != null) {
			exportMethod = new MRPFTPTransferExportMethod(ftpExport);
		} else {
			throw new MRPExportMethodException("No export method set!");
		}
		return exportMethod;
	}
}
