/*
 * Maps an invoice address to an extended address of type INVOICE and back. The reverse direction
 * either fills a new invoice address or updates a given stored one in place.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.psl.model.ExtendedAddress;

public class InvoiceAddressToAddressConverter extends ConverterBase<InvoiceAddress, ExtendedAddress> {

    @Override
    public ExtendedAddress convert(InvoiceAddress source) {
        // The source must not be null, because its getters are called without a check.
        ExtendedAddress address = new ExtendedAddress();
        address.setAddressType(Address.AddressType.INVOICE);
        address.setStreet(source.getStreetName());
        address.setStreetNo(source.getStreetNo());
        address.setFloorNo(source.getFloorNo());
        address.setApartmentNo(source.getFlatNo());
        address.setZipCode(source.getPostalCode());
        address.setCity(source.getCity());
        address.setCountry(source.getCountry());
        address.setAttention(source.getAttention());
        address.setCo(source.getCoAddress());
        address.setCoAttention(source.getCoAttention());
        address.setCountryCode(source.getCountryCode());
        address.setInvoiceConfigId(source.getConfigId());
        
        // also fill the stairs and co address attributes of the address
        address.setStairs(source.getFloorNo());
        address.setCoAddress(source.getCoAddress());
        
        return address;
    }

    @Override
    public InvoiceAddress convertBack(ExtendedAddress source) {
        // With no stored address, the reverse conversion always starts from a new invoice address.
        return convertBackForCreateAndUpdate(source,null);
    }
    
    /**
     * Updates the stored address in place when one is given. Only non-null source fields
     * overwrite, so null keeps the stored value while an empty string does replace it. Stairs and
     * coAddress are not read back; the co address comes from co.
     */
    public InvoiceAddress convertBackForCreateAndUpdate(ExtendedAddress source, InvoiceAddress invoiceAddressInDB){
        InvoiceAddress invoiceAddress;
        
        if(invoiceAddressInDB != null) {
            invoiceAddress = invoiceAddressInDB;
        }
        else {
            invoiceAddress = new InvoiceAddress();
        }
        
        if(isNotNull(source.getStreet())){
            invoiceAddress.setStreetName(source.getStreet());
        }
        if(isNotNull(source.getStreetNo())){
            invoiceAddress.setStreetNo(source.getStreetNo());
        }
        if(isNotNull(source.getApartmentNo())){
            invoiceAddress.setFlatNo(source.getApartmentNo());
        }
        if(isNotNull(source.getFloorNo())){
            invoiceAddress.setFloorNo(source.getFloorNo());
        }
        if(isNotNull(source.getZipCode())){
            invoiceAddress.setPostalCode(source.getZipCode());
        }
        if(isNotNull(source.getCity())){
            invoiceAddress.setCity(source.getCity());
        }
        if(isNotNull(source.getCountry())){
            invoiceAddress.setCountry(source.getCountry());
        }
        if(isNotNull(source.getAttention())){
            invoiceAddress.setAttention(source.getAttention());
        }
        if(isNotNull(source.getCo())){
            invoiceAddress.setCoAddress(source.getCo());
        }
        if(isNotNull(source.getCoAttention())){
            invoiceAddress.setCoAttention(source.getCoAttention());
        }
        if(isNotNull(source.getCountryCode())){
            invoiceAddress.setCountryCode(source.getCountryCode());
        }
        if(isNotNull(source.getInvoiceConfigId())){
            invoiceAddress.setConfigId(source.getInvoiceConfigId());
        }
        
        return invoiceAddress;
    }

    /**
     * Checks for null only, so empty or whitespace strings count as values.
     */
    private boolean isNotNull(String value){
        return value != null;
    }
    
}
