/*
 * Builds an Installer from an ACS user record: a contact name from the first and last names and a
 * single mobile contact from the cell phone. Only convertBack works; convert throws.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Installer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

public class InstallerToACSUserBeanDataConverter extends ConverterBase<Installer, AcsUserBeanData> {

    @Override
    public AcsUserBeanData convert(Installer source) throws ApplicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Installer convertBack(AcsUserBeanData source) throws ApplicationException {
        if(source == null) {
            return null;
        }
        
        Installer installer = new Installer();
        // No id is carried over from the ACS user, so the installer always starts without one.
        installer.setInstallerId(null);
        
        // Both names are joined with one space; otherwise whichever one is non-blank is used, and
        // if both are blank the contact name stays unset.
        if(!StringUtil.isBlank(source.getFirstName()) && !StringUtil.isBlank(source.getLastName())) {
            installer.setContactName(source.getFirstName() + " " + source.getLastName());
        }
        else if(!StringUtil.isBlank(source.getFirstName())){
            installer.setContactName(source.getFirstName());
        }
        else if(!StringUtil.isBlank(source.getLastName())){
            installer.setContactName(source.getLastName());
        }
        
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        Contact contact = new Contact();
        // The mobile contact is added even when the cell phone is null, so the list always has
        // exactly one entry.
        contact.setContactInfo(source.getCellPhone());
        contact.setContactInfoType(Contact.ContactInfoType.MOBILE);
        contacts.add(contact);
        installer.setContacts(contacts);
        
        return installer;
    }

}
