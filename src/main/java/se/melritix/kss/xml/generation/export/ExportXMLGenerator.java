/*
 * Writes a bean, or a collection of beans, as SAX events by reflection. invokve emits one element
 * per public no-argument getter, and test writes each value, recursing into arrays, maps and any
 * Collection. Nested beans named in the mapping table go back through invokve. The mapping
 * Hashtable renames or suppresses properties and names the root and superroot elements. Failures
 * are reported through BaseLogHandler rather than the console. generate handles a single bean, and
 * generateFromCollection wraps many beans under one document element.
 */
package se.melritix.kss.xml.generation.export;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import se.melritix.kss.logging.BaseLogHandler;

public class ExportXMLGenerator {

	/**
	 * Mapping key for the root element name, and the default name when that key is absent.
	 */
	public static final String ROOT_ELEMENT = "root";
	/**
	 * Mapping value that removes a property from the output.
	 */
	public static final String DO_NOT_INCLUDE = "DO_NOT_INCLUDE";

	private ContentHandler contentHandler = null;
	private Object bean = null;
	private Method[] beanMethods = null;
	/**
	 * Keys are lowercased property names, class names, or the "root" and "superroot" element
	 * names.
	 */
	private Hashtable mapping = null;

	private String URI = "http://xml.apache.org/cocoon/focusgenerator/2.0";

	public ExportXMLGenerator(
		ContentHandler contentHandler,
		Object bean,
		Hashtable mapping) {
		this.bean = bean;
		this.contentHandler = contentHandler;
		this.mapping = mapping;
	}

	/**
	 * Getter order follows getMethods and includes inherited getters such as getClass. Reflection
	 * failures on one getter are logged and skipped. Any other exception is logged and always
	 * wrapped in a new RuntimeException, even when it is already unchecked.
	 */
	public void invokve(Object o) {
		Object value = null;
		AttributesImpl attr = new AttributesImpl();
		try {
			Method[] beanMethods = o.getClass().getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")
					&& beanMethods[i].getParameterTypes().length == 0) {
					try {

						value = beanMethods[i].invoke(o, null);
						// Element name is the getter name lowercased minus its first three
						// characters, e.g. getOrderId gives "orderid".
						String name =
							beanMethods[i]
								.getName()
								.toLowerCase()
								.substring(3);
						// A mapping entry either skips the property or renames its element.
						if (mapping.containsKey(name)) {
							if (mapping.get(name).equals(DO_NOT_INCLUDE))
								continue;
							else
								name = mapping.get(name).toString();
						}
						// SPECIAL handling for String[], Vector and Hashtable
						if (value instanceof String[]
							|| value instanceof Vector || value instanceof Hashtable) {
							// Only arrays, Vectors and Hashtables get the plural wrapper. An
							// ArrayList property "item" instead becomes <item> holding <item
							// nr="1"> children, since test also handles other Collections.
							ignorableWhitespace("\n");
							start(name + "s", attr);
							test(value, name);
							end(name + "s");
						} else {
							ignorableWhitespace("\n");
							start(name, attr);
							test(value, name);
							end(name);
						}
					} catch (IllegalAccessException e) {
                        // The loop continues with the next getter after logging.
                        BaseLogHandler.debug("se.melritix.kss.xml.generation.export.ExportXMLGenerator",true,"IllegalAccessException: The method "
									+ beanMethods[i]
									+ " found. No permission to invoke it. Check access modifiers: "
									+ e
										.getMessage());
					} catch (IllegalArgumentException e) {
                        BaseLogHandler.debug("se.melritix.kss.xml.generation.export.ExportXMLGenerator",true,"IllegalArgumentException: The method "
									+ beanMethods[i]
									+ " threw an exception: "
									+ e
										.getMessage());
					} catch (InvocationTargetException e) {
                        BaseLogHandler.debug("se.melritix.kss.xml.generation.export.ExportXMLGenerator",true,"InvocationTargetException: The method "
									+ beanMethods[i]
									+ " threw an exception: "
									+ e
										.getMessage());
					}
				}

			}
		} catch (Exception ex) {
            BaseLogHandler.error("se.melritix.kss.xml.generation.export.ExportXMLGenerator",false,ex);
			BaseLogHandler.debug("se.melritix.kss.xml.generation.export.ExportXMLGenerator",true,"Exception in "
					+ getClass().getName()
					+ ".invokve() "
					+ ex.getMessage());
			throw new RuntimeException(ex);
		}
	}

	/**
	 * @param o
	 * @param name
	 * @throws Exception
	 */
	private void test(Object o, String name) throws Exception {
		if (o == null) {
			// A null value leaves its element present but empty.
			data(new String("".getBytes("ISO-8859-1"), "ISO-8859-1"));
			return;
		}

		AttributesImpl attr = new AttributesImpl();

		if (o instanceof String) {
			// Encoding to ISO-8859-1 and back replaces characters that charset lacks with '?'.
			data(new String(o.toString().getBytes("ISO-8859-1"), "ISO-8859-1"));

		} else if (o instanceof String[]) {

			String[] array = (String[]) o;

			for (int i = 0; i < array.length; i++) {
				// attr is cleared by start, so nr is re-added each pass, numbering 1, 2, 3.
				attribute(attr, "nr", String.valueOf((i + 1)));
				ignorableWhitespace("\n");
				start(name, attr);
				data(
					new String(
						array[i].getBytes("ISO-8859-1"),
						"ISO-8859-1"));
				end(name);
			}
		} else if (o instanceof Hashtable) {
			Hashtable hash = (Hashtable) o;
			Enumeration enumerator = hash.keys();

			Object oo = null;
			while (enumerator.hasMoreElements()) {
				Object key = enumerator.nextElement();
				Object value = hash.get(key);
				ignorableWhitespace("\n");
				start(key.toString(), attr);
				// contains looks among the mapping's values. A match means the value is walked as
				// a bean inside the key's element.
				if (mapping.contains(value.getClass().getName())) {
					invokve(value);
				} else {
					test(value, "");
				}
				end(key.toString());
			}
		} else if (o instanceof HashMap) {
			HashMap hash = (HashMap) o;

			Object oo = null;

			Map.Entry entry = null;
			Set map = hash.entrySet();
			Iterator i = map.iterator();
			while (i.hasNext()) {
				entry = (Map.Entry) i.next();
				oo = entry.getValue();

				ignorableWhitespace("\n");
				// Keys are lowercased for both the opening and the closing element so the two
				// names match.
				start(entry.getKey().toString().toLowerCase(), attr);

				if (oo != null && mapping.contains(oo.getClass().getName())) {
					invokve(oo);
				} else {
					test(oo, "");
				}
				end(entry.getKey().toString().toLowerCase());
			}
		} else if (o instanceof Collection) {
		    
		    Collection coll = (Collection)o;
		    
			// Covers Vector and every other Collection. Children take the caller's name with a
			// running nr, e.g. three entries give nr 1 to 3.
			Enumeration enumerator = Collections.enumeration(coll);

			int i = 1;
			while (enumerator.hasMoreElements()) {
				Object value = enumerator.nextElement();
				attribute(attr, "nr", String.valueOf(i));
				ignorableWhitespace("\n");
				start(name, attr);
				if (value != null && mapping.contains(value.getClass().getName())) {
					invokve(value);
				} else {
					test(value, "");
				}
				i++;
				end(name);
			}
		} else if (mapping.containsKey(o.getClass().getName())) {
			invokve(o);
		} else {
			data(new String(("" + o).getBytes("ISO-8859-1"), "ISO-8859-1"));
		}
	}

	public void generate(Object bean) throws SAXException {
		AttributesImpl attr = new AttributesImpl();

			// The root always carries target and source attributes set to "focus", whatever the
			// mapping holds.
			attribute(attr, "target", "focus");
			attribute(attr, "source", "focus");

		/*
		 * Resolve root element name
		 */
		Object root = mapping.get(ROOT_ELEMENT);
		if (root == null) {
			root = (Object) ROOT_ELEMENT;
		}

		// Events are strictly nested: document, empty prefix mapping, root, bean content, then
		// closings in reverse.
		contentHandler.startDocument();
		contentHandler.startPrefixMapping("", "");
		ignorableWhitespace("\n");
		start(root.toString(), attr);
		invokve(bean);
		end(root.toString());
		contentHandler.endPrefixMapping("");
		contentHandler.endDocument();
	}

	private void attribute(AttributesImpl attr, String name, String value) {
		// Attributes have no namespace; the local and qualified names are the same and the type is
		// CDATA.
		attr.addAttribute("", name, name, "CDATA", value);
	}

	private void start(String name, AttributesImpl attr) throws SAXException {
		contentHandler.startElement(URI, name, name, attr);
		// Clearing after every start lets callers reuse one attribute set.
		attr.clear();
	}

	private void end(String name) throws SAXException {
		contentHandler.endElement(URI, name, name);
	}

	private void data(String data) throws SAXException {
		contentHandler.characters(data.toCharArray(), 0, data.length());
	}

	private void ignorableWhitespace(String name) throws SAXException {
		contentHandler.ignorableWhitespace(name.toCharArray(), 0, name.length());
	}

	/**
	 * Emits one document whose outer element is named by the "superroot" entry, defaulting to
	 * "root". Each object from the iterator is wrapped in an element named by the "root" entry,
	 * numbered from 1. An empty collection yields just the outer element.
	 */
	public void generateFromCollection(Collection objects) 
		throws SAXException {

		int x=1;
		AttributesImpl attr = new AttributesImpl();
		Iterator i = objects.iterator();
		attribute(attr, "target", "focus");
		attribute(attr, "source", "focus");
		Object superroot = mapping.get("superroot");
		Object root = null;
		if (superroot == null) {
		    superroot = (Object)ROOT_ELEMENT;	
		}
		contentHandler.startDocument();
		contentHandler.startPrefixMapping("", "");
		ignorableWhitespace("\n");
		start(superroot.toString(), attr);
		
		// The "root" entry must be present, since its string form names every item element.
		root = mapping.get("root");
		while(i.hasNext()) {
			
			// This is added after start cleared the superroot attributes, so each item element
			// carries only its own nr.
			attribute(attr, "nr",  String.valueOf(x));
			start(root.toString(), attr);

			invokve(i.next());
			end(root.toString());
			x++;
		}
		end(superroot.toString());
		contentHandler.endPrefixMapping("");
		contentHandler.endDocument();
	}
}
