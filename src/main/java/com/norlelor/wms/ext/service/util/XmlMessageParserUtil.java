/*
 * Parses the raw XML of an integration message into a DOM and pulls single values out of it by a
 * depth-first search on element local names, so prefixed and unprefixed elements match alike. Each
 * public method parses its input separately. Malformed XML or a read error gives null, an empty
 * header or an empty list rather than an exception; only a parser configuration failure is thrown,
 * as IllegalStateException. findFirst and collectTexts walk element children in document order,
 * and getText trims the text it returns.
 */
package com.norlelor.wms.ext.service.util;

import com.lannezo.wms.integration.messagehandler.data.mapping.Header;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads single values out of the raw XML of an integration message, without building the message
 * object; used where the message may not be valid against its own type. Elements are matched by
 * local name, whatever their namespace.
 */
public class XmlMessageParserUtil {

	private static final String HEADER = "Header";

	private XmlMessageParserUtil() {
	}

	/**
	 * Returns the value of the first node with the given name: its attribute of the given name, or
	 * else the text of its first descendant element of that name. Null when there is neither, or
	 * when the XML cannot be parsed.
	 */
	public static String getAttributeValue(Reader reader, String node, String attribute) {
		Document document = parse(reader);
		if (document == null) {
			return null;
		}
		// findFirst also tests the root element itself, so a document whose root has the requested
		// name matches at once.
		Element element = findFirst(document.getDocumentElement(), node);
		if (element == null) {
			return null;
		}
		if (element.hasAttribute(attribute)) {
			return element.getAttribute(attribute);
		}
		// Falls back to a descendant element named like the attribute, so both <N a="x"/> and
		// <N><a>x</a></N> give x; when neither exists getText receives null and returns null.
		return getText(findFirst(element, attribute));
	}

	/**
	 * Reads the common header (MessageId, CorrelationId and RecordCount of the Header element).
	 * Fields that are missing stay unset; an unparsable message gives an empty header.
	 */
	public static Header unmarshalHeader(Reader reader) {
		Header header = new Header();
		Document document = parse(reader);
		if (document == null) {
			return header;
		}
		Element headerElement = findFirst(document.getDocumentElement(), HEADER);
		if (headerElement == null) {
			return header;
		}
		// Each header value uses the same attribute-then-child lookup as getAttributeValue, and a
		// missing one comes back from getValue as null.
		header.setMessageId(getValue(headerElement, "MessageId"));
		header.setCorrelationId(getValue(headerElement, "CorrelationId"));
		header.setRecordCount(getValue(headerElement, "RecordCount"));
		return header;
	}

	/**
	 * The text of the first TaskId element of the message, null when there is none.
	 */
	public static String unmarshalTaskId(Reader reader) {
		Document document = parse(reader);
		if (document == null) {
			return null;
		}
		return getText(findFirst(document.getDocumentElement(), "TaskId"));
	}

	/**
	 * The delivery site ids of the message, in document order: the texts of its DeliverySiteId
	 * elements, or, when it has none, of its DeliverySiteEANCode elements. Empty when the message
	 * has neither or cannot be parsed.
	 */
	public static List<String> unmarshalDeliverySiteIds(Message message) {
		List<String> deliverySiteIds = new ArrayList<String>();
		// A message without its string form is treated like one that cannot be parsed and gives
		// the empty list.
		if (message == null || message.getMessageAsString() == null) {
			return deliverySiteIds;
		}
		Document document = parse(new StringReader(message.getMessageAsString()));
		if (document == null) {
			return deliverySiteIds;
		}
		collectTexts(document.getDocumentElement(), "DeliverySiteId", deliverySiteIds);
		// The EAN code elements are only a fallback: a message holding both kinds returns just the
		// DeliverySiteId texts.
		if (deliverySiteIds.isEmpty()) {
			collectTexts(document.getDocumentElement(), "DeliverySiteEANCode", deliverySiteIds);
		}
		return deliverySiteIds;
	}

	private static Document parse(Reader reader) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName return the name without its prefix, which the
			// name matching in findFirst and collectTexts depends on.
			factory.setNamespaceAware(true);
			// These three features and the setting below turn off external general and parameter
			// entities and external DTD loading and leave entity references unexpanded, so the
			// parser does not fetch anything outside the given input.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(reader));
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} catch (SAXException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The element itself when it has the name, else its first descendant of that name.
	 */
	private static Element findFirst(Element element, String name) {
		if (element == null) {
			return null;
		}
		// Pre-order search: the element is tested before its children and the children are
		// searched from first to last, so the first match in document order wins.
		if (name.equals(localName(element))) {
			return element;
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element found = findFirst((Element) child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collectTexts(Element element, String name, List<String> texts) {
		// Once an element matches, its subtree is not searched further, so a same-named element
		// nested inside it is not collected on its own; matches with empty text are dropped.
		if (name.equals(localName(element))) {
			String text = getText(element);
			if (text != null && text.length() > 0) {
				texts.add(text);
			}
			return;
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				collectTexts((Element) child, name, texts);
			}
		}
	}

	/**
	 * The attribute of the element, or else the text of its first descendant of that name.
	 */
	private static String getValue(Element element, String name) {
		if (element.hasAttribute(name)) {
			return element.getAttribute(name);
		}
		return getText(findFirst(element, name));
	}

	private static String getText(Element element) {
		// getTextContent joins the text of all descendants, so an element with child elements
		// gives their combined text, trimmed only at its ends.
		return element == null ? null : element.getTextContent().trim();
	}

	private static String localName(Element element) {
		// getLocalName is null for nodes made without namespace support, and the node name is used
		// then.
		return element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
	}
}
