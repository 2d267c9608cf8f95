/*
 * Gives the Header element its own class on top of HeaderType, so Castor can treat it as a root
 * element with its own descriptor while all the header fields and accessors come from HeaderType.
 * Its marshal, unmarshal and validate methods work on Header rather than HeaderType.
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

public class Header extends HeaderType implements Serializable {
    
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
     * Castor is asked for a Header instance, but the result is typed as HeaderType to match the
     * parent's static unmarshal signature; callers who need Header methods must cast.
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.HeaderType unmarshal(Reader reader) throws MarshalException, ValidationException {
        
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.HeaderType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Header.class, reader);
    }
    
    /**
     * Passing this to the Validator makes Castor check against the Header mapping, not just the
     * HeaderType one.
     */
    public void validate() throws ValidationException {
        
        Validator validator = new Validator();
        validator.validate(this);
    }
    
}
