/*
 * Parses an XML input into a DOM tree and applies an XSL stylesheet file to it, writing the output
 * into a result the caller supplies. transformXML can first strip a leading marker from the input
 * through removeByteOrderMarkFromInputSourceIfExists. It then borrows the parser and transformer
 * factories held by the XdinTransformationFactory singleton, which every caller shares, so the
 * parser factory is reconfigured and used only while it is locked.
 */
package com.lannezo.wms.util.xmltransformation;

import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLTransformation {

/**
 * Parsing finishes before the stylesheet file is opened, so a malformed input fails without
 * touching the file.
 */
public static void transformXML(InputSource is, File xslTemplate, StreamResult sResult, boolean namspaceAware)
		throws ParserConfigurationException,
		IOException, SAXException, TransformerException,
		NoSuchMethodException, IllegalAccessException,
		InvocationTargetException, InstantiationException,
		ClassNotFoundException {
	
	// The marker is stripped only when the configuration is active and asks for it; otherwise the
	// input is parsed as given.
	if(WMSConfig.isXmlTransformationPropertyActive() && WMSConfig.getXmlTransformationProperty().isRemoveByteOrderMarkFromInputSource()){	
		removeByteOrderMarkFromInputSourceIfExists(is);
	}
	
	DocumentBuilderFactory documentBuilderFactory = XdinTransformationFactory.getInstance().getDocumentBuilderFactory();
	DocumentBuilder documentBuilder;
	// Namespace awareness and the two features are set on the shared factory, and the builder is
	// created, inside one lock, so a concurrent call with the other namespace flag cannot change
	// the settings between configuring and building.
	synchronized (documentBuilderFactory) {
	if (namspaceAware) {
		documentBuilderFactory.setNamespaceAware(true);
	} else {
		documentBuilderFactory.setNamespaceAware(false);
	}
	// do not resolve external entities from the incoming document
	documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	documentBuilder = documentBuilderFactory
			.newDocumentBuilder();
	}
	Document doc = documentBuilder.parse(is);

	TransformerFactory xFormFactory = XdinTransformationFactory.getInstance().getTransformerFactory();
	// The stylesheet is read and compiled on each call, and the stream is closed in finally once
	// compiled, even if compilation throws.
	InputStream xslStream = new FileInputStream(xslTemplate);
	Templates template;
	try {
		template = xFormFactory.newTemplates(new StreamSource(xslStream));
	} finally {
		xslStream.close();
	}
	Transformer transformer = template.newTransformer();
	DOMSource source = new DOMSource(doc);
	
	transformer.transform(source, sResult);
}

public static void removeByteOrderMarkFromInputSourceIfExists(
		InputSource is) throws IOException {
	if (is.getByteStream() != null) {
		InputStream bis = new BufferedInputStream(is.getByteStream());
		byte[] buf = new byte[3];
		bis.mark(0);
		bis.read(buf, 0, 3);
		// If the first three bytes differ from the fixed three-byte sequence, the stream is
		// rewound so nothing is consumed; a match leaves those bytes skipped.
		if (buf[0] != -17 || buf[1] != -69 || buf[2] != -65) {
			bis.reset();
		}

		is.setByteStream(bis);
	} else if (is.getCharacterStream() != null) {
		BufferedReader reader = new BufferedReader(is
				.getCharacterStream());
		char[] buf = new char[3];
		// A character stream has already been decoded, so this checks for the single U+FEFF
		// character.
		reader.mark(1);
		reader.read(buf, 0, 1);
		if (buf[0] != '\uFEFF') {
			reader.reset();
		}
		is.setCharacterStream(reader);
	}
}

}
