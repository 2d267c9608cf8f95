package com.lannezo.wms.planrollout.data.searchcriterias;

import java.io.Serializable;

/**
 * Present those search values that the uses y choosing the correct combinations, will present
 * changes in AMM and result from previous searches.
 * 
 *
 */
public class FollowUpRollOutSearchCriteria  implements Serializable{

	/**
	 * Fields start empty rather than null, so getters return empty strings until a setter runs.
	 */
	protected String ammRegion = "" ;
	protected String ammAreas  = "";
	protected String date = "";
	
	public FollowUpRollOutSearchCriteria(){}
	
	/**
	 * @return the ammRegion
	 */
	public String getAmmRegion() {
		return ammRegion;
	}
	/**
	 * @param ammRegion the ammRegion to set
	 */
	public void setAmmRegion(String ammRegion) {
		this.ammRegion = ammRegion;
	}
	/**
	 * @return the ammAreas
	 */
	public String getAmmAreas() {
		return ammAreas;
	}
	/**
	 * @param ammAreas the ammAreas to set
	 */
	public void setAmmAreas(String ammAreas) {
		this.ammAreas = ammAreas;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
