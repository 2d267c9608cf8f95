package se.melritix.kss.ejb.service.imports;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is a helper class that converts objects to and from XML.
 */
public class ImportXMLMarshaller {

	/**
	 * Marshals with ISO-8859-1 as the declared XML encoding.
	 */
	public static String getObjectAsXML(Object source) throws Exception {
		return getObjectAsXML(source, "ISO-8859-1"); 
	}
	
	/**
	 * Marshals source to XML with Castor and returns it as a String. Any failure is logged and
	 * then rethrown unchanged.
	 */
	public static String getObjectAsXML(Object source, String encoding) throws Exception {

		try {
			
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			OutputStreamWriter osw = new OutputStreamWriter(fos, encoding);
			
			Marshaller marshaller = new Marshaller(osw);
			marshaller.setEncoding(encoding);
			// marshal the source object, whereby it will be represented as
			// XML via the marshaller
			marshaller.marshal(source);
			fos.flush();
				// pads output larger than 16 MB whose size leaves a remainder of 1 modulo 4
				try {
					// Output larger than 16,777,216 bytes whose size mod 4 is 1 gets one trailing
					// newline.
					if (fos.size() > (1024 * 1024 * 16) && fos.size() % 4 == 1) {
						fos.write("\n".getBytes());
						fos.flush();
					}
				} catch (IOException e1) {
					// A failure here is only logged, and the unpadded output is still returned.
					BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportXMLMarshaller", false, e1);
				}
			fos.close();
			// The buffered bytes are decoded with the same encoding name that was declared to the
			// marshaller.
			return fos.toString(encoding);
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportXMLMarshaller", false, e);
			throw e;
		}
	}


	/**
	 * Method gets a XML representation of an object and converts it to a 
	 * VO.
	 */
	public static Object getObjectFromXML(Class cl, String xml) throws Exception  {
		return getObjectFromXML(cl, xml, false);
	}		
	/**
	 * Validation is off by default through the two-argument overload. When it is true, Castor
	 * validates the unmarshalled object.
	 */
	public static Object getObjectFromXML(Class cl, String xml, boolean validateXML) throws Exception  {
		Unmarshaller unMarshaller = new Unmarshaller();
		unMarshaller.setValidation(validateXML);
		return unMarshaller.unmarshal(cl, new StringReader(xml));
	}	
	
}
