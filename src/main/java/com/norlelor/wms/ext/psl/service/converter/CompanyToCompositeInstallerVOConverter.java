/*
 * Maps a Company to a CompositeInstallerVO and back. convert fills the firm contact bean from org
 * number and name, copies only the first address and the first installer, and turns both contact
 * lists into communication maps through convertContacts. convertBack rebuilds a Company from the
 * firm contact bean, every firm address and only the work phone and email entries of the firm
 * communication map, each built by convertContact. The directions are not symmetric: convert
 * writes street and post code only, while convertBack also reads city, country and c/o.
 */
package com.norlelor.wms.ext.psl.service.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Installer;
import com.norlelor.wms.ext.psl.service.core.converter.ContactInfoTypeConverter;
import com.norlelor.wms.ext.psl.service.core.converter.ConverterBase;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public class CompanyToCompositeInstallerVOConverter extends ConverterBase<Company, CompositeInstallerVO>{
    @Override
    public CompositeInstallerVO convert(Company source) throws ApplicationException {
        CompositeInstallerVO installerComposite=new CompositeInstallerVO();
        // The firm bean is attached to the composite before its fields are set; the composite
        // holds the same object, so the setters below still reach the result.
        ContactBeanData company=new ContactBeanData();
        installerComposite.setContactFirmBeanData(company);
        company.setConOrgNo(source.getOrganizationNumber());
        // The company name goes into the contact's last-name field, which convertBack reads back
        // as the name.
        company.setConLastName(source.getName());
        
        installerComposite.setFirmCommunicationTypes(convertContacts(source.getContacts()));
        // The address vector is always created, so the add below has a target and callers get an
        // empty, non-null list when the company has no addresses.
        installerComposite.setFirmAddresses(new Vector<ContactAddressBeanData>());
        
        // Only index 0 is used: a company with three addresses sends one, and only its street and
        // zip code.
        if(source.getAdresses()!=null && !source.getAdresses().isEmpty()){
            ContactAddressBeanData companyAddress=new ContactAddressBeanData();
            // The type is always the literal "HA", the same string AddressTypeConverter holds as
            // MAIN_ADDRESS_CONSTANT; the source address's own type is not read.
            companyAddress.setCaAddressType("HA");//TODO use otherway? in this object the address type is String
            companyAddress.setCaStreet(source.getAdresses().get(0).getStreet());
            companyAddress.setCaPostCode(source.getAdresses().get(0).getZipCode()); 
            installerComposite.getFirmAddresses().add(companyAddress);
        }
        
        // Only the first installer is copied; with a null or empty list the installer bean,
        // installer contact, installer communications and installer addresses are never set on the
        // composite.
        if(source.getInstalers()!=null && !source.getInstalers().isEmpty()){
            InstallerBeanData installerBeanData=new InstallerBeanData();
            installerComposite.setInstallerBeanData(installerBeanData);
            installerBeanData.setInFirstName(source.getInstalers().get(0).getFirstName());
            installerBeanData.setInLastName(source.getInstalers().get(0).getLastName());
            // The installer's org number fills both this authority id and the installer contact's
            // org number below.
            installerBeanData.setInAutohorityId(source.getInstalers().get(0).getOrgNo());
            
            ContactBeanData installerContact=new ContactBeanData();
            installerComposite.setContactInstallerBeanData(installerContact);
            installerContact.setConFirstName(source.getInstalers().get(0).getFirstName());
            installerContact.setConLastName(source.getInstalers().get(0).getLastName());
            installerContact.setConOrgNo(source.getInstalers().get(0).getOrgNo());
            
            installerComposite.setInstallerCommunicationTypes(convertContacts(source.getInstalers().get(0).getContacts()));
            // Installer addresses start as an empty vector; no installer address is copied.
            installerComposite.setInstallerAddresses(new Vector<ContactAddressBeanData>());
        }
        
        // A new role bean marked "Y" is set whatever the source holds.
        installerComposite.setContactRoleBeanData(new ContactRoleBeanData());
        installerComposite.getContactRoleBeanData().setCroleActive("Y");
        
        return installerComposite;
    }

    /**
     * Keys each bean by the type name from ContactInfoTypeConverter, so two contacts with the same
     * type leave only the later one; two emails keep the second. A null list gives an empty map,
     * never null.
     */
    private HashMap<String, ContactCommunicationBeanData> convertContacts(List<Contact> contacts) {
        HashMap<String, ContactCommunicationBeanData> contactsMap=new HashMap<String, ContactCommunicationBeanData>();
        if(contacts!=null){
            for (Contact contact : contacts) {
                ContactCommunicationBeanData contactCommunicationBeanData=new ContactCommunicationBeanData();
                contactCommunicationBeanData.setCcCommunicationType(ContactInfoTypeConverter.getContactInfoTypeName(contact.getContactInfoType()));
                contactCommunicationBeanData.setCcCommunication(contact.getContactInfo());
                
                contactsMap.put(contactCommunicationBeanData.getCcCommunicationType(), contactCommunicationBeanData);
            }
        }
        
        return contactsMap;
    }

    @Override
    public Company convertBack(CompositeInstallerVO source) throws ApplicationException {
        // The firm contact bean is read without a null check, so the composite is expected to
        // carry one.
        Company company=new Company();
        company.setOrganizationNumber(source.getContactFirmBeanData().getConOrgNo());
        company.setName(source.getContactFirmBeanData().getConLastName());
        // Any firm not flagged external becomes INTERNAL.
        if(source.getContactFirmBeanData().getExternal()){
        	company.setRelation(Company.Relation.EXTERNAL);
        }else{
        	company.setRelation(Company.Relation.INTERNAL);	
        }
        
        company.setAdresses(new ArrayList<Address>());
        if(source.getFirmAddresses()!=null && !source.getFirmAddresses().isEmpty()){
            Vector<ContactAddressBeanData> addresses = source.getFirmAddresses();
            for (ContactAddressBeanData sourceAddress : addresses) {
                Address address=new Address();
                // The type is looked up from the WMS string, and the post-address field becomes
                // the city.
                address.setAddressType(Address.AddressType.getAddressTypeByWMSValue(sourceAddress.getCaAddressType()));
                address.setCity(sourceAddress.getCaPostAddress());
                address.setStreet(sourceAddress.getCaStreet());
                address.setZipCode(sourceAddress.getCaPostCode());
                address.setCountry(sourceAddress.getCaCountry());
                address.setCo(sourceAddress.getCaCo());
                
                company.getAdresses().add(address);
            }
        }

        company.setContacts(new ArrayList<Contact>());
        // Only the work phone and email entries are read back; any other communication type in the
        // map is dropped.
        if(source.getFirmCommunicationTypes()!=null){
            String wmsContactType = Contact.ContactInfoType.getWmsValueByContactInfoType(Contact.ContactInfoType.PHONE_WORK);
			if(wmsContactType!=null){
				if(source.getFirmCommunicationTypes().get(wmsContactType)!=null){
				    company.getContacts().add(convertContact(
                            source.getFirmCommunicationTypes().get(wmsContactType),
                            Contact.ContactInfoType.PHONE_WORK));
				}
			}
            wmsContactType = Contact.ContactInfoType.getWmsValueByContactInfoType(Contact.ContactInfoType.EMAIL);
            if(source.getFirmCommunicationTypes().get(wmsContactType)!=null){
                company.getContacts().add(convertContact(
                        source.getFirmCommunicationTypes().get(wmsContactType),
                        Contact.ContactInfoType.EMAIL));
            }
        }
        return company;
    }
    
    /**
     * Copies only the text; the type comes from the caller, not from the bean's own type string.
     */
    private Contact convertContact(ContactCommunicationBeanData source, Contact.ContactInfoType contactType){
        Contact contact=new Contact();
        contact.setContactInfo(source.getCcCommunication());
        contact.setContactInfoType(contactType);
        return contact;
    }
}
