/*
 * Turns event messages into Castor objects and moves them between the event's configured endpoints
 * and the message log. Receiving dequeues from the event's single endpoint, sending enqueues to
 * every endpoint in its endpoint list, and logging only writes a log row. After any of these, the
 * delivery sites found in the message are attached to the log row. The XML-to-class lookup table
 * is static and shared by every handler instance. It is built lazily, once per class loader, on
 * the first unmarshal, by scanning the message packages for Castor descriptors. Access to it is
 * serialised through a synchronized method.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.ext.service.util.XmlMessageParserUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.CastorUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueHandler;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.enqueue.EnqueueHandler;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * The base of the event handlers. It knows the event's configuration and its endpoints:
 * sendMessage sends to the endpoints, recieveMessage reads from the endpoint, logMessage only
 * logs. processMessage makes the message's object from its XML (the class is found from the
 * root element among the Castor classes of the message packages) and records the delivery sites
 * of the message (unmarshalDeliverySiteIds) in the message log. Subclasses handle the event's
 * messages after calling processMessage of this class.
 */
public class DefaultEventHandler implements EventHandler {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(DefaultEventHandler.class);

	/**
	 * System property that turns sending to the endpoints off when "true"; outgoing messages are
	 * then only logged.
	 */
	public static final String ENQUEUE_DISABLED_PROPERTY = "enqueue_disabled";

	/** The packages holding the Castor classes of the messages. */
	private static final String[] MESSAGE_PACKAGES = new String[] { "com/lannezo/wms/integration/messagehandler/data",
			"com/lannezo/edms/integration/xml", "com/lannezo/wms/amm/xml" };

	/** The message classes by "namespace#element", found once. */
	private static Map<String, Class> messageClasses = null;

	/**
	 * May be null. getEventName and isIncoming then yield null and outgoing, while sending,
	 * receiving and logging throw LogicException because no endpoint can be found.
	 */
	private EventConfiguration eventConfiguration;

	public DefaultEventHandler() {
	}

	public DefaultEventHandler(EventConfiguration eventConfiguration) {
		this.eventConfiguration = eventConfiguration;
	}

	public EventConfiguration getEventConfiguration() {
		return eventConfiguration;
	}

	public void setEventConfiguration(EventConfiguration eventConfiguration) {
		this.eventConfiguration = eventConfiguration;
	}

	public String getEventName() {
		return eventConfiguration != null ? eventConfiguration.getEventName() : null;
	}

	/**
	 * Whether sending to the endpoints is turned off (system property enqueue_disabled=true).
	 */
	public static boolean enqueueDisabled() {
		// The property is read on every call, so it can be switched at runtime. Only the exact
		// lowercase value "true" turns sending off; any other value, or no value, keeps it on.
		return "true".equals(System.getProperty(ENQUEUE_DISABLED_PROPERTY));
	}

	/**
	 * Makes the message's object from its XML if it has none and records its delivery sites in
	 * the message log. An incoming message that cannot be read fails.
	 */
	public void processMessage(Message message) throws ApplicationException {
		// A name already on the message is kept, so a message may carry another event's name.
		if (message.getEventName() == null) {
			message.setEventName(getEventName());
		}
		// The object is built only once and only for a message that has content. A caller that has
		// already set the object skips parsing entirely.
		if (message.getMessageAsObject() == null && message.hasMessage()) {
			try {
				message.setMessageAsObject(unmarshal(message.getMessageAsString()));
			} catch (Exception e) {
				// For an incoming event an unreadable message is fatal. For an outgoing one the
				// failure is only logged at debug level, and processing continues with the object
				// still null.
				if (isIncoming()) {
					throw new ClientException("The message of event " + getEventName() + " could not be read: " + e.getMessage(), "", "", "", e);
				}
				log.debug("The outgoing message of event " + getEventName() + " was not read: " + e.getMessage());
			}
		}
		// Only incoming messages record their sites here; outgoing ones record them in sendMessage
		// or logMessage, after the endpoints have logged them.
		if (isIncoming()) {
			logDeliverySites(message);
		}
	}

	/**
	 * Reads the next message from the event's endpoint.
	 * @return the message, or a message without content when there is none
	 */
	public Message recieveMessage() throws ApplicationException {
		// Throws LogicException when the event has no endpoint, before any endpoint is opened.
		EndpointConfiguration endpointConfig = getEndpointConfiguration();
		EndpointHandler endpoint = EndpointHandler.getEndpoint(endpointConfig);
		if (!(endpoint instanceof DequeueHandler)) {
			throw new LogicException("Messages can not be read from endpoint " + endpointConfig.getEndpointName());
		}
		try {
			Message message = ((DequeueHandler) endpoint).receiveMessage();
			// An empty queue yields a message without content rather than null, so callers test
			// for content instead of null.
			if (message == null) {
				message = new Message();
			}
			if (message.getEventName() == null) {
				message.setEventName(getEventName());
			}
			return message;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Could not read from endpoint " + endpointConfig.getEndpointName(), "", "", "", e);
		} finally {
			// The endpoint is closed on every path, including a refused or failed read.
			endpoint.close();
		}
	}

	/**
	 * Sends the message to the endpoints of the event, which log it, and records its delivery
	 * sites in the message log. When sending is turned off the message is only logged.
	 */
	protected void sendMessage(Message message) throws ApplicationException {
		if (message.getEventName() == null) {
			message.setEventName(getEventName());
		}
		// With sending off, the message is logged once against the event's single endpoint, not
		// once per entry in the endpoint list.
		if (enqueueDisabled()) {
			log.debug("Sending is turned off, message " + message.getMessageId() + " of event " + getEventName() + " is only logged");
			logMessage(message);
			return;
		}
		List endpoints = eventConfiguration != null ? eventConfiguration.getEndpoints() : null;
		if (endpoints == null || endpoints.isEmpty()) {
			throw new LogicException("The event " + getEventName() + " has no endpoint");
		}
		// Each endpoint is checked just before use. If a later endpoint cannot enqueue, the
		// earlier ones have already received the message when the LogicException is thrown.
		for (Iterator it = endpoints.iterator(); it.hasNext();) {
			EndpointConfiguration endpointConfig = (EndpointConfiguration) it.next();
			EndpointHandler endpoint = EndpointHandler.getEndpoint(endpointConfig);
			if (!(endpoint instanceof EnqueueHandler)) {
				throw new LogicException("Messages can not be sent to endpoint " + endpointConfig.getEndpointName());
			}
			try {
				((EnqueueHandler) endpoint).sendMessage(message);
			} finally {
				// Closed even when the send throws; the exception then ends the loop, leaving the
				// remaining endpoints unsent.
				endpoint.close();
			}
		}
		// Runs once after all endpoints, and records sites only if the message has a log id by
		// then.
		logDeliverySites(message);
	}

	/**
	 * Logs the message in the direction of the event, as passing its endpoint, without sending
	 * it.
	 */
	public void logMessage(Message message) throws ApplicationException {
		if (message.getEventName() == null) {
			message.setEventName(getEventName());
		}
		// The direction label is "IN" for an incoming event and "OUT" otherwise.
		EndpointHandler.getLogger().log(getEndpointConfiguration(), isIncoming() ? "IN" : "OUT", message);
		logDeliverySites(message);
	}

	public void addMessageLogDetail(Message message, String installationId, String caseId) throws ApplicationException {
		EndpointHandler.getLogger().addMessageLogDetail(message, installationId, caseId);
	}

	public void addMessageLogDetail(Message message, String[] installationIds, String[] caseIds) throws ApplicationException {
		// Pairs the two arrays by index, filling the shorter one with null. For example,
		// installation ids {A, B} and case ids {C} give the calls (A, C) and (B, null). A position
		// where both values are null is skipped.
		int count = Math.max(installationIds != null ? installationIds.length : 0, caseIds != null ? caseIds.length : 0);
		for (int i = 0; i < count; i++) {
			String installationId = installationIds != null && i < installationIds.length ? installationIds[i] : null;
			String caseId = caseIds != null && i < caseIds.length ? caseIds[i] : null;
			if (installationId != null || caseId != null) {
				EndpointHandler.getLogger().addMessageLogDetail(message, installationId, caseId);
			}
		}
	}

	/**
	 * Records in the message log that the logged message concerns the delivery site.
	 */
	protected void addDeliverySiteToMessageLog(Message message, String deliverySiteId) throws ApplicationException {
		// A blank id is ignored. The site id goes in as the installation id with no case id.
		if (!StringUtil.isBlank(deliverySiteId)) {
			EndpointHandler.getLogger().addMessageLogDetail(message, deliverySiteId, null);
		}
	}

	/**
	 * Writes the message to the log file (debug level), labelled with the name.
	 */
	protected void logToFile(Message message, String name) {
		log.debug(name + " [" + message.getMessageId() + "]: " + message.getMessageAsString());
	}

	/**
	 * The delivery sites the message concerns, to be recorded in the message log. Handlers that
	 * record them themselves return an empty list.
	 */
	protected List unmarshalDeliverySiteIds(Message message) {
		// Subclasses override this; a null result is treated as no sites by logDeliverySites.
		return XmlMessageParserUtil.unmarshalDeliverySiteIds(message);
	}

	private void logDeliverySites(Message message) throws ApplicationException {
		// Without a log id nothing is recorded, so sites are only attached to messages that
		// already have a log row.
		if (StringUtil.isBlank(message.getLogId())) {
			return;
		}
		List deliverySiteIds = unmarshalDeliverySiteIds(message);
		if (deliverySiteIds == null) {
			return;
		}
		for (Iterator it = deliverySiteIds.iterator(); it.hasNext();) {
			Object deliverySiteId = it.next();
			// Null entries are skipped; any other entry is recorded through its toString value.
			if (deliverySiteId != null) {
				addDeliverySiteToMessageLog(message, deliverySiteId.toString());
			}
		}
	}

	private boolean isIncoming() {
		// The comparison ignores case; a missing configuration or direction counts as outgoing.
		return eventConfiguration != null && "IN".equalsIgnoreCase(eventConfiguration.getDirection());
	}

	private EndpointConfiguration getEndpointConfiguration() throws ApplicationException {
		EndpointConfiguration endpointConfig = eventConfiguration != null ? eventConfiguration.getEndpoint() : null;
		if (endpointConfig == null) {
			throw new LogicException("The event " + getEventName() + " has no endpoint");
		}
		return endpointConfig;
	}

	/**
	 * Reads the XML into an object of the Castor class of its root element.
	 */
	private static Object unmarshal(String xml) throws Exception {
		// A new factory is made for each message. Namespace awareness is needed so that the root's
		// local name and namespace URI, the two parts of the lookup key, are filled in.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// External entities, external DTD loading, XInclude and entity expansion are switched off
		// before parsing.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		// Falls back to the node name when the parser gives no local name.
		String name = root.getLocalName() != null ? root.getLocalName() : root.getNodeName();
		Class messageClass = findMessageClass(root.getNamespaceURI(), name);
		if (messageClass == null) {
			throw new LogicException("No message class for the element " + name + " of namespace " + root.getNamespaceURI());
		}
		// The XML is parsed twice: once as DOM to choose the class from the root element, then
		// again by Castor from the same string.
		Unmarshaller unmarshaller = new Unmarshaller(messageClass);
		unmarshaller.setResolver(CastorUtil.getInstance().getClassDescriptorResolver());
		unmarshaller.setValidation(false);
		return unmarshaller.unmarshal(new StringReader(xml));
	}

	private static synchronized Class findMessageClass(String namespace, String name) {
		// The first call fills the table from all packages under the class lock. The map is
		// assigned before indexing, so a package that failed to index is not retried.
		if (messageClasses == null) {
			messageClasses = new HashMap<String, Class>();
			for (int i = 0; i < MESSAGE_PACKAGES.length; i++) {
				indexPackage(MESSAGE_PACKAGES[i]);
			}
		}
		// Example: a root Order without a namespace looks up "#Order"; with namespace urn:x it
		// looks up "urn:x#Order".
		Class messageClass = messageClasses.get(key(namespace, name));
		if (messageClass == null) {
			// A message without the namespace of its schema: the element name must be unique
			Class found = null;
			// The "#" in the suffix keeps a key such as "urn:x#SubOrder" from matching the name
			// Order.
			for (Iterator it = messageClasses.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (((String) entry.getKey()).endsWith("#" + name)) {
					// If "urn:a#Order" and "urn:b#Order" map to different classes, the name is
					// ambiguous and null is returned, so unmarshal throws. Several keys mapping to
					// the same class still resolve.
					if (found != null && found != entry.getValue()) {
						return null;
					}
					found = (Class) entry.getValue();
				}
			}
			messageClass = found;
		}
		return messageClass;
	}

	private static String key(String namespace, String name) {
		// A null namespace becomes an empty prefix, which gives the "#name" keys.
		return (namespace != null ? namespace : "") + "#" + name;
	}

	/**
	 * Adds the element classes of the Castor descriptors found under the package path.
	 */
	private static void indexPackage(String packagePath) {
		ClassLoader loader = DefaultEventHandler.class.getClassLoader();
		try {
			// getResources returns every classpath location holding this path, so both exploded
			// directories and jars are scanned.
			for (Enumeration urls = loader.getResources(packagePath); urls.hasMoreElements();) {
				URL url = (URL) urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// The URL path is percent-decoded (for example %20 becomes a space) before it
					// is used as a file path.
					indexDirectory(new File(URLDecoder.decode(url.getPath(), "UTF-8")), packagePath.replace('/', '.'), loader);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					for (Enumeration entries = jar.entries(); entries.hasMoreElements();) {
						String entryName = ((JarEntry) entries.nextElement()).getName();
						// All entries of the jar are walked and filtered by the path prefix, so
						// descriptors in subpackages are included too.
						if (entryName.startsWith(packagePath) && entryName.endsWith("Descriptor.class")) {
							// The ".class" suffix is cut off and slashes become dots, giving the
							// binary class name.
							indexDescriptor(entryName.substring(0, entryName.length() - ".class".length()).replace('/', '.'), loader);
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure stops only this package; whatever was indexed before the failure stays in
			// the table.
			log.error("Could not read the message classes of " + packagePath, e);
		}
	}

	private static void indexDirectory(File dir, String packageName, ClassLoader loader) {
		// listFiles returns null for something that is not a readable directory, which ends the
		// recursion.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (files[i].isDirectory()) {
				// Subdirectories extend the package name, mirroring the jar branch's subpackage
				// handling.
				indexDirectory(files[i], packageName + "." + fileName, loader);
			} else if (fileName.endsWith("Descriptor.class")) {
				indexDescriptor(packageName + "." + fileName.substring(0, fileName.length() - ".class".length()), loader);
			}
		}
	}

	private static void indexDescriptor(String className, ClassLoader loader) {
		try {
			// Loaded without running static initialisers; only classes that pass the checks below
			// are instantiated.
			Class descriptorClass = Class.forName(className, false, loader);
			// Classes that merely end in "Descriptor", and abstract descriptors, are skipped.
			if (!XMLClassDescriptor.class.isAssignableFrom(descriptorClass) || Modifier.isAbstract(descriptorClass.getModifiers())) {
				return;
			}
			// Requires a public no-argument constructor; any failure is caught below, and the
			// class is skipped.
			XMLClassDescriptor descriptor = (XMLClassDescriptor) descriptorClass.newInstance();
			Class javaClass = descriptor.getJavaClass();
			if (javaClass == null || descriptor.getXMLName() == null || Modifier.isAbstract(javaClass.getModifiers())) {
				return;
			}
			String key = key(descriptor.getNameSpaceURI(), descriptor.getXMLName());
			Class known = messageClasses.get(key);
			// An element class is named as its element; it wins over classes of types
			if (known == null || (!simpleName(known).equals(descriptor.getXMLName()) && simpleName(javaClass).equals(descriptor.getXMLName()))) {
				messageClasses.put(key, javaClass);
			}
		} catch (Throwable t) {
			log.debug("Skipped descriptor " + className + ": " + t);
		}
	}

	private static String simpleName(Class c) {
		// Uses the binary name, so a nested class yields "Outer$Inner" and never matches a plain
		// element name.
		String name = c.getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
