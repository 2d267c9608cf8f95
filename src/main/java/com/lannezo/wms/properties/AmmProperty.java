package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * AMM configuration settings, re-read from the property node on each reload.
 */
public class AmmProperty extends PropertyNode {
	
	/**
	 * Directory where generated work orders are placed.
	 */
	private String outgoingWorkOrderDirectory;
	
	/**
	 * Directory where result files are read from.
	 */
	private String incomingWorkOrderDirectory;
	
	/**
	 * A temporary directory where intermediate files are created before they are put in the
	 * outgoing directory.
	 */
	private String temporaryWorkOrderDirectory;	
	
	/**
	 * A directory for placing incoming faulty files that couldn't be interpreted or that generated
	 * an error (skipped files).
	 */
	private String errorWorkOrderDirectory;	
	
	/**
	 * AMM user name
	 */
	private String ammUser;
	
	/**
	 * The version number for the work order to generate
	 */
	private String currentWorkOrderVersion;

	/**
	 * The version number for the statistic report to generate
	 */
	private String currentStatisticReportVersion;
	
	/**
	 * The version number for the acknowledgment file
	 */
	private String currentAcknowledgementVersion;
	
	/**
	 * Indicates if sending of work order should _not_ be performed.
	 */
	private boolean disableSendWorkOrders;
	
	/**
	 * Maximum time to wait for responses from asynchronous calls.
	 */
	private int asynchronousWaitTime;
	
	
	/**
	 * The name of the transformation file used for acknowledgement XML.
	 */
	private String acknowledgeXmlTransformationFile;
	
	/**
	 * Indicates whether the acknowledgement XML transformation is namespace aware or not.
	 */
	private boolean acknowledgeXmlTransformationNamespaceAware;
	
	/**
	 * Static SAT date that overrides any date value set in the work order.
	 */
	private String staticSATDate;
	
	
	/**
	 * Should this system ignore checks if the site is in the correct state before accepting a work
	 * order request?
	 */
	private String ignoreAmmCheck;
	
	
	/**
	 * Read and shown like the other settings, but not described here.
	 */
	private String allowedAmmStatusForSMR;
	private String allowedSiteStatusForSMR;

	

	public AmmProperty() {
		super();
	}

	public String getOutgoingWorkOrderDirectory() {
		return outgoingWorkOrderDirectory;
	}

	public String getIncomingWorkOrderDirectory() {
		return incomingWorkOrderDirectory;
	}


	public String getTemporaryWorkOrderDirectory() {
		return temporaryWorkOrderDirectory;
	}


	public String getErrorWorkOrderDirectory() {
		return errorWorkOrderDirectory;
	}

	public String getAMMUser() {
		return ammUser;
	}


	public String getCurrentWorkOrderVersion() {
		return currentWorkOrderVersion;
	}

	public String getCurrentStatisticReportVersion() {
		return currentStatisticReportVersion;
	}
	
	public String getCurrentAcknowledgementVersion() {
		return currentAcknowledgementVersion;
	}
	
	public boolean isSendWorkOrdersDisabled() {
		return disableSendWorkOrders;
	}

	public int getAsynchronousWaitTime() {
		return asynchronousWaitTime;
	}		
	

	public String getAcknowledgeXmlTransformationFile() {
		return this.acknowledgeXmlTransformationFile;
	}		
	

	public boolean getAcknowledgeXmlTransformationNamespaceAware() {
		return this.acknowledgeXmlTransformationNamespaceAware;
	}		
	

	public String getStaticSATDate() {
		return this.staticSATDate;
	}		
	

	public String getIgnoreAmmCheck() {
		return this.ignoreAmmCheck;
	}
	
	public String getAllowedAmmStatusForSMR() {
		return allowedAmmStatusForSMR;
	}
	
	public String getAllowedSiteStatusForSMR() {
		return allowedSiteStatusForSMR;
	}	

	
	/**
	 * Not synchronized, unlike the reload in ActorProperty and BatchProperty, so a reader may see
	 * old and new values mixed while it runs.
	 */
	@Override
	public void reload() throws ApplicationException {

		outgoingWorkOrderDirectory = getProperty("outgoingWorkOrderDirectory").getStringValue();
		incomingWorkOrderDirectory = getProperty("incomingWorkOrderDirectory").getStringValue();
		temporaryWorkOrderDirectory = getProperty("temporaryWorkOrderDirectory").getStringValue();
		errorWorkOrderDirectory = getProperty("errorWorkOrderDirectory").getStringValue();
		ammUser = getProperty("ammUser").getStringValue();
		// currentAcknowledgementVersion is never assigned here, so its getter returns null.
		currentWorkOrderVersion = getProperty("currentWorkOrderVersion").getStringValue();
		currentStatisticReportVersion = getProperty("currentStatisticReportVersion").getStringValue();
		disableSendWorkOrders = getProperty("disableSendWorkOrders").getBooleanValue();
		acknowledgeXmlTransformationFile = getProperty("acknowledgeXmlTransformationFile").getStringValue();
		acknowledgeXmlTransformationNamespaceAware = getProperty("acknowledgeXmlTransformationNamespaceAware").getBooleanValue();
		staticSATDate = getProperty("staticSATDate").getStringValue();
		ignoreAmmCheck = getProperty("ignoreAmmCheck").getStringValue();
		// The int conversion is left to getIntValue. The unit of the wait time is not set here.
		asynchronousWaitTime =  getProperty("asynchronousWaitTime").getIntValue();
		allowedAmmStatusForSMR = getProperty("allowedAmmStatusForSMR").getStringValue();
		allowedSiteStatusForSMR = getProperty("allowedSiteStatusForSMR").getStringValue();
	}

	@Override
	public String getInfoString() {
		
		// currentAcknowledgementVersion is not listed in this output.
		StringBuffer infoString = new StringBuffer(" [wms.Amm]\n");
		
		addFieldToInfoString(infoString, "outgoingWorkOrderDirectory", outgoingWorkOrderDirectory);
		addFieldToInfoString(infoString, "incomingWorkOrderDirectory", incomingWorkOrderDirectory);
		addFieldToInfoString(infoString, "temporaryWorkOrderDirectory", temporaryWorkOrderDirectory);
		addFieldToInfoString(infoString, "errorWorkOrderDirectory", errorWorkOrderDirectory);
		addFieldToInfoString(infoString, "ammUser", ammUser);
		addFieldToInfoString(infoString, "currentWorkOrderVersion", currentWorkOrderVersion);
		addFieldToInfoString(infoString, "currentStatisticReportVersion", currentStatisticReportVersion);	
		addFieldToInfoString(infoString, "disableSendWorkOrders", disableSendWorkOrders);
		addFieldToInfoString(infoString, "acknowledgeXmlTransformationFile", acknowledgeXmlTransformationFile);
		addFieldToInfoString(infoString, "acknowledgeXmlTransformationNamespaceAware", acknowledgeXmlTransformationNamespaceAware);
		addFieldToInfoString(infoString, "staticSATDate", staticSATDate);
		addFieldToInfoString(infoString, "ignoreAmmCheck", ignoreAmmCheck);
		addFieldToInfoString(infoString, "asynchronousWaitTime", asynchronousWaitTime);
		addFieldToInfoString(infoString, "allowedAmmStatusForSMR", allowedAmmStatusForSMR);
		addFieldToInfoString(infoString, "allowedSiteStatusForSMR", allowedSiteStatusForSMR);	
		
		return infoString.toString();
	}

	/**
	 * The int and boolean overloads convert the value to a string, so every line gets the same " -
	 * name = value" form.
	 */
	private void addFieldToInfoString(
			StringBuffer infoString, 
			String name,
			int value
	) {
		addFieldToInfoString(
				infoString, 
				name, 
				String.valueOf(value)
	    );
	}		
	
	private void addFieldToInfoString(
			StringBuffer infoString, 
			String name,
			boolean value
	) {
		addFieldToInfoString(
				infoString, 
				name, 
				String.valueOf(value)
	    );
	}		
	
	private void addFieldToInfoString(
			StringBuffer infoString, 
			String name,
			String value
	) {
		infoString.append(" - ");
		infoString.append(name);
		infoString.append(" = ");
		infoString.append(value);
		infoString.append("\n");
	}		
}
