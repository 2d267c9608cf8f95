package se.melritix.kss.ejb.service.installation.eanprint.generate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Renders an EAN print label from a Velocity template that is read from the stream given at
 * construction.
 */
public class EANPrintLabelGenerator {
        
    /**
     * The template is read once, so an instance can render only one label; a second generateEAN
     * call reads an exhausted stream.
     */
    InputStream in = null;

    public EANPrintLabelGenerator(InputStream in) {
        this.in = in;
    }
    
    public static EANPrintLabelGenerator createGenerator(InputStream in) 
        throws Exception {
            return  new EANPrintLabelGenerator(in);
    }
    
    public static EANPrintLabelGenerator createGenerator(String templateInClasspathName) 
        throws Exception {
        // getResourceAsStream returns null when no resource has that name, and the failure then
        // appears only at render time.
        InputStream in = EANPrintLabelGenerator.class.getResourceAsStream(templateInClasspathName);
        return new EANPrintLabelGenerator(in);
    }
    
    public static EANPrintLabelGenerator createGeneratorFromTemplateAsString(String templateAsAString)
        throws Exception {
            // The template is encoded with the platform default charset here, the same charset
            // that generateEAN uses to read it back.
            InputStream in = new ByteArrayInputStream(templateAsAString.getBytes());
            return new EANPrintLabelGenerator(in);
    }

    
    /**
     * Exposes the list to the template as "result"; an empty list still renders the template's
     * fixed text.
     */
    public String generateEAN(ArrayList result) throws Exception {
        
        // A fresh engine is built and initialised on every call.
        VelocityEngine ve = new VelocityEngine();
        ve.init();               
        /*  next, create the Context and add your data objects to it.
            the Context is the 'glue' between Java code and your
            template */
        VelocityContext context = new VelocityContext();                
        context.put("result", result);            
        
        StringWriter writer = new StringWriter();
        // Uses the platform default charset, and the stream is never closed here.
        Reader r = new InputStreamReader(in);
        /*  now render the template into the writer */
        ve.evaluate( context, writer, "**", r);
        return writer.toString();
    }
     
    /**
     * Renders the classpath template with an empty list and prints the output, or "s = null" when
     * rendering fails.
     */
    public static void main(String[] args) throws Exception {
        EANPrintLabelGenerator g = EANPrintLabelGenerator.createGenerator("ean_print_template.vm");
        ArrayList al = new ArrayList();
        String s = null;
        try {
            s = g.generateEAN(al);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("s = " + s);
    }
    
}
