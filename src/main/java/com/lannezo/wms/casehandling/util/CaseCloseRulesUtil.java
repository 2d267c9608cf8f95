/*
 * Decides whether a case may be closed and closes it by stamping its timestamps, with the methods
 * reached through a web context since the class extends DWRAjaxUtil and reads the current request
 * from WebContextFactory. getCaseListWithClosableFlags asks CaseServicesDelegate for one page of
 * one of four case lists, loads each listed case in full through CaseHandlingServiceDelegate and
 * pairs it with the result of canClose. closeCase loads one case, checks canClose, then dates the
 * received and finished timestamps. Both flows share canClose, so one rule change affects listing
 * and closing alike.
 */
package com.lannezo.wms.casehandling.util;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.data.CaseCloseGUIInfo;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseViewVO;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class CaseCloseRulesUtil extends DWRAjaxUtil {
	public boolean canClose (BaseCaseData caseData ) {
		return canCustomerContactClose(caseData);
	}

	/**
	 * Case type "216" gets an extra check: if it has a type "336" timestamp, that timestamp must
	 * already be dated. Every type then needs case type group "3". Examples: type "216" with an
	 * undated "336" stamp gives false; type "100" in group "3" gives true; any type in group "4"
	 * gives false. caseData and its case type id must be non-null.
	 */
	public boolean canCustomerContactClose ( BaseCaseData caseData ) {
		String caseTypeId = caseData.getCaseTypeId();
		if ( caseTypeId.equals(Integer.toString(216)) ) {

			TimestampList timeStampList = caseData.getTimestampList();

			TimestampData timeStampDataActivate = timeStampList.getLatestTimestampOfType("336");
			//if defined it must have a date set
			if (timeStampDataActivate != null && timeStampDataActivate.getTimestampDate() == null)
				return false;
		}
		// With the constant on the left, a null group id gives false.
		return Integer.toString(3).equals(caseData.getCaseTypeGroupId());// can close a customer contact           
	}



	/**
	 * A failure to obtain the delegate is rethrown as ClientException, so callers deal with
	 * ApplicationException alone.
	 */
	private BaseCaseData getCaseData (String caseId) throws ApplicationException {
		CaseHandlingServiceDelegate handlingServiceDelegate = null;

		try {
			handlingServiceDelegate = getCaseHandlingServiceDelegate();
		} catch (Exception ex) {
			throw new com.lannezo.exception.ClientException(ex);
		} 

		BaseCaseData caseData = (BaseCaseData)handlingServiceDelegate.getCaseDataAll(caseId);
		return caseData;                           
	}


	/**
	 * listNo picks one of four lists and must be 1 to 4, since caseBeanData is filled only in
	 * those cases. offset, listSize and dataSize describe the page; a caseTypeId above zero
	 * filters by case type.
	 */
	public Collection getCaseListWithClosableFlags ( int listNo, int listSize, int offset, int dataSize, int caseTypeId ) throws ApplicationException {
		WebContext ctx = WebContextFactory.get();

		CompositeCaseViewVO compVO = new CompositeCaseViewVO();
		// One ScrollableViewParameters instance is given to all four list settings, so whichever
		// list is chosen is paged the same way.
		ScrollableViewParameters svp = new ScrollableViewParameters();
		svp.setCurrentPosition(offset);
		svp.setViewSize(listSize);
		svp.setDataSize(dataSize);  
		compVO.setListSize(""+listSize);                                               

		compVO.setOngoingPerformerUserCasesParams(svp);
		compVO.setNewPerformerCasesParams(svp);
		compVO.setHcListParameters(svp);
		compVO.setUcListParameters(svp);


		//Bara en skall gå in här....
		switch (listNo) {
		case 1: // Hantera ärenden ongoing
			compVO.setHandlerNewCaseList("1");
			break;

		case 2: // Specialisera ärenden ongoing
			compVO.setHandlerOnCaseList("1");
			break;

		case 3: // PerformerNewCases
			compVO.setPerformerNewCaseList("1");
			break;

		case 4: //PerformerOnCases
			compVO.setPerformerOnCaseList("1");
			break;
		}


		com.lannezo.delegate.DelegateFactory df =
			com.lannezo.delegate.DelegateFactory.getInstance();

		CaseServicesDelegate caseServicesDelegate = (CaseServicesDelegate)df.getDelegate(CaseServicesDelegate.class, ctx.getHttpServletRequest());
		CompositeCaseViewVO compCaseView = null;


		// Zero or a negative value leaves the case type filter unset.
		if (caseTypeId > 0) {
			compVO.setSelectedCaseTypeId(caseTypeId);
		}	    


		compCaseView = caseServicesDelegate.getUserCaseList(compVO);

		//		 Bara en skall gå in här....
		Collection caseBeanData = null;
		switch (listNo) {
		case 1: // Hantera ärenden ongoing
			caseBeanData = compCaseView.getHandlerCaseList();
			break;

		case 2: // Specialisera ärenden ongoing
			caseBeanData = compCaseView.getUserCaseList();
			break;

		case 3: // PerformerNewCases
			caseBeanData = compCaseView.getNewPerformerCasesList();
			break;

		case 4: //PerformerOnCases
			caseBeanData = compCaseView.getOngoingPerformerUserCasesList();
		break;
		}


		Collection list = new ArrayList ();

		CaseHandlingServiceDelegate handlingServiceDelegate = null;
		try {
			handlingServiceDelegate = getCaseHandlingServiceDelegate();
		} catch (Exception ex) {
			throw new com.lannezo.exception.ClientException(ex);
		} 

		// Each row costs one more getCaseDataAll call, so a page of 20 cases makes 20 extra
		// service calls.
		Iterator iter = caseBeanData.iterator();
		while (iter.hasNext()) {
			CaseBeanData beanData = (CaseBeanData)iter.next();
			String caseId = beanData.getCaseId();
			BaseCaseData caseData = (BaseCaseData)handlingServiceDelegate.getCaseDataAll(caseId);

			boolean isClosable = canClose(caseData);

			list.add(new CaseCloseGUIInfo(beanData, isClosable));                           
		}
		return list;    	
	}





	/**
	 * Returns null on success and a message string otherwise; the method does not throw for a case
	 * that cannot be closed.
	 */
	public String closeCase(String caseId) throws ApplicationException {
		BaseCaseData caseData = getCaseData(caseId);                        
		boolean canClose = canClose(caseData);
		if (canClose) {
			CaseHandlingServiceDelegate handlingServiceDelegate = null;
			try {
				handlingServiceDelegate = getCaseHandlingServiceDelegate();
			} catch (Exception ex) {
				throw new com.lannezo.exception.ClientException(ex);
			}

			TimestampList timeStampList = caseData.getTimestampList();

			TimestampData timeStampDataReceived = 
				timeStampList.getLatestTimestampOfType("2");

			// mark received if it exists and is not yet set
			if (timeStampDataReceived != null && 
					timeStampDataReceived.getTimestampDate() == null) {
				// Only an existing type "2" stamp that has no date is dated now and signed with
				// the handler's user id; an already dated one is left alone.
				timeStampDataReceived.setTimestampDate(new Date());
				timeStampDataReceived.setTimestampSignature(caseData.getHandlerUserId());
				handlingServiceDelegate.setTimestamp(caseData, timeStampDataReceived);
			}


			TimestampData timeStampDataFinished = 
				timeStampList.getLatestTimestampOfType("25");
			// The received stamp may already have been saved above, so this early return can leave
			// that change in place.
			if (timeStampDataFinished == null) {
				return "Unable close case '"+caseId+"', this case has no finished timestamp.";
			}

			// mark finished
			timeStampDataFinished.setTimestampDate(new Date());
			// Unlike the received stamp, the type "25" stamp is dated and signed whether or not it
			// already had a date.
			timeStampDataFinished.setTimestampSignature(caseData.getHandlerUserId());
			handlingServiceDelegate.setTimestamp(caseData, timeStampDataFinished);
			return null;
		} else {
			return "Unable close case '"+caseId+"', this case is not closable.";
		}                       
	}

}
