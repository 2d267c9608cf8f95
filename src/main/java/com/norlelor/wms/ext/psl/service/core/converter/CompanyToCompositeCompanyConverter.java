/*
 * Builds a CompositeCompanyVO from a Company: a firm contact bean, one main address bean, and
 * email and work-phone communication beans. Street and street number are merged into one street
 * string, and when a contact type is absent the text on the VO's existing bean is cleared.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.Contact;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;

public class CompanyToCompositeCompanyConverter extends ConverterBase<Company, CompositeCompanyVO> {

    @Override
    public CompositeCompanyVO convert(Company company) throws ApplicationException {
        CompositeCompanyVO compVO = new CompositeCompanyVO();
        ContactBeanData companyBeanData = new ContactBeanData();
        companyBeanData.setConOrgNo(company.getOrganizationNumber());
        companyBeanData.setConLastName(company.getName());
		// True only for EXTERNAL; a null relation gives false because equals is called on the
		// constant.
		companyBeanData.setExternal(Company.Relation.EXTERNAL.equals(company.getRelation()));
        companyBeanData.setConContactType("2");
        compVO.setContactBeanData(companyBeanData);
        
        // Create and set address
        ContactAddressBeanData mainAddressBean = new ContactAddressBeanData();
        mainAddressBean.setCaAddressSeq("1");
        // The type string comes from AddressTypeConverter's reverse lookup of MAIN.
        mainAddressBean.setCaAddressType(AddressTypeConverter.getAddressTypeFromPSLAddressType(Address.AddressType.MAIN));

		Address mainAddress = null;
		// The last MAIN address wins when there are several; the code below reads mainAddress
		// directly, so the company is expected to have one.
		for (Address address : company.getAdresses()){
			if (Address.AddressType.MAIN.equals(address.getAddressType())){
				mainAddress = address;
			}
		}

		// A blank street is stored as null so the street number below is not joined to whitespace.
		if (!StringUtil.isBlank(mainAddress.getStreet())){
			mainAddressBean.setCaStreet(mainAddress.getStreet());
		}else{
			mainAddressBean.setCaStreet(null);
		}
		// Street "Elm Street" with number "12" gives "Elm Street 12"; a blank street with "12"
		// gives "12".
		if (!StringUtil.isBlank(mainAddress.getStreetNo())){
			if (StringUtil.isBlank(mainAddressBean.getCaStreet())){
				mainAddressBean.setCaStreet(mainAddress.getStreetNo());
			}else{
				mainAddressBean.setCaStreet(mainAddressBean.getCaStreet()+" "+ mainAddress.getStreetNo());	
			}
		}

		mainAddressBean.setCaPostCode(mainAddress.getZipCode());
		mainAddressBean.setCaPostAddress(mainAddress.getCity());

        compVO.setContactAddressBeanDataMain(mainAddressBean);
        
        // Create and set communication
		ContactCommunicationBeanData mailBean = new ContactCommunicationBeanData();
        ContactCommunicationBeanData phoneBean = new ContactCommunicationBeanData();

		Contact mail = null;
		Contact phone = null;
		// As with addresses, the last EMAIL and the last PHONE_WORK contact win.
		for (Contact contact : company.getContacts()){
			if (Contact.ContactInfoType.EMAIL.equals(contact.getContactInfoType())){
				mail = contact;
			}
			if (Contact.ContactInfoType.PHONE_WORK.equals(contact.getContactInfoType())){
				phone = contact;
			}
		}

        if (mail != null) {
            mailBean.setCcCommunication(mail.getContactInfo());
            mailBean.setCcCommunicationType(ContactInfoTypeConverter.getContactInfoTypeName(mail.getContactInfoType()));
            compVO.setCommunicationEmail(mailBean);
        }else {
			// Without an email contact, mailBean is not set on compVO; the bean compVO already
			// holds keeps its type and only its text is set to null.
			compVO.getCommunicationEmail().setCcCommunication(null);
		}
        if (phone != null) {
            phoneBean.setCcCommunication(phone.getContactInfo());
            phoneBean.setCcCommunicationType(ContactInfoTypeConverter.getContactInfoTypeName(phone.getContactInfoType()));
            compVO.setCommunicationWorkDirect(phoneBean);
        }else {
			compVO.getCommunicationWorkDirect().setCcCommunication(null);
		}

        return compVO;
    }

    @Override
    public Company convertBack(CompositeCompanyVO source) throws ApplicationException {

        return null;
    }

}
