/*
 * Remote EJB view of lookup data for pick lists, as collections of ListBoxBeanData; only the
 * raw-Map lookup declares ApplicationException.
 */
package com.norlelor.wms.core.service.xhr;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.Map;

import javax.ejb.Remote;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

@Remote
public interface CacheServiceInterfaceRemote
{
	/**
	 * Returns a raw Map, so remote callers must cast its keys and values themselves.
	 */
	Map getFunctionCounterNoMap() throws ApplicationException;
	
	Collection<ListBoxBeanData> getMeterPlacementList();
	Collection<ListBoxBeanData> getThreadList();
	Collection<ListBoxBeanData> getAntennaList();
	Collection<ListBoxBeanData> getFuseList();
	Collection<ListBoxBeanData> getInstHouseTypeList();
	Collection<ListBoxBeanData> getPhaseNoList();
	Collection<ListBoxBeanData> getMeterCapacityList();
	Collection<ListBoxBeanData> getFunctionList();
	Collection<ListBoxBeanData> getMeterConstantList();
    Collection<ListBoxBeanData> getConsPatternList();
    Collection<ListBoxBeanData> getCaseTypeListAll();
    Collection<ListBoxBeanData> getInstallationStatusList();

    /**
     * Unlike the other list getters, this one is narrowed by a case type filter string and returns
     * CaseTimestampCommentData.
     */
    Collection<CaseTimestampCommentData> getCaseTimestampComments(String caseTypeFilter);
}
