package com.lannezo.wms.amm.ejb.service;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.dsm.ejb.service.searchpropertycontact.itf.SearchPropertyContactServiceHomeLocal;
import com.lannezo.dsm.ejb.service.searchpropertycontact.itf.SearchPropertyContactServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHomeLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.lannezo.wms.properties.WMSConfig;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHomeLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceLocal;

public class AmmServiceBean implements SessionBean {

	/**
	 * Each call does a new JNDI lookup and create. Any failure, including a missing reference
	 * name, is wrapped in a ClientException that keeps the original exception as its cause.
	 */
	protected CustomerCommunicationServiceLocal getCustomerCommunicationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            CustomerCommunicationServiceHomeLocal home = (CustomerCommunicationServiceHomeLocal) hFact
                    .lookUpLocalHome(CustomerCommunicationServiceHomeLocal.class,
                            "java:comp/env/ejb/CustomerCommunicationServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerCommunicationServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }

    protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(
                    PlanRollOutServiceHomeLocal.class,
                    "java:comp/env/ejb/PlanRollOutServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när PlanRollOutServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }

    /**
     * Skapar en instans av InstallationServiceLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstallationServiceLocal getInstallationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                        InstallationServiceHomeLocal.class,
                        "java:comp/env/ejb/InstallationServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när InstallationServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Hämtar InstMeterHomeLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstMeterHomeLocal getInstMeter() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstMeterHomeLocal home = (InstMeterHomeLocal) hFact.lookUpLocalHome(
                        InstMeterHomeLocal.class,
                        "java:comp/env/ejb/InstMeterBeanLocal");

            return home;
        } catch (Exception e) {
            throw new ClientException("Fel när InstMeterLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Skapar en instans av InstallationChangeServiceLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstallationChangeServiceLocal getInstallationChangeServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(
            		InstallationChangeServiceHomeLocal.class,
                        "java:comp/env/ejb/InstallationChangeServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när InstallationServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar tjänsten för fastigheter
     * 
     * @return
     * @throws ApplicationException
     */
    protected PropertyServiceLocal getPropertyServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PropertyServiceHomeLocal home = (PropertyServiceHomeLocal) hFact.lookUpLocalHome(
                        PropertyServiceHomeLocal.class,
                        "java:comp/env/ejb/PropertyServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när PropertyServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av ServisServiceLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected ServisServiceLocal getServisService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ServisServiceHomeLocal home = (ServisServiceHomeLocal) hFact.lookUpLocalHome(
            		ServisServiceHomeLocal.class,
                    "java:comp/env/ejb/ServisServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när ServisServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av MeasurandService.
     * 
     * @return
     * @throws ApplicationException
     */
    protected MeasurandServiceLocal getMeasurandService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(
                        MeasurandServiceHomeLocal.class,
                        "java:comp/env/ejb/MeasurandServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av MeterReadingServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    protected MeterReadingServicesLocal getMeterReadingService() throws ApplicationException {
        try {
        	 EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        	 MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(
                     MeterReadingServicesHomeLocal.class,
            		 "java:comp/env/ejb/MeterReadingServiceBeanLocal");

         return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av CustomerServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    protected CustomerServiceLocal getCustomerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
            		CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Skapar en instans av PropertyKeyServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    protected PropertyKeyServiceLocal getPropertyKeyService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            PropertyKeyServiceHomeLocal home = (PropertyKeyServiceHomeLocal) hFact.lookUpLocalHome(
            		PropertyKeyServiceHomeLocal.class,
                    "java:comp/env/ejb/PropertyKeyServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    protected MaterialServiceLocal getMaterialService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            MaterialServiceHomeLocal home = (MaterialServiceHomeLocal) hFact.lookUpLocalHome(
            		MaterialServiceHomeLocal.class,
                        "java:comp/env/ejb/MaterialServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MaterialServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av ConnectionCaseServiceSessionBean
     * @return
     * @throws ApplicationException
     */
    protected ConnectionCaseServiceLocal getConnectionCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ConnectionCaseServiceHomeLocal home = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(
            		ConnectionCaseServiceHomeLocal.class,
                        "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när ConnectionCaseService skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av SearchPropertyContactServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    private SearchPropertyContactServiceLocal getSearchPropertyContactService() throws ApplicationException {
        try {
        	 EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        	 SearchPropertyContactServiceHomeLocal home = (SearchPropertyContactServiceHomeLocal) hFact.lookUpLocalHome(
        			 SearchPropertyContactServiceHomeLocal.class,
        			 "java:comp/env/ejb/SearchPropertyContactServiceBeanLocal");

         return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när SearchPropertyContactServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Validates workOrderReports.
     * 
     * @param workOrderReport
     * @throws ApplicationException
     */
    
    public ArrayList validateWorkOrderReport(WorkOrderReport workOrderReport) throws ApplicationException {
    		
    	// All checks run and every failure is collected here instead of throwing on the first one,
    	// so the caller gets every problem in the report at once. An empty list means the report
    	// passed validation.
    	ArrayList exceptions = new ArrayList();
    		
    		CaseHandlingServiceLocal caseService = null;
    		caseService = getCaseService();
            InstallationServiceLocal installationService = getInstallationService();
            
            // 1.1 Validate installation id
            if (!"IncidentWorkOrderReport".equals(workOrderReport.getHeader().getMessageType())) {
            	
            	InstallationBeanData ibd = new InstallationBeanData();
            	ibd.setIInstallationId(workOrderReport.getData().getDeliverySite().getDeliverySiteId());
            	
            	Collection installations = installationService.searchInstallationById(ibd);
            	
            	if (installations == null || installations.size() == 0) {
            		InvalidWorkorderException iex = new InvalidWorkorderException("Unknown InstallationId(DeliverySiteId). InstallationId '" + String.valueOf(workOrderReport.getData().getDeliverySite().getDeliverySiteId()) + "' doesn't exist in WMS.");
            		iex.setResponseErrorCode(999920004);
            		exceptions.add(iex);
            	}
            	
            	
            }
    		
            // 1.2 Validate TaskId (CaseId)
            BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            // The numeric TaskId is turned into a String because case ids are searched as strings.
            // A task is accepted as soon as the search returns at least one case.
            searchData.setCaseId(String.valueOf(workOrderReport.getData().getTaskId()));
            Collection cases = caseService.searchCase(searchData);
            
            if (cases == null || cases.size() == 0) {
            	InvalidWorkorderException iex = new InvalidWorkorderException("Unknown TaskId. Taskid '" + String.valueOf(workOrderReport.getData().getTaskId()) + "' doesn't exist in WMS.");
            	iex.setResponseErrorCode(999920001);
            	exceptions.add(iex);
    		}
            
    		// 1.3 Validate NewMeter-tag
    		if (workOrderReport.getData().getNewMeter() != null) {
    			
    			// For task type 203 the NewMeter-tag is not validated.
    			if (203 == Integer.parseInt(workOrderReport.getData().getTaskTypeId())) {
    				
    			} else {
    			
    			// NewMeter is validated only when the tag is present and the task type is not 203.
    			EquipmentServiceLocal equipmentService = getEquipmentService();
    			
    			MeterBeanData meterBeanData = new MeterBeanData();
            	meterBeanData.setMMeterNo(workOrderReport.getData().getNewMeter().getMeterId());
    			
    			Vector meters = equipmentService.searchMeter(meterBeanData);
    			
            	if (meters == null || meters.size() == 0) {
            		InvalidWorkorderException iex = new InvalidWorkorderException("Unknown meter. MeterId '" + workOrderReport.getData().getNewMeter().getMeterId() + "' doesn't exist in WMS.");
            		iex.setResponseErrorCode(999920003);
            		exceptions.add(iex);
            		
            	}else {
            		
            		
            		// The stock check below applies only when the report carries a dated timestamp
            		// of type 202 or 459. Without either, a known meter passes whatever its
            		// status.
            		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo changeMeterTS = getTimestampOnAMMWorkorder(workOrderReport, "202");
                    com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo newMeterTS = getTimestampOnAMMWorkorder(workOrderReport, "459");

                    // If the meter was changed or installed, it must be in stock.
            		if ((changeMeterTS != null && changeMeterTS.getTimestampDate() != null) || (newMeterTS != null && newMeterTS.getTimestampDate() != null)) {

            			// Only the first meter found for the meter number is checked for stock
            			// status.
            			CompositeMeterVO mvo = (CompositeMeterVO)meters.get(0);
            			if (!MeterStatusLangComparator.compare(mvo.getMeterBeanData().getMStatus(), MeterStatus.STOCK)) {
            				InvalidWorkorderException iex = null;
            				// Finns mätaren i systemet ansluten till en anläggning?
                            InstMeterHomeLocal imHome = getInstMeter();
                           // Every path through this try ends with iex set, and the finally adds
                           // it, so a non-stock meter always adds exactly one error. The
                           // DataNotFoundException and DuplicateDataException thrown below are
                           // caught by the catch, so a meter with no connection or several
                           // connections is reported with code 999930000 and the thrown text as
                           // its message.
                           try {
                                Collection imColl = imHome.findByMeterNo(meterBeanData.getMMeterNo());
                                if (imColl == null || imColl.size() == 0) {
                                    throw new DataNotFoundException("The meter " + meterBeanData.getMMeterNo() + " is not connected to an installation.");
                                }
                                if (imColl.size() > 1) {
                                    throw new DuplicateDataException("The meter " + meterBeanData.getMMeterNo() + " is connected to more than one installations.");
                                }

                                // At this point the collection holds exactly one InstMeter row, so
                                // taking the first element is unambiguous.
                                InstMeterLocal imBean = (InstMeterLocal) imColl.iterator().next();
                                InstMeterBeanData insMeterBeanData = imBean.getData();
                                // The DeliverySiteId from the report is compared with the
                                // installation the meter is already linked to. A match gives code
                                // 999920012 and a different installation gives 999920011.
                                if (workOrderReport.getData().getDeliverySite().getDeliverySiteId().equals(insMeterBeanData.getImInstallationId())) {
                                   
                                	iex = new InvalidWorkorderException("Meter is already connected to this installation id.");
                            		iex.setResponseErrorCode(999920012);
                                    
                                } else {
                                    iex = new InvalidWorkorderException("Meter is already connected to " + insMeterBeanData.getImInstallationId() + ".");
                                    iex.setResponseErrorCode(999920011);
                                }
                            } catch (Exception e) {
                                iex = new InvalidWorkorderException("Unknown system exception. Message from system: " + e.getMessage() + ".");
                                iex.setResponseErrorCode(999930000);
                            } finally {
            				exceptions.add(iex);
                            }
            			}
                	
            		}
            		
            	}
    		  }
            }


    			// 1.4 Validate NewRegisterList-tag. Svk koder
    		if (workOrderReport.getData().getNewRegisterList() != null) {
    			
    			// Each register is checked on its own, so a report that repeats an unknown SvK
    			// code gets one error per occurrence.
    			for (int i = 0; i < workOrderReport.getData().getNewRegisterList().getNewRegisterCount(); i++ ) {
            	
            		// The code must be a key of the cached SvK counter map. A code missing from
            		// that cache is rejected even if it is defined somewhere else.
            		if (!SVKCounterMappingCache.getInstance().getSVKCounterMap().containsKey(workOrderReport.getData().getNewRegisterList().getNewRegister(i).getSvkCode())) {
            			
            			InvalidWorkorderException iex = new InvalidWorkorderException("Unkwon SvK code. SvK code '" + workOrderReport.getData().getNewRegisterList().getNewRegister(i).getSvkCode()  + "' doesn't exist.");
            			iex.setResponseErrorCode(999920002);
            			exceptions.add(iex);
            			
            		}
            		
            	}
            	
            }
    		
    		return exceptions;
    }
    
    /**
     * 
     * @return status of ammRollout area - "Rollout planering pågår", "Rollout pågår", "AMM Area"
     * @throws ApplicationException
     */
    public String getAMMAreaStatus(String caseId) throws ApplicationException{
    	
    	// This default is returned when a matching AMM area is found but its rollout case has
    	// neither a dated 514 nor a dated 469 timestamp.
    	String ammAreaStatus = "Rollout planering pågår";    	
    	BaseCaseData theCase = null;    	
    	
    	CaseHandlingServiceLocal service = getCaseService();
    	InstallationServiceLocal instService = getInstallationService();    	
    	
    	FocusGetCaseFilter filter = new FocusGetCaseFilter();
    	// The filter first clears every part and then enables only installation info, so the first
    	// case fetch loads as little as possible. Relations are enabled later, and only for the
    	// sub-case lookup.
    	filter.setGetNone();
    	filter.setGetInstallationInfo(true);
    	filter.setGetCustomerInfo(false);
    	filter.setGetRelations(false);
    	
		theCase = (BaseCaseData) service.getCaseData(caseId, filter);
		// A null installation id and an empty one are treated the same. In both cases the first
		// sub case without a work order under the main case is used instead.
		if (theCase.getInstallationId() == null || theCase.getInstallationId().equals("")) {
	    	// use the first sub case instead
	    	filter.setGetRelations(true);
	    	Collection subCases = (List) service.getSubCasesWithoutWorkOrder(theCase.getMainCaseId(), filter);
			// If there are no such sub cases, the method returns at once without asking the
			// rollout planning service.
			if (!subCases.iterator().hasNext()) {
				return "Anläggning saknas";
			}
			theCase = (BaseCaseData) subCases.iterator().next();	    		    	
	    }
		// > if the case has installation
    	if (theCase.getInstallationId() != null && !theCase.getInstallationId().equals("")) {
        	// The installation's network, reading area and post code decide which AMM areas match.
        	InstallationBeanData instData = instService.getInstallation(theCase.getInstallationId(), theCase.getNetwork());
        	
        	//Get suitable ammAreas 
        	Collection suitableAmmAreas = getPlanRollOutService().findAmmAreas(instData.getINetwork(), instData.getIReadingArea(), instData.getIPostCode());
        	// > if there are ammAreas
        	if (suitableAmmAreas != null && suitableAmmAreas.size() != 0) {
	        	//use the first ammarea
	        	CaseAmmInfoData caiData = (CaseAmmInfoData) suitableAmmAreas.iterator().next();
	    		BaseCaseData rolloutCase = service.getCaseDataAll(caiData.getCaseId());
	    		
	    		// Timestamp 514 is checked before 469, so a rollout case with both dated reports
	    		// "AMM Area".
	    		if (rolloutCase.getTimestampList().getFirstTimestampOfType("514").getTimestampDate() != null) {
	    			ammAreaStatus = "AMM Area";
	    		} else if (rolloutCase.getTimestampList().getFirstTimestampOfType("469").getTimestampDate() != null) {
	    			ammAreaStatus = "Rollout pågår";
	    		}
        	} else {
        		ammAreaStatus = "Rollout planering ej påbörjad";
        	}
    	} else {
    		ammAreaStatus = "Anläggning saknas";
    	}
    	
    	return ammAreaStatus;
	}
    
    /**
     * 
     * @return latest WorkorderVersion.
     */
    private String getLatestWorkorderVersion() {

        return WMSConfig.getAmmProperty().getCurrentWorkOrderVersion();
    }

}
