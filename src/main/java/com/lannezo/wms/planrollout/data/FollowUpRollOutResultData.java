/*
 * Tallies records for one region and area by status code and case reason: updateState is called
 * once per record to bump counters, and getCompleted turns two of the counts into a percentage
 * string. Counters start at zero, so a new object reports "N/A" until a record with reason "72" is
 * counted.
 */
package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class FollowUpRollOutResultData extends KSSSerializer implements Serializable
{
	private String ammRegion = "";
	private String ammArea = "";
	private int statusA1 = 0;
	private int statusC = 0;
	private int statusD1 = 0;
	private int statusD2 = 0;
	private int totalPlanned = 0;
	
	public FollowUpRollOutResultData()
	{	    
	}

	public int getTotalPlanned()
	{
		return totalPlanned;
	}

	public void setTotalPlanned(int totalPlanned)
	{
		this.totalPlanned = totalPlanned;
	}

	public String getAmmRegion()
	{
		return ammRegion;
	}

	public void setAmmRegion(String ammRegion) 
	{
		this.ammRegion = ammRegion;
	}

	public String getAmmArea()
	{
		return ammArea;
	}

	public void setAmmArea(String ammArea)
	{
		this.ammArea = ammArea;
	}

	public int getStatusA1()
	{
		return statusA1;
	}
	
	public void setStatusA1( int statusA1 )
	{
		this.statusA1 = statusA1;
	}

	public int getStatusC()
	{
		return statusC;
	}
	
	public void setStatusC( int statusC )
	{
		this.statusC = statusC;
	}

	public int getStatusD1()
	{
		return statusD1;
	}
	
	public void setStatusD1( int statusD1 )
	{
		this.statusD1 = statusD1;
	}

	public int getStatusD2()
	{
		return statusD2;
	}
	
	public void setStatusD2( int statusD2 )
	{
		this.statusD2 = statusD2;
	}
	
	/**
	 * Returns "N/A" when nothing is planned, so the division below never divides by zero.
	 */
	public String getCompleted()
	{
		if ( totalPlanned == 0 )
		{
			return "N/A";
		}
		else
		{
			if ( statusD1 == 0 )
			{
				return "0%";
			}
			else
			{
				// Converting to float before dividing keeps the fraction; for example statusD1 3
				// and totalPlanned 8 give 37.5, which rounds to "38%". Nothing caps the result at
				// 100%.
				float completed = statusD1;
				completed = completed * 100 / totalPlanned;
				return String.valueOf( Math.round( completed ) ) + "%";
			}
		}
	}
	
	/**
	 * Both arguments must be non-null, since equals is called on each. The status and reason
	 * checks are independent, so one call can bump a status counter and totalPlanned, and an
	 * unmatched status bumps no status counter.
	 */
	public void updateState( String status, String caseReason )
	{
		if ( status.equals("2") )
		{
			this.statusA1++;
		}
		else if ( status.equals("6") )
		{
			this.statusC++;
		}
		else if ( status.equals("7") )
		{
			this.statusD1++;
		}
		else if ( status.equals("8") )
		{
			this.statusD2++;
		}
		if ( caseReason.equals("72") )
		{
			this.totalPlanned++;
		}
	}
}
