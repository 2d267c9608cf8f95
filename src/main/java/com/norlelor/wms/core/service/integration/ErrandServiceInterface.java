package com.norlelor.wms.core.service.integration;

import com.norlelor.wms.core.casehandling.function.cases.constants.CaseUpdateType;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Interface for the methods handling errand related operations.
 */
@Local
public interface ErrandServiceInterface {
	
	/**
	 * Session bean interface method for ErrandInformationSender service.
	 */
	public void sendErrandInformation(BaseCaseData caseData, ErrandActionType actionType, List<CaseUpdateType> updateTypes) 
					throws ApplicationException;
	
	/**
	 * Integrates a specified final status for a specified case to external sub systems.
	 * @param data Case containing the case details {@link Case}.
	 * @param externalFinalStatus The status to send. E.g. CLOSED.
	 * @param case_creation_date The creation date of the errand.
	 * @throws PSLIntegrationException if the operation fails.
	 */
	public void sendErrandFinalStatus(BaseCaseData data, String externalFinalStatus, TimestampData case_creation_date) 
					throws PSLIntegrationException;
	
	/**
	 * Creates an errand in an external system specified on the supplier change.
	 * @param baseCaseData errand to create.
	 * @param targetSystem The system to create an errand on.
     * @param errandAttributes Map with needed attributes information for the given system.
     * @param params Parameters used "internally" for the case.
     * @throws ApplicationException if the operation fails.
	 */
	public void createExternalErrand(BaseCaseData baseCaseData, String targetSystem, Map<String, String> errandAttributes, Map<String, String> params) 
					throws ApplicationException;
	
	/**
	 * Cancels a supplier change done for and errand.
	 * @param errand The errand in which the supplier change is done for.
	 * @throws ApplicationException If the operation fails.
	 */
	public void cancelSupplierChange(BaseCaseData errand) throws ApplicationException;
	
	/**
     * Sends an SMS.
     * 
	 * @param baseCaseData errand.
	 * @param phone phone number.
	 * @param message message.
	 * @param sender sender
	 * @throws ApplicationException if the operation fails.
	 */
	public void sendSms(BaseCaseData baseCaseData, String phone, String message, String sender) 
					throws ApplicationException;
	
	/**
	 * Used to represent the type of operation that has been performed on an errand.
	 */
	public static enum ErrandActionType {
		// a new errand has been created
		CREATED,
		// an old errand has been updated
		UPDATED,
		// an errand has been closed
		CLOSED
	}
}
