/*
 * Holds the search criteria for an hourly-measurement status report job. The criteria are the
 * network areas to include, two series flags, and a from/to date pair kept as strings.
 * HMStatusJob.validate checks these values. HMStatusJobPerformer turns them into stored-function
 * arguments: it joins the areas through getNetAreasAsTreeMap and sends each flag as 'Y' or 'N'.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.status;

import java.io.Serializable;
import java.util.TreeMap;

public class HMStatusCriteria implements Serializable  {
	
	/**
	 * Null means no areas are set. validate rejects both null and empty, and getNetAreasAsTreeMap
	 * keeps the two cases apart.
	 */
	private String[] netAreas;
	
	private boolean activeSeries;
	
	private boolean pomaxSeries;
	
	private String fromDate;
	
	private String toDate;
	
    /**
     * Max antal dagar mellan från- och tilldatum.
     */
    public static final int MAX_DAYS_BETWEEN = 32;

	/**
	 * Dates start as empty strings rather than null, and both flags start false; validate treats
	 * an empty date the same as a missing one.
	 */
	public HMStatusCriteria() {
		super();
		this.netAreas = null;
		this.fromDate = "";
		this.toDate = "";
	}

	public HMStatusCriteria(String[] networkAreas, boolean activeSeries, boolean pomaxSeries,  String fromDate, String toDate) {
		this.netAreas = networkAreas;
		this.activeSeries = activeSeries;
		this.pomaxSeries = pomaxSeries;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}
	
	/**
	 * @return a textual representation of the criteria.
	 */
	public String toString() {
		StringBuffer representation = new StringBuffer(70);
		representation.append("HMStatusCriteria->[ activeSeries =");
		representation.append(this.activeSeries);
		representation.append("][ pomaxSeries=");
		representation.append(this.pomaxSeries);
		representation.append("][ fromDate=");
		representation.append(this.fromDate);
		representation.append("][ toDate=");
		representation.append(this.toDate);
		representation.append("][ netAreas=");
		// Every area gets a trailing comma, so areas {"A","B"} print as "netAreas=A,B,]". A null
		// or empty array prints just "netAreas=]".
		if (netAreas != null) {
			if (netAreas.length > 0) {
				for (int i = 0; i < netAreas.length; i++) {
					representation.append(netAreas[i] + ",");
				}
			}
		}
		representation.append("]");
		return representation.toString();
	}

	public boolean isActiveSeries() {
		return activeSeries;
	}


	public void setActiveSeries(boolean activeSeries) {
		this.activeSeries = activeSeries;
	}


	public boolean isPomaxSeries() {
		return pomaxSeries;
	}


	public void setPomaxSeries(boolean pomaxSeries) {
		this.pomaxSeries = pomaxSeries;
	}


	public String getFromDate() {
		return fromDate;
	}


	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}


	public String getToDate() {
		return toDate;
	}


	public void setToDate(String toDate) {
		this.toDate = toDate;
	}


	public String[] getNetAreas() {
		return netAreas;
	}

	public void setNetAreas(String[] netAreas) {
		this.netAreas = netAreas;
	}

	/**
	 * Returns a TreeMap containing the network areas chosen by the user.
	 * @return null if no network areas are set, an empty map if the set array is empty.
	 */
	public TreeMap getNetAreasAsTreeMap() {
		if (netAreas == null)
			return null;
		else if (netAreas.length <= 0)
			return new TreeMap();
		else {
			// Each area maps to itself, so duplicates collapse and iteration follows String order.
			// For example, {"B","A","B"} gives keys A and B, and the performer joins the areas in
			// that order.
			TreeMap map = new TreeMap();
			for (int i = 0; i < netAreas.length; i++)
				map.put(netAreas[i],netAreas[i]);
			return map;
		}
	}

}
