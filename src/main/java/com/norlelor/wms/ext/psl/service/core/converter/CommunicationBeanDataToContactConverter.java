/*
 * Converts a Contact into a CommunicationBeanData, copying the contact text and turning its type
 * into the WMS type string.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Contact;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;

public class CommunicationBeanDataToContactConverter extends ConverterBase<CommunicationBeanData, Contact> {
    @Override
    public Contact convert(CommunicationBeanData source) throws ApplicationException {
        return null;
    }

    @Override
    public CommunicationBeanData convertBack(Contact source) throws ApplicationException {
        CommunicationBeanData communicationBeanData = new CommunicationBeanData();
        // A null Contact yields an empty bean rather than null.
        if(source != null){
            communicationBeanData.setCoCommunication(source.getContactInfo());
            // Uses the same WMS lookup that the installer converter's convertBack uses for its map
            // keys.
            communicationBeanData.setCoCommunicationType(Contact.ContactInfoType.getWmsValueByContactInfoType(source.getContactInfoType()));
        }
        return communicationBeanData;
    }
}
