/*
 * Serializable search criteria for series-level import logging, holding a file id, an external id
 * and a status id behind plain getters and setters.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import java.io.Serializable;

public class SeriesLevelLoggingCriteria implements Serializable
{
	private String fileId;
	private String externalId;
	private String statusId;	
		
	//common constructors
	public SeriesLevelLoggingCriteria()
	{
		// Fields start as empty strings rather than null.
		fileId="";
		externalId="";
		statusId="";		
	}
	
	/**
	 * Stores the values as given; a null argument is kept and prints as null in toString.
	 */
	public SeriesLevelLoggingCriteria(String fileId, String externalId, String statusId)
	{
		this.fileId = fileId;
		this.externalId = externalId;
		this.statusId = statusId;		
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		// Builds a one-line form: for fileId F1, externalId E2 and statusId S3 it gives
		// CRITERIA->[ fileId=F1 ][ externalId=E2 ][ statusId=S3 ]. The capacity of 40 is only a
		// starting size, and the buffer grows as needed.
		StringBuffer representation = new StringBuffer(40);
		representation.append("CRITERIA->[ fileId=").append(fileId).append(" ]");
		representation.append("[ externalId=").append(externalId).append(" ]");
		representation.append("[ statusId=").append(statusId).append(" ]");
				
		return representation.toString();
	}
	
	public String getFileId() 
	{
		return fileId;
	}
	
	public void setFileId(String fileId) 
	{
		this.fileId = fileId;
	}
	
	public String getExternalId() 
	{
		return externalId;
	}
	
	public void setExternalId(String externalId) 
	{
		this.externalId = externalId;
	}
	
	public String getStatusId() 
	{
		return statusId;
	}
	
	public void setStatusId(String statusId) 
	{
		this.statusId = statusId;
	}

}
