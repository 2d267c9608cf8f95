/*
 * Serializable report over a list of InstallationItemVO entries, with total and error counters
 * starting at zero and set without checks.
 */
package se.melritix.kss.ejb.service.imports;

import java.io.Serializable;
import java.util.List;

public class InstallationItemReportVO implements Serializable {
	
	/**
	 * Null until setInputs is called.
	 */
	private List<InstallationItemVO> inputs;

	private int totalNumber = 0;
	
	private int errorNumber = 0;

	public List<InstallationItemVO> getInputs() {
		return inputs;
	}

	public void setInputs(List<InstallationItemVO> inputs) {
		this.inputs = inputs;
	}
	
	
	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	public int getErrorNumber() {
		return errorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}
	
	
	
}
