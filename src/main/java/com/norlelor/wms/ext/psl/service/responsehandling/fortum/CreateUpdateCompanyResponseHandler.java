/*
 * Handles create/update company events. It validates the payload, defaults a missing relation to
 * EXTERNAL, converts it to a composite company and searches existing companies by org number with
 * hyphens removed. An external company updates the one matching external record or is created when
 * there is none; a non-external company is created only when no company shares its org number.
 * Failures mark the transaction rollback-only when a context is present and return a nack with the
 * create/update validation code, while handleError only logs and returns the error event.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.Contact;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.CompanyToCompositeCompanyConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.CreateUpdateCompanyValidationService;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CreateUpdateCompanyJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.rmi.RemoteException;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.itf.CompanyService;
import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/CreateUpdateCompanyResponseHandlerInterfaceRemote")
public class CreateUpdateCompanyResponseHandler implements PSLCallbackResponseHandler<CreateUpdateCompanyJMSEvent> {

    /**
     * Event type placed in every ack and nack this handler returns.
     */
    protected static final String EVENT_TYPE = "CREATE_UPDATE_COMPANY_RESPONSE";
    @Resource
    SessionContext objCtxt;
    protected BaseLogHandler logger = BaseLogHandler.getInstance(CreateUpdateCompanyResponseHandler.class);

    private CompanyToCompositeCompanyConverter converter = new CompanyToCompositeCompanyConverter();
    /**
     * Validation runs before conversion, so payloads it rejects never reach the company service.
     */
    private ValidationService<Company> companyValidationService = new CreateUpdateCompanyValidationService();

    /**
     * Default constructor.
     *
     * @throws ApplicationException
     */
    public CreateUpdateCompanyResponseHandler() throws ApplicationException {
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(CreateUpdateCompanyJMSEvent event) throws ApplicationException {
        try {
            // The result is discarded; any exception it throws still ends in a nack through the
            // catch below.
            EventUtil.getUserFromEvent(event);

            Company company = event.getPayLoad();

            companyValidationService.validate(company);

            if (company.getRelation() == null) {
                company.setRelation(Company.Relation.EXTERNAL);
            }

            CompositeCompanyVO compositeCompany = converter.convert(company);

            // The saved company is not used; the ack carries no payload.
            updateOrCreateCompany(compositeCompany);

            return ResponseUtil.createAck(EVENT_TYPE);
        } catch (Throwable e) {
            // Guards the case where no context has been injected, so rollback is skipped instead
            // of the error handling failing.
            if (objCtxt != null) {
                objCtxt.setRollbackOnly();
            }

            if (e instanceof ValidationException) {
                logger.error(e);
                // Both branches send the same error code and differ only in text: the validation
                // message after ": ", or the exception message after a space.
                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_COMPANY.getCodeId(), ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_COMPANY.getCodeName() + ": " + ((ValidationException) e).getErrorMessage());

            } else {
                logger.error("It was not possible to create/update company.", e);
                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_COMPANY.getCodeId(), ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_COMPANY.getCodeName() + " " + e.getMessage());
            }
        }
    }

    /**
     * Decides between update and create from the companies that share the org number. With
     * external set, two or more external matches throw, and exactly one external match among
     * several is updated. Several matches with none external lead to a creation, a single match is
     * updated and no match leads to a creation. Without external set, any match throws and no
     * match leads to a creation.
     */
    private CompositeCompanyVO updateOrCreateCompany(CompositeCompanyVO companyVO) throws ApplicationException, ValidationException, RemoteException {
        CompanyService companyService = null;


        companyService = ServiceProvider.getCompanyService();

        // Strips hyphens so search and save use the digits-only form, for example "556677-8899"
        // becomes "5566778899"; a null org number throws here and ends in a nack.
        if (companyVO.getContactBeanData().getConOrgNo().contains("-")) {
            companyVO.getContactBeanData().setConOrgNo(companyVO.getContactBeanData().getConOrgNo().replace("-", ""));
        }

        // The search filter holds only the org number.
        CompositeCompanyVO compositeCompanyFilter = new CompositeCompanyVO();

        compositeCompanyFilter.setContactBeanData(new ContactBeanData());
        compositeCompanyFilter.getContactBeanData().setConOrgNo(companyVO.getContactBeanData().getConOrgNo());

        List<CompositeCompanyVO> searchCompanies = (List) companyService.searchCompany(compositeCompanyFilter);

        /*In case that the incoming message has external = true, we have to find and update company if exist, if company does
         *not exist with same orgnumber, we should create new company.
         */
        if (companyVO.getContactBeanData().getExternal()) {

            // Probably some data quality problem in WMS
            if (searchCompanies.size() > 1) {
                // With several matches, only those flagged external are candidates for the update.
                CompositeCompanyVO companyToUpdtate = null;
                int numberOfexternal = 0;

                for (CompositeCompanyVO searchCompany : searchCompanies) {
                    if (searchCompany.getContactBeanData().getExternal()) {
                        companyToUpdtate = searchCompany;
                        numberOfexternal++;
                    }

                    // Checked inside the loop, so the scan throws as soon as a second external
                    // match is seen; for matches [external, internal, external] it throws on the
                    // third.
                    if (numberOfexternal > 1) {
                        throw new ApplicationException("Data quality error: There are 2 external companies with same orgNo");
                    }
                }

                // No external company among several matches leads to a new company from the
                // incoming data. Otherwise the full record of the one external match is loaded by
                // contact id, overlaid with the incoming values and saved.
                if (numberOfexternal == 0) {
                    this.validateMandatoryFieldsForCreation(companyVO);

                    return companyService.saveCompany(companyVO);
                } else {
                    // Get company from WMS, populate values from the incoming message and update company

                    CompositeCompanyVO companyToSave = this.populateDataToOriginalComposite(companyService.getCompany(companyToUpdtate.getContactBeanData().getConContactId()), companyVO);

                    return companyService.saveCompany(companyToSave);
                }
            } else if (searchCompanies.size() == 1) {
                // The single match is updated whatever its own external flag is; the overlay below
                // then sets the flag to the incoming true.
                CompositeCompanyVO companyToSave = this.populateDataToOriginalComposite(companyService.getCompany(searchCompanies.get(0).getContactBeanData().getConContactId()), companyVO);

                return companyService.saveCompany(companyToSave);
            } else {
                // No match, so a new company is created once its mandatory fields pass.
                this.validateMandatoryFieldsForCreation(companyVO);

                return companyService.saveCompany(companyVO);
            }
        } else {
            // Trying to create company with same orgNo, exception is thrown
            if (searchCompanies.size() > 0) {
                // An ApplicationException, so handleEvent reports it through its generic branch
                // with the exception message.
                throw new ApplicationException("Company with same orgNo already exists in WMS, you can create new, just with external = true.");
            } else {
                this.validateMandatoryFieldsForCreation(companyVO);
                return companyService.saveCompany(companyVO);
            }
        }
    }

    /**
     * The name is always required; street and post code are checked only when a main address is
     * present. handleEvent replaces the code given here with
     * ERROR_VALIDATION_CREATE_UPDATE_COMPANY and keeps only the message.
     */
    private void validateMandatoryFieldsForCreation(CompositeCompanyVO company) throws ValidationException {
        if (StringUtil.isBlank(company.getContactBeanData().getConLastName())) {
            throw new ValidationException(
                    ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY,
                    "Company name is mandatory.");
        }

        if (company.getContactAddressBeanDataMain() != null &&
                StringUtil.isBlank(company.getContactAddressBeanDataMain().getCaStreet())) {
            throw new ValidationException(
                    ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY,
                    "Street is mandatory.");
        }

        if (company.getContactAddressBeanDataMain() != null &&
                StringUtil.isBlank(company.getContactAddressBeanDataMain().getCaPostCode())) {
            throw new ValidationException(
                    ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY,
                    "Zipcode is mandatory.");
        }
    }

    /**
     * Only logs and returns the received error event unchanged.
     */
    @Override
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        logger.info("Error occurred when handling create/update company from an external system in handler: " + this.getClass());
        return event;
    }

    /**
     * Overlays incoming values onto the loaded company and returns it. The external flag is copied
     * unconditionally, while name, street, post code, post address, email and work phone are
     * copied only when the incoming value is non-null, so a null keeps the stored value but an
     * empty string overwrites it. A null incoming address or communication bean throws and ends in
     * a nack.
     */
    private CompositeCompanyVO populateDataToOriginalComposite(CompositeCompanyVO companyVOTo, CompositeCompanyVO companyVOFrom) {

        ContactBeanData cbdFrom = companyVOFrom.getContactBeanData();
        ContactBeanData cbdTto = companyVOTo.getContactBeanData();

        cbdTto.setExternal(cbdFrom.getExternal());
        if (cbdFrom.getConLastName() != null) {
            cbdTto.setConLastName(cbdFrom.getConLastName());
        }
        ContactAddressBeanData mainAddressBeanTo = companyVOTo.getContactAddressBeanDataMain();
        ContactAddressBeanData mainAddressBeanFrom = companyVOFrom.getContactAddressBeanDataMain();

        if (mainAddressBeanFrom.getCaStreet() != null) {
            mainAddressBeanTo.setCaStreet(mainAddressBeanFrom.getCaStreet());
        }

        if (mainAddressBeanFrom.getCaPostCode() != null) {
            mainAddressBeanTo.setCaPostCode(mainAddressBeanFrom.getCaPostCode());
        }

        if (mainAddressBeanFrom.getCaPostAddress() != null) {
            mainAddressBeanTo.setCaPostAddress(mainAddressBeanFrom.getCaPostAddress());
        }

        ContactCommunicationBeanData mailBeanTo = companyVOTo.getCommunicationEmail();
        ContactCommunicationBeanData phoneBeanTo = companyVOTo.getCommunicationWorkDirect();

        ContactCommunicationBeanData mailBeanFrom = companyVOFrom.getCommunicationEmail();
        ContactCommunicationBeanData phoneBeanFrom = companyVOFrom.getCommunicationWorkDirect();

        if (mailBeanFrom.getCcCommunication() != null) {
            mailBeanTo.setCcCommunication(mailBeanFrom.getCcCommunication());
            // Email and phone also get their communication type set, so an updated record carries
            // the matching type with its new value.
            mailBeanTo.setCcCommunicationType(Contact.ContactInfoType.getWmsValueByContactInfoType(Contact.ContactInfoType.EMAIL));
        }

        if (phoneBeanFrom.getCcCommunication() != null) {
            phoneBeanTo.setCcCommunication(phoneBeanFrom.getCcCommunication());
            phoneBeanTo.setCcCommunicationType(Contact.ContactInfoType.getWmsValueByContactInfoType(Contact.ContactInfoType.PHONE_WORK));
        }

        return companyVOTo;
    }
}
