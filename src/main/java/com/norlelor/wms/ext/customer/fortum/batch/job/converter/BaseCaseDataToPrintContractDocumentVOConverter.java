/*
 * Builds the PrintContractDocumentVO for one case and one letter type from the case itself, from
 * an open related case found through the case handling service, and, for property-owner and
 * enforcement letters, from the property service. The single public method fills the VO section by
 * section: case date, disconnection date, installation address, property owner, customer and
 * customer address. A missing source object leaves its fields unset. The exception is the
 * property-owner and enforcement letters, which throw DataNotFoundException when no usable owner
 * address is found.
 */
package com.norlelor.wms.ext.customer.fortum.batch.job.converter;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.ejb.service.property.itf.PropertyService;

public class BaseCaseDataToPrintContractDocumentVOConverter {

	/**
	 * These values are spelled like the constants of FindCustomerSendLettersBatchParameter, so an
	 * enum's name() equals the matching string here.
	 */
	public static final String LETTER_1_HOUSE = "HOUSE";
	public static final String LETTER_2_FORMER_PROPERTY_OWNER = "FORMER_PROPERTY_OWNER";
	public static final String LETTER_3_PROPERTY_OWNER = "PROPERTY_OWNER";
	public static final String LETTER_4_APARTMENT = "APARTMENT";
	public static final String LETTER_5_ENFORCEMENT = "ENFORCEMENT";
	/**
	 * An owner whose organisation number equals this value is skipped when the property owner is
	 * picked.
	 */
	public static final String SECURE_ID_STOCKHOLMS_KOMMUN = "8020008598";

	/**
	 * letterType must not be null whenever the case has installation info, because it is compared
	 * with equals there.
	 */
	public static PrintContractDocumentVO convertBaseCaseDataToContractDocumentVOConverter(BaseCaseData baseCaseData, 
			String letterType) throws Exception {
		PrintContractDocumentVO printContractDocumentVO = new PrintContractDocumentVO();

		
		// Searches for a case of type 184 under the same main case that is neither canceled nor
		// completed; its date becomes the document's case date.
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(184));
		filter.setMainCaseId(baseCaseData.getMainCaseId());
		filter.setCaseTypeId(String.valueOf(184));
		filter.setCaseStatusNotIn("3,4"); //CASE_STATUS_CANCELED and CASE_STATUS_COMPLETED
		
		String datum = null;
		Collection<BaseSearchCaseData> foundDisconnections = ServiceProvider.getCaseHandlingService().searchCase(filter);
		if (foundDisconnections != null && !foundDisconnections.isEmpty()) {
			// With several matches, the first element the collection yields is taken; the filter
			// sets no order.
			datum = foundDisconnections.iterator().next().getCaseDate();
		} else {
			// With no open match, the date is XDINUtil.rollDateString applied to today's date
			// string with 14.
			datum = XDINUtil.rollDateString(XDINUtil.getCurrentDateAsString(), 14);
		}
		printContractDocumentVO.setAvCaseDate(datum);

		// The disconnection date stays unset unless a latest timestamp "76" exists and has a
		// schedule date; the cast requires that timestamp to be a BaseTimestampData.
		TimestampData latestTimestamp = baseCaseData.getLatestTimestamp("76");
		if (latestTimestamp != null) {
			BaseTimestampData baseTimestampData = (BaseTimestampData)latestTimestamp;
			Date scheduledDate = baseTimestampData.getScheduleDate();
			if (scheduledDate != null) {
				printContractDocumentVO.setADisconnectionDate(XDINUtil.formatDate(scheduledDate));
			}
		}

		InstallationBeanData installationInfo = baseCaseData.getInstallationInfo();
		if (installationInfo != null) {
			printContractDocumentVO.setiInstallationId(installationInfo.getIInstallationId());
			printContractDocumentVO.setMeterBoard(installationInfo.getIMeterboard());
			
			// Builds a string like "Storgatan 12B 3tr"; there is no space between number and
			// letter, and the stairs part is added only when stairs is non-empty. A null stairs
			// value is treated as empty.
			printContractDocumentVO.setiStreet(installationInfo.getIStreet() + " " + installationInfo.getIStreetNo() + 
					installationInfo.getILetter() +
					(installationInfo.getIStairs() == null || installationInfo.getIStairs().equals("")?"":" " +  installationInfo.getIStairs() + "tr"));
			printContractDocumentVO.setiPostcode(installationInfo.getIPostCode());
			printContractDocumentVO.setiPostAddress(installationInfo.getIPostAddress());
			printContractDocumentVO.setiApartmentNo(installationInfo.getIApartmentNo());
			printContractDocumentVO.setiObjectNo(installationInfo.getIObjectNo());
			
			
			// The property number is read for every letter type but used only by the
			// property-owner and enforcement letters.
			String propertyNo = installationInfo.getIPropertyNo();
			
			if (letterType.equals(LETTER_3_PROPERTY_OWNER) || letterType.equals(LETTER_5_ENFORCEMENT)) {
		
				// Check if property no data exists
				if (StringUtil.isBlank(propertyNo)) {
					throw new DataNotFoundException("Adressen för fastighetsägare saknas, brev kan ej skickas.");
				}
				
				// Get PropertyData
				PropertyVO propertyVO;				
				propertyVO = findPropertyByPropertyId(propertyNo);
			
				// Check if property owner data exists
				Boolean isProperOwnerFound = false;
				if (propertyVO != null) {
					Collection<ContactVO> contactOwnerCollection = propertyVO.getContactOwner();
					if (contactOwnerCollection != null) {
						// Owners are checked in collection order and null entries are skipped. The
						// first owner whose organisation number differs from
						// SECURE_ID_STOCKHOLMS_KOMMUN fills all six owner fields; a null
						// organisation number counts as different. Example: for owners [excluded
						// organisation, private person], the private person is chosen.
						for (ContactVO contactObj : contactOwnerCollection) {
							if (contactObj != null) {
								ContactBeanData contactBeanData = contactObj.getContactBeanData();
								ContactAddressBeanData contactAddressBeanData = contactObj.getContactAddressBeanData();
								
								// First Owner who not belongs to Stockholms Kommun
								if (!SECURE_ID_STOCKHOLMS_KOMMUN.equals(contactBeanData.getConOrgNo())) {								
									printContractDocumentVO.setiPropertyOwnerFirstName(contactBeanData.getConFirstName());
									printContractDocumentVO.setiPropertyOwnerLastName(contactBeanData.getConLastName());
									printContractDocumentVO.setiPropertyCo(contactAddressBeanData.getCaCo());
									printContractDocumentVO.setiPropertyStreet(contactAddressBeanData.getCaStreet());
									printContractDocumentVO.setiPropertyPostCode(contactAddressBeanData.getCaPostCode());
									printContractDocumentVO.setiPropertyCity(contactAddressBeanData.getCaPostAddress());
									isProperOwnerFound = true;
									break;
								}
							}
						}
					}
					// Reached without an owner when the owner collection is null or empty, or when
					// every owner has the excluded organisation number.
					if (!isProperOwnerFound) {
						throw new DataNotFoundException("Adressen för fastighetsägare saknas, brev kan ej skickas.");
					}
				}
			}
		}
		
	
					
		CustomerBeanData customerInfo = baseCaseData.getCustomerInfo();
		AddressBeanData customerAddress;
		if (customerInfo != null) {
			printContractDocumentVO.setAvcFirstName(customerInfo.getCFirstName());
			printContractDocumentVO.setAvcLastName(customerInfo.getCLastName());
			printContractDocumentVO.setAvcCustomerId(customerInfo.getCCustomerId());
			printContractDocumentVO.setAvcOrgNo(customerInfo.getCOrgNo());
			printContractDocumentVO.setAvcCustomerType(customerInfo.getCCustomerType());
		}
		
		// Only a ContractCase supplies a customer address; other case types produce a document
		// without the Ava address fields.
		if (baseCaseData instanceof ContractCase) {
			ContractCase customerCaseData = (ContractCase) baseCaseData;
			customerAddress = customerCaseData.getCustomerAddressInfo();
			if (customerAddress != null) {
				printContractDocumentVO.setAvaCo(customerAddress.getACo());
				printContractDocumentVO.setAvaStreetNo(customerAddress.getAStreetNo());
				printContractDocumentVO.setAvaStreet(customerAddress.getAStreet());
				printContractDocumentVO.setAvaPostCode(customerAddress.getAPostCode());
				printContractDocumentVO.setAvaPostAddress(customerAddress.getAPostAddress());
			}
		}

		return printContractDocumentVO;
	}

	/**
	 * Passes the number to PropertyService.getPropertyVO with false as the second argument; remote
	 * and application errors go to the caller.
	 */
	private static PropertyVO findPropertyByPropertyId(String propertyNo) throws RemoteException, ApplicationException {
		PropertyService propertyService = ServiceProvider.getPropertyService();
		PropertyVO propertyVO = null;
		propertyVO = propertyService.getPropertyVO(propertyNo, false);
		return propertyVO;
	}
}
