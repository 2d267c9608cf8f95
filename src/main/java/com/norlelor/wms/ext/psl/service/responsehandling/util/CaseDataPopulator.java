/*
 * Copies values from an incoming errand and its delivery point into case-handling objects: main
 * connection cases, installation change sub cases, servis (connection) records and customers. Both
 * main-case entry points share populateMainConnectionCase, which merges misc info, resolves the
 * installer through updateInstaller and copies scalar fields, reporting whether anything was set.
 * populateServis compares the delivery point's connection point with the case servis info and the
 * stored servis record through overrideCaseServis and overrideServis, then saves the servis before
 * its connection link. updateOrCreateCompositeCustomerVO validates a customer, looks it up through
 * getCompositeCustomerVO and creates it with addresses and communications when that lookup fails.
 * Remote services are reached through ServiceProvider, and the only instance state is the
 * converters and default populator built with each object.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.util;

import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.CustomerToCompositeCustomerVOConverter;
import com.norlelor.wms.ext.psl.service.core.converter.ErrandMiscInfoToCaseMiscInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.ServiceToServisBeanDataConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.config.DefaultValueConfig;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.CustomerValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.CustomerDefaultValuePopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DefaultValuesPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.ServisDeafultValuePopulator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;

/**
 * Fill the data of the represented object with changed values.
 */
public class CaseDataPopulator {

	/**
	 * Empty; the converters and the servis default populator are built by the field initialisers
	 * below, once for each new instance.
	 */
	public CaseDataPopulator() throws ApplicationException {
	}

	/**
	 * Converters used by the populate methods to turn errand and domain objects into case, servis
	 * and customer beans; each CaseDataPopulator holds its own instances.
	 */
	private ErrandMiscInfoToCaseMiscInfoDataConverter errandMiscInfoConverter = new ErrandMiscInfoToCaseMiscInfoDataConverter();
	private ServiceToServisBeanDataConverter servisConverter = new ServiceToServisBeanDataConverter();
	private CustomerToCompositeCustomerVOConverter customerConverter = new CustomerToCompositeCustomerVOConverter();

	/**
	 * Fills default values on the servis bean in populateServis, and only when that call's
	 * defaultPopulate argument is true.
	 */
	private DefaultValuesPopulator<ServisBeanData> servisDefaultValuesPopulator = new ServisDeafultValuePopulator();

	/**
	 * Customer type strings that updateOrCreateCompositeCustomerVO compares against to choose the
	 * CustomerValidationService type.
	 */
	public static final String CUSTOMER_TYPE_CUSTOMER = "CUSTOMER";
	public static final String CUSTOMER_TYPE_ORDERER = "ORDERER";

	/**
	 * Entry point for a case being created; newCase true lets the errand's reason be copied onto
	 * the case.
	 */
	public boolean populateNewMainConnectionCase(MainConnectionCase mainConnectionCase, ExtendedErrand errand) throws Exception {
		return populateMainConnectionCase(mainConnectionCase, errand, true);
	}

	/**
	 * Returns false at once for a null case, otherwise true when at least one part of the errand
	 * was copied. The errand and its misc data map must be non-null, since the map's values are
	 * read unconditionally. Installer lookup failures surface as ErrorCodeException; the other
	 * steps only copy fields that are present.
	 */
	protected boolean populateMainConnectionCase(MainConnectionCase mainConnectionCase, ExtendedErrand errand,
			boolean newCase) throws ApplicationException, ErrorCodeException {
		if (mainConnectionCase == null)
			return false;

		boolean populated = false;

		// Converts the errand's misc values into case misc entries tied to this case id; the
		// resulting map's values are merged into the case below.
		Map<String, CaseMiscInfoData> caseMiscInfoDataMap = errandMiscInfoConverter.convertList(
				errand.getMiscData().values(), mainConnectionCase.getCaseId());

		if (caseMiscInfoDataMap != null) {
			// A case with no misc map adopts the converted map whole. Otherwise each converted
			// entry is matched by its misc info type: an existing entry keeps its object and gets
			// the new value, an unknown type is added. Example: case {A=1}, errand {A=2, B=3}
			// gives {A=2, B=3}.
			if (mainConnectionCase.getCaseMiscInfoMap() == null) {
				mainConnectionCase.setCaseMiscInfoMap(caseMiscInfoDataMap);
			} else {
				for (CaseMiscInfoData caseMiscInfoData : caseMiscInfoDataMap.values()) {
					CaseMiscInfoData caseMiscInfoDataOriginal = mainConnectionCase.getCaseMiscInfoMap().get(
							caseMiscInfoData.getCaseMiscInfoType());
					if (caseMiscInfoDataOriginal != null) {
						caseMiscInfoDataOriginal.setValue(caseMiscInfoData.getValue());
					} else {
						mainConnectionCase.getCaseMiscInfoMap().put(caseMiscInfoData.getCaseMiscInfoType(), caseMiscInfoData);
					}
				}
			}
			// Counts as populated whenever the converter returned a map, even an empty one.
			populated = true;
		}

		// Any failure inside updateInstaller, runtime errors included, is rethrown as
		// ErrorCodeException with the installer update code, so callers can tell it apart from
		// other population errors.
		try {
			if (errand.getInstaller() != null) {
				updateInstaller(mainConnectionCase, errand);
				populated = true;
			}
		} catch (Throwable t) {
			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_INSTALLER);
		}

		// The reason is set only for new cases; for a changed case the existing reason is kept
		// even if the errand carries one.
		if (errand.getReason() != null && newCase) {
			mainConnectionCase.setCaseReasonId(String.valueOf(errand.getReason()));
			populated = true;
		}
		// Blank strings and null values are skipped, so an absent errand field never clears data
		// already on the case.
		if (!StringUtil.isBlank(errand.getErrandInformation())) {
			mainConnectionCase.setCaseInfo(errand.getErrandInformation());
			populated = true;
		}
		if (errand.getErrandDate() != null) {
			mainConnectionCase.setCaseDateTime(errand.getErrandDate());
			populated = true;
		}
		if (!StringUtil.isBlank(errand.getOrderNumber())) {
			mainConnectionCase.setProjectNo(errand.getOrderNumber());
			populated = true;
		}
		if (!StringUtil.isBlank(errand.getProjectName())) {
			mainConnectionCase.setProjectName(errand.getProjectName());
			populated = true;
		}
		if (errand.getPerformerUnitId() != null) {
			// The performer unit id is stored as its toString text.
			mainConnectionCase.setPerformerUnitId(errand.getPerformerUnitId().toString());
			populated = true;
		}

		return populated;
	}

	/**
	 * Entry point for a case being changed; newCase false keeps the case's existing reason.
	 */
	public boolean populateChangedMainConnectionCase(MainConnectionCase mainConnectionCase, ExtendedErrand errand)
			throws Exception {
		return populateMainConnectionCase(mainConnectionCase, errand, false);
	}

	/**
	 * Resolves the errand's installer into a stored installer record, creating a placeholder when
	 * none is found, then checks company membership when the errand lists companies and copies the
	 * installer, contact person and phone numbers onto the case. Throws ApplicationException when
	 * listed companies are not found or the installer belongs to none of them.
	 */
	private void updateInstaller(MainConnectionCase mainConnectionCase, ExtendedErrand errand) throws ApplicationException,
			RemoteException {
		// Use installer id as primary criteria for finding the installer
		// company
		// and person

		InstallerBeanData installerBeanData = new InstallerBeanData();
		// The search filter carries only the authority id taken from the errand's installer id.
		installerBeanData.setInAutohorityId(errand.getInstaller().getInstallerId());

		CompositeInstallerVO compositeInstallerVO = new CompositeInstallerVO();
		compositeInstallerVO.setInstallerBeanData(installerBeanData);

		Collection<CompositeInstallerVO> result = ServiceProvider.getCustomerService().searchInstaller(compositeInstallerVO);

		// otherwise create new one
		if (result == null || result.size() < 1) {
			CustomerService customerService = ServiceProvider.getCustomerService();

			ContactBeanData contactBeanData = new ContactBeanData();
			contactBeanData.setConContactId(DefaultValueConfig.INSTALLER_COMPANY_ID.getValue());
			CompositeInstallerVO companyWithInstallers = customerService.getCompanyWithInstallers(contactBeanData);
			compositeInstallerVO.setContactFirmBeanData(companyWithInstallers.getContactFirmBeanData());

			compositeInstallerVO.getInstallerBeanData().setInInstallerType("1");
			compositeInstallerVO.getInstallerBeanData().setInLastName("?");
			compositeInstallerVO.setContactInstallerBeanData(new ContactBeanData());
			compositeInstallerVO.getContactInstallerBeanData().setConLastName("?");
			compositeInstallerVO.setInstallerCommunicationTypes(new HashMap<String, CommunicationBeanData>());

			result = new Vector<CompositeInstallerVO>();
			result.add(customerService.updateOrCreateCompositeInstallerVO(compositeInstallerVO));
		}

		// Prefers a result whose authority id equals the errand's installer id followed by "-";
		// for installer id 1234 that is "1234-".
		for (CompositeInstallerVO installerVO : result) {
			if (installerVO.getInstallerBeanData() != null
					&& installerVO.getInstallerBeanData().getInAutohorityId()
							.equals(errand.getInstaller().getInstallerId() + "-")) {

				compositeInstallerVO = installerVO;
				break;
			}
		}

		// When the loop found no exact match, the variable still holds the search filter, whose
		// authority id lacks the "-" suffix, so the first result is taken instead.
		if (!compositeInstallerVO.getInstallerBeanData().getInAutohorityId()
				.equals(errand.getInstaller().getInstallerId() + "-")) {
			compositeInstallerVO = result.iterator().next();
		}

		// Default firm from the chosen installer record; replaced below when the errand names
		// companies and a membership match is found.
		mainConnectionCase.setContactFirm(compositeInstallerVO.getContactFirmBeanData());

		// Each listed company is searched by organisation number and all hits are gathered into
		// one collection.
		if (errand.getInstaller().getCompanies() != null) {
			// Look up the companies given for the installer
			Collection collection = null;
			for (Company company : errand.getInstaller().getCompanies()) {
				CompositeCompanyVO compositeCompanyVO = new CompositeCompanyVO();
				compositeCompanyVO.setContactBeanData(new ContactBeanData());
				compositeCompanyVO.getContactBeanData().setConOrgNo(company.getOrganizationNumber());

				// The first search result collection itself becomes the accumulator and later
				// results are appended to it with addAll.
				if (collection == null) {
					collection = ServiceProvider.getCompanyService().searchCompany(compositeCompanyVO);
				} else {
					collection.addAll(ServiceProvider.getCompanyService().searchCompany(compositeCompanyVO));
				}
			}

			// No company found for any listed organisation number ends the update with an
			// ApplicationException naming the installer.
			if (collection == null || collection.isEmpty()) {
				throw new ApplicationException("No company for installer " + errand.getInstaller().getInstallerId() + " found");
			} else {
				boolean installerInTheCompany = false;
				// For each found company its installers are loaded and compared by contact id with
				// the chosen installer's contact id; every match sets the case firm and company
				// id, so the last matching company wins.
				for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
					CompositeCompanyVO company = (CompositeCompanyVO) iterator.next();
					CompositeInstallerVO companyWithInstallers = ServiceProvider.getCustomerService().getCompanyWithInstallers(
							company.getContactBeanData());
					Vector<ContactBeanData> installers = companyWithInstallers.getInstallers();
					if (installers != null && !installers.isEmpty()) {
						for (ContactBeanData installer : installers) {
							if (installer.getConContactId().equals(compositeInstallerVO.getInstallerBeanData().getInContactId())) {
								installerInTheCompany = true;
								mainConnectionCase.setContactFirm(company.getContactBeanData());
								mainConnectionCase.setContactCompanyId(company.getContactBeanData().getConContactId());
							}
						}
					}
				}

				// The installer must belong to at least one found company; otherwise the whole
				// update fails.
				if (!installerInTheCompany) {
					throw new ApplicationException("Installer " + errand.getInstaller().getInstallerId()
							+ " not connected to any company ");
				}
			}
		}

		// Installer bean, contact and installer number (the installer's contact id) always come
		// from the chosen record, whether found or newly created.
		mainConnectionCase.setContactInstaller(compositeInstallerVO.getContactInstallerBeanData());
		mainConnectionCase.setInstaller(compositeInstallerVO.getInstallerBeanData());
		mainConnectionCase.setInstallerNr(compositeInstallerVO.getInstallerBeanData().getInContactId());

		// The authorizing installer name is taken from the errand only when non-blank, so an
		// existing name is otherwise kept.
		if (!StringUtil.isBlank(errand.getInstaller().getContactName())) {
			mainConnectionCase.setAuthorizingInstaller(errand.getInstaller().getContactName());
		}

		// Only mobile and work phone contacts are mapped, other contact types are ignored; with
		// several contacts of one type the last one wins.
		if (errand.getInstaller().getContacts() != null) {
			for (Contact contact : errand.getInstaller().getContacts()) {
				if (contact.getContactInfoType().equals(Contact.ContactInfoType.MOBILE)) {
					mainConnectionCase.setAuthorizingInstallerMobile(contact.getContactInfo());
				} else if (contact.getContactInfoType().equals(Contact.ContactInfoType.PHONE_WORK)) {
					mainConnectionCase.setAuthorizingInstallerPhone(contact.getContactInfo());
				}
			}
		}
	}

	/**
	 * Returns the case untouched when the delivery point has no connection point. Otherwise it
	 * decides which servis the case refers to, records non-blank values as new values in the case
	 * servis info, merges technical values into the servis bean, may reject an unchanged servis,
	 * applies defaults and net station, then saves. The returned case is the one coming back from
	 * the connection case service.
	 */
	public MainConnectionCase populateServis(MainConnectionCase connectionCaseMain, ServiceDeliveryPoint deliverySite,
			boolean stopWhenNoDifferenceFound, boolean defaultPopulate) throws Exception {
		ConnectionPoint servis = deliverySite.getConnectionPoint();
		ServisBeanData servisData;

		if (servis == null) {
			return connectionCaseMain;
		}

		if (connectionCaseMain.getCaseServisInfo() == null) {
			connectionCaseMain.setCaseServisInfo(new CaseServisInfoData());
		}

		CaseServisInfoData caseServisInfo = connectionCaseMain.getCaseServisInfo();
		CompositeConnectionServisVO servisComposite = new CompositeConnectionServisVO();
		servisComposite.setMainConnectionCase(connectionCaseMain);
		boolean changed;

		// A non-blank connection point number that differs from the case's triggers a lookup.
		// Unknown number: the converted connection point becomes a new servis and counts as a
		// change. Known number: the case is linked to it and changes are measured against the
		// stored record. Example: case servis "S1", connection point "S2" stored, so the case now
		// points at "S2".
		if (!StringUtil.equals(caseServisInfo.getServisNo(), servis.getConnectionPointNumber())
				&& !StringUtil.isBlank(servis.getConnectionPointNumber())) {

			servisData = findServisByServisNo(servis.getConnectionPointNumber());

			if (servisData == null) {
				servisComposite.setServisBean(servisConverter.convert(servis));
				// Set - create new servis
				caseServisInfo.setServisNo(servisComposite.getServisBean().getSServisNo());
				changed = true;
			} else {
				// Link existing servis to the case
				caseServisInfo.setServisNo(servisData.getSServisNo());
				changed = overrideCaseServis(caseServisInfo, servis, servisData);
			}
		} else {
			// Servis no unchanged or not provided
			if (StringUtil.isBlank(caseServisInfo.getServisNo())) {
				// Take it from servis
				changed = overrideCaseServis(caseServisInfo, servis, null);
			} else {
				// The case's own number is looked up; if no record is found the comparison has a
				// null record and therefore reports a change.
				servisData = findServisByServisNo(caseServisInfo.getServisNo());

				changed = overrideCaseServis(caseServisInfo, servis, servisData);
			}
		}

		// Unless a new bean was built above, the full stored servis for the case's number is
		// loaded from the search hit and the connection point's technical values are merged into
		// it; a difference there also counts as a change.
		if (servisComposite.getServisBean() == null) {
			servisComposite.setServisBean(ServiceProvider.getServisService().getServis(
					findServisByServisNo(caseServisInfo.getServisNo())));
			changed = overrideServis(servisComposite.getServisBean(), servisConverter.convert(servis)) || changed;
		}

		// With stopWhenNoDifferenceFound, a LogicException is thrown when neither the case servis
		// info nor the servis bean received a differing value.
		if (stopWhenNoDifferenceFound && !changed) {
			throw new LogicException("Error - no change on servis");
		}

		// Defaults are applied after the change check, so they never count as a change.
		if (defaultPopulate) {
			servisDefaultValuesPopulator.populateDefaultValues(servisComposite.getServisBean());
		}

		// A non-blank net station id overrides the connection point on the servis bean, after
		// conversion and defaults.
		if (!StringUtil.isBlank(deliverySite.getNetStationId())) {
			servisComposite.getServisBean().setSConnectionPoint(deliverySite.getNetStationId());
		}

		// The servis is saved first with validation "N", then the connection link through
		// updateOrCreateConServis; the servis info returned by that call replaces the one on the
		// passed case.
		try {
			servisComposite.getServisBean().setValidation("N");
			ServiceProvider.getInstallationService().updateOrCreateServis(servisComposite.getServisBean());
			CompositeConnectionServisVO compositeConnectionServisVO = ServiceProvider.getConnectionCaseService()
					.updateOrCreateConServis(servisComposite);
			connectionCaseMain.setCaseServisInfo(compositeConnectionServisVO.getMainConnectionCase().getCaseServisInfo());
			return compositeConnectionServisVO.getMainConnectionCase();
		} catch (RemoteException e) {
			// Only RemoteException is wrapped here; other exceptions from the services propagate
			// unchanged.
			throw new ApplicationException(e);
		}
	}

	/**
	 * Override servis with information provided.
	 * 
	 * @param originalServis
	 *            - Servis
	 * @param newServis
	 *            - Information as must be, only fields NOT blank are going to
	 *            be used.
	 * @return true - when anything changed
	 * @throws ApplicationException
	 *             - when error
	 */
	private boolean overrideServis(ServisBeanData originalServis, ServisBeanData newServis) throws ApplicationException {
		// Set when any non-blank new value differs from the original.
		boolean changed = false;

		// Each non-blank field is written even when equal, and only a difference marks a change.
		// Example: original voltage "400", new "400" is written without a change; a blank new
		// value leaves the original untouched.
		if (!StringUtil.isBlank(newServis.getSTechNo())) {
			if (!StringUtil.equals(originalServis.getSTechNo(), newServis.getSTechNo())) {
				changed = true;
			}
			originalServis.setSTechNo(newServis.getSTechNo());
		}
		if (!StringUtil.isBlank(newServis.getSTechNo2())) {
			if (!StringUtil.equals(originalServis.getSTechNo2(), newServis.getSTechNo2())) {
				changed = true;
			}
			originalServis.setSTechNo2(newServis.getSTechNo2());
		}
		if (!StringUtil.isBlank(newServis.getSVoltage())) {
			if (!StringUtil.equals(originalServis.getSVoltage(), newServis.getSVoltage())) {
				changed = true;
			}
			originalServis.setSVoltage(newServis.getSVoltage());
		}
		if (!StringUtil.isBlank(newServis.getSXPosition())) {
			if (!StringUtil.equals(originalServis.getSXPosition(), newServis.getSXPosition())) {
				changed = true;
			}
			originalServis.setSXPosition(newServis.getSXPosition());
		}
		if (!StringUtil.isBlank(newServis.getSYPosition())) {
			if (!StringUtil.equals(originalServis.getSYPosition(), newServis.getSYPosition())) {
				changed = true;
			}
			originalServis.setSYPosition(newServis.getSYPosition());
		}
		// Phase is not a string, so null means no value; equals is called on the new phase, so a
		// null original phase counts as a change.
		if (newServis.getSPhase() != null) {
			if (!newServis.getSPhase().equals(originalServis.getSPhase())) {
				changed = true;
			}
			originalServis.setSPhase(newServis.getSPhase());
		}
		return changed;
	}

	/**
	 * Returns the first search hit for the servis number, or null when the search finds nothing;
	 * with several hits the collection's first element wins. RemoteException is wrapped in
	 * ApplicationException.
	 */
	private ServisBeanData findServisByServisNo(String servisNo) throws ApplicationException {
		ServisBeanData servisFilter = new ServisBeanData();
		servisFilter.setSServisNo(servisNo);

		Collection foundServiceCables;
		try {
			foundServiceCables = ServiceProvider.getServisService().searchServis(servisFilter);

			if (foundServiceCables == null || foundServiceCables.isEmpty()) {
				return null;
			} else {
				return (ServisBeanData) foundServiceCables.iterator().next();
			}
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 * Override CaseServis fields by provided ConnectionPoint - by new servis if
	 * exists (new servis), with old one only if not exists (new servis).
	 * 
	 * @param caseServisInfo
	 *            - Case servis
	 * @param servis
	 *            - The new values, only non-blank are going to overwrite
	 *            exsiting information
	 * @param servisData
	 *            - Servis for control that it is really changed
	 * @return - True when anything was changed
	 * @throws ApplicationException
	 *             - When error
	 */
	private boolean overrideCaseServis(CaseServisInfoData caseServisInfo, ConnectionPoint servis, ServisBeanData servisData)
			throws ApplicationException {
		// The connection point is converted the same way populateServis does, so field names line
		// up with the stored servis record.
		ServisBeanData newData = servisConverter.convert(servis);

		boolean changed = false;

		// Without a stored record there is nothing to compare, so the result is a change
		// regardless of the fields.
		if (servisData == null) {
			changed = true;
		}

		// Every field below follows one rule: a non-blank converted value is written into the
		// matching new value of the case servis info, and it marks a change only when a stored
		// record exists and holds a different value.
		if (!StringUtil.isBlank(newData.getSCableArea())) {
			if (servisData != null && !StringUtil.equals(servisData.getSCableArea(), newData.getSCableArea())) {
				changed = true;
			}
			caseServisInfo.setNewCableArea(newData.getSCableArea());
		}
		if (!StringUtil.isBlank(newData.getSCableFuse())) {
			if (servisData != null && !StringUtil.equals(servisData.getSCableFuse(), newData.getSCableFuse())) {
				changed = true;
			}
			caseServisInfo.setNewCableFuse(newData.getSCableFuse());
		}
		if (!StringUtil.isBlank(newData.getSCableType())) {
			if (servisData != null && !StringUtil.equals(servisData.getSCableType(), newData.getSCableType())) {
				changed = true;
			}
			caseServisInfo.setNewCableType(newData.getSCableType());
		}
		if (!StringUtil.isBlank(newData.getSConnectionPoint())) {
			if (servisData != null && !StringUtil.equals(servisData.getSConnectionPoint(), newData.getSConnectionPoint())) {
				changed = true;
			}
			caseServisInfo.setNewConnectionPoint(newData.getSConnectionPoint());
		}
		if (!StringUtil.isBlank(newData.getSFuse())) {
			if (servisData != null && !StringUtil.equals(servisData.getSFuse(), newData.getSFuse())) {
				changed = true;
			}
			caseServisInfo.setNewFuse(newData.getSFuse());
		}
		if (!StringUtil.isBlank(newData.getSGCC())) {
			if (servisData != null && !StringUtil.equals(servisData.getSGCC(), newData.getSGCC())) {
				changed = true;
			}
			caseServisInfo.setNewGCC(newData.getSGCC());
		}
		if (!StringUtil.isBlank(newData.getSGCCDate())) {
			if (servisData != null && !StringUtil.equals(servisData.getSGCCDate(), newData.getSGCCDate())) {
				changed = true;
			}
			caseServisInfo.setNewGCCDate(newData.getSGCCDate());
		}
		if (!StringUtil.isBlank(newData.getSGCImp())) {
			if (servisData != null && !StringUtil.equals(servisData.getSGCImp(), newData.getSGCImp())) {
				changed = true;
			}
			caseServisInfo.setNewGCImp(newData.getSGCImp());
		}
		if (!StringUtil.isBlank(newData.getSGCImpDate())) {
			if (servisData != null && !StringUtil.equals(servisData.getSGCImpDate(), newData.getSGCImpDate())) {
				changed = true;
			}
			caseServisInfo.setNewGCImpDate(newData.getSGCImpDate());
		}
		if (!StringUtil.isBlank(newData.getSMaxSCC())) {
			if (servisData != null && !StringUtil.equals(servisData.getSMaxSCC(), newData.getSMaxSCC())) {
				changed = true;
			}
			caseServisInfo.setNewMaxSCC(newData.getSMaxSCC());
		}
		if (!StringUtil.isBlank(newData.getSMaxSCCDate())) {
			if (servisData != null && !StringUtil.equals(servisData.getSMaxSCCDate(), newData.getSMaxSCCDate())) {
				changed = true;
			}
			caseServisInfo.setNewMaxSCCDate(newData.getSMaxSCCDate());
		}
		if (!StringUtil.isBlank(newData.getSNoOfCables())) {
			if (servisData != null && !StringUtil.equals(servisData.getSNoOfCables(), newData.getSNoOfCables())) {
				changed = true;
			}
			caseServisInfo.setNewNoOfCables(newData.getSNoOfCables());
		}
		if (!StringUtil.isBlank(newData.getSSCImp())) {
			if (servisData != null && !StringUtil.equals(servisData.getSSCImp(), newData.getSSCImp())) {
				changed = true;
			}
			caseServisInfo.setNewSCImp(newData.getSSCImp());
		}
		if (!StringUtil.isBlank(newData.getSSCImpDate())) {
			if (servisData != null && !StringUtil.equals(servisData.getSSCImpDate(), newData.getSSCImpDate())) {
				changed = true;
			}
			caseServisInfo.setNewSCImpDate(newData.getSSCImpDate());
		}
		if (!StringUtil.isBlank(newData.getSServisType())) {
			if (servisData != null && !StringUtil.equals(servisData.getSServisType(), newData.getSServisType())) {
				changed = true;
			}
			caseServisInfo.setNewServisType(newData.getSServisType());
		}
		if (!StringUtil.isBlank(newData.getSStreet())) {
			if (servisData != null && !StringUtil.equals(servisData.getSStreet(), newData.getSStreet())) {
				changed = true;
			}
			caseServisInfo.setNewStreet(newData.getSStreet());
		}
		if (!StringUtil.isBlank(newData.getSTotalLength())) {
			if (servisData != null && !StringUtil.equals(servisData.getSTotalLength(), newData.getSTotalLength())) {
				changed = true;
			}
			caseServisInfo.setNewTotalLength(newData.getSTotalLength());
		}
		// The technical number goes into the case's technical number rather than a new value
		// field.
		if (!StringUtil.isBlank(newData.getSTechNo())) {
			if (servisData != null && !StringUtil.equals(servisData.getSTechNo(), newData.getSTechNo())) {
				changed = true;
			}
			caseServisInfo.setTechnicalNo(newData.getSTechNo());
		}
		if (!StringUtil.isBlank(newData.getSSystem())) {
			if (servisData != null && !StringUtil.equals(servisData.getSSystem(), newData.getSSystem())) {
				changed = true;
			}
			caseServisInfo.setNewSystem(newData.getSSystem());
		}

		return changed;
	}

	/**
	 * This method is used for getting the composite customer with the created
	 * connections (CompositeCustomerVO.getAddresses and
	 * CompositeCustomerVO.getCommunicationTypes)
	 */
	public CompositeCustomerVO getCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) throws ApplicationException {
		// Returns null unless the VO, its customer bean and the customer type are all set. The
		// result, when found, is the stored customer with its addresses and communication types.
		if (compositeCustomerVO != null && compositeCustomerVO.getCustomerBeanData() != null
				&& compositeCustomerVO.getCustomerBeanData().getCCustomerType() != null) {

			try {
				CustomerBeanData customerBeanData = new CustomerBeanData();
				// Customer type "P" is matched by organisation number, name, type and the MOBIL
				// communication; any other type by organisation number and type only.
				if (compositeCustomerVO.getCustomerBeanData().getCCustomerType().equals("P")) {
					if (compositeCustomerVO.getCommunicationTypes() != null && !compositeCustomerVO.getCommunicationTypes().isEmpty()) {
						// Without a MOBIL communication a "P" customer is not looked up and null
						// is returned.
						CommunicationBeanData cbd = compositeCustomerVO.getCommunicationTypes().get("MOBIL");

						if (cbd != null) {
							customerBeanData.setCOrgNo(compositeCustomerVO.getCustomerBeanData().getCOrgNo());
							customerBeanData.setCFirstName(compositeCustomerVO.getCustomerBeanData().getCFirstName());
							customerBeanData.setCLastName(compositeCustomerVO.getCustomerBeanData().getCLastName());
							customerBeanData.setCCustomerType(compositeCustomerVO.getCustomerBeanData().getCCustomerType());
							// Null or empty organisation number means no lookup and a null result.
							if (customerBeanData.getCOrgNo() != null && !customerBeanData.getCOrgNo().equals("")) {
								Collection customers = ServiceProvider.getCustomerService().searchCustomer(customerBeanData);
								if (customers == null || customers.size() <= 0) {
									// No hit for the search ends the lookup with a
									// ParameterException naming the organisation number.
									throw new ParameterException("There is no customer with the organisation number '"
											+ customerBeanData.getCOrgNo() + "'.");
								}
								CompositeCustomerVO localCompositeCustomerVO = null;
								if (compositeCustomerVO.getCommunicationTypes() != null
										&& compositeCustomerVO.getCommunicationTypes().get("MOBIL") != null) {
									// Only CustomerBeanData hits are considered; for each, the
									// stored communications are loaded and the first hit whose
									// MOBIL value equals the given one is returned, reloaded with
									// its addresses.
									for (Object object : customers) {
										if (object instanceof CustomerBeanData) {
											localCompositeCustomerVO = ServiceProvider.getCustomerService()
													.getCustomerAddresses((CustomerBeanData) object);
											if (localCompositeCustomerVO != null
													&& localCompositeCustomerVO.getCommunicationTypes() != null) {
												boolean haveIdentical = compareCommunicationBeanData(
														localCompositeCustomerVO.getCommunicationTypes().get("MOBIL"),
														compositeCustomerVO.getCommunicationTypes().get("MOBIL"));
												if (haveIdentical) {
													return ServiceProvider.getCustomerService().getCustomerAddresses(
															(CustomerBeanData) object);
												}
											}
										}
									}
									// Reached when no hit has the same mobile value.
									throw new ParameterException("There is no customer with the organisation number '"
											+ customerBeanData.getCOrgNo() + "'.");
								} else {
									return ServiceProvider.getCustomerService().getCustomerAddresses(
											(CustomerBeanData) customers.iterator().next());
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					} else {
						return null;
					}
				} else {
					// Non-person branch: the filter holds only organisation number and customer
					// type.
					customerBeanData.setCOrgNo(compositeCustomerVO.getCustomerBeanData().getCOrgNo());
					customerBeanData.setCCustomerType(compositeCustomerVO.getCustomerBeanData().getCCustomerType());

					if (customerBeanData.getCOrgNo() != null && !customerBeanData.getCOrgNo().equals("")) {
						Collection<CustomerBeanData> customers = ServiceProvider.getCustomerService().searchCustomer(
								customerBeanData);
						if (customers == null || customers.size() <= 0) {
							throw new ParameterException("There is no customer with the organisation number '"
									+ customerBeanData.getCOrgNo() + "'.");
						}
						// Returns the addresses of the first hit whose customer type equals the
						// requested type, for example an "F" hit when "F" was asked for.
						for (CustomerBeanData foundCustomers : customers) {
							if (foundCustomers.getCCustomerType().equals(customerBeanData.getCCustomerType())) {
								return ServiceProvider.getCustomerService().getCustomerAddresses(foundCustomers);
							}
						}
						throw new ParameterException("There is no customer with the organisation number '"
								+ customerBeanData.getCOrgNo() + "'.");
					} else {
						return null;
					}
				}
			} catch (ClientException e) {
				// ClientException becomes ApplicationException; any other exception becomes
				// ClientException carrying the organisation number.
				throw new ApplicationException(e);
			} catch (Exception e) {
				throw new ClientException(CaseDataPopulator.class.getName()
						+ ": Cannot find the customer with OrganizationNo="
						+ compositeCustomerVO.getCustomerBeanData().getCOrgNo() + ".", "", "", "", e);
			}
		}
		return null;
	}

	/**
	 * True only when both arguments are CommunicationBeanData with non-null, equal communication
	 * values; a null or missing value on either side gives false.
	 */
	private boolean compareCommunicationBeanData(Object first, Object second) {
		if (first instanceof CommunicationBeanData && second instanceof CommunicationBeanData) {
			CommunicationBeanData firstCommunicationBeanData = (CommunicationBeanData) first;
			CommunicationBeanData secondCommunicationBeanData = (CommunicationBeanData) second;
			return firstCommunicationBeanData.getCoCommunication() != null
					&& secondCommunicationBeanData.getCoCommunication() != null
					&& firstCommunicationBeanData.getCoCommunication().equals(secondCommunicationBeanData.getCoCommunication());
		}
		return false;
	}

	/**
	 * Validates the customer for the given role, returns the stored customer when the lookup finds
	 * one, otherwise creates it with its addresses and communications. A found customer is
	 * returned as stored; no incoming values are written to it.
	 */
	public CompositeCustomerVO updateOrCreateCompositeCustomerVO(Customer customer, String customerType, boolean defaultPopulate)
			throws ApplicationException, ValidationException {
		try {

			CustomerValidationService customerValidationService = null;
			// The customer type string selects the validation rules for a customer or an orderer.
			if (CUSTOMER_TYPE_CUSTOMER.equals(customerType)) {
				customerValidationService = new CustomerValidationService(CustomerValidationService.CustomerType.CUSTOMER);
			}
			if (CUSTOMER_TYPE_ORDERER.equals(customerType)) {
				customerValidationService = new CustomerValidationService(CustomerValidationService.CustomerType.ORDERER);
			}

			// Validation failures leave as ValidationException, rethrown unchanged by the outer
			// catch.
			customerValidationService.validate(customer);

			CompositeCustomerVO compositeCustomerVO = customerConverter.convert(customer);

			CompositeCustomerVO existingCompositeCustomerVO = null;

			// Check if customer exists
			try {
				// Both a lookup exception and a null result ("Customer not found") lead into the
				// creation path below.
				existingCompositeCustomerVO = getCompositeCustomerVO(compositeCustomerVO);
				if (existingCompositeCustomerVO == null) {
					throw new Exception("Customer not found");
				} else {
					return existingCompositeCustomerVO;
				}
			} catch (Exception e) {
				// Defaults go onto the domain customer, which is converted again so they reach the
				// bean data that gets saved.
				if (defaultPopulate) {
					CustomerDefaultValuePopulator customerDefaultValuePopulator = new CustomerDefaultValuePopulator();
					customerDefaultValuePopulator.populateDefaultValues(customer);
				}

				compositeCustomerVO = customerConverter.convert(customer);

				CustomerService customerService = ServiceProvider.getCustomerService();

				if (existingCompositeCustomerVO == null) {

					/*
					 * If it is a newly identified customer then just create it
					 * based on the filled customer data
					 */
					if (compositeCustomerVO.getCustomerBeanData() != null) {
						// The saved customer bean replaces the converted one, so its customer id
						// can be stamped onto the addresses and communications that follow.
						CustomerBeanData customerBeanData = customerService.updateOrCreateCustomer(
								compositeCustomerVO.getCustomerBeanData(), "true");
						compositeCustomerVO.setCustomerBeanData(customerBeanData);
					}

					// Each AddressBeanData is tied to the customer id before saving; entries of
					// other types are skipped.
					if (compositeCustomerVO.getAddresses() != null) {
						for (Object object : compositeCustomerVO.getAddresses()) {
							if (object instanceof AddressBeanData) {
								AddressBeanData addressBeanData = (AddressBeanData) object;
								addressBeanData.setACustomerId(compositeCustomerVO.getCustomerBeanData().getCCustomerId());
								customerService.updateOrCreateAddress(addressBeanData);
							}
						}
					}

					// Communication types are saved as one map together with the customer id.
					if (compositeCustomerVO.getCommunicationTypes() != null) {
						customerService.updateOrCreateCommunication(compositeCustomerVO.getCommunicationTypes(),
								compositeCustomerVO.getCustomerBeanData().getCCustomerId());
					}

					// The customer bean is reloaded so the returned VO holds the stored record.
					compositeCustomerVO.setCustomerBeanData(customerService.getCustomer(compositeCustomerVO.getCustomerBeanData()));
					return compositeCustomerVO;
				}

				compositeCustomerVO = customerService.getCustomerByOrgNo(compositeCustomerVO.getCustomerBeanData());

				return compositeCustomerVO;
			}
		} catch (ValidationException ve) {
			throw ve;
		} catch (ClientException e) {
			// ClientException becomes ApplicationException; any other failure becomes
			// ClientException with the organisation number and the original message.
			throw new ApplicationException(e);
		} catch (Exception e) {
			throw new ClientException(CaseDataPopulator.class.getName()
					+ ": Cannot find or create or update the customer with OrganizationNo=" + customer.getOrganizationNo() + ". "
					+ e.getMessage(), "", "", "", e);
		}
	}

	/**
	 * Copies each non-blank field of the new bean onto the existing bean only when it differs,
	 * returning true if any field was copied. Example: existing first name "Anna", new "Anna"
	 * copies nothing; new blank last name keeps the existing one.
	 */
	private boolean updateFieldsCustomerBeanData(CustomerBeanData existingCustomerBeanData, CustomerBeanData customerBeanData) {
		boolean changed = false;

		if (!StringUtil.isBlank(customerBeanData.getCCustomerId())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCCustomerId(), customerBeanData.getCCustomerId())) {
				changed = true;
				existingCustomerBeanData.setCCustomerId(customerBeanData.getCCustomerId());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCFirstName())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCFirstName(), customerBeanData.getCFirstName())) {
				changed = true;
				existingCustomerBeanData.setCFirstName(customerBeanData.getCFirstName());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCLastName())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCLastName(), customerBeanData.getCLastName())) {
				changed = true;
				existingCustomerBeanData.setCLastName(customerBeanData.getCLastName());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCOrgNo())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCOrgNo(), customerBeanData.getCOrgNo())) {
				changed = true;
				existingCustomerBeanData.setCOrgNo(customerBeanData.getCOrgNo());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCCenturyCode())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCCenturyCode(), customerBeanData.getCCenturyCode())) {
				changed = true;
				existingCustomerBeanData.setCCenturyCode(customerBeanData.getCCenturyCode());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCSniCode())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCSniCode(), customerBeanData.getCSniCode())) {
				changed = true;
				existingCustomerBeanData.setCSniCode(customerBeanData.getCSniCode());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCSniCodeName())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCSniCodeName(), customerBeanData.getCSniCodeName())) {
				changed = true;
				existingCustomerBeanData.setCSniCodeName(customerBeanData.getCSniCodeName());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCCustomerStatus())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCCustomerStatus(), customerBeanData.getCCustomerStatus())) {
				changed = true;
				existingCustomerBeanData.setCCustomerStatus(customerBeanData.getCCustomerStatus());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCCustomerBusinessCode())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCCustomerBusinessCode(),
					customerBeanData.getCCustomerBusinessCode())) {
				changed = true;
				existingCustomerBeanData.setCCustomerBusinessCode(customerBeanData.getCCustomerBusinessCode());
			}
		}

		if (!StringUtil.isBlank(customerBeanData.getCContactCentre())) {
			if (!StringUtil.equals(existingCustomerBeanData.getCContactCentre(), customerBeanData.getCContactCentre())) {
				changed = true;
				existingCustomerBeanData.setCContactCentre(customerBeanData.getCContactCentre());
			}
		}

		return changed;
	}

	/**
	 * Same rule for addresses: a non-blank new value that differs from the existing one is copied
	 * and marks a change; blank values never clear existing address data.
	 */
	private boolean updateFieldsAddressBeanData(AddressBeanData existingAddressBeanData, AddressBeanData addressBeanData) {
		boolean changed = false;

		if (!StringUtil.isBlank(addressBeanData.getACustomerId())) {
			if (!StringUtil.equals(existingAddressBeanData.getACustomerId(), addressBeanData.getACustomerId())) {
				changed = true;
				existingAddressBeanData.setACustomerId(addressBeanData.getACustomerId());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAAddressSeq())) {
			if (!StringUtil.equals(existingAddressBeanData.getAAddressSeq(), addressBeanData.getAAddressSeq())) {
				changed = true;
				existingAddressBeanData.setAAddressSeq(addressBeanData.getAAddressSeq());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAStreet())) {
			if (!StringUtil.equals(existingAddressBeanData.getAStreet(), addressBeanData.getAStreet())) {
				changed = true;
				existingAddressBeanData.setAStreet(addressBeanData.getAStreet());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAPostCode())) {
			if (!StringUtil.equals(existingAddressBeanData.getAPostCode(), addressBeanData.getAPostCode())) {
				changed = true;
				existingAddressBeanData.setAPostCode(addressBeanData.getAPostCode());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getACountry())) {
			if (!StringUtil.equals(existingAddressBeanData.getACountry(), addressBeanData.getACountry())) {
				changed = true;
				existingAddressBeanData.setACountry(addressBeanData.getACountry());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getACo())) {
			if (!StringUtil.equals(existingAddressBeanData.getACo(), addressBeanData.getACo())) {
				changed = true;
				existingAddressBeanData.setACo(addressBeanData.getACo());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAPostAddress())) {
			if (!StringUtil.equals(existingAddressBeanData.getAPostAddress(), addressBeanData.getAPostAddress())) {
				changed = true;
				existingAddressBeanData.setAPostAddress(addressBeanData.getAPostAddress());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAStreetNo())) {
			if (!StringUtil.equals(existingAddressBeanData.getAStreetNo(), addressBeanData.getAStreetNo())) {
				changed = true;
				existingAddressBeanData.setAStreetNo(addressBeanData.getAStreetNo());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAFloorNo())) {
			if (!StringUtil.equals(existingAddressBeanData.getAFloorNo(), addressBeanData.getAFloorNo())) {
				changed = true;
				existingAddressBeanData.setAFloorNo(addressBeanData.getAFloorNo());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAApartmentNo())) {
			if (!StringUtil.equals(existingAddressBeanData.getAApartmentNo(), addressBeanData.getAApartmentNo())) {
				changed = true;
				existingAddressBeanData.setAApartmentNo(addressBeanData.getAApartmentNo());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getAAttention())) {
			if (!StringUtil.equals(existingAddressBeanData.getAAttention(), addressBeanData.getAAttention())) {
				changed = true;
				existingAddressBeanData.setAAttention(addressBeanData.getAAttention());
			}
		}

		if (!StringUtil.isBlank(addressBeanData.getACountryName())) {
			if (!StringUtil.equals(existingAddressBeanData.getACountryName(), addressBeanData.getACountryName())) {
				changed = true;
				existingAddressBeanData.setACountryName(addressBeanData.getACountryName());
			}
		}

		return changed;
	}

	/**
	 * Converts the errand's orderer, loads the stored customer with addresses for that bean and
	 * puts it and its customer id on the case. The service result is used directly, so it must not
	 * be null; RemoteException is wrapped.
	 */
	public void updateOrderer(MainConnectionCase mainConnectionCase, ExtendedErrand errand) throws ApplicationException {
		CompositeCustomerVO compositeCustomerVO = customerConverter.convert(errand.getOrderer());

		CompositeCustomerVO customerVO;
		try {
			customerVO = ServiceProvider.getCustomerService().getCustomerAddresses(compositeCustomerVO.getCustomerBeanData());
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}

		mainConnectionCase.setOrderer(customerVO);
		mainConnectionCase.setOrdererId(customerVO.getCustomerBeanData().getCCustomerId());
	}

	/**
	 * Looks up the sub case's customer only when none is set yet, then copies the external errand
	 * id and the basic errand fields. The errand must carry original
	 * ElectricityServiceDeliveryPoint data, which is read without a null check.
	 */
	public void populateSubCase(InstallationChangeCase connectionCaseSub, ExtendedErrand errand) throws Exception {
		if (connectionCaseSub.getCustomerInfo() == null
				|| StringUtil.isBlank(connectionCaseSub.getCustomerInfo().getCCustomerId())) {
			InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
			// The installation customer is found by the original delivery site id and a grid area.
			instCustomerBeanData.setIcInstallationId(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
			String gridArea = errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getGridArea();
			// A missing original grid area falls back to the first change entry with one. Example:
			// original null, changes [null, "G1", "G2"] gives "G1".
			if (gridArea == null && errand.getChangeDataList(ElectricityServiceDeliveryPoint.class) != null) {
				for (Iterator iterator = errand.getChangeDataList(ElectricityServiceDeliveryPoint.class).iterator(); iterator
						.hasNext();) {
					ElectricityServiceDeliveryPoint deliverySite = (ElectricityServiceDeliveryPoint) iterator.next();
					gridArea = deliverySite.getGridArea();

					if (gridArea != null) {
						break;
					}
				}
			}
			instCustomerBeanData.setIcNetwork(gridArea);
			InstCustomerBeanData customerBeanData = ServiceProvider.getInstallationService().getInstCustomer(instCustomerBeanData);
			// No installation customer leaves the sub case's customer id unset.
			if (customerBeanData != null) {
				connectionCaseSub.setCustomerId(customerBeanData.getIcCustomerId());
			}
		}

		if (errand.getExternalErrandId() != null) {
			// The external errand id is stored as text.
			connectionCaseSub.setExtWorkOrderRefNumber(String.valueOf(errand.getExternalErrandId()));
		}

		// StringUtils.isEmpty treats only null and "" as empty, so whitespace-only text is still
		// copied here.
		if (!StringUtils.isEmpty(errand.getErrandInformation())) {
			connectionCaseSub.setCaseInfo(errand.getErrandInformation());
		}
		if (errand.getErrandDate() != null) {
			connectionCaseSub.setCaseDateTime(errand.getErrandDate());
		}
		if (!StringUtils.isEmpty(errand.getOrderNumber())) {
			connectionCaseSub.setProjectNo(errand.getOrderNumber());
		}
		if (!StringUtils.isEmpty(errand.getProjectName())) {
			connectionCaseSub.setProjectName(errand.getProjectName());
		}
		if (errand.getPerformerUnitId() != null) {
			connectionCaseSub.setPerformerUnitId(errand.getPerformerUnitId().toString());
		}
	}
}
