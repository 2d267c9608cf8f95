package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.config.StringUtil;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.InstallerToCompositeInstallerConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.CreateUpdateInstallerValidationService;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CreateUpdateInstallerJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handler for creating/updating installers received from external system
 */
@Stateless(name = "ejb3/CreateUpdateInstallerResponseHandlerInterfaceRemote")
public class CreateUpdateInstallerResponseHandler implements
		PSLCallbackResponseHandler<CreateUpdateInstallerJMSEvent> {

	protected static final String EVENT_TYPE = "CREATE_UPDATE_INSTALLER_RESPONSE";

	@Resource
	SessionContext objCtxt;
	
	/**
	 * Numeric codes compared with the incoming installer type during creation checks.
	 */
	public enum InstallerType {
		QUALIFIED_INSTALLER(1),
		PROFESSIONAL(2);
		
		private int value;
		
		private InstallerType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return this.value;
		}
	}

	/**
	 * The logger
	 */
	protected BaseLogHandler logger = BaseLogHandler
			.getInstance(CreateUpdateInstallerResponseHandler.class);

	private InstallerToCompositeInstallerConverter converter = new InstallerToCompositeInstallerConverter();
	private ValidationService<SpecializedInstaller> installerValidationService = new CreateUpdateInstallerValidationService();

	/**
	 * Standard constructor
	 * 
	 * @throws ApplicationException
	 */
	public CreateUpdateInstallerResponseHandler() throws ApplicationException {
		super();
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	@Override
	public ResponseEvent<AcknowledgementJMSEvent> handleEvent(
			CreateUpdateInstallerJMSEvent event) throws ApplicationException {
		
		try {
			// Find who modified the installer:
			String userName = EventUtil.getUserFromEvent(event);
			SpecializedInstaller installer = event.getPayLoad();
			// Runs before conversion and lookup, so invalid payloads never touch stored data;
			// failures surface as a validation nack.
			this.installerValidationService.validate(installer);

			CompositeInstallerVO compositeInstaller = converter.convert(installer);

			// Set the user the modified the installer
			compositeInstaller.getInstallerBeanData().setInChangeUserId(userName);

			// Try to find the installer
			CustomerService customerService = ServiceProvider.getCustomerService();

			CompositeInstallerVO installerFilter = new CompositeInstallerVO();
			InstallerBeanData installerData = new InstallerBeanData();
			// Installers are matched on organisation number stored as the authority id. Zero hits
			// means create, one or more means update.
			installerData.setInAutohorityId(installer.getOrgNo()); // Maps to autority id
			installerFilter.setInstallerBeanData(installerData);

			Collection<CompositeInstallerVO> installers = customerService
					.searchAllInstaller(installerFilter);

			CompositeInstallerVO currentInstaller = null;
			// A null result is treated the same as an empty one: a new installer is created.
			if (installers != null && !installers.isEmpty()) {
				// There are installers with the given authority id in KSS. 
				// Try to find the correct installer:

				if(installers.size() > 1) {
					// Get a subset with the same type (internal/external) as the new installer:
					boolean isExternal = SpecializedInstaller.Relation.EXTERNAL.equals(installer.getRelation()) ? true : false;
					Collection<CompositeInstallerVO> relatedInstallers = new ArrayList<CompositeInstallerVO>();

					for(CompositeInstallerVO installerVO : installers) {
						ContactBeanData contact = installerVO.getContactInstallerBeanData();
						if(contact.getExternal() == isExternal) {
							relatedInstallers.add(installerVO);
						}
					}

					// Exactly one installer of the matching relation is the match. With several
					// matches, the search narrows to that subset. With no match, the full result
					// set stays in play for the contact check below.
					if(!relatedInstallers.isEmpty() && relatedInstallers.size() == 1) {
						currentInstaller = relatedInstallers.iterator().next();
					} else if(!relatedInstallers.isEmpty()) { // > 1
						/*
						 * There exists more than one installer - use the relatedInstallers subset.
						 * Below we check if the list only contains one contact.
						 * This would mean that we still have the same person just with
						 * more than one installer id.
						 * Otherwise report an error.
						 */
						installers = relatedInstallers;
					}

					if(currentInstaller == null) {
						String contactId = null;
						// Every candidate must share one contact id, meaning one person holding
						// several installer ids. Any second contact id aborts with "Found too many
						// results", which is reported as an unknown-error nack.
						for(CompositeInstallerVO installerVO : installers) {
							InstallerBeanData installerBeanData = installerVO.getInstallerBeanData();
							if(contactId != null && !(installerBeanData.getInContactId().equals(contactId))) {
								throw new ApplicationException("Found too many results.");
							}

							contactId = installerBeanData.getInContactId();
						}

						// Still use the first Installer present:
						currentInstaller = installers.iterator().next();
					}
				} else {
					currentInstaller = installers.iterator().next();
				}

				/*
				 * Make a trip to DB with this installer/contact/contactFirm
				 * because they are Lazy-loaded.
				 */
				currentInstaller = customerService.getInstallerAddresses(
						currentInstaller.getInstallerBeanData(), currentInstaller.getContactFirmBeanData());
				// The existing record is the one saved: incoming non-null values are copied onto
				// it, so missing fields in the message leave stored values unchanged.
				compositeInstaller = fillInstallerData(currentInstaller, compositeInstaller);
			} else { // Installer does not exist - create a new one
				// Validate for mandatory fields needed for installer creation
				validateMandatoryFieldsForCreation(installer);
				
				/*
				 * Remove any communication entries in the CompositeInstaller
				 * that have empty/no communication data.
				 */
				removeEmptyContacts(compositeInstaller);
			}

			// Update or create
			try {
				// Any save failure is rewrapped with its message and answered with the
				// unknown-error nack.
				customerService.updateOrCreateCompositeInstallerVO(compositeInstaller);
			} catch (Exception ex) {
				throw new ApplicationException("Error while saving installer: " + ex.getMessage());
			}
			
			// Return an acknowledgement
			return ResponseUtil.createAck(EVENT_TYPE);
		} catch (Throwable e) {
			// Every failure, validation included, marks the container transaction for rollback so
			// no partial save is committed. A nack is still returned instead of rethrowing.
			if (objCtxt != null) {
				objCtxt.setRollbackOnly();
			}
			// Validation failures get their own error code so the sender can tell bad input from
			// processing errors. Every other Throwable falls through to the unknown-error nack.
			if (e instanceof ValidationException) {
				logger.error(e);
				return ResponseUtil.createNack(
						EVENT_TYPE,
						ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER
								.getCodeId(),
						ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER
								.getCodeName() + ": " + ((ValidationException) e).getErrorMessage());
			}
			logger.error("It was not possible to create/update installer.", e);
			// Return a nack containing the error description
			return ResponseUtil.createNack(
					EVENT_TYPE,
					ErrorCodeConstants.UNKNOWN_ERROR_CREATE_UPDATE_INSTALLER
							.getCodeId(),
					ErrorCodeConstants.UNKNOWN_ERROR_CREATE_UPDATE_INSTALLER
							.getCodeName() + ": " + e.getMessage());
		}

	}

	private void removeEmptyContacts(CompositeInstallerVO compositeInstaller) {

		Map<String, ContactCommunicationBeanData> contactMap = compositeInstaller.getInstallerCommunicationTypes();

		// Populate a new HashMap with contacts having communication data set:
		HashMap<String, ContactCommunicationBeanData> contactMapNew = new HashMap<String, ContactCommunicationBeanData>();
		for(String key : contactMap.keySet()) {
			ContactCommunicationBeanData contactCommunicationBeanData = contactMap.get(key);
			// Keeps only entries whose communication text is non-blank after trimming. A fresh map
			// replaces the old one instead of removing while iterating its keys.
			if(contactCommunicationBeanData.getCcCommunication() != null && !contactCommunicationBeanData.getCcCommunication().trim().equals("")) {
				contactMapNew.put(key, contactCommunicationBeanData);
			}
		}

		// Override the old map with the new:
		compositeInstaller.setInstallerCommunicationTypes(contactMapNew);
	}

	/**
	 * Validates the fields that are mandatory when creating a new installer.
	 * 
	 * @param installer
	 * @throws ValidationException
	 */
	private void validateMandatoryFieldsForCreation(SpecializedInstaller installer) throws ValidationException {
        if (StringUtil.isBlank(installer.getFirstName())) {
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
            		"First name is mandatory.");
        }
        if (StringUtil.isBlank(installer.getLastName())) {
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
            		"Last name is mandatory.");
        }
        if (installer.getType() == null) {
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
            		"Installer type is mandatory.");
        }
        // Qualification type and authorization end date are required only for type
        // QUALIFIED_INSTALLER (value 1).
        if (installer.getType().intValue() == InstallerType.QUALIFIED_INSTALLER.getValue() && installer.getQualificationType() == null) {
        	throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
        			"Qualification type is mandatory.");
        }
        if (installer.getType().intValue() == InstallerType.QUALIFIED_INSTALLER.getValue() && installer.getAuthorizationEndDate() == null) {
        	throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
        			"Authorization end date is mandatory.");
        }
        if (installer.getRelation() == null) {
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
            		"Installer external flag is mandatory.");
        }

        // Check at least one phone number is provided:
        List<Contact> contactList = installer.getContacts();

        // There must be at least one phone number..
        if (contactList == null || contactList.isEmpty()) {
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
            		"Phone number is mandatory.");
        } else {
        	boolean phoneFound = false;
        	// At least one INSTALLER_PHONE_HOME entry with non-blank info is required. Other
        	// contact types do not count, and an empty list fails the same way.
        	for (Contact contact : contactList) {
				if (contact.getContactInfoType().equals(Contact.ContactInfoType.INSTALLER_PHONE_HOME)
        				&& !StringUtil.isBlank(contact.getContactInfo())) {
					phoneFound = true;
					break;
				}
			}
        	if (!phoneFound) {
        		throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER,
        				"Phone number is mandatory.");
        	}
        }		
	}

	@Override
	public ResponseEvent handleError(ErrorResponseEvent event)
			throws ApplicationException {
		logger.info("Error occurred when handling create/update installer from an external system in handler: "
				+ this.getClass());
		return event;
	}
	
	/**
	 * Fills data in found CompositeInstallerVO with data that is not null in given CompositeInstallerVO and returns the 
	 * CompositeInstallerVO with original data and filled data.
	 *
	 * @param currentInstaller a installer found in KSS  
	 * @param newInstaller a installer converted from JMS message
	 * @return CompositeInstallerVO with data combined from both input values.
	 */
	private CompositeInstallerVO fillInstallerData(
			CompositeInstallerVO currentInstaller,
			CompositeInstallerVO newInstaller) {

		// Fill with contact
		ContactBeanData cbdFrom = currentInstaller.getContactInstallerBeanData();
		ContactBeanData cbdTto = newInstaller.getContactInstallerBeanData();
		// The external flag is always overwritten, unlike the name fields, which change only when
		// the incoming value is non-null.
		cbdFrom.setExternal(cbdTto.getExternal());
		if (cbdTto.getConFirstName() != null) {
			cbdFrom.setConFirstName(cbdTto.getConFirstName());
		}
		if (cbdTto.getConLastName() != null) {
			cbdFrom.setConLastName(cbdTto.getConLastName());
		}

		// Fill with contact role
		ContactRoleBeanData crbFrom = currentInstaller.getContactRoleBeanData();
		ContactRoleBeanData crbTo = newInstaller.getContactRoleBeanData();
		if (crbTo.getCroleActive() != null
				&& !crbTo.getCroleActive().trim().equals("")) {
			crbFrom.setCroleActive(crbTo.getCroleActive());
		}

		// Fill with installer
		InstallerBeanData ibdFrom = currentInstaller.getInstallerBeanData();
		InstallerBeanData ibdTo = newInstaller.getInstallerBeanData();
		if (ibdTo.getInFirstName() != null) {
			ibdFrom.setInFirstName(ibdTo.getInFirstName());
		}
		if (ibdTo.getInLastName() != null) {
			ibdFrom.setInLastName(ibdTo.getInLastName());
		}
		if (ibdTo.getInNote() != null) {
			ibdFrom.setInNote(ibdTo.getInNote());
		}
		if (ibdTo.getInInstallerType() != null) {
			ibdFrom.setInInstallerType(ibdTo.getInInstallerType());
		}
		// Installer for extra qualification - replacing extra qualifications
		String installerType = ibdTo.getInInstallerType() == null ? 
				ibdFrom.getInInstallerType() : ibdTo.getInInstallerType();
		// Type "1" takes the incoming authorization level only when one is sent. Type "3" always
		// clears it. Any other type leaves the stored value.
		if (installerType != null && installerType.equals("1")
				&& ibdTo.getInAuthorizationLevel() != null) {
			ibdFrom.setInAuthorizationLevel(ibdTo.getInAuthorizationLevel());
		} else if (installerType != null && installerType.equals("3")) {
			ibdFrom.setInAuthorizationLevel(null);
		}

		// End date follows the same rule as the authorization level: kept or replaced for type
		// "1", cleared for type "3".
		if (installerType != null && installerType.equals("1")
				&& ibdTo.getInAutohorityEndDate() != null) {
			ibdFrom.setInAutohorityEndDate(ibdTo.getInAutohorityEndDate());
		} else if (installerType != null && installerType.equals("3")) {
			ibdFrom.setInAutohorityEndDate(null);
		}
		if (ibdTo.getInCreated() != null) {
			ibdFrom.setInCreated(ibdTo.getInCreated());
		}
		if (ibdTo.getInCreatedTo() != null) {
			ibdFrom.setInCreatedTo(ibdTo.getInCreatedTo());
		}
		// Always overwritten, so the saved record names the user from this event.
		ibdFrom.setInChangeUserId(ibdTo.getInChangeUserId());

		// Fill with communication types
		Map<String, ContactCommunicationBeanData> contactMapFrom = currentInstaller
				.getInstallerCommunicationTypes();
		Map<String, ContactCommunicationBeanData> contactMapTo = newInstaller
				.getInstallerCommunicationTypes();

		// If the contactMapFrom is null (empty in database) create a new empty HashMap
		// which gets populated below:
		if(contactMapFrom == null) {
			contactMapFrom = new HashMap<String, ContactCommunicationBeanData>();
			currentInstaller.setInstallerCommunicationTypes((HashMap)contactMapFrom);
		}

		if (contactMapTo != null) {
			ContactCommunicationBeanData contactFrom;
			ContactCommunicationBeanData contactTo;
			for (String key : contactMapTo.keySet()) {
				contactFrom = contactMapFrom.get(key);
				contactTo = contactMapTo.get(key);

				// A communication type not yet stored is adopted from the incoming installer,
				// bound to the existing contact id. It is added only if it has non-blank text; a
				// blank entry is dropped.
				if (contactFrom == null) {
					contactFrom = contactMapTo.get(key);
					contactFrom.setCcContactId(ibdFrom.getInContactId());
					if (contactFrom.getCcCommunication() != null
							&& !contactFrom.getCcCommunication().trim()
									.equals("")) {
						contactMapFrom.put(key, contactFrom);
					}
				} else {
					// For a stored type, non-blank text or a use-to-contact flag updates it. An
					// entry with blank text and no flag deletes the stored communication of that
					// type.
					if ((contactTo.getCcCommunication() != null && !contactTo
							.getCcCommunication().trim().equals(""))
							|| contactTo.getCcUseToContact() != null) {
						if (contactTo.getCcCommunication() != null) {
							contactFrom.setCcCommunication(contactTo
									.getCcCommunication());
						} 
						if (contactTo.getCcUseToContact() != null) {
							contactFrom.setCcUseToContact(contactTo.getCcUseToContact());
						}
					} else {
						contactMapFrom.remove(key);
					}
				}
			}
		}
		return currentInstaller;
	}

}
