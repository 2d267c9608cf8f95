/*
 * Adds nothing to NoraImportFileHandler: both constructors pass straight to it, so SEMKO imports
 * get a type of their own with the same record parsing.
 */
package se.melritix.kss.xml.convertion.nora;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;

public class NoraSemkoNoraImportFileHandler extends NoraImportFileHandler implements Serializable {

	public NoraSemkoNoraImportFileHandler(String fileFormatName, String importUserName) {
		super(fileFormatName,importUserName);
	}

	public NoraSemkoNoraImportFileHandler(ErrorReportBeanData errData){
		super(errData);
	}

}
