/*
 * Holds one quality row of the penalty report: a QuailtyType value plus three optional numbers, a
 * count, a percentage of total delivery and total penalty points. An int or double cannot be null,
 * so each number is paired with a _has_ flag. A setter stores the number and raises its flag; a
 * delete method lowers the flag and leaves the stored number untouched. The handlers in
 * QualityTypeDescriptor check these flags to decide whether an element is written. isValid and
 * validate run Castor's Validator over the object.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.QuailtyType;

public abstract class QualityType implements java.io.Serializable
{
	// Field
	private QuailtyType _quailty;
	/**
	 * Meaningful only while _has_count is true; until setCount is called it holds the default 0.
	 */
	private int _count;
	private boolean _has_count;
	private double _percentageTotalDelivery;
	private boolean _has_percentageTotalDelivery;
	private double _totalPenaltyPoints;
	private boolean _has_totalPenaltyPoints;

	public QualityType()
	{
	}

	public void deleteCount()
	{
		// Only the flag is cleared, so getCount still returns the last value set; callers must
		// check hasCount first.
		this._has_count = false;
	}

	public void deletePercentageTotalDelivery()
	{
		this._has_percentageTotalDelivery = false;
	}

	public void deleteTotalPenaltyPoints()
	{
		this._has_totalPenaltyPoints = false;
	}

	public int getCount()
	{
		return this._count;
	}

	public double getPercentageTotalDelivery()
	{
		return this._percentageTotalDelivery;
	}

	public QuailtyType getQuailty()
	{
		return this._quailty;
	}

	public double getTotalPenaltyPoints()
	{
		return this._totalPenaltyPoints;
	}

	public boolean hasCount()
	{
		return this._has_count;
	}

	public boolean hasPercentageTotalDelivery()
	{
		return this._has_percentageTotalDelivery;
	}

	public boolean hasTotalPenaltyPoints()
	{
		return this._has_totalPenaltyPoints;
	}

	/**
	 * Method isValid.
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		try
		{
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			// A failed validation becomes false and its details are dropped; call validate
			// directly to see the reason.
			return false;
		}

		return true;
	}



	public void setCount(int count)
	{
		this._count = count;
		this._has_count = true;
	}

	public void setPercentageTotalDelivery(double percentageTotalDelivery)
	{
		this._percentageTotalDelivery = percentageTotalDelivery;
		this._has_percentageTotalDelivery = true;
	}

	public void setQuailty(QuailtyType quailty)
	{
		this._quailty = quailty;
	}

	public void setTotalPenaltyPoints(double totalPenaltyPoints)
	{
		this._totalPenaltyPoints = totalPenaltyPoints;
		this._has_totalPenaltyPoints = true;
	}


	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate( this );
	}
}
