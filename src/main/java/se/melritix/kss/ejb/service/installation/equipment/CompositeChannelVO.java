/*
 * Bundles one InstMeasurandBeanData with seven strings (two external ids, a sign convention, two
 * measurand ids, a utility id and a utility name) so they travel together as one serializable
 * object. The no-argument constructor fills every string with "" and creates a fresh bean, while
 * the eight-argument constructor stores whatever references it receives, nulls included. Getters
 * and setters read and replace single fields with no checks, so callers share the stored
 * references rather than copies. toString renders the external ids, the sign convention and the
 * bean as text.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;

/**
 * Composite Value Object that contains the InstMeasurandBeanData
 * together with the channel's external ids, sign convention and utility data.
 * 
 * 
 */
public class CompositeChannelVO implements Serializable{
    
    /* Protected instance variables. */
    protected InstMeasurandBeanData instMeasurandBeanData;
    
    /**
     * Under the no-argument constructor every string field starts as "", so readers of a
     * default-built object get empty text rather than null; the full constructor gives no such
     * guarantee.
     */
    private String externalIdIn;
    private String measurandSignConv;
    private String externalIdOut;
    private String measurandIdUtility;
    private String measurandIdUnitInternal;
    private String idUtility;
    private String utilityName;
  
    
    public CompositeChannelVO(){
        this.externalIdIn = "";
        this.measurandSignConv = "";
        this.externalIdOut = "";
        this.measurandIdUtility = "";
        this.measurandIdUnitInternal = "";
        this.idUtility="";
        this.utilityName="";
        // Creating a bean here means getInstMeasurandBeanData returns an object, not null, for a
        // default-built instance.
        this.instMeasurandBeanData = new InstMeasurandBeanData();
    }
    
    /**
     * Each argument is assigned as given, with no null or format checks; the bean is held by
     * reference, so changes the caller later makes to imbd show through this object.
     */
    public CompositeChannelVO(
            InstMeasurandBeanData imbd, 
            String externalIdIn,
            String measurandSignConv,
            String externalIdOut,
            String measurandIdUtility,
            String measurandIdUnitInternal,
            String idUtility,
            String utilityName
    ) {
        this.instMeasurandBeanData = imbd;
        this.externalIdIn = externalIdIn;
        this.measurandSignConv = measurandSignConv;
        this.externalIdOut = externalIdOut;
        this.measurandIdUtility = measurandIdUtility;
        this.measurandIdUnitInternal = measurandIdUnitInternal;
        this.idUtility = idUtility;
        this.utilityName= utilityName;
    }
    
    /**
     * Returns the stored reference itself, so edits made through it change this object's state.
     */
    public InstMeasurandBeanData getInstMeasurandBeanData() {
        return this.instMeasurandBeanData;
    }
    
    public void setInstMeasurandBeanData( InstMeasurandBeanData instMeasurandBeanData ) {
        this.instMeasurandBeanData = instMeasurandBeanData;
    }
    
    public String getExternalIdIn() {
        return this.externalIdIn;
    }
    
    public void setExternalIdIn( String externalIdIn) {
        this.externalIdIn = externalIdIn;
    }
    
    public String getMeasurandSignConv() {
        return this.measurandSignConv;
    }
    
    public void setMeasurandSignConv( String measurandSignConv ) {
        this.measurandSignConv = measurandSignConv;
    }
    
    public String getExternalIdOut() {
        return this.externalIdOut;
    }
    
    public void setExternalIdOut( String externalIdOut ) {
        this.externalIdOut = externalIdOut;
    }
    
    
    public String getMeasurandIdUtility() {
    	return measurandIdUtility;
    }
  
    public void setMeasurandIdUtility(String measurandIdUtility) {
    	this.measurandIdUtility = measurandIdUtility;
    }
    
    
    public String getMeasurandIdUnitInternal() {
    	return measurandIdUnitInternal;
    }
    
    public void setMeasurandIdUnitInternal(String measurandIdUnitInternal) {
    	this.measurandIdUnitInternal = measurandIdUnitInternal;
    }
    

    
    /**
     * Builds bracketed name-value sections for the two external ids and the sign convention, then
     * the bean between a header and a closing bracket; a null field appears as the text null,
     * because string concatenation and StringBuffer.append(Object) both render null that way, so
     * this method does not throw on unset fields.
     */
    public String toString() {
        // 300 is only the starting capacity; the buffer grows if the bean's text is longer.
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeChannelVO->");
        buff.append("[ externalIdIn = " + getExternalIdIn() + " ]");
        buff.append("[ measurandSignConv = " + getMeasurandSignConv() + " ]");
        buff.append("[ externalIdOut = " + getExternalIdOut() + " ]");
        
        buff.append("[InstMeasurandBeanData:\n");
        buff.append(this.getInstMeasurandBeanData() );
        buff.append("\n]\n");
        
        return buff.toString();
    }

	public String getIdUtility() {
		return idUtility;
	}

	public void setIdUtility(String idUtility) {
		this.idUtility = idUtility;
	}

	public String getUtilityName() {
		return utilityName;
	}

	public void setUtilityName(String utilityName) {
		this.utilityName = utilityName;
	}
}
