/*
 * Struts action behind an email popup tied to a case. showPopup loads the case and takes sender,
 * recipient, subject and template number from the first send-mail operation configured for the
 * case type and timestamp. For template 2 it also builds a prefilled message body from
 * installation, meter, property-owner and sub-case timestamp data. Those values go into request
 * attributes for the "sendEmailPopup" view. sendEmail receives the edited fields back as request
 * parameters, requires them all to be non-blank, stamps the latest timestamp of the given type
 * with user, date and message, and then sends the mail through a command. Both actions send any
 * exception to "globalErrorPage".
 */
package com.norlelor.wms.core.web.struts.popupwindow;

import com.norlelor.wms.core.casehandling.function.CaseOperationConstants;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.util.mail.command.SendEmailCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.delegate.PropertyServicesDelegate;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no fields, so the two actions share nothing but the request; the recipient leaves
 * showPopup as attribute "email" and is read back by sendEmail as parameter "email".
 */
public class SendEmailPopupAction extends FocusBaseAction
{
	
	
	/**
	 * Every output starts as an empty string so the view always gets a value, even when caseId is
	 * blank, the case is missing or no operation is configured; timestampId is passed through as
	 * received, possibly null.
	 */
	public ActionForward showPopup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
	{
		String mail_from = "";
		String mail_to = "";
		String subject = "";
		String message = "";
		String template = "";

		try
		{
			CaseHandlingServiceDelegate caseHandlingServiceDelegate = null;

			String caseId = request.getParameter("caseId");
			String timestampId = request.getParameter("timestampId");
			caseHandlingServiceDelegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			
			// A blank caseId skips every lookup and the popup opens with empty fields.
			if (!StringUtil.isBlank(caseId))
			{
				BaseCaseData caseData = (BaseCaseData) caseHandlingServiceDelegate
						.getCaseDataAll(caseId);
				if (caseData != null)
				{
					// Without a timestampId no operation is looked up, template stays empty and no
					// message is prepared.
					if (!StringUtil.isBlank(timestampId))
					{
						// get template, from, to and subject parameters
						List<CaseEventOperationData> operations = CaseUtil
								.getCaseOperationParameter(caseData
										.getCaseTypeId(), timestampId,
										CaseOperationConstants.SEND_MAIL_DATA_HOLDER);
						// Only the first matching operation is read; any later ones are ignored,
						// and an empty list leaves all four values empty.
						if (!operations.isEmpty()
								&& operations.get(0) != null)
						{
							template = CaseUtil.getParameterValue(operations
									.get(0).getParameters(), "MESSAGE_TEMPLATE");
							mail_from = CaseUtil.getParameterValue(operations
									.get(0).getParameters(), "MAIL_FROM");
							mail_to = CaseUtil.getParameterValue(operations
									.get(0).getParameters(), "MAIL_TO");
							subject = CaseUtil.getParameterValue(operations
									.get(0).getParameters(), "SUBJECT");
						}
						// Values StringUtil.isBlank treats as blank are replaced by the empty
						// string, so the view never receives them.
						mail_from = (!StringUtil.isBlank(mail_from)) ? mail_from
								: "";
						mail_to = (!StringUtil.isBlank(mail_to)) ? mail_to : "";
						subject = (!StringUtil.isBlank(subject)) ? subject : "";
					}

					// Integer.parseInt throws on a non-numeric template, which the catch below
					// turns into the error page.
					if (!StringUtil.isBlank(template)) {
						// Only template 2 prepares a message; any other number leaves the message
						// empty for the user to type.
						switch (Integer.parseInt(template)) {
						case 2:
							/* prepare template for message input field */
							message = prepareMessageForIntrum(caseData, timestampId, request, response);
							break;
						default:
							break;
						}
					}

				}
			}

			// place collections objects etc in request
			request.setAttribute("email", mail_to);
			request.setAttribute("mail_from", mail_from);
			request.setAttribute("subject", subject);
			request.setAttribute("message", message);
			request.setAttribute("timestampId",timestampId);

		} catch (Exception e)
		{
			// The exception is stored under the standard JSP exception attribute so the error page
			// can show it.
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("sendEmailPopup");
	}
	
	/**
	 * Validates the four mail fields, updates the case timestamp, sends the mail, and then reloads
	 * the case for the "searchCustomer" view.
	 */
	public ActionForward sendEmail (ActionMapping mapping, ActionForm form,HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
        try
        {
            CaseHandlingServiceDelegate caseHandlingDelegate = null;
            String caseId = request.getParameter("caseId");
            String mail_from = request.getParameter("mail_from");
            String email = request.getParameter("email");
            String subject = request.getParameter("subject");
            String message = request.getParameter("message");
            String timestampId = request.getParameter("timestampId");
            Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();

            //Check data
            if(StringUtil.isBlank(mail_from))
            {
                ValidationData validationData = new ValidationData("mail_from",null, Lang.getText("From is missing"));
                validationErrors.add(validationData);
            }
            if(StringUtil.isBlank(email))
            {
                ValidationData validationData = new ValidationData("email",null, Lang.getText("email is missing"));
                validationErrors.add(validationData);
            }

            if(StringUtil.isBlank(subject))
            {
                ValidationData validationData = new ValidationData("subject",null, Lang.getText("subject is missing"));
                validationErrors.add(validationData);
            }
            if(StringUtil.isBlank(message))
            {
                ValidationData validationData = new ValidationData("message",null, Lang.getText("message is missing"));
                validationErrors.add(validationData);
            }
            
            if (validationErrors.size() > 0)
            {
                // The ValidationException is caught below like any other exception and leads to
                // the error page.
                throw new ValidationException(validationErrors);
            }
            
            //Send email
            caseHandlingDelegate = (CaseHandlingServiceDelegate) getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);
            // The case is loaded only once validation has passed.
            BaseCaseData caseData = (BaseCaseData) caseHandlingDelegate.getCaseDataAll(caseId);
            BaseTimestampData tsToSet = null;

            // A blank timestampId leaves tsToSet null, so nothing is updated or sent, yet the
            // action still forwards to "searchCustomer".
            if (!StringUtil.isBlank(timestampId)) {
            	tsToSet = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(timestampId);
            }

            // updateTimestamp runs before the mail is sent, so a failure while sending does not
            // undo that call here; the exception still goes to the error page.
            if (tsToSet != null) {
            	tsToSet.setTimestampSignature(request.getRemoteUser());
            	tsToSet.setTimestampDate(new Date());
            	// The message text also becomes the timestamp comment.
            	tsToSet.setComment(message);
            	caseHandlingDelegate.updateTimestamp(caseData, tsToSet);

            	SendMailBean mailBean = new SendMailBean();

            	mailBean.setUserId(request.getRemoteUser());
            	mailBean.setFromAddress(mail_from);
            	mailBean.setToAddress(email);
            	mailBean.setSubject(subject);
            	mailBean.setText(message);
            	sendEmail(mailBean);
            }
            // The case is read again after the update so the next view sees the changed timestamp.
            caseData = (ContractCase) caseHandlingDelegate.getCaseDataAll(caseId);
            request.setAttribute("caseData", caseData);
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");            
        }
        return mapping.findForward("searchCustomer");
    }

	/**
	 * Wraps the mail bean in a SendEmailCommand obtained for the bean's user id; the two integer
	 * arguments are passed as they stand, and any failure propagates as ApplicationException.
	 */
	private void sendEmail(SendMailBean mailBean) throws ApplicationException
	{
		SendEmailCommand command = (SendEmailCommand) WMSEJBCommandBase
				.getInstance(SendEmailCommand.class,
						2,
						3, mailBean
								.getUserId());
		command.setEmailMessage(mailBean);
		command.execute();
	}

	/**
	 * Builds plain text with one "label: value" line per item, labels translated through
	 * Lang.getText. Sections run in a fixed order: installation, property owners, agreement end,
	 * owner call, first letter and announcement WO. Data comes from this case, its main case and
	 * the main case's sub-cases.
	 */
	private String prepareMessageForIntrum(BaseCaseData caseData, String timestampId,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		StringBuilder preparedMessage = new StringBuilder("");
		CaseHandlingServiceDelegate caseHandlingServiceDelegate = null;
		caseHandlingServiceDelegate = (CaseHandlingServiceDelegate) getDelegate(
				CaseHandlingServiceDelegate.class, request, response);

		InstallationServicesDelegate installationServicesDelegate = null;
		installationServicesDelegate = (InstallationServicesDelegate) getDelegate(
				InstallationServicesDelegate.class,
				request, response);

		PropertyServicesDelegate propertyServicesDelegate = null;
		propertyServicesDelegate = (PropertyServicesDelegate) getDelegate(
				PropertyServicesDelegate.class, request, response);

		InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);

		// The main case is cast to ContractCase; its contract end date and its sub-cases feed the
		// later sections.
		ContractCase moveOutCaseData = (ContractCase) caseHandlingServiceDelegate
					.getCaseDataAll(caseData.getMainCaseId());

		// The installation id goes into both id fields of the filter, together with the network.
		InstallationBeanData installationFilter = new InstallationBeanData();
		installationFilter.setIEanInstallationId(caseData.getInstallationId());
		installationFilter.setIInstallationId(caseData.getInstallationId());
		installationFilter.setINetwork(caseData.getNetwork());

		InstallationBeanData installationData = installationServicesDelegate
					.getInstallation(installationFilter);
		
		// The meter is looked up whether or not the installation is found, but it is printed only
		// inside the installation block.
		CompositeMeter meter = instMeterService.getLatestInstMeter(caseData.getInstallationId(),
				caseData.getNetwork());
		
		// A missing installation replaces the whole block with one "Data missing" line and also
		// skips the owner section below.
		if (installationData != null) {			
			// delivery site id
			preparedMessage = preparedMessage.append(Lang
						.getText("Delivery site id")
						+ ": "
						+ installationData.getIInstallationId() + "\n");

			// meter board number
			preparedMessage = preparedMessage.append(Lang.getText("Meter board")
						+ ": "
						+ ((!StringUtil
								.isBlank(installationData.getIMeterboard())) ? installationData
								.getIMeterboard()
								: "") + "\n");


			if (meter != null) {
				// meter number
				preparedMessage = preparedMessage.append(Lang
						.getText("Meter No")
						+ ": " + meter.getMeterBeanData().getMMeterNo() + "\n");
			} else {
				// A missing meter still prints the label with an empty value, so the line layout
				// stays the same.
				preparedMessage = preparedMessage.append(Lang
						.getText("Meter No")
						+ ": " + "" + "\n");
			}
			// meter location
			preparedMessage = preparedMessage.append(Lang
						.getText("Meter location")
						+ ": " + installationData.getIMeterPlacement() + "\n");

			// delivery site address
			preparedMessage = preparedMessage.append(Lang
						.getText("Delivery site address")
						+ "\n");

			// street & street number
			preparedMessage = preparedMessage.append(Lang
						.getText("Street & No")
						+ ": "
						+ installationData.getIStreet()
						+ " "
						+ installationData.getIStreetNo() + "\n");

			// letter, stairs, entrance
			preparedMessage = preparedMessage
						.append(Lang.getText("Letter")
								+ ": "
								+ ((!StringUtil.isBlank(installationData
										.getILetter())) ? installationData
										.getILetter()
										: " ")
								+ " "
								+ Lang.getText("Stairs")
								+ ": "
								+ ((!StringUtil.isBlank(installationData
										.getIStairs())) ? installationData
										.getIStairs()
										: " ")
								+ " "
								+ Lang.getText("Entrance")
								+ ": "
								+ ((!StringUtil.isBlank(installationData
										.getIEntrance())) ? installationData
										.getIEntrance()
										: " ") + "\n");

			// apartment number
			preparedMessage = preparedMessage
						.append(Lang.getText("Apartment No")
								+ ": "
								+ ((!StringUtil.isBlank(installationData
										.getIApartmentNo())) ? installationData
										.getIApartmentNo()
										: " ") + "\n");

			// Post code, city
			preparedMessage = preparedMessage.append(Lang
						.getText("Post code")
						+ ": "
						+ installationData.getIPostCode()
						+ " "
						+ Lang.getText("City")
						+ ": "
						+ installationData.getIPostAddress() + "\n");

			// real estate name, property number
			preparedMessage = preparedMessage
						.append(Lang.getText("Real estate name")
								+ ": "
								+ installationData.getIBlock()
								+ " "
								+ Lang.getText("Property No")
								+ ": "
								+ ((!StringUtil
										.isBlank(installationData
												.getIPropertyNo())) ? installationData
										.getIPropertyNo()
										: " ") + "\n");
			// A blank line separates the installation block from what follows.
			preparedMessage = preparedMessage.append("\n");

		} else {
			// Fields not passed through isBlank are concatenated directly, so in the block above a
			// null value prints as the text "null".
			preparedMessage = preparedMessage
					.append(Lang.getText("Data missing") + "\n");
		}

		//contact information
		if(installationData != null && !StringUtil.isBlank(installationData.getIPropertyNo())) {
			 //get property#
			PropertyVO propertyVO = propertyServicesDelegate.getProperty(installationData.getIPropertyNo(), false);
			
			//get property owner data
			Vector<ContactVO> contacts = (Vector<ContactVO>) propertyVO.getContactOwner();
			
			// One block is written for each owner contact that has bean data and whose org number
			// differs from the listed value.
			for (ContactVO contactVO : contacts) {
				if(contactVO.getContactBeanData() != null && 
						!contactVO.getContactBeanData().getConOrgNo().equals("8020008598")) {
					//property owner
					preparedMessage = preparedMessage
					.append(Lang.getText("Property owner") + ": "
							+ installationData.getIInstallationId() + "\n");

					//first & last name/company
					preparedMessage = preparedMessage
					.append(Lang.getText("First name")
							+ ": "
							+ ((!StringUtil.isBlank(contactVO.getContactBeanData().getConFirstName()))
									? contactVO.getContactBeanData().getConFirstName() : " ")										
									+ " " + Lang.getText("Company/surname") + ": "
									+ contactVO.getContactBeanData().getConLastName() + "\n");
					
					//org number/social security no.
					preparedMessage = preparedMessage					
					.append(Lang.getText("Org. No/Social sec.No")
							+ ": " + contactVO.getContactBeanData().getConOrgNo() +"\n");
					
					//contact address			
					preparedMessage = preparedMessage
					.append(Lang.getText("Street & No") + ": "
							+ contactVO.getContactAddressBeanData().getCaStreet() + "\n");
					
					//contact zip code and city
					preparedMessage = preparedMessage
					.append(Lang.getText("Zip code") + ": "
							+ contactVO.getContactAddressBeanData().getCaPostCode() + 
							" " + Lang.getText("City") + ": " +
							contactVO.getContactAddressBeanData().getCaPostAddress() + "\n");

					// A blank line closes each owner block.
					preparedMessage = preparedMessage.append("\n");
				}
				
				contactVO.getContactBeanData();
				contactVO.getContactAddressBeanData();
			}
		}

		// Stays null when there is no main case or contract, which prints "No date".
		String agreement_closed = null;

		if (moveOutCaseData != null && moveOutCaseData.getCaseContract() != null)
		{
			agreement_closed = moveOutCaseData.getCaseContract().getEndDate();
		}	

		//agreement closed
		preparedMessage = preparedMessage
				.append(Lang.getText("Agreement closed")
						+ ": "
						+ ((!StringUtil.isBlank(agreement_closed))? WMSRequestUtil.format(Date.class, KSSUtil.formatStringToDate(agreement_closed)) : Lang.getText("No date")) + "\n");


		//call property owner                     
		TimestampData callPropertyOwnerTS =  caseData.getTimestampList().getLatestSetTimestampOfType(
				"284");
	
		// A missing timestamp or date prints "No date".
		Date call_ownerDate = (callPropertyOwnerTS != null) ? callPropertyOwnerTS.getTimestampDate() : null;
			
		preparedMessage = preparedMessage
				.append(Lang.getText("Call Property owner") + ": "
						+ ((call_ownerDate != null)? WMSRequestUtil.format(Date.class, KSSUtil.formatDate(call_ownerDate)) : Lang.getText("No date"))
						+ " " +Lang.getText("Comment") +":"+ "\n");

		// letterTS gets four entries for each sub-case of type "189", in the fixed order "923",
		// "925", "927", "929"; entries may be null.
		List<TimestampData> letterTS = new ArrayList<TimestampData>();
		TimestampData announceWOTS = null;
	
		// Workorders and sub-cases are both requested, so workorder cases are iterated along with
		// sub-cases.
		FocusGetCaseFilter casefilter = new FocusGetCaseFilter();		
		casefilter.setGetWorkorders(true);
		casefilter.setGetSubCases(true);
		// Without a main case the list is empty and both letter and announcement print "No date".
		Collection<BaseCaseData> moveOutSubCases = (moveOutCaseData != null) ? caseHandlingServiceDelegate
				.getSubCases(moveOutCaseData.getCaseId(), casefilter) : new ArrayList<BaseCaseData>();
		Iterator subCasesIt = moveOutSubCases.iterator();					
		while (subCasesIt.hasNext()) {
	
			BaseCaseData subcase = (BaseCaseData)subCasesIt.next();
			// With several type "184" sub-cases the last one iterated wins, even when its
			// timestamp is null.
			if(subcase.getCaseTypeId().equals("184")){
				announceWOTS = subcase.getTimestampList().getLatestSetTimestampOfType("970");
			}	
			if(subcase.getCaseTypeId().equals("189")){						
				letterTS.add(subcase.getTimestampList().getLatestSetTimestampOfType("923"));
				letterTS.add(subcase.getTimestampList().getLatestSetTimestampOfType("925"));
				letterTS.add(subcase.getTimestampList().getLatestSetTimestampOfType("927"));
				letterTS.add(subcase.getTimestampList().getLatestSetTimestampOfType("929"));
			}	
		}
		
		// Takes the first non-null date in list order, not the earliest: for entries [null, D2,
		// D1] with D1 before D2, the result is D2.
		Date first_letterDate = null;
		for (TimestampData timestamp : letterTS) {
			if (first_letterDate == null && timestamp != null && timestamp.getTimestampDate() != null) {
				first_letterDate = timestamp.getTimestampDate();
			}
		}
	
		//first letter
		preparedMessage = preparedMessage
				.append(Lang.getText("First letter sent") + ": "
						+ ((first_letterDate != null) ? WMSRequestUtil.format(Date.class, KSSUtil.formatDate(first_letterDate)) : Lang.getText("No date"))
						+ " " +Lang.getText("Comment") +":"+ "\n");
	
	
		// A null timestamp or date prints "No date".
		Date announceWODate = (announceWOTS != null) ? announceWOTS.getTimestampDate() : null;
		
		//announcement WO
		preparedMessage = preparedMessage
				.append(Lang.getText("Announcement WO sent")
						+ ": "
						+ ((announceWODate != null)? WMSRequestUtil.format(Date.class, KSSUtil.formatDate(announceWODate)) : Lang.getText("No date"))
						+ "\n");

		// The returned text becomes the message attribute, which the user can edit before
		// sendEmail posts it.
		return preparedMessage.toString();
	}
	
}
