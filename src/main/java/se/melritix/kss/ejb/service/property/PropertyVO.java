/*
 * Carries one property with its main address and related collections (keys, addresses, keeper,
 * owner and other contacts, installations) as one serializable unit. The empty constructor creates
 * empty Vectors and fresh data objects. The field-wise constructor stores the given references as
 * they are, nulls included, but always starts propertyAddresses as a new empty Vector. The copy
 * constructor shares every reference of its source, so it is a shallow copy: both instances see
 * changes to the same collections and data objects.
 */
package se.melritix.kss.ejb.service.property;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;

public class PropertyVO implements Serializable {
    
    private PropertyBeanData propertyBeanData;
    private PropertyAddressBeanData propertyAddressBeanData;
    /**
     * Raw Collection, so the compiler does not check element types; callers must agree on what
     * each collection holds.
     */
    private Collection propertyKeys;
    private Collection propertyAddresses;
    private Collection contactKeeper;
    private Collection contactOwner;
    private Collection contactContact;
    private Collection installations;
    
    public PropertyVO(){
        propertyKeys = new Vector();
        propertyAddresses = new Vector();
        contactKeeper = new Vector();
        contactOwner = new Vector();
        contactContact = new Vector();
        installations = new Vector();
        propertyBeanData = new PropertyBeanData();
        propertyAddressBeanData = new PropertyAddressBeanData();
    }

    /**
     * Does not copy its collection arguments; a caller that later changes a passed collection
     * changes this object too, and a null argument stays null.
     */
    public PropertyVO(PropertyBeanData propertyBeanData, PropertyAddressBeanData propertyAddressBeanData, Collection installations, Collection propertyKeys, Collection contactKeeper, Collection contactOwner, Collection contactContact){
        this.propertyBeanData = propertyBeanData;
        this.propertyAddressBeanData = propertyAddressBeanData;
        this.installations = installations;
        this.propertyKeys = propertyKeys;
        // The one collection not taken from arguments; addresses must be added afterwards through
        // setPropertyAddresses or the returned collection.
        this.propertyAddresses = new Vector();
        this.contactKeeper = contactKeeper;
        this.contactOwner = contactOwner;
        this.contactContact = contactContact;
    }

    /**
     * Shallow copy through the source's getters: a null source throws NullPointerException, and
     * each field ends up referring to the same object as in the source.
     */
    public PropertyVO(PropertyVO data){
        this.propertyBeanData = data.getPropertyBeanData();
        this.propertyAddressBeanData = data.getPropertyAddressBeanData();
        this.installations = data.getInstallations();
        this.propertyKeys = data.getPropertyKeys();
        this.propertyAddresses = data.getPropertyAddresses();
        this.contactKeeper = data.getContactKeeper();
        this.contactOwner = data.getContactOwner();
        this.contactContact = data.getContactContact();
    }
  
    
    
    public PropertyBeanData getPropertyBeanData() {
        return propertyBeanData;
    }
    
    public void setPropertyBeanData(PropertyBeanData propertyBeanData) {
        this.propertyBeanData = propertyBeanData;
    }
    
    public PropertyAddressBeanData getPropertyAddressBeanData() {
        return propertyAddressBeanData;
    }
    
    public void setPropertyAddressBeanData(PropertyAddressBeanData propertyAddressBeanData) {
        this.propertyAddressBeanData = propertyAddressBeanData;
    }
    
    public Collection getPropertyKeys() {
        return propertyKeys;
    }
    
    public void setPropertyKeys(Collection propertyKeys) {
        this.propertyKeys = propertyKeys;
    }
    
    public Collection getPropertyAddresses() {
        return propertyAddresses;
    }
    
    /**
     * Replaces the reference rather than copying the contents, matching the other setters.
     */
    public void setPropertyAddresses(Collection propertyAddresses) {
        this.propertyAddresses = propertyAddresses;
    }
    
    public Collection getContactKeeper() {
        return contactKeeper;
    }
    
    public void setContactKeeper(Collection contactKeeper) {
        this.contactKeeper = contactKeeper;
    }
    
    public Collection getContactOwner() {
        return contactOwner;
    }
    
    public void setContactOwner(Collection contactOwner) {
        this.contactOwner = contactOwner;
    }
    
    public Collection getContactContact() {
        return contactContact;
    }
    
    public void setContactContact(Collection contactContact) {
        this.contactContact = contactContact;
    }
    
    public Collection getInstallations() {
        return installations;
    }
    
    public void setInstallations(Collection installations) {
        this.installations = installations;
    }
    
}
