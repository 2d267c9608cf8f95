/*
 * Answers a company search request by organisation number. It validates the number, asks the
 * company service for matching companies, then reloads each match with its installers through the
 * customer service and converts it into a Company for the acknowledgement's list. The response
 * event and its acknowledgement are built first with status OK, and they are returned only if
 * every step succeeds. A blank number or a remote failure returns a separate negative
 * acknowledgement from ResponseUtil instead, so partially filled results are not sent. Error
 * events are not handled.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.config.StringUtil;
import com.norlelor.utility.model.Company;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.converter.CompanyToCompositeInstallerVOConverter;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CompanyJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.itf.CompanyService;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;

public class SearchCompanyResponseHandler implements PSLCallbackResponseHandler<CompanyJMSEvent> {
    /**
     * Shared by all calls on this handler; it turns each CompositeInstallerVO from the customer
     * service back into a Company.
     */
    private CompanyToCompositeInstallerVOConverter converter = new CompanyToCompositeInstallerVOConverter();

    public SearchCompanyResponseHandler() {
    }

    public ResponseEvent handleEvent(CompanyJMSEvent event) throws ApplicationException {
        // The same event type is set on the outer response event and on its acknowledgement
        // payload, and both travel back together when the search succeeds.
        ResponseEvent<AcknowledgementJMSEvent> ret = new ResponseEvent();
        ret.setEventType(new EventType("MY_ACCOUNT_SEARCH_COMPANY_RESPONSE"));
        AcknowledgementJMSEvent response = new AcknowledgementJMSEvent();
        response.setEventType(new EventType("MY_ACCOUNT_SEARCH_COMPANY_RESPONSE"));
        ret.setPayLoad(response);
        final Acknowledgement<ArrayList<Company>> acknowledgement = new Acknowledgement();
        response.setAcknowledgement(acknowledgement);
        response.getAcknowledgement().setStatus(AcknowledgementStatus.OK);
        
        String orgNumber = event.getPayLoad().getOrganizationNumber();
        // A missing or blank number is rejected before any service is contacted, and the prepared
        // OK response is dropped.
        if (StringUtil.isBlank(orgNumber)) {
            return ResponseUtil.createNack("MY_ACCOUNT_SEARCH_COMPANY_RESPONSE", ErrorCodeConstants.ERROR_VALIDATION.getCodeId(), "Company org no must be provided");
        }
        
        // The search filter is a company value object whose contact data carries only the
        // organisation number.
        final CompositeCompanyVO company = new CompositeCompanyVO();
        
        ContactBeanData companyContactBeanData = new ContactBeanData();
        companyContactBeanData.setConOrgNo(orgNumber);
        company.setContactBeanData(companyContactBeanData);
        
        CompanyService companyService = ServiceProvider.getCompanyService();
        
        Collection<CompositeCompanyVO> foundCompanies;
        
        // Set before the search so that a search with no matches still returns OK with an empty
        // list rather than no list.
        acknowledgement.setPayLoad(new ArrayList<>());
        
        try {
            foundCompanies = companyService.searchCompany(company);
        } catch (RemoteException ex) {
            return ResponseUtil.createNack("MY_ACCOUNT_SEARCH_COMPANY_RESPONSE", ErrorCodeConstants.ERROR_VALIDATION.getCodeId(), "Unknown error during company search.");
        }
        
        CustomerService cs = ServiceProvider.getCustomerService();
        
        // Each match is reloaded with its installers one at a time; a remote failure on any of
        // them discards the companies gathered so far and returns a negative acknowledgement.
        for (CompositeCompanyVO foundCompany : foundCompanies) {
                
                ContactBeanData foundCompanyContactBeanData = foundCompany.getContactBeanData();
                try {
                    CompositeInstallerVO innerRet = cs.getCompanyWithInstallers(foundCompanyContactBeanData);
                    acknowledgement.getPayLoad().add(converter.convertBack(innerRet));
                } catch (RemoteException ex) {
                    return ResponseUtil.createNack("MY_ACCOUNT_SEARCH_COMPANY_RESPONSE", ErrorCodeConstants.ERROR_VALIDATION.getCodeId(), "Unknown error during company search.");
                }
            
        }
        
       return ret;
    }

    /**
     * Callers must not route error events here, because this handler has no error path and fails
     * every such call.
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        throw new UnsupportedOperationException("Not supported");
    }
}
