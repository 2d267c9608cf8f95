package com.lannezo.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.logging.Logger;
import com.lannezo.properties.dao.OraclePropertyDAO;
import com.lannezo.properties.dao.PropertyDAO;
import com.lannezo.properties.dao.PropertyOptionLoader;
import com.lannezo.properties.dao.PropertyOptionLoaderFactory;
import com.lannezo.properties.data.Property;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.properties.data.PropertyNodeFactory;
import com.lannezo.properties.data.PropertyOption;
import com.lannezo.properties.data.PropertyVO;
import com.lannezo.properties.data.PropertyValue;
import com.lannezo.properties.data.PropertyValueHandlerFactory;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 *	PropertyManager is responsible for the handling, loading and saving of propertyNodes. 
 *	PropertyManager is a singleton.
 *
 */
public class PropertyManager {

	/**
	 * Used by the static error printers, so it must be initialized before any instance exists.
	 */
	private static final Logger log = Logger.getInstance(PropertyManager.class);

	private String appNode;

	private static PropertyManager propertyManager;

	//Holds the class of the propertyNode and the corresponding propertyNodeId.
	private Hashtable classPropertyNodeIdMap = new Hashtable();
	//Holds the propertyNodeId and the corresponding propertyNode-object
	private Hashtable propertyNodeIdObjectMap = new Hashtable();

	//Indicates if this PropertyManager has been initialzed.
	private boolean initialized = false;

	/*
	 *	Singleton constructor. Exits the system if the system-property 
	 *	'appNode' is not set.
	 */
	private PropertyManager() {
		//Read the system-property 'appNode' and make sure it exists.
		appNode = System.getProperty("appNode", "").trim();
		// The check runs after trim, so a value made only of whitespace also stops the JVM.
		if (StringUtil.isBlank(appNode)) {
			String errorMessage = "The system-parameter 'appNode' MUST be set for the system to run.";
			printErrorMessage(errorMessage);
			printErrorMessage("System will shutdown now...");
			System.exit(1);
		}

		//Init hashtables
		classPropertyNodeIdMap = new Hashtable();
		propertyNodeIdObjectMap = new Hashtable();
	}

	/*
	 * Returns an instance of PropertyManager. If an instance on PropertyManager
	 * does not already exist, create a new instance.
	 */
	public static PropertyManager getInstance() {
		// Not synchronized, so two threads calling this at the same moment on first use can each
		// build an instance.
		if (propertyManager == null) {
			propertyManager = new PropertyManager();
		}
		return propertyManager;
	}

	public static void printErrorMessage(String errorMessage) {
		System.out.println("ERR - com.lannezo.properties.PropertyManager: " + errorMessage);
		log.error(errorMessage);
	}

	/**
	 * A null message is still printed and logged but is not added to the list, so the list size
	 * can be lower than the number of reported errors.
	 */
	public static void printAndAddErrorMessage(String errorMessage, List errorMessages) {
		if (errorMessage != null) {
			errorMessages.add(errorMessage);
		}
		System.out.println("ERR - com.lannezo.properties.PropertyManager: " + errorMessage);
		log.error(errorMessage);
	}

	private PropertyDAO getPropertyDAO() {
		return new OraclePropertyDAO();
	}

	/**
	 *	Initializes this PropertyManager. As part of the init process 
	 *	it will initialize the property factories and assert that the 
	 *	database being used is the right one. 
	 */
	public synchronized void init(boolean force, Connection conn) throws ApplicationException {
		// With force set, the factories are initialized again even when this manager was already
		// initialized; otherwise the call does nothing.
		if (!initialized || force) {
			//Load the factory settings from the database.
			Hashtable factorySettings = null;
			try {
				PropertyDAO dao = getPropertyDAO();
				//First assert that the databaseName is correct
				dao.assertDatabaseName(conn);
				//Then load the property-factory-settings
				factorySettings = dao.loadPropertyFactorySettings(conn);
			} catch (Exception e) {
				String errorMessage = "THE PROPERTIES COULD NOT BE LOADED, PLEASE CHECK THE ERROR AND RESTART THE SERVER.\nERROR:" + e.getMessage();
				printErrorMessage(errorMessage);
				// The first two levels of the cause chain are logged because only the top-level
				// message goes into the thrown exception.
				if (e.getCause() != null) {
					Throwable cause = e.getCause();
					log.error(cause.getMessage(), cause);
					if (cause.getCause() != null) log.error(cause.getCause().getMessage(), cause.getCause());
				}
				throw new ApplicationException(errorMessage);
			}

			//Retrieve PropertyNodeFactory, PropertyOptionLoaderFactory and PropertyValueHandlerFactory data
			Hashtable pnf = (Hashtable) factorySettings.get("PNF");
			Hashtable polf = (Hashtable) factorySettings.get("POLF");
			Hashtable pvhf = (Hashtable) factorySettings.get("PVHF");

			// The DAO must return all three keys; a missing key causes a NullPointerException here
			// instead of the ParameterException.
			if (pnf.size() == 0 || polf.size() == 0 || pvhf.size() == 0) {
				throw new ParameterException("Could not find the mandatory property factory settings in the database!");
			}

			//Initialize the Factories with the factory settings
			PropertyNodeFactory.getInstance().init(pnf);
			PropertyOptionLoaderFactory.getInstance().init(polf);
			PropertyValueHandlerFactory.getInstance().init(pvhf);

			//Set this manager to be properly initialized
			initialized = true;
		}
	}

	public String getAppNode() {
		return appNode;
	}

	public boolean isPropertyNodeActive(Class propertyNodeClass) {
		// A class that was never loaded has no id mapped, and that is reported as inactive.
		String propertyNodeId = (String) classPropertyNodeIdMap.get(propertyNodeClass);
		if (StringUtil.isBlank(propertyNodeId)) {
			return false;
		}
		return isPropertyNodeActive(propertyNodeId);
	}

	private boolean isPropertyNodeActive(String propertyNodeId) {
		return propertyNodeIdObjectMap.containsKey(propertyNodeId);
	}

	public PropertyNode getPropertyNode(Class propertyNodeClass) {
		String propertyNodeId = (String) classPropertyNodeIdMap.get(propertyNodeClass);
		if (StringUtil.isBlank(propertyNodeId)) {
			throw new IllegalArgumentException("PropertyNode '" + propertyNodeClass + "' does not exist. " + "Please check the log-file for more information.");
		}
		return getPropertyNode(propertyNodeId);
	}

	public PropertyNode getPropertyNode(String propertyNodeId) {
		PropertyNode propertyNode = (PropertyNode) propertyNodeIdObjectMap.get(propertyNodeId);
		if (propertyNode == null) {
			throw new IllegalArgumentException("PropertyNode '" + propertyNodeId + "' does not exist. " + "Please check the log-file for more information.");
		}
		return propertyNode;
	}

	public Iterator getPropertyNodeClasses() {
		return classPropertyNodeIdMap.keySet().iterator();
	}

	/**	
	 * 	Registers an active node so it can be called upon.
	 */

	public synchronized void loadProperty(PropertyNode propertyNode) {
		// Only one id is kept per class, so registering a second node of the same class replaces
		// the class-to-id mapping, while both ids stay in the object map.
		classPropertyNodeIdMap.put(propertyNode.getClass(), propertyNode.getPropertyNodeId());
		propertyNodeIdObjectMap.put(propertyNode.getPropertyNodeId(), propertyNode);
	}

	public synchronized void loadProperties(List modules, Connection conn) throws ApplicationException {
		// init must have run first, because the node, option and value-handler factories used
		// below are set up there.
		if (!initialized) {
			throw new ApplicationException("PropertyManager must be initialized before it can load the properties.");
		}

		List errorMessages = new ArrayList();
		List allLoadedPropertyNodeIdAndTypes = new ArrayList();

		//Iterate over the modules to load.
		Iterator modulesIT = (modules != null ? modules.iterator() : new ArrayList().iterator());

		//A triple loop, iterate over the module, then the propertyNodes and then the property 
		//to load all propertyNode-objects along with their properties.
		while (modulesIT.hasNext()) {
			String module = (String) modulesIT.next();

			PropertyDAO dao = getPropertyDAO();

			List propertyNodeIdAndTypes = dao.findAllPropertyNodeTypeAndIds(module, conn);
			allLoadedPropertyNodeIdAndTypes.addAll(propertyNodeIdAndTypes);
			Iterator propertyNodeTypeAndIdsIT = propertyNodeIdAndTypes.iterator();

			// A module with no nodes aborts the whole load immediately, and nodes from earlier
			// modules are already registered but are not reloaded.
			if (!propertyNodeTypeAndIdsIT.hasNext()) {
				String errorMessage = "Module '" + module + "' has no properties";
				printAndAddErrorMessage(errorMessage, errorMessages);
				throw new ApplicationException(errorMessage);
			}

			while (propertyNodeTypeAndIdsIT.hasNext()) {
				String[] propertyNodeIdAndType = (String[]) propertyNodeTypeAndIdsIT.next();
				String propertyNodeId = propertyNodeIdAndType[0];
				String propertyNodeType = propertyNodeIdAndType[1];

				//Try to fetch the propertyNode in the case that it was already registered
				PropertyNode propertyNode = (PropertyNode) propertyNodeIdObjectMap.get(propertyNodeId);

				if (propertyNode == null) {
					try {
						propertyNode = PropertyNodeFactory.getInstance().getPropertyNode(propertyNodeType);
					} catch (ApplicationException e) {
						printAndAddErrorMessage("Could not load property '" + propertyNodeId + "' of type '" + propertyNodeType + "' for module '" + module + "' due to:" + e.getMessage(), errorMessages);
						// A node that cannot be built is skipped here, but its id stays in
						// allLoadedPropertyNodeIdAndTypes, so the reload loop skips it too.
						continue;
					}
					classPropertyNodeIdMap.put(propertyNode.getClass(), propertyNodeId);
					propertyNodeIdObjectMap.put(propertyNodeId, propertyNode);
				}

				// clearAllProperties runs after the node row is loaded, so only properties and
				// values are reset, not the node's own settings.
				dao.loadPropertyNodeById(propertyNode, propertyNodeId, conn);

				//Clear all old settings because a reinit might have been performed.
				propertyNode.clearAllProperties();

				//Retrieve and hook up all properties 
				Iterator propertiesIT = dao.loadPropertiesByPropertyNodeId(propertyNode.getPropertyNodeId(), conn).iterator();
				while (propertiesIT.hasNext()) {
					Property property = (Property) propertiesIT.next();
					propertyNode.addProperty(property);

					//Retrieve and hook up all property-values
					Iterator propertieValuesIT = dao.loadPropertyValuesByIds(propertyNode.getPropertyNodeId(), property.getPropertyId(), conn).iterator();
					while (propertieValuesIT.hasNext()) {
						PropertyValue propertyValue = (PropertyValue) propertieValuesIT.next();
						property.addPropertyValue(propertyValue);
					}

					//Load and hook up all options.
					if (!StringUtil.isBlank(property.getPropertyOptionLoaderType())) {
						PropertyOptionLoader propertyOptionLoader = PropertyOptionLoaderFactory.getInstance().getPropertyOptionLoader(property.getPropertyOptionLoaderType());

						Iterator propertyOptionsIT = propertyOptionLoader.loadPropertyOptions(propertyNode.getPropertyNodeId(), property.getPropertyId(), conn).iterator();
						while (propertyOptionsIT.hasNext()) {
							PropertyOption propertyOption = (PropertyOption) propertyOptionsIT.next();
							property.addPropertyOption(propertyOption);
						}
					}

					//Validate the property values
					if (!property.isMultiValue()) {
						// Single-value properties are validated through getStringValue; any
						// exception it throws is recorded as a validation error so that loading
						// continues.
						try {
							String value = property.getStringValue();

							String errorMessage = property.validatePropertyValue(value);
							if (errorMessage != null) {
								printAndAddErrorMessage("The value '" + value + "' for property '" + property.getPropertyId() + "' on propertyNode '" + property.getPropertyNodeId() + "' is invalid: " + errorMessage, errorMessages);
							}
						} catch (Exception e) {
							printAndAddErrorMessage(e.getMessage(), errorMessages);
						}
					} else {
						Iterator propertyValues = property.getPropertyValues();
						// Multi-value properties have only their first value validated and checked
						// against the options; the remaining values are not checked.
						if (propertyValues.hasNext()) {
							String value = ((PropertyValue) propertyValues.next()).getValue();

							String errorMessage = property.validatePropertyValue(value);
							if (errorMessage != null) {
								printAndAddErrorMessage("The value '" + value + "' for property '" + property.getPropertyId() + "' on propertyNode '" + property.getPropertyNodeId() + "' is invalid: " + errorMessage, errorMessages);
							}

							//Check that the propertyValue is one of the valid options if the property has any options.
							Iterator optionsIT = property.getPropertyOptions();
							if (optionsIT.hasNext()) {
								boolean atLeastOneMatch = false;
								List optionValues = new ArrayList();
								while (optionsIT.hasNext()) {
									PropertyOption propertyOption = (PropertyOption) optionsIT.next();
									String optionValue = propertyOption.getValue();
									optionValues.add(optionValue);
									if (StringUtil.equals(optionValue, value)) {
										atLeastOneMatch = true;
									}
								}
								if (!atLeastOneMatch) {
									printAndAddErrorMessage("The value '" + value + "' for property '" + property.getPropertyId() + "' on propertyNode '" + property.getPropertyNodeId() + "' does not match any of the properties options (" + StringUtil.listToString(optionValues, ",") + ").", errorMessages);
								}
							}
						}
					}
				}
			}
		}

		//When all properties have been loaded reload each of the propertyNodes.
		List reloadErrors = new ArrayList();
		Iterator propertyNodeTypeAndIdsIT = allLoadedPropertyNodeIdAndTypes.iterator();
		while (propertyNodeTypeAndIdsIT.hasNext()) {
			String[] propertyNodeIdAndType = (String[]) propertyNodeTypeAndIdsIT.next();
			String propertyNodeId = propertyNodeIdAndType[0];
			if (!isPropertyNodeActive(propertyNodeId)) {
				continue;
			}
			PropertyNode propertyNode = getPropertyNode(propertyNodeId);
			try {
				propertyNode.reloadAndNotify();
			} catch (Exception e) {
				//Print error message and add it to the final list of errorMessages
				reloadErrors.add("Could not reload '" + propertyNodeId + "' due to: " + e.getMessage());
				printErrorMessage("PropertyNode '" + propertyNodeId + "' (" + propertyNode.getClass().getName() + ") could not use it's properties due to: " + e.getMessage());
			}
		}

		// Loading and reload errors are collected so that every problem is reported in one
		// exception, but the nodes stay registered and have already been reloaded.
		if (errorMessages.size() > 0 || reloadErrors.size() > 0) {
			//When properties were loaded and errors arose go through the errors and give some feedback about what happened.
			printErrorMessage("PLEASE RESTART THE SERVER AND MAKE SURE THE PROPERTIES ARE VALID!");
			throw new ApplicationException(((errorMessages.size() + reloadErrors.size()) + " errors occured during property validation.\n" + "Standard validation errors:\n " + StringUtil.listToString(errorMessages, "\n*** ") + "Reload propertynodes errors:\n " + StringUtil.listToString(reloadErrors, "\n*** ")));
		}
	}

	/**
	 * Every value is validated before anything is removed, so an invalid value leaves the stored
	 * values unchanged.
	 */
	public synchronized void saveProperty(PropertyVO propertyVO, boolean changedFromGUI, int propertyPrio, Connection conn) throws ApplicationException {
		//Fetch the propertyNode
		PropertyNode propertyNode = getPropertyNode(propertyVO.getPropertyNodeId());

		//Retrieve the property that we are about to save
		Property property = propertyNode.getProperty(propertyVO.getPropertyId());

		//First validate all values
		List propertyValues = propertyVO.getPropertyValues();
		if (propertyValues != null) {
			Iterator propertyValueIt = propertyValues.iterator();
			while (propertyValueIt.hasNext()) {
				String propertyValue = (String) propertyValueIt.next();
				String result = property.validatePropertyValue(propertyValue);
				if (result != null) {
					throw new ParameterException("Could not save Property " + propertyVO.getPropertyId() + " beacause: " + result);
				}
			}
		}

		//Create DAO
		PropertyDAO dao = getPropertyDAO();

		//Delete all Old propertyValues before saving the new ones
		dao.removePropertyValues(propertyVO.getPropertyNodeId(), propertyVO.getPropertyId(), propertyVO.getAppNode(), propertyPrio, conn);

		//Create a PropertyValue for each value and save this
		if (propertyValues != null) {
			Iterator propertyValueIt = propertyValues.iterator();
			while (propertyValueIt.hasNext()) {
				String propertyValueStr = (String) propertyValueIt.next();

				PropertyValue propertyValue = new PropertyValue();
				propertyValue.setPropertyNodeId(propertyVO.getPropertyNodeId());
				propertyValue.setPropertyId(propertyVO.getPropertyId());
				propertyValue.setAppNode(propertyVO.getAppNode());
				propertyValue.setSignature(propertyVO.getSignature());
				propertyValue.setChangeDate(new Date());
				propertyValue.setValue(propertyValueStr);
				propertyValue.setPrio(propertyPrio);
				propertyValue.setFromDate(null);
				propertyValue.setToDate(null);
				propertyValue.setChangedFromGUI(changedFromGUI);

				dao.createPropertyValue(propertyValue, conn);
			}
		}

		//Clear all property-values
		property.clearAllPropertyValues();

		//Now when the saving process is completed reload the PropertyNode with the new values set
		//First reload from database:
		List propertyValueList = dao.loadPropertyValuesByIds(propertyVO.getPropertyNodeId(), propertyVO.getPropertyId(), conn);
		Iterator propertyValuesIT = propertyValueList.iterator();
		while (propertyValuesIT.hasNext()) {
			PropertyValue propertyValue = (PropertyValue) propertyValuesIT.next();
			property.addPropertyValue(propertyValue);
		}

		propertyNode.reloadAndNotify();
	}
}
