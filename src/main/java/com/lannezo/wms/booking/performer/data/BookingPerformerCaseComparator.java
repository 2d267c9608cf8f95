package com.lannezo.wms.booking.performer.data;

import com.lannezo.wms.casehandling.data.cases.BookableCase;

import java.util.Comparator;

/**
 * setPerformerCurrentCase must be called before sorting; compare dereferences that case and throws
 * NullPointerException while it is null.
 */
public class BookingPerformerCaseComparator implements Comparator
{
	private BookableCase performerCurrentCase = null;
	
	public BookingPerformerCaseComparator()
	{
		
	}

		
	public int compare(Object o1, Object o2)
	{
			
		BookableCase case1 = (BookableCase)o1;
		BookableCase case2 = (BookableCase)o2;
		
		 
		// Post codes must parse as integers, or NumberFormatException is thrown. The distance is the
		// absolute difference, and the nearest case comes first: with a current code of 100, case
		// codes 130 (30) and 90 (10) sort as 90 first, then 130.
		int zip1 = Math.abs(Integer.parseInt(performerCurrentCase.getInstallationInfo().getIPostCode()) - Integer.parseInt(case1.getInstallationInfo().getIPostCode()));
		int zip2 = Math.abs(Integer.parseInt(performerCurrentCase.getInstallationInfo().getIPostCode()) - Integer.parseInt(case2.getInstallationInfo().getIPostCode()));
		
		
		if(zip1 < zip2)
		{
			return -1;
		}
		else if(zip1 > zip2)
		{
			return 1;
		}
		
		return 0;
	}


	public BookableCase getPerformerCurrentCase()
	{
		return performerCurrentCase;
	}


	public void setPerformerCurrentCase(BookableCase performerCurrentCase)
	{
		this.performerCurrentCase = performerCurrentCase;
	}

}
