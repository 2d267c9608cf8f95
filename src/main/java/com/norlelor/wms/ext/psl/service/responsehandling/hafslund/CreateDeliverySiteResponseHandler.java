/*
 * Handles an incoming errand event that either creates a new delivery site or updates an existing
 * installation change case, and answers with an acknowledgement or a negative acknowledgement. The
 * customer and orderer are stored first, and on the payload each is replaced by a reference that
 * holds only its id. The update path then validates the case, writes non-errand fields to the
 * installation, and moves a changed customer onto the latest contract and the ongoing sub cases.
 * The create path fills defaults, validates, converts the site into a composite installation and
 * starts a new delivery site process. Both paths then save the annual consumption and meter
 * equipment, and update the main connection case, servis, articles, process events and the
 * ready-for-inspection date. Fatal steps raise coded errors that become a nack, while several
 * later steps only add warnings to the ack.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.service.additional.ErrandDeliverySiteService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCaseInstallationInfoConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCompositeInstallationVO;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.CreateDeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteAddressValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DefaultValuesPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.NewDeliverySiteDefaultValuesPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.hafslund.CaseDataPopulator;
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
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateDeliverySiteResponseHandler extends DeliverySiteBaseHandler {
	
	/**
	 * Written as the connection point number by populateServisNumber when a delivery site has no
	 * connection point or has a blank number.
	 */
	public static final String DEFAULT_SERVIS_NUMBER = "dummy";

    /**
     * Collaborators built once in the constructor and shared by every handleEvent call on this
     * instance.
     */
    private DeliverySiteToCompositeInstallationVO converter;
    private InstallationChangeCaseToErrandConverter installationChangeCaseToErrandConverter;
    private DefaultValuesPopulator<ElectricityServiceDeliveryPoint> defaultValuesPopulator;
    private DeliverySiteToCaseInstallationInfoConverter deliverySiteToCaseInstallationInfoConverter;
    private DeliverySiteToInstallationBeanDataConverter instBeanDataConverter;
    private ValidationService<ServiceDeliveryPoint> deliverySiteValidationService;
    private ValidationService<Address> addressValidationService;
    private ValidationService<ServiceDeliveryPoint> createDeliverySiteValidationService;

    /**
     * Sets the inherited logger for this class and creates each converter, validator and the
     * default populator directly, without a service lookup.
     */
    public CreateDeliverySiteResponseHandler() throws ApplicationException {
        logger = BaseLogHandler.getInstance(CreateDeliverySiteResponseHandler.class);

        converter = new DeliverySiteToCompositeInstallationVO();
        installationChangeCaseToErrandConverter = new InstallationChangeCaseToErrandConverter();
        deliverySiteToCaseInstallationInfoConverter = new DeliverySiteToCaseInstallationInfoConverter();
        instBeanDataConverter = new DeliverySiteToInstallationBeanDataConverter();
        deliverySiteValidationService = new DeliverySiteValidationService();
        addressValidationService = new DeliverySiteAddressValidationService();
        createDeliverySiteValidationService = new CreateDeliverySiteValidationService();
        defaultValuesPopulator = new NewDeliverySiteDefaultValuesPopulator();
    }

    /**
     * Joins the caller's transaction or starts one (Spring REQUIRED). Every Throwable is caught at
     * the end and turned into a nack, so callers see failures only as response events, never as
     * thrown exceptions.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        // Decides the nack wording in the final catch: false reports a creation failure and true
        // an update failure. It also turns true after a successful creation.
        boolean errandExists = false;
        // Collects non-fatal problems; a non-empty list still yields an ack, with the warnings
        // attached by handleWarnings.
        Collection<WarningCode> warnings = new ArrayList<WarningCode>();

        try {
            String userName = EventUtil.getUserFromEvent(event);
            CaseDataPopulator caseDataPopulator = new CaseDataPopulator();
            ErrandDeliverySiteService service = ServiceLocator.getLocalService(ErrandDeliverySiteService.class);

            ExtendedErrand errand = event.getPayLoad();
            ElectricityServiceDeliveryPoint deliverySite = errand.getOriginalData(ElectricityServiceDeliveryPoint.class);
            // Stays empty unless a delivery site is present; getFuseClassId may then replace it
            // with null when the code is blank or unknown.
            String fuseClassId = "";

			CompositeCustomerVO customerVO = null;
			boolean customerChanged = false;
			
			if (deliverySite != null) {
				// Resolved before customer handling; a lookup error surfaces as a plain Exception
				// and ends in the generic nack.
				fuseClassId = getFuseClassId(deliverySite.getFuseClass());
				
				try {
					if (deliverySite.getCustomer() != null) {
				        // The full customer is created or updated first. The payload customer is
				        // then replaced by a reference holding only the stored id and organisation
				        // number, so later converters and the contract comparison use the
				        // persisted id.
				        customerVO = caseDataPopulator.updateOrCreateCompositeCustomerVO(deliverySite.getCustomer(), "CUSTOMER", true);
				        deliverySite.setCustomer(new Customer());
				        deliverySite.getCustomer().setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
				        deliverySite.getCustomer().setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
			        }
				} catch (ValidationException v){
					throw v;
				} catch (Throwable t) {
					logger.error(t.getMessage());
					throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_CUSTOMER);
				}
			}

            try {
	            // Same pattern for the orderer; the id-only reference is later checked for an
	            // organisation number before the main case orderer is updated.
	            if (errand.getOrderer() != null) {
	                CompositeCustomerVO ordererVO = caseDataPopulator.updateOrCreateCompositeCustomerVO(errand.getOrderer(), "ORDERER", true);
	                errand.setOrderer(new Customer());
	                errand.getOrderer().setCustomerId(ordererVO.getCustomerBeanData().getCCustomerId());
	                errand.getOrderer().setOrganizationNo(ordererVO.getCustomerBeanData().getCOrgNo());
	            }
            } catch (ValidationException v){
				throw v;
			} catch (Throwable t) {
				logger.error(t.getMessage());
				throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ORDERER);
			}
            
            BaseCaseData connectionSubCase = null;
            // An errand id means an existing installation change case is updated; no id with a
            // delivery site means a new site is created; with neither, connectionSubCase stays
            // null.
            errandExists = (errand.getId() != null);
			if (errandExists) {
                // Only the general delivery site validation runs for updates; the address and
                // creation validators are applied on the create path alone.
                deliverySiteValidationService.validate(deliverySite);

                connectionSubCase = ServiceProvider.getCaseHandlingService().getCaseDataAll(errand.getId().toString());

                // Any other case type aborts with a plain Exception, which the final catch reports
                // as an update failure because errandExists is already true.
                if (!(connectionSubCase instanceof InstallationChangeCase)) {
                    throw new Exception("Error - unable to update errand that is not of type Installation change case!!!");
                }

                if (deliverySite != null) {
                	// The installation is loaded by the payload's delivery site id, falling back
                	// to the case's installation id when the payload id is blank.
                	InstallationBeanData data = loadInstallationFromDB(StringUtil.isBlank(deliverySite.getDeliverySiteId()) ? connectionSubCase.getInstallationId() : deliverySite.getDeliverySiteId());

                	// The shared converter is switched to non-errand fields only, so this
                	// conversion yields just the values written straight to the installation
                	// outside the errand. It is switched back afterwards so later conversions are
                	// complete.
                	instBeanDataConverter.setConvertOnlyNonErrandFields(true);
                	InstallationBeanData dataForDBChanges = instBeanDataConverter.convert(deliverySite);

                	updateDeliverySiteDataOutOfTheErrand(data, dataForDBChanges);

                	instBeanDataConverter.setConvertOnlyNonErrandFields(false);
                	
                	// Move the latest contract to the new customer when the customer has changed
                	ContractVO latestContract = ServiceProvider.getContractService().getLatestContract(data.getIInstallationId(), data.getINetwork());
                	// The contract moves only when a latest contract exists, the payload customer
                	// id is non-blank and differs from the contract's, and the stored customer has
                	// an id. Example: a contract customer of 100 and a payload customer of 200
                	// gives a change, while a payload customer of 100 gives none.
                	if (latestContract != null &&
                			deliverySite.getCustomer() != null &&
                			!StringUtil.isBlank(deliverySite.getCustomer().getCustomerId()) &&
                			!latestContract.getCustomerId().equals(deliverySite.getCustomer().getCustomerId())
                			&&   
								customerVO != null &&
								customerVO.getCustomerBeanData() != null &&
								!StringUtil.isBlank(customerVO.getCustomerBeanData().getCCustomerId())) {
	                	// customerChanged drives the propagation block further down; it is set
	                	// only after the contract update has succeeded.
	                	handleCustomerChange(latestContract, customerVO);
	                	
	                	customerChanged = true;
                	}
                }

                InstallationChangeCase installationChangeCase = (InstallationChangeCase) connectionSubCase;
                // The stored CHANGED installation info is read before populateSubCase runs and is
                // converted back to a delivery site, giving the baseline that addChangesToCase
                // compares with the incoming site.
                CaseInstallationInfoData installationInfo = installationChangeCase.getCaseInstallationInfo("CHANGED");
                ElectricityServiceDeliveryPoint originalDeliverySite = deliverySiteToCaseInstallationInfoConverter.convertBack(installationInfo);
                caseDataPopulator.populateSubCase(installationChangeCase, errand);

                if (deliverySite != null) {
                    addChangesToCase(installationChangeCase, originalDeliverySite, deliverySite);
                }

                // Propagate the new customer to the errand and its ongoing sub cases
                try {
	                if (customerChanged) {
	                	installationChangeCase.setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
	                	
	                	// Searches for sub cases under this case that have any ongoing status;
	                	// each is loaded in full, given the new customer id and saved on its own.
	                	// Any failure here is reported as ERROR_UPDATE_NEW_DELIVERY_SITE_ERRAND.
	                	BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	    				baseSearchCaseData.setMainCaseId(installationChangeCase.getCaseId());
	    				baseSearchCaseData.setStatusId(CaseUtil.getAllOngoingStatusIdsCommaSeparated());
	                	Collection<BaseSearchCaseData> subCases = ServiceProvider.getErrandService().searchCase(baseSearchCaseData);
	                	for (BaseSearchCaseData subCase : subCases) {
	                		BaseCaseData subCaseData = ServiceProvider.getCaseHandlingService().getCaseDataAll(subCase.getCaseId());
	                		
	                		subCaseData.setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
	                		
	                		ServiceProvider.getCaseHandlingService().updateOrCreateCase(subCaseData);
	                	}
	                }
                } catch (Throwable t) {
        			logger.error(t.getMessage());
        			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_NEW_DELIVERY_SITE_ERRAND);
        		}
                
            } else if (deliverySite != null) {

                // Municipality code and name and the default values are filled in before
                // validation, so the validators see the completed site; the site returned by
                // populateDefaultValues is used from here on.
                LocationListsUtil.handleMunicipalityCodeAndName(deliverySite);
                deliverySite = defaultValuesPopulator.populateDefaultValues(deliverySite);

                deliverySiteValidationService.validate(deliverySite);
                
                // Address validation runs only when an address is present, and the
                // creation-specific validation runs last.
                if (deliverySite.getAddress() != null) {
                	addressValidationService.validate(deliverySite.getAddress());
                }
                
                createDeliverySiteValidationService.validate(deliverySite);

                CompositeInstallationVO compositeInstallationVO = converter.convert(deliverySite);

                // A creation without a customer is rejected with a plain Exception, reported as a
                // creation failure because errandExists is still false.
                if (compositeInstallationVO.getCustomerBeanData() == null) {
                    throw new Exception("Error no customer specified for errand creation!!!");
                }

                // The case object comes from the factory for the errand type id and is cast to
                // InstallationChangeCase. Its case type id is the same number as a string, and its
                // district is copied from the converted installation.
                compositeInstallationVO.setCaseBeanData((InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(errand.getErrandTypeId().intValue()));
                compositeInstallationVO.getCaseBeanData().setCaseTypeId((String.valueOf(errand.getErrandTypeId().intValue())));
                compositeInstallationVO.getCaseBeanData().setDistrictId(compositeInstallationVO.getInstallationBeanData().getIDistrict());

                // A parent errand id becomes the main case id; a missing errand date leaves the
                // case's own date untouched.
                Long parentErrandId = errand.getParentId();
                if (parentErrandId != null) {
                    compositeInstallationVO.getCaseBeanData().setMainCaseId(parentErrandId.toString());
                }
                if (errand.getErrandDate() != null) {
                	compositeInstallationVO.getCaseBeanData().setCaseDateTime(errand.getErrandDate());
                }
                // The external errand id is stored in the case misc info entry of type "39". The
                // map and the entry are created when absent, and the value of an existing entry is
                // overwritten.
                if(errand.getExternalErrandId() != null) {
                	if(compositeInstallationVO.getCaseBeanData().getCaseMiscInfoMap() == null) {
                		compositeInstallationVO.getCaseBeanData().setCaseMiscInfoMap(new HashMap<String, CaseMiscInfoData>());
                	}
                	
                	Map<String,CaseMiscInfoData> miscInfos = compositeInstallationVO.getCaseBeanData().getCaseMiscInfoMap();
                	CaseMiscInfoData data = miscInfos.get("39");
                	if(data == null) {
                		data = new CaseMiscInfoData();
                		data.setCaseMiscInfoType("39");
                		miscInfos.put(data.getCaseMiscInfoType(), data);
                	}
                	
                	data.setValue(errand.getExternalErrandId());
                }

                // Only a non-blank resolved fuse class id overrides what the converter set.
                if (!StringUtil.isBlank(fuseClassId)) {
                    compositeInstallationVO.setFuseClassId(fuseClassId);
                }
                
                // When the servis number already exists, the converted servis data is replaced by
                // a new bean that carries only that number, so none of the payload's other servis
                // fields reach the creation process.
                boolean servisExisted = servisExists(compositeInstallationVO.getServisBeanData().getSServisNo());
                if (servisExisted) {
                    ServisBeanData servisBeanData = new ServisBeanData();
                    servisBeanData.setSServisNo(compositeInstallationVO.getServisBeanData().getSServisNo());
                    compositeInstallationVO.setServisBeanData(servisBeanData);
                } 

                try {
                	// The external user taken from the event is put on the case before the process
                	// runs.
                	compositeInstallationVO.getCaseBeanData().setExternalUser(userName);
                	
                	connectionSubCase = service.createNewDeliverySiteProcess(compositeInstallationVO);
                	// The new installation id is written back to the payload site, and the sub
                	// case is populated from the errand and saved. errandExists then turns true,
                	// so any later unexpected failure is reported as an update failure.
                	deliverySite.setDeliverySiteId(connectionSubCase.getInstallationId());
                    caseDataPopulator.populateSubCase((InstallationChangeCase) connectionSubCase, errand);
                    ServiceProvider.getErrandService().updateOrCreateCase(connectionSubCase);
                    errandExists = true;
                } catch (Throwable t) {
        			logger.error(t.getMessage());
        			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE);
        		}
            }
            
            try {
	            // Runs on both paths when a yearly consumption is given; errand type 160 writes to
	            // the NEW counter list and every other type to CHANGED.
	            if (deliverySite != null && deliverySite.getYearlyConsumption() != null) {
	            	if (errand.getErrandTypeId().intValue() == 160) {
	            		saveAnnualConsumption(deliverySite.getYearlyConsumption(), (InstallationChangeCase) connectionSubCase, "NEW");
	            	} else {
	            		saveAnnualConsumption(deliverySite.getYearlyConsumption(), (InstallationChangeCase) connectionSubCase, "CHANGED");
	            	}
	            }
            } catch (Throwable t) {
				logger.error(t.getMessage());
				throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ANNUAL_CONSUMPTION);
			}
            
            try {
	            // The sub case is saved again only when handleMeterEquipment reports a change.
	            boolean changed = handleMeterEquipment(errand, (InstallationChangeCase)connectionSubCase);
	            if (changed) {
	                ServiceProvider.getErrandService().updateOrCreateCase(connectionSubCase);
	            }
            } catch (Throwable t) {
				logger.error(t.getMessage());
				throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UNABLE_TO_UPDATE_METER_EQUIPMENT);
			}
            
            updateActorInformation(errand);
            
            // The main connection case is loaded from the sub case's main case id; any other type
            // raises a ClientException, which ends in the generic nack.
            BaseCaseData baseCaseData = ServiceProvider.getCaseHandlingService().getCaseDataAll(connectionSubCase.getMainCaseId());
    		if (!(baseCaseData instanceof MainConnectionCase)) {
    			throw new ClientException(this.getClass().getName() + ": Cannot get the main connection case (caseTypeId=" + errand.getErrandTypeId() +
                    ", mainCaseTypeId=" + connectionSubCase.getMainCaseTypeId() +
                    ", mainCaseId=" + connectionSubCase.getMainCaseId() + "). The case type should be MainConnectionCase, but it is " + baseCaseData + ".", "", "", "");
    		}    

    		MainConnectionCase connectionCaseMain = (MainConnectionCase) baseCaseData;
    		
    		boolean updateMainCase;
    		try {
	    		// errandExists is true for an incoming id and also after a successful creation
	    		// above, and it chooses between the new and changed main case populators; each
	    		// returns whether the main case needs saving.
	    		if(!errandExists) {
		    		updateMainCase = caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
	    		} else {
		    		updateMainCase = caseDataPopulator.populateChangedMainConnectionCase(connectionCaseMain, errand);
	    		}
    		} catch (Throwable t) {
    			logger.error(t.getMessage());
    			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_INSTALLER);
    		}
    		
    		boolean updateOrderer = false;
    		try {
	    		// The orderer is copied to the main case only when it has an organisation number.
	    		if(errand.getOrderer() != null && !StringUtils.isEmpty(errand.getOrderer().getOrganizationNo())) {
	    			caseDataPopulator.updateOrderer(connectionCaseMain, errand);
	    			updateOrderer = true;
	    		}
    		} catch (Throwable t) {
    			logger.error(t.getMessage());
    			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ORDERER);
    		}
    		
			boolean updateServis = false;
			// The servis is populated only for errand type 160 with a connection point whose
			// number does not yet exist as a servis.
			if(deliverySite != null && deliverySite.getConnectionPoint() != null){
				try {
		    		if(errand.getErrandTypeId().intValue() == 160
		    				&& !servisExists(deliverySite.getConnectionPoint().getConnectionPointNumber())) {
				    	caseDataPopulator.populateServis(connectionCaseMain, deliverySite, false, true);
				    	updateServis = true;
		    		}
				} catch (Throwable t) {
	    			logger.error(t.getMessage());
	    			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_SERVIS);
	    		}
			}
			
			try {
	    		// The three flags are combined so the main case is saved at most once.
	    		if(updateMainCase || updateServis || updateOrderer) {
	    			ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
	    		}
			} catch (Throwable t) {
    			logger.error(t.getMessage());
    			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
    		}
    		
    		try {
	    		// After a servis update on an existing errand, each sub case of the same errand
	    		// type under the main case gets its installation's servis number set to the main
	    		// case servis number. Sub cases whose installation is not found are skipped, and
	    		// failures here only add a warning.
	    		if(updateServis && errandExists){
					BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
					baseSearchCaseData.setCaseTypeId((errand.getErrandTypeId().toString()));
					baseSearchCaseData.setMainCaseId(connectionCaseMain.getCaseId());
		
					Collection<BaseSearchCaseData> subCases = ServiceProvider.getErrandService().searchCase(baseSearchCaseData);
		
					for (BaseSearchCaseData subCase : subCases) {
						InstallationBeanData ibd = new InstallationBeanData();
						ibd.setIInstallationId(subCase.getInstallationId());
                        Vector installations = ServiceProvider.getInstallationService().getInstallationByInstallationId(ibd);
                        
						if(installations != null && !installations.isEmpty()){
							ibd = (InstallationBeanData) installations.iterator().next();
							ibd.setIServisNo(connectionCaseMain.getCaseServisInfo().getServisNo());
							ServiceProvider.getInstallationService().updateOrCreateInstallation(ibd, subCase.getCaseId());
						}
					}
	    		}
    		} catch (Throwable t) {
    			logger.error(t.getMessage());
    			warnings.add(WarningCodeConstants.WARNING_UPDATE_DELIVERY_SITES_ON_SERVIS);
    		}

    		try {
				// Articles and general process events are best effort: a failure is logged and
				// turned into a warning, and processing continues.
				handleArticles(connectionSubCase, errand, userName);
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
			
			boolean readyForInspectionSet = false;
			// The ready-for-inspection date is sent only for non-termination errands that have a
			// date and whose main case has a non-blank main case id. It sits outside any inner
			// try, so a failure here produces a nack, not a warning.
			if(!errand.getErrandTypeId().equals(BaseDeliverySiteChangesResponseHandler.ERRAND_TYPE_TERMINATION) && errand.getReadyForInspectionDate() != null &&
					!StringUtil.isBlank(connectionCaseMain.getMainCaseId())) {
				String readyForInspectionDate = DateUtil.formatDate(errand.getReadyForInspectionDate());
				handleReadyForInspectionDate(connectionCaseMain.getMainCaseId(), readyForInspectionDate, userName);
				readyForInspectionSet = true;
			}
						
    		// The answer is built from the saved sub case, and its original data list is replaced
    		// by its change data, so both describe the site after this event.
    		ExtendedErrand returnErrand = installationChangeCaseToErrandConverter.convert((InstallationChangeCase) connectionSubCase);
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(returnErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
            
            if(readyForInspectionSet) {
            	returnErrand.setReadyForInspectionDate(errand.getReadyForInspectionDate());
            }
            
    		// Both branches send an ack; the warnings only add their codes to it.
    		if (warnings.isEmpty()) {
    			return ResponseUtil.createAck(EVENT_TYPE, returnErrand);
    		} else {
    			ResponseEvent<AcknowledgementJMSEvent> acknowledgement = ResponseUtil.createAck(EVENT_TYPE, returnErrand);
    			handleWarnings(warnings, acknowledgement);
    			return acknowledgement;
    		}

        } catch (Throwable e) {
        	// Validation errors return their code with the code name and the message, and coded
        	// errors return the code and name only. Anything else is classified by errandExists
        	// and includes the exception message; every nack carries the original payload.
        	if(e instanceof ValidationException) {
        		logger.error(e);
				return ResponseUtil.createNack(EVENT_TYPE, ((ValidationException)e).getErrorCode().getCodeId(), ((ValidationException)e).getErrorCode().getCodeName() + " - " + ((ValidationException)e).getErrorMessage(), event.getPayLoad());
        	} else if(e instanceof ErrorCodeException) {
        		logger.error(e);
        		return ResponseUtil.createNack(EVENT_TYPE, ((ErrorCodeException)e).getErrorCode().getCodeId(), ((ErrorCodeException)e).getErrorCode().getCodeName(), event.getPayLoad());        		
        	} else {
	        	if (!errandExists) {
	                logger.error("It was not possible to create installation.", e);
	                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.UNKNOWN_ERROR_CREATE_NEW_DELIVERY_SITE.getCodeId(), ErrorCodeConstants.UNKNOWN_ERROR_CREATE_NEW_DELIVERY_SITE.getCodeName() + " " + e.getMessage(), event.getPayLoad());
	            } else {
	                logger.error("It was not possible to update new connection errand.", e);
	                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.UNKNOWN_ERROR_UPDATE_DELIVERY_SITE_ERRAND.getCodeId(), ErrorCodeConstants.UNKNOWN_ERROR_UPDATE_DELIVERY_SITE_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
	            }
        	}
        }
    }

    /**
     * Writes the consumption, truncated to a whole number, to every counter in the case's list of
     * the given type, then saves the case and returns the saved copy. Example: 4500.7 becomes
     * "4500". A null consumption or case skips both steps and returns the case as given; a
     * RemoteException is wrapped in an ApplicationException.
     */
    private InstallationChangeCase saveAnnualConsumption(Double annualConsumption, InstallationChangeCase caseData, String type)
            throws ApplicationException {
        if ((annualConsumption != null) && (caseData != null)) {
            List<CaseCounterInfoData> caseCounterList = caseData.getCaseCounterList(type);
            for (CaseCounterInfoData counter : caseCounterList) {
                counter.setConsumption(String.valueOf(annualConsumption.intValue()));
            }
            try {
                caseData = (InstallationChangeCase) ServiceProvider.getCaseHandlingService().updateOrCreateCase(caseData);
            } catch (RemoteException e) {
                throw new ApplicationException(e);
            }
        }
        return caseData;
    }

    /**
     * Looks up the fuse class by its code and returns its id. A blank code, an unknown code or a
     * blank id gives null, and a lookup failure is rethrown as an Exception naming the code.
     */
    private String getFuseClassId(String fuseClass) throws Exception {
        if (!StringUtil.isBlank(fuseClass)) {
            try {
                FuseClassBeanData fuseClassBeanData = ServiceProvider.getFuseClassService().getFuseClassFromCode(fuseClass);

                if (fuseClassBeanData == null || StringUtil.isBlank(fuseClassBeanData.getFclFuseClassId())) {
                    return null;
                } else {
                    return fuseClassBeanData.getFclFuseClassId();
                }
            } catch (Exception e) {
                throw new Exception("Unable to find fuse class for value: " + fuseClass, e);
            }
        }
        return null;
    }
    
    /**
     * Makes sure the site has a connection point with a number: a missing point is created and a
     * blank number is set to DEFAULT_SERVIS_NUMBER. A null site or an existing number leaves
     * everything unchanged.
     */
    private void populateServisNumber(ServiceDeliveryPoint deliverySite) throws ApplicationException {
        if (deliverySite == null) {
            return;
        }

        if (deliverySite.getConnectionPoint() == null || StringUtil.isBlank(deliverySite.getConnectionPoint().getConnectionPointNumber())) {
            if (deliverySite.getConnectionPoint() == null) {
                deliverySite.setConnectionPoint(new ConnectionPoint());
            }
            deliverySite.getConnectionPoint().setConnectionPointNumber(DEFAULT_SERVIS_NUMBER);
        }
    }
    
    /**
     * Points the contract and its installation customer at the new customer, taking the address
     * sequence and type from the main address, or else from the first entry of the address
     * collection; when both are null they keep their old values. The contract is then saved with
     * its own reason code, and a RemoteException becomes a ClientException.
     */
    private void handleCustomerChange(ContractVO contractVO, CompositeCustomerVO customerVO) throws ApplicationException {
    	contractVO.setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
    	contractVO.getInstCustomerBeanData().setIcCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
    	
    	if (customerVO.getMainAddressBeanData() != null) {
			contractVO.getInstCustomerBeanData().setIcAddressSeq(customerVO.getMainAddressBeanData().getAAddressSeq());
			contractVO.getInstCustomerBeanData().setIcAddressType(customerVO.getMainAddressBeanData().getAAddressType());
    	} else if (customerVO.getAddresses() != null) {
    		AddressBeanData address = (AddressBeanData) customerVO.getAddresses().iterator().next();
    		
			contractVO.getInstCustomerBeanData().setIcAddressSeq(address.getAAddressSeq());
			contractVO.getInstCustomerBeanData().setIcAddressType(address.getAAddressType());
    	}
    	
    	try {
			ServiceProvider.getContractService().updateContract(contractVO, contractVO.getReasonCode(), false);
		} catch (RemoteException e) {
			throw new ClientException(e);
		}
    }
}
