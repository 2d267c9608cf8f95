package com.lannezo.wms.adoptations.skagerak.web;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.adoptations.skagerak.casehandling.operation.ISCUWebServiceCommon;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.servlet.http.HttpServletRequest;

public class TimeStampComment
{
    /**
	 * Synchronizes the comment of the latest timestamp of type 1141 with ISCU
	 * when it differs from the original comment posted with the request.
	 * 
	 * @param request
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updatedCommentOnChange(HttpServletRequest request,
			BaseCaseData caseData) throws ApplicationException
	{
		// A missing parameter means the page never posted the 1141 comment, so there is nothing to
		// compare and ISCU is left untouched.
		String origComment = request.getParameter("1141originalComment");
		if (origComment == null)
		{
			return;
		}

		String newComment = findTimestampComment(caseData.getTimestampList(),"1141");

		// A null comment becomes an empty string, so that removing a comment compares unequal to a
		// non-empty original and is still sent.
		newComment = parse(newComment);
		if (!origComment.equals(newComment))
		{
			ISCUWebServiceCommon.syncronizeComment(caseData.getInstallationId(),newComment);  
			
		}
	}
	

	/**
	 * Returns the comment of the latest timestamp of the given type, or an empty string when no
	 * such timestamp exists; the comment itself may still be null.
	 */
	public static String findTimestampComment(TimestampList timestampList,
			String tsId)
	{
		TimestampData tsData = timestampList.getLatestTimestampOfType(tsId);
		if (tsData != null)
		{
			return tsData.getComment();
		}
		return "";

	}

	private static String parse(String in)
	{
		return (in == null ? "" : in);
	}
}
