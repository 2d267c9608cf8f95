/*
 * Carries the criteria for a real estate search: a first block letter, an installation post
 * address and a collection of property ids, with accessors that only store and return them.
 */
package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.Collection;

/**
 * Represents a search for real estates on the extranet.
 */
public class ExtranetRealEstateSearchVO implements Serializable {
    private String firstBlockLetter = "";
    private String installationPostAddress = "";
    /**
     * A raw Collection that starts as null, unlike the string fields; setPropertyIds keeps the
     * caller's reference, so readers must handle null and see later changes to it.
     */
    private Collection propertyIds = null;
    
    public ExtranetRealEstateSearchVO(){
        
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

    public Collection getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(Collection propertyIds) {
        this.propertyIds = propertyIds;
    }

}
