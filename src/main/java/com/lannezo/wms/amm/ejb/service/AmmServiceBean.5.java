package com.lannezo.wms.amm.ejb.service;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.IncidentWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Material;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MaterialList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;
import java.util.Enumeration;
import java.util.List;
import javax.ejb.SessionBean;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean that stores the materials reported on a work order against a case, and maps work
 * order messages between the plain and the incident formats.
 */
public class AmmServiceBean implements SessionBean {

/**
 * Does nothing when either argument or the material list is null. Each material is handled on its
 * own, so one failed save does not stop the rest.
 */
public void handleMaterialList(WorkOrderReport workorder, BaseCaseData caseData) throws ApplicationException {
		// component variables
		CaseMaterialData caseModel;
	    
		// make sure the parameter does contain anything
	    if(((workorder != null) && (caseData != null))) {
	    	// get materiallist from wo
	    	MaterialList listmaterial = workorder.getMaterialList();
	    	// get materials from list
	    	if (listmaterial != null) {
	    		Enumeration enumerationMaterial = listmaterial.enumerateMaterial(); 
				// Loop through all casematerial on the workorder    
				while (enumerationMaterial.hasMoreElements()) {
					// initialize the CaseMaterial object
		    	    caseModel = new CaseMaterialData();
				    // Only ApplicationException is caught and logged here. Any other exception,
				    // such as a ClassCastException from the cast below, leaves the method and
				    // skips the remaining materials.
				    try {
						// Load the Material
						Material nowmaterial = (Material)enumerationMaterial.nextElement();
							// Set Material Code
							caseModel.setMaterialCode(nowmaterial.getMaterialCode());
							// The quantity is copied as given, with no check on its range.
							caseModel.setMaterialQuantity(nowmaterial.getMaterialQuantity());
							// Every material is tied to the same case id, taken from caseData.
							caseModel.setCaseId(caseData.getCaseId());

							// 1. lets see if we know about this material
							MaterialData materialData = new MaterialData();
							// Only the material code is set, so the lookup is made by code alone.
							materialData.setMaterialCode(nowmaterial.getMaterialCode());

							// 1. lets get the material id from WMS_MATERIAL_INFO trough service 
							List list = getMaterialService().findMaterialsByData(materialData);
							// When several materials share the code, the first one returned is
							// used.
							if (!list.isEmpty()){
							     // A code that is not found is still saved below, but with no
							     // material id set. The miss is only logged at info level.
							     materialData = (MaterialData)list.get(0);
							     // set material id in casemodel 
							     caseModel.setMaterialId(materialData.getMaterialId());
							} else {
							    //material not found lets log this 
								BaseLogHandler.info(this.getClass().getName(), "handleMaterialList", "Felaktig material kod: " + caseModel.getMaterialCode() + "finns inte i WMS_MATERIAL_INFO");
							}

							// finally we create the CaseMaterial and store it in the database
							getMaterialService().createCaseMaterial(caseModel);    				

							// log that the casematerial was added to database
							BaseLogHandler.debug(this.getClass().getName(), "handleMaterialList", "CaseMaterial added. CaseId: " + caseModel.getCaseId() + " MaterialCode:" + caseModel.getMaterialCode());

				    } catch(ApplicationException ae) {
				    // log message if CaseMaterial could not be saved
				    BaseLogHandler.error(this.getClass().getName(), "handleMaterialList", "Kan inte sparar i DB, material.id: " + caseModel.getCaseMaterialId() + " case:" + caseModel.getCaseId());
				    }
				 }  // End of while loop        	
	    	}
	    }
	}
	
// Maps an incident work order report onto a plain work order report
public WorkOrderReport convertIncidentWorkOrderReport(IncidentWorkOrderReport iwor) throws ApplicationException{
		
			// Expects iwor, its header, its data and its timestamp list to be non-null; a null one
			// fails with a NullPointerException.
			WorkOrderReport wor = new WorkOrderReport();
			
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header();
			// Message id, type and creation time are always copied. The remaining header fields
			// are copied only when present, so the target keeps its defaults for absent ones.
			header.setMessageId(iwor.getHeader().getMessageId());
			header.setMessageType(iwor.getHeader().getMessageType());
			header.setMessageCreatedTimestamp(iwor.getHeader().getMessageCreatedTimestamp());
			if(iwor.getHeader().getCorrelationId()!=null)
				header.setCorrelationId(iwor.getHeader().getCorrelationId());
			
			if(iwor.getHeader().getCountryCode()!=null)
				header.setCountryCode(iwor.getHeader().getCountryCode());
			if(iwor.getHeader().getErrorCode()!=null)
				header.setErrorCode(iwor.getHeader().getErrorCode());
			if(iwor.getHeader().getErrorMessage()!=null)
				header.setErrorMessage(iwor.getHeader().getErrorMessage());

			if(iwor.getHeader().getLanguageCode()!=null)
				header.setLanguageCode(iwor.getHeader().getLanguageCode());

			if(iwor.getHeader().getMessageName()!=null)
				header.setMessageName(iwor.getHeader().getMessageName());
	
			if(iwor.getHeader().getMessageReceivedTimestamp()!=null)
				header.setMessageReceivedTimestamp(iwor.getHeader().getMessageReceivedTimestamp());
	

			if(iwor.getHeader().getMessageVersion()!=null)
				header.setMessageVersion(iwor.getHeader().getMessageVersion());

			// Record count is tested with hasRecordCount() because a primitive field has no null
			// to test.
			if(iwor.getHeader().hasRecordCount())
				header.setRecordCount(iwor.getHeader().getRecordCount());

			if(iwor.getHeader().getRequestingSystem()!=null)
				header.setRequestingSystem(iwor.getHeader().getRequestingSystem());

			if(iwor.getHeader().getRequestingUser()!=null)
				header.setRequestingUser(iwor.getHeader().getRequestingUser());

			wor.setHeader(header);
			
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data();
			// The numeric ids become strings here. convertToIncidentWorkOrder parses them back
			// with Integer.parseInt.
			data.setTaskId(String.valueOf(iwor.getData().getTaskId()));
			data.setTaskTypeId(String.valueOf(iwor.getData().getTaskTypeId()));
			// The status is matched by constant name. A status whose name does not exist in the
			// report's TaskStatusType fails the conversion.
			data.setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType.valueOf(iwor.getData().getStatusId().toString()));			
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList tsList = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList();
			
			for(int i=0;i<iwor.getData().getTimestampList().getTimestampInfoCount();i++){
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo tsInfo = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo();
				tsInfo.setTimestampTypeId(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampTypeId());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).hasTimestampId())
					tsInfo.setTimestampId(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampId());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampName()!=null)
					tsInfo.setTimestampName(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampName());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate()!=null)
					tsInfo.setTimestampDate(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate().toDate());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()!=null)
					tsInfo.setTargetDate(iwor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()!=null ? iwor.getData().getTimestampList().getTimestampInfo(i).getTargetDate().toDate() : null);
					
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser()!=null)
					tsInfo.setTimestampUser(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment()!=null)
					tsInfo.setTimestampComment(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment()!=null)
					tsInfo.setTimestampFixedComment(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment());
				
				
				tsList.addTimestampInfo(tsInfo);
			}
			data.setTimestampList(tsList);
			
			if(iwor.getData().getDeliverySite()!=null){
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite deliverySite = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite();
				deliverySite.setDeliverySiteId(iwor.getData().getDeliverySite().getDeliverySiteId());
				deliverySite.setDeliverySiteEANCode(iwor.getData().getDeliverySite().getDeliverySiteEANCode());
				if(iwor.getData().getDeliverySite().getGridArea()!=null)
					deliverySite.setGridArea(iwor.getData().getDeliverySite().getGridArea());
				if(iwor.getData().getDeliverySite().getTechnicalNumber()!=null)
					deliverySite.setTechnicalNumber(iwor.getData().getDeliverySite().getTechnicalNumber());	
				data.setDeliverySite(deliverySite);
			}
			
			
			// Batch id is copied only when it was set on the incident report. Otherwise it stays
			// unset rather than becoming "0".
			if(iwor.getData().hasBatchId())
				data.setBatchId(String.valueOf(iwor.getData().getBatchId()));
			
			// Empty strings are treated as absent, so "" is never copied onto the report.
			if(iwor.getData().getTaskName()!=null && !iwor.getData().getTaskName().equals(""))
				data.setTaskName(iwor.getData().getTaskName());
			if(iwor.getData().getTaskInfo()!=null && !iwor.getData().getTaskInfo().equals(""))
				data.setTaskInfo(iwor.getData().getTaskInfo());
			if(iwor.getData().getStatusDate()!=null)
				data.setStatusDate(iwor.getData().getStatusDate());
			
			if(iwor.getData().getSeverity()!=null && !iwor.getData().getSeverity().equals(""))
				data.setSeverity(iwor.getData().getSeverity());
			
			if(iwor.getData().getStatusText()!=null && !iwor.getData().getStatusText().equals(""))
				data.setStatusText(iwor.getData().getStatusText());
			
			if(iwor.getData().getSupplierTaskId()!=null && !iwor.getData().getSupplierTaskId().equals(""))
				data.setSupplierTaskId(iwor.getData().getSupplierTaskId());
			
			wor.setData(data);
			
			return wor;
	}

// Maps a plain work order onto an incident work order
public IncidentWorkOrder convertToIncidentWorkOrder(WorkOrder wor) throws ApplicationException{
	
		IncidentWorkOrder iwor = new IncidentWorkOrder();
		
		com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Header();
		header.setMessageId(wor.getHeader().getMessageId());
		// The message type is always set to "IncidentWorkorder", whatever type the source header
		// carries.
		header.setMessageType("IncidentWorkorder");
		header.setMessageCreatedTimestamp(wor.getHeader().getMessageCreatedTimestamp());
		if(wor.getHeader().getCorrelationId()!=null)
			header.setCorrelationId(wor.getHeader().getCorrelationId());
		
		if(wor.getHeader().getCountryCode()!=null)
			header.setCountryCode(wor.getHeader().getCountryCode());
		if(wor.getHeader().getErrorCode()!=null)
			header.setErrorCode(wor.getHeader().getErrorCode());
		if(wor.getHeader().getErrorMessage()!=null)
			header.setErrorMessage(wor.getHeader().getErrorMessage());

		if(wor.getHeader().getLanguageCode()!=null)
			header.setLanguageCode(wor.getHeader().getLanguageCode());

		if(wor.getHeader().getMessageName()!=null)
			header.setMessageName(wor.getHeader().getMessageName());

		if(wor.getHeader().getMessageReceivedTimestamp()!=null)
			header.setMessageReceivedTimestamp(wor.getHeader().getMessageReceivedTimestamp());


		if(wor.getHeader().getMessageVersion()!=null)
			header.setMessageVersion(wor.getHeader().getMessageVersion());

		if(wor.getHeader().hasRecordCount())
			header.setRecordCount(wor.getHeader().getRecordCount());

		if(wor.getHeader().getRequestingSystem()!=null)
			header.setRequestingSystem(wor.getHeader().getRequestingSystem());

		if(wor.getHeader().getRequestingUser()!=null)
			header.setRequestingUser(wor.getHeader().getRequestingUser());

		iwor.setHeader(header);
		
		com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Data();
		// Task id and task type id must be numeric strings. Otherwise Integer.parseInt throws
		// NumberFormatException, which is not an ApplicationException.
		data.setTaskId(Integer.parseInt(wor.getData().getTaskId()));
		data.setTaskTypeId(Integer.parseInt(wor.getData().getTaskTypeId()));
		// As in the report conversion, the status is mapped by constant name between the two
		// TaskStatusType enums.
		data.setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.TaskStatusType.valueOf(wor.getData().getStatusId().toString()));			
		com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampList tsList = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampList();
		
		for(int i=0;i<wor.getData().getTimestampList().getTimestampInfoCount();i++){
			com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampInfo tsInfo = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampInfo();
			tsInfo.setTimestampTypeId(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampTypeId());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).hasTimestampId())
				tsInfo.setTimestampId(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampId());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampName()!=null)
				tsInfo.setTimestampName(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampName());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate()!=null)
				tsInfo.setTimestampDate(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()!=null)
				tsInfo.setTargetDate(new org.exolab.castor.types.Date(wor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()));
				
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser()!=null)
				tsInfo.setTimestampUser(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment()!=null)
				tsInfo.setTimestampComment(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment()!=null)
				tsInfo.setTimestampFixedComment(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment());
			
			
			tsList.addTimestampInfo(tsInfo);
		}
		data.setTimestampList(tsList);
		
		if(wor.getData().getDeliverySite()!=null){
			com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.DeliverySite deliverySite = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.DeliverySite();
			deliverySite.setDeliverySiteId(wor.getData().getDeliverySite().getDeliverySiteId());
			deliverySite.setDeliverySiteEANCode(wor.getData().getDeliverySite().getDeliverySiteEANCode());
			if(wor.getData().getDeliverySite().getGridArea()!=null)
				deliverySite.setGridArea(wor.getData().getDeliverySite().getGridArea());
			if(wor.getData().getDeliverySite().getTechnicalNumber()!=null)
				deliverySite.setTechnicalNumber(wor.getData().getDeliverySite().getTechnicalNumber());	
			data.setDeliverySite(deliverySite);
		}
		
		// A blank batch id is skipped, but any other non-numeric value throws
		// NumberFormatException.
		if(!StringUtil.isBlank(wor.getData().getBatchId()))
			data.setBatchId(Integer.parseInt(wor.getData().getBatchId()));
		
		if(wor.getData().getTaskName()!=null && !wor.getData().getTaskName().equals(""))
			data.setTaskName(wor.getData().getTaskName());
		if(wor.getData().getTaskInfo()!=null && !wor.getData().getTaskInfo().equals(""))
			data.setTaskInfo(wor.getData().getTaskInfo());
		// Service type id exists only in this direction; convertIncidentWorkOrderReport has no
		// field to copy it to.
		if(wor.getData().getServiceTypeId()!=null && !wor.getData().getServiceTypeId().equals(""))
			data.setServiceTypeId(wor.getData().getServiceTypeId());
		if(wor.getData().getStatusDate()!=null)
			data.setStatusDate(wor.getData().getStatusDate());
		
		if(wor.getData().getSeverity()!=null && !wor.getData().getSeverity().equals(""))
			data.setSeverity(wor.getData().getSeverity());
		
		if(wor.getData().getStatusText()!=null && !wor.getData().getStatusText().equals(""))
			data.setStatusText(wor.getData().getStatusText());
		
		// Only null and "" are skipped here. A whitespace-only or non-numeric supplier task id
		// reaches Integer.parseInt and throws.
		if(wor.getData().getSupplierTaskId()!=null && !wor.getData().getSupplierTaskId().equals(""))
			data.setSupplierTaskId(Integer.parseInt(wor.getData().getSupplierTaskId()));
		
		iwor.setData(data);
		
		return iwor;
		
	}
}
