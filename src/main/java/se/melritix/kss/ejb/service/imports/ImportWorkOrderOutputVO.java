/*
 * Serializable result holder for a batch of work-order inputs, with total and error counters that
 * start at zero and a string-to-string result map; setters store values without checks.
 */
package se.melritix.kss.ejb.service.imports;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportWorkOrderOutputVO implements Serializable {
	
	/**
	 * Null until setInputs is called.
	 */
	private List<ImportWorkOrderInputVO> inputs;

	private int totalNumber = 0;
	
	private int errorNumber = 0;
	
	/**
	 * Created eagerly, so getResultList returns an empty map rather than null until replaced;
	 * callers receive the live map, not a copy.
	 */
	private Map<String, String> resultList = new HashMap<String, String>();

	public List<ImportWorkOrderInputVO> getInputs() {
		return inputs;
	}

	public void setInputs(List<ImportWorkOrderInputVO> inputs) {
		this.inputs = inputs;
	}
	
	public Map<String, String> getResultList() {
			return resultList;
		}


	public void setResultList(Map<String, String> resultList) {
		this.resultList = resultList;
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
