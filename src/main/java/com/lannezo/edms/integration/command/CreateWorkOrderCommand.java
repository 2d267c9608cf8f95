/*
 * Turns each Data row of a CreateWorkOrder message into a case, which the case service creates or
 * updates. setCreateWorkOrder must be called before myExecute. A row that fails is counted, and
 * its message goes into errorList while the loop moves on to the next row. The counters and the
 * error list are reset at the start of each run and read afterwards through the getters.
 */
package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.edms.integration.xml.createworkorder.CreateWorkOrder;
import com.lannezo.edms.integration.xml.createworkorder.Data;
import com.lannezo.edms.integration.xml.createworkorder.DataRows;
import com.lannezo.edms.integration.xml.createworkorder.Header;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateWorkOrderCommand extends EdmsBaseCommand {
	/**
	 * This field must be set before myExecute, because the first step reads its header.
	 */
	CreateWorkOrder createWorkOrder;
	private int recordCount;
	private int numberOfWorkOrders;
	private int numberOfFailedWorkOrders;
	private Collection errorList;
	/**
	 * Creates or updates a workorder
	 */
	@Override
	protected void myExecute() throws ApplicationException {

		BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Create work order.");

		Header header = createWorkOrder.getHeader();
		// recordCount is the count the header declares; it is not checked against the rows
		// actually processed.
		recordCount = header.getRecordCount();

		numberOfWorkOrders = 0;
		numberOfFailedWorkOrders = 0;
		String errorMessage = "";
		errorList = new ArrayList();

		DataRows rows = createWorkOrder.getDataRows();
		Enumeration dataEnumeration = rows.enumerateData();

		while (dataEnumeration.hasMoreElements()) {
			Data data = (Data) dataEnumeration.nextElement();

			String installationId = "";
			String taskName = "";
			try {
				//create case
				BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(data.getTaskTypeId());
				
				// Task type "36" gets case reason "33"; other types keep whatever the factory set.
				if (data.getTaskTypeId().equals(String.valueOf(36))) {
					caseData.setCaseReasonId("33");
				}

				caseData.setInstallationId(data.getDeliverySiteEANCode());
				// The case takes the EAN code, while the error text uses the delivery site id. A
				// failure before this line leaves both error fields as empty strings.
				installationId = data.getDeliverySiteId(); //save for error logging
				taskName = String.valueOf(data.getTaskName());
				caseData.setCaseDateTime(DateUtil.getNow());
				
				//add gridAreaId
				if (data.getGridArea() == null || data.getGridArea().equals("")) {
					// The installation is looked up only when the message has no grid area, and
					// exactly one match is required. No match throws DataNotFoundException and
					// several matches throw Exception; the catch below counts either as a failed
					// row.
					InstallationBeanData ibd = new InstallationBeanData();
					ibd.setIInstallationId(data.getDeliverySiteId());
					Collection instColl = getInstallationService().searchInstallationById(ibd);
					if (instColl.size() == 0) {
						throw new DataNotFoundException("Couldn't find an installation with id =" + data.getDeliverySiteId());
					} else if (instColl.size() > 1) {
						throw new Exception("Installation with id =" + data.getDeliverySiteId() + " is not unique. " + instColl.size()
								+ " installations exists with same installationId");
					} else {
						 
						CompositeInstCustomerVO cicVO = (CompositeInstCustomerVO) instColl.iterator().next(); //get data
						// The grid area found is written back into the message row itself.
						data.setGridArea(cicVO.getInstallationBeanData().getINetwork()); //set griarea
					}
				}
				
				caseData.setNetwork(data.getGridArea()); //add grid area
				caseData.setCaseInfo("Skapad från EDMS. " + (data.getTaskName()!=null?data.getTaskName():""));
				caseData.setExternalUser(header.getRequestingUser());
				// The row counts as done only after updateOrCreateCase returns.
				getCaseService().updateOrCreateCase(caseData);
				numberOfWorkOrders++;
			} catch (Exception e) {
				numberOfFailedWorkOrders++;
				// An example message is "<cause> for installation Id: 123 task name : X".
				errorMessage = e.getMessage() + " for installation Id: " + installationId + " task name : " + taskName;
				errorList.add(errorMessage);
				BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Creating work order: " + data.getDeliverySiteId(), e);
			}

		}
	}

	public void setCreateWorkOrder(CreateWorkOrder createWorkOrder) {
		this.createWorkOrder = createWorkOrder;
	}


	/**
	 * This returns null until myExecute has run once.
	 */
	public Collection getErrorList() {
		return errorList;
	}


	public int getNumberOfFailedWorkOrders() {
		return numberOfFailedWorkOrders;
	}

	public int getNumberOfWorkOrders() {
		return numberOfWorkOrders;
	}

	public int getRecordCount() {
		return recordCount;
	}


}
