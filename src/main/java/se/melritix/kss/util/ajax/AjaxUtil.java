package se.melritix.kss.util.ajax;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

public class AjaxUtil {

	/**
	 * Builds the XML item for a name/value pair.
	 * 
	 * @param nodeName
	 * @param nodeValue
	 * @return The XML String of the item.
	 */
	private static String addXMLItem(String nodeName, AjaxFormData nodeValue) {
		// Produces one item element holding name, value, id and selected flag for a single
		// AjaxFormData entry.
		StringBuffer xmlNode = new StringBuffer();

		xmlNode.append("<item>");
		// The name goes inside CDATA unescaped, so a name containing "]]>" would end the section
		// early.
		xmlNode.append("<name><![CDATA[" + nodeName + "]]></name>");

		// If getValue() throws, for example on a null value or null nodeValue, the value element
		// is left out entirely, yet nodeValue is still read below.
		try {
			// Nordic letters become numeric character references, and angle brackets are escaped
			// so the value cannot open tags. Ampersands are escaped first.
			xmlNode.append("<value>"
					+ nodeValue.getValue()
							.replaceAll("&", "&amp;")
							.replaceAll("å", "&#229;")
							.replaceAll("Å", "&#197;")
							.replaceAll("ä", "&#228;")
							.replaceAll("Ä", "&#196;")
							.replaceAll("ö", "&#246;")
							.replaceAll("Ö", "&#214;")
							.replaceAll("œ", "&#156;")
							.replaceAll("Œ", "&#140;")
							.replaceAll("æ", "&#230;")
							.replaceAll("Æ", "&#198;")
							.replaceAll("ø", "&#248;")
							.replaceAll("Ø", "&#216;")
							.replaceAll("<", "&#60;")
							.replaceAll(">", "&#62;") + "</value>");
		} catch (Exception e) {
		}

		xmlNode.append("<id>" + nodeValue.getId() + "</id>");
		xmlNode.append("<selected>" + nodeValue.isChoosen() + "</selected>");
		xmlNode.append("</item>");

		return xmlNode.toString();

	}
	
	
	
	
	/**
	 * Convert the HashMap into XML String
	 * 
	 * @param values
	 *            The HashMap to convert.
	 * @return The XML String representing the HashMap.
	 * @throws Exception
	 */
	private static StringBuffer hashMap2XML(HashMap values) throws Exception {
		// Only map entries whose values are Collections produce output; all other values are
		// ignored.
		StringBuffer xmlBuffer = new StringBuffer();
		String key = null;
		AjaxFormData value = null;

		// traverse the HashMap
		Iterator it = values.keySet().iterator();

		// start of the XML doc
		xmlBuffer
				.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><response>");

		try {
			while (it.hasNext()) {
				key = ((String) it.next());

				Object obj = values.get(key);
				// is array?
				if (obj instanceof Collection) {
					// The value must actually be an ArrayList; any other Collection causes
					// ClassCastException, which the catch below only logs.
					ArrayList valueList = (ArrayList) values.get(key);
					int size = valueList.size();
					for (int i = 0; i < size; i++) {
						value = (AjaxFormData) valueList.get(i);
						xmlBuffer.append(addXMLItem(key, value));
					}
				}
			}
		} catch (Exception e) {
			// A failure part way leaves the items appended so far, and the closing tag is still
			// added, so a truncated response is sent.
			System.out.println("Exception in hashMap2XML: " + e.toString());

		}

		// end of the XML doc
		xmlBuffer.append("</response>");

		return xmlBuffer;
	}



	public static void getXmlResponse(HttpServletResponse res, HashMap values)
			throws Exception {

		// The content type and charset are set before the writer is obtained, so the writer
		// uses them.
		res.setContentType("text/xml; charset=UTF-8");
		PrintWriter writer = res.getWriter();
		res.setHeader("Cache-Control", "no-cache");
		// The XML declaration claims UTF-8, matching the response encoding set above.
		res.getWriter().write(hashMap2XML(values).toString());
		writer.flush();
	}


}
