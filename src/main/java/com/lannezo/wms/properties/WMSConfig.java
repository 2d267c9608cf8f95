/*
 * Gives the rest of the program static access to typed configuration nodes held by the
 * PropertyManager singleton. init(Connection), reached directly or through init(), and reInit each
 * initialise PropertyManager on a database connection, load the wms module plus ediel when a
 * system property enables it, update isConfigurationOk and close the connection; init(Connection)
 * also logs each node's settings. init(Collection) instead stores caller-built nodes in the static
 * fields and registers them one by one. Getters cache a node in its static field on first use,
 * while the is...Active checks ask PropertyManager on every call.
 */
package com.lannezo.wms.properties;

import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class WMSConfig
{
	/**
	 * Passed as the source name in every log call of this class.
	 */
	private static String className = "WMSConfig";

	/**
	 * Module names handed to PropertyManager.loadProperties; the wms module is always loaded, the
	 * ediel module only when hasEdiel returns true.
	 */
	public static final String WMS_MODULE = "wms";
	public  static final String EDIEL_MODULE = "ediel";
	
	/**
	 * Each node field is null until its getter looks the node up or init(Collection) assigns it,
	 * and after that the getter returns the cached object without asking PropertyManager again;
	 * neither reInit nor init(Connection) resets these fields.
	 */
	private static BatchProperty batchProperty;
	private static EDIELProperty edielProperty;
	private static GUIProperty guiProperty;
	private static ServerProperty serverProperty;
	private static AmmProperty ammProperty;
	private static InstallationProperty installationProperty;
	private static KeyserviceProperty keyserviceProperty;
	private static EANProperty eanProperty;
	private static MailProperty mailProperty;
	private static InvoiceSystemProperty invoiceSystemProperty;
	private static ActorProperty actorProperty;
	private static EdmsProperty edmsProperty;
	private static MwmProperty mwmProperty;
	/**
	 * Only getMrpProperty fills this field; init(Collection) has no branch for this type.
	 */
	private static MrpProperty mrpProperty;
	private static CaseHandlingProperty caseHandlingProperty;
	private static DocumentProperty documentProperty;
	private static PlanRollOutProperty planRollOutProperty;
	private static XmlTransformationProperty xmlTransformationProperty;
	private static EnergyPanelProperty energyPanelProperty;
	private static Axis2Property axis2Property;
	private static MessageHandlingProperty messageHandlingProperty;
	private static ThreadProperty threadProperty;
	/**
	 * Shared by getNotificationProperty and getNoraProperty, so whichever runs first decides the
	 * object both return.
	 */
	private static NoraProperty noraProperty;
	private static MeterReadingProperty meterReadingProperty;
	private static RappgenProperty rappgenProperty;
	private static MasterInterfaceProperty masterInterfaceProperty; 
	/**
	 * Starts false, becomes true only after a database load finishes without throwing, and is set
	 * back to false when a load fails; init(Collection) never touches it.
	 */
	private static boolean isConfigurationOk = false;
	private static SmsProperty smsProperty;
	private static LanguageProperty languageProperty;
	private static CaseOverviewProperty caseOverviewProperty;
	
	/**
	 * Reloads the properties of the configured modules from the database.
	 */
	public static void reInit() throws Throwable
	{
		// Declared outside the try so the finally block can reach the connection on both the
		// success and the failure path.
		ConnectionFactory connFty = null;
		Connection conn = null;
		try
		{
			connFty = ConnectionFactory.getFactory();
			// Uses the same data source name as init(), so reInit reads the same property store.
			conn = connFty.getConnection("PropertyFrameworkDS");
			
			// create and init the PropertyManager
			PropertyManager.getInstance().init(false,conn);

			// Raw list holding wms first and ediel second only when the system property is exactly
			// "true".
			List modules = new ArrayList();
		   	modules.add(WMS_MODULE);
		   	if (hasEdiel()) modules.add(EDIEL_MODULE);

		    // load all properties for each module 
			PropertyManager.getInstance().loadProperties(modules,conn);

			// Reached only when both PropertyManager calls returned normally; unlike
			// init(Connection), no node is logged here, so a node missing from the store does not
			// make reInit fail.
			isConfigurationOk = true;
		}
		catch (Throwable t)
		{
			// The flag is cleared and the error logged before the same Throwable is rethrown, so
			// callers still see the original failure.
			isConfigurationOk = false;
			BaseLogHandler.error(className,true,t);
			throw t; 
		}
		finally
		{       
			// Runs whether the load succeeded or failed.
			ConnectionFactory.closeConnection(conn);
		}
	}

	
	/**
	 * This method initializes the WMSConfig with the given property nodes.
	 * Throws a RuntimeException for a node type that is not enabled for external config.
	 */
	public static void init(Collection<PropertyNode> _config) throws Throwable {
		// A null collection throws NullPointerException on entering the loop, and a null element
		// matches no branch and then throws at p.getName() in the else branch. Branches are tested
		// in order and the first instanceof match wins. Any other type, such as EANProperty or
		// DocumentProperty, throws a RuntimeException that stops the loop: given [MailProperty,
		// EANProperty], the mail node is stored and registered with PropertyManager, then the EAN
		// node throws and is neither stored nor registered.
		for (PropertyNode p : _config) {
			// A later node of the same type overwrites the earlier one in the static field, and
			// both are passed to PropertyManager.loadProperty.
			if (p instanceof MailProperty) {
				mailProperty = (MailProperty) p;
			} else if (p instanceof MeterReadingProperty) {
				meterReadingProperty = (MeterReadingProperty) p;
			} else if (p instanceof EDIELProperty) {
				edielProperty = (EDIELProperty) p;
			} else if (p instanceof EdmsProperty) {
				edmsProperty = (EdmsProperty) p;
			} else if (p instanceof CaseHandlingProperty) {
				caseHandlingProperty = (CaseHandlingProperty) p;
			} else if (p instanceof ThreadProperty) {
				threadProperty = (ThreadProperty) p;
			} else if (p instanceof AmmProperty) {
				ammProperty = (AmmProperty) p;
			} else if (p instanceof InstallationProperty) {
				installationProperty = (InstallationProperty) p;
			} else if (p instanceof ServerProperty) {
				serverProperty = (ServerProperty) p;
			} else if (p instanceof MessageHandlingProperty) {
				messageHandlingProperty = (MessageHandlingProperty) p;
			} else if (p instanceof MasterInterfaceProperty) {
				masterInterfaceProperty = (MasterInterfaceProperty) p;
			} else if (p instanceof InvoiceSystemProperty) {
				invoiceSystemProperty = (InvoiceSystemProperty) p;
			} else if (p instanceof MwmProperty) {
				mwmProperty = (MwmProperty) p;
			} else if (p instanceof SmsProperty) {
				smsProperty = (SmsProperty) p;
			} else if (p instanceof ActorProperty) {
				actorProperty = (ActorProperty) p;
			} else if (p instanceof BatchProperty) {
				batchProperty = (BatchProperty) p;
			} else if (p instanceof LanguageProperty) {
				languageProperty = (LanguageProperty) p;
			} else if (p instanceof GUIProperty) {
				guiProperty = (GUIProperty) p;
			} else if (p instanceof CaseOverviewProperty) {
				caseOverviewProperty = (CaseOverviewProperty) p;
			} else
				throw new RuntimeException("PropertyNode " + p.getName() + " not enabled for external config; " + "\nModule:"
		    			   					+ p.getModule() + p.getInfoString());
			
			
			// Add the imported PropertyNode to the PropertyManager
			PropertyManager.getInstance().loadProperty(p);
		}
	}
	
	
	
	/**
	 * This method has to be invoked before use
	 * this method initializes the configuration 
	 */
	public static void init() throws Throwable
	{
		// Opens a new connection and hands it over; init(Connection) closes it when it finishes.
		init(ConnectionFactory.getFactory().getConnection("PropertyFrameworkDS"));
	}

	/**
	 * This method has to be invoked before use
	 * this method initializes the configuration 
	 * @param conn the connection to load from; it is closed by this method
	 * @throws Throwable
	 */
	public static void init(Connection conn) throws Throwable
	{
		// Repeats the load done by reInit, then logs the nodes, so a failure while logging also
		// marks the configuration as not ok.
		try
		{
			// create and init the PropertyManager
			PropertyManager.getInstance().init(false,conn);

			// Same module list as in reInit: wms always, ediel only when the system property is
			// "true".
			List modules = new ArrayList();
		   	modules.add(WMS_MODULE);
		   	if (hasEdiel()) modules.add(EDIEL_MODULE);

		    // load all properties for each module 
			PropertyManager.getInstance().loadProperties(modules,conn);

			// These getters also fill the static caches. The nodes logged without an active check
			// are expected to exist: if a getter returns null, getInfoString throws
			// NullPointerException, which the catch below turns into a failed configuration.
			BaseLogHandler.info(className,"init()",getBatchProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getEDIELProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getGUIProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getServerProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getPlanRollOutProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getCaseHandlingProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getThreadProperty().getInfoString());
			
			// Optional nodes are logged only when PropertyManager reports them active, so an
			// inactive node is never dereferenced here.
			if (isMailPropertyActive()) BaseLogHandler.info(className,"init()",getMailProperty().getInfoString());
			if (isAmmPropertyActive()) BaseLogHandler.info(className,"init()",getAmmProperty().getInfoString());
			if (isEdmsPropertyActive()) BaseLogHandler.info(className,"init()",getEdmsProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getInstallationProperty().getInfoString());
			if (isKeyservicePropertyActive()) BaseLogHandler.info(className,"init()",getKeyserviceProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getEANProperty().getInfoString());
			if (isXmlTransformationPropertyActive()) BaseLogHandler.info(className,"init()",getXmlTransformationProperty().getInfoString());
			BaseLogHandler.info(className,"init()",getMwmProperty().getInfoString());
			if (isEnergyPanelPropertyActive()) BaseLogHandler.info(className,"init()",getEnergyPanelProperty().getInfoString());
			if (isAxis2PropertyActive()) BaseLogHandler.info(className,"init()",getAxis2Property().getInfoString());
			// The check is called by its name as declared, isMessageHandlingropertyActive.
			if (isMessageHandlingropertyActive()) BaseLogHandler.info(className,"init()",getMessageHandlingProperty().getInfoString());
			// Checks and logs NoraProperty, the same node the Nora check further down logs, so an
			// active node appears twice in the log.
			if (isNotificationPropertyActive()) BaseLogHandler.info(className,"init()",getNotificationProperty().getInfoString());
			if (isMeterReadingPropertyActive()) BaseLogHandler.info(className,"init()",getMeterReadingProperty().getInfoString());
			if (isDocumentPropertyActive()) BaseLogHandler.info(className,"init()",getDocumentProperty().getInfoString());
			if (isRappgenPropertyActive()) BaseLogHandler.info(className,"init()",getRappgenProperty().getInfoString());
			if (isMasterInterfacePropertyActive()) BaseLogHandler.info(className,"init()",getMasterInterfaceProperty().getInfoString());
			if (isSmsPropertyActive()) BaseLogHandler.info(className,"init()",getSmsProperty().getInfoString());
			if (isActorPropertyActive()) BaseLogHandler.info(className,"init()",getActorProperty().getInfoString());
			if (isLanguagePropertyActive()) BaseLogHandler.info(className,"init()",getLanguageProperty().getInfoString());
			if (isNoraPropertyActive()) BaseLogHandler.info(className,"init()",getNoraProperty().getInfoString());
			if (isCaseOverviewPropertyActive()) BaseLogHandler.info(className,"init()",getCaseOverviewProperty().getInfoString());
			
			
			
		}
		catch (Throwable t)
		{
			// Besides logging, the stack trace is printed to standard error before the Throwable
			// is rethrown unchanged.
			isConfigurationOk = false;
			BaseLogHandler.error(className,true,t);
			t.printStackTrace();
			throw t; 
		}
		finally
		{       
			// Closes the caller's connection in every case, so the caller must not use it after
			// this call.
			ConnectionFactory.closeConnection(conn);
		}
		// Reached only on success, because the catch block always rethrows; the flag is set after
		// the connection is closed.
		isConfigurationOk = true;
	}
	
	/**
	 * Reports the outcome of the last database load; false before any init or reInit has run.
	 */
	public static boolean isConfigurationOk() {
		return isConfigurationOk;
	}
	
	/**
	 * @return true if the system property wms.ediel.backgroundjob.active is "true"
	 */
	private static boolean hasEdiel() {
		// The comparison is exact and case-sensitive: "true" enables ediel, while "TRUE", an empty
		// value or an unset property (null) do not. Any exception from reading the property, such
		// as a SecurityException, also yields false.
		try {
		    boolean edielActive = "true".equals(System.getProperty("wms.ediel.backgroundjob.active"));
		    if (!edielActive) return false;
		}
		catch (Exception e) {
		    return false;
		}
	    return true;
	}

	
	/**
	 * Looks the node up by class only while the field is null; if PropertyManager returns null,
	 * the field stays null and the next call looks it up again.
	 */
	public static ThreadProperty getThreadProperty() {
		if (threadProperty == null) threadProperty = (ThreadProperty) PropertyManager.getInstance().getPropertyNode(ThreadProperty.class);
		return threadProperty;
	}
	
	public static BatchProperty getBatchProperty() {
		if (batchProperty == null) batchProperty = (BatchProperty) PropertyManager.getInstance().getPropertyNode(BatchProperty.class);
		return batchProperty;
	}

	public static PlanRollOutProperty getPlanRollOutProperty() {
		if (planRollOutProperty == null) planRollOutProperty = (PlanRollOutProperty) PropertyManager.getInstance().getPropertyNode(PlanRollOutProperty.class);
		return planRollOutProperty;
	}

	public static EDIELProperty getEDIELProperty() {
		if (edielProperty == null) edielProperty = (EDIELProperty) PropertyManager.getInstance().getPropertyNode(EDIELProperty.class);
		return edielProperty;
	}
	
	public static ServerProperty getServerProperty() {
		if (serverProperty == null) serverProperty = (ServerProperty) PropertyManager.getInstance().getPropertyNode(ServerProperty.class);
		return serverProperty;
	}
	
	public static GUIProperty getGUIProperty() {
		if (guiProperty == null) guiProperty = (GUIProperty) PropertyManager.getInstance().getPropertyNode(GUIProperty.class);
		return guiProperty;
	}
	
	/**
	 * Asks PropertyManager each time and caches nothing, so the answer follows the current
	 * PropertyManager state even after the getter has cached a node.
	 */
	public static boolean isEdmsPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(EdmsProperty.class);			
	}
	
	public static boolean isDocumentPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(DocumentProperty.class);			
	}

	public static EdmsProperty getEdmsProperty() {
		if (edmsProperty == null) edmsProperty = (EdmsProperty) PropertyManager.getInstance().getPropertyNode(EdmsProperty.class);
		return edmsProperty;
	}

	public static boolean isAmmPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(AmmProperty.class);			
	}

	public static boolean isRappgenPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(RappgenProperty.class);			
	}
	
	public static boolean isMasterInterfacePropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(MasterInterfaceProperty.class);			
	}
	
	public static AmmProperty getAmmProperty() {
		if (ammProperty == null) ammProperty = (AmmProperty) PropertyManager.getInstance().getPropertyNode(AmmProperty.class);
		return ammProperty;
	}

	public static InstallationProperty getInstallationProperty() {
		if (installationProperty == null) installationProperty = (InstallationProperty) PropertyManager.getInstance().getPropertyNode(InstallationProperty.class);
		return installationProperty;
	}

	public static EANProperty getEANProperty() {
		if (eanProperty == null) eanProperty = (EANProperty) PropertyManager.getInstance().getPropertyNode(EANProperty.class);
		return eanProperty;
	}
	
	public static Axis2Property getAxis2Property() {
		if (axis2Property == null) axis2Property = (Axis2Property) PropertyManager.getInstance().getPropertyNode(Axis2Property.class);
		return axis2Property;
	}

	/**
	 * Fills the same noraProperty field as getNoraProperty, so the two getters return the same
	 * object.
	 */
	public static NoraProperty getNotificationProperty() {
		if (noraProperty == null) noraProperty = (NoraProperty) PropertyManager.getInstance().getPropertyNode(NoraProperty.class);
		return noraProperty;
	}

	public static boolean isNotificationPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(NoraProperty.class);			
	}

	public static boolean isAxis2PropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(Axis2Property.class);			
	}

	/**
	 * init(Connection) uses this check before logging the message handling node.
	 */
	public static boolean isMessageHandlingropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(MessageHandlingProperty.class);			
	}
	
	public static boolean isKeyservicePropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(KeyserviceProperty.class);		
	}

	public static boolean isXmlTransformationPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(XmlTransformationProperty.class);		
	}
	
	public static boolean isEnergyPanelPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(EnergyPanelProperty.class);		
	}

	public static KeyserviceProperty getKeyserviceProperty() {
		if (keyserviceProperty == null) keyserviceProperty = (KeyserviceProperty) PropertyManager.getInstance().getPropertyNode(KeyserviceProperty.class);
		return keyserviceProperty;
	}

	public static XmlTransformationProperty getXmlTransformationProperty() {
		if (xmlTransformationProperty == null) xmlTransformationProperty = (XmlTransformationProperty) PropertyManager.getInstance().getPropertyNode(XmlTransformationProperty.class);
		return xmlTransformationProperty;
	}

	public static MailProperty getMailProperty()
	{
		if (mailProperty == null) mailProperty = (MailProperty) PropertyManager.getInstance().getPropertyNode(MailProperty.class);
		return mailProperty;
	}
	
	public static boolean isMailPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(MailProperty.class);		
	}

	public static SmsProperty getSmsProperty() {
		if (smsProperty == null) smsProperty = (SmsProperty) PropertyManager.getInstance().getPropertyNode(SmsProperty.class);
		return smsProperty;
	}

	public static boolean isSmsPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(SmsProperty.class);		
	}
	
	
	/**
	 * init(Connection) does not use this check, so the invoice system node is never logged there.
	 */
	public static boolean isInvoiceSystemPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(InvoiceSystemProperty.class);		
	}
	
	public static InvoiceSystemProperty getInvoiceSystemProperty() {
		if (invoiceSystemProperty == null) invoiceSystemProperty = (InvoiceSystemProperty) PropertyManager.getInstance().getPropertyNode(InvoiceSystemProperty.class);
		return invoiceSystemProperty;
	}
	
	public static boolean isActorPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(ActorProperty.class);		
	}
	
	public static ActorProperty getActorProperty() {
		if (actorProperty == null) actorProperty = (ActorProperty) PropertyManager.getInstance().getPropertyNode(ActorProperty.class);
		return actorProperty;
	}

	public static MwmProperty getMwmProperty() {
		if (mwmProperty == null) mwmProperty = (MwmProperty) PropertyManager.getInstance().getPropertyNode(MwmProperty.class);
		return mwmProperty;
	}
	
	/**
	 * Like the other getters it caches on first success; no init path logs or assigns this node.
	 */
	public static MrpProperty getMrpProperty() {
		if (mrpProperty == null) mrpProperty = (MrpProperty) PropertyManager.getInstance().getPropertyNode(MrpProperty.class);
		return mrpProperty;
	}
	
	public static EnergyPanelProperty getEnergyPanelProperty() {
		if (energyPanelProperty == null) energyPanelProperty = (EnergyPanelProperty) PropertyManager.getInstance().getPropertyNode(EnergyPanelProperty.class);
		return energyPanelProperty;
	}
	
	public static CaseHandlingProperty getCaseHandlingProperty() {
		if (caseHandlingProperty == null) caseHandlingProperty = (CaseHandlingProperty) PropertyManager.getInstance().getPropertyNode(CaseHandlingProperty.class);
		return caseHandlingProperty;
	}

	public static MessageHandlingProperty getMessageHandlingProperty() {
		if (messageHandlingProperty == null) messageHandlingProperty = (MessageHandlingProperty) PropertyManager.getInstance().getPropertyNode(MessageHandlingProperty.class);
		return messageHandlingProperty;
	}
	
	
	public static boolean isMeterReadingPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(MeterReadingProperty.class);			
	}
	
	public static MeterReadingProperty getMeterReadingProperty() {
		if (meterReadingProperty == null) meterReadingProperty = (MeterReadingProperty) PropertyManager.getInstance().getPropertyNode(MeterReadingProperty.class);
		return meterReadingProperty;
	}
	
	/**
	 * documentProperty is filled only here, because init(Collection) rejects this type with a
	 * RuntimeException.
	 */
	public static DocumentProperty getDocumentProperty() {
		if (documentProperty == null) documentProperty = (DocumentProperty) PropertyManager.getInstance().getPropertyNode(DocumentProperty.class);
		return documentProperty;
	}
	/**
	 * rappgenProperty is filled only here; init(Collection) has no branch for it and would throw.
	 */
	public static RappgenProperty getRappgenProperty() {
		if (rappgenProperty == null) rappgenProperty = (RappgenProperty) PropertyManager.getInstance().getPropertyNode(RappgenProperty.class);
		return rappgenProperty;
	}
	
	public static MasterInterfaceProperty getMasterInterfaceProperty() {
		if (masterInterfaceProperty == null) masterInterfaceProperty = (MasterInterfaceProperty) PropertyManager.getInstance().getPropertyNode(MasterInterfaceProperty.class);
		return masterInterfaceProperty;
	}
	
	public static LanguageProperty getLanguageProperty() {
		if (languageProperty == null) languageProperty = (LanguageProperty) PropertyManager.getInstance().getPropertyNode(LanguageProperty.class);
		return languageProperty;
	}
	
	public static boolean isLanguagePropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(LanguageProperty.class);			
	}
	
	/**
	 * Shares the noraProperty cache with getNotificationProperty.
	 */
	public static NoraProperty getNoraProperty() {
		if (noraProperty == null) noraProperty = (NoraProperty) PropertyManager.getInstance().getPropertyNode(NoraProperty.class);
		return noraProperty;
	}
	
	public static boolean isNoraPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(NoraProperty.class);			
	}
	
	/**
	 * Used by init(Connection) to decide whether the case overview node is logged;
	 * init(Collection) accepts this type as well.
	 */
	public static boolean isCaseOverviewPropertyActive() {
		return PropertyManager.getInstance().isPropertyNodeActive(CaseOverviewProperty.class);			
	}
	
	public static CaseOverviewProperty getCaseOverviewProperty() {
		if (caseOverviewProperty == null) caseOverviewProperty = (CaseOverviewProperty) PropertyManager.getInstance().getPropertyNode(CaseOverviewProperty.class);
		return caseOverviewProperty;
	}
}
