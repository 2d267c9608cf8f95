/*
 * Builds an ExtendedShortTextMessage from a FunctionDataComposite. Case data supplies the errand
 * ids, date, delivery site and installation address. The initiating timestamp's signature supplies
 * the sender number, and the parameter map supplies template, market, language, email, SMS number,
 * content and subject. The SEND_TO parameter selects whether the recipient's customer id, name and
 * type come from the orderer of a MainConnectionCase or from the case's customer info. Extra
 * values are gathered in a properties map that is attached at the end. The reverse conversion
 * returns null.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.psl.model.ExtendedShortTextMessage;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.util.HashMap;
import java.util.Map;

public class FunctionDataCompositeToExtendedShortMessageConverter extends ConverterBase<FunctionDataComposite, ExtendedShortTextMessage> {

 	public ExtendedShortTextMessage convert(FunctionDataComposite source) {
 		ExtendedShortTextMessage textMessage = new ExtendedShortTextMessage();
 		Map<String, String> properties = new HashMap<String, String>();
 		
 		BaseCaseData caseData = source.getCaseData();
 		TimestampData timestampData = source.getInitiatedByTimestamp();
 		Map<String, String> parameters = source.getParameters();

 		
 		if (caseData != null) {
 			// Errand id and parent errand id are converted with Long.valueOf, so a non-numeric id
 			// throws NumberFormatException. The parent id is set only when the main case id is
 			// non-blank.
 			textMessage.setErrandId(Long.valueOf(caseData.getCaseId()));
 			if (!StringUtil.isBlank(caseData.getMainCaseId())) {
 				textMessage.setParentErrandId(Long.valueOf(caseData.getMainCaseId()));
 			}
 			textMessage.setErrandDate(caseData.getCaseDateTime());
 			if(caseData.getInstallationInfo() != null) {
 				textMessage.setDeliverySiteId(caseData.getInstallationInfo().getIInstallationId());
 				
 				// The street number and letter are appended only when the street is non-blank. For
 				// example, street "Main", number "5" and letter "B" give "Main 5 B", while a
 				// missing letter leaves "Main 5 " with a trailing space. A blank street still
 				// stores an empty address string.
 				StringBuilder sbInstallationAddress = new StringBuilder();
 				if (!StringUtil.isBlank(caseData.getInstallationInfo().getIStreet())) { 
 					sbInstallationAddress.append(caseData.getInstallationInfo().getIStreet()).append(" ");
 					if (!StringUtil.isBlank(caseData.getInstallationInfo().getIStreetNo())) { 
 						sbInstallationAddress.append(caseData.getInstallationInfo().getIStreetNo()).append(" ");
 					}
 					if (!StringUtil.isBlank(caseData.getInstallationInfo().getILetter())) { 
 						sbInstallationAddress.append(caseData.getInstallationInfo().getILetter());
 					}
 				} 
 				properties.put("deliverySiteAddress", sbInstallationAddress.toString());
 				properties.put("postAddress", caseData.getInstallationInfo().getIPostAddress());
 			}
 		}
 		
 		if (timestampData !=  null) {
 			// The sender number is the timestamp signature of whoever initiated the function.
 			textMessage.setFromNumber(timestampData.getTimestampSignature());
 		}
 		
 		if (parameters != null) {
 			// Missing keys give null from the map, so the corresponding message fields are set to
 			// null.
 			textMessage.setTemplateId(parameters.get("TEMPLATE_ID"));
 			textMessage.setMarket(parameters.get("MARKET"));
 			textMessage.setTemplateLanguage(parameters.get("LANG"));
 			textMessage.setEmailAddress(parameters.get("EMAIL"));
 			textMessage.setToNumber(parameters.get("SMS"));
 			textMessage.setContent(parameters.get("CONTENT"));
 			textMessage.setEmailSubject(parameters.get("SUBJECT"));
 			
 			// SEND_TO is matched case-insensitively. The ORDERER branch applies only when the case
 			// is a MainConnectionCase with an orderer that has customer data. Otherwise no
 			// customer id or name is set, and the CUSTOMER branch is not tried.
 			if ("ORDERER".equalsIgnoreCase(parameters.get("SEND_TO")) && caseData instanceof MainConnectionCase) {
 				if (((MainConnectionCase)caseData).getOrderer() != null && ((MainConnectionCase)caseData).getOrderer().getCustomerBeanData() != null) {
 					textMessage.setCustomerId(((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCCustomerId());
 					// The name is first name plus a space, then last name, so only a first name
 					// leaves a trailing space. The name goes into properties only when the result
 					// is non-blank.
 					String name = "";
 					if (!StringUtil.isBlank(((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCFirstName())) { 
 						name += ((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCFirstName() + " ";
 					}
 					if (!StringUtil.isBlank(((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCLastName())) { 
 						name += ((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCLastName();
 					}
 					if (!StringUtil.isBlank(name)) {
 						properties.put("name", name);
 					}
 					if (!StringUtil.isBlank(((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCCustomerType())) {
 						properties.put("CustomerType", ((MainConnectionCase)caseData).getOrderer().getCustomerBeanData().getCCustomerType());
 					}

 				}
 			} else if ("CUSTOMER".equalsIgnoreCase(parameters.get("SEND_TO")) && caseData != null && caseData.getCustomerInfo() != null) {
 				// Uses the case's own customer info rather than the orderer, with the same
 				// name-building and customer-type rules as the ORDERER branch.
 				textMessage.setCustomerId(caseData.getCustomerInfo().getCCustomerId());
 				String name = "";
 				if (!StringUtil.isBlank(caseData.getCustomerInfo().getCFirstName())) { 
 					name = caseData.getCustomerInfo().getCFirstName() + " ";
 				}
 				if (!StringUtil.isBlank(caseData.getCustomerInfo().getCLastName())) { 
 					name += caseData.getCustomerInfo().getCLastName();
 				}
 				if (!StringUtil.isBlank(name)) {
 					properties.put("name", name);
 				}
 				if (!StringUtil.isBlank(caseData.getCustomerInfo().getCCustomerType())) {
 					properties.put("CustomerType", caseData.getCustomerInfo().getCCustomerType());
 				}

 			}
 		}
 		
 		// The properties map is attached even when it is empty, so the message never carries null
 		// properties from this method.
 		textMessage.setProperties(properties);
 		return textMessage;
 	}

 	public FunctionDataComposite convertBack(ExtendedShortTextMessage source) throws ApplicationException {
 		// Returns null for every input, so no FunctionDataComposite is built from a message.
 		return null;
 	}

}
