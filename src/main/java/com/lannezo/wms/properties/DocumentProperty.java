/*
 * Holds the XPM domain, web service path, cocoon URL and alternative drive letter loaded from the
 * property node, and derives the XPM web service URL from the first two.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class DocumentProperty extends PropertyNode{
	private String xpmDomain;
	private String xpmWebServicePath;
	private String cocoonURL;
	private String alternativeDriveLetter;
	
    public DocumentProperty(){
    	super();
    }


	public String getXpmDomain() {
		return xpmDomain;
	}


	public String getCocoonURL() {
		return cocoonURL;
	}


	public String getAlternativeDriveLetter() {
		return alternativeDriveLetter;
	}


	public String getXpmWebServicePath() {
		return xpmWebServicePath;
	}


	@Override
	public void reload() throws ApplicationException {
		xpmDomain = getProperty("xpmDomain").getStringValue();
		cocoonURL = getProperty("cocoonURL").getStringValue();
		alternativeDriveLetter = getProperty("alternativeDriveLetter").getStringValue();
		xpmWebServicePath = getProperty("xpmWebServicePath").getStringValue();
	}

	
	@Override
	public String getInfoString() {
		// The info text includes the derived URL, so the combined address can be checked next to
		// its parts.
		String retur = " - xpmDomain = " + xpmDomain + "\n" +
		               " - xpmWebServicePath = " + xpmWebServicePath + "\n" +
		               " - xpmWebServiceURL = " + getXpmWebServiceUrl() + "\n" +
		               " - cocoonURL = " + cocoonURL + "\n" +
		               " - alternativeDriveLetter = " + alternativeDriveLetter + "\n";
		return retur;
	}

	/**
	 * Creates and returns an url used to call a web service via http.   
	 */
	public String getXpmWebServiceUrl() {
		return "http://" + xpmDomain + xpmWebServicePath;
	}
	
	
}
