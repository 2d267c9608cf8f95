package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A search for the real estates of a contact and the real estates found. The criteria are the
 * contact, the first letter of the block, the post address of the installations and the ids of
 * the properties wanted.
 */
public class RealEstates  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contactId;
    /**
     * The first block letter is a String, not a char. Nothing here limits it to one character.
     */
    private String firstBlockLetter;
    private String installationPostAddress;
    /**
     * The properties list starts null, unlike realEstates.
     */
    private List<String> properties;
    private List<RealEstate> realEstates = new ArrayList<RealEstate>();

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getFirstBlockLetter() {
        return firstBlockLetter;
    }

    public void setFirstBlockLetter(String firstBlockLetter) {
        this.firstBlockLetter = firstBlockLetter;
    }

    public String getInstallationPostAddress() {
        return installationPostAddress;
    }

    public void setInstallationPostAddress(String installationPostAddress) {
        this.installationPostAddress = installationPostAddress;
    }

    /**
     * The ids of the properties wanted.
     */
    public List<String> getProperties() {
        return properties;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    /**
     * The real estates found; empty until filled.
     */
    public List<RealEstate> getRealEstates() {
        return realEstates;
    }

    /**
     * The setter replaces the list and accepts null. After that, getRealEstates() no longer
     * returns an empty list.
     */
    public void setRealEstates(List<RealEstate> realEstates) {
        this.realEstates = realEstates;
    }

}
