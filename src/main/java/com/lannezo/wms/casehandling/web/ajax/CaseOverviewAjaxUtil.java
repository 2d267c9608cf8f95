/*
 * Serves the case overview screen's browser calls: it fetches a page of overview rows, renders
 * them as grid XML through a per-tab strategy, and acts on cases the user selected.
 * getCaseOverview gets rows through getCaseOverviewData, which translates text and space-pads ids
 * in place; the same collection then feeds both the grid strategy and the page-navigator HTML.
 * Most public methods look up a delegate from the current DWR request, load case data for each id,
 * then set timestamps, persist, or collect per-case error text. No instance state is kept;
 * sendWOForEANPrinting passes its result through the HTTP session instead of returning it.
 */
package com.lannezo.wms.casehandling.web.ajax;

import com.norlelor.wms.casehandling.util.WMSCaseLogger;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinfo.CaseInfo;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewCaseInfoFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewGridData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.delegate.CaseOverviewServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.caseoverview.GridRenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridBlockedErrandsRenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridConnErrandAdministratorRenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridConnErrandWORenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridCustomerContactErrandRenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridRevenewErrandWORenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridSalesErrandWORenderStrategy;
import com.lannezo.wms.casehandling.util.caseoverview.TGridWOOverviewErrandRenderStrategy;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.util.ListBoxCacheManager;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class CaseOverviewAjaxUtil extends DWRAjaxUtil{ 
   /**
    * Used only by saveNewCaseName and saveAccountString, which log failures before turning them
    * into returned text.
    */
   private static final WMSCaseLogger LOG = WMSCaseLogger.getInstance( CaseOverviewAjaxUtil.class );
   
   /**
    * Returns one page of rows for the tab plus navigator links; pageToFetch and the page size
    * travel to the service inside the query filter.
    */
   public CaseOverviewGridData getCaseOverview(String selectedTabName,String filterInfo,boolean singleDistrictSearch,int pageToFetch) throws ApplicationException{
         String gridXML=null ;
         int pageSize;
         // An absent or empty configured size falls back to 1000 rows; a non-numeric value makes
         // parseInt throw NumberFormatException before any query runs.
         if(WMSConfig.getCaseOverviewProperty().getCaseOverviewPageSize()!=null && !WMSConfig.getCaseOverviewProperty().getCaseOverviewPageSize().equals("")){
            pageSize=Integer.parseInt(WMSConfig.getCaseOverviewProperty().getCaseOverviewPageSize());
         } else{
            pageSize=1000;
         }

         // The returned rows are already translated and padded, so the grid XML and the navigator
         // below read the same mutated objects.
         Collection caseOverviewDataCollection=getCaseOverviewData(new CaseOverviewQueryFilter(selectedTabName,filterInfo,singleDistrictSearch,pageToFetch,pageSize));
         // Tab names are matched exactly and case-sensitively, and each strategy also receives
         // filterInfo; a tab not in this chain leaves gridXML null while the navigator HTML is
         // still built.
         if(selectedTabName.equals("CONN_ERRAND_ADMINISTRATOR")){
            //Connection administrator errands
            gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridConnErrandAdministratorRenderStrategy(filterInfo));
        }else if(selectedTabName.equals("CONN_ERRAND_WO")){
            //Connection work order errands
            gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridConnErrandWORenderStrategy(filterInfo));
            
        }else if(selectedTabName.equals("SALES_ERRAND")){
            //Sales errands
            gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridSalesErrandWORenderStrategy(filterInfo));
            
        }else if (selectedTabName.equals("BLOCKED_ERRANDS")){
            //Blocked Errands
            gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridBlockedErrandsRenderStrategy(filterInfo));
            
        }else if (selectedTabName.equals("REVENUE_ERRAND")){
         //Revenue errands
           gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridRevenewErrandWORenderStrategy(filterInfo));
           
        }else if (selectedTabName.equals("CUSTOMER_CONTACT_ERRAND")){
            //Customer contact errands
            gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridCustomerContactErrandRenderStrategy(filterInfo));
            
         }else if(selectedTabName.equals("WO_OVERVIEW_PERFORMER")){
            //Work order overview
            gridXML=getCaseOverviewXML(caseOverviewDataCollection,new TGridWOOverviewErrandRenderStrategy(filterInfo));
         }
                                
      return new CaseOverviewGridData(gridXML,getPageNavigatorHTML(caseOverviewDataCollection,pageSize));
   }
   
   //Resend Blocked Errands Signature Level 336
   public String resendBlockedErrands(String[] selectedCaseIDs) throws ApplicationException{
      // Failures from setTimestamp are collected as "CaseId <id> <message>" lines ending in CRLF,
      // so one bad case does not stop the rest; an exception from getCaseDataAll is not caught and
      // aborts the remaining ids.
      StringBuffer errors = new StringBuffer();
      WebContext ctx = WebContextFactory.get();
      CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class,ctx.getHttpServletRequest());
      
      //Iterate through selected rows
      for(String id: selectedCaseIDs){
         BaseCaseData bCaseData = (BaseCaseData)delegate.getCaseDataAll(id);
         // Latest timestamp of signature level 336 for the selected case
         BaseTimestampData tsData = (BaseTimestampData) bCaseData.getLatestTimestamp( "336" );
         try{
            delegate.setTimestamp(bCaseData, tsData);   
         }catch(ApplicationException ae){
            errors.append("CaseId "+id+" "+ae.getMessage()+"\r\n");  
         }
      }

      if(errors.length()>0){
         return errors.toString();
      }
      // An empty string tells the caller that every selected case went through.
      return "";      
   }

   /**
    * Sets the target signature level of the selected errands for each original signature level that is set.
    */
   public String forceErrands(String[] selectedCaseIDs) throws ApplicationException {
	   // Keys are the source levels checked on each case, values the level then set; "833" and
	   // "261" share the target "858". HashMap gives no fixed order, so targets on one case are
	   // set in no set sequence.
	   Map<String,String> et = new HashMap<String,String>();
	   // Which signature levels for each original signature level
	   et.put("833", "858");
	   et.put("835", "859");
	   et.put("261", "858");
	   et.put("966", "964");
	   et.put("967", "963");
      StringBuffer errors = new StringBuffer();
      WebContext ctx = WebContextFactory.get();
      CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class,ctx.getHttpServletRequest());
      
      // Starts from a filter that fetches nothing extra and turns on only the timestamp list,
      // since only timestamps are consulted below.
      FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
      filter.setGetTimestampList(true);
      //Iterate through selected rows
      for(String id: selectedCaseIDs){
         // Each case is fetched once and every map entry is checked against that same object; no
         // target level is also a source key, so setting one target cannot trigger another.
         BaseCaseData bCaseData = (BaseCaseData)delegate.getCaseData(id, filter);
        
    	  
    	  for(Map.Entry<String,String> e : et.entrySet()) {
    		  		 // Check if the original signature level is set for the selected case
	         BaseTimestampData tsData = (BaseTimestampData) bCaseData.getLatestTimestamp( e.getKey() );
	         // Only a present timestamp that CaseUtil reports as set counts. Example: a case with
	         // only "261" set gets "858" set; one with both "833" and "261" set has "858" set
	         // twice.
	         if(tsData!=null && CaseUtil.isTimestampSet(tsData)){
		         try{
		            // An error here is recorded for this case and level, and the loop goes on with
		            // the next entry and case.
		            delegate.setTimestamp(bCaseData, (BaseTimestampData) bCaseData.getLatestTimestamp( e.getValue() ));   
		         }catch(ApplicationException ae){
		            errors.append("CaseId "+id+" "+ae.getMessage()+"\r\n");  
		         }
	         }
    	  }
      }
      
      if(errors.length()>0){
         return errors.toString();
      }
      return "";      
   }

   
   /**
    * Wraps the service call so every overview fetch comes back translated and padded.
    */
   private Collection getCaseOverviewData(CaseOverviewQueryFilter caseOverviewQueryFilter) throws ApplicationException{
      // Fetch the delegate where the usual service code resides.
      WebContext ctx = WebContextFactory.get();
      CaseOverviewServiceDelegate delegate = (CaseOverviewServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseOverviewServiceDelegate.class,ctx.getHttpServletRequest());
      return localiseCaseOverviewData(delegate.getCaseOverview(caseOverviewQueryFilter));
   }
   
   /**
    * For each id, either sets timestamp "614" (performer overview tab, WO group 152, status "6")
    * or sets timestamp "2" signed by the work order performer, then persists the case. An
    * exception stops the loop; cases handled before it stay saved. Returns "OK" when all pass.
    */
   public String receiveSelectedCases(String[] selectedCaseIDs,String selectedTabName) throws ApplicationException{
      WebContext ctx = WebContextFactory.get();
      CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class,ctx.getHttpServletRequest());
      CaseOverviewServiceDelegate overviewServiceDelegate = (CaseOverviewServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseOverviewServiceDelegate.class,ctx.getHttpServletRequest());
      //Iterate through selected rows
      FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
      filter.setGetTimestampList(true);
      String workorderPerformerName=null;
      for(int i=0;i<selectedCaseIDs.length;i++){
         BaseCaseData bCaseData = (BaseCaseData)delegate.getCaseData(selectedCaseIDs[i], filter);
         // The tab check comes first, so on other tabs the && short-circuits and the WO group
         // lookup and status check never run.
         if(selectedTabName.equals("WO_OVERVIEW_PERFORMER") && (CaseUtil.getWOGroupByCaseTypeId(bCaseData.getCaseTypeId()).getId()).equals(152L) && bCaseData.getStatusId().equals("6")){
            BaseTimestampData tsData = (BaseTimestampData) bCaseData.getLatestTimestamp( "614" );            
            // The object returned by setTimestamp replaces bCaseData, so updateOrCreateCase below
            // saves that returned object.
            bCaseData = (BaseCaseData)delegate.setTimestamp(bCaseData, tsData);
         }else{
            BaseTimestampData tsData = (BaseTimestampData) bCaseData.getLatestTimestamp( "2" );            
            // Reset on each pass so a performer name found for an earlier case is not reused when
            // this case's lookup fails.
            workorderPerformerName=null;
            try{
               // The case id on the timestamp is parsed as a long; any exception, parse failure
               // included, is swallowed and leaves the name null, so the timestamp keeps its own
               // signature.
               workorderPerformerName=overviewServiceDelegate.getWorkorderPerformerName(Long.parseLong(tsData.getCaseId()));
            }catch(Exception e){
            }
            if(!StringUtil.isBlank(workorderPerformerName)){
               tsData.setTimestampSignature(workorderPerformerName);
            }
            try{
               bCaseData = (BaseCaseData)delegate.setTimestamp(bCaseData, tsData);
            }catch(ConstraintException ce){
               // Translate param strings.
               Object[] args = ce.getArgs();
               for ( int x = 0; x < args.length; x++ )
               {
                  if ( args[x] instanceof String )
                  args[x] = Lang.getText( (String)args[x] );
               }
               throw new LogicException(ce.getLocalizedMessage(),args);
            }
         }
         // Runs for both branches, persisting whatever setTimestamp returned.
         delegate.updateOrCreateCase( bCaseData );
      }
      return "OK";   
   }
   
   public CaseInfo getCaseInfo(String selectedTab,String caseId,String workorderCaseId) throws ApplicationException{
      // caseId is trimmed and so must not be null; the tab and work order id are passed as given.
      CaseOverviewCaseInfoFilter filter = new CaseOverviewCaseInfoFilter(selectedTab,caseId.trim(),workorderCaseId);
      WebContext ctx = WebContextFactory.get();
      CaseOverviewServiceDelegate delegate = (CaseOverviewServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseOverviewServiceDelegate.class,ctx.getHttpServletRequest());
      return delegate.getCaseInfo(filter);
   }

   /**
    * Returns the status of the first search match, or "" when the id is blank or nothing matches.
    */
   public String getCaseStatus(String caseId) throws ApplicationException{
      if (!StringUtil.isBlank(caseId)){
         CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
         BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
         searchData.setCaseId(caseId);
         Collection caseCollection = caseHandlingService.searchCase(searchData);
         Iterator it=caseCollection.iterator();
         String caseStatus="";
         if(it.hasNext()){
            BaseSearchCaseData caseData=(BaseSearchCaseData)it.next();
            caseStatus=caseData.getStatus();
         }
         return caseStatus;
      }
      return "";      
   }
   
   // Get the URL for the case, based on the case type
   public String getCaseUrl(String caseId) throws ApplicationException{

		// throw exception if caseId is blank
		if (StringUtil.isBlank(caseId)) { 
		   // An unchecked IllegalArgumentException, not an ApplicationException, so it bypasses
		   // callers that catch only the declared type.
		   throw new IllegalArgumentException("The system cannot search case URL: Case ID is not set!"); 
		}
		 
		CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		searchData.setCaseId(caseId);
		Collection caseCollection = caseHandlingService.searchCase(searchData);
		Iterator it = caseCollection.iterator();
		String caseTypeId = null;
		String mainCaseId = null;
		// Only the first search hit is used; its main case id is kept for templates that need it.
		if (it.hasNext()) { //get first one
		   BaseSearchCaseData caseData = (BaseSearchCaseData)it.next();
		   caseTypeId = caseData.getCaseTypeId();
		   mainCaseId = caseData.getMainCaseId();
		}
		if (StringUtil.isBlank(caseTypeId)) {
		   throw new DataNotFoundException("The system cannot search Case type ID of case: [" + caseId + "]!");
		}

		// The cached list is keyed by case type id, and each entry's name holds the URL template
		// for that type.
		HashMap ctMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_URL_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData) ctMap.get(caseTypeId);
		String caseUrl = lbbd.getName();
		if (!StringUtil.isBlank(caseUrl)) {
			String useCaseId = null;
			// A template containing "mainCaseId" gets the main case id appended; otherwise the
			// searched id is used.
			if (caseUrl.contains("mainCaseId")) {
				useCaseId = mainCaseId;
			} else {
				useCaseId = caseId;
			}
			int paramIndex = caseUrl.indexOf("__");
			// Keeps the text from index 4 up to the first "__". Example: a name
			// "abcdcase.do?id=__x" yields "case.do?id=", and case id 123 then gives
			// "case.do?id=123".
			caseUrl = caseUrl.substring(4, paramIndex);
			return caseUrl + useCaseId;
		} else {
			// A blank template yields null rather than a URL.
			return null;
		}
   }

   /**
    * The document query always filters on the case id; only REVENUE_ERRAND tabs add timestamp and
    * name-prefix limits based on the loaded case.
    */
   public Collection showAttachedDocuments(String selectedTabName,String caseId) throws ApplicationException {
      //Fetch the delegate where the usual service code resides
      WebContext ctx = WebContextFactory.get();
      CaseOverviewServiceDelegate coDelegate = (CaseOverviewServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseOverviewServiceDelegate.class, ctx.getHttpServletRequest());
      CaseOverviewDocQueryFilter docQueryFilter = new CaseOverviewDocQueryFilter();
      docQueryFilter.setCaseId(caseId);
      if (selectedTabName.equals("REVENUE_ERRAND")){
         //Revenue errands: restrict documents by case type and performer unit
         CaseHandlingServiceDelegate chDelegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
         FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
         // Only case type and performer unit are read, so the timestamp list is not requested.
         filter.setGetTimestampList(false);
         BaseCaseData bCaseData = (BaseCaseData) chDelegate.getCaseData(caseId, filter);
         String caseTypeID=bCaseData.getCaseTypeId();
         String performerUnitId=bCaseData.getPerformerUnitId();
         // Case type is compared as a string, Integer.toString(152) being "152"; type 152 with
         // performer unit "1", "21" or "30" limits documents to timestamps "118" and "615" and the
         // name pattern "PG%".
         if(caseTypeID.equals(Integer.toString(152)) && (performerUnitId.equals("1") || performerUnitId.equals("21") || performerUnitId.equals("30"))){
            ArrayList al = new ArrayList();
            al.add("118");
            al.add("615");
            docQueryFilter.setTimestampIDs(al);
            al.clear();
            al.add("PG%");
            docQueryFilter.setDocumentNamePrefix(al);
         }else if((caseTypeID.equals(Integer.toString(175)) || caseTypeID.equals(Integer.toString(176)) || caseTypeID.equals(Integer.toString(177))) && (performerUnitId.equals("1") || performerUnitId.equals("31"))){
            ArrayList al = new ArrayList();
            al.add("596");
            docQueryFilter.setTimestampIDs(al);
            al.clear();
            al.add("F\u00e4rdiganm\u00e4llan%");
            docQueryFilter.setDocumentNamePrefix(al);
         }
      }
      return coDelegate.showAttachedDocuments(docQueryFilter);
   }
   
   public String getUserDefaultTab(String defaultTab) throws ApplicationException {
      //Fetch the delegate where the usual service code resides
      WebContext ctx = WebContextFactory.get();
      AcsAdminServicesDelegate delegate = (AcsAdminServicesDelegate)DelegateFactory.getInstance().getDelegate(AcsAdminServicesDelegate.class, ctx.getHttpServletRequest());
      // A stored start tab that is non-null and non-empty overrides the caller's default.
      String selectTab=delegate.getUserStartTab();
      if (selectTab!=null && !selectTab.equals("")){
         return selectTab;
      }
      return defaultTab;
   }
   
   /**
    * Expects String case ids in the Vector; any other element type makes the cast throw
    * ClassCastException.
    */
   public void sendWOForEANPrinting(Vector workorders) throws ApplicationException {
      WebContext ctx = WebContextFactory.get();
      Vector printItems = new Vector();
      for (int i=0; i<workorders.size(); i++){
         SearchResultWorkOrdersVO workOrderVO = new SearchResultWorkOrdersVO();
         workOrderVO.setCaseId((String)workorders.get(i));
         // Blank tab and work order id are passed, so the lookup is driven by the case id alone.
         CaseInfo caseInfo=getCaseInfo("",workOrderVO.getCaseId(),"");
         workOrderVO.setInstallationId(caseInfo.getDeliverySiteId());
         workOrderVO.setNetwork(caseInfo.getNetwork());
         printItems.add(workOrderVO);
      }

      // The list is left in the session under "workordersToPrint", replacing any earlier list;
      // nothing is returned to the caller.
      ctx.getSession().setAttribute("workordersToPrint", printItems);
   }

   public boolean isExternalCaseType(String caseId) throws ApplicationException {
   
      WebContext ctx = WebContextFactory.get();
      CaseHandlingServiceDelegate chDelegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
      FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
      // Loads the case with an empty filter and leaves the external-type decision to CaseUtil;
      // openInNewWindow below follows the same pattern.
      BaseCaseData caseData = (BaseCaseData) chDelegate.getCaseData(caseId, filter);
      return CaseUtil.isExternalCaseType(caseData);
   }
      
   public boolean openInNewWindow(String caseId) throws ApplicationException {
      WebContext ctx = WebContextFactory.get();
      CaseHandlingServiceDelegate chDelegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
      FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
      BaseCaseData caseData = (BaseCaseData) chDelegate.getCaseData(caseId, filter);
      return CaseUtil.openInNewWindow(caseData);
   }
   
   private String getCaseOverviewXML(Collection caseOverviewDataCollection,GridRenderStrategy renderStrategy){
      return renderStrategy.getGridData(caseOverviewDataCollection);
   }
   
   /**
    * First pass over the rows: translates seven text fields through Lang and finds the longest of
    * the case, parent and work order ids across all rows; all three ids must be non-null.
    */
   private Collection localiseCaseOverviewData(Collection cases){
      //Localize the text fields and find the longest id
      Iterator it=cases.iterator();
      int maxLength=0;
      while(it.hasNext()){
         CaseOverviewData data=(CaseOverviewData)it.next();
         data.setCaseType(Lang.getText(data.getCaseType()));
         data.setReason(Lang.getText(data.getReason()));
         data.setMeterPlacement(Lang.getText(data.getMeterPlacement()));
         data.setCaseStatus(Lang.getText(data.getCaseStatus()));
         data.setParentCaseType(Lang.getText(data.getParentCaseType()));
         data.setWorkorderType(Lang.getText(data.getWorkorderType()));
         data.setWorkorderStatus(Lang.getText(data.getWorkorderStatus()));
         if(data.getCaseId().length()>maxLength)
            maxLength=data.getCaseId().length();
         if(data.getParentCaseId().length()>maxLength)
            maxLength=data.getParentCaseId().length();
         if(data.getWorkorderId().length()>maxLength)
            maxLength=data.getWorkorderId().length();
      }
      // Padding needs the maximum over every row, which is why it runs as a second pass.
      return correctLinksSortedAsInt(cases,maxLength);
   }
   
   // Pad the ids with leading spaces to equal length so that they sort as numbers
   private Collection correctLinksSortedAsInt(Collection cases,int maxLength){
      Iterator it=cases.iterator();
      while(it.hasNext()){
         CaseOverviewData data=(CaseOverviewData)it.next();
         // Example: with maxLength 5, id "42" becomes "   42", and since a space sorts before
         // digits it now orders before "12345" as text, matching numeric order.
         if(maxLength>data.getParentCaseId().length())
            data.setParentCaseId(addSpacesBefore(data.getParentCaseId(),maxLength-data.getParentCaseId().length()));
         if(maxLength>data.getCaseId().length())
            data.setCaseId(addSpacesBefore(data.getCaseId(),maxLength-data.getCaseId().length()));
         if(maxLength>data.getWorkorderId().length())
            data.setWorkorderId(addSpacesBefore(data.getWorkorderId(),maxLength-data.getWorkorderId().length()));
      }
      return cases;
   }
   
   /**
    * Prepends one space per iteration; a zero or negative count returns the text unchanged.
    */
   private String addSpacesBefore(String text,int numberOfScpacesToAdd){
      for(int i=0;i<numberOfScpacesToAdd;i++){
         text=" "+text;
      }
      return text;
   }
   
   /**
    * Builds page links from the first row only, using its row number and the total row count.
    * Example: pageSize 50, rowNo 120, maxRows 260 gives currentPage 120/50+1 = 3 and ceil(5.2) = 6
    * pages.
    */
   private String getPageNavigatorHTML(Collection caseOverviewCollection,int pageSize){
      Iterator iterator=caseOverviewCollection.iterator();
      StringBuffer pageNavi=new StringBuffer("");
      if(iterator.hasNext()){
         CaseOverviewData data=(CaseOverviewData)iterator.next();
         int currentPage=data.getRowNo()/pageSize+1;
         int maxRows=data.getMaxRows();
         int pages=(int)Math.ceil((double)maxRows/pageSize);
         // One page or an empty collection produces an empty string, so no navigator is shown.
         if(pages>1){
            for(int i=1;i<=pages;i++){
               if(i==1)
                  pageNavi.append(Lang.getText("Page")).append(": ");
               // The current page gets the bold markup and extra spacing; every link calls
               // gotoPage with its page number.
               if(i==currentPage)
                  pageNavi.append("  <a href=\"#\" onclick=\"gotoPage('").append(i).append("');\"><B>   [ ").append(i).append(" ]   </a>");
               else
                  pageNavi.append(" <a href=\"#\" onclick=\"gotoPage('").append(i).append("');\"> [ ").append(i).append(" ] </a>");
            }
         }
      }
      return pageNavi.toString();
   }

/**
 * Writes the CASE_NAME field directly through the local service. Returns the case id on success,
 * or "<id>;" followed by the error line on failure, so the caller can split on ";".
 */
public String saveNewCaseName(String caseId,String caseName) throws ApplicationException{
   StringBuffer errors = new StringBuffer();
   try {
	   CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
	   caseHandlingService.updateCaseFieldInDB(caseId, "CASE_NAME", caseName);
   }catch (BackendException e) {
	   LOG.error(e);
   	errors.append("CaseId "+caseId+" "+e.getMessage()+"\r\n");
   }catch (ApplicationException e){
   	LOG.error(e);
   	errors.append("CaseId "+caseId+" "+e.getMessage()+"\r\n");
   }
   if(errors.length()>0){
      return caseId+";"+errors.toString();
   }
   return caseId;
}

/**
 * Any exception, including a failed case lookup, is logged and turned into "<id>;<error line>";
 * success returns "<id>:<accountString>", so the separator shows which case occurred.
 */
public String saveAccountString(String caseId,String accountString) throws ApplicationException{
   StringBuffer errors = new StringBuffer();
   try {
   	BaseCaseData caseData = getCaseData(caseId);
   	AccountStringService accountStringService = ServiceLocator.getLocalService(AccountStringService.class);
   	accountStringService.createAccountString(caseData, accountString);
   }catch (Exception e){
   	LOG.error(e);
   	errors.append("CaseId "+caseId+" "+e.getMessage()+"\r\n");
   }
   if(errors.length()>0){
      return caseId+";"+errors.toString();
   }
   return caseId+":"+accountString;
}

/**
 * Uses an empty filter, so only the base case data is fetched for the account string service.
 */
private BaseCaseData getCaseData(String caseId) throws ApplicationException{
	WebContext ctx = WebContextFactory.get();
 CaseHandlingServiceDelegate chDelegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
 FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
 BaseCaseData caseData = (BaseCaseData) chDelegate.getCaseData(caseId, filter);
 return caseData;
}
}
