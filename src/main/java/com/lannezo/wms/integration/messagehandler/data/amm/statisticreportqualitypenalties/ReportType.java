/*
 * Abstract holder for one report: its name, selection criteria and data section, each kept as a
 * plain reference with no presence flag. isValid and validate run Castor's Validator over the
 * object.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

public abstract class ReportType implements java.io.Serializable
{
	// Field
	private String _reportName;
	private ReportCriteria _reportCriteria;
	private ReportData _reportData;

	public ReportType()
	{
	}

	public ReportCriteria getReportCriteria()
	{
		return this._reportCriteria;
	}

	public ReportData getReportData()
	{
		return this._reportData;
	}

	public String getReportName()
	{
		return this._reportName;
	}

	/**
	 * Method isValid.
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		try
		{
			// Any ValidationException turns into false, and its message is lost.
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}

		return true;
	}

	public void setReportCriteria(ReportCriteria reportCriteria)
	{
		// Stores the passed object itself, so later changes to that ReportCriteria show through
		// this report.
		this._reportCriteria = reportCriteria;
	}

	public void setReportData(ReportData reportData)
	{
		this._reportData = reportData;
	}

	public void setReportName(String reportName)
	{
		this._reportName = reportName;
	}

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
