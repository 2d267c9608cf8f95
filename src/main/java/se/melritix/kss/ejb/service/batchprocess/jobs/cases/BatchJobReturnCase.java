package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.io.Serializable;

/**
 * Result of handling one case in a batch job: either an event number for the case or an error
 * description. A null errordesc means success.
 */
public class BatchJobReturnCase implements Serializable {
	private String errordesc = null;
	private BaseCaseData caseData = null;
	private int event = 0;
	
	public BatchJobReturnCase(BaseCaseData caseData, int event) {
		this.caseData = caseData;
		this.event = event;		
	}
	
	/**
	 * Leaves event at 0, so callers should check hasError before reading the event.
	 */
	public BatchJobReturnCase(String errordesc, BaseCaseData caseData){
		this.errordesc = errordesc;
		this.caseData = caseData;
	}

	/**
	 * Only the error text decides this; an empty string still counts as an error.
	 */
	public boolean hasError(){
		return (errordesc != null);
	}
	
	/**
	 * @return the errordesc
	 */
	public String getErrordesc() {
		return errordesc;
	}

	/**
	 * @param errordesc the errordesc to set
	 */
	public void setErrordesc(String errordesc) {
		this.errordesc = errordesc;
	}

	/**
	 * @return the caseData
	 */
	public BaseCaseData getCaseData() {
		return caseData;
	}

	/**
	 * @param caseData the caseData to set
	 */
	public void setCaseData(BaseCaseData caseData) {
		this.caseData = caseData;
	}

	/**
	 * @return the event
	 */
	public int getEvent() {
		return event;
	}

	/**
	 * @param event the event to set
	 */
	public void setEvent(int event) {
		this.event = event;
	}
}
