/*
 * Bundles the data a booking view uses for one case and derives display values from it: phone
 * numbers read lazily from the customer's communication types, names looked up in list-box caches,
 * whether the case allows a clear booking, and the back-button URL. isClearBooking,
 * getCaseTypeText, getCaseReasonText and one branch of getBackButtonURL read caseData without a
 * check, so caseData must be set first.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.util.KSSSerializer;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.util.ListBoxCacheManager;

public class BookingCaseComposite extends KSSSerializer implements Serializable
{
	/**
	 * getPhoneNumber uses these as keys into the customer's communication-type map, comparing each
	 * one exactly as written.
	 */
	public static final String PHONE_HOME = "HEM"; // Home
	public static final String PHONE_WORK = "ARBETE"; // Work
	public static final String PHONE_MOBILE = "MOBIL";//Mobil
	public static final String PHONE_FAX = "FAX";//Fax
	public static final String PHONE_MAIL = "E-POST";//Mail
	

	private CompositeCustomerVO customerComposite = null;
	private BookableCase caseData = null; 
	private BookingInfoData bookingInfo = null;
	private InstCustomerBeanData instCustomerData = null;
	private ReservationInfoComposite reservationInfo = null;
	/**
	 * Filled by the first getPhoneNumber call that finds a customer composite and then reused, so
	 * replacing the customer composite later does not reload it.
	 */
	private Map phoneNumbers = null;
	/**
	 * Any non-null value, even "", makes isClearBooking false.
	 */
	private String bookableMessage = null;

	public String getBookableMessage() {
		return bookableMessage;
	}

	public void setBookableMessage(String bookableMessage) {
		this.bookableMessage = bookableMessage;
	}

	public BookingInfoData getBookingInfo() {
		return bookingInfo;
	}

	public void setBookingInfo(BookingInfoData bookingInfo) {
		this.bookingInfo = bookingInfo;
	}

	public ReservationInfoComposite getReservationInfo() {
		return reservationInfo;
	}

	public void setReservationInfo(ReservationInfoComposite reservationInfo) {
		this.reservationInfo = reservationInfo;
	}

	public InstCustomerBeanData getInstCustomerData() {
		return instCustomerData;
	}

	public void setInstCustomerData(InstCustomerBeanData instCustomerData) {
		this.instCustomerData = instCustomerData;
	}

	public BookableCase getCaseData() {
		return caseData;
	}

	public void setCaseData(BookableCase caseData) {
		this.caseData = caseData;
	}

	public CompositeCustomerVO getCustomerComposite() {
		return customerComposite;
	}

	public void setCustomerComposite(CompositeCustomerVO customerComposite) {
		this.customerComposite = customerComposite;
	}	

	/**
	 * Returns true only when no message is set, the latest type "1141" timestamp has a date and
	 * the latest type "25" timestamp has none. The timestamp list is read first, so caseData must
	 * be non-null even when a message is set.
	 */
	public boolean isClearBooking()
	{
		TimestampList ts = caseData.getTimestampList();		
		if(getBookableMessage() != null)
		{
			return false;
		}
		else if(ts.getLatestTimestampOfType("1141").getTimestampDate() == null)
		{
			return false;
		}
		else if(ts.getLatestTimestampOfType("25").getTimestampDate() !=null)
		{
			return false;
		}	
		
		return true;
	}
	
	/**
	 * For example, getPhoneNumber(PHONE_FAX) for a customer whose map has no "FAX" entry returns
	 * "". It also returns "" when there is no customer composite.
	 */
	public String getPhoneNumber(String type)
	{
		if(phoneNumbers == null && getCustomerComposite()!=null)
		{
			phoneNumbers = getCustomerComposite().getCommunicationTypes();
		}
		
		if(phoneNumbers==null)
			return "";
		else
			if(phoneNumbers.containsKey(type))
				return ((CommunicationBeanData)phoneNumbers.get(type)).getCoCommunication();
		else
			return ""; 		
		
	}
	
	public String getCaseTypeText()
	{
		return CaseUtil.getCaseTypeName(caseData.getCaseTypeId());
	}
	
	public String  getCaseReasonText()
	{
		// Unlike the two getters below, this one has no guard, so caseData and its reason id must
		// be non-null. An id that is not in the cache yields null.
		Vector caseReasonList = (Vector)ListBoxCacheManager.getInstance().getCachedObject("CASE_REASON_LIST");
		return findListBoxBeanData(caseReasonList, caseData.getCaseReasonId());		
	}
	
	public String getCaseStatus()
	{
	 // Returns "" for a missing case or a blank id but null for an id that is not in the cache, so
	 // callers must handle both.
	 if(caseData != null && caseData.getStatusId() != null && "".equals(caseData.getStatusId()) == false)
	 {  
	 Vector caseStatusList = (Vector)ListBoxCacheManager.getInstance().getCachedObject("CASE_STATUS_LIST");
		return findListBoxBeanData(caseStatusList, caseData.getStatusId());		
	 }
     else
	 {
        return "";
	 }
	}
	
	public String getPerformerUnitName()
	{		
		if(caseData != null && caseData.getPerformerUnitId() != null && "".equals(caseData.getPerformerUnitId()) == false)
		{
		Vector performerMap = (Vector)ListBoxCacheManager.getInstance().getCachedObject("PERFORMER_UNIT_LIST");
		return findListBoxBeanData(performerMap, caseData.getPerformerUnitId());
		}
		else
		{
			return "";
		}
	}
	
	public String getBackButtonURL(HttpServletRequest request)
	{
		String fromMrpTelefoni = request.getParameter("fromMrpTelefoni");
		String backActionUrl = request.getParameter("backActionUrl");
		if (!StringUtil.isBlank(backActionUrl) && isRelativeUrl(backActionUrl)) {
			return backActionUrl;
		}
		else if (StringUtil.isBlank(fromMrpTelefoni)) {
			fromMrpTelefoni = (String)request.getSession().getAttribute("fromMrpTelefoniHistory");
		}
		if(fromMrpTelefoni != null && "true".equals(fromMrpTelefoni))
		{
			// Storing the flag lets later requests that lack the parameter still return to the
			// call-center view.
			request.getSession().setAttribute("fromMrpTelefoniHistory", "true");
			return "mrpcallcentercases?method=caseViewBooking&dispatchPage=caseViewBooking&backUrl=true&currentPhoneList=-1&oldPageCall=true";	
		}
		else
		{
			return"ammBatchOverview?method=showBatchOverview&caseId="+getCaseData().getMainCaseId();
		}
	}
		
	/**
	 * "a/b:c" and "p?t=1:2" pass because a '/' or '?' comes before the colon. "http:x" fails, and
	 * so does anything starting with //, \ or /\.
	 */
	private boolean isRelativeUrl(String url)
	{
		String u = url.trim();
		if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
		{
			return false;
		}
		int colon = u.indexOf(':');
		if (colon < 0)
		{
			return true;
		}
		for (int i = 0; i < colon; i++)
		{
			char c = u.charAt(i);
			if (c == '/' || c == '?' || c == '#')
			{
				return true;
			}
		}
		return false;
	}
		
	/**
	 * Returns the name of the first entry whose id equals choosen, or null for a null, empty or
	 * non-matching list. choosen must be non-null because equals is called on it.
	 */
	private String findListBoxBeanData(Vector list, String choosen)
	{
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				ListBoxBeanData lbbd = (ListBoxBeanData)list.elementAt(i);
				if(choosen.equals(lbbd.getId()))
				{
					return lbbd.getName();
				}
			}
		}
		return null;		
	}

}
