/*
 * Validates meter readings for this import format by copying the NL reading into the main reading
 * when the main one is empty or "0" and the NL reading is neither. Every record is accepted.
 */
package se.melritix.kss.xml.convertion;

import java.io.Serializable;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * Implements the methods handling the events of an imported xml file.
 *
 */

public class SeneaImportFileHandler extends ImportFileHandler implements Serializable {

	/**
	 * @param fileFormatName
	 */
	public SeneaImportFileHandler(String fileFormatName, String importUserName) {
		super(fileFormatName, importUserName);
	}

	/**
	 * @param imb
	 */
	public SeneaImportFileHandler(ImportsManagerBean imb, InstallationServiceLocal iBean) {
		super(imb, iBean);
	}


	 @Override
	 protected boolean isRecordValid(Object record) {
	 MeterReadingVO rowData = (MeterReadingVO) record;
		// Example: a meter reading "0" with an NL reading "1234" becomes "1234". If both are "0",
		// nothing changes.
		if ( (rowData.getMeterReading().equals("") || rowData.getMeterReading().equals("0")) &&
			(!rowData.getMeterReadingNL().equals("") && !rowData.getMeterReadingNL().equals("0")) ){
			rowData.setMeterReading(rowData.getMeterReadingNL());
		}

	 // No record is ever rejected here; the method returns true for every input.
	 return true;
	 }


}
