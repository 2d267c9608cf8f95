package se.melritix.kss.xml.convertion;

import java.util.Hashtable;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.XMLConsumer;
import se.melritix.kss.xml.generation.Generator;

/**
*  Base class for converters that produce SAX events.
*
*  @see FileConverter
*/

public abstract class AbstractConverter 
implements XMLConsumer,Generator {
    
    protected String URI = "http://xml.biskaenergi.com/batch";
    protected String rootElement = null;
    protected String recordElement = null;
    protected boolean replaceEmptyValues = false;
    protected char[] empy_replace_string = null;
    protected DefaultHandler handler = null;
    protected XMLConsumer consumer = null;
    public Hashtable mappings = null;
    
    
    
    /**
     * Each converter gets its own mappings table, so a new converter leaves the mappings set on
     * an earlier one alone.
     */
    protected AbstractConverter() { 
        mappings = new Hashtable();
    }
    
    
    /**
    *  Creates a new AbstractConverter.
    *
    *  @param consumer the consumer of the SAX events produced by the converter.
    */
    public AbstractConverter(XMLConsumer consumer) { 
        this();
        setConsumer(consumer);
    }
    
    
    /**
    *  Prepare the AbstractConverter and its mappings before generation of SAX events.
    *
    *  @exception  GenerateException  Error m sg if something is wrong.
    */
    protected void prepareConvertion() throws GenerateException { 
        
        try { 
            
            // Missing keys fall back to the element names root and record.
            rootElement = (mappings.get("root") == null) ? "root" : (String) mappings.get("root");
            recordElement = (mappings.get("record") == null) ? "record" : (String) mappings.get("record");
            // A present null key turns on replacement of empty values; its text, by toString,
            // becomes the characters sent for every null or empty field.
            replaceEmptyValues = (mappings.get("null") != null);
            
            if (replaceEmptyValues)
                empy_replace_string = mappings.get("null").toString().toCharArray();
            
        } catch (Exception e) { 
            BaseLogHandler.error("se.melritix.kss.xml.convertion.AbstractConverter", false,e);
            throw new GenerateException("Exception trying to initialize Converter: " + e.getMessage());
        }
    }
    
    
    
    /**
    *  Set the consumer for the SAX events produced by this converter.
    *  NOTE! This metod is part of the implementer XMLProducer.
    *  Implementation is thus mandatory.
    *
    *  @param consumer the consumer of the generated SAX events.
    */
    public void setConsumer(XMLConsumer consumer) { 
        this.consumer = consumer;
    }
    
    
    /**
    *  Set the mapping for this converter.
    *
    *  @param mappings the Hashtable which contains the mapping.
    */
    public void setMapping(Hashtable mappings) { 
        this.mappings = mappings;
    }
    
    /**
    *  Set a paramet for the mapping
    *
    */
    public void setParameterMapping(Object key, Object value) { 
        // Fails with a NullPointerException if setMapping was called with null, since mappings is
        // then null.
        mappings.put(key,value);
    }
    
    /**
    *  Get a parameter from the mapping
    *
    */
    public Object getParameterMapping(Object key) { 
        return mappings.get(key);
    }
    
    /**
    *  Set the DefaultHandler for this AbstractConverter.
    *  NOTE! This method is optional, i.e. it is not mandatory.
    *
    *  @param handler the DefaultHandler to be set for this converter.
    *  @see org.xml.sax.helpers.DefaultHandler
    */
    public void setDefaultHandler(DefaultHandler handler) { 
        this.handler = handler;
    }
    
    protected void attribute(AttributesImpl attr, String name, String value) { 
        
        // Attributes get an empty namespace URI and the name as both local and qualified name.
        attr.addAttribute("", name, name, "CDATA", value);
    }
    
    protected void start(String name, AttributesImpl attr) throws SAXException { 
        
        // The attributes object is cleared after each start, so it can be reused for the next
        // element without carrying over old attributes.
        consumer.startElement(URI, name, name, attr);
        attr.clear();
    }
    
    protected void end(String name) throws SAXException { 
        
        consumer.endElement(URI, name, name);
    }
    
    protected void data(String data) throws SAXException { 
        
        // With replacement off, a null field is sent as the four characters null, because "" +
        // null yields that text; an empty string sends zero characters.
        if (data == null || data.equals("")) {
            
            if (replaceEmptyValues) 
                consumer.characters(empy_replace_string,0,empy_replace_string.length);
            else 
                consumer.characters(("" + data).toCharArray(), 0, ("" + data).length());
            
        } else 
            consumer.characters(data.toCharArray(), 0, data.length());
    }
}
