/*
 * Command-line tool that parses an XML file into a DOM tree, applies an XSLT stylesheet to it and
 * writes the result to standard output. main takes exactly two arguments, the stylesheet path then
 * the data path, and logs each argument before checking the count. The data file is parsed first;
 * then a transformer is built from the stylesheet, with a logging error listener set on the
 * factory; then the DOM is transformed. Every checked exception from parsing, transformer setup or
 * transformation is caught and logged, so main returns normally instead of propagating them.
 */
package se.melritix.kss.xml.util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import se.melritix.kss.logging.BaseLogHandler;

public class SemkoUtil
{

  public static void main(String argv[]) {
  	StreamSource stylesource = null;
  
    for (int i=0; i < argv.length; i++) {
    	String arg = argv[i];
    	BaseLogHandler.debug(SemkoUtil.class.getName(), true, "arg = " + arg);
    }
    // Any count other than two ends the process with exit status 1 before either file is opened.
    if (argv.length != 2) {
		BaseLogHandler.debug(SemkoUtil.class.getName(), false, "Usage: java SemkoUtil stylesheet xmlfile");
		System.exit(1);
    }
  
    // Use a DocumentBuilder to parse the XML input
    DocumentBuilderFactory factory = 
        DocumentBuilderFactory.newInstance();
    try {
      	// Read the stylesheet and input files
      	File stylesheet = new File(argv[0]);
      	File datafile = new File(argv[1]);
  
		// Set up to read the input file
      	DocumentBuilder builder = factory.newDocumentBuilder();
      	// The data file is parsed before the stylesheet is compiled, so a bad data file is
      	// reported through the SAXException or IOException branch before the stylesheet is
      	// examined.
      	Document document = builder.parse(datafile);

      	// Use a Transformer for output
      	TransformerFactory tFactory = 
      								  TransformerFactory.newInstance();
      	stylesource = new StreamSource(stylesheet);
	    // The listener is set on the factory before newTransformer so it receives problems
	    // reported while the stylesheet is compiled; each method only logs and returns, and does
	    // not itself rethrow the exception it is given.
	    tFactory.setErrorListener(new ErrorListener() {
	      public void error(TransformerException exception) throws TransformerException {
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "SemkoUtil.error");
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "exception = " + exception);
      	    // getLocationAsString gives the position of the problem, when one is known, and it is
      	    // logged separately from the exception text.
      	    String str = exception.getLocationAsString();
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "exception = " + str);
	      }
	      public void fatalError(TransformerException exception) throws TransformerException {
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "SemkoUtil.fatalError");
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "exception = " + exception);
	      }
	      public void warning(TransformerException exception) throws TransformerException {
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "SemkoUtil.warning");
      	    BaseLogHandler.debug(SemkoUtil.class.getName(), true, "exception = " + exception);
	      }
	    });
      	Transformer transformer = tFactory.newTransformer(stylesource);
      	
      	// Use the DOM Document as the Source
      	DOMSource source = new DOMSource(document);
      	StreamResult result = new StreamResult(System.out);
      	transformer.transform(source, result);
      
    } catch (TransformerConfigurationException tce) {
      // Error creating the transformer
      BaseLogHandler.debug(SemkoUtil.class.getName(), true, "\n** Transformer Factory error");
      BaseLogHandler.debug(SemkoUtil.class.getName(), true, "   " + tce.getMessage() );

      // Use the contained exception, if any
      Throwable x = tce;
      // A TransformerException can wrap an underlying cause; when one is present, that inner
      // exception is logged in place of the wrapper, whose own message has already been written
      // above.
      if (tce.getException() != null)
	x = tce.getException();
      BaseLogHandler.error(SemkoUtil.class.getName(), false, x);

    } catch (TransformerException te) {
      // Error during the transformation
      BaseLogHandler.debug(SemkoUtil.class.getName(), true, "\n** Transformation error");
      BaseLogHandler.debug(SemkoUtil.class.getName(), true, "   " + te.getMessage() );

      // Use the contained exception, if any
      Throwable x = te;
      if (te.getException() != null)
        x = te.getException();
      BaseLogHandler.error(SemkoUtil.class.getName(), false, x);

    } catch (SAXException sxe) {
      // Error while parsing the input file
      Exception  x = sxe;
      // SAXException is unwrapped the same way, and a null inner exception leaves the parse error
      // itself to be logged.
      if (sxe.getException() != null)
        x = sxe.getException();
      BaseLogHandler.error(SemkoUtil.class.getName(), false, x);

    } catch (ParserConfigurationException pce) {
      // Parser with specified options can't be built
      BaseLogHandler.error(SemkoUtil.class.getName(), false, pce);

    } catch (IOException ioe) {
      // I/O error
      BaseLogHandler.error(SemkoUtil.class.getName(), false, ioe);
    }
  }
}
