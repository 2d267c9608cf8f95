/*
 * Stateless session bean that answers the errand lookup-list contract by forwarding every call to
 * an injected DAO, with the arguments unchanged, and returning its result as it comes. It holds no
 * cache or state of its own, so each call reaches the DAO again, and null, empty or failing
 * results come straight from the DAO. SUPPORTS means a call joins the caller's transaction when
 * there is one and otherwise runs without one.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.norlelor.wms.core.util.cachemanager.impl.bean.dao.ErrandCacheManagerServiceDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless( name = "ejb3/ErrandCacheManagerService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class ErrandCacheManagerServiceBean implements ErrandCacheManagerService
{
	@EJB
	private ErrandCacheManagerServiceDAO serviceDAO;

	@Override
	public List<ListBoxBeanData> getCallcenterCaseTypeGroupList() {
		return serviceDAO.getCallcenterCaseTypeGroupList();
	}

	@Override
	public List<ListBoxBeanData> getDistrictList() {
		return serviceDAO.getDistrictList();
	}

	@Override
	public List<ListBoxBeanData> getRegionList() {
		return serviceDAO.getRegionList();
	}

	public List<ListBoxBeanData> getDistrictListByRegionId( String regionId ) {
		return serviceDAO.getDistrictListByRegionId( regionId );
	}

	@Override
	public List<ListBoxBeanData> getCaseTypeListAll() {
		return serviceDAO.getCaseTypeListAll();
	}

	@Override
	public List<ListBoxBeanData> getCaseReasonList() {
		return serviceDAO.getCaseReasonList();
	}
	
	/**
	 * Overload taking a case type id; the string is passed on unchanged, including when it is
	 * null.
	 */
	@Override
	public List<ListBoxBeanData> getCaseReasonList( String caseTypeId ) {
		return serviceDAO.getCaseReasonList( caseTypeId );
	}
	
	@Override
	public List<ListBoxBeanData> getCaseStatusList() {
		return serviceDAO.getCaseStatusList();
	}

	public List<ListBoxBeanData> getSpecial1CaseTypeList() {
		return serviceDAO.getSpecial1CaseTypeList();
	}

	public List<ListBoxBeanData> getCaseTypeWMSCase() {
		return serviceDAO.getCaseTypeWMSCase();
	}

	/**
	 * Takes a primitive int, so a group id cannot be null here and the caller must always supply a
	 * number.
	 */
	public List<ListBoxBeanData> getCaseTypeByGroupId( int caseTypeGroupId ) {
		return serviceDAO.getCaseTypeByGroupId( caseTypeGroupId );
	}

	public List<ListBoxBeanData> getCaseTypeCaseTypeGroup() {
		return serviceDAO.getCaseTypeCaseTypeGroup();
	}

	public List<ListBoxBeanData> getTimeStampCommentList() {
		return serviceDAO.getTimeStampCommentList();
	}

	public List<ListBoxBeanData> getTimeStampList() {
		return serviceDAO.getTimeStampList();
	}
	
	@Override
	public Collection<ListBoxBeanData> getCaseTypeGroupListAll() {
		return serviceDAO.getCaseTypeGroupListAll();
	}

	@Override
	public Collection<ListBoxBeanData> getCaseTypeGroupList() {
		return serviceDAO.getCaseTypeGroupList();
	}

	@Override
	public Collection<ListBoxBeanData> getCaseTypeList() {
		return serviceDAO.getCaseTypeList();
	}

	@Override
	public Collection<ListBoxBeanData> getCaseTypeUrlList() {
		return serviceDAO.getCaseTypeUrlList();
	}

	@Override
	public Collection<ListBoxBeanData> getPerformerUnitList() {
		return serviceDAO.getPerformerUnitList();
	}

	@Override
	public Collection<ListBoxBeanData> getCaseTimestampGroupList() {
		return serviceDAO.getCaseTimestampGroupList();
	}

	@Override
	public Collection<ListBoxBeanData> getCustomerCaseTypeList() {
		return serviceDAO.getCustomerCaseTypeList();
	}
	
	@Override
	public Collection<ListBoxBeanData> getSuperviseCaseTypeList() {
		return serviceDAO.getSuperviseCaseTypeList();
	}

	public Collection<ListBoxBeanData> getCallcenterCustomerCaseTypeList() {
		return serviceDAO.getCallcenterCustomerCaseTypeList();
	}

	public Collection<ListBoxBeanData> getCallcenterCaseTypeList() {
		return serviceDAO.getCallcenterCaseTypeList();
	}
	
	/**
	 * Both strings go to the DAO in the same order. Swapping districtId and authzCaseGroup would
	 * still compile, because both are String.
	 */
	@Override
	public Collection<ListBoxBeanData> getConnectionCaseTypeList( String districtId, String authzCaseGroup ) {
		return serviceDAO.getConnectionCaseTypeList( districtId, authzCaseGroup );
	}
}
