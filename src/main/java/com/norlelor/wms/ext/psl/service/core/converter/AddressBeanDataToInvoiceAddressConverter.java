/*
 * Copies an AddressBeanData field by field into a new InvoiceAddress.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;

public class AddressBeanDataToInvoiceAddressConverter extends ConverterBase<AddressBeanData, InvoiceAddress> {

    @Override
    public InvoiceAddress convert(AddressBeanData source) throws ApplicationException {
        // Values pass through unchanged with no blank or null checks; the apartment number becomes
        // the flat number, and the street, street number, floor, post code, country, attention and
        // c/o fields map to their InvoiceAddress counterparts.
        InvoiceAddress invoiceAddress = new InvoiceAddress();
        invoiceAddress.setAttention(source.getAAttention());
        invoiceAddress.setCoAddress(source.getACo());
        invoiceAddress.setCountry(source.getACountry());
        invoiceAddress.setFlatNo(source.getAApartmentNo());
        invoiceAddress.setFloorNo(source.getAFloorNo());
        invoiceAddress.setPostalCode(source.getAPostCode());
        invoiceAddress.setStreetName(source.getAStreet());
        invoiceAddress.setStreetNo(source.getAStreetNo()); 
        return invoiceAddress;
    }

    @Override
    public AddressBeanData convertBack(InvoiceAddress source) throws ApplicationException {
        return null;
    }

   
    
}
