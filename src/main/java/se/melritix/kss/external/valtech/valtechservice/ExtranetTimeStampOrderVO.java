package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * Serializable pair of strings returned in the list from getTimeStampOrderVO.
 */
public class ExtranetTimeStampOrderVO implements Serializable {
	
	/**
	 * Both fields default to empty strings, so the getters return null only after a setter stores
	 * null.
	 */
	private String timeStampOrder="";
	private String timeStampId="";
	/**
	 * @return Returns the timeStampOrder.
	 */
	public String getTimeStampOrder() {
		return timeStampOrder;
	}
	/**
	 * @param timeStampOrder The timeStampOrder to set.
	 */
	public void setTimeStampOrder(String timeStampOrder) {
		this.timeStampOrder = timeStampOrder;
	}
	/**
	 * @return Returns the timeStampId.
	 */
	public String getTimeStampId() {
		return timeStampId;
	}
	/**
	 * @param timeStampId The timeStampId to set.
	 */
	public void setTimeStampId(String timeStampId) {
		this.timeStampId = timeStampId;
	}   
	
}
