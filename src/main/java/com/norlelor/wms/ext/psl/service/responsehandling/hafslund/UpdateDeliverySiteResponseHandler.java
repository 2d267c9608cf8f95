/*
 * Processes an incoming extended errand event that creates or updates an installation change
 * (delivery site) errand and answers with an acknowledgement or a negative acknowledgement.
 * handleEvent validates the payload, resolves the customer and orderer into stored customer
 * records, then delegates to createOrUpdateCase, which loads the installation, applies the
 * incoming delivery site data and saves the main connection case before its installation change
 * sub case. Failures in article handling, general process events and the ready-for-inspection date
 * on termination errands become warnings on the acknowledgement, while other failures become a
 * negative acknowledgement carrying an error code.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCaseInstallationInfoConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationChangeCaseConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DefaultValuesPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DeliverySiteUpdateDefaultValuePopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.hafslund.CaseDataPopulator;
import com.norlelor.wms.ext.utils.CaseUtils;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCodeConstants;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.logging.BaseLogHandler;

public class UpdateDeliverySiteResponseHandler extends DeliverySiteBaseHandler {

	/**
	 * Used in two modes toggled by setConvertOnlyNonErrandFields, so its flag is shared state
	 * between the steps of createOrUpdateCase.
	 */
	private DeliverySiteToInstallationBeanDataConverter instBeanDataConverter;
	private DeliverySiteToInstallationChangeCaseConverter instChangeCaseConverter;
	/**
	 * Turns the saved sub case back into the errand returned in the acknowledgement.
	 */
	private InstallationChangeCaseToErrandConverter installationChangeCaseToErrandConverter;
	/**
	 * Fills default values into the incoming errand before any validation runs.
	 */
	private DefaultValuesPopulator<ExtendedErrand> defaultValuesPopulator;
	/**
	 * Reads the "CHANGED" installation info of an existing sub case back into a delivery site,
	 * used as the baseline for recording changes.
	 */
	private DeliverySiteToCaseInstallationInfoConverter deliverySiteToCaseInstallationInfoConverter;
	private ValidationService<ServiceDeliveryPoint> deliverySiteValidationService;

	/**
	 * Builds every collaborator directly instead of taking them injected; logger is the field
	 * inherited from the base handler.
	 */
	public UpdateDeliverySiteResponseHandler(){
		logger = BaseLogHandler.getInstance(UpdateDeliverySiteResponseHandler.class);
		instBeanDataConverter = new DeliverySiteToInstallationBeanDataConverter();
		instChangeCaseConverter = new DeliverySiteToInstallationChangeCaseConverter();
		installationChangeCaseToErrandConverter = new InstallationChangeCaseToErrandConverter();
		deliverySiteToCaseInstallationInfoConverter = new DeliverySiteToCaseInstallationInfoConverter();
		deliverySiteValidationService = new DeliverySiteValidationService();
		defaultValuesPopulator = new DeliverySiteUpdateDefaultValuePopulator();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ResponseEvent<AcknowledgementJMSEvent> handleEvent(
			ExtendedErrandJMSEvent event) throws ApplicationException {
		// Non-fatal problems collected here are attached to the acknowledgement only if at least
		// one was added.
		Collection<WarningCode> warnings = new ArrayList<WarningCode>();
		// Decides which generic error code a failure maps to; it is set only after a missing
		// errand id may have been filled in from the first sub errand.
		boolean errandExists = false;
		try {
			String userName = EventUtil.getUserFromEvent(event);
			ExtendedErrand errand = defaultValuesPopulator.populateDefaultValues(event.getPayLoad());

			// INSTALLATION (0..1) .Placera ursprungsdata på detta ställe, testa hela tiden mot detta värde.

			final ServiceDeliveryPoint originalDeliverySite = (ServiceDeliveryPoint) errand.getOriginalData(ElectricityServiceDeliveryPoint.class);

			// delivery site object should exist in request
			deliverySiteValidationService.validate(errand.getOriginalData(ElectricityServiceDeliveryPoint.class));

			final CaseDataPopulator caseDataPopulator = new CaseDataPopulator();

            // The errand type id is needed later to pick the main case type and to test for
            // termination, so it is checked before anything else.
            if (errand.getErrandTypeId() == null) {
                throw new Exception("Request does not contain minimal data: Errand Type ID id must be filled in!");
            }

			// When no errand id is given but a parent id is, and the request carries no delivery
			// site id, the errand id is taken from the parent's first sub errand, so an update can
			// address a sub errand only through its parent.
			if (errand.getId() == null) {
				if (errand.getParentId() != null && (originalDeliverySite == null || StringUtil.isBlank(originalDeliverySite.getDeliverySiteId()))) {
					String firstSubErrandId = getFirstSubErrandId(errand);
					if (!StringUtil.isBlank(firstSubErrandId)) {
						errand.setId(Long.valueOf(firstSubErrandId));
					}
				}
			}

			// After the lookup above, at least one of errand id or delivery site id must be
			// present, because createOrUpdateCase loads the installation either through the
			// existing case or through the delivery site id.
			if (errand.getId() == null &&
            		(errand.getOriginalData(ElectricityServiceDeliveryPoint.class) == null || StringUtils.isEmpty(errand
					.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId()))) {

            	throw new Exception("Request does not contain minimal data: Errand id or/and delivery site id must be filled in!");
            }

			if (errand.getId() != null) {
				errandExists = true;
			} else {
				// Only a new errand, meaning one with no errand id at this point, must carry a
				// reason.
				if (errand.getReason() == null) {
					throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "The errand reason is missing!");
				}
			}

			// ValidationException is passed through unchanged so it keeps its own code, while any
			// other failure is reported as a customer update error.
			try {
				if (originalDeliverySite != null && errand.getOriginalData(ElectricityServiceDeliveryPoint.class).
						getCustomer() != null) {
					CompositeCustomerVO customerVO =caseDataPopulator.updateOrCreateCompositeCustomerVO(errand.
							getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer(),"CUSTOMER", true);

					// The incoming customer is replaced by a fresh Customer holding only the
					// stored customer id and organization number returned by
					// updateOrCreateCompositeCustomerVO, so later steps see the persisted identity
					// and not the request's other fields.
					errand.getOriginalData(ElectricityServiceDeliveryPoint.class).setCustomer(new Customer());
					errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().
						setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
					errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().
						setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
				}
			} catch (ValidationException v){
				throw v;
			} catch (Throwable t){
				logger.error(t.getMessage());
				throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_CUSTOMER);
			}

			try {
                if (errand.getOrderer() != null) {
                    CompositeCustomerVO customerVO =caseDataPopulator.updateOrCreateCompositeCustomerVO(errand.getOrderer(),
                    		"ORDERER", true);

					// Same replacement as for the customer, so the orderer comparison in
					// createOrUpdateCase uses the stored organization number.
					errand.setOrderer(new Customer());
					errand.getOrderer().
                        setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
					errand.getOrderer().
                        setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
                }
			} catch (ValidationException v){
				throw v;
			} catch (Throwable t){
				logger.error(t.getMessage());
				throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_ORDERER);
			}

			// Any failure from here propagates to the outer catch, unlike articles and general
			// process events below, which only add a warning.
			InstallationChangeCase caseData = createOrUpdateCase(errand, userName);

			// Handle articles
			try {
				handleArticles(caseData, errand, userName);
			} catch (Throwable t) {
				logger.error(t.getMessage());
				warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_ARTICLES);
			}

			try {
				handleGeneralProcessEvents(errand, userName);
			} catch (Throwable t) {
				logger.error(t.getMessage());
				warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_GENERAL_PROCESS_EVENTS);
			}

			// update date

			String mainErrandId;
			// Example: an errand with parent id 42 uses "42"; one without a parent uses the main
			// case id of the case just saved.
			if (errand.getParentId() == null) {
				mainErrandId = caseData.getMainCaseId();
			} else {
				mainErrandId = errand.getParentId().toString();
			}

			boolean readyForInspectionSet = false;

			// The ready-for-inspection date is written to the main errand only for non-termination
			// errands that have a main errand id; on a termination errand a supplied date is
			// ignored and reported as a warning instead.
			if (!errand.getErrandTypeId().equals(BaseDeliverySiteChangesResponseHandler.ERRAND_TYPE_TERMINATION)) {
				if (errand.getReadyForInspectionDate() != null && !StringUtil.isBlank(mainErrandId)) {

					String readyForInspectionDate = DateUtil.formatDate(errand.getReadyForInspectionDate());

					handleReadyForInspectionDate(mainErrandId, readyForInspectionDate, userName);
					readyForInspectionSet = true;
				}
			} else if (errand.getReadyForInspectionDate() != null) {
				warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_READY_FOR_INSPECTION_DATE);
			}

			// end update date
			ExtendedErrand returnErrand  = installationChangeCaseToErrandConverter.convert(caseData);

			// The date is copied onto the reply only when it was actually stored, so the reply
			// reflects what was saved.
			if (readyForInspectionSet) {
				returnErrand.setReadyForInspectionDate(errand.getReadyForInspectionDate());
			}

			// The reply's original delivery site list is replaced by the single changed delivery
			// site, so the caller sees the state after the update as the original data.
			returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
			returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(
					returnErrand.getChangeData(ElectricityServiceDeliveryPoint.class));

			ResponseEvent<AcknowledgementJMSEvent> responseEvent = ResponseUtil.createAck(EVENT_TYPE, returnErrand);

			if (!warnings.isEmpty()) {
				handleWarnings(warnings, responseEvent);
			}

			return responseEvent;
		} catch (Throwable e) {
			// ValidationException messages are appended to the code name; ErrorCodeException
			// replies carry only the code name; anything else falls back to a generic create or
			// update code depending on errandExists, with the exception message appended.
			if (e instanceof ValidationException) {
				logger.error(e);
				return ResponseUtil.createNack(EVENT_TYPE, ((ValidationException)e).getErrorCode().getCodeId(),
						((ValidationException)e).getErrorCode().getCodeName() + " - "+((ValidationException)e).getErrorMessage(), event.getPayLoad());
			} else if (e instanceof ErrorCodeException) {
				logger.error(e);
				return ResponseUtil.createNack(EVENT_TYPE, ((ErrorCodeException)e).getErrorCode().getCodeId(),
						((ErrorCodeException)e).getErrorCode().getCodeName(), event.getPayLoad());
			}

			if (!errandExists) {
				logger.error("It was not possible to create installation changes errand.", e);
				return ResponseUtil.createNack(EVENT_TYPE,
						ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(),
						ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
			}

			logger.error("It was not possible to update installation changes errand.", e);
			return ResponseUtil.createNack(EVENT_TYPE,
					ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(),
					ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
		}
	}

	/**
	 * Returns the saved installation change sub case. For a new errand the installation is loaded
	 * by the delivery site id; for an existing one, by the installation id of the stored sub case.
	 * The incoming non-errand fields are applied to the installation, the main case is found or
	 * created and populated, changes are recorded on the sub case, and the main case is saved
	 * before the sub case so the sub case can carry the main case id.
	 */
	private InstallationChangeCase createOrUpdateCase(ExtendedErrand errand, String userName) throws Exception{

		InstallationChangeCase connectionCaseSub = null;
		InstallationBeanData data;

		final CaseDataPopulator caseDataPopulator = new CaseDataPopulator();

		final ElectricityServiceDeliveryPoint originalIncomingDeliverySite  = errand.getOriginalData(ElectricityServiceDeliveryPoint.class);

		if (errand.getId() == null) {
			if (originalIncomingDeliverySite == null){
				throw new Exception("Request does not contain minimal data: Errand ID and/or delivery site be filled in!");
			}
			// For a new errand the delivery site id is the only key to the installation.
			data = loadInstallationFromDB(originalIncomingDeliverySite.getDeliverySiteId());
		} else {

			// The sub case loaded here is reused in the update branch below instead of being
			// fetched again.
			connectionCaseSub = (InstallationChangeCase)ServiceProvider.getCaseHandlingService().getCaseDataAll(errand.getId().toString());

			data = loadInstallationFromDB(connectionCaseSub.getInstallationId());
		}

		//////////////////////// add data to be converted to installation bean: ////////////////////////////////////////////////////////////////////


		instBeanDataConverter.setConvertOnlyNonErrandFields(true);

		// With the converter limited to non-errand fields, only those incoming values are passed
		// to updateDeliverySiteDataOutOfTheErrand against the stored installation data.
		if (originalIncomingDeliverySite != null) {
			InstallationBeanData dataForDBChanges = instBeanDataConverter.convert(originalIncomingDeliverySite);
			updateDeliverySiteDataOutOfTheErrand(data,dataForDBChanges);

		}

		// Reset before convertBack below, which must map all fields; leaving it on would carry the
		// restricted mode into later calls on this shared converter.
		instBeanDataConverter.setConvertOnlyNonErrandFields(false);

		MainConnectionCase connectionCaseMain;
		ElectricityServiceDeliveryPoint originalDelSite;
		boolean errandExisted;
		if (errand.getId() == null) { // create new main and sub errands
			errandExisted = false;
			try {
				// A new sub errand either joins the existing main case named by the parent id or
				// gets a new empty main case whose type is the parent case type of the errand
				// type.
				if (errand.getParentId() != null) { // a sub errand of an existing main errand
					connectionCaseMain = CaseUtils.findMainConnectionCase(errand.getParentId().toString());
					caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
				} else {
					// The Integer type id is narrowed to long and boxed to match
					// createEmptyMainCase's Long parameter.
					connectionCaseMain = (MainConnectionCase) createEmptyMainCase((long) errand.getErrandTypeId().intValue());
					caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain,errand);
					connectionCaseMain.setExternalUser(userName);
				}
			} catch (Throwable t) {
				logger.error(t.getMessage());
				throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_INSTALLER);
			}

			// The stored installation, converted back, becomes the errand's change data, which
			// instChangeCaseConverter then reads when building the new sub case.
			originalDelSite = (ElectricityServiceDeliveryPoint) instBeanDataConverter.convertBack(data);
			errand.getChangeDataList(ElectricityServiceDeliveryPoint.class).add(originalDelSite);

			connectionCaseSub = instChangeCaseConverter.convert(errand);
			connectionCaseSub.setExternalUser(userName);

		// update existing errands
		} else {
			errandExisted = true;
			try {
				// Normally already loaded above; fetched here only if still null.
				if (connectionCaseSub == null) {
					connectionCaseSub = (InstallationChangeCase)ServiceProvider.getCaseHandlingService().getCaseDataAll(errand.getId().toString());
				}
				connectionCaseMain = (MainConnectionCase)ServiceProvider.getCaseHandlingService().getCaseDataAll(connectionCaseSub.getMainCaseId());
			} catch (Exception e) {
				throw new Exception("Unable to find errand with id: " + errand.getId(), e);
			}

			try {
				caseDataPopulator.populateChangedMainConnectionCase(connectionCaseMain, errand);
			} catch (Throwable t) {
				logger.error(t.getMessage());
				throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_INSTALLER);
			}

			// For an existing errand the baseline for change detection is the sub case's stored
			// "CHANGED" installation info, not the database installation.
			originalDelSite = deliverySiteToCaseInstallationInfoConverter.convertBack(connectionCaseSub.getCaseInstallationInfo("CHANGED"));
		}

		caseDataPopulator.populateSubCase(connectionCaseSub,errand);

		// Changes are recorded only when the request carries a delivery site, comparing the
		// baseline against the incoming data.
		if (originalIncomingDeliverySite != null) {

			addChangesToCase(connectionCaseSub,originalDelSite, originalIncomingDeliverySite);
		}

		try {
            // Only new errands are checked for an active duplicate on the same installation;
            // updating an existing errand skips it.
            if (!errandExisted) {
                checkDuplicateErrandExistence(connectionCaseSub);
            }

            try {
            	// The first save of the main case comes before the orderer check, which reads the
            	// orderer from the returned case.
            	connectionCaseMain = (MainConnectionCase)ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
            }catch(Throwable t){
            	logger.error(t.getMessage());
            	throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
            }

            try { //Update orderer
            	// Example: incoming orderer with org no "A" and stored orderer with org no "B"
            	// triggers an update, as does a missing stored orderer; a stored orderer whose
            	// bean data or org no is null does not, nor does an incoming orderer with an empty
            	// org no.
            	if (errand.getOrderer() != null
                    && !StringUtils.isEmpty(errand.getOrderer().getOrganizationNo())
                    && (connectionCaseMain.getOrderer() != null
                    && connectionCaseMain.getOrderer().getCustomerBeanData() != null
                    && connectionCaseMain.getOrderer().getCustomerBeanData().getCOrgNo() != null
                    && !connectionCaseMain.getOrderer().getCustomerBeanData().getCOrgNo().equals(errand.getOrderer().getOrganizationNo())
                    || connectionCaseMain.getOrderer() == null)) {
                    caseDataPopulator.updateOrderer(connectionCaseMain,errand);
                }
            } catch (Throwable t){
				logger.error(t.getMessage());
				throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_ORDERER);
			}

			try {
				handleMeterEquipment(errand,connectionCaseSub);
			} catch (Throwable t){
				logger.error(t.getMessage());
				throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UNABLE_TO_UPDATE_METER_EQUIPMENT);
			}

            updateActorInformation(errand);

            try {
            	// The main case is saved a second time after the orderer, meter equipment and
            	// actor steps.
            	connectionCaseMain = (MainConnectionCase)ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
            } catch (Throwable t){
				logger.error(t.getMessage());
				throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
			}

            // The id is taken from the saved main case object, so a main case created in this call
            // is linked as stored.
            connectionCaseSub.setMainCaseId(connectionCaseMain.getCaseId());

        	try {
        		return (InstallationChangeCase)ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseSub);
        	} catch (Throwable t) {
        		logger.error(t.getMessage());
        		// The error code tells the caller whether a create or an update of the sub case
        		// failed.
        		if (errandExisted) {
        			throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND);
        		} else {
        			throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND);
        		}
        	}
        } catch (ErrorCodeException ece) {
        	throw ece;
        } catch (Exception e) {
            throw new Exception("Cannot update or create case with case type id: " + connectionCaseSub.getCaseTypeId() + ".", e);
        }
	}

	/**
	 * Searches for cases of the same case type on the same installation whose status is not 4 or
	 * 3; if any is found, the first one's case id is reported in a ValidationException.
	 */
	private void checkDuplicateErrandExistence(BaseCaseData caseData) throws ApplicationException, CreateException, ErrorCodeException {

		BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(caseData.getCaseTypeId());
		baseSearchCaseData.setCaseTypeId(caseData.getCaseTypeId());
		baseSearchCaseData.setInstallationId(caseData.getInstallationId());
		baseSearchCaseData.setCaseStatusNotIn("4,3");

		Collection<BaseSearchCaseData> activeCases = ServiceProvider.getErrandService().searchCase(baseSearchCaseData);

		if (activeCases != null && !activeCases.isEmpty()) {
			throw new ValidationException(ErrorCodeConstants.ERROR_DUPLICATE_ACTIVE_ERRAND,
					" errand id " + activeCases.iterator().next().getCaseId());
		}
	}

	/**
	 * Looks up the errand type in the case type cache by its string id and creates empty case data
	 * of that type's parent case type, which serves as the main case.
	 */
	private BaseCaseData createEmptyMainCase(Long errandTypeId) throws ApplicationException {
        CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, String.valueOf(errandTypeId));
        return CaseDataFactory.getInstance().getCaseData(caseTypeData.getParentCaseTypeId());
    }
}
