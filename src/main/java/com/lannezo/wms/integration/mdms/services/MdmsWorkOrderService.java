/*
 * Creates, updates and fetches work orders through the synchronous MDMS web service, building a
 * new MdmsServiceWrapper from WMSConfig for each call. createWorkOrder copies the main case's
 * date-time onto the returned work order and runs UpdateMeterWorkOrderCommand on it. It then saves
 * the work order's case id on the main case through MdmsWorkorderDAO. updateWorkOrder runs the
 * same command on the main case before sending the update. Failures of the command are only
 * logged, while service and DAO errors reach the caller.
 */
package com.lannezo.wms.integration.mdms.services;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.mdms.command.UpdateMeterWorkOrderCommand;
import com.lannezo.wms.integration.mdms.dao.MdmsWorkorderDAO;
import com.lannezo.wms.integration.mdms.webservice.MdmsServiceWrapper;
import com.lannezo.wms.integration.mdms.webservice.ServiceResponse;
import com.lannezo.wms.integration.services.WorkOrderService;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.logging.BaseLogHandler;

public class MdmsWorkOrderService implements WorkOrderService {

	private static BaseLogHandler log = BaseLogHandler.getInstance(MdmsWorkOrderService.class);
	
	public MdmsWorkOrderService() {

	}

    public BaseCaseData createWorkOrder(BaseCaseData mainCase, int workOrderType) throws Exception {

    	BaseCaseData woData = null;

    	String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortSync();
		String serviceUrl = WMSConfig.getEdmsProperty().getSyncWebService();
		MdmsServiceWrapper service = new MdmsServiceWrapper(serverUrl+ port + serviceUrl);

		ServiceResponse resp = null;

		resp = service.createWorkOrder(mainCase, workOrderType);

		woData = (BaseCaseData) resp.getResult();
		// Set before updateWorkOrderDate, so the command receives the work order already carrying
		// the main case's date-time.
		woData.setCaseDateTime(mainCase.getCaseDateTime());
		
		updateWorkOrderDate(woData);
		
		//save the external work order reference on the main case
		updateWorkOrderReference(woData, mainCase);

		return woData;
	}
	
    /**
     * The DAO saves woData's case id as misc info of type "39" on mainCase in a single
     * transaction.
     */
    private void updateWorkOrderReference(BaseCaseData woData, BaseCaseData mainCase) throws ParameterException, LogicException, DAOException {
 
    	new MdmsWorkorderDAO().updateExternalWorkorder(woData, mainCase);
    	
    }
    private void updateWorkOrderDate(BaseCaseData woData) throws ApplicationException {
    	// Any exception, including one from getting the command, is logged and swallowed, so a
    	// failed date step never stops creating or updating the work order.
    	try{
    		UpdateMeterWorkOrderCommand command = (UpdateMeterWorkOrderCommand) CommandUtil.getCommand(UpdateMeterWorkOrderCommand.class, 3, 3);
    		
    		command.setWoData(woData).execute();
	
    	} catch(Exception e) {
    		log.error(e);
    	}
    }
    
    public BaseCaseData updateWorkOrder(BaseCaseData mainCase, int workOrderType) throws Exception {
    	
    	// Runs on the case as passed in, before the service call, not on the service's response.
    	updateWorkOrderDate(mainCase);
    	
		String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortSync();
		String serviceUrl = WMSConfig.getEdmsProperty().getSyncWebService();
		MdmsServiceWrapper service = new MdmsServiceWrapper(serverUrl+ port + serviceUrl);

		ServiceResponse resp = null;

    	resp = service.updateWorkOrder(mainCase, workOrderType);

		return (BaseCaseData) resp.getResult();
	}

	public BaseCaseData getWorkOrder(BaseCaseData mainCase) throws Exception {
		String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortSync();
		String serviceUrl = WMSConfig.getEdmsProperty().getSyncWebService();
		MdmsServiceWrapper service = new MdmsServiceWrapper(serverUrl+ port + serviceUrl);

		ServiceResponse resp = null;

    	resp = service.getWorkOrder(mainCase);

		return (BaseCaseData) resp.getResult();
	}
}
