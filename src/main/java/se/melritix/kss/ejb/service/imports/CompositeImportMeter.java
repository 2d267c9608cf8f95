/*
 * Wraps one meter for import together with a mass-import flag and an error message.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class CompositeImportMeter extends KSSSerializer {
	private boolean massImport = false;
	/**
	 * Starts as an empty string, so toString prints null only if a caller sets null.
	 */
	private String errorMessage = "";

	private ImportMeterVO importmetervo = null;

	@Override
	public String toString() {
		// Only errorMessage appears between the banner lines; the meter data and the flag are left
		// out. The 1000 is an initial buffer capacity, not a limit.
		StringBuffer sb = new StringBuffer(1000);
		sb.append("\n\n::::::::::::::::::::METER:::::::::::::::::::::::\n");
		sb.append("errorMessage: " + getErrorMessage() + "\n");
		sb.append(
				":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
		return sb.toString();
	}

	/**
	 * @return Returns the massImport.
	 */
	public boolean isMassImport() {
		return massImport;
	}

	/**
	 * @param massImport
	 *            The massImport to set.
	 */
	public void setMassImport(boolean massImport) {
		this.massImport = massImport;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public ImportMeterVO getImportMeterVO() {
		return importmetervo;
	}

	public void setImportMeterVO(ImportMeterVO importmetervo) {
		this.importmetervo = importmetervo;
	}

}
