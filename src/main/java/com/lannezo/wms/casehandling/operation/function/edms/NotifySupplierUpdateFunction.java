package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.mdms.data.SupplierInfoComposite;
import com.lannezo.wms.integration.services.SupplierService;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Updates supplier when case of certain type is run. 
 */
public class NotifySupplierUpdateFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * The ACTION and PART_ACTION parameters choose which SupplierService call is made. An
	 * unrecognised ACTION runs the lookups but sends nothing.
	 */
	private static final BaseLogHandler log = BaseLogHandler.getInstance(NotifySupplierUpdateFunction.class);
		
	private static final String ACTION_CONNECT = "connect";
	private static final String ACTION_CHANGE = "change";
	private static final String ACTION_DISCONNECT = "disconnect";
	private static final String ACTION_UPDATE = "update";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try {
			// action is dereferenced directly in the InstallationChangeCase branch, so a missing
			// ACTION parameter raises an exception there. The catch below wraps it as
			// ApplicationException.
			String action = getParameter("ACTION");
			String partAction = getParameter("PART_ACTION");
			InstallationBeanData installation = caseData.getInstallationInfo();

			SupplierInfoComposite supplierInfo = new SupplierInfoComposite();
			InstActorBeanData instActorData = new InstActorBeanData();
			instActorData.setIaInstallationId(caseData.getInstallationId());
			instActorData.setIaNetwork(caseData.getNetwork());
			instActorData.setIaStartDate(caseData.getCaseDate());
			instActorData = getInstallationService().findActorByData(instActorData);

			InstCustomerBeanData instCustomerInfo = new InstCustomerBeanData();
			instCustomerInfo.setIcInstallationId(caseData.getInstallationId());
			instCustomerInfo.setIcNetwork(caseData.getNetwork());
			instCustomerInfo = getInstallationService().getInstCustomer(instCustomerInfo); 
			
			supplierInfo.setInstActorBeanData(instActorData);
			supplierInfo.setInstallationBeanData(installation);
			supplierInfo.setInstCustomerBeanData(instCustomerInfo);
			
			SupplierInfoComposite oldSupplierInfo = null;

			// Only installation change cases adjust the actor data or skip notification. All other
			// case types go straight to dispatch using the actor valid at the case date.
			if (caseData instanceof InstallationChangeCase) {
				// If supplier is changed we need original actor
				InstallationChangeCase changeCase = (InstallationChangeCase)caseData;
				//Check if calculation method has bean changed
				CaseInstallationInfoData newInst = changeCase.getCaseInstallationInfo("NEW");
				CaseInstallationInfoData origInst = changeCase.getCaseInstallationInfo("ORIGINAL");

				// This falls back to the CHANGED record when NEW has no calculation method. The
				// equals call below then assumes the CHANGED record has a non-null calculation
				// method.
				if (StringUtil.isBlank(newInst.getCalculationMethod())){
					//No new calculation method given, use the changed data instead
					newInst = changeCase.getCaseInstallationInfo("CHANGED");
				}

				if (!newInst.getCalculationMethod().equals(origInst.getCalculationMethod()) && !StringUtil.isBlank(newInst.getCalculationMethod())) {
					// Changes needed only if CALCULATION_METHOD is changed
					if (ACTION_CHANGE.equals(action)) {
						// get new actor and customer info for block billing
						instActorData = new InstActorBeanData();
						instActorData.setIaInstallationId(caseData.getInstallationId());
						instActorData.setIaNetwork(caseData.getNetwork());
						// With a null start date, the lookup returns the latest or current actor
						// instead of the one at the case date.
						instActorData.setIaStartDate(null);
						// Use start date to find latest or current installation actor entry
						instActorData = getInstallationService().findActorByData(instActorData);

						oldSupplierInfo = findPrevSupplierInfo(caseData, installation);
						// Old and new supplier info share the same actor object here. Only the
						// installation info data differs between them: the new composite gets NEW,
						// the old one gets ORIGINAL.
						oldSupplierInfo.setInstActorBeanData(instActorData);
						supplierInfo.setInstActorBeanData(instActorData);

						supplierInfo.setNewInstallationInfoData(newInst);
						oldSupplierInfo.setOrigInstallationInfoData(origInst);
					}
				} else {
					// An unchanged calculation method with action change and no part action ends
					// processing without any supplier call.
					if (action.equals(ACTION_CHANGE) && StringUtil.isBlank(partAction)) {
						//No need to notify service provider since no change in invoicing. 
						//Use case activity mapping to define function to execute!
						log.info("No execute, ACTION=" + action + " && PART_ACTION="+ partAction);
						return;
					}
				}

				if (ACTION_UPDATE.equals(action)) {
					// Find the latest effective actor information
					instActorData = new InstActorBeanData();
					instActorData.setIaInstallationId(caseData.getInstallationId());
					instActorData.setIaNetwork(caseData.getNetwork());
					//Use start date to find latest or current installation actor entry
					instActorData.setIaStartDate(null);

					// For update, getLatestActor replaces the actor found at the case date.
					instActorData = getInstallationService().getLatestActor(instActorData);
					supplierInfo.setInstActorBeanData(instActorData);
				}
			}

			SupplierService supplierService = SimpleContainer.getObject(SupplierService.class);
				
			if (ACTION_CONNECT.equals(action)) {
				supplierService.connectSupplier(supplierInfo, caseData);
			} else if (ACTION_DISCONNECT.equals(action)){
				supplierService.endSupplier(supplierInfo, caseData);
			} else if (ACTION_UPDATE.equals(action)) {
				supplierService.updateSupplier(supplierInfo, caseData);
			} else if(ACTION_CHANGE.equals(action)){
				// With PART_ACTION connect, only the new supplier starts. With disconnect, only
				// the old one ends, and the old info is always looked up again. Otherwise
				// changeSupplier does both, reusing old info built in the calculation-method
				// branch when there is one.
				if(ACTION_CONNECT.equals(partAction)){
					//Start new supplier (end old before change) Move in description, starts new, after end old
					supplierService.connectSupplier(supplierInfo, caseData);
				} else if(ACTION_DISCONNECT.equals(partAction)) {
					//Old supplier (end old before change) Move out descrption, ends old supplier before new starts
					oldSupplierInfo = findPrevSupplierInfo(caseData, installation);
					supplierService.endSupplier(oldSupplierInfo, caseData);
				} else {
					//Default choice, ends old and start new when not specfied
					if(oldSupplierInfo == null){
						oldSupplierInfo = findPrevSupplierInfo(caseData, installation);
					}
					supplierService.changeSupplier(supplierInfo, oldSupplierInfo, caseData);
				}
			}
		} catch (Exception e){
			throw new ApplicationException(e);
		}
	}

	@SuppressWarnings("boxing")
	private SupplierInfoComposite findPrevSupplierInfo(BaseCaseData caseData, InstallationBeanData installation) throws ApplicationException {
		SupplierInfoComposite oldSupplierInfo;
		// Original customer and actor
		InstActorBeanData oldActorInfo = new InstActorBeanData();
		oldActorInfo.setIaInstallationId(caseData.getInstallationId());
		oldActorInfo.setIaNetwork(caseData.getNetwork());
		// Set end date to the day before case date to retrieve old actor
		oldActorInfo.setIaEndDate(KSSUtil.rollDateString(caseData.getCaseDate(), -1));
		oldActorInfo = getInstallationService().findActorByData(oldActorInfo);

		InstCustomerBeanData oldInstCustomerInfo = new InstCustomerBeanData();
		oldInstCustomerInfo.setIcInstallationId(caseData.getInstallationId());
		oldInstCustomerInfo.setIcNetwork(caseData.getNetwork());
		// Set end date to the day before case date to retrieve previous connected customer
		oldInstCustomerInfo.setIcEndDate(KSSUtil.rollDateString(caseData.getCaseDate(), -1));
		oldInstCustomerInfo = getInstallationService().getInstCustomer(oldInstCustomerInfo);

		oldSupplierInfo = new SupplierInfoComposite();
		oldSupplierInfo.setInstActorBeanData(oldActorInfo);
		oldSupplierInfo.setInstallationBeanData(installation);
		oldSupplierInfo.setInstCustomerBeanData(oldInstCustomerInfo);
		return oldSupplierInfo;
	}
}
