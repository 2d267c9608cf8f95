/*
 * Pairs an information type id with its description. It can be built empty, from the two values,
 * or as a copy of another instance.
 */
package com.lannezo.dsm.data.customer;

public class InformationTypeData
{
	/**
	 * Both fields stay null.
	 */
	public InformationTypeData() {
		super();
	}

	/**
	 * Constructor
	 * @param informationTypeId
	 * @param informationDescription
	 */
	public InformationTypeData(Long informationTypeId, String informationDescription) {
		super();

		this.informationTypeId = informationTypeId;
		this.informationDescription = informationDescription;
		
	}


	/**
	 * Copy constructor
	 * @param otherData
	 */
	public InformationTypeData(InformationTypeData otherData) {
		super();

		this.informationTypeId = otherData.informationTypeId;
		this.informationDescription = otherData.informationDescription;
	}


	protected Long informationTypeId;
	protected String informationDescription;

	public Long getInformationTypeId() {
		return informationTypeId;
	}

	public void setInformationTypeId(Long informationTypeId) {
		 this.informationTypeId = informationTypeId;
	}

	public String getInformationDescription() {
		return informationDescription;
	}

	public void setInformationDescription(String informationDescription) {
		this.informationDescription = informationDescription;
	}
}
