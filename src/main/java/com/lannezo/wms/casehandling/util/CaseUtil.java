/*
 * Static helpers for case and work order handling that turn string ids into display names from
 * shared list-box caches, classify case types, timestamps and work orders by fixed numeric ids,
 * and inspect timestamps and relations on case data that is already loaded. Many helpers call
 * remote delegates, which are either taken from the current HTTP request through DelegateFactory
 * or built directly and initialised with a generic principal. The instance methods serve browser
 * calls through DWR: each takes the request from WebContextFactory, loads the case through the
 * case handling delegate, changes it and hands it back to be saved. Ids are mostly compared as
 * exact strings and only some methods parse them to int or long, so padded or non-numeric ids
 * behave differently from method to method.
 */
package com.lannezo.wms.casehandling.util;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.casehandling.function.CaseOperationConstants;
import com.norlelor.wms.core.casehandling.service.util.CaseHandlingVersion;
import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.BaseCaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.administration.casedistricthandling.web.delegate.CaseDistrictHandlingDelegate;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.command.FindWorkOrderGroupForTSCommand;
import com.lannezo.wms.casehandling.dao.operation.CaseEventOperationDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchDataImpl;
import com.lannezo.wms.casehandling.delegate.CaseBuildServiceDelegate;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.ajax.TestDWR;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.delegate.ProductServiceDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Holds no fields. The instance methods take their request from WebContextFactory.get(), so they
 * rely on a DWR call being in progress; every other method is static and works from its arguments,
 * the caches and the delegates.
 */
public class CaseUtil {

	/**
	 * Get the case status text for specified case.
	 * 
	 * @param 	caseData simple case data for requested case
	 * @return 	case status text
	 */
	public static String getCaseStatusText(SimpleCaseData caseData) {
		// A null or empty status id gives "" without touching the cache. Otherwise the id must be
		// a key of the cached CASE_STATUS_LIST map, because the entry is cast and dereferenced
		// without a null check; an unknown id ends in a NullPointerException, not a blank text.
		if( caseData.getStatusId()!=null && !caseData.getStatusId().equals("")) {
			HashMap caseStatusMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_STATUS_LIST");
			return ((ListBoxBeanData)caseStatusMap.get(caseData.getStatusId())).getName();
		} else {
			return "";
		}
	}
	/**
	 * Same lookup as the SimpleCaseData overload, keyed directly by the status id string, with the
	 * same rule that a non-empty id must exist in the cached CASE_STATUS_LIST map.
	 */
	@Deprecated
	public static String getCaseStatusText(String statusId) {
		if( statusId!=null && !statusId.equals("")) {
			HashMap caseStatusMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_STATUS_LIST");
			return ((ListBoxBeanData)caseStatusMap.get(statusId)).getName();
		} else {
			return "";
		}
	}

	/**
	 * Resolves the id through the cached SEVERITY_LIST map. Null or empty ids give "", while a
	 * non-empty id that is absent from the map fails on the unchecked getName() call.
	 */
	@Deprecated
	public static String getSeverityName(String severityId) {
		if( severityId!=null && !severityId.equals("")) {
			HashMap caseStatusMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("SEVERITY_LIST");
			return ((ListBoxBeanData)caseStatusMap.get(severityId)).getName();
		} else {
			return "";
		}
	}
	
	public static String getTimestampHeader(TimestampData data) {
		// The cached map is read first and the id is then taken from data. A missing entry raises
		// a RuntimeException that carries the timestamp id instead of returning an empty header.
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("TIMESTAMP_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(data.getTimestampId());
		if (lbbd == null) {
			throw new RuntimeException( "TimestampId not found "+data.getTimestampId());		
		} else {
			return lbbd.getName();
		}				
	}
	
	/**
	 * Checks whether a case of the given type exists for the installation with a status
	 * that is not among the excluded statuses.
	 * @param installationId
	 * @param caseTypeId
	 * @param excludedStatuses
	 * @param request
	 * @return true if such a case exists
	 * @throws ApplicationException
	 */
	public static boolean existsCaseWithStatusNotOnList(String installationId, String caseTypeId, List<String>excludedStatuses, HttpServletRequest request) throws ApplicationException{
		// The delegate comes from the request, so the search runs in that request's context. The
		// factory builds a search filter, which is narrowed to the case type and the installation,
		// and the excluded statuses are passed to it as one string.
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, request);
		BaseSearchCaseData caseFilter= CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId(caseTypeId);
		caseFilter.setInstallationId(installationId);
		// Builds a list separated by ", " with no trailing separator: for ["5","6","9"] the loop
		// appends 5, then ", 6", then ", 9", giving "5, 6, 9". An empty list yields an empty
		// string, and a null list fails on size().
		StringBuffer statuses = new StringBuffer();
		for(int i=0;i<excludedStatuses.size();i++){
			statuses.append(excludedStatuses.get(i));
			if(i!=excludedStatuses.size()-1){
				statuses.append( ", ");
			}
		}
		caseFilter.setCaseStatusNotIn(statuses.toString());
		// Only the emptiness of the result is used. A null collection counts the same as no match,
		// so both give false.
		Collection cases = delegate.searchCase(caseFilter);
		boolean caseExists = false;
		if(cases!=null && !cases.isEmpty()){
			caseExists = true;
		}
		return caseExists;
	}

	/**
	 * String-keyed twin of the TimestampData overload. It throws the same RuntimeException for an
	 * id that the cached TIMESTAMP_LIST does not hold.
	 */
	public static String getTimestampHeader(String timestampId) {
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("TIMESTAMP_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(timestampId);
		if (lbbd == null) {
			throw new RuntimeException( "TimestampId not found "+timestampId);		
		} else {
			return lbbd.getName();
		}				
	}
	
	/**
	 * There is no null check on the cache entry, so districtId must be a key of the cached
	 * DISTRICT_LIST map. The concession area and timestamp group lookups that follow have the same
	 * precondition for their own lists.
	 */
	public static String getDistrictName(String districtId) {
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("DISTRICT_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(districtId);
		return lbbd.getName();
	}

	public static String getConcessionAreaName(String concessionAreaId) {
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CONCESSION_AREA_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(concessionAreaId);
		return lbbd.getName();
	}
	
	public static String getCaseTimestampGroupName(String caseTimestampGroupId) {
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TIMESTAMP_GROUP_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(caseTimestampGroupId);
		return lbbd.getName();
	}

	/**
	 * Get the case type text for specified case.
	 * 
	 * @param 	caseData simple case data for requested case
	 * @return 	case type text
	 */
	public static String getCaseTypeName(SimpleCaseData caseData) {
		// An unknown case type raises IllegalAccessError. That is an Error, not an Exception, so
		// callers that catch Exception do not intercept it; its message carries the case type id.
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(caseData.getCaseTypeId());
		if (lbbd == null) {
			throw new IllegalAccessError("CaseType "+caseData.getCaseTypeId()+" is not active in this setup of WMS" );
		}		
		return lbbd.getName();
	}

	/**
	 * String-keyed twin of the SimpleCaseData overload. It throws the same IllegalAccessError when
	 * CASE_TYPE_LIST_ALL has no entry for the id.
	 */
	public static String getCaseTypeName(String caseTypeId) {
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(caseTypeId);		
		if (lbbd == null) {
			throw new IllegalAccessError("CaseType "+caseTypeId+" is not active in this setup of WMS" );
		}		
		return lbbd.getName();
	}

	public static String getFixedComment(String fixedCommentId) {
		// Translates a fixed comment id into its text through TIMESTAMP_COMMENT_LIST. Like the
		// case type lookups, it throws IllegalAccessError rather than an exception for an unknown
		// id.
		Map timestampCommentMap = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("TIMESTAMP_COMMENT_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)timestampCommentMap.get(fixedCommentId);

		if (lbbd == null) {
			throw new IllegalAccessError("Fixed comment id "+fixedCommentId+" is not active in this setup of WMS" );
		}
		return lbbd.getName();
		
	}

	public static String getWorkOrderCode( String caseTypeId ) throws ApplicationException {
		// Reads the case type from the loader-based Cache, not from the list-box cache. caseTypeId
		// must be known there, because the result is dereferenced directly.
		CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem( CaseTypeCacheLoader.class, caseTypeId);
		return caseTypeData.getWorkOrderCode();
	}

	public static String getCaseTypeGroupId(String caseTypeId) {
		// a remote client (the programs in com.lannezo.wms.tests) has no cache: no group, so CaseDataFactory's own lists decide
		if (ListBoxCacheManager.getInstance() == null) return null;
		// When the list-box cache exists, the map from case type to group must be cached under
		// this key. A case type absent from that map gives null, just as the remote-client path
		// does.
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_CASE_TYPE_GROUP");
		return (String)map.get(caseTypeId);
	}

	public static boolean isMainCaseTypeGroup(String caseTypeId) {
		// The constant comes first in the comparison, so a null group id (no cache, or an unknown
		// case type) gives false instead of failing.
		return "1".equals(getCaseTypeGroupId(caseTypeId));
	}

	public static Collection getAllCaseTypes() {
		return(Collection)ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_LIST_ALL");
	}

	/**
	 * Filters the relations to those of the given case relation type.
	 * 
	 * @param 	caseRelationType requested case relation type
	 * @param 	relations collection of case timestamp relations
	 * @return 	collection of matching relations
	 */
	public static Collection getRelationsOfType( String caseRelationType, Collection relations ) {
		// A fresh list is returned in every case, so callers may add to it. Null relations, a null
		// relation type or an empty relation type all give an empty list.
		ArrayList workOrderRelations = new ArrayList();
		if (relations == null || caseRelationType == null || caseRelationType.equals("")) return workOrderRelations;

		Iterator it = relations.iterator();
		while (it.hasNext()) {
			CaseTimestampRelationData relationObj = (CaseTimestampRelationData) it.next();
			// The requested type is the receiver of equals, so relations with a null relation type
			// id are simply skipped. Every element must be a CaseTimestampRelationData, or the
			// cast fails.
			if (caseRelationType.equals(relationObj.getCaseRelationTypeId())) {
				workOrderRelations.add(relationObj);
			}
		}
		return workOrderRelations;
	}

	/**
	 * Function filters the CaseRelation List to find all work orders.
	 * @param caseType case type as string, use int version of this method if possible
	 * @deprecated
	 */
	@Deprecated
	public static Collection getRelationsOfCaseType( String caseType, Collection relations ) {
		ArrayList workOrderRelations = new ArrayList();
		// Only the case type is guarded here, so relations must be non-null. Matching is on
		// getCaseTypeId2 by exact string, so "061" does not match "61"; the int overload parses
		// the id and would match.
		if ( caseType == null || caseType.equals("")) return workOrderRelations;

		Iterator it = relations.iterator();
		while (it.hasNext()) {
			CaseTimestampRelationData relationObj = (CaseTimestampRelationData) it.next();
			if (caseType.equals(relationObj.getCaseTypeId2())) {
				workOrderRelations.add(relationObj);
			}
		}
		return workOrderRelations;
	}

	/**
	 * Function filters the CaseRelation List to find all work orders.
	 */
	public static List<CaseTimestampRelationData> getRelationsOfCaseType(int caseType, Collection relations) {
		List<CaseTimestampRelationData> caseRelations = new ArrayList<CaseTimestampRelationData>();
		// Elements of other types are skipped instead of failing a cast. caseTypeEquals parses
		// getCaseTypeId2, so a blank id never matches and a non-numeric id throws
		// NumberFormatException.
		for (Object o : relations) {
			if (o instanceof CaseTimestampRelationData) {
				CaseTimestampRelationData caseRelation = (CaseTimestampRelationData) o; 
				if (caseTypeEquals(caseType, caseRelation.getCaseTypeId2())) {
					caseRelations.add(caseRelation);
				}
			}
		}
		return caseRelations;
	}

	/**
	 * Get list with all registered performers for the specific case based on DistrictHandling, CaseType.
	 * 
	 * @param 	caseData simple case data for requested case
	 * @return 	collection of performers
	 */
	public static Collection getAvailablePerformers(SimpleCaseData caseData) throws ApplicationException {
		// District, case type and case id must all be non-empty. The case id only gates the call
		// and is not sent; the lookup uses district and case type alone. The delegate is
		// initialised with a generic principal named "ListBoxCacheManager" rather than with the
		// request user.
		if (caseData.getDistrictId() != null && !caseData.getDistrictId().equals("") && caseData.getCaseTypeId() != null && !caseData.getCaseTypeId().equals("")
			&& caseData.getCaseId() != null && !caseData.getCaseId().equals(""))
		{
			PerformerServicesDelegate performer_delegate = new PerformerServicesDelegate();
			performer_delegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
			return performer_delegate.getPerformerUnitListByCaseTypeDistrict(caseData.getDistrictId(), caseData.getCaseTypeId());
		} else {
			return new ArrayList();
		}
	}

	/**
	 * Get list with all registered performers for the specific casetype and district.
	 * Almost same as getAvailablePerformers above but without the need of a case under investigation
	 */
	public static Collection getCaseTypePerformers(String districtId, String caseTypeId) throws ApplicationException {
		// The guard is looser than in getAvailablePerformers: the case type must not be blank, but
		// the district is only checked for null. An empty district id is therefore still sent to
		// the performer lookup.
		if (StringUtil.isBlank(caseTypeId) || districtId == null) {
			return new ArrayList();
		} else{
			PerformerServicesDelegate performer_delegate = new PerformerServicesDelegate();
			performer_delegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
			return performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
		}
	}

	/**
	 * Get list with available performer-groups for district and casetype.
	 */
	public static Collection getPerformerGroupList(String districtId,String caseTypeId) throws ApplicationException {
		// The delegate is created and initialised before the arguments are checked, so it is built
		// even when blank input makes the method return an empty list.
		CaseServicesDelegate case_delegate = new CaseServicesDelegate();
		case_delegate.init( new FortumGenericPrincipal("ListBoxCacheManager", ""));
		if (districtId != null && !districtId.equals("") && caseTypeId != null && !caseTypeId.equals(""))
			return case_delegate.getPerformerGroupList(districtId,caseTypeId);
		else
			return new ArrayList();
	}

	/**
	 * Get list with available handling-groups for district and casetype.
	 */
	public static Collection getHandlingGroupList(String districtId,String caseTypeId) throws ApplicationException {
		// Follows the same pattern as getPerformerGroupList but asks the case service for handling
		// groups. An empty or null district or case type gives an empty list.
		CaseServicesDelegate case_delegate = new CaseServicesDelegate();
		case_delegate.init( new FortumGenericPrincipal("ListBoxCacheManager", ""));
		if (districtId != null && !districtId.equals("") && caseTypeId != null && !caseTypeId.equals(""))
			return case_delegate.getHandlingGroupList(districtId,caseTypeId);
		else
			return new ArrayList();

	}

	/**
	 * Get list with available districts based on region-data
	 */
	public static Collection getAvailableDistricts(String regionId) throws ApplicationException {
		CaseServicesDelegate case_delegate = new CaseServicesDelegate();
		case_delegate.init( new FortumGenericPrincipal("ListBoxCacheManager", ""));
		// An empty or null region id does not give an empty list. It switches to the no-argument
		// getDistrictList() overload instead.
		if (regionId != null && !regionId.equals("")) {
			return case_delegate.getDistrictList(regionId);
		} else {
			return case_delegate.getDistrictList();
		}
	}
	/**
	 * Function will return a flag if this case should be opened in a new window. This is the case if an external-type
	 * is existing for this casetype and this type is set to 2 (open in a new window).
	 */
	public static boolean openInNewWindow(BaseCaseData caseData) throws ApplicationException {
		// The external type is read only after isExternalCaseType has confirmed a cached case type
		// with a non-blank external type, so getExternalCaseType never meets a missing entry here.
		// Only the value "2" opens a new window; any other non-blank value gives false.
		if (isExternalCaseType(caseData.getCaseTypeId())) {
			return "2".equals(getExternalCaseType(caseData.getCaseTypeId()));
		} else {
			return false;
		}
	}
	/**
	 * Same rule as the BaseCaseData overload, applied to a CaseBeanData.
	 */
	public static boolean openInNewWindow(CaseBeanData caseData) throws ApplicationException {
		if (isExternalCaseType(caseData.getCaseTypeId())) {
			return "2".equals(getExternalCaseType(caseData.getCaseTypeId()));
		} else {
			return false;
		}
	}
	/**
	 * Same rule as the BaseCaseData overload, applied to a SimpleCaseData.
	 */
	public static boolean openInNewWindow(SimpleCaseData caseData) throws ApplicationException {
		if (isExternalCaseType(caseData.getCaseTypeId())) {
			return "2".equals(getExternalCaseType(caseData.getCaseTypeId()));
		} else {
			return false;
		}
	}
	/**
	 * A null case gives false. Otherwise the answer depends only on the case type id.
	 */
	public static boolean isExternalCaseType(BaseCaseData caseData)throws ApplicationException{
		return caseData != null && isExternalCaseType(caseData.getCaseTypeId());
	}
	public static boolean isExternalCaseType(CaseBeanData caseData)throws ApplicationException{
		return caseData != null && isExternalCaseType(caseData.getCaseTypeId());
	}
	public static boolean isExternalCaseType(SimpleCaseData caseData)throws ApplicationException{
		return caseData != null && isExternalCaseType(caseData.getCaseTypeId());
	}
	/**
	 * A case type with no cached CaseTypeData counts as not external, and so does one whose
	 * external type is blank.
	 */
	private static boolean isExternalCaseType(String caseTypeId) throws ApplicationException {
		CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem( CaseTypeCacheLoader.class, caseTypeId);
		if (caseTypeData != null) {
			return !StringUtil.isBlank(caseTypeData.getExternalType());
		}
		return false;
	}
	private static String getExternalCaseType(String caseTypeId) throws ApplicationException {
		// Dereferences the cached entry without a null check. Every caller here first passes
		// isExternalCaseType, which has already shown that the entry exists.
		CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem( CaseTypeCacheLoader.class, caseTypeId);
		return caseTypeData.getExternalType();
	}


	/**
	 * Get list with all case types that are possible to create for specific case - in DWR-mode.
	 * 
	 * @return 	collection of case types 
	 */
	public static Collection getAvailableCaseTypes(String districtid, String caseTypeGroupId) throws ApplicationException{
		// Only the district decides whether the service is called. A null case type group is sent
		// as an empty string.
		if (districtid != null && !districtid.equals("")) {
			CaseServicesDelegate case_delegate = new CaseServicesDelegate();
			caseTypeGroupId = caseTypeGroupId == null ? "" : caseTypeGroupId;
			case_delegate.init( new FortumGenericPrincipal("ListBoxCacheManager", ""));
			return case_delegate.getCaseTypeList(districtid, caseTypeGroupId);
		} else {
			return new ArrayList();
		}
	}	

	/**
	 * Get list with all context sensitive tariff that are possible to create for specific case.
	 * 
	 * @param 	caseData simple case data for requested case
	 * @return 	collection of tariff 
	 */
	public static Collection getAvailableTariff(SimpleCaseData caseData) throws ApplicationException {
		// Calls the same performer-unit lookup, with the same guards, as getAvailablePerformers,
		// so both return the same collection for a given case.
		if (caseData.getDistrictId() != null && !caseData.getDistrictId().equals("") && caseData.getCaseTypeId() != null && !caseData.getCaseTypeId().equals("")
			&& caseData.getCaseId() != null && !caseData.getCaseId().equals(""))
		{
			PerformerServicesDelegate performer_delegate = new PerformerServicesDelegate();
			performer_delegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
			return performer_delegate.getPerformerUnitListByCaseTypeDistrict(caseData.getDistrictId(), caseData.getCaseTypeId());
		} else {
			return new ArrayList();
		}
	}

	public static TestDWR testAjax() {
		// Waits one second before answering. An interruption or any other exception during the
		// sleep is ignored, and a new TestDWR is still returned.
		try { Thread.sleep(1000); } catch (Exception ee) { }
		return new TestDWR();
	}
	
	/**
	 * Get list with all context sensitive tariff that are possible to create for specific case.
	 * Used by movein
	 * 
	 * @param 	installationId
	 * @param 	network
	 * @param 	currentProductId product that is added to the list if missing
	 * @return 	collection of tariff 
	 */
	public static Collection getAvailableTariffForMovein(String installationId, String network, String currentProductId) throws ApplicationException {
		// The product delegate is initialised with a principal built from two empty strings. The
		// available products for the installation and network are fetched first; the current
		// product is then resolved so it can be compared with them.
		ProductServiceDelegate product_delegate = new ProductServiceDelegate();
		product_delegate.init(new FortumGenericPrincipal("", ""));
		Collection tariffList = product_delegate.getAvailableProducts(installationId, network , true, false);
		
		ListBoxBeanData lbbd = null;		
		boolean xflag = false;
		ProductBeanData tariffData = null;
		// Without a current product id, a new, unfilled ProductBeanData is compared instead. The
		// append step below runs only when that bean's product id is non-null and non-empty.
		if (currentProductId!=null && !currentProductId.equalsIgnoreCase("")) {
			tariffData = product_delegate.getProduct( currentProductId);
		} else {			
			tariffData = new ProductBeanData();			
		}
		List<ListBoxBeanData> newTariffList = new ArrayList<ListBoxBeanData>();
		// Copies the available entries in their original order and records whether the current
		// product is among them. Every entry id must be non-null, because equals is called on it.
		if (tariffList!=null && tariffList.size()>0) {
			Iterator it = tariffList.iterator();			
			while (it.hasNext()) {
				lbbd =	(ListBoxBeanData)it.next();					
				if (lbbd.getId().equals(tariffData.getPrProductId())) {
					xflag = true;	
				} 
				newTariffList.add( lbbd);				
			}
		} 
		// Appends the current product, labelled with its product code, when it is not already
		// offered: available [A, B] with current C gives [A, B, C]. If C was already present,
		// nothing is added.
		if (xflag==false && tariffData.getPrProductId()!=null && !tariffData.getPrProductId().equals("")) {
			lbbd = new ListBoxBeanData();
			lbbd.setId( tariffData.getPrProductId());
			lbbd.setName( tariffData.getPrProductCode());
			newTariffList.add( lbbd);
		}
		return newTariffList;		
	}
	/**
	 * Return a collection of possible ListBoxBeanData for usage e.g. in pupups.
	 * NOTE: the name will be translated
	 */
	public static Collection<ListBoxBeanData> getCaseReasons(String caseTypeId, HttpServletRequest request) throws ApplicationException {
		// Names are overwritten on the objects the delegate returned, each run once through
		// Lang.getText. The same collection is returned, not a new one.
		CaseServicesDelegate delegate = (CaseServicesDelegate) DelegateFactory.getInstance().getDelegate(CaseServicesDelegate.class,request);
		Collection<ListBoxBeanData> caseReasonList = delegate.getCaseReasonList(caseTypeId);
		for (ListBoxBeanData listBoxBeanData : caseReasonList) {
			listBoxBeanData.setName(Lang.getText(listBoxBeanData.getName()));
		}
		return caseReasonList;		
	}
	
	/**
	 *  Return a collection of possible ListBoxBeanData for usage e.g. in pupups.
	 *	The name will be translation of Select... with blank as value in the first position, besides the list of reasons for this Case Type. 
	 * @param caseTypeId
	 * @return
	 * @throws ApplicationException
	 */
	public static Collection<ListBoxBeanData> getCaseReasonsByCaseType(String caseTypeId) throws ApplicationException{
				
		// The request comes from WebContextFactory.get(), so this works only inside a DWR call.
		// The leading entry has an empty id, so a form can tell that no reason was chosen.
		Collection<ListBoxBeanData> reasons = getCaseReasons(caseTypeId, WebContextFactory.get().getHttpServletRequest());      
        Collection<ListBoxBeanData> result = new ArrayList<ListBoxBeanData>(); 
		result.add(new ListBoxBeanData("", Lang.getText("Select...")));
		result.addAll(reasons);		
		return result;
	}
	
	/**
	 * Sets a timestamp directly through the case handling service. A null date means the current
	 * time and a null user means the request principal's name; an empty user string is passed on
	 * unchanged, unlike in the six-argument overload.
	 */
	public void fastSetTimestamp( String caseId, String caseTypeId, String timestampId, String user, Date date) throws ApplicationException{
		WebContext ctx = WebContextFactory.get();
		if (date==null) date = new java.util.Date();
		if (user==null) user = ctx.getHttpServletRequest().getUserPrincipal().getName();		
		
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		delegate.fastSetTimestamp(caseId, caseTypeId, timestampId, user, date);		
	}
	
	/**
	 * Loads the whole case with its work orders. Every work order that
	 * isOkToChangePerformerOnWorkorder allows is moved to the new performer unit and saved on its
	 * own, before the case itself.
	 */
	public void updatePerformerOnWOAndCase(String caseId, String performerUnitId) throws ApplicationException {
		WebContext ctx = WebContextFactory.get();
		boolean woPerUpdated = false;
		
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		BaseCaseData bcd = (BaseCaseData)delegate.getCaseDataAll(caseId);
				
		Collection woColl = bcd.getWorkorderList();
	
		Iterator iter = woColl.iterator();
		while (iter.hasNext()) {
			BaseCaseData woBCD = (BaseCaseData)iter.next();
			// only change the performer on work orders where this is allowed
			if ( isOkToChangePerformerOnWorkorder( bcd, woBCD.getCaseTypeId(), woBCD.getCaseId()) ) {
				// Each allowed work order is saved at once, so a failure on a later one leaves the
				// earlier ones already updated.
				woBCD.setPerformerUnitId(performerUnitId);
				delegate.updateOrCreateCase(woBCD);
				woPerUpdated = true;
			}			
		}
		
		// update the case if any work order was updated or there are no work orders
		if (woPerUpdated || woColl.size() == 0) {
			// When work orders exist but every one was refused, this block is skipped and the case
			// keeps its current performer.
			bcd.setPerformerUnitId(performerUnitId);
			delegate.updateOrCreateCase(bcd);
		}
		
	}

	/**
	 * caseTimestampId identifies one timestamp entry on the case through getTimestamp, not a
	 * timestamp type as in setScheduleDate. The comment and comment id are written to the loaded
	 * entry before it is passed to clearTimestamp, so the service receives them together with the
	 * clear.
	 */
	public void clearTimestamp(String caseId, String caseTimestampId, String comment, String commentId) throws ApplicationException{
		WebContext ctx = WebContextFactory.get();
				
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		BaseCaseData bcd = (BaseCaseData)delegate.getCaseDataAll(caseId);
		BaseTimestampData td = (BaseTimestampData) bcd.getTimestampList().getTimestamp(caseTimestampId);
		td.setComment(comment);
		td.setCommentId(commentId);
		delegate.clearTimestamp(bcd, td);
	}
	
	/**
	 * Changes the schedule date on the latest timestamp of the given type. The case must already
	 * hold a timestamp of that type, because the result of getLatestTimestampOfType is used
	 * without a null check, and the date string must follow yyyy-MM-dd HH:mm.
	 */
	public void setScheduleDate(String caseId, String timestampId, String scheduleDate) throws ApplicationException {
		WebContext ctx = WebContextFactory.get();
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		BaseCaseData caseData = (BaseCaseData)delegate.getCaseDataAll(caseId);
		BaseTimestampData timestampData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(timestampId);
		// format string to known date format
		Date date = XDINUtil.formatStringToDateByPattern( scheduleDate, "yyyy-MM-dd HH:mm");
		timestampData.setScheduleDate( date);
		delegate.updateTimestamp(caseData, timestampData);
	}
	
	public void setCaseDate(String caseId, String caseDate) throws ApplicationException {
		WebContext ctx = WebContextFactory.get();
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		BaseCaseData caseData = (BaseCaseData)delegate.getCaseDataAll(caseId);
		try{
			// The input is normalised with XDINUtil.formatDate and then parsed. A
			// NotValidDateException becomes an ApplicationException that quotes the original
			// input, and the case is saved only after a successful parse.
			caseData.setCaseDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDate(caseDate)));
		}catch(NotValidDateException e){
			throw new ApplicationException("Invalid date: " +caseDate);	
		}
		delegate.updateOrCreateCase(caseData);
	}

	/**
	 * Same as clearTimestamp, but without setting a comment id.
	 */
	public void clearTimestampWOCommentId(String caseId, String caseTimestampId, String comment) throws ApplicationException{
		// Only the comment is written. Whatever comment id the loaded timestamp already carries is
		// sent on to clearTimestamp unchanged.
		WebContext ctx = WebContextFactory.get();
				
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		BaseCaseData bcd = (BaseCaseData)delegate.getCaseDataAll(caseId);
		TimestampData td = bcd.getTimestampList().getTimestamp(caseTimestampId);
		td.setComment(comment);
		delegate.clearTimestamp(bcd, td);

	}

	/**
	 * A null or empty date string means the current time, and a null or empty user means the
	 * request principal's name. Any other date string is parsed in two stages before the service
	 * is called with the comment.
	 */
	public void fastSetTimestamp( String caseId, String caseTypeId, String timestampId, String comment, String user, String dateString) throws ApplicationException{
		WebContext ctx = WebContextFactory.get();
		Date d = null;
		if (dateString!=null && !"".equals(dateString)){
			try{
				// First try yyyy'-'MM'-'dd HH':'mm':'ss, then the default date format
				d = KSSUtil.formatStringToDateByPattern(dateString, "yyyy'-'MM'-'dd HH':'mm':'ss");
				// Turning a null result into an exception sends it to the same catch block as a
				// parse failure, so both fall back to KSSUtil.formatStringToDate. Exceptions from
				// that fallback are not caught and reach the caller.
				if (d==null) 
					throw new Exception("");
			}catch(Exception e){
				d = KSSUtil.formatStringToDate(dateString);	
			}
		
	
		}else{
			d = new Date();		
		}
		if (user==null || "".equals(user)) user = ctx.getHttpServletRequest().getUserPrincipal().getName();		

		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		delegate.fastSetTimestamp(caseId, caseTypeId, timestampId, user, d, comment);	
	}
	
	/**
	 * Uses the same parsing, the same defaults and the same service call as the six-argument
	 * fastSetTimestamp, published under its own name.
	 */
	public void fastSetTimestampDWR( String caseId, String caseTypeId, String timestampId, String comment, String user, String dateString) throws ApplicationException{
		WebContext ctx = WebContextFactory.get();
		Date d = null;
		if (dateString!=null && !"".equals(dateString)){
			try{
				// First try yyyy'-'MM'-'dd HH':'mm':'ss, then the default date format
				d = KSSUtil.formatStringToDateByPattern(dateString, "yyyy'-'MM'-'dd HH':'mm':'ss");
				if (d==null) 
					throw new Exception("");
			}catch(Exception e){
				d = KSSUtil.formatStringToDate(dateString);	
			}

		}else{
			d = new Date();		
		}
		if (user==null || "".equals(user)) user = ctx.getHttpServletRequest().getUserPrincipal().getName();		

		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
		delegate.fastSetTimestamp(caseId, caseTypeId, timestampId, user, d, comment);	
	}
	
	
	
	/**
	 * Return the case data fetched with the given filter.
	 */
	public static BaseCaseData getCase(String caseId, FocusGetCaseFilter filter, HttpServletRequest request) throws ApplicationException{
		// The filter is passed through unchanged and decides which parts of the case the service
		// loads.
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, request);
		return (BaseCaseData)delegate.getCaseData(caseId,filter);
	}
	
	
	public static boolean isNewInstallationORReconnection(String _caseTypeId){
		// Integer.parseInt means a null or non-numeric id throws NumberFormatException. Four fixed
		// case type ids give true.
		int caseTypeId = Integer.parseInt(_caseTypeId);
		return caseTypeId == 160 || caseTypeId == 180 
											|| caseTypeId == 170 || caseTypeId == 174;
	}
	
	public static String getNewCaseTypeId(String oldCaseTypeId){
		// Maps a fixed set of old case type ids to new ones, for example "13" to "160" and "28" to
		// "170". Any id outside the switch gives null, including ids that are already new such as
		// "159". A null or non-numeric id throws NumberFormatException.
		int nCaseType = Integer.parseInt(oldCaseTypeId);
	

		switch (nCaseType){
		case 1:
			nCaseType = 159;
			break;
		case 10:
			nCaseType = 161;
			break;
		case 12:
			nCaseType = 173;
			break;
		case 13:
			nCaseType = 160;
			break;
		case 14:
			nCaseType = 162;
			break;
		case 20:
			nCaseType = 171;
			break;
		case 21:
			nCaseType = 172;
			break;
		case 22:
			nCaseType = 165;
			break;
		case 23:
			nCaseType = 166;
			break;
		case 24:
			nCaseType = 167;
			break;
		case 25:
			nCaseType = 168;
			break;
		case 28:
			nCaseType = 170;
			break;
			default:
				return null;
		
		}
		return String.valueOf(nCaseType);
	}
	
	public static String getSubCaseTypeId(String mainCaseTypeId){
		// Returns the paired sub case type id for a main case type, for example "159" to "160" or
		// "10000" to "10001". Ids without a pair give null, and parsing behaves as in
		// getNewCaseTypeId.
		int nCaseType = Integer.parseInt(mainCaseTypeId);
	

		switch (nCaseType){
		case 159:
			nCaseType = 160;
			break;
		case 161:
			nCaseType = 162;
			break;
		case 165:
			nCaseType = 166;
			break;
		case 167:
			nCaseType = 168;
			break;
		case 169:
			nCaseType = 170;
			break;
		case 171:
			nCaseType = 172;
			break;
		case 173:
			nCaseType = 174;
			break;
		case 179:
			nCaseType = 180;
			break;
		case 208:
			nCaseType = 209;
			break;
		case 222:
			nCaseType = 223;
			break;
		case 10000:
			nCaseType = 10001;
			break;
			default:
				return null;
		
		}
		return String.valueOf(nCaseType);
	}
	

	/**
	 * This function defines if this case is corresponding to the 'Normal' Workorder type.
	 * Uses when we show Create WO popup. Assumes that try to use it only for opened cases.
	 * @param caseTypeId
	 * @param caseTypeGroupId
	 * @param mainCaseId
	 * @param createdByCaseId
	 * 
	 * @return <b>true</b> if case is corresponding to work order;
	 * 
	 */
	public static boolean isCaseNormalWO(String caseTypeId, String caseTypeGroupId, String mainCaseId, String createdByCaseId){
		// The checks run in order. "60" is always normal and "61", "62" and "63" never are. Any
		// other type counts only in case type group "6", excluding "153" and "155", and only when
		// mainCaseId equals createdByCaseId. caseTypeId must be non-null, and caseTypeGroupId and
		// mainCaseId must be non-null once the first two checks pass.
		if (caseTypeId.equals("60"))
			return true;
		else if (caseTypeId.equals("61") || caseTypeId.equals("62") || caseTypeId.equals("63"))
			return false;
		else if (caseTypeGroupId.equals(String.valueOf(6)) && !caseTypeId.equals(String.valueOf(155)) 
				&& !caseTypeId.equals(String.valueOf(153)) && mainCaseId.equals(createdByCaseId))
			return true;

		return false;
	}	
	
	/**
	 * This function defines if this case is corresponding to the 'Forwarded' Workorder type.
	 * Uses when we show Create WO popup. Assumes that try to use it only for opened cases.
	 * @param caseTypeId
	 * @param caseTypeGroupId
	 * @param mainCaseId
	 * @param createdByCaseId
	 * 
	 * @return <b>true</b> if work order is created from this case
	 * 
	 */
	public static boolean isCaseForwardedWO(String caseTypeId, String caseTypeGroupId, String mainCaseId, String createdByCaseId){
		// Mirrors isCaseNormalWO: "61" is always forwarded and "60", "62" and "63" never are. For
		// other group "6" types except "153" and "155", it is true when mainCaseId differs from
		// createdByCaseId. Example: group "6", type "152", main "10" and created by "10" make a
		// normal work order, not a forwarded one.
		if (caseTypeId.equals("61"))
			return true;
		else if (caseTypeId.equals("60") || caseTypeId.equals("62") || caseTypeId.equals("63"))
			return false;
		else if (caseTypeGroupId.equals(String.valueOf(6)) && !caseTypeId.equals(String.valueOf(155)) 
				&& !caseTypeId.equals(String.valueOf(153)) && !mainCaseId.equals(createdByCaseId))
			return true;

		return false;
	}	
	

	public static String getNewCaseTypeIdForOldCase(String oldCaseTypeIdStr) {
		// Null or empty input gives null before any parsing is done; other non-numeric input
		// throws NumberFormatException.
		if (oldCaseTypeIdStr == null || oldCaseTypeIdStr.equals(""))
			return null;
		int oldCaseTypeId = Integer.parseInt(oldCaseTypeIdStr);
		int nCaseType = 0;
		// Accepts both old and new ids: a new id maps to itself and an old id maps to its new one.
		// For example, "1" and "159" both give "159", "38" gives "163", "39" gives "202" and "26"
		// gives "169". Unlisted ids give null.
		switch (oldCaseTypeId){
		case 159:
		case 1:
			nCaseType = 159;
			break;
		case 161:
		case 10:
			nCaseType = 161;
			break;
		case 173:
		case 12:
			nCaseType = 173;
			break;
		case 160:
		case 13:
			nCaseType = 160;
			break;
		case 162:
		case 14:
			nCaseType = 162;
			break;
		case 171:
		case 20:
			nCaseType = 171;
			break;
		case 172:
		case 21:
			nCaseType = 172;
			break;
		case 165:
		case 22:
			nCaseType = 165;
			break;
		case 166:
		case 23:
			nCaseType = 166;
			break;
		case 167:
		case 24:
			nCaseType = 167;
			break;
		case 168:
		case 25:
			nCaseType = 168;
			break;
		case 170:
		case 28:
			nCaseType = 170;
			break;
		case 237:
			nCaseType = 237;
			break;
		
		case 199:
		case 41:
			nCaseType = 199;
			break;
		case 197:
		case 43:
			nCaseType = 197;
			break;
		case 179:
		case 44:
			nCaseType = 179;
			break;
		case 180:
		case 45:
			nCaseType = 180;
			break;
		case 153:
		case 62:
			nCaseType = 153;
			break;
		case 200:
		case 128:
			nCaseType = 200;
			break;
		case 178:
		case 129:
			nCaseType = 178;
			break;
		case 157:
		case 132:
			nCaseType = 157;
			break;
		case 185:
		case 135:
			nCaseType = 185;
			break;
		case 188:
		case 136:
			nCaseType = 188;
			break;
		case 156:
		case 137:
			nCaseType = 156;
			break;
		case 164:
		case 19:
			nCaseType = 164;
			break;
		case 163:
			nCaseType = 163;
			break;
		case 38:
			nCaseType = 163;
			break;
		case 202:
			nCaseType = 202;
			break;
		case 184:
			nCaseType = 184;
			break;
		case 15:
			nCaseType = 184;
			break;
		case 186:
			nCaseType = 186;
			break;
		case 16:
			nCaseType = 186;
			break;
		case 39:
			nCaseType = 202;
			break;
		case 201:
			nCaseType = 201;
			break;
		case 40:
			nCaseType = 201;
			break;
		case 198:
		case 18:
			nCaseType = 198;
			break;
		case 174:
		case 17:
			nCaseType = 174;
			break;
		case 181:
		case 4:
			nCaseType = 181;
			break;
		case 182:
		case 5:
			nCaseType = 182;
			break;
		case 183:
		case 6:
			nCaseType = 183;
			break;
		case 187:
		case 7:
			nCaseType = 187;
			break;
		case 189:
		case 8:
			nCaseType = 189;
			break;
		case 26:
		case 169:
			nCaseType = 169;
			break;
			default:
				return null;
		}
		return String.valueOf(nCaseType);
	}
	
	public static int getIndexForSubcaseByCaseId(ArrayList subCases, String caseId) {
		// Returns the position of the first sub case whose id equals caseId ignoring case, or -1
		// if none does. Every element must be a BaseSearchCaseData with a non-null case id.
		int size = subCases.size();
		for (int i = 0; i < size; i++) {
			BaseSearchCaseData subCase = (BaseSearchCaseData)subCases.get(i);
			if (subCase.getCaseId().equalsIgnoreCase(caseId)) {
				return i;
			}
		}
		return -1;
	}
	
	public static BaseCaseData getWorkorder(BaseCaseData caseData, String caseTimestampId ) {
		
		// Works in two steps. A relation created on the given case timestamp (compared ignoring
		// case) names the related case in getCaseId2, and that id is then looked for among the
		// work orders. If the id is not among them, the scan continues with later relations; null
		// means no relation led to a loaded work order.
		Iterator relations = caseData.getRelations().iterator();
		while ( relations.hasNext()) {
			CaseTimestampRelationData rel = (CaseTimestampRelationData)relations.next();
			if ( rel.getCreatedOnCaseTimestamp().equalsIgnoreCase(caseTimestampId)) {
				Iterator wos = caseData.getWorkorderList().iterator();
				while ( wos.hasNext()) {
					BaseCaseData data = (BaseCaseData) wos.next();
					if ( data.getCaseId().equals(rel.getCaseId2())) {
						return data;
					}
				}			
			}
		}
		return null;
	}

	
	/**
	 * Check if an installation is hourly installation.
	 * @param caseData
	 * @return
	 */
	public static boolean isInstallationHourly(BaseCaseData caseData) {
		// True only for the measure method "Z02". Both the installation info and its measure
		// method must be present, because both are dereferenced.
		return caseData.getInstallationInfo().getIMeasureMethod().equals("Z02");
	}
	
	
	public static boolean isTimestampEmpty(String timestampId, BaseCaseData caseData) {		
		// Unlike isTimestampSet, this does not check the timestamp list for null. A missing
		// timestamp of the type and one without a date both count as empty.
		TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
		if(ts==null || ts.getTimestampDate()==null){
			return true;
		}

		return false;

	}
	
	
	/**
	 * Same as isTimestampEmpty, but returns true if the check throws an exception.
	 */
	public static boolean isTimestampEmptyFailSafe(String timestampId, BaseCaseData caseData) {
		// Any exception, such as one from a case without a timestamp list, becomes true. A case
		// that cannot be read is therefore treated as having an empty timestamp.
		try{
			return isTimestampEmpty(timestampId, caseData);
		}catch(Exception e){
			return true;
		}

	}

	public static boolean isTimestampSet( String timestampId, BaseCaseData caseData) {
		// A case without a timestamp list counts as not set. Otherwise the latest timestamp of the
		// type is judged by the TimestampData overload.
		if( caseData.getTimestampList()==null) {
			return false;
		}
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
		return isTimestampSet(tsData);
	}

    /**
     * This method returns whether a timestamp with a given timestamp ID is
     * already set on the given errand.
     * @param timestampId       The WMS ID of the timestamp that we want to check.
     * @param caseData          Information about the errand in question.
     * @return                  true if the timestamp is set, otherwise false.
     */
    public static boolean isTimestampSet(String timestampId, ErrandInfo caseData) {
        if (caseData.getTimestamps() == null) {
            return false;
        }
            
        // The timestamp id is converted with Integer.valueOf, so a null or non-numeric id throws
        // NumberFormatException. A timestamp that is found but has no date counts as not set, as
        // in the other overloads.
        ErrandTimestampInfo tsInfo =
                    caseData.getLatestTimestamp(Integer.valueOf(timestampId));
        if (tsInfo != null && tsInfo.getTimestampDate() != null) {
            return true;
        }
        return false;
    }

    /**
     * Helper function that checks if the timestamp is set.
     */
	public static boolean isTimestampSet(TimestampData tsData) {		
		// A null timestamp and a timestamp without a date both give false.
		if (null != tsData) {
			if(null != tsData.getTimestampDate()){
				return true;
			}
			return false;
		}
		return false;
	}

    /**
     * Helper function that checks if the timestamp is set.
     */
    public static boolean isTimestampSet(ErrandTimestampInfo tsData) {
        // Same rule as the TimestampData overload, applied to ErrandTimestampInfo.
        if (null != tsData) {
            if(null != tsData.getTimestampDate()){
                return true;
            }
            return false;
        }
        return false;
    }

	
	/**
	 * This function defines if this case corresponding to 'Work Order' errand/case type
	 * @param caseData
	 * @return <b>true</b> if case has type that corresponds to work order
	 * 
	 */
	public static boolean isWorkorder(BaseCaseData caseData){		
		// Work orders are recognised by case type group "6" alone. The group id must be non-null.
		return caseData.getCaseTypeGroupId().equals( String.valueOf(6));
	}	
	
	/**
	 * Get the case reason text for specified case reason.
	 * 
	 * @param 	caseReasonId
	 * @return case reason description; NULL if specified reason id not found
	 */
	public static String getCaseReasonName(String caseReasonId) {
		// Unlike the status and type lookups, an unknown reason id gives null instead of throwing,
		// so callers must handle null.
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_REASON_LIST");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(caseReasonId);
		if (lbbd != null)
			return lbbd.getName();
		else
			return null;
	}

	public static boolean isTrafoInstallation(BaseCaseData caseData) {
		// Checks the installation against the "ORIGINAL" connection case type.
		return isTrafoInstallation(caseData, "ORIGINAL");
	}
	
	public static boolean isTrafoInstallation(BaseCaseData caseData, String connectionCaseType){
		// For installation change cases, an explicit trafo flag on the case installation info for
		// the requested connection type takes precedence, and that info must exist. When the flag
		// is null, the decision falls through to the installation info checks below.
		if ( caseData instanceof InstallationChangeCase ) {
			InstallationChangeCase connCase = (InstallationChangeCase) caseData;
			CaseInstallationInfoData caseInstInfo = connCase.getCaseInstallationInfo(connectionCaseType);
			if(caseInstInfo.getTrafoValue()!=null) {
				return caseInstInfo.getTrafoValue();
			}
		}
				
		// A missing installation info, or any missing field in it, gives false. This guard ensures
		// the equals calls below never run on null.
		if(caseData.getInstallationInfo()==null 
				|| caseData.getInstallationInfo().getIReadingMethod()==null 
				|| caseData.getInstallationInfo().getICalculationMethod()==null 
				|| caseData.getInstallationInfo().getIReadingInterval()==null 
				|| caseData.getInstallationInfo().getIMeasureMethod()==null)
			return false;

		// All four values must match and the connection type must be "ORIGINAL", ignoring case.
		// Reading method "2", calculation "Z32", interval "2" and measure "Z02" with "original"
		// give true. Without an explicit flag, any other connection type gives false.
		return  		caseData.getInstallationInfo().getIReadingMethod().equals("2")
					&&	caseData.getInstallationInfo().getICalculationMethod().equals("Z32")
					&&	caseData.getInstallationInfo().getIReadingInterval().equals("2")
					&&	caseData.getInstallationInfo().getIMeasureMethod().equals("Z02")
					&&  connectionCaseType.equalsIgnoreCase("ORIGINAL");
		

	}

	public static boolean caseTypeEquals(int caseTypeConstant, String caseTypeId) {
		// A blank id never matches, and a non-blank, non-numeric id throws NumberFormatException.
		// Because numbers are compared, "061" matches 61.
		if ( StringUtil.isBlank(caseTypeId)) {
			return false;
		}
		int caseTypeIdTmp = Integer.parseInt(caseTypeId);
		if ( caseTypeIdTmp == caseTypeConstant ) {
			return true;
		}
		return false;
	}

	public static boolean caseTypeEquals(BaseCaseData caseData, int... caseTypeConstants ) {
		// A null case gives false, so caseTypeNotEquals gives true for a null case.
		return caseData != null ? caseTypeEquals(caseData.getCaseTypeId(), caseTypeConstants) : false;
	}

	public static boolean caseTypeEquals(String caseTypeId, int... caseTypeConstants) {
		if (StringUtil.isBlank(caseTypeId)) {
			return false;
		}
		// Returns true on the first constant that matches. An empty list of constants gives false.
		for (final int caseTypeConstant : caseTypeConstants) {
			if ( caseTypeEquals(caseTypeConstant, caseTypeId)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean caseTypeNotEquals(BaseCaseData caseData, int... caseTypeConstants ) {
		return !caseTypeEquals(caseData, caseTypeConstants);
	}
	
	/**
	 * Function return true if CaseData statusid is equal to any of the passed constants 
	 * @param caseData
	 * @param caseStatus
	 * @return
	 */
	public static boolean caseStatusEquals(BaseCaseData caseData, CaseStatus... caseStatus) {
		
		// A null case, a blank status id or a null array gives false. Otherwise the status id is
		// compared as a string with each constant's getStatusIdAsString, and the first match ends
		// the loop.
		if( caseData == null || StringUtil.isBlank(caseData.getStatusId()) || caseStatus == null ) {
			return false;
		}
		for ( final CaseStatus caseStatusRequested  : caseStatus ) {
			if ( caseData.getStatusId().equals( caseStatusRequested.getStatusIdAsString())){
				return true;
			}
		}
		return false;
	}
	
	public static boolean caseStatusNotEquals(BaseCaseData caseData, CaseStatus...caseStatus) {
		// Negates caseStatusEquals, so a null case or a blank status counts as not equal.
		return !caseStatusEquals(caseData, caseStatus);
	}
	
	/**
	 * Checks whether the performer may be changed on the given work order of the case.
	 * @param caseData
	 * @param woTypeId
	 * @param woCaseId
	 * @return 
	 * 		true - if the case has no work orders, or the matching work order has status 1,
	 * or has status 7 and its performer unit group is not AMM
	 * 		false - if no matching work order is found, or the matching work order with status 7
	 * has an AMM performer unit group
	 * 
	 */
	public static boolean isOkToChangePerformerOnWorkorder(BaseCaseData caseData, String woTypeId, String woCaseId) {
		
		// A missing or empty work order list allows the change at once, whatever ids are passed.
		if(caseData.getWorkorderList()== null || caseData.getWorkorderList().size() <= 0)
			return true;
		
		Collection woColl = caseData.getWorkorderList();
		Iterator iter = woColl.iterator();
		
		while ( iter.hasNext() ) {
			BaseCaseData woBCD = (BaseCaseData) iter.next();
			// A work order counts when its id equals woCaseId (a blank woCaseId accepts any), its
			// status is "1" or "7", and its type equals a non-blank woTypeId. The first such work
			// order in list order decides. A blank woTypeId matches nothing, so the result is then
			// false.
			if( ( StringUtil.isBlank(woCaseId) || woCaseId.equals(woBCD.getCaseId()) )
					&& ("1".equals(woBCD.getStatusId()) ||"7".equals(woBCD.getStatusId()) )
					&& ( !StringUtil.isBlank(woTypeId) && woTypeId.equals(woBCD.getCaseTypeId()) ) ) {
				if( "1".equals(woBCD.getStatusId())) {
					return true;
				} else if( "7".equals(woBCD.getStatusId())) {
					// not allowed if the performer unit group is AMM
					PerformerUnitGroupData pugData = null;
					try {
						// A failed cache lookup leaves pugData null, which is treated as not AMM,
						// so the change is allowed.
						pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, woBCD.getPerformerUnitId());
					} catch (Exception e) {

					}
					if( pugData != null && "AMM".equals(pugData.getName())) {
						return false;
					} else {
						return true;
					}
				}
			}
		}
	
		// Reached when work orders exist but none met all three conditions, for example when the
		// only work order of the type has status "2".
		return false;
	}
	
	/**
	 * Function return latest workorder with given workorder type id which was created. It based on idea, 
	 * that workorders id may be only greater if it was created later.
	 * @param workorders
	 * @param workorderType
	 * @return
	 */
	public static BaseCaseData getLatestWorkorder(Collection workorders, int workorderType){
		// Case ids are compared as longs, not as strings. With ids "98" and "105" of the requested
		// type, "105" wins, whereas a string comparison would prefer "98". Every case type id, and
		// the case id of every matching work order, must be numeric. No match gives null.
		BaseCaseData latestWo = null;
		for(Iterator i = workorders.iterator();i.hasNext();){
			BaseCaseData woCase = (BaseCaseData) i.next();
			if(workorderType == Integer.parseInt(woCase.getCaseTypeId())){
				if(latestWo == null || Long.parseLong(latestWo.getCaseId()) < Long.parseLong(woCase.getCaseId())){
					latestWo = woCase;
				}
			}
		}
		return latestWo;
	}
	
	/**
	 * Returns name with case type from selected caseId. 
	 * Filter will only return caseTypeId, not other data.
	 * @param caseId
	 * @param request
	 * @return Name of caseType, if not correct caseId is provided then return null
	 * @throws ApplicationException
	 */
	public static String getCaseTypeNameFromCaseId(String caseId, HttpServletRequest request) throws ApplicationException{
		// The filter asks for nothing extra, because only the case type id of the case is needed.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, request);
		com.lannezo.casehandling.data.SimpleCaseData caseData = delegate.getCaseData(caseId,filter);
		// Each missing step returns null: no case, no case type, or a type not in
		// CASE_TYPE_LIST_ALL. getCaseTypeName, by contrast, throws IllegalAccessError for an
		// unknown type.
		if (caseData == null) {
			return null;
		}
		String caseTypeId = caseData.getCaseTypeId();
		if (caseTypeId == null) {
			return null;
		}
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
		ListBoxBeanData lbbd = (ListBoxBeanData)map.get(caseTypeId);
		if (lbbd == null) {
			return null;
		}
		return lbbd.getName();
	}
	
	/**
	 * Returns the corresponding timestamp id for the case creating the given workorder.
	 * Only currently used workorders are supported.
	 * @param woTypeId
	 */
	public static String getCreateTimestampId(String woTypeId) throws ApplicationException{
		// A fixed mapping from work order type to the timestamp id that creates it. "175" and
		// "176" share one timestamp id, as do "177" and "192". woTypeId must be non-null, and any
		// other type raises a LogicException that names the type.
		if(woTypeId.equals(String.valueOf(152))){
			return String.valueOf(446);
		} else if(woTypeId.equals(String.valueOf(154))){
			return String.valueOf(448);
		} else if(woTypeId.equals(String.valueOf(155))){
			return String.valueOf(453);
		} else if(woTypeId.equals(String.valueOf(175))){
			return String.valueOf(443);
		} else if(woTypeId.equals(String.valueOf(176))){
			return String.valueOf(443);
		} else if(woTypeId.equals(String.valueOf(177))){
			return String.valueOf(101);
		} else if(woTypeId.equals(String.valueOf(192))){
			return String.valueOf(101);
		} else{
			throw new LogicException("Inget korresponderande 'Skapa arbetsorder tidsläge' hittas för ärendetyp: "+woTypeId);
		}
	}
	
	/**
	 * Method returns the document type name depending on the work order type
	 * and the parent case type.  
	 */
	public static String getDoctype(String workOrderTypeId,String caseTypeId){
		// Order matters. Work order "233" is decided first, from the parent case type alone. Next
		// comes the first list of parent case types, where every work order type gets one of three
		// names. Only then are the later parent case types tried, and anything unmatched falls to
		// the final default name.
		if(workOrderTypeId.equals(String.valueOf(233))){
			if(String.valueOf(232).equals(caseTypeId)){
				return "Mätarbetsorder";
			}
			return "Avläsning";
		} else if(String.valueOf(160).equals(caseTypeId) ||
				String.valueOf(162).equals(caseTypeId) ||
				String.valueOf(180).equals(caseTypeId) ||
				String.valueOf(168).equals(caseTypeId) ||
				String.valueOf(170).equals(caseTypeId)) {
			if(workOrderTypeId.equals(String.valueOf(192))){
				return "Projektarbetsorder";
			} else if(workOrderTypeId.equals(String.valueOf(177)) ||
					workOrderTypeId.equals(String.valueOf(176)) ||
					workOrderTypeId.equals(String.valueOf(175)) ||
					workOrderTypeId.equals(String.valueOf(177))){
				return "Mätarbetsorder";
			}
			return "Servisarbetsorder";
		}
		
		// This if has no braces and no else. A case type in this list with a work order other than
		// "152" is not decided here; it continues to the checks below and ends with the default
		// name if none of them matches.
		if(String.valueOf(159).equals(caseTypeId) ||
				String.valueOf(161).equals(caseTypeId) ||
				String.valueOf(179).equals(caseTypeId) ||
				String.valueOf(167).equals(caseTypeId) ||
				String.valueOf(169).equals(caseTypeId))
			if(workOrderTypeId.equals(String.valueOf(152))){
				return "Servisarbetsorder";
			}
		
		if(String.valueOf(231).equals(caseTypeId)){
			return "Mätarbetsorder";
		}
		
		// In this group, work order "175" or "151" gives "Mätarbyte", "176" or "177" give
		// "Mätarbetsorder", and other work orders fall through. For example, work order "151"
		// under case type "157" returns "Mätarbyte".
		if(String.valueOf(157).equals(caseTypeId) ||
				String.valueOf(198).equals(caseTypeId) ||
				String.valueOf(180).equals(caseTypeId) ||
				String.valueOf(223).equals(caseTypeId)){
			if(workOrderTypeId.equals(String.valueOf(177)) ||
					workOrderTypeId.equals(String.valueOf(176)) ||
					workOrderTypeId.equals(String.valueOf(177))){
				return "Mätarbetsorder";
			} else if(workOrderTypeId.equals(String.valueOf(175)) ||
					workOrderTypeId.equals(String.valueOf(151))){
				return "Mätarbyte";
			}
		}
		
		if(String.valueOf(183).equals(caseTypeId)){
			return "Frånkoppling (avtalsbrott)";
		}

		// Case type "184" is decided only by whether the work order is "155".
		if(String.valueOf(184).equals(caseTypeId)){
			if(workOrderTypeId.equals(String.valueOf(155))){
				return "Frånkoppling (avisering)";
			} else {
				return "Frånkoppling (avtalslös)";
			}
		}
		
		if(String.valueOf(186).equals(caseTypeId)){
			return "Återinkoppling (avtalsbrott)";
		}

		if(String.valueOf(187).equals(caseTypeId)){
			return "Återinkoppling (avtalslös)";
		}
		
		return "Fältarbetsorder";
	}
	
	/**
	 * This function finds and return timestamp data with max sequence among all timestamps
	 * But only for timestamps which are completed.
	 * @param caseData
	 * @param timestampId
	 * @return null if no such timestamp
	 *
	 */
	public static TimestampData getLatestSetTimestampOfType(BaseCaseData caseData, String timestampId){
		// A missing timestamp list, or a missing inner list, gives null.
		if(caseData.getTimestampList() == null || caseData.getTimestampList().getList() == null) return null;

		Iterator it = caseData.getTimestampList().getList().iterator();
		TimestampData data = null;
		while(it.hasNext()){
			TimestampData tmp = (TimestampData) it.next();
			// Keeps the timestamp with the highest sequence among those of the type that have a
			// date. Sequences 1 (set), 3 (not set) and 2 (set) give the one with sequence 2. Every
			// entry must have a non-null timestamp id.
			if(tmp.getTimestampId().equals(timestampId)){			
				if((data == null || data.getSequence() < tmp.getSequence()) && isTimestampSet(tmp)){
					data = tmp;
				}
			} else {
				continue;
			}
		}
		return data;
	}
	
	public static String getWorkorderGroupByCaseType(String caseTypeId) {		
		// Returns the id of the first work order group whose ids contain the case type. The case
		// type id itself comes back when no group holds it or when it is blank. With a group 7
		// holding 152 and 154, "154" gives "7" and "300" gives "300". A non-numeric id throws
		// NumberFormatException.
		if(StringUtil.isBlank(caseTypeId)){
			return caseTypeId;
		}
		Collection<WorkOrderGroup> allGroups = getAllWOGroupsFromCache();
		for( WorkOrderGroup group : allGroups ) {
			if(group.getWorkOrderIds() == null) {
				continue;
			}
			// Integer.valueOf is needed because the group stores Integer ids, and contains with a
			// String argument would never match.
			if( group.getWorkOrderIds().contains(Integer.valueOf(caseTypeId)) ) {
				return String.valueOf(group.getId());
			}
		}
		return caseTypeId;
		
	}

	public static WorkOrderGroup getWOGroupById( long woGroupId) {
		// Reads the core cache by numeric group id. This is a different cache from the one behind
		// the Cache.getInstance().getCachedItem lookups.
		return com.norlelor.wms.core.util.cache.Cache.getInstance().getItem( WorkOrderGroup.class, woGroupId);
	}
	
	public static Collection<WorkOrderGroup> getAllWOGroupsFromCache() {
		return com.norlelor.wms.core.util.cache.Cache.getInstance().getCollection(WorkOrderGroup.class);
	}


	public static String getWorkOrderIdsFromGroup(String wOGroupsString) {
		// Joins the work order ids of every listed group with commas, in group order. Groups "3,5"
		// holding [152, 154] and [175] give "152,154,175". Ids that appear in several groups are
		// repeated, StringUtils.split drops empty tokens, and each group id must parse as a long
		// and exist in the cache. Blank input gives "".
		String woTypeIds = "";
		if (!StringUtil.isBlank(wOGroupsString) ){
			String[] wOGroups = StringUtils.split(wOGroupsString, ",");
			for(String groupId : wOGroups){
				List<Integer> woIds = getWOGroupById(Long.parseLong(groupId)).getWorkOrderIds();
				for(Integer id : woIds){
					if (StringUtil.isBlank(woTypeIds)){
						woTypeIds = String.valueOf(id);
					}else{
						woTypeIds = woTypeIds + "," + String.valueOf(id);
					}
				}
			}
		}
		return woTypeIds;
	}
	
	/**
	 * Method to get used main caseTypes group by caseType group
	 */
	@SuppressWarnings("unchecked")
	public static Map<String,Collection<ListBoxBeanData>> getCaseTypesByGroup(){
		Collection<ListBoxBeanData> caseTypeGroupList = (Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_GROUP_LIST");
		Collection<ListBoxBeanData> conCaseTypeList = (Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("CONNECTION_ERRANDS_LIST");
		Collection<ListBoxBeanData> customerCaseTypeList = (Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("SALES_ERRANDS_LIST");
		Collection<ListBoxBeanData> customerContactTypeList = (Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("CUSTOMER_CONTACT_ERRANDS_LIST");
		Collection<ListBoxBeanData> revenueErrandsTypeList = (Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("REVENUE_ERRANDS_LIST");
		Collection<ListBoxBeanData> caseTypeList = (Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_LIST");
		
		// A Hashtable rejects null values, so every cached list put here must exist. Key "0" holds
		// the full CASE_TYPE_LIST, group ids "1", "2", "3" and "5" get their own lists, and any
		// other group id in CASE_TYPE_GROUP_LIST gets no entry.
		Map<String,Collection<ListBoxBeanData>> groupMap = new Hashtable<String, Collection<ListBoxBeanData>>();
		groupMap.put(String.valueOf(0), caseTypeList);
		
		for ( ListBoxBeanData caseTypeGroup : caseTypeGroupList){
			if(caseTypeGroup.getId() != null && caseTypeGroup.getId().equals(String.valueOf(1))) {
				groupMap.put(caseTypeGroup.getId(), conCaseTypeList);
			} else if(caseTypeGroup.getId() != null && caseTypeGroup.getId().equals(String.valueOf(2))) {
				groupMap.put(caseTypeGroup.getId(), customerCaseTypeList);
			} else if(caseTypeGroup.getId() != null && caseTypeGroup.getId().equals(String.valueOf(3))) {
				groupMap.put(caseTypeGroup.getId(), customerContactTypeList);
			} else if(caseTypeGroup.getId() != null && caseTypeGroup.getId().equals(String.valueOf(5))){
				groupMap.put(caseTypeGroup.getId(), revenueErrandsTypeList);
			}
		}
		return groupMap;
	}
	
	/**
	 * Method to get used districts group by region
	 */
	@SuppressWarnings("unchecked")
	public static Map<String,List<ListBoxBeanData>> getDistrictListByRegionId(){
		List<ListBoxBeanData> districts = (List<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("DISTRICT_LIST");
		List<ListBoxBeanData> regions = (List<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("REGION_LIST");
		// Key "0" holds every district, and each region id maps to the districts that the errand
		// cache service returns for it. Because this is a Hashtable, it throws on a null list from
		// either source.
		Map<String,List<ListBoxBeanData>> districtByRegionList = new Hashtable<String, List<ListBoxBeanData>>();
		districtByRegionList.put(String.valueOf(0), districts);
		
		ErrandCacheManagerService errandCacheService = ServiceLocator.getService(ErrandCacheManagerService.class);
		
		for( ListBoxBeanData region :regions){
			districtByRegionList.put(region.getId(), errandCacheService.getDistrictListByRegionId(region.getId()));
		}
		return districtByRegionList;
	}
	
	@SuppressWarnings("unchecked")
	public static List<ListBoxBeanData> getCaseTypesFromGroup(String caseTypeGroupId){
		List<ListBoxBeanData> caseTypes = new ArrayList<ListBoxBeanData>();
		if (!StringUtil.isBlank(caseTypeGroupId)) {
			// The cast to Hashtable relies on getCaseTypesByGroup building a Hashtable. A group id
			// without an entry, such as "4", hands null to addAll, which throws. The result is a
			// new list, so callers can change it without touching the cached lists.
			Hashtable caseTypesByGroups =	(Hashtable)getCaseTypesByGroup();
			caseTypes.addAll((List)caseTypesByGroups.get(caseTypeGroupId));
		}
		return caseTypes;
	}
	
	public static List<ListBoxBeanData> getWorkOrderAndServiceTypesFromGroup(String workOrderTypeGroupId) {
		List<ListBoxBeanData> workOrderAndServiceTypes = new ArrayList<ListBoxBeanData>();
		// Each id of the group is looked up by its string form in WORKORDER_AND_SERVICE_TYPE_LIST.
		// Ids not found there are skipped, the result follows the order of the group's ids, and
		// the group id must exist in the cache.
		if (!StringUtil.isBlank(workOrderTypeGroupId)) {
			@SuppressWarnings("unchecked")
			Map<String,ListBoxBeanData> allWorkOrderAndServices = (Map<String,ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObjectAsHash("WORKORDER_AND_SERVICE_TYPE_LIST");
			List<Integer> workOrderTypeIdsFromGroup = getWOGroupById(Long.parseLong(workOrderTypeGroupId)).getWorkOrderIds();
			for(Integer id : workOrderTypeIdsFromGroup) {
				if(allWorkOrderAndServices.containsKey(id.toString())) {
					workOrderAndServiceTypes.add(allWorkOrderAndServices.get(id.toString()));
				}
			}
		}
		return workOrderAndServiceTypes;
	}
	
	public static WorkOrderGroup getWOGroupByCaseTypeId(String caseTypeId){
		if (StringUtil.isBlank(caseTypeId)){
			return null;
		}
		Collection<WorkOrderGroup> allGroups = getAllWOGroupsFromCache();
		for (WorkOrderGroup group : allGroups) {
			// A group matches either when its own id equals the number or when it holds the number
			// among its work order ids. Because && binds tighter than ||, the null check guards
			// only the contains call. The first match in cache order is returned, and a
			// non-numeric id throws NumberFormatException.
			if (group.getId().equals(Long.parseLong(caseTypeId)) || group.getWorkOrderIds() != null && group.getWorkOrderIds().contains(Integer.valueOf(caseTypeId))) {
				return group;
			}
		}
		return null;
	}

	public static Collection<String> getAllOngoingStatusIds() {
		return BaseCaseStatusHandler.getAllOngoingStatusIds(); 
	}
	
	public static Collection<String> getAllCaseOngoingStatusIds() {
		return BaseCaseStatusHandler.getAllCaseOngoingStatusIds(); 
	}
	
	public static String getAllOngoingStatusIdsCommaSeparated(){
		// Joins the ongoing status ids with "," and no spaces, so [1, 2, 7] gives "1,2,7". No
		// statuses give "".
		String statuses="";
		for(String statusId : getAllOngoingStatusIds()){
			if(StringUtil.isBlank(statuses)){
				statuses = statusId;
			}else{
				statuses += ","+statusId;
			}
		}
		return statuses;
	}
	
	public static Collection getCaseStatusReasonList(Long caseStatusId) throws ApplicationException{
		// A null status id gives null instead of a list. Reasons are fetched with a filter that
		// sets only the user-defined flag. The list starts with an entry without an id, named by
		// the translated "Select -->", and each reason follows with its id as a string.
		if (caseStatusId==null) return null;
		CaseStatusReasonService caseStatusReasonService = ServiceLocator.getLocalService(CaseStatusReasonService.class);
		CaseStatusReason caseStatusReason = new CaseStatusReason();
		caseStatusReason.setUserDefined(CaseStatusReason.USER_DEFINED);
		Collection<CaseStatusReason> caseStatusReasonColl = caseStatusReasonService.findCollection(caseStatusReason);
		List<ListBoxBeanData> caseStatusReasonList = new ArrayList<ListBoxBeanData>();
		ListBoxBeanData listBoxBeanData = new ListBoxBeanData();								 
		listBoxBeanData.setName(Lang.getText("Select -->"));
		caseStatusReasonList.add(listBoxBeanData );
		ListBoxBeanData lbbd = null;										 

		for(CaseStatusReason csr : caseStatusReasonColl){
			lbbd = new ListBoxBeanData();
			lbbd.setId(String.valueOf(csr.getId()));		
			lbbd.setName(csr.getName());
			caseStatusReasonList.add(lbbd);
		}
		return caseStatusReasonList;
	}
	
	public static boolean checkCaseNotClosed(String caseStatus){
		// True when the status id is among the ongoing status ids from BaseCaseStatusHandler. A
		// null status never equals an entry, so it gives false.
		Collection<String> statuses = getAllOngoingStatusIds();
		for (String status : statuses) {
			if (status.equals(caseStatus)) return true;
		}
		return false;
	}
	
	public static boolean checkCaseNotClosedInAllStatuses(String caseStatus ){
		// Same check as checkCaseNotClosed, but against getAllCaseOngoingStatusIds, which is a
		// different list.
		Collection<String> statuses = getAllCaseOngoingStatusIds();
		for (String status : statuses) {
			if (status.equals(caseStatus)) return true;
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	public static List getDefaultCaseDistrictHandlerGroup(String districtId, String caseTypeId, HttpServletRequest request) throws ApplicationException {
		// Builds an example filter from the district, the case type and the default handling group
		// flag "1", and returns the groups the delegate finds for it.
		CaseDistrictHandlingDelegate delegate = (CaseDistrictHandlingDelegate)DelegateFactory.getInstance().getDelegate(CaseDistrictHandlingDelegate.class, request);
		CaseDistrictHandlingGrpData data = new CaseDistrictHandlingGrpData();
		data.setCaseTypeId(caseTypeId);
		data.setDistrictId(districtId);
		data.setDefaultHandlingGroup("1");
		return delegate.findCaseDistrictHandlingGroupByData(data);
	}	

	public static boolean isIntegrationActivationTimestamp(String timestampId) {		
		// The list is rebuilt on every call and matched by exact string against four fixed
		// timestamp ids. A null or padded id such as " 495" gives false.
		List<String> activationTimestamps = new ArrayList<String>();
		activationTimestamps.add("495");
		activationTimestamps.add("336");
		activationTimestamps.add("111");
		activationTimestamps.add("877");
		return activationTimestamps.contains(timestampId);
	}
	
	public static Map<String,List<ListBoxBeanData>> loadServicesInGroupsMap(){
		// Groups are keyed by their id as a string. Each group's id list must be non-null here,
		// unlike in getWorkorderGroupByCaseType, which skips groups without ids.
		Collection<WorkOrderGroup> workOrderGroups = getAllWOGroupsFromCache();
		HashMap<String,ListBoxBeanData> casetypelist = (HashMap<String,ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObjectAsHash("WORKORDER_AND_SERVICE_TYPE_LIST");
		Map<String,List<ListBoxBeanData>> services = new HashMap<String,List<ListBoxBeanData>>();
		for (WorkOrderGroup wog : workOrderGroups) {
			List<ListBoxBeanData> servicesInGroup = new ArrayList<ListBoxBeanData>();
			for (Integer serviceId : wog.getWorkOrderIds()) {
				// An id missing from WORKORDER_AND_SERVICE_TYPE_LIST still gets an empty
				// ListBoxBeanData, so a group's list keeps one entry per id, in order. Only groups
				// without any ids are left out of the map.
				servicesInGroup.add(casetypelist.get(serviceId.toString())==null?new ListBoxBeanData():casetypelist.get(serviceId.toString()));
			}
			if(!servicesInGroup.isEmpty()){
				services.put(wog.getId().toString(), servicesInGroup);
			}
		}
		return services;		
	}

	public static Map<String,List<ListBoxBeanData>> loadAccountStringServicesInGroupsMap(){
		Collection<WorkOrderGroup> workOrderGroups = getAllWOGroupsFromCache();
		HashMap<String,ListBoxBeanData> casetypelist = (HashMap<String,ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObjectAsHash("ACCOUNT_STRING_SERVICE_TYPE_LIST");
		Map<String,List<ListBoxBeanData>> services = new HashMap<String,List<ListBoxBeanData>>();
		for (WorkOrderGroup wog : workOrderGroups) {
			List<ListBoxBeanData> servicesInGroup = new ArrayList<ListBoxBeanData>();
			for (Integer serviceId : wog.getWorkOrderIds()) {
				// Unlike loadServicesInGroupsMap, ids missing from
				// ACCOUNT_STRING_SERVICE_TYPE_LIST are skipped. A group whose ids are all absent
				// therefore does not appear in the map.
				if( casetypelist.containsKey(serviceId.toString())) {
					servicesInGroup.add(casetypelist.get(serviceId.toString()));
				}
			}
			if(!servicesInGroup.isEmpty()){
				services.put(wog.getId().toString(), servicesInGroup);
			}
		}
		return services;		
	}
	
	/**
	 * Parse from functionParameters value that is mapped to parameterName
	 * Values -> ParamName1=ParamValue1:ParamName2=ParamValue2:...
	 * @param functionParameters string with values
	 * @param parameterName name of parameter from which we should parse it value
	 * @return value of parameter; null (and a log entry) if it could not be extracted
	 */
	public static String getParameterValue(String functionParameters, String parameterName){
		if (!StringUtil.isBlank(functionParameters) && !StringUtil.isBlank(parameterName)) {
			// parameterName goes into the pattern unquoted, so it is read as a regular expression.
			// The greedy first group picks the last occurrence of the name followed by '=', and
			// the lazy value stops at the next ':' or the end. For "A=1:B=2", "B" gives "2" and
			// "A" gives "1", and "A=:B=2" with "A" gives "". Because the pattern begins with .*,
			// "XB=3" also matches for "B".
			final Pattern pattern = Pattern.compile("(.*" + parameterName + "=)(.*?)(:+.*|$)");
			Matcher matcher = pattern.matcher(functionParameters);
			if (matcher.matches()){
				return matcher.group(2);
			}
		}
		// Reached when either input is blank or nothing matched. The log entry is at info level,
		// and the caller sees only null.
		String msg = String.format("Value of parameter [%s] was not possible extract from [%s]!", parameterName, functionParameters);
		BaseLogHandler.info(CaseUtil.class.getName(),"getParameterValue" ,msg);

		return null;
	}

	/*
	 * Method gets first operation parameter with specified operation and parameter identifiers
	 */
	public static String getFirstCaseOperationParameter(String caseTypeId, String timestampId, CaseOperationConstants operation, String parameterName) throws ApplicationException {
		
		// Only the first operation found is read. An empty result or a null first element gives
		// null, and so does a parameter that getParameterValue cannot extract.
		List<CaseEventOperationData> operations = getCaseOperationParameter(caseTypeId, timestampId, operation);
		if (operations.isEmpty() || operations.get(0)==null) {
			return null;
		}
		return getParameterValue(operations.get(0).getParameters(), parameterName);
	}
	
	/*
	 * Method gets all operation parameters with specified operation identifiers
	 */
	public static List<CaseEventOperationData> getCaseOperationParameter(String caseTypeId, String timestampId, CaseOperationConstants operation) throws ApplicationException {
		// Operations are matched on the case type, on the event name "TSS:" followed by the
		// timestamp id, and on the operation id taken from the constant. A
		// ConnectionFactoryException becomes a ParameterException, the connection is closed in
		// finally whenever it was opened, and errors while closing are ignored.
		Connection connection = null;
		try {
			CaseEventOperationDAO dao = SimpleContainer.getObject(CaseEventOperationDAO.class);
			connection = ConnectionFactory.getFactory().getConnection("ArendeDB");
			CaseEventOperationData filter = new CaseEventOperationData();
			filter.setCaseTypeId(caseTypeId);
			filter.setEventName("TSS:"+timestampId);
			filter.setCaseOperationId(String.valueOf(operation.getId()));
			return dao.findCaseEventOperationsByData(filter);
		} catch (ConnectionFactoryException e) {
			throw new ParameterException("Error occurred while trying to connect to Database");
		} finally {
			try { 
				if ( connection != null ) connection.close(); 
			} catch (Exception ignore) {}	
		}
	}
	
	/**
	 * <p>This method creates Map of Timestamps that are used for creating of some Work Order for given caseType</p>	 
	 * <p>The key is the WO_CASE_TYPE_ID parameter of the create work order operation,
	 * the value is the timestamp id the operation is connected to.</p>
	 * <p>If nothing is found an empty map will be returned</p>
	 * @param typeId
	 * @return Map mapping work order case types to timestamps. 
	 * @throws ApplicationException
	 */
	@SuppressWarnings("rawtypes")
	public static Map<String, String> getCreateWOTimestampMap(String typeId) throws ApplicationException{
		// Only operations whose id equals "141" are read. Each one's WO_CASE_TYPE_ID parameter
		// becomes a key mapped to the timestamp of its connection, and operations without that
		// parameter are skipped. When two timestamps create the same work order type, the one met
		// later in the iteration overwrites the earlier one.
		String createWO="141";
		Map<String, String> createWOTimestampMap = new HashMap<String, String>();
		CaseBuildServiceDelegate delegate = new CaseBuildServiceDelegate();
		// The delegate is initialised with a principal built from two empty strings, not with the
		// request user.
		delegate.init(new FortumGenericPrincipal("", ""));
		CaseBuildComposite cbComp = delegate.getCaseBuildComposite(typeId);
		for (CaseTimestampConnectionComposite caseTimestamp:(Collection<CaseTimestampConnectionComposite>)cbComp.getCaseTimestampConnections()){
			if (caseTimestamp.getOperationList().size()>0){
				for (CaseEventOperationData operation : (List<CaseEventOperationData>)caseTimestamp.getOperationList()){
					if (operation.getCaseOperationId().equals(createWO)){
						String par=getParameterValue(operation.getParameters(),"WO_CASE_TYPE_ID");
						if (par!=null){
							createWOTimestampMap.put(par,caseTimestamp.getCtcData().getTimestampId());
						}
					}
				}			
			}
		}
		
		return createWOTimestampMap;
	}
	
	public static List<String> getWorkOrdersForCase(String typeId, List<String> ignored) throws ApplicationException{
		try{
			List<String> workOrders = new ArrayList<String>();
			// For every create-work-order timestamp of the type, a new case of that type and a
			// search timestamp carrying only the timestamp id are run through
			// FindWorkOrderGroupForTSCommand with caching on. All ids of the group that is found
			// are collected in first-seen order, skipping duplicates and ids in ignored.
			Map<String, String> woTimestampMap = getCreateWOTimestampMap(typeId);
			for(String key :woTimestampMap.keySet()){
				String tsId = woTimestampMap.get(key);
				TimestampData timestampData = new TimestampSearchDataImpl();
				timestampData.setTimestampId(tsId);
				BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(null);
				caseData.setCaseTypeId(typeId);
				FindWorkOrderGroupForTSCommand workOrderGroupCommand = (FindWorkOrderGroupForTSCommand)((FindWorkOrderGroupForTSCommand)CommandUtil.getCommand(
						FindWorkOrderGroupForTSCommand.class, 1)).setTimestampData(timestampData).setCaseData(caseData).setUseCache(true).execute();
				WorkOrderGroup workOrderGroup = workOrderGroupCommand.getWorkOrderGroup();
				if(workOrderGroup != null){
					for(int workOrder: workOrderGroup.getWorkOrderIds()){
						String workOrderId = String.valueOf(workOrder);
						// A null ignored list excludes nothing.
						if(ignored==null || (ignored!=null && !ignored.contains(workOrderId))){
							if(!workOrders.contains(workOrderId)){
								workOrders.add(workOrderId);
							}
						}
					}
				}
			}
			return workOrders;
		} catch(Exception e){
			throw new ApplicationException("Cannot find work order for case");
		}
	}

	public static boolean isDistrictHeatingCase(String caseTypeId) {
		try{
			// Any id that Integer.valueOf cannot parse, null included, gives false through the
			// NumberFormatException handler. Otherwise the id must be a key of the map of district
			// heating case types.
			final Map<Integer, CaseTypeData> dhConnectionCaseTypeMap = 
				CaseTypeCache.INSTANCE.getCaseTypesForUtility(UtilityType.DISTRICT_HEATING.getValue());
			return dhConnectionCaseTypeMap.keySet().contains(Integer.valueOf(caseTypeId));

		}catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Filter out list of SelectItems containing case type values by utilityType passed as parameter.
	 * @param completeList
	 * @param utilType
	 * @return
	 */
	public static List<SelectItem> filterCaseTypesByUtilityType(List<SelectItem> completeList,
			UtilityType utilType) {
		List<SelectItem> filteredList = new ArrayList<SelectItem>();
		// Keeps, in their original order, the items whose numeric value is a case type of the
		// given utility. Every value must parse as an int.
		Map<Integer, CaseTypeData> utilCaseTypeMap = CaseTypeCache.INSTANCE.getCaseTypesForUtility(utilType.getValue());
		for (SelectItem si : completeList) {
			if(utilCaseTypeMap.containsKey(Integer.parseInt(si.getValue()))){
				filteredList.add(si);
			}
		}
		return filteredList;
	}

	public static List<SelectItem> filterCaseTypesByCaseType(List<SelectItem> completeList,
			int[] showCaseTypes) {
		List<SelectItem> filteredList = new ArrayList<SelectItem>();
		// Arrays.binarySearch below requires sorted input, and the sort changes the caller's array
		// in place.
		Arrays.sort(showCaseTypes);

		for (SelectItem si : completeList) {
			if(Arrays.binarySearch(showCaseTypes, Integer.parseInt(si.getValue())) >= 0){
				filteredList.add(si);
			}
		}
		return filteredList;
	}
	
	public static boolean isCaseHandling5CaseType(String caseTypeId){
		if(!StringUtil.isBlank(caseTypeId)){
			// A blank id, a case type missing from CaseTypeCache, or one without a case handling
			// version gives false. Only an exact match with VERSION_5 gives true.
			CaseTypeData caseType = CaseTypeCache.INSTANCE.getCaseTypeById(Integer.valueOf(caseTypeId));
			if(caseType != null && caseType.getCaseHandlingVersion()!= null ){
				return CaseHandlingVersion.VERSION_5.getValue()==(caseType.getCaseHandlingVersion().intValue());				
			}
		}
		return false;
		
	}
	
	public static boolean isCaseHandlingVersion4CaseType(com.lannezo.casehandling.data.SimpleCaseData caseData){
		// With case handling 5 switched off in the configuration, every case type is treated as
		// version 4. Otherwise a case type without a version also counts as version 4. The case
		// type id must be numeric and present in CaseTypeCache, because the cached entry is
		// dereferenced.
		if(!WMSConfig.getCaseHandlingProperty().isCH5Enabled()){
			return true;
		}
		if(CaseTypeCache.INSTANCE.getCaseTypeById(Integer.valueOf(caseData.getCaseTypeId())).getCaseHandlingVersion() == null){
			return true;
		}
		return (CaseHandlingVersion.VERSION_4.getValue() == CaseTypeCache.INSTANCE.getCaseTypeById(Integer.valueOf(caseData.getCaseTypeId())).getCaseHandlingVersion().intValue());		
	}
	
	public static String getBaseCaseOperationParameter(CaseEventOperationData caseEventOperation, String paramName) {
		// Wraps the raw parameter string in a new CaseOperationInfo and a new BaseCaseOperation.
		// The parameter is then read with BaseCaseOperation's own parsing rather than with
		// getParameterValue.
		CaseOperationInfo caseOperationInfo = new CaseOperationInfo();
		caseOperationInfo.setParameters(caseEventOperation.getParameters());
		BaseCaseOperation baseCaseOperation = new BaseCaseOperation();
		baseCaseOperation.setCaseOperationInfo(caseOperationInfo);
		return baseCaseOperation.getParameter(paramName);
	}
	
}
