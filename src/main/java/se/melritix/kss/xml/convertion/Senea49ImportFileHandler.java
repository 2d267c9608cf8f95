package se.melritix.kss.xml.convertion;

import java.io.Serializable;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * Implements the methods handling the events of an imported xml file.
 *
 */

public class Senea49ImportFileHandler extends ImportFileHandler implements Serializable{

	/**
	 * @param fileFormatName
	 */
	public Senea49ImportFileHandler(String fileFormatName,String importUserName) {
		super(fileFormatName,importUserName);
	}

	/**
	 * @param imb
	 */
	public Senea49ImportFileHandler(ImportsManagerBean imb, InstallationServiceLocal iBean) {
		super(imb, iBean);
	}
	
	
	 @Override
	 protected boolean isRecordValid(Object record) {
		MeterReadingVO rowData = (MeterReadingVO) record;
		
		// When the main reading is empty or "0" and the NL reading holds some other value, the NL
		// reading is used instead.
		if ((rowData.getMeterReading().equals("") || rowData.getMeterReading().equals("0")) && 
		(!rowData.getMeterReadingNL().equals("") && !rowData.getMeterReadingNL().equals("0"))){
			rowData.setMeterReading(rowData.getMeterReadingNL());
		}
	 
		//Användare är framtvingad till att 
		//alltid kunna skriva in mätarställningen (radera CheckBox) 
		rowData.setForceMeterReading("Y");
		//Ingen RecordMapping kontroll ska göras
		rowData.setIgnoreValidation("Y");
		return true;
	 }

	
}
