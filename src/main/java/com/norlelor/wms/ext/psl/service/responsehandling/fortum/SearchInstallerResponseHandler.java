/*
 * Looks up an installer by the organisation number in the request and replies with its data plus
 * the companies related to it. handleEvent filters installers by authority id, takes only the
 * first match, reloads it with its addresses and passes it to getInstallerData. getInstallerData
 * converts the installer and adds each company linked to it through a contact relation. Any
 * exception during the lookup turns the reply into a FAILED acknowledgement, and no match leaves
 * the OK reply without installer data.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.core.service.internal.additional.SearchContactService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.converter.CompanyToCompositeInstallerVOConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallerToCompositeInstallerConverter;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.InstallerJMSEvent;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.SearchInstallerAcknowledgement;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;

public class SearchInstallerResponseHandler implements PSLCallbackResponseHandler<InstallerJMSEvent> {
    /**
     * The first converter builds the installer result and the second converts each related
     * company; both are reused across calls.
     */
    private InstallerToCompositeInstallerConverter converter;
    private CompanyToCompositeInstallerVOConverter companyConverter;

    public SearchInstallerResponseHandler() {
        converter = new InstallerToCompositeInstallerConverter();
        companyConverter = new CompanyToCompositeInstallerVOConverter();
    }
    
    @Override
    public ResponseEvent<JMSEvent<SearchInstallerAcknowledgement>> handleEvent(InstallerJMSEvent event) throws ApplicationException {
        JMSEvent<SearchInstallerAcknowledgement> response = new JMSEvent<SearchInstallerAcknowledgement>();
        response.setPayLoad(new SearchInstallerAcknowledgement());
        response.setCorrelationId(event.getMessageId());
        response.setEventType(new EventType("MY_ACCOUNT_SEARCH_INSTALLER_RESPONSE"));
        
        response.getPayLoad().setStatus(AcknowledgementStatus.OK);
        
        // The event must carry an installer: its organisation number is read outside the try
        // block, so a missing payload escapes as an exception rather than a FAILED
        // acknowledgement.
        Installer installer = event.getPayLoad();
        
        CustomerService cs = ServiceProvider.getCustomerService();
        
        CompositeInstallerVO filter = new CompositeInstallerVO();
        
        InstallerBeanData filterInstaller = new InstallerBeanData();
        
        // The request's organisation number is matched against the installer's authority id field,
        // and the filter sets nothing else.
        filterInstaller.setInAutohorityId(installer.getOrgNo());
        
        filter.setInstallerBeanData(filterInstaller);
        
        ResponseEvent<JMSEvent<SearchInstallerAcknowledgement>> payLoad = new ResponseEvent<>();
        
        try {
        
            Collection<CompositeInstallerVO> installers = cs.searchAllInstaller(filter);

            // A null or empty result skips this block, leaving the status OK with no installer
            // data set.
            if (installers != null && !installers.isEmpty()) {
                    // only the first found installer is used
                    for (CompositeInstallerVO foundInstaller : installers) {
                        CompositeInstallerVO foundInstallerWithAddress = cs.getInstallerAddresses(foundInstaller.getInstallerBeanData(), foundInstaller.getContactFirmBeanData());
                        response.getPayLoad().setPayLoad(getInstallerData(foundInstallerWithAddress, cs));
                        break;
                    }
            } 


        } catch (Exception ex) {
            response.getPayLoad().setStatus(AcknowledgementStatus.FAILED);
            response.getPayLoad().setErrorType(ErrorType.SEVERE);
            response.getPayLoad().setStatusText(ex.getMessage());
        }
        
        payLoad.setEventType(new EventType("MY_ACCOUNT_SEARCH_INSTALLER_RESPONSE"));
        payLoad.setPayLoad(response);
        
        
        
        return payLoad;
    }

    @Override
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        throw new UnsupportedOperationException("Not supported"); 
    }
    
    private SpecializedInstaller getInstallerData(CompositeInstallerVO foundInstaller, CustomerService customerService) throws ApplicationException, RemoteException {
        // A null installer yields a null payload on the reply.
        if (foundInstaller == null) {
            return null;
        }
        ContactRelationBeanData searchContactRelFilter = new ContactRelationBeanData();
        // The filter selects relations in which this installer's contact is the related party, and
        // each result's main contact is then loaded as a company.
        searchContactRelFilter.setCrelContactIdRelated(foundInstaller.getInstallerBeanData().getInContactId());
        // related contact role "3", main contact role "5"
        searchContactRelFilter.setCrelRoleIdRelated("3");
        searchContactRelFilter.setCrelRoleIdMain("5");

        SearchContactService searchService = ServiceLocator.getLocalService(SearchContactService.class);
        List<ContactRelationBeanData> relatedCompanies = (List<ContactRelationBeanData>) searchService.searchContactRelations(searchContactRelFilter);

        SpecializedInstaller result = converter.convertBack(foundInstaller);

        // Each relation costs one remote lookup of the main contact with its installers. The
        // companies list is created only when the first relation arrives, so with no relations it
        // stays as the converter left it.
        for(ContactRelationBeanData relationData : relatedCompanies) {
            ContactBeanData contactBeanData = new ContactBeanData();
            contactBeanData.setConContactId(relationData.getCrelContactIdMain());
            CompositeInstallerVO company = customerService.getCompanyWithInstallers(contactBeanData);
            if (result.getCompanies() == null) {
                result.setCompanies(new ArrayList<>());
            }
            result.getCompanies().add(companyConverter.convertBack(company));
        }

        return result;
    }
}
