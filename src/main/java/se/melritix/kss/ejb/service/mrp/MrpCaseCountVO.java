package se.melritix.kss.ejb.service.mrp;

import java.io.Serializable;

/**
 * Case count for one network. networkId starts as null and noOfCases as 0 until set.
 */
public class MrpCaseCountVO implements Serializable
{
	private String networkId;
	private int noOfCases;
	
	/**
	 * networkId.
	 * @return Returns the networkId.
	 */
	public String getNetworkId()
	{
		return networkId;
	}
	/**
	 * networkId to set.
	 * @param networkId The networkId to set.
	 */
	public void setNetworkId(String networkId)
	{
		this.networkId = networkId;
	}
	/**
	 * noOfCases.
	 * @return Returns the noOfCases.
	 */
	public int getNoOfCases()
	{
		return noOfCases;
	}
	/**
	 * noOfCases to set.
	 * @param noOfCases The noOfCases to set.
	 */
	public void setNoOfCases(int noOfCases)
	{
		this.noOfCases = noOfCases;
	}
}
