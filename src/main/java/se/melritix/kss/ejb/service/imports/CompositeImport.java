/*
 * Carries the state of one file import between steps: the file as a File, as raw bytes and as
 * converted XML, the user, file name and type, the handler that reads it, the execution and error
 * records it produces, and meter readings and meters. Apart from importUser, fileName and
 * fileTypeId, every field starts null, so callers check before use.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.convertion.ImportFileHandler;

public class CompositeImport extends KSSSerializer implements Serializable
{

	/**
	 * Public as well as reachable through accessors, so it can be set either way.
	 */
	public ImportFileHandler fileHandler = null;

	private File importFile = null;

	private String importUser = "";

	private byte[] importFilesBinary = null;

	private String importFileAsFileConvertXML = null;

	private CompositeImportExecution importExecution = null;

    private CompositeImportError importError = null;

	/**
	 * -1 marks a type that has not been set yet.
	 */
	private int fileTypeId = -1;

	/**
	 * A Vector, whose methods synchronize on the instance; the getter hands out this same object.
	 */
	private Vector meterReadings = null;

	private String fileName = "";

	private Collection meters = null;

	public void setMeters(Collection meters) {
		this.meters = meters;
	}

	public Collection getMeters() {
		return meters;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public ImportFileHandler getFileHandler() {
		return fileHandler;
	}

	public void setFileHandler(ImportFileHandler fileHandler) {
		this.fileHandler = fileHandler;
	}

	public void setImportFile(File file) {
		importFile = file;
	}

	public File getImportFile() {
		return importFile;
	}

	public String getImportUser() {
		return importUser;
	}

	public void setImportUser(String importUser) {
		this.importUser = importUser;
	}

	public void setImportFileBinary(byte[] importFilesBinary) {
		this.importFilesBinary = importFilesBinary;
	}

	public byte[] getImportFilesBinary() {
		return importFilesBinary;
	}

	public String getImportFileAsFileConvertXML() {
		return importFileAsFileConvertXML;
	}

	public void setImportFileAsFileConvertXML(String importFileAsFileConvertXML) {
		this.importFileAsFileConvertXML = importFileAsFileConvertXML;
	}

	public CompositeImportExecution getImportExecution() {
		return importExecution;
	}

    public CompositeImportError getImportError() {
        return importError;
    }

    public void setImportError(CompositeImportError importError) {
        this.importError = importError;
    }

    public void setImportExecution(CompositeImportExecution importExecution) {
		this.importExecution = importExecution;
	}

	public void setFileTypeId(int fileType) {
		this.fileTypeId = fileType;
	}

	public int getFileTypeId() {
		return fileTypeId;
	}

	public Vector getMeterReadings() {
		return meterReadings;
	}

	public void setMeterReadings(Vector meterReadings) {
		this.meterReadings = meterReadings;
	}
	
	/**
	 * Standalone entry point that checks a hard-coded sample path against a pattern for paths that
	 * begin with a drive letter and colon or with a double backslash and end in a name with a dot
	 * and extension, then logs whether the whole string matched at debug level.
	 */
	public static void main(String[] args) {
		String region = "C:\\asdas dasd\\as dasd\\as dasd\\as dasd\\asdasd\\filetest.pdf";
		boolean b = region.matches("(\\w:\\\\|\\\\\\\\)(.*\\\\)*(.*\\b+?\\.\\w*)");
		BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.CompositeImport", true, "b = " + b);
	}
}
