/*
 * Cocoon generator that turns whatever an application-supplied adapter returns into SAX events for
 * the pipeline. setup must run first: it copies every sitemap parameter into the mapping table and
 * reads the adapter class name. generate then goes through generateDirekt, which creates the
 * adapter by reflection, hands it the object model, and either parses a returned File with the
 * manager's Parser or marks up any other object with XMLGeneratorUtil, passing the mapping along
 * as names and options.
 */
package se.melritix.kss.xml.generation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.avalon.excalibur.xml.Parser;
import org.apache.avalon.framework.parameters.Parameters;
import org.apache.cocoon.ProcessingException;
import org.apache.cocoon.environment.SourceResolver;
import org.apache.cocoon.generation.ComposerGenerator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import se.melritix.kss.xml.DefaultXMLPoducer;

public class KSSGenerator extends ComposerGenerator {

  /**
   * Parameter name whose value is the adapter class name; like every other parameter it also lands
   * in the mapping table.
   */
  public static String ADAPTOR_INSTANCE = "se.melritix.kss.xml.generation.GeneratorAdapter";

  private String adaptorClass = "";

  private Hashtable mapping = null;

  public KSSGenerator() {

  }

  public void recycle() {
    super.recycle();
  }

  public void setup(SourceResolver resolver, Map objectModel, String src, Parameters par) throws ProcessingException, SAXException, IOException {
    super.setup(resolver, objectModel, src, par);
    mapping = new Hashtable();
    try {
      Iterator it = par.getParameterNames();
      Object name = "";
      getLogger().debug(
          "********************* PARAMETERS START **********************");
      while (it.hasNext()) {
        name = it.next();
        mapping.put(name.toString(), par.getParameter(name.toString()));
        getLogger().debug(name.toString() + "=" + par.getParameter(name.toString()));
      }
      getLogger().debug(
          "********************* PARAMETERS  **********************");
      getLogger().debug("src= " + src);
      // Avalon's getParameter without a default throws when the name is absent; the catch below
      // then leaves adaptorClass at its earlier value.
      adaptorClass = par.getParameter(ADAPTOR_INSTANCE);
    } catch (Exception e) {
      getLogger().debug(e.getMessage());
    }

  }

  public void generate() throws SAXException {
    try {
      generateDirekt();
    } catch (SAXException se) {
      throw se;
    } catch (Exception e) {
      throw new SAXException("Exception tyring to generate process request. "
          + e.getMessage());
    }
  }
  
  public void generateDirekt() throws Exception{
    // A new adapter is created per request, so the class needs a public no-argument constructor.
    GeneratorAdapter adaptor = (GeneratorAdapter) Class.forName(adaptorClass)
    .newInstance();
    Object xmlObject = adaptor.action(objectModel);
    if (xmlObject instanceof File) {
      org.apache.avalon.excalibur.xml.Parser parser = null;
      FileInputStream in = null;
      try {
        parser = (Parser) manager
        .lookup(org.apache.avalon.excalibur.xml.Parser.ROLE);
        in = new FileInputStream((File)xmlObject);
        InputSource newObject = new InputSource(in);
        parser.parse(newObject,contentHandler);
      } finally {
        if (parser != null) {
          manager.release(parser);
        }
        if (in != null) {
          in.close();
        }
      }
    } else {
      // The empty string fills the constructor's bean slot; the object to mark up is the one
      // passed to generate.
      XMLGeneratorUtil u = new XMLGeneratorUtil(contentHandler,"",mapping);
      u.generate(xmlObject);
    }
  }

  /**
   * Builds the whole document as text through DefaultXMLPoducer, then re-parses that text into the
   * content handler; generate does not call it.
   */
  public void generateWithSAX() throws Exception {
    org.apache.avalon.excalibur.xml.Parser parser = null;
    try {
      GeneratorAdapter adaptor = (GeneratorAdapter) Class.forName(adaptorClass)
          .newInstance();
      Object xmlObject = adaptor.action(objectModel);
      DefaultXMLPoducer p = new DefaultXMLPoducer();
      XMLGeneratorUtil u = new XMLGeneratorUtil(p,"",mapping);
      u.generate(xmlObject);
      parser = (Parser) manager
          .lookup(org.apache.avalon.excalibur.xml.Parser.ROLE);
      InputSource newObject = new InputSource(new StringReader(p.toString()));
      parser.parse(newObject, contentHandler);
    } catch (SAXException e) {
      throw e;
    } catch (Exception e) {
      throw new ProcessingException("Exception during processing of ", e);
    } finally {
      if (parser != null) {
        manager.release(parser);
      }
    }
  }

}
