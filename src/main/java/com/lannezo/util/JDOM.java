/*
 * Wraps a JDOM document, built from a file, URL or stream by a constructor or from a W3C DOM tree
 * by convertToJDOM, and hands it out through get(). The parsing constructors turn off external
 * general and parameter entities before building and log any failure rather than throwing, so
 * get() returns null after a failed parse and callers must check for that.
 */
package com.lannezo.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;

public class JDOM {
	public JDOM() {
	}

	public JDOM(String filename, String parserClass) {
		String domAdapterClass = null;
		// parserClass must not be null; an empty string keeps the builder's default SAX parser,
		// and any other value names the parser class to use.
		if (!parserClass.equals("")) {
			domAdapterClass = parserClass;
		}
		try {
			SAXBuilder builder = null;
			if (domAdapterClass == null) {
				builder = new SAXBuilder();
			} else {
				builder = new SAXBuilder(parserClass);
			}
			disableExternalEntities(builder);
			jdoc = builder.build(new File(filename));
		} catch (JDOMException e) {
			// When the JDOMException wraps another exception, that cause is logged so the
			// underlying parser error is shown.
			if(e.getCause() != null) {
				XDINCommonLogHandler.error(JDOM.class.getName(), false, e.getCause());
			} else {
				XDINCommonLogHandler.error(JDOM.class.getName(), false, e);
			}
		} catch (Exception e) { // Handles any other exception not catched above
			XDINCommonLogHandler.error(JDOM.class.getName(), false, e);
		}
	}

	public JDOM(String urlname) {
		SAXBuilder builder = null;
		try {
			builder = new SAXBuilder();
			disableExternalEntities(builder);
			jdoc = builder.build(new URL(urlname));
		} catch (JDOMException e) {
			if(e.getCause() != null) {
				XDINCommonLogHandler.error(JDOM.class.getName(), false, e.getCause());
			} else {
				XDINCommonLogHandler.error(JDOM.class.getName(), false, e);
			}
		} catch (Exception e) { // Handles any other exception not catched above
			XDINCommonLogHandler.error(JDOM.class.getName(), false, e);
		}
	}

	public JDOM(java.io.InputStream inStream) {
		SAXBuilder builder = null;
		try {
			builder = new SAXBuilder();
			disableExternalEntities(builder);
			jdoc = builder.build(inStream);
		} catch (JDOMException e) {
			if(e.getCause() != null) {
				XDINCommonLogHandler.error(JDOM.class.getName(), false, e.getCause());
			} else {
				XDINCommonLogHandler.error(JDOM.class.getName(), false, e);
			}
		} catch (Exception e) { // Handles any other exception not catched above
			XDINCommonLogHandler.error(JDOM.class.getName(), false, e);
		}
	}

	// Keeps the parser from resolving external entities in the parsed document
	private static void disableExternalEntities(SAXBuilder builder) {
		// The features must be set before build() for them to affect parsing.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	private Document doc = null;

	private org.jdom.Document jdoc = null;

	/**
	 * Replaces whatever document this instance held before.
	 */
	public void convertToJDOM(org.w3c.dom.Document domdoc) {
			DOMBuilder builder = new DOMBuilder();
			jdoc = builder.build(domdoc);
	}

	public org.w3c.dom.Document getDOM() {
		return doc;
	}

	public org.jdom.Document get() {
		return jdoc;
	}

}
