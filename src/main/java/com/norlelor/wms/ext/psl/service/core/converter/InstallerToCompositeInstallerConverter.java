/*
 * Converts between a specialized installer and the composite installer value object, which is
 * split into installer, contact, contact role, firm and communication parts. convert delegates the
 * installer part to InstallerToInstallerBeanDataConverter and fills the rest from the installer's
 * names, org number, relation, active flag and contacts. convertBack reads those parts back,
 * mapping WMS type and qualification codes through the static tables and parsing date strings. The
 * two directions mirror each other, with the field pairings matching those in
 * InstallerToInstallerBeanDataConverter.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public class InstallerToCompositeInstallerConverter extends ConverterBase<SpecializedInstaller, CompositeInstallerVO> {

    /**
     * Values written to and read from the contact role's active flag.
     */
    private static String ACTIVE_YES = "Y";
    private static String ACTIVE_NO = "N";

    /**
     * WMS installer type codes to PSL numbers, the inverse of the table in
     * InstallerToInstallerBeanDataConverter: "1" gives 1 and "3" gives 2, and any other code gives
     * null.
     */
    private static HashMap<String,Integer> installerTypeWMSToPSLMapping = new HashMap<>();
    static {
        installerTypeWMSToPSLMapping.put("1", 1);
        installerTypeWMSToPSLMapping.put("3", 2);
    }
    
    /**
     * Qualification levels "1" to "5" map to the same numbers; any other code gives null.
     */
    private static HashMap<String,Integer> installerQualificationTypeWMSToPSLMapping = new HashMap<>();
    static {
        installerQualificationTypeWMSToPSLMapping.put("1", 1);
        installerQualificationTypeWMSToPSLMapping.put("2", 2);
        installerQualificationTypeWMSToPSLMapping.put("3", 3);
        installerQualificationTypeWMSToPSLMapping.put("4", 4);
        installerQualificationTypeWMSToPSLMapping.put("5", 5);
    }
    
    private InstallerToInstallerBeanDataConverter installerBeanConverter = new InstallerToInstallerBeanDataConverter();
    private ContactCommunicationBeanDataToContactConverter contactCommunicationConverter = new ContactCommunicationBeanDataToContactConverter();
    private ContactBeanDataToCompanyConverter contactBeanConverter = new ContactBeanDataToCompanyConverter();
    
    @Override
    public CompositeInstallerVO convert(SpecializedInstaller source) throws ApplicationException {
        if(source == null) {
            return null;
        }
        CompositeInstallerVO compositeInstaller = new CompositeInstallerVO();
        // This may throw ApplicationException when the installer's type or qualification has no
        // WMS code.
        compositeInstaller.setInstallerBeanData(installerBeanConverter.convert(source));
        
        HashMap<String, ContactCommunicationBeanData> communications = new HashMap<>();
        List<Contact> contacts =  source.getContacts();
        // Communications are keyed by the contact type's WMS value, so a later contact of the same
        // type replaces an earlier one.
        for(Contact contact: contacts){
            ContactCommunicationBeanData communication = new ContactCommunicationBeanData();
            String hashKey = Contact.ContactInfoType.getWmsValueByContactInfoType(contact.getContactInfoType());
            communication.setCcCommunication(contact.getContactInfo());
            communication.setCcCommunicationType(hashKey);
            communication.setCcUseToContact(contact.isUseToContact());
            communications.put(hashKey, communication);
        }
        // The communication map is set only when at least one contact exists; otherwise the field
        // is left untouched.
        if(!communications.isEmpty()){
            compositeInstaller.setInstallerCommunicationTypes(communications);    
        }
        
        ContactBeanData contactData = new ContactBeanData();
        contactData.setConOrgNo(source.getOrgNo());
        // A missing relation is treated as external.
        contactData.setExternal(source.getRelation() == null 
                || SpecializedInstaller.Relation.EXTERNAL.equals(source.getRelation()));
        contactData.setConFirstName(source.getFirstName());
        contactData.setConLastName(source.getLastName());
        // The installer contact is always written with contact type "1".
        contactData.setConContactType("1");
        compositeInstaller.setContactInstallerBeanData(contactData);
        
        ContactRoleBeanData contactRole = new ContactRoleBeanData();
        // A null active flag counts as active, so only an explicit false writes "N".
        if(source.isActive() == null || source.isActive()) {
            contactRole.setCroleActive(ACTIVE_YES);
        }
        else{
            contactRole.setCroleActive(ACTIVE_NO);
        }
        compositeInstaller.setContactRoleBeanData(contactRole);
        
        // The firm part is always an empty bean; no firm data is filled here.
        compositeInstaller.setContactFirmBeanData(new ContactBeanData());
        
        return compositeInstaller;
    }

    @Override
    public SpecializedInstaller convertBack(CompositeInstallerVO source) throws ApplicationException {
        if(source == null) {
            return null;
        }
        SpecializedInstaller specializedInstaller = new SpecializedInstaller();
        
        if(source.getContactInstallerBeanData() != null) {
            specializedInstaller.setFirstName(source.getContactInstallerBeanData().getConFirstName());
            specializedInstaller.setLastName(source.getContactInstallerBeanData().getConLastName());
            // The relation comes from the external flag: true gives EXTERNAL, false gives
            // INTERNAL.
            specializedInstaller.setRelation(source.getContactInstallerBeanData().getExternal()?SpecializedInstaller.Relation.EXTERNAL:SpecializedInstaller.Relation.INTERNAL);
        }
        
        if(source.getInstallerBeanData() != null) {
            // The contact id becomes the installer id and the authority id becomes the org number,
            // mirroring how convert fills these fields.
            specializedInstaller.setInstallerId(source.getInstallerBeanData().getInContactId());
            specializedInstaller.setOrgNo(source.getInstallerBeanData().getInAutohorityId());
            specializedInstaller.setNote(source.getInstallerBeanData().getInNote());
            
            if(!StringUtil.isBlank(source.getInstallerBeanData().getInInstallerType())){
                // A code missing from the table sets the type to null rather than failing.
                specializedInstaller.setType(installerTypeWMSToPSLMapping.get(source.getInstallerBeanData().getInInstallerType()));
            }
            
            if(!StringUtil.isBlank(source.getInstallerBeanData().getInAuthorizationLevel())){
                specializedInstaller.setQualificationType(installerQualificationTypeWMSToPSLMapping.get(source.getInstallerBeanData().getInAuthorizationLevel()));
            }
            
            if(!StringUtil.isBlank(source.getInstallerBeanData().getInCreated())){
                // Date strings are parsed with DateUtil.parseSimpleDate; blank strings leave the
                // dates unset.
                specializedInstaller.setRegistrationDate(DateUtil.parseSimpleDate(source.getInstallerBeanData().getInCreated()));
            }
            
            if(!StringUtil.isBlank(source.getInstallerBeanData().getInCreatedTo())){
                specializedInstaller.setRegistrationEndDate(DateUtil.parseSimpleDate(source.getInstallerBeanData().getInCreatedTo()));
            }

            if(!StringUtil.isBlank(source.getInstallerBeanData().getInAutohorityEndDate())){
                specializedInstaller.setAuthorizationEndDate(DateUtil.parseSimpleDate(source.getInstallerBeanData().getInAutohorityEndDate()));
            }
        }
        
        // Only four communication types are read back, in the fixed order email, SMS, home phone,
        // installer mobile, and other keys in the map are dropped. If none of the four is present,
        // an empty list is still set.
        if(source.getInstallerCommunicationTypes() != null && !source.getInstallerCommunicationTypes().isEmpty()) {
            List<Contact> contacts = new ArrayList<Contact>();
            // setting EMAIL
            ContactCommunicationBeanData emailContactData = this.getContactCommunicationData(source.getInstallerCommunicationTypes(), Contact.ContactInfoType.EMAIL);
            if(emailContactData != null) {
                contacts.add(contactCommunicationConverter.convert(emailContactData));
            }
            // setting SMS
            ContactCommunicationBeanData smsContactData = this.getContactCommunicationData(source.getInstallerCommunicationTypes(), Contact.ContactInfoType.SMS);
            if(smsContactData != null) {
                contacts.add(contactCommunicationConverter.convert(smsContactData));
            }
            // setting INSTALLER_PHONE_HOME
            ContactCommunicationBeanData installerPhoneHome = this.getContactCommunicationData(source.getInstallerCommunicationTypes(), Contact.ContactInfoType.INSTALLER_PHONE_HOME);
            if(installerPhoneHome != null) {
                contacts.add(contactCommunicationConverter.convert(installerPhoneHome));
            }
            // setting INSTALLER_MOBILE
            ContactCommunicationBeanData mobile = this.getContactCommunicationData(source.getInstallerCommunicationTypes(), Contact.ContactInfoType.INSTALLER_MOBILE);
            if(mobile != null) {
                contacts.add(contactCommunicationConverter.convert(mobile));
            }
            specializedInstaller.setContacts(contacts);
        }
        
        if(source.getContactRoleBeanData()!= null && source.getContactRoleBeanData().getCroleActive() != null){
            // Only exactly "Y" gives true, any other non-null value gives false, and a null flag
            // leaves active unset.
            specializedInstaller.setActive(ACTIVE_YES.equals(source.getContactRoleBeanData().getCroleActive()));
        }
        
        return specializedInstaller;
    }
    
    /**
     * Looks up a communication by the WMS value of the given contact type, the same key convert
     * uses when filling the map.
     */
    private ContactCommunicationBeanData getContactCommunicationData(HashMap<String, ContactCommunicationBeanData> source, Contact.ContactInfoType contactType) {
        return source.get(Contact.ContactInfoType.getWmsValueByContactInfoType(contactType));
    }
}
