/*
 * Serves DWR-callable methods for a case overview page: counts and pages of the user's case lists,
 * per-network phone (MRP) case counts and case lists, return and undo-return timestamp handling on
 * cases, and list-box data for case types and tariffs. Most public methods get a service delegate
 * bound to the current request, fill a view-parameter object, make one service call and unpack the
 * result. Per-network counts are loaded once and kept in the HTTP session, guarded by a loading
 * flag. While that flag is set, the full phone overview falls back to the light overview, which
 * reports -1 instead of counts.
 */
package com.lannezo.wms.casehandling.web.ajax;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.background.web.BackgroundAjaxUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.MRPServicesDelegate;
import se.melritix.kss.ejb.service.cases.CaseTypeCountInfo;
import se.melritix.kss.ejb.service.cases.CompositeCaseViewVO;
import se.melritix.kss.ejb.service.mrp.CompositeMrpCaseViewVO;
import se.melritix.kss.ejb.service.mrp.MrpCaseCountVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;
import se.melritix.kss.util.ListBoxCacheManager;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class CaseAjaxUtil extends DWRAjaxUtil 
{
		
	/**
	 * Session key for the TreeMap from network id to Integer case count built by
	 * getNetworkIssueCounts; the next key holds a "true"/"false" string flag marking a load in
	 * progress.
	 */
	public static final String NETWORK_COUNTS_MAP = "arendeoversikt.network_counts_map";
	public static final String NETWORK_COUNTS_MAP_LOADING = "arendeoversikt.network_counts_map_loading";
	
	/** Get the number of cases for each list */
	public CaseOverviewIssuesNo getIssueConts() throws Exception
	{
		// The DWR context supplies the HTTP request, used both to get the delegate and to read the
		// remote user name for the background job count.
		WebContext ctx = WebContextFactory.get();

		CompositeCaseViewVO compVO = new CompositeCaseViewVO();
		ScrollableViewParameters hcListviewParameters = new ScrollableViewParameters();
		ScrollableViewParameters ucListviewParameters = new ScrollableViewParameters();
		ScrollableViewParameters newPerfViewParameters = new ScrollableViewParameters();
		ScrollableViewParameters ongoingPerfViewParameters = new ScrollableViewParameters();
		// Every list gets view size 0 and list size "0", and all four list flags are set to "1",
		// so one service call covers all four lists; the counts are read afterwards from each
		// list's data size, not from returned rows.
		hcListviewParameters.setViewSize(0);
		ucListviewParameters.setViewSize(0);
		newPerfViewParameters.setViewSize(0);
		ongoingPerfViewParameters.setViewSize(0);
		compVO.setListSize("0");
		compVO.setOngoingPerformerUserCasesParams(ongoingPerfViewParameters);
		compVO.setNewPerformerCasesParams(newPerfViewParameters);
		
		compVO.setHcListParameters(hcListviewParameters);
		compVO.setUcListParameters(ucListviewParameters);
		compVO.setHandlerNewCaseList("1");
		compVO.setHandlerOnCaseList("1");
		compVO.setPerformerNewCaseList("1");
		compVO.setPerformerOnCaseList("1");

		CaseServicesDelegate delegate = (CaseServicesDelegate) DelegateFactory.getInstance().getDelegate(CaseServicesDelegate.class,
				ctx.getHttpServletRequest());

		compVO = delegate.getUserCaseList(compVO);

		CaseOverviewIssuesNo coi = new CaseOverviewIssuesNo();
		
		int hin = 0, hip = 0, pin = 0, pip = 0,bgJobs=0;
		hin = compVO.getHcListParameters().getDataSize();
		hip = compVO.getUcListParameters().getDataSize();
		pin = compVO.getNewPerformerCasesParams().getDataSize();
		pip = compVO.getOngoingPerformerUserCasesParams().getDataSize();
		
		coi.setNoHandlerIssuesInProgress(hip);
		coi.setNoHandlerIssuesNew(hin);
		coi.setNoPerformerIssuesInProgress(pip);
		coi.setNoPerformerIssuesNew(pin);
		// Example: hin 3, hip 2, pin 1, pip 4 give a handler total of 5, a performer total of 5
		// and noIssues 10.
		coi.setNoHandlerIssuesTotal(hin + hip);
		coi.setNoPerformerIssuesTotal(pin + pip);
		coi.setNoIssues(hin + hip + pin + pip);
		
		coi.setHandlerCaseTypeList(compVO.getHandlerCaseTypeList());
		coi.setNewPerformerCaseTypeList(compVO.getNewPerformerCaseTypeList());
		coi.setOngoingPerformerUserCaseTypeList(compVO.getOngoingPerformerUserCaseTypeList());
		
			coi.setUserCaseTypeList(compVO.getUserCaseTypeList());

			// Background jobs are counted as the number of progress entries returned for the
			// logged-in user.
			bgJobs = BackgroundAjaxUtil.getJobProgress(ctx.getHttpServletRequest().getRemoteUser()).size() ;
			coi.setNoBgjobs(bgJobs) ;
			
		return coi;

	}
	
	/**
	 * listNo selects one list: 1 handler new, 2 handler ongoing, 3 performer new, 4 performer
	 * ongoing. Any other value sets no list flag and returns null. offset, listSize and dataSize
	 * are passed through for paging.
	 */
	public Collection getCaseList(int listNo, int listSize, int offset, int dataSize, int caseTypeId)  throws ApplicationException 
	{
		WebContext ctx = WebContextFactory.get();

		CompositeCaseViewVO compVO = new CompositeCaseViewVO();
		// A single ScrollableViewParameters object fills all four parameter slots, so whichever
		// list is requested pages with the same offset, view size and data size.
		ScrollableViewParameters svp = new ScrollableViewParameters();
		svp.setCurrentPosition(offset);
		svp.setViewSize(listSize);
		svp.setDataSize(dataSize);
		
		compVO.setListSize("" + listSize);
		compVO.setOngoingPerformerUserCasesParams(svp);
		compVO.setNewPerformerCasesParams(svp);
		compVO.setHcListParameters(svp);
		compVO.setUcListParameters(svp);
		
		switch(listNo)
		{
			case 1: compVO.setHandlerNewCaseList("1"); break;
			case 2: compVO.setHandlerOnCaseList("1"); break;
			case 3: compVO.setPerformerNewCaseList("1"); break;
			case 4: compVO.setPerformerOnCaseList("1"); break;
		}

		CaseServicesDelegate delegate = (CaseServicesDelegate) DelegateFactory.getInstance().getDelegate(CaseServicesDelegate.class,
				ctx.getHttpServletRequest());

		// A caseTypeId of zero or less leaves the case type filter unset.
		if(caseTypeId>0){
			compVO.setSelectedCaseTypeId(caseTypeId);
		}
		compVO = delegate.getUserCaseList(compVO);

		Collection retVal = null;
		// This switch must stay in step with the one above; a new list number needs a case in
		// both.
		switch(listNo)
		{
			case 1: retVal = compVO.getHandlerCaseList(); break;
			case 2: retVal = compVO.getUserCaseList(); break;
			case 3: retVal = compVO.getNewPerformerCasesList(); break;
			case 4: retVal = compVO.getOngoingPerformerUserCasesList(); break;
		}
		
		return retVal;
	}
	
	/**
	 * Linear search that compares each entry's case type id with the string form of caseTypeId, so
	 * 12 matches "12". It returns the first match's count, or 0 when nothing matches or the list
	 * is empty.
	 */
	private int getSizeForCaseType(Collection list, int caseTypeId) {

		Iterator it = list.iterator();

		while (it.hasNext()) {
			CaseTypeCountInfo info = (CaseTypeCountInfo) it.next();
			if (info.getCaseTypeId().equals(String.valueOf(caseTypeId))) {
				return info.getCount();
			}
		}
		return 0;
	}
	
	// Light view without case counts
	public CaseOverviewPhoneInfo getLightCaseOverviewPhoneInfo() throws Exception
	{
		// Builds one NetworkListItem per cached network, in cache order, with -1 as the amount and
		// as the total instead of real counts, so no service call is made.
		ArrayList result = new ArrayList();

		CaseOverviewPhoneInfo info = new CaseOverviewPhoneInfo();
		
		Vector networklist = (Vector)ListBoxCacheManager.getInstance().getCachedObject("INSTALLATION_NETWORK_LIST");

		for(int i = 0; i < networklist.size(); i++)
		{
			ListBoxBeanData lbbd = (ListBoxBeanData)networklist.get(i);
			NetworkListItem li = new NetworkListItem();

			li.setAmount(-1);
			li.setId(lbbd.getId());
			li.setName(lbbd.getName());
			result.add(li);
		}
		
		info.setNetworks(result);
		info.setTotalNoOfPhoneIssues(-1);

		return info;		
	}
	
	
	public CaseOverviewPhoneInfo getFullCaseOverviewPhoneInfo() throws ApplicationException
	{
		WebContext ctx = WebContextFactory.get();
		
			MRPServicesDelegate delegate = null;
			CaseOverviewPhoneInfo info = new CaseOverviewPhoneInfo();

			Map amounts = null;
			
			ArrayList result = new ArrayList();

		try
		{
			delegate = (MRPServicesDelegate) DelegateFactory.getInstance().getDelegate(MRPServicesDelegate.class,
					ctx.getHttpServletRequest());

			// A null result comes only from the loading flag being "true", so a request arriving
			// during another request's load gets the light view instead of starting a second load.
			amounts = getNetworkIssueCounts(delegate, ctx.getSession());
			
			if (amounts == null)
				return getLightCaseOverviewPhoneInfo();
		}
		catch (ApplicationException e)
		{
			// ApplicationException is logged and rethrown unchanged; any other exception is logged
			// and wrapped in a ClientException.
			BaseLogHandler.log(getClass().getName(), "getFullCaseOverviewPhoneInfo", "Exception", e);
			throw e;
		}
		catch (Exception e)
		{
			BaseLogHandler.log(getClass().getName(), "getFullCaseOverviewPhoneInfo", "Exception", e);
			throw new ClientException("Fel uppstod när telefoniärenden skulle läsas upp", "", "", "", e);
		}
		
	
		Vector networklist = (Vector)ListBoxCacheManager.getInstance().getCachedObject("INSTALLATION_NETWORK_LIST");
	
		int count = 0;
		
		for(int i = 0; i < networklist.size(); i++)
		{
			ListBoxBeanData lbbd = (ListBoxBeanData)networklist.get(i);
			NetworkListItem li = new NetworkListItem();
			
			// A cached network with no entry in the map counts as 0. Example: networks A, B, C
			// with counts {A=4, C=1} give amounts 4, 0, 1 and a total of 5. Map entries for
			// networks missing from the cached list are not counted.
			Integer amt = (Integer)amounts.get(lbbd.getId());
			if (amt == null)
				amt = new Integer(0);

			li.setAmount(amt);
			li.setId(lbbd.getId());
			li.setName(lbbd.getName());
			count += li.getAmount();
			result.add(li);
		}

		info.setNetworks(result);
		info.setTotalNoOfPhoneIssues(count);
		
		return info;
	}
	
	
	/* Loads the MRP case counts per network once per session and caches them in the session.
	 * Returns null while another request is loading them.
	 */
	private Map getNetworkIssueCounts( MRPServicesDelegate delegate, HttpSession session) throws ApplicationException 
	{
		// The loading flag is checked before the cached map, so a concurrent request returns null
		// instead of starting another remote call.
		if ("true".equals( session.getAttribute(NETWORK_COUNTS_MAP_LOADING) ))
			return null;
		
		if (session.getAttribute(NETWORK_COUNTS_MAP) != null )
			return (Map)session.getAttribute(NETWORK_COUNTS_MAP);
	
		try	{
			
			// The flag is set before the remote call. The finally block resets it to "false" on
			// success and on failure, so after a failed load no map is stored and the next request
			// tries again.
			session.setAttribute(NETWORK_COUNTS_MAP_LOADING, "true");
			
			// Keyed by network id; if the service returns the same network twice, the later count
			// replaces the earlier one.
			Map result = new TreeMap();
	
			List list = delegate.getNetworkCaseCounts();
			
			for (int i = 0; i < list.size(); i++)
			{
				MrpCaseCountVO cch = (MrpCaseCountVO) list.get(i);

				result.put(cch.getNetworkId(), new Integer( cch.getNoOfCases() ) ); 
			}
			
			// Nothing in this class removes or refreshes this attribute, so the counts stay as
			// first loaded for the rest of the session.
			session.setAttribute(NETWORK_COUNTS_MAP, result);
			
			return result;
		}
		catch (ApplicationException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ClientException ("Fel uppstod när telefoniärenden skulle hämtas", "", "",	"", e);
		}
		finally 
		{
			session.setAttribute(NETWORK_COUNTS_MAP_LOADING, "false" );
		}
	}	

	
	/**
	 * Searches call-centre MRP cases for a single network, limited to five fixed case types and
	 * ordered by case_date, and returns one page as given by offset, listSize and dataSize.
	 */
	public Collection getPhoneCaseList(String networkId, int listSize, int offset, int dataSize) throws ApplicationException
	{
		WebContext ctx = WebContextFactory.get();

		ScrollableViewParameters listviewParameters = new ScrollableViewParameters();

		MRPCallcenterSearchAttributes searchAttributes = new MRPCallcenterSearchAttributes();
		searchAttributes.setCaseDateFrom("");
		searchAttributes.setCaseDateTo("");
		
		searchAttributes.setReturnToCustomerFrom("");
		searchAttributes.setReturnToCustomerTo("");

		CompositeMrpCaseViewVO compVO = new CompositeMrpCaseViewVO();

		ArrayList network = new ArrayList();

		network.add(networkId);
		
		ArrayList caseType = new ArrayList(); 
		 
		// The case type filter is fixed here; callers can choose only the network and the paging.
		caseType.add("move");
		caseType.add("control");
		caseType.add("year");
		caseType.add("suppChange");
		caseType.add("MRP_CC_BOOKINGS");

		searchAttributes.setCaseType(caseType);
		searchAttributes.setNetwork(network);

		searchAttributes.setOrderBy("case_date");

		listviewParameters.setDataSize(dataSize);
		listviewParameters.setViewSize(listSize);
		listviewParameters.setCurrentPosition(offset);
		
		compVO.setListSize("" + listSize);
		compVO.setListParameters(listviewParameters);

		MRPServicesDelegate delegate = (MRPServicesDelegate) DelegateFactory.getInstance().getDelegate(MRPServicesDelegate.class,
				ctx.getHttpServletRequest());

		compVO = delegate.getCallcenterCases(searchAttributes, compVO);

		return compVO.getCaseList();
	}
	
	/**
	 * Loads the case with only its timestamp list requested. For a MainConnectionCase it passes
	 * the latest timestamp of type "216" to setTimestamp; other case classes are left as they are.
	 * Exceptions are logged and rethrown.
	 */
	public void returnCases(String caseId)  throws Exception{
        CaseHandlingServiceDelegate handling_delegate = null;

        try {
			
            handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
                    CaseHandlingServiceDelegate.class, request);
            
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone() ;
            filter.setGetTimestampList(true);            
            
            SimpleCaseData simpleCase = handling_delegate.getCaseData(caseId, filter);
            
            if (simpleCase instanceof MainConnectionCase) {
                MainConnectionCase ccdata = (MainConnectionCase) simpleCase;
            
                BaseTimestampData returnTS = (BaseTimestampData) ccdata.getLatestTimestamp("216");
                handling_delegate.setTimestamp(ccdata, returnTS);
        	} 
			
        } catch (Exception e) {
            BaseLogHandler.error(CaseAjaxUtil.class.getName(), false, e);
            throw e;
        }
	}
    
	/**
	 * Undoes the return on a MainConnectionCase and on each of its sub cases without a work order
	 * by clearing the latest "216" timestamp on each.
	 */
	public void undoReturnCases(String caseId)  throws Exception{
        CaseHandlingServiceDelegate handling_delegate = null;

        try {
            handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
                    CaseHandlingServiceDelegate.class, request);
            
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone() ;
            filter.setGetTimestampList(true);            
            
            SimpleCaseData simpleCase = handling_delegate.getCaseData(caseId, filter);
            
            if (simpleCase instanceof MainConnectionCase) {
                MainConnectionCase ccdata = (MainConnectionCase) simpleCase;
            
                BaseTimestampData returnTS = (BaseTimestampData) ccdata.getLatestTimestamp("216");
                if (returnTS != null) {
                    // The clear is enabled only when the timestamp has both a date and a non-blank
                    // signature, but clearTimestamp is called for any non-null timestamp either
                    // way.
                    if (null != returnTS.getTimestampDate()
    						&& !StringUtil.isBlank(returnTS.getTimestampSignature())) {
    					returnTS.setEnabledClearTimestamp(true);
    				}

                	handling_delegate.clearTimestamp(ccdata, returnTS);
                }
                
                // The same filter is reused, now also asking for sub cases while still asking for
                // timestamps.
                filter.setGetSubCases(true);
                Collection subcases = handling_delegate.getSubCasesWithoutWorkOrder(caseId, filter);
                Iterator it = subcases.iterator();
                
                while (it.hasNext()) {
                    BaseCaseData subCase = (BaseCaseData)it.next();
                	// Each sub case gets the same date-and-signature check as the main case before
                	// its timestamp is cleared.
                	BaseTimestampData returnSubTS = (BaseTimestampData) subCase.getLatestTimestamp("216");
                	if (returnSubTS != null) {
    	                if (null != returnSubTS.getTimestampDate()
    	        				&& !StringUtil.isBlank(returnSubTS.getTimestampSignature())) {
    	        				returnSubTS.setEnabledClearTimestamp(true);
    	        			}
    	                    		
                		handling_delegate.clearTimestamp(subCase, returnSubTS);
                	}
                }
                                
        	} 
			
        } catch (Exception e) {
            BaseLogHandler.error(CaseAjaxUtil.class.getName(), false, e);
            throw e;
        }
	}
    
	/**
	 * Returns the supervise case type list from the case service; failures are logged and
	 * rethrown.
	 */
	public Collection getAllCustomerCaseTypes()  throws Exception{
        CaseServicesDelegate handling_delegate = null;

        try {
            handling_delegate = (CaseServicesDelegate) getDelegate(
                    CaseServicesDelegate.class, request);
                        
            return handling_delegate.getSuperviseCaseTypeList();  
			
        } catch (Exception e) {
            BaseLogHandler.error(CaseAjaxUtil.class.getName(), false, e);
            throw e;
        }
    }

	
	/**
	 * Retrieves a list of available products for this installation case.
	 * 
	 * @param caseId
	 * @param fuse
	 * @param phaseNo
	 * @param apartmentExemptionFromRequest
	 * @param apartmentFuseExemptionFromRequest
	 * @param all 'Y' returns complete list of products. All other values return partial list of products.
	 * @return the available products
	 */
	public Collection getTariffList(
			String caseId, 
			String fuse,
			String phaseNo,
            String apartmentExemptionFromRequest,
            String apartmentFuseExemptionFromRequest,
			String all
			) throws Exception{
		
		// Only an exact "Y" asks for the full product list; "y", null or any other value asks for
		// the partial list.
		boolean showAll =  "Y".equals(all);
		
		InstallationChangesServiceDelegate delegate = (InstallationChangesServiceDelegate) getDelegate(InstallationChangesServiceDelegate.class, request);
		
		// The delegate takes phaseNo before fuse, the reverse of this method's parameter order.
		Collection coll = delegate.getAvailableProducts(caseId, phaseNo, fuse, apartmentExemptionFromRequest, apartmentFuseExemptionFromRequest, showAll);
		
		return coll;
	}
	
	
	/**
	 * Returns a "Select..." placeholder followed by copies of the cached case types, minus the
	 * first entry that matches 205 or 473, with names translated and sorted by name. The
	 * placeholder's id is never set.
	 */
	public Collection getCaseTypeList() {

		Collection col = new ArrayList();

		ListBoxBeanData l = new ListBoxBeanData();
		l.setName(Lang.getText("Select..."));

		// Copying into a new list keeps the removal below from changing the cached collection. The
		// entries themselves are shared, which is why the next loop builds new beans instead of
		// renaming the cached ones.
		col.addAll((Collection) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_LIST"));

		// Remove the first entry with case type 205 or 473
		Iterator it = col.iterator();
		while (it.hasNext()) {
			ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
			if(StringUtil.equalsIgnoreCase(lbbd.getId(), String.valueOf(205),String.valueOf(473))){
			col.remove(lbbd);
			// The loop must stop after remove: calling next on an ArrayList iterator after the
			// list was changed directly throws ConcurrentModificationException. Stopping here also
			// means only the first match is removed.
			break;
			}
		}
		
		it = col.iterator();

		List list = new ArrayList();

		while (it.hasNext()) {
			ListBoxBeanData item = new ListBoxBeanData();
			ListBoxBeanData itemCache = (ListBoxBeanData) it.next();

			item.setId(itemCache.getId());
			item.setStyleClass(itemCache.getStyleClass());
			item.setActive(itemCache.getActive());
			item.setDescription(itemCache.getDescription());

			// Translate the name before sorting
			item.setName(Lang.getText(itemCache.getName()));
			list.add(item);
		}

		if (!list.isEmpty() && list.get(0) instanceof ListBoxBeanData) {
			// Sorting uses String.compareTo, which is case-sensitive, so "Zebra" sorts before
			// "apple"; a null name throws NullPointerException.
			Collections.sort(list, new ListBoxBeanComparator());
		}

		Collection col2 = new ArrayList();
		// The placeholder is added after sorting, so it always stays first.
		col2.add(l);
		col2.addAll(list);

		return col2;
	}
    
	
	protected void setSessionAttribute(String attributeName, String attributeValue) {
		// Stores a string attribute in the session of the request held by the parent class.
		request.getSession().setAttribute(attributeName, attributeValue);
	}
	
	/**
	 * Orders ListBoxBeanData by name for getCaseTypeList.
	 */
	class ListBoxBeanComparator implements Comparator<ListBoxBeanData> {
		
		public int compare(ListBoxBeanData item1, ListBoxBeanData item2) {
			return item1.getName().compareTo(item2.getName());
		}
	}
}
