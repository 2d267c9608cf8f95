/*
 * Handles a response event that asks to connect an installer to, or detach it from, a list of
 * companies inside one container-managed transaction. handleEvent validates the installer payload.
 * addOrRemoveConnections then finds the stored installer that matches the payload's organisation
 * number, loads that installer's existing company relations once, and passes them to addRelations
 * or removeRelations. Both methods resolve each payload company by organisation number and call
 * the customer service only when the relation is missing (add) or present (remove). A failure
 * marks the transaction for rollback and is returned as a nack instead of being thrown.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.Installer;
import com.norlelor.wms.core.service.internal.additional.SearchContactService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.AddRemoveInstallerCompanyValidationService;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AddRemoveInstallerCompanyJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.itf.CompanyService;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/AddRemoveInstallerCompanyResponseHandlerInterfaceRemote")
public class AddRemoveInstallerCompanyResponseHandler implements
		AddRemoveInstallerCompanyResponseHandlerInterfaceRemote<AddRemoveInstallerCompanyJMSEvent> {

	/**
	 * Event type placed on the ack and on both kinds of nack that this handler returns.
	 */
	protected static final String EVENT_TYPE = "ADD_REMOVE_INS_COM_CONNECTION_RESPONSE";

	@Resource
	SessionContext objCtxt;

	protected BaseLogHandler logger = BaseLogHandler.getInstance(AddRemoveInstallerCompanyResponseHandler.class);

	private ValidationService<Installer> installerValidationService = new AddRemoveInstallerCompanyValidationService();

	public AddRemoveInstallerCompanyResponseHandler() throws ApplicationException {
	}

	/**
	 * Runs in the caller's transaction or a new one (REQUIRED). Catching Throwable turns runtime
	 * and JVM errors into a nack as well. The nack code is the same for validation failures and
	 * other failures; only the message text differs.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ResponseEvent<AcknowledgementJMSEvent> handleEvent(AddRemoveInstallerCompanyJMSEvent event) throws ApplicationException {
		try {
			// The result is not used here. An exception from this call still leads to rollback and
			// a nack.
			EventUtil.getUserFromEvent(event);
			Installer installer = event.getPayLoad();

			installerValidationService.validate(installer);

			addOrRemoveConnections(installer);

			return ResponseUtil.createAck(EVENT_TYPE);

		} catch (Throwable e) {
			// This is needed because the method returns normally. Without it, connections already
			// made for earlier companies in the payload would be committed while the response
			// reports failure.
			objCtxt.setRollbackOnly();
			// Validation failures get a ": " separator followed by the exception's error message.
			// Everything else uses a space and getMessage(), and a null message appears as the
			// text null.
			if (e instanceof ValidationException) {
				logger.error(e);
				return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY.getCodeId(),
						ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY.getCodeName() + ": "
								+ ((ValidationException) e).getErrorMessage());
			}
			logger.error("It was not possible to add/remove installer to/from company.", e);
			return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY.getCodeId(),
					ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY.getCodeName() + " " + e.getMessage());
		}

	}

	/**
	 * The relation list is loaded once and not reloaded while the payload's companies are
	 * processed, so it reflects the state before this call.
	 */
	private void addOrRemoveConnections(Installer installer) throws ApplicationException, RemoteException {
		CustomerService customerService = null;
		customerService = ServiceProvider.getCustomerService();

		CompositeInstallerVO ciVO = foundCorrectInstaller(installer, customerService);

		// Copies the installer's contact id into the contact part of ciVO, which is the object
		// later handed to connectInstallerToFirm or removeInstallerFromFirm.
		ciVO.getContactInstallerBeanData().setConContactId(ciVO.getInstallerBeanData().getInContactId());

		// Selects relations where the installer's contact is the related side with role "3" and
		// the main side has role "5". existInRelation later compares company contact ids with the
		// main side of each result.
		ContactRelationBeanData searchContactRelFilter = new ContactRelationBeanData();
		searchContactRelFilter.setCrelContactIdRelated(ciVO.getInstallerBeanData().getInContactId());
		searchContactRelFilter.setCrelRoleIdRelated("3");
		searchContactRelFilter.setCrelRoleIdMain("5");

		SearchContactService searchContactService = ServiceLocator.getLocalService(SearchContactService.class);

		List<ContactRelationBeanData> relatedCompanies = (List<ContactRelationBeanData>) searchContactService.searchContactRelations(searchContactRelFilter);

		// Only Boolean.TRUE takes the remove branch; null and false both add.
		if (installer.isActive() != null && installer.isActive()) {
			removeRelations(installer, ciVO, relatedCompanies, customerService);
		} else {
			addRelations(installer, ciVO, relatedCompanies, customerService);
		}

	}

	/**
	 * Looks up installers whose authority id equals the payload's organisation number, and throws
	 * when there is no hit. With several hits, an external contact id is counted only the first
	 * time it is seen, using String.contains on the concatenated ids so far, and a second distinct
	 * external id throws. installerToUse is reassigned on every pass, so the last entry is
	 * returned. Example: for entries external 7, internal, external 7, the count stays 1 and the
	 * third entry is returned.
	 */
	private CompositeInstallerVO foundCorrectInstaller(Installer installer, CustomerService customerService) throws ApplicationException, RemoteException {
		CompositeInstallerVO installerFilter = new CompositeInstallerVO();
		InstallerBeanData installerData = new InstallerBeanData();
		installerData.setInAutohorityId(installer.getOrgNo());
		installerFilter.setInstallerBeanData(installerData);

		CompositeInstallerVO installerToUse = null;

		List<CompositeInstallerVO> installers = (List<CompositeInstallerVO>) customerService.searchAllInstaller(installerFilter);
		if (installers != null && !installers.isEmpty()) {
			if (installers.size() > 1) {
				int numberOfexternal = 0;
				String installersIds = "";

				for (CompositeInstallerVO searchInstaller : installers) {
					if (searchInstaller.getContactInstallerBeanData().getExternal()) {
						if (!installersIds.contains(searchInstaller.getInstallerBeanData().getInContactId())) {
							numberOfexternal++;
							installersIds = installersIds.concat(searchInstaller.getInstallerBeanData().getInContactId());
						}
					}
					if (numberOfexternal > 1) {
						throw new ApplicationException("Data quality error: There are 2 external installers with same orgNo");
					}
					installerToUse = searchInstaller;
				}
				if (installerToUse == null)
					installerToUse = installers.get(0);
			} else {
				installerToUse = installers.get(0);
			}
			return installerToUse;

		} else {
			throw new ApplicationException("Installer with InstallerSSN " + installer.getOrgNo() + " does not exist in WMS.");
		}
	}

	/**
	 * Only logs and returns the received error event unchanged; no rollback is requested here.
	 */
	@Override
	public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
		logger.info("Error occurred when handling create/update company from an external system in handler: " + this.getClass());
		return event;
	}

	/**
	 * For each payload company, the method throws when there is no stored match, when more than
	 * one external match exists, or when no external match exists. Otherwise it connects the
	 * installer to the one external company, unless that company's contact id already appears as a
	 * main side in relatedCompanies. The same ciVO is reused, with its firm data replaced on each
	 * pass.
	 */
	private void addRelations(Installer installer, CompositeInstallerVO ciVO, List<ContactRelationBeanData> relatedCompanies, CustomerService customerService)
			throws ApplicationException, RemoteException {
		CompanyService companyService = ServiceProvider.getCompanyService();
		for (Company company : installer.getCompanies()) {

			CompositeCompanyVO compositeCompanyFilter = new CompositeCompanyVO();
			compositeCompanyFilter.setContactBeanData(new ContactBeanData());
			compositeCompanyFilter.getContactBeanData().setConOrgNo(company.getOrganizationNumber());
			List<CompositeCompanyVO> searchCompanies = (List<CompositeCompanyVO>) companyService.searchCompany(compositeCompanyFilter);

			if (searchCompanies.size() > 0) {
				CompositeCompanyVO companyToAdd = null;
				int numberOfexternal = 0;
				for (CompositeCompanyVO searchCompany : searchCompanies) {
					if (searchCompany.getContactBeanData().getExternal()) {
						companyToAdd = searchCompany;
						numberOfexternal++;
					}
					if (numberOfexternal > 1) {
						throw new ApplicationException("Data quality error: There are 2 external companies with same orgNo");
					}
				}

				if (numberOfexternal == 0) {
					throw new ApplicationException("Installer can not be added to company with number " + company.getOrganizationNumber()
							+ ". Company is not external");
				}
				if (!existInRelation(companyToAdd, relatedCompanies)) {
					ciVO.setContactFirmBeanData(new ContactBeanData());
					ciVO.getContactFirmBeanData().setConContactId(companyToAdd.getContactBeanData().getConContactId());

					customerService.connectInstallerToFirm(ciVO);
				}

			} else {
				throw new ApplicationException("Installer can not be added to company with number " + company.getOrganizationNumber()
						+ ". Company does not exist in WMS");
			}
		}
	}

	/**
	 * Uses the same lookup as addRelations, with two differences. When no stored match is
	 * external, the first match already present in relatedCompanies is chosen. When nothing
	 * qualifies, the company is skipped instead of rejected. Example: for two internal matches
	 * where only the second is related, the second is removed; if neither is related, no call is
	 * made.
	 */
	private void removeRelations(Installer installer, CompositeInstallerVO ciVO, List<ContactRelationBeanData> relatedCompanies, CustomerService customerService)
			throws ApplicationException, RemoteException {
		CompanyService companyService = ServiceProvider.getCompanyService();

		for (Company company : installer.getCompanies()) {
			CompositeCompanyVO compositeCompanyFilter = new CompositeCompanyVO();
			compositeCompanyFilter.setContactBeanData(new ContactBeanData());
			compositeCompanyFilter.getContactBeanData().setConOrgNo(company.getOrganizationNumber());
			List<CompositeCompanyVO> searchCompanies = (List<CompositeCompanyVO>) companyService.searchCompany(compositeCompanyFilter);
			if (searchCompanies.size() > 0) {
				CompositeCompanyVO companyToRemove = null;
				int numberOfexternal = 0;
				for (CompositeCompanyVO searchCompany : searchCompanies) {
					if (searchCompany.getContactBeanData().getExternal()) {
						companyToRemove = searchCompany;
						numberOfexternal++;
					}
					if (numberOfexternal > 1) {
						throw new ApplicationException("Data quality error: There are 2 external companies with same orgNo");
					}
				}
				if (numberOfexternal == 0) {
					for (CompositeCompanyVO searchCompany : searchCompanies) {
						if (existInRelation(searchCompany, relatedCompanies)) {
							companyToRemove = searchCompany;
							break;
						}
					}
				}
				if (companyToRemove != null) {
					// For an external match, this check stops the removal of a relation that does
					// not exist; in the fallback case the check is already known to be true.
					if (existInRelation(companyToRemove, relatedCompanies)) {
						ciVO.setContactFirmBeanData(new ContactBeanData());
						ciVO.getContactFirmBeanData().setConContactId(companyToRemove.getContactBeanData().getConContactId());

						customerService.removeInstallerFromFirm(ciVO);
					}
				}
			} else {
				throw new ApplicationException("Company " + company.getOrganizationNumber() + " does not exist in WMS, so we can't remove connection");
			}
		}
	}

	/**
	 * Scans relatedCompanies in order and compares each relation's main contact id with the
	 * company's contact id using equals. An empty list returns false.
	 */
	private boolean existInRelation(CompositeCompanyVO companyToAdd, List<ContactRelationBeanData> relatedCompanies) {
		for (ContactRelationBeanData cRel : relatedCompanies) {
			if (cRel.getCrelContactIdMain().equals(companyToAdd.getContactBeanData().getConContactId()))
				return true;
		}
		return false;
	}
}
