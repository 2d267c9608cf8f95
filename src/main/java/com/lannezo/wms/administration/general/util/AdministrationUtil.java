/*
 * Builds option lists for drop-downs: districts for a region, and case types for a group. Each
 * list starts with an empty-id "Välj..." entry, followed by the entries returned by a
 * CaseServicesDelegate. Each call creates and initializes its own delegate with a principal built
 * from empty strings, so nothing is shared between calls.
 */
package com.lannezo.wms.administration.general.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.delegate.CaseServicesDelegate;

public class AdministrationUtil {
	
	public static Collection getDistricts(String regionId) throws ApplicationException {
        List districtList = new ArrayList();
        // The placeholder is added first, so it stays at index 0 ahead of every entry from the
        // delegate.
        ListBoxBeanData valj = new ListBoxBeanData("","Välj...");
        districtList.add(valj);
        
        CaseServicesDelegate delegate = new CaseServicesDelegate();
        // init is called before the lookup on the fresh delegate.
        delegate.init(new FortumGenericPrincipal("",""));
        districtList.addAll(delegate.getDistrictList(regionId));
        return districtList;
	}
	
	public static Collection getCaseType(String groupId) throws ApplicationException {
        List typeList = new ArrayList();
        ListBoxBeanData valj = new ListBoxBeanData("","Välj...");
        typeList.add(valj);
        
        CaseServicesDelegate delegate = new CaseServicesDelegate();
        delegate.init(new FortumGenericPrincipal("",""));
        // The first argument is an empty string here, whereas
        // GeneralAdministrationAction.getCaseTypeList passes the request's district id in that
        // position.
        typeList.addAll(delegate.getCaseTypeList("", groupId));
        return typeList;
	}

}
