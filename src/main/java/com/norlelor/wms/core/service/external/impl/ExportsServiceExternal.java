/*
 * Builds export data for work orders and enriches it in two stages. exportWorkOrdersInternal opens
 * four database connections and lets ExportDAO produce the work-order composites. It then hands
 * them to populateDataBasedOnTimestamps, which reads each order's case timestamps and meter
 * equipment to set the local-interface and transformer flags and transformer ids. Only after that
 * does exportWorkOrders add the latest installed meter's details and latest meter reading to each
 * order that has installation data. All enrichment mutates the composites in place, and the same
 * collection is returned.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.ExportsService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.export.ExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class ExportsServiceExternal implements ExportsService {
		
	/**
	 * Returns the collection produced by exportWorkOrdersInternal, modified in place. An order
	 * without installation data, or whose latest installed meter or its meter data is null, is
	 * returned without meter fields or measurand data.
	 */
	public Collection exportWorkOrders(Vector searchResult, SearchWorkOrdersVO search) throws ApplicationException{

		Collection<WorkOrderComposite> exportedWorkOrders = exportWorkOrdersInternal(searchResult, search);
		
		// Looked up once and reused for every work order in the loop.
		InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);

		for (WorkOrderComposite workOrderComposite : exportedWorkOrders) {
			
			if (workOrderComposite.getCompositeExportInstallationVO() != null) {
				CompositeExportInstallationVO installationData = workOrderComposite.getCompositeExportInstallationVO();				
									
				// The latest installed meter is chosen by both installation id and network, not by
				// installation id alone.
				CompositeMeter compositeMeter = 
					instMeterService.getLatestInstMeter(installationData.getInstallationId(),installationData.getNetwork());

				if(compositeMeter != null && compositeMeter.getMeterBeanData() != null){
					// Text fields from the meter, manufacturer, manufacturer-code and
					// installed-meter data pass through nullToEmpty before being set. The function
					// id below is copied without it.
					workOrderComposite.getCompositeExportInstallationVO().setMeterNo(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMMeterNo()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterFactoryId(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMFactoryId()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterCapacity(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMCapacity()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterCapacityDecimal(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMCapacityDecimal()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterPhaseNo(StringUtil.nullToEmpty((compositeMeter.getMeterManufBeanData()).getMmPhaseNo()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterClass(StringUtil.nullToEmpty(compositeMeter.getMeterManufBeanData().getMmClass()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterCounters(StringUtil.nullToEmpty(compositeMeter.getMeterManufBeanData().getMmCounter()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterManufName(StringUtil.nullToEmpty(compositeMeter.getMeterManufCodeBeanData().getMmcManufName()));
					workOrderComposite.getCompositeExportInstallationVO().setInstMeterStartDate(StringUtil.nullToEmpty(compositeMeter.getInstMeterBeanData().getImStartDate()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterAntenna(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMAntenna()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterLoadControl(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMLoadControl()));
					workOrderComposite.getCompositeExportInstallationVO().setMeterRolbas(StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMRolbas()));
					workOrderComposite.getCompositeExportInstallationVO().setFunctionId(compositeMeter.getMeterBeanData().getMFunctionId());
					
					// The function description is looked up in the cached FUNCTIONS_LISTBOX_LIST
					// only for a non-blank function id; otherwise any existing description is left
					// untouched.
					if(!StringUtil.isBlank(compositeMeter.getMeterBeanData().getMFunctionId())){
						workOrderComposite.getCompositeExportInstallationVO().setMeterFunctionDesc(ListBoxCacheManager.getSelectedNameFromCachList("FUNCTIONS_LISTBOX_LIST",compositeMeter.getMeterBeanData().getMFunctionId()));	
					}					
					
					// Any previous measurand list is replaced by a new one that ends up holding
					// exactly one entry. That entry carries the latest reading for this
					// installation and the meter number above.
					workOrderComposite.getCompositeExportInstallationVO().setMeasurandData(new Vector<EquipMeasurandVO>());
					EquipMeasurandVO emvo = new EquipMeasurandVO();
										
					emvo.setLatestMeterReading(
							(ServiceContainer.get(MeterReadingService.class)).getLatestMeterReading(
									installationData.getInstallationId(),
									compositeMeter.getMeterBeanData().getMMeterNo()
							)
					);						
					workOrderComposite.getCompositeExportInstallationVO().getMeasurandData().add(emvo);
					

				}				
				
			}

		}

		return exportedWorkOrders;

	}	
	

	/**
	 * Runs the DAO export and the timestamp enrichment while the connections are open. A
	 * ConnectionFactoryException becomes a ClientException. Any other exception is logged and
	 * rethrown wrapped in an EJBException, including an ApplicationException raised during the
	 * timestamp step.
	 */
	private Collection<WorkOrderComposite> exportWorkOrdersInternal(Vector searchResult, SearchWorkOrdersVO search) throws ApplicationException{		
	    Connection conn_inst = null;
	    Connection conn_customer = null;
	    Connection conn_arende = null;
	    Connection conn_nora = null;
	    ConnectionFactory connFty = null;
	    
	    try {
	    	connFty = com.lannezo.util.ConnectionFactory.getFactory();
	    	conn_nora = connFty.getConnection("NoraDB");
			conn_inst = connFty.getConnection("InstallationDB");
	    	// The customer data comes from CustomerDB unless CAB is the active invoice system, in
	    	// which case it comes from CustomerCABDB.
	    	if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
	    		
		        conn_customer = connFty.getConnection("CustomerDB");
	    	}else{
	    		
	    		conn_customer = connFty.getConnection("CustomerCABDB");
	    	}
	        conn_arende = connFty.getConnection("ArendeDB");
	        // The application name is set on the DAO instance before the export call that uses it.
	        ExportDAO dao = SimpleContainer.getObject(ExportDAO.class);
	        dao.setApplication("Focus");
	        Collection col = dao.exportWorkOrders(searchResult, search, conn_inst, conn_customer, conn_arende, conn_nora);
	        
	        col = populateDataBasedOnTimestamps(col);
	        
	        return col;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", getClass().getName() + ".exportWordOrders()", "FocusDatabaser", cfe);
        } catch (Exception ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
            throw new EJBException(ce);
        } finally {
            // Each connection is closed in its own try, so a failing close does not stop the rest
            // from closing. The null checks cover a failure partway through opening, when only the
            // earlier connections exist.
            if (conn_inst != null) try {
                conn_inst.close();
            } catch (Exception ignore) {
            }
            if (conn_customer != null) try {
                conn_customer.close();
            } catch (Exception ignore) {
            }
            if (conn_arende != null) try {
                conn_arende.close();
            } catch (Exception ignore) {
            }
            if (conn_nora != null) try {
                conn_nora.close();
            } catch (Exception ignore) {
            }

        }		
	}
	

	/**
	 * A null or empty input is returned as is. For each order, the case is fetched with a filter
	 * that only adds the timestamp list, which makes one case-service lookup and fetch per work
	 * order.
	 */
	private Collection<WorkOrderComposite> populateDataBasedOnTimestamps(Collection<WorkOrderComposite> workorders) throws ApplicationException {
		
		if(workorders == null || workorders.isEmpty()) return workorders;
		
		for(WorkOrderComposite workorder : workorders){
			
			FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
			focusGetCaseFilter.setGetTimestampList(true);
			
			BaseCaseData caseData = (BaseCaseData) getCaseHandlingService().getCaseData(workorder.getCompositeExportCaseVO().getCaseId(), focusGetCaseFilter);		
			
			// Timestamp 760 only needs to exist, with or without a date, to mark the local
			// interface as activated. Orders without installation data are skipped.
			if(isTimestampPresentOnWO(caseData, "760", false) &&
					workorder.getCompositeExportInstallationVO() != null){				
						workorder.getCompositeExportInstallationVO().setLocalInterfaceActivated("Y");
			}			
			
			if(workorder.getCompositeExportInstallationVO() != null){
				
				// The transformer flag is set to Y in three cases: the populated voltage or
				// current transformer has a non-blank id; timestamp 212 or 213 exists at all; or
				// timestamp 256 exists with a date. The flag is never set back to another value
				// here.
				boolean isTrafoInstallation = false; 
				// Both calls query the equipment service separately for the same installation.
				populateCurrentTrafos(workorder.getCompositeExportInstallationVO());
				populateVoltageTrafos(workorder.getCompositeExportInstallationVO());
				
				if(workorder.getCompositeExportInstallationVO().getVoltageTransf() != null &&
						!StringUtil.isBlank(workorder.getCompositeExportInstallationVO().getVoltageTransf().getVtVoltageTransfId())){
					isTrafoInstallation = true;
				}
				else if(workorder.getCompositeExportInstallationVO().getCurrentTransf() != null &&
						!StringUtil.isBlank(workorder.getCompositeExportInstallationVO().getCurrentTransf().getCtCurrentTransfId())){
					isTrafoInstallation = true;
				}
				
				if(isTimestampPresentOnWO(caseData, "212", false) ||
					isTimestampPresentOnWO(caseData, "213", false) ||
					isTimestampPresentOnWO(caseData, "256", true) ||					
					isTrafoInstallation
					){
					workorder.getCompositeExportInstallationVO().setTrafoInstallation("Y");
				}
				
			}
			

		}

		return workorders;
	}	
	
	/**
	 * Does nothing for a blank installation id or when there are no current transformers.
	 * Otherwise it stores the first transformer's bean data on the VO and then overwrites that
	 * object's id with all ids joined by '-'. For example, ids A1, A2 and A3 give A1-A2-A3.
	 */
	private void populateCurrentTrafos(CompositeExportInstallationVO installationVO) throws ApplicationException{
		
		MeterEquipmentServiceInterface meterEquipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
		
		if(!StringUtil.isBlank(installationVO.getInstallationId())){
			CompositeMeter compositeMeter = meterEquipmentService.getEquipmentForMeter(null, installationVO.getInstallationId(), null);
			
			if(compositeMeter != null && compositeMeter.getCompositeCurrentTransf() != null && !compositeMeter.getCompositeCurrentTransf().isEmpty()){			
				installationVO.setCurrentTransf(compositeMeter.getCompositeCurrentTransf().iterator().next().getCurrentTransfBeanData());
												
				Collection<CompositeCurrentTransfVO> currentTrafoCollection = compositeMeter.getCompositeCurrentTransf();
				// The first flag avoids a leading separator, so a single transformer keeps just
				// its own id. A null id is appended as the text null by string concatenation.
				boolean first = true;
				String trafosId = "";
				
				for (CompositeCurrentTransfVO compositeCurrentTransfVO : currentTrafoCollection) {
					
					if(first){
						trafosId += compositeCurrentTransfVO.getCurrentTransfBeanData().getCtCurrentTransfId();
						first = false;
					}
					else{
						trafosId += "-" + compositeCurrentTransfVO.getCurrentTransfBeanData().getCtCurrentTransfId();
					}
				}
				
				installationVO.getCurrentTransf().setCtCurrentTransfId(trafosId);
				
			}
		}
	}
	
	/**
	 * Mirrors populateCurrentTrafos for voltage transformers. The first transformer's bean data is
	 * stored, and its id becomes all voltage transformer ids joined by '-'.
	 */
	private void populateVoltageTrafos(CompositeExportInstallationVO installationVO) throws ApplicationException{
		
		MeterEquipmentServiceInterface meterEquipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
		
		if(!StringUtil.isBlank(installationVO.getInstallationId())){
			CompositeMeter compositeMeter = meterEquipmentService.getEquipmentForMeter(null, installationVO.getInstallationId(), null);
			
			if(compositeMeter != null && compositeMeter.getCompositeVoltageTransf() != null && !compositeMeter.getCompositeVoltageTransf().isEmpty()){			
				installationVO.setVoltageTransf(compositeMeter.getCompositeVoltageTransf().iterator().next().getVoltageTransfBeanData());
				
				Collection<CompositeVoltageTransfVO> voltageTrafoCollection = compositeMeter.getCompositeVoltageTransf();
				boolean first = true;
				String trafosId = "";
				
				for (CompositeVoltageTransfVO compositeVoltageTransfVO : voltageTrafoCollection) {
					
					if(first){
						trafosId += compositeVoltageTransfVO.getVoltageTransfBeanData().getVtVoltageTransfId();
						first = false;
					}
					else{
						trafosId += "-" + compositeVoltageTransfVO.getVoltageTransfBeanData().getVtVoltageTransfId();
					}
				}
				
				installationVO.getVoltageTransf().setVtVoltageTransfId(trafosId);
				
			}
		}
	}	
	
	/**
	 * Checks only the latest timestamp with the given id. If it exists with a null date, the
	 * result is true when timestampMustBeSet is false and false when it is true. A missing
	 * timestamp always gives false.
	 */
	private boolean isTimestampPresentOnWO(BaseCaseData caseData, String timestampId, boolean timestampMustBeSet) throws ApplicationException{
		
			TimestampData timestamp = caseData.getLatestTimestamp(timestampId);
			
			if(timestamp != null){
				if(timestampMustBeSet && timestamp.getTimestampDate() != null){
					return true;
				}
				else if(!timestampMustBeSet){
					return true;
				}				
			}
			
			return false;
	}	
	
	
	  /**
	   * Looks up the local home under its JNDI name and creates a new service instance on each
	   * call. Any lookup or create failure is rethrown as a ClientException.
	   */
	  protected CaseHandlingServiceLocal getCaseHandlingService()
	        throws ApplicationException {

	        try {
	            EJBHomeFactory hFact = EJBHomeFactory.getFactory(); 
	            CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) 
	                    hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
	            return home.create();
	        }
	        catch (Exception e) {
	              throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas", "", "", "", e);
	        }
	    }
	

}
