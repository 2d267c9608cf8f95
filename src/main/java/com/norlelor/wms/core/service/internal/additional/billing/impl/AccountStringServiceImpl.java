/*
 * Stateless bean that reads account strings through the DAO and stores a given account string on a
 * case. Reads go straight to the DAO, keyed by a service ID or a caller-built example.
 * createAccountString puts the value into the case's miscellaneous-info map under key "66" and
 * then has the case handling service persist that info.
 */
package com.norlelor.wms.core.service.internal.additional.billing.impl;

import com.norlelor.wms.core.model.billing.AccountString;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringService;
import com.norlelor.wms.core.service.internal.dao.additional.billing.AccountStringDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/AccountStringService")
public class AccountStringServiceImpl implements AccountStringService {

	@EJB
	private AccountStringDAO dao;
	
	@EJB
	private CaseHandlingServiceHomeLocal caseHandlingService;
	
	@Override
	public AccountString getAccountString(String serviceId) {
		
		// A null or empty service ID returns null without calling the DAO.
		if(serviceId == null || serviceId.isEmpty()) {
			return null;
		}
		
		// The DAO's find receives an example that carries only the service ID.
		AccountString accountString = new AccountString();
		accountString.setServiceId(serviceId);
		
		return dao.find(accountString);
	}

	@Override
	public AccountString find(AccountString accountString) {
		return dao.find(accountString);
	}
	
	@Override
	public Void createAccountString(BaseCaseData caseData, String accountString)
			throws ApplicationException, CreateException {
	
		Map<String, CaseMiscInfoData> caseMiscInfoDataMap = caseData.getCaseMiscInfoMap();
		
		// A case may arrive without a map; the new one is attached to caseData so the update below
		// sends the entry.
		if(caseMiscInfoDataMap == null) {
			caseMiscInfoDataMap =  new HashMap<String, CaseMiscInfoData>();
			caseData.setCaseMiscInfoMap(caseMiscInfoDataMap);
		}
		
        // An existing "66" entry only gets its value overwritten; otherwise a new entry with that
        // type and value is added, so the map holds at most one entry for that key.
        if (caseMiscInfoDataMap.get("66") == null) {
            CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
            caseMiscInfoData.setCaseMiscInfoType("66");
            caseMiscInfoData.setValue(accountString);
            caseMiscInfoDataMap.put("66", caseMiscInfoData);
        } else {
            caseMiscInfoDataMap.get("66").setValue(accountString);
        }
    
        // A local case handling bean is created on each call before persisting; CreateException
        // and ApplicationException reach the caller.
        caseHandlingService.create().updateOrCreateCaseMiscInfo(caseData);   
        
        // The Void return type allows only null.
        return null;
	}
	
	@Override
	public Collection<AccountString> findAll() {
		return dao.findAll();
	}
	
	public AccountStringDAO getDao() {
		return dao;
	}
	
	public void setDao(AccountStringDAO dao) {
		this.dao = dao;
	}
}
