/*
 * Creates a work order case from a parent case when a timestamp triggers this function. process
 * picks the work order case type through getCaseTypeId, or through automaticServiceTypeSelect when
 * that is switched on. It then resolves the performer unit with getPerformerUnitId and the
 * performer rule command, and copies fields from the parent onto a new case that the case service
 * saves. After the save it sets status or planned timestamps, links the two cases with a timestamp
 * relation, and creates a fixed set of follow-up timestamps. addDynamicTimestamps ends the run by
 * adding configured and control timestamps to the new work order. Named function parameters read
 * through getParameter steer each step, and a positional getParameter(0) supplies the case date
 * rule.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.norlelor.wms.core.service.internal.additional.RestrictionService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.cache.ejb.service.CacheCollectionItem;
import com.lannezo.wms.casehandling.cache.CaseDynamicWoTimestampCacheLoader;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casedynamicwotimestamp.CaseDynamicWoTimestampData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.performer.rulehandling.workorder.command.WOPerformerRuleMasterCommand;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.itf.CaseTypeRelationLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * process is the entry point; the other public and static methods are helpers that it calls in
 * turn and that other code can also reuse.
 */
public class BaseCreateWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction
{
   /**
    * Keys of the map built in getPerformerUnitId; the PU_PRIORITIES parameter lists these three
    * names, separated by commas, in the order they are tried.
    */
   private static final String PRIO_PARAMETER = "PARAMETER";
   private static final String PRIO_TIMESTAMP = "TIMESTAMP";
   private static final String PRIO_CASE = "CASE";
   
   // param to check for excluded unit and if there is only one perlist
   private static final String PARAM_EXCLUDED_PERF_LIST = "EXCLUDED_PERF_LIST";
   
   /**
    * Names of the function parameters read through getParameter; each value is a configuration
    * string, and a missing one comes back as null or blank.
    */
   private final static String PARAM_PERF_UNIT_PRIORITIES = "PU_PRIORITIES";
   private final static String PARAM_PERFORMER_UNIT_ID = "PERFORMER_UNIT_ID";
   /**
    * Expected format is "caseTypeId#performerUnitId" with an optional third "#" part holding
    * comma-separated case reason ids, as parsed in getCaseTypeId.
    */
   private final static String PARAM_EXCLUDED_CASE_TYPE_ID = "EX_CASE_TYPE_ID";
   private final static String PARAM_WO_CASE_TYPE_ID = "WO_CASE_TYPE_ID";
   private final static String PARAM_PLANNED = "PLANNED";
   private final static String PARAM_CREATE_OPEN_TS_IF_PLANNED = "CREATE_OPEN_TS_IF_PLANNED";
   private final static String PARAM_SPECIFIC_PERFORMER_UNIT_ID = "SPECIFIC_PERFORMER_UNIT_ID";
   /**
    * A "#"-separated list of work order type ids; a work order of a listed type is moved to
    * SPECIFIC_PERFORMER_UNIT_ID in process.
    */
   private final static String PARAM_LIST_WO_ID = "LIST_WO_ID";
   
   /**
    * When this parameter is exactly "true", process routes the type through
    * automaticServiceTypeSelect, which then needs WORKORDER_B_QUANTITY to be set.
    */
   private final static String PARAM_AUTOMATIC_WO_SELECT = "AUTOMATIC_WO_SELECT";
   private final static String PARAM_WORKORDER_B_QUANTITY = "WORKORDER_B_QUANTITY";
   
 
   public BaseCreateWorkorderFunction()
   {
      super();
   }

   /**
    * The caseServiceHandler field used later in this class is not declared here and is inherited
    * through the superclass, which receives it from this constructor.
    */
   public BaseCreateWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
   {
      super(caseServiceHandler, coInfo);
   }

   /**
    * Final fallback of the other overload. Here it always returns "", so unless a subclass
    * overrides it, reaching it makes process throw LogicException because the type is blank.
    */
   public String getCaseTypeId(BaseCaseData baseCaseData, String performerUnitId)
   {
      return "";
   }

   /**
    * Tries the sources in order: a match on the exclusion parameter, then the timestamp's work
    * order type, then WO_CASE_TYPE_ID, then the fallback overload with the case's performer unit.
    */
   public String getCaseTypeId(BaseCaseData baseCaseData, BaseTimestampData tsdata)
   {
      String exceptionString = getParameter(PARAM_EXCLUDED_CASE_TYPE_ID);
      Long timestampCaseTypeId = tsdata.getWorkOrderTypeId();
    
      // indexOf("") is 0 for every string, so this branch runs whenever the parameter is non-null.
      // The value then needs at least two "#" tokens, or nextElement throws
      // NoSuchElementException.
      if (exceptionString != null && exceptionString.indexOf("") != -1)
      {
         StringTokenizer st = new StringTokenizer(exceptionString, "#");
         String exCaseTypeId = (String) st.nextElement();
         String exPerformerUnit = (String) st.nextElement();
         // The optional third token holds the case reasons; an empty list means the rule matches
         // any case reason.
         List caseReasons;
         if(st.hasMoreElements())
         {
        	 caseReasons = getCaseReasons((String)st.nextElement());
         }
         else
         {
        	 caseReasons = new ArrayList<String>();
         }
         
         // The timestamp's performer unit takes precedence, and the case's unit is used only when
         // the timestamp has none.
         String performerUnit = tsdata.getPerformerUnitId();
         if (StringUtil.isBlank(performerUnit))
         {
            performerUnit = baseCaseData.getPerformerUnitId();
         }
         // Example: the parameter "300#PU1#R1,R2" with performer unit PU1 and case reason R2
         // returns "300". With reason R3 the check fails and the later sources are tried.
         if (exPerformerUnit.equals(performerUnit)
        		 && (caseReasons.contains(baseCaseData.getCaseReasonId()) || caseReasons.isEmpty()))
         {
            return exCaseTypeId;
         }
      }
      // Reached when there is no exclusion match. A set work order type on the timestamp beats the
      // WO_CASE_TYPE_ID parameter.
      if (timestampCaseTypeId != null)
      {
         return String.valueOf(timestampCaseTypeId);
      }
      if (!StringUtil.isBlank(getParameter(PARAM_WO_CASE_TYPE_ID)))
      {
         return getParameter(PARAM_WO_CASE_TYPE_ID);
      }
      
      return getCaseTypeId(baseCaseData, baseCaseData.getPerformerUnitId());
   }
   
   /**
    * Here caseId is a work order case type id (type A). The method may swap it for the type B
    * linked to it by a case type relation of type "9", so that B work orders keep a set ratio to A
    * work orders for the same performer unit.
    */
   public String automaticServiceTypeSelect(BaseCaseData baseCaseData, TimestampData initiatedByTimestamp, String caseId) throws ApplicationException
   {
	   
	   //param PARAM_AUTOMATIC_WO_SELECT = TRUE
	   int quantityWorkOrderB = 0;
	   String oldCaseId = caseId;
	   
	   // The parameter is mandatory on this path, and Integer.valueOf throws NumberFormatException
	   // if the value is not a whole number.
	   if (!StringUtil.isBlank(getParameter(PARAM_WORKORDER_B_QUANTITY)))
	   {
		   
		   quantityWorkOrderB  = Integer.valueOf(getParameter(PARAM_WORKORDER_B_QUANTITY));
		   
	   }
	   else
	   {
		   throw new ParameterException("Parameter " + PARAM_WORKORDER_B_QUANTITY +" is mandatory when parameter " + PARAM_AUTOMATIC_WO_SELECT + " is used!");
	   }
	   
   
	   // A blank type is returned unchanged, without any relation lookup.
	   if (!StringUtil.isBlank(caseId)) {
		
		   CaseTypeRelationBeanData filter = new CaseTypeRelationBeanData();
		   // Loads every case type relation of type "9". The first one whose CaseTypeId1 equals
		   // caseId gives the B type in relationCaseTypeId.
		   filter.setCaseRelationTypeId("9");
		   CaseTypeRelationBeanData caseTypeRelationBeanData;
		   Collection caseTypeRelations = null;
		   try {
			   caseTypeRelations = ServiceProvider.getCaseService().getCaseTypeRelations(filter);
		   }
		   catch (RemoteException e) {
			   // The remote failure is wrapped so callers only deal with ApplicationException.
			   throw new ApplicationException(e);
		   }
		   String relationCaseTypeId = null;
		   if (caseTypeRelations != null && caseTypeRelations.size() > 0) 
		   {
			   Iterator it = caseTypeRelations.iterator();
			   while (it.hasNext()) {
				   CaseTypeRelationLocal cr = (CaseTypeRelationLocal)it.next();
				   caseTypeRelationBeanData = cr.getData();
				   if (caseId.equals(caseTypeRelationBeanData.getCaseTypeId1())) {
					   relationCaseTypeId = caseTypeRelationBeanData.getCaseTypeId2();
					   break;
				   }

			   }

		   }

		   
		   // Without a related B type the A type in caseId is returned.
		   if(!StringUtil.isBlank(relationCaseTypeId) )
		   {
			   					
			   FocusGetCaseFilter focusFilter = FocusGetCaseFilter.getInstanceNone();
			   focusFilter.setGetWorkorders(true);
			   // Gets the sub cases of the main case with their work orders loaded, so existing
			   // work orders can be counted.
			   List<BaseCaseData> subCases =  (List<BaseCaseData>) getCaseService().getSubCases(baseCaseData.getMainCaseId(), focusFilter);		
			  
			   // Uses the same performer unit resolution as process. Running it here also runs the
			   // performer rule command, may set the performer unit on baseCaseData when it is
			   // blank, and may throw ParameterException.
			   String performerUnitId = getPerformerUnitId(getParameter(PARAM_PERFORMER_UNIT_ID),((BaseTimestampData)initiatedByTimestamp).getPerformerUnitId(),baseCaseData.getPerformerUnitId(),
					   getParameter(PARAM_PERF_UNIT_PRIORITIES), ((BaseTimestampData)initiatedByTimestamp).getPerformerList(), getParameter(PARAM_EXCLUDED_PERF_LIST), baseCaseData, caseId);
			   
			   int noOfWorkOrderA = 0;
			   int noOfWorkOrderB = 0;
			   
			   // Counts only work orders with the resolved performer unit. Each one counts as A or
			   // B if its type is CaseTypeId1 or CaseTypeId2 of any loaded relation, not only the
			   // relation found above.
			   for(BaseCaseData subCase:subCases)
			   {
				   Collection<BaseCaseData> cases = subCase.getWorkorderList();
				   for(BaseCaseData wo: cases ) 
				   {
					  
					   if(performerUnitId.equals( wo.getPerformerUnitId()))
					   {
						   Iterator it = caseTypeRelations.iterator();
						   while (it.hasNext()) 
						   {
							   CaseTypeRelationLocal cr = (CaseTypeRelationLocal)it.next();
							   caseTypeRelationBeanData = cr.getData();
							   if(wo.getCaseTypeId().equals(caseTypeRelationBeanData.getCaseTypeId1()))
							   {
								   noOfWorkOrderA++;
								   break;
							   }
							   else if(wo.getCaseTypeId().equals(caseTypeRelationBeanData.getCaseTypeId2()))
							   {
								   noOfWorkOrderB++;
							   	   break;
							   }
						   	   
						   }
					   }
				   }
			   }		
			 
			   // Example with quantity 2: A=0 keeps type A; A=1,B=0 gives B; A=1,B=1 gives B since
			   // 1 % 2 is 1; A=1,B=2 keeps A since 2 % 2 is 0. With quantity 0 and both counts
			   // above zero, the modulo throws ArithmeticException.
			   if(noOfWorkOrderA == 0 || (noOfWorkOrderB != 0 && noOfWorkOrderB % (noOfWorkOrderA * quantityWorkOrderB) == 0))
			   {
				   caseId = oldCaseId;
			   }
			   else
			   {
				   caseId = relationCaseTypeId;
			   }
		   } 	   
	   } 
	   
	   return caseId;
   }
   
   /**
    * Splits on commas with StringTokenizer, which skips empty tokens such as those from ",," and
    * does not trim whitespace, so " R1" will not equal "R1".
    */
   public List getCaseReasons(String caseReasons)
   {
	   StringTokenizer st = new StringTokenizer(caseReasons, ",");
	   List<String> resultList = new ArrayList<String>();
	   
	   while(st.hasMoreTokens())
	   {
		   String caseReason = st.nextToken();
		   resultList.add(caseReason);
	   }
	   return resultList;
   }
   
   /**
    * Picks a default performer unit from the three prioritised sources or the timestamp's
    * performer list. The WOPerformerRuleMasterCommand may then replace it, and the method throws
    * ParameterException if no unit results.
    */
   public static String getPerformerUnitId(String paramPerformerUnitId, String tsPerformerUnitId, 
                                   String casePerformerUnitId, String pUPrioritiesParam, 
                                   List<ListBoxBeanData> pervList, String excludedPervListParam, 
                                   BaseCaseData caseData, String woCaseTypeId)throws ApplicationException
   {
      String performerUnitId = null;
      Map<String, String> pervPrioMap = new HashMap<String, String>();
      pervPrioMap.put(PRIO_PARAMETER, paramPerformerUnitId);
      pervPrioMap.put(PRIO_TIMESTAMP, tsPerformerUnitId);
      pervPrioMap.put(PRIO_CASE, casePerformerUnitId);
      
      // When no priority parameter is set, the order is PARAMETER, then TIMESTAMP, then CASE.
      if (StringUtil.isBlank(pUPrioritiesParam))
      {
         pUPrioritiesParam = PRIO_PARAMETER + "," + PRIO_TIMESTAMP + "," + PRIO_CASE;
      }
      
      
      // Only the first three entries are used, each read only when the ones before it are blank. A
      // list shorter than needed throws ArrayIndexOutOfBoundsException, and an unknown name maps
      // to null and is skipped. Example: "CASE,PARAMETER,TIMESTAMP" with a blank case unit and
      // parameter "PU7" yields "PU7".
      String pUPriorities[] = pUPrioritiesParam.split (",");
      
      if (!StringUtil.isBlank(pervPrioMap.get(pUPriorities [0])))
      {
         performerUnitId = pervPrioMap.get(pUPriorities [0]);
      }
      else if (!StringUtil.isBlank(pervPrioMap.get(pUPriorities [1])))
      {
         performerUnitId = pervPrioMap.get(pUPriorities [1]);
      }
      else if (!StringUtil.isBlank(pervPrioMap.get(pUPriorities [2])))
      {
         performerUnitId = pervPrioMap.get(pUPriorities [2]);
      }
      else if (pervList != null && pervList.size() == 1)
      {
         performerUnitId = pervList.get(0).getId();
      }
      else if (pervList != null && !StringUtil.isBlank(excludedPervListParam))
      {
         //Take excluded list as an array
         List<ListBoxBeanData> filteredPervList = new ArrayList<ListBoxBeanData>();
         List<String> excludedPervList = Arrays.asList(excludedPervListParam.split (","));
         
         //Iterate through pervList
         for (ListBoxBeanData perv : pervList)
         {
            //If performer unit id not in exluded list
            if (!excludedPervList.contains(perv.getId()))
            {
               //add to filtered list
               filteredPervList.add(perv);
            }
         }
         
         //If only one left set as performer unit id
         if (filteredPervList.size() == 1)
         {
            performerUnitId = filteredPervList.get(0).getId();
         }
      }
      
      // The rule command gets the case, the work order type and the default found so far, possibly
      // null. Its returned default replaces the local choice.
      WOPerformerRuleMasterCommand performerRuleCommand = (WOPerformerRuleMasterCommand)
      WMSEJBCommandBase.getInstance(WOPerformerRuleMasterCommand.class, 3,
                                     2, "");

      performerRuleCommand.setCaseData(caseData);
      performerRuleCommand.setWoCaseTypeId(woCaseTypeId);
      performerRuleCommand.setDefaultPerformerId(performerUnitId);
      performerRuleCommand = (WOPerformerRuleMasterCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(performerRuleCommand);
      performerUnitId = performerRuleCommand.getDefaultPerformerId();
      
      // If the rule command gives no default, a single entry in its own performer list is used
      // instead.
      if( performerUnitId == null || performerUnitId.equals("") )
      {
         Collection performerList = performerRuleCommand.getPerformerList();
         if( performerList != null && performerList.size() == 1 )
         {
            performerUnitId =((ListBoxBeanData)performerList.iterator().next())
                                                             .getId();
         }
         
         // This writes back to the caller's case object when it lacks a performer unit, even if
         // performerUnitId is still null at this point.
         if( caseData.getPerformerUnitId() == null || caseData.getPerformerUnitId().equals("") )
         {
             caseData.setPerformerUnitId( performerUnitId );
         }
      }
      
      // Any path that ends with no unit fails here, so callers always receive a non-blank id.
      if (performerUnitId == null || performerUnitId.equals(""))
      {
         throw new ParameterException("Utförare är obligatorisk vid skapande av arbetsorder");
      }
      
      return performerUnitId;
   }

   /**
    * Steps run in a set order: resolve the type, check it, create the case, save it, set the
    * status, link the cases, create the timestamps, and finally add the dynamic timestamps. Later
    * steps need the case id that only the save assigns.
    */
   @Override
   public void process(BaseCaseData baseCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
   {

      BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;

      String woCaseTypeId = "";
      // This comparison is case-sensitive, unlike the PLANNED and CREATE_OPEN_TS_IF_PLANNED
      // checks.
      if ("true".equals(getParameter(PARAM_AUTOMATIC_WO_SELECT)))
      {
         woCaseTypeId= automaticServiceTypeSelect(baseCaseData,initiatedByTimestamp,getCaseTypeId(baseCaseData,((BaseTimestampData)initiatedByTimestamp)));
         
      }
      else
      {
    	  woCaseTypeId = getCaseTypeId(baseCaseData,((BaseTimestampData)initiatedByTimestamp));
      }
     
      
      if (StringUtil.isBlank(woCaseTypeId))
      {
         throw new LogicException("Kan ej skapa arbetsorder, typ av arbetsorder saknas");
      }
      
      // For parent case type "180", the main case is loaded as a MainConnectionCase, and a servis
      // number equal to "dummy" in any letter case blocks creation.
      if(baseCaseData.getCaseTypeId().equals(String.valueOf(180)))
      {
    	  MainConnectionCase conCase = (MainConnectionCase) getCaseService().getCaseDataAll(baseCaseData.getMainCaseId());
    	  CaseServisInfoData servisData = conCase.getCaseServisInfo();
    	  
    	  if(servisData != null && "dummy".equalsIgnoreCase(servisData.getServisNo()))
    	  {
    		  throw new LogicException(Lang.getText("Workorder cannot be created with dummy servis."));
    	  }
      }

      // Keeps the triggering timestamp and the case's stored latest timestamp in line with the
      // chosen type. A null type on the timestamp becomes "null" and so always differs, and
      // Long.valueOf throws if the chosen type is not numeric.
      if (!woCaseTypeId.equals(String.valueOf(ftsData.getWorkOrderTypeId())))
      {
         ftsData.setWorkOrderTypeId(Long.valueOf(woCaseTypeId));
         BaseTimestampData tsData = (BaseTimestampData) baseCaseData.getLatestTimestamp(ftsData.getTimestampId());
         tsData.setWorkOrderTypeId(ftsData.getWorkOrderTypeId());
         getCaseService().updateTimestamp(baseCaseData, tsData);
      }
      // The factory picks the case data class from the work order type; the type is also set on
      // the returned object.
      BaseCaseData woCase = CaseDataFactory.getInstance().getCaseData(woCaseTypeId);
      woCase.setCaseTypeId(woCaseTypeId);
      woCase.setInstallationId(baseCaseData.getInstallationId());
      woCase.setNetwork(baseCaseData.getNetwork());
      woCase.setDistrictId(baseCaseData.getDistrictId());
      // For case type group "6" the parent is itself below a main case, so the work order hangs on
      // that same main case; otherwise the parent becomes the main case.
      if (baseCaseData.getCaseTypeGroupId().equals("6"))
      {
         woCase.setMainCaseId(baseCaseData.getMainCaseId());
      }
      else
      {
         woCase.setMainCaseId(baseCaseData.getCaseId());
      }
      woCase.setCreatedByCaseId(baseCaseData.getCaseId());
      woCase.setCustomerId(baseCaseData.getCustomerId());

      //Parameter that contains performerUnitId
      String paramPerformerUnitId = getParameter (PARAM_PERFORMER_UNIT_ID);
      
      //Performer unit id from timestamp
      String tsPerformerUnitId = ftsData.getPerformerUnitId ();
      
      //Performer unit id from case data 
      String casePerformerUnitId = baseCaseData.getPerformerUnitId ();

      //Priorities for performer units
      String pUPrioritiesParam = getParameter (PARAM_PERF_UNIT_PRIORITIES);
      
      List<ListBoxBeanData> pervList = ftsData.getPerformerList();
      String excludedPervListParam = getParameter (PARAM_EXCLUDED_PERF_LIST);
     
      // The resolved unit may already have been written onto baseCaseData inside
      // getPerformerUnitId.
      String performerUnitId = getPerformerUnitId(paramPerformerUnitId,
                                               tsPerformerUnitId,
                                               casePerformerUnitId,
                                               pUPrioritiesParam,
                                               pervList, excludedPervListParam,
                                               baseCaseData, woCaseTypeId);
      
      woCase.setPerformerUnitId(performerUnitId);
      String paramSpecificPerformerUnitId = StringUtils.trim(getParameter(PARAM_SPECIFIC_PERFORMER_UNIT_ID));
      String paramListWorkOrderTypeIds = StringUtils.trim(getParameter(PARAM_LIST_WO_ID));
      // contains paramListWorkOrderTypeIds id woCase type or not
      if (containsWorOrderType(paramListWorkOrderTypeIds, woCase.getCaseTypeId())) {
            Map caseMiscInfoMap = woCase.getCaseMiscInfoMap();
            // The misc info map is created and attached first when the new case has none, so the
            // put below is stored on the case.
            if (caseMiscInfoMap == null)
            {
               caseMiscInfoMap = new HashMap();
               woCase.setCaseMiscInfoMap(caseMiscInfoMap);
            }
            CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
            caseMiscInfoData.setCaseId(baseCaseData.getCaseId());
            caseMiscInfoData.setCaseMiscInfoType("53");
            caseMiscInfoData.setValue(ftsData.getPerformerUnitId());
            caseMiscInfoMap.put(caseMiscInfoData.getCaseMiscInfoType(),  caseMiscInfoData);
            ftsData.setPerformerUnitId(paramSpecificPerformerUnitId);
            woCase.setPerformerUnitId(paramSpecificPerformerUnitId);
      }

      // The parent's case info is copied unless the parent type is "223" or "162", or is "161"
      // with a work order group of "152". Those cases take the work order information of the main
      // case instead.
      if(!String.valueOf(223).equals(baseCaseData.getCaseTypeId()) &&
            !String.valueOf(162).equals(baseCaseData.getCaseTypeId()) &&
            (!String.valueOf(161).equals(baseCaseData.getCaseTypeId()) ||
            !String.valueOf(152).equals(CaseUtil.getWorkorderGroupByCaseType(woCase.getCaseTypeId()))))
      {
         woCase.setCaseInfo(baseCaseData.getCaseInfo());
      }
      else
      {
          FocusGetCaseFilter filter = new FocusGetCaseFilter();
          MainConnectionCase parentCaseData = (MainConnectionCase)getCaseService().getCaseData(baseCaseData.getMainCaseId(),filter);

        woCase.setCaseInfo(parentCaseData.getWorkorderInformation());
      }
      woCase.setCaseReasonId(baseCaseData.getCaseReasonId());
      woCase.setCaseName(baseCaseData.getCaseName());
      // The first positional parameter holds the date rule; when it is blank, the parent's case
      // date is reused.
      Date caseDate = getNewCaseDate(baseCaseData, getParameter(0));

      woCase.setCaseDateTime(caseDate);
      woCase.addRelatedCase(baseCaseData);
      woCase.setExternalUser(baseCaseData.getExternalUser());
      // Note on the work order when the installation has its local interface activated
      if(!StringUtil.isBlank(woCase.getInstallationId())){
         // Looks up the installation to see whether its local interface is active.
         InstallationBeanData ibd =getInstallationInfo(woCase.getInstallationId(), woCase.getNetwork(), woCase);
          if(ibd!=null && "Y".equals(ibd.getIActivateLocalIFace())){
             String comment = Lang.getText("LocIFaceActivated");
             // The comment is set when the case info is blank, and appended only when it is not
             // already present, so repeated runs do not duplicate it.
             if(StringUtil.isBlank(woCase.getCaseInfo())){
                 woCase.setCaseInfo(comment);
             }else if(woCase.getCaseInfo().indexOf(comment) == -1){
                 woCase.setCaseInfo(woCase.getCaseInfo()+" "+comment);
             }
         }
      }
     
      // For timestamps signed "batch", the restriction service is called before the case is saved,
      // so anything it throws stops the creation.
      if (initiatedByTimestamp.getTimestampSignature().equalsIgnoreCase("batch"))
      {
          RestrictionService restrictionService = ServiceLocator.getLocalService(RestrictionService.class);
          restrictionService.checkAndRaiseWOCounter(Long.parseLong(woCase.getCaseTypeId()), baseCaseData);             
      }
      
  
      // The object returned by the save replaces woCase, and every later step uses its case id.
      woCase = (BaseCaseData) getCaseService().updateOrCreateCase(woCase);
      if (woCase.getCreatedOnCaseTimestamp() == null || woCase.getCreatedOnCaseTimestamp().equals(""))
      {
         woCase.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
      }

      // The status handler runs with the parent case. For the resulting statuses 8 or 10, the
      // timestamps it supplies are set; otherwise the planned or not-planned timestamp is set.
      CaseStatusHandler handler = CaseStatusHandlerFactory.getInstance().getStatusHandler(woCase)
            .handleStatusChange(woCase, baseCaseData, 0, null);
      int newStatusint = handler.getStatus();
      if(String.valueOf(newStatusint).equals("8") || String.valueOf(newStatusint).equals("10") ){
         for (BaseTimestampData ts : handler.getTimestampsToSet()){
             getCaseService().setTimestamp(woCase, ts);
         }
      }else{
          
        handleWorkorderPlanned(ftsData, woCase, baseCaseData);
      }

      // Links both cases in memory; the parent's work order list is extended only when it has
      // already been loaded.
      baseCaseData.addRelatedCase(woCase);
    
      woCase.addRelatedCase(baseCaseData);
      if (baseCaseData.getWorkorderList() != null)
      {
         baseCaseData.getWorkorderList().add(woCase);
      }

      // Records a relation of type "2" between parent and work order, tagged with the triggering
      // timestamp. It is added to the parent's relations and also created through the handler.
      CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
      ctrData.setCaseId1(baseCaseData.getCaseId());
      ctrData.setCaseId2(woCase.getCaseId());
      ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
      ctrData.setCaseRelationTypeId("2");

      baseCaseData.getRelations().add(ctrData);
      ctrData.setCaseTypeId1(baseCaseData.getCaseTypeId());
      ctrData.setCaseTypeId2(woCase.getCaseTypeId());
      caseServiceHandler._createCaseTimestampRelation(ctrData, woCase, initiatedByTimestamp);

      boolean createOpenTimestampIfPlanned = "true".equalsIgnoreCase(getParameter(PARAM_CREATE_OPEN_TS_IF_PLANNED));

      // "551" is created only when the parameter is true and the work order's latest "469"
      // timestamp has no date, which is the not-planned case set above.
      if (createOpenTimestampIfPlanned && woCase.getLatestTimestamp("469").getTimestampDate() == null) {
         createTimestampOnCreatingCase("551", baseCaseData, ftsData, true);
      }

      // These timestamps are created on the parent case, grouped with and parented by the
      // triggering timestamp, and the flag controls whether they are enabled in the GUI. "529" and
      // "796" are created only when the work order already has such a timestamp.
      createTimestampOnCreatingCase("467", baseCaseData, ftsData, true);
      if(woCase.getLatestTimestamp("529") != null)
      {
         createTimestampOnCreatingCase("529", baseCaseData, ftsData, false);
      }
      createTimestampOnCreatingCase("107", baseCaseData, ftsData, false);
      createTimestampOnCreatingCase("218", baseCaseData, ftsData, false);
      createTimestampOnCreatingCase("108", baseCaseData, ftsData, false);
      
      createTimestampOnCreatingCase("511", baseCaseData, ftsData, true);
      if(woCase.getLatestTimestamp("796") != null)
      {
         createTimestampOnCreatingCase("796", baseCaseData, ftsData, true);
      }
      

      // The parent's responsible id is set to "0" except for case type group "6" and for work
      // order types 234 and 235.
      if(!baseCaseData.getCaseTypeGroupId().equals(String.valueOf(6))
        	  && !CaseUtil.caseTypeEquals(234, woCase.getCaseTypeId())
        	  && !CaseUtil.caseTypeEquals(235, woCase.getCaseTypeId()))
      {
         CaseResponsibleHandler.setCaseResponsibleId(baseCaseData, "0", caseServiceHandler);
      }

      // For case type group "6" the dynamic timestamp rules are checked against the fully loaded
      // main case rather than the sub case.
      if (baseCaseData.getCaseTypeGroupId().equals(String.valueOf(6)))
      {
    	  BaseCaseData parentCase = getCaseDataAll(baseCaseData.getMainCaseId(), baseCaseData);
          addDynamicTimestamps(parentCase, woCase);
      }
      else{
    	  addDynamicTimestamps(baseCaseData, woCase);
      }
   }
   
   /**
    * Creates one timestamp of the given id on caseData. It inherits the group of tsData and uses
    * tsData as its parent timestamp; business logic is on, while clearing and signature changes
    * are off.
    */
   private void createTimestampOnCreatingCase(String timestampId, BaseCaseData caseData, BaseTimestampData tsData, boolean enabledGUI)
         throws ApplicationException
   {

      BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
      newTimestamp.setCaseId(caseData.getCaseId());
      newTimestamp.setEnabledBusinessLogic(true);
      newTimestamp.setEnabledClearTimestamp(false);
      newTimestamp.setEnabledGUI(enabledGUI);
      newTimestamp.setEnabledSignatureChange(false);
      newTimestamp.setGroupId(tsData.getGroupId());
      newTimestamp.setParentCaseTimestampId(tsData.getCaseTimestampId());
      newTimestamp.setTimestampId(timestampId);

      caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
   }  
   /**
    * Adds the dynamically configured timestamps to a WO when it is created.
    *
    * <p>The configuration is looked up per case type, WO case type and
    * performer unit group, with "0" used as a wildcard for the case type
    * and the performer unit group. Control timestamps of the performer
    * are copied as well when the parent case has them set.</p>
    *
    * @param caseData the case data on the basis of which we check if we shall add new timestamp to WO
    * @param woCase the wo under creation
    */
   protected void addDynamicTimestamps(BaseCaseData caseData, BaseCaseData woCase)
         throws ApplicationException
   {
      // The performer unit group comes from the cache, keyed by the work order's performer unit.
      // Without a group no configured timestamps are added, but the control timestamp copy below
      // still runs.
      PerformerUnitGroupData pugData
            = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class,
            woCase.getPerformerUnitId());
      if (pugData != null && pugData.getPerformerUnitGroupId() != null && !pugData.getPerformerUnitGroupId().equals(""))
      {
         // Four cache lookups are merged: (case type, group), ("0", group), (case type, "0") and
         // ("0", "0"). The value "0" acts as a wildcard, and the results are concatenated without
         // removing duplicates.
         CaseDynamicWoTimestampData cdFilter = new CaseDynamicWoTimestampData();

         if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
         {
         	cdFilter.setCaseTypeId(caseData.getMainCaseTypeId());
         }
         else
         {
         	cdFilter.setCaseTypeId(caseData.getCaseTypeId());
         }
         cdFilter.setWoCaseTypeId(woCase.getCaseTypeId());
         cdFilter.setPerformerUnitGroupId(pugData.getPerformerUnitGroupId());
         CacheCollectionItem dynamicTsCache
               = (CacheCollectionItem) Cache.getInstance().getCachedItem(CaseDynamicWoTimestampCacheLoader.class,
               cdFilter.getCacheId());
         ArrayList dynamicTsList;
         if (dynamicTsCache == null)
         {
            dynamicTsList = new ArrayList();
         }
         else
         {
            // The cached collection is copied so that the addAll calls below change only this
            // local list and not the cache.
            dynamicTsList = new ArrayList(dynamicTsCache);
         }

         cdFilter.setCaseTypeId("0");
         CacheCollectionItem collectionToAdd
               = (CacheCollectionItem) Cache.getInstance().getCachedItem(CaseDynamicWoTimestampCacheLoader.class,
               cdFilter.getCacheId());
         if (collectionToAdd != null && collectionToAdd.size() > 0)
         {
            dynamicTsList.addAll(collectionToAdd);
         }

         // Restores the real case type after the wildcard lookup and switches to the wildcard
         // performer unit group.
         if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
         {
            cdFilter.setCaseTypeId(caseData.getMainCaseTypeId());
         }
         else
         {
            cdFilter.setCaseTypeId(caseData.getCaseTypeId());
         }
         cdFilter.setWoCaseTypeId(woCase.getCaseTypeId());
         cdFilter.setPerformerUnitGroupId("0");
         collectionToAdd
               = (CacheCollectionItem) Cache.getInstance().getCachedItem(CaseDynamicWoTimestampCacheLoader.class,
               cdFilter.getCacheId());
         if (collectionToAdd != null && collectionToAdd.size() > 0)
         {
            dynamicTsList.addAll(collectionToAdd);
         }
         cdFilter.setCaseTypeId("0");
         CacheCollectionItem itemsToAdd = (CacheCollectionItem) Cache.getInstance().getCachedItem(
               CaseDynamicWoTimestampCacheLoader.class, cdFilter.getCacheId());
         if (itemsToAdd != null && itemsToAdd.size() > 0)
         {
            dynamicTsList.addAll(itemsToAdd);
         }

         if (dynamicTsList.size() > 0)
         {
            // The work order type's timestamp configuration, keyed by timestamp id, decides the
            // flags of each created timestamp.
            Map<String, CaseTimestampConnectionData> ctcMap = new CaseConfigHandler().getCaseTimestamps(
                  woCase.getCaseTypeId());
            for (Object object : dynamicTsList)
            {
               // Cached items of any other type are skipped.
               if (!(object instanceof CaseDynamicWoTimestampData))
               {
                  continue;
               }
               CaseDynamicWoTimestampData cdData = (CaseDynamicWoTimestampData)object;

               //Criteria not general -> the parent timestamp must be set
               // and the reason must match when one is configured
               if (!cdData.getCreateCriteria().equals("1")
                        && (cdData.getTimestampId() == null
                        || cdData.getTimestampId().equals("")
                        || cdData.getTimestampId().equals("0")
                        || caseData.getLatestTimestamp(cdData.getTimestampId()) == null
                        || caseData.getLatestTimestamp(cdData.getTimestampId()).getTimestampDate() == null
                        || (!StringUtil.isBlank(cdData.getReasonId())
                        && !cdData.getReasonId().equals(caseData.getCaseReasonId()))))
               {
                  continue;
               }

               // A timestamp is added only when the work order has none of that id yet, and rules
               // with create criteria "1" skip the parent timestamp and reason check above.
               if (woCase.getLatestTimestamp(cdData.getWoTimestampId()) == null)
               {
                  BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                  newTimestamp.setCaseId(woCase.getCaseId());
                  newTimestamp.setEnabledBusinessLogic(true);
                  newTimestamp.setEnabledClearTimestamp(false);
                  newTimestamp.setEnabledGUI(false);
                  newTimestamp.setEnabledSignatureChange(true);
                  newTimestamp.setTimestampId(cdData.getWoTimestampId());

                  // The connection configuration overrides the default flags and sets the group
                  // only when its dynamic create flag is "1"; otherwise the defaults just above
                  // stay.
                  CaseTimestampConnectionData ctcData = ctcMap.get(cdData.getWoTimestampId());
                  if (ctcData != null && "1".equals(ctcData.getDynamicCreate()))
                  {
                     newTimestamp.setEnabledBusinessLogic("1".equals(ctcData.getEnableBusinessLogic()));
                     newTimestamp.setEnabledClearTimestamp("1".equals(ctcData.getEnableClear()));
                     newTimestamp.setEnabledGUI("1".equals(ctcData.getEnableGui()));
                     newTimestamp.setEnabledSignatureChange("1".equals(ctcData.getEnableSignatureChange()));
                     newTimestamp.setGroupId(ctcData.getCaseTimestampGroupId());
                  }

                  caseServiceHandler._createNewTimestamp(woCase, newTimestamp);
               }
            }
         }
      }

      //Copy timestamps dynamic list
      //Only creates timestamp if there is an latest timestamp of specified type
      //When ok timestamp exist. Add timestamp to newly created WO
      Collection controlTSList = getPerformerIntegrationService().getCasePerformerTimestamps(woCase, true);
      // A null collection means there are no control timestamps to copy.
      if (controlTSList != null)
      {

         Iterator it = controlTSList.iterator();
         while (it.hasNext())
         {
            CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();
            
            TimestampData tsData = caseData.getLatestTimestamp(controlTS.getWmsOkTimestampId());
            
            // The performer's OK timestamp is copied when the relevant case holds a dated one in
            // group "7" and the work order does not have it yet.
            if(tsData != null && tsData.getTimestampDate() != null && 
               "7".equals(tsData.getGroupId()) &&
               woCase.getLatestTimestamp(controlTS.getWmsOkTimestampId()) == null)
            {
               BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
               newTimestamp.setCaseId(woCase.getCaseId());
               newTimestamp.setEnabledBusinessLogic(true);
               newTimestamp.setEnabledClearTimestamp(false);
               newTimestamp.setEnabledGUI(false);
               newTimestamp.setEnabledSignatureChange(true);
               newTimestamp.setTimestampId(controlTS.getWmsOkTimestampId());

               caseServiceHandler._createNewTimestamp(woCase, newTimestamp); 
            }
         }
      }
   }

   /**
    * Reads rules such as "today", "caseDate", "today+3" or "caseDate-2". Example: "today+3" takes
    * now and rolls it forward 3 days. Any other base word leaves the date null, and a missing or
    * non-numeric day count after the sign throws NumberFormatException.
    */
   private Date getNewCaseDate(BaseCaseData baseCaseData, String caseDateFormat)
   {
      if (StringUtil.isBlank(caseDateFormat))
      {
         return baseCaseData.getCaseDateTime();
      }
      else
      {
         String days = null;
         int sign = 1;
         int plusSignPos = caseDateFormat.indexOf("+");
         int miunsSignPos = caseDateFormat.indexOf("-");
         String typeOfDate;
         // The "+" is looked for first, so a "-" is treated as the sign only when the rule has no
         // "+".
         if (plusSignPos != -1)
         {
            typeOfDate = caseDateFormat.substring(0, plusSignPos);
            days = caseDateFormat.substring(plusSignPos + 1);
         }
         else
         {
            if (miunsSignPos != -1)
            {
               sign = -1;
               typeOfDate = caseDateFormat.substring(0, miunsSignPos);
               days = caseDateFormat.substring(miunsSignPos + 1);
            }
            else
            {
               typeOfDate = caseDateFormat;
            }
         }
         Date caseDate = null;
         if (typeOfDate.equalsIgnoreCase("today"))
         {
            caseDate = DateUtil.getNow();
         }
         else if (typeOfDate.equalsIgnoreCase("caseDate"))
         {
            caseDate = baseCaseData.getCaseDateTime();
         }

         if (days != null)
         {
            caseDate = DateUtil.rollDays(caseDate, sign * Integer.parseInt(days));
         }
         return caseDate;
      }
   }

   /**
    * Sets the planned or not planned timestamp on the workorder.
    * @param ftsData
    * @param woCase
    * @param baseCaseData
    * @throws ApplicationException 
    */
   public void handleWorkorderPlanned(BaseTimestampData ftsData, BaseCaseData woCase, BaseCaseData baseCaseData) throws ApplicationException
   {
      // The work order is marked planned when the timestamp carries the planned flag or PLANNED is
      // "true" in any letter case. The work order's latest "468" timestamp is set in that case,
      // and its latest "469" otherwise.
      String plannedStr = getParameter(PARAM_PLANNED);
      
      if (ftsData.getWorkorderPlanned() || (plannedStr != null && plannedStr.equalsIgnoreCase("true")))
      {
         //If the tsData contains workorderPlanned signature the workorderplanned timestamp shall be set
         getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType("468"));
      }
      else
      {
         //Otherwise set workorder not planned 
         getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType("469")); 
      }
   }

   /**
    * paramListWorkOrderTypeIds: #-separated list of work order type ids
    * workOrderTypeId: Parameter workOrderTypeId
    */
   protected static boolean containsWorOrderType(String paramListWorkOrderTypeIds, String workOrderTypeId) {
      // A blank list always gives false. Otherwise the ids are split on "#" and compared ignoring
      // case, so "300#310" with type "310" returns true.
      if (!com.norlelor.wms.core.util.StringUtil.isBlank(paramListWorkOrderTypeIds)) {
         String[] ids = paramListWorkOrderTypeIds.split("#");
            if (ids != null) {
               for (String id : ids) {
                  if (id.equalsIgnoreCase(workOrderTypeId)) {
                     return true;
                  }
               }
            }
         }
      return false;
   }
}
