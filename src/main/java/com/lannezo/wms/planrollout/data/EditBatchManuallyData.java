/*
 * Holds identifiers, text values, three string arrays and one flag as mutable bean state, each
 * read and written through a plain getter and setter with no checks, trimming or conversion. Every
 * setter accepts null, so a caller that clears a text field gets null back rather than the
 * empty-string default. None of the fields is transient.
 */
package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class EditBatchManuallyData extends KSSSerializer implements Serializable
{
	/**
	 * Text fields start as empty strings, so a freshly built object returns "" from each getter
	 * until a setter runs.
	 */
	private String caseId = "";
	private String selectedListId = "";
    private String targetListId = "";    
    private String installationId = "";
    private String customerId = "";
    private String network = "";
    private String street = "";
    private String motivationToMove = "";
    private String addInstallationId = "";
    
    /**
     * Array fields start as null, not as empty arrays, so code reading them must check for null
     * before taking a length or looping.
     */
    private String[] selectedSites = null;
    private String[] updateIndex = null;
    private String[] updateInstallationId = null;
    
    /**
     * Defaults to false, and getUseFilter returns it as it stands.
     */
    private boolean useFilter = false;
    
    public String getCaseId()
    {
    	return caseId;
    }
    
    public void setCaseId( String caseId )
    {
    	this.caseId = caseId;
    }

    public String getSelectedListId()
    {
    	return selectedListId;
    }
    
    public void setSelectedListId( String selectedListId )
    {
    	this.selectedListId = selectedListId;
    }
    
    public String getTargetListId()
    {
    	return targetListId;
    }
    
    public void setTargetListId( String targetListId )
    {
    	this.targetListId = targetListId;
    }
    
    public String getInstallationId()
    {
    	return installationId;
    }
    
    public void setInstallationId( String installationId )
    {
    	this.installationId = installationId;
    }
    
    public String getCustomerId()
    {
    	return customerId;
    }
    
    public void setCustomerId( String customerId )
    {
    	this.customerId = customerId;
    }
    
    public String getNetwork()
    {
    	return network;
    }
    
    public void setNetwork( String network )
    {
    	this.network = network;
    }
    
    public String getMotivationToMove()
    {
    	return motivationToMove;
    }
    
    public void setMotivationToMove( String motivationToMove )
    {
    	this.motivationToMove = motivationToMove;
    }
    
    public String getAddInstallationId()
    {
    	return addInstallationId;
    }
    
    public void setAddInstallationId( String addInstallationId )
    {
    	this.addInstallationId = addInstallationId;
    }
    
    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object's state.
     */
    public String[] getSelectedSites()
    {
    	return selectedSites;
    }
    
    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through getSelectedSites.
     */
    public void setSelectedSites( String[] selectedSites )
    {
    	this.selectedSites = selectedSites;
    }
    
    public String[] getUpdateIndex()
    {
    	return updateIndex;
    }
    
    /**
     * The same reference rule as setSelectedSites applies here and to setUpdateInstallationId.
     */
    public void setUpdateIndex( String[] updateIndex )
    {
    	this.updateIndex = updateIndex;
    }
    
    public String[] getUpdateInstallationId()
    {
    	return updateInstallationId;
    }
    
    public void setUpdateInstallationId( String[] updateInstallationId )
    {
    	this.updateInstallationId = updateInstallationId;
    }
    
    public boolean getUseFilter()
    {
    	return useFilter;
    }
    
    public void setUseFilter( boolean useFilter )
    {
    	this.useFilter = useFilter;
    }
    
    public String getStreet()
    {
    	return street;
    }
    
    public void setStreet( String street )
    {
    	this.street = street;
    }
}
