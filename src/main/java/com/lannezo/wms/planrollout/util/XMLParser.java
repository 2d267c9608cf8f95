package com.lannezo.wms.planrollout.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Converts a plan roll-out search criteria, with the chain of criteria it decorates, to XML and
 * back, so that specified search criterias can be saved. Each criteria becomes a
 * &lt;criteria class="..."&gt; element holding its string fields as child elements and the
 * criteria it wraps as a nested &lt;criteria&gt; element. The fields are read and written
 * directly, not through the getters, since a decorator's getters fall back to the wrapped
 * criteria.
 */
public class XMLParser {

	private static final String CRITERIA = "criteria";
	private static final String CLASS = "class";

	/**
	 * Returns the XML of the criteria and the criterias it wraps.
	 */
	public static String criteriaToXML(PlanRolloutSearchCriteria criteria) throws ApplicationException {
		try {
			// A new builder and transformer are made per call, so the static methods share no
			// state between calls.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(toElement(doc, criteria));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// The result is a Java String, not bytes. The declaration is left out, so the saved
			// text starts at the root criteria element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Kunde inte skapa XML av s\u00f6kkriteriet " + criteria.getClass().getName(), "", "", "", e);
		}
	}

	/**
	 * Creates the criteria saved as XML.
	 * @param className the class of the outermost criteria
	 * @param xml the XML made by criteriaToXML
	 */
	public static PlanRolloutSearchCriteria xmlToCriteria(String className, String xml) throws ApplicationException {
		try {
			// Parsed from a StringReader, so the characters are taken as they are and no byte
			// encoding is involved.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			Element root = doc.getDocumentElement();
			// The check runs only for a non-empty className. Null or "" accepts the class named in
			// the XML.
			if (className != null && className.length() > 0 && !className.equals(root.getAttribute(CLASS))) {
				throw new ClientException("S\u00f6kkriteriet \u00e4r sparat som " + root.getAttribute(CLASS) + ", inte som " + className, "", "", "");
			}
			return fromElement(root);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Kunde inte l\u00e4sa s\u00f6kkriteriet " + className + " fr\u00e5n XML", "", "", "", e);
		}
	}

	private static Element toElement(Document doc, PlanRolloutSearchCriteria criteria) throws Exception {
		Element element = doc.createElement(CRITERIA);
		// The fully qualified class name is saved. Renaming or moving a criteria class makes
		// earlier XML fail in Class.forName, which surfaces as a ClientException.
		element.setAttribute(CLASS, criteria.getClass().getName());
		// Walks up the superclasses only while they are still criteria types, so fields of
		// non-criteria bases and of Object are not written.
		for (Class c = criteria.getClass(); c != null && PlanRolloutSearchCriteria.class.isAssignableFrom(c); c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				// Static fields hold constants, not state, so they are not saved.
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(criteria);
				// Only criteria and String values are written. Null values and fields of other
				// types are dropped, so after reading they keep their constructor defaults.
				if (value instanceof PlanRolloutSearchCriteria) {
					// The wrapped criteria is written under the element name "criteria", not its
					// field name. On reading it is set into a field named criteria, so it
					// round-trips only if its field has that name.
					element.appendChild(toElement(doc, (PlanRolloutSearchCriteria) value));
				} else if (value instanceof String) {
					// The element takes the field's name. If a subclass and a superclass declare a
					// field of the same name, both elements are read back into the subclass field.
					Element fieldElement = doc.createElement(field.getName());
					fieldElement.appendChild(doc.createTextNode((String) value));
					element.appendChild(fieldElement);
				}
			}
		}
		return element;
	}

	private static PlanRolloutSearchCriteria fromElement(Element element) throws Exception {
		// The class needs a public no-argument constructor. Any failure here is turned into a
		// ClientException by xmlToCriteria.
		PlanRolloutSearchCriteria criteria = (PlanRolloutSearchCriteria) Class.forName(element.getAttribute(CLASS)).newInstance();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			// Text nodes such as whitespace between elements are skipped.
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) node;
			if (CRITERIA.equals(child.getNodeName())) {
				setField(criteria, CRITERIA, fromElement(child));
			} else {
				// An empty element yields "", so an empty string field comes back as "", not null.
				setField(criteria, child.getNodeName(), child.getTextContent());
			}
		}
		return criteria;
	}

	/**
	 * Sets the named field of the criteria or of one of its superclasses; unknown names are
	 * skipped.
	 */
	private static void setField(PlanRolloutSearchCriteria criteria, String name, Object value) throws IllegalAccessException {
		// Unlike toElement, this searches all superclasses up to Object. The first class that
		// declares the name wins.
		for (Class c = criteria.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				// A static field of that name is found but left unchanged, and the search still
				// ends there.
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					// A value of the wrong type, such as text for a non-String field, throws
					// IllegalArgumentException, which xmlToCriteria turns into a ClientException.
					field.set(criteria, value);
				}
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
	}
}
