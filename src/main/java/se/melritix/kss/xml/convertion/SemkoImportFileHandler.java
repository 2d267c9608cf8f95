package se.melritix.kss.xml.convertion;

import java.io.Serializable;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * Implements the methods handling the events of an imported xml file.
 *
 */

public class SemkoImportFileHandler extends ImportFileHandler implements Serializable{

	/**
	 * @param fileFormatName
	 */
	public SemkoImportFileHandler(String fileFormatName,String importUserName) {
		super(fileFormatName,importUserName);
	}

	/**
	 * @param imb
	 */
	public SemkoImportFileHandler(ImportsManagerBean imb, InstallationServiceLocal iBean) {
		super(imb, iBean);
	}
	
	
	/**
	 * Only records of type AV are valid.
	 */
	 @Override
	 protected boolean isRecordValid(Object record) {
	 MeterReadingVO rowData = (MeterReadingVO) record;
		
	 // Surrounding whitespace in the record type is ignored.
	 return rowData.getRecordType().trim().equals("AV");
	 
	 }

	
}
