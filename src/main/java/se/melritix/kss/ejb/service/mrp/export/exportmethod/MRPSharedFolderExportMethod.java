/*
 * Writes each result file of an MRP export run into a directory named by the shared.folder
 * property. processExecute skips the copy when there are no files; otherwise
 * copyFilesToSharedfolder creates the directory tree and writes every file under its own
 * result-file name, and any IOException becomes MRPExportMethodException.
 */
package se.melritix.kss.ejb.service.mrp.export.exportmethod;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.util.KSSUtil;

public class MRPSharedFolderExportMethod extends MRPExportCommand {

	private Properties sharedExport;

	public MRPSharedFolderExportMethod(Properties sharedExport) {
		this.sharedExport = sharedExport;
	}

	@Override
	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {

		try {

			ExportMeterReadingVO criteria = input.getCriteria();
			ArrayList resultFiles = input.getResultFiles();

			if (hasExportFiles(resultFiles)) {
				copyFilesToSharedfolder(resultFiles, criteria);
				logInformation("processExecute", "Resultfiler kopierade.");
			} else {
				logInformation("processExecute", "Inga resultatfiler att exportera: ");
			}
		} catch (IOException e) {
			// Only I/O failures are wrapped; other exceptions leave processExecute unchanged.
			throw new MRPExportMethodException("Could not export files to shared folder ", e);
		}
		return input;
	}

	/**
	 * @param resultFiles
	 * @param criteria
	 * @throws IOException
	 */
	private void copyFilesToSharedfolder(ArrayList resultFiles, ExportMeterReadingVO criteria)
			throws IOException {
		String folder = sharedExport.getProperty("shared.folder");
		logInformation("processExecute", "Sparar resultatfiler i delad mapp: " + folder);

		// The directory is created once before the loop, so every file goes into the same folder.
		File sharedFolder = makeSharedSubfolders(folder);

		for (int i = 0; i < resultFiles.size(); i++) {
			BatchResultFile rf = (BatchResultFile) resultFiles.get(i);

			String fileName = rf.getBrFileName();
			File resultFile = new File(sharedFolder, fileName);

			// The counter is shown starting from 1, so the first of three files logs as [1].
			logInformation("processExecute", "[" + (i + 1) + "] " + "Kopierar resultatfil till " + resultFile);

			KSSUtil.streamCopy(new ByteArrayInputStream(rf.getFile()), resultFile);
		}	
	}

	/**
	 * Returnera rot av den delade mappen
	 * 
	 * @return File som erfar roten av den delade mappen
	 */
	private File makeSharedSubfolders(String folder) {
		File sharedFolder = new File(folder);

		try {
			// The boolean result is ignored, so an already existing folder is not an error;
			// exceptions such as a SecurityException are only printed.
			sharedFolder.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sharedFolder;
	}

	private boolean hasExportFiles(ArrayList resultFiles) {
		return (resultFiles != null && resultFiles.size() != 0);
	}

}
