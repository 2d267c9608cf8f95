/*
 * Gives the Key element its own class on top of KeyType, so Castor can treat it as a named element
 * with its own descriptor while the fields and accessors come from KeyType. Its marshal, unmarshal
 * and validate methods work on Key rather than KeyType.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Key extends KeyType implements Serializable {
    
    public boolean isValid() {
        
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        
        return true;
    }
    
    public void marshal(Writer out) throws MarshalException, ValidationException {
        
        Marshaller.marshal(this, out);
    }
    
    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        
        Marshaller.marshal(this, handler);
    }
    
    /**
     * Castor builds a Key, but the result is typed as KeyType to fit the parent's static unmarshal
     * signature; a cast is needed to use it as Key.
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.KeyType unmarshal(Reader reader) throws MarshalException, ValidationException {
        
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.KeyType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Key.class, reader);
    }
    
    /**
     * Validating this, rather than a KeyType, makes Castor apply the Key mapping found through
     * KeyDescriptor.
     */
    public void validate() throws ValidationException {
        
        Validator validator = new Validator();
        validator.validate(this);
    }
    
}
