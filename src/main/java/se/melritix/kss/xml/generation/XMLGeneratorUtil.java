package se.melritix.kss.xml.generation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.DefaultXMLPoducer;

/**
 *
 *	Generates an XML based on a java object.The object and
 *	his parents are parsed and put in xml eleement where the
 *	name of the element is the java objects members name.
 *	The members name is extracted form the java obect by reflexion.
 *
 *	Exceptions and other types that don't fit in the above are parsed
 *	with thier stringvalue as data.
 */
public class XMLGeneratorUtil {

	/** the default name of the root element in the xml document.*/
	public static final String ROOT_ELEMENT = "root";

	/** The ContentHandler which will fire all the SAX events */
	private ContentHandler contentHandler=null;

	/** The java bean or othe imutable object eg record value objects */
	private Object bean=null;

	/** the uri of this format description */
	private String URI="http://xml.apache.org/cocoon/focusgenerator/2.0";

	/**
	 * Set when the mapping has any "TRIM" entry, whatever its value; text data is then trimmed.
	 */
	boolean trim=false;

        private Hashtable mapping = null;

	/**
	 * Creates a generator writing to the given handler.
	 *
	 * @param contentHandler XML handler.
	 * @param bean the java object to parse
	 * @param mapping element name mappings and options
	 *
	 */
	public XMLGeneratorUtil(ContentHandler contentHandler, Object bean,Hashtable mapping) {
		super();

		this.bean = bean;
		this.contentHandler = contentHandler;
                        this.mapping = mapping;
                        // A null mapping disables trimming here, but the other methods still read
                        // the mapping without a null check.
                        trim = mapping != null && mapping.get("TRIM") != null;

	}

	/**
	 * Parses the java object memebervariables
	 * @param o is the javaobject you want to parse to xml.
	 */
	public void invokve(Object o) {

		Object value=null;
		AttributesImpl attr = new AttributesImpl();

		try {
			Method[] beanMethods= o.getClass().getMethods();
                                // Reset after every handled getter, so the flag affects only the
                                // getter whose mapping set it.
                                boolean skip = false;
			for (int i=0;i< beanMethods.length;i++) {
				if ((beanMethods[i].getName()).startsWith("get")){

					try {
						/* if the ckecked method takes som paramerets
                                if we invoke it with nulls we will get an
                                IllegalArgumentException
                                
                                Parses just the get methds that takes no parameters.
                                                           
                                 */
                                                        if ((beanMethods[i].getParameterTypes()).length==0){
                            value = beanMethods[i].invoke(o,null);
                            String name =  (beanMethods[i].getName().toLowerCase()).substring(3);
                            if(mapping.containsKey(name)){
                                // "NOT_REC" drops the getter entirely.
                                if(mapping.get(name).toString().equals("NOT_REC")){
                                    continue;
                                 }else if(mapping.get(name).toString().equals("NOT_INCLUDE")){
                                     skip = true;
                                } else{
                                    name = mapping.get(name).toString();
                                }
                            }
                            // Without NOT_INCLUDE, collection entries are written directly under
                            // the current element with no wrapper.
                            if (value instanceof String[] ||
                                value instanceof Vector	||
                                value instanceof Hashtable
                                ) {

                                if(skip){
                                    start(name+"s",attr);
                                }
                                test(value,name);
                                if(skip){
                                    end(name+"s");
                                }
                            }else{ // else add it here
                                start(name,attr);
                                test(value,name);
                                end(name);
                            }
                            // Clears the flag so a later getter does not inherit the wrapper.
                            skip = false;
                        }
                        } catch (IllegalAccessException e) {
                            BaseLogHandler.debug(XMLGeneratorUtil.class.getName(), true, "IllegalAccessException: The method "
                                + beanMethods[i]
                                + " found. No permission to invoke it. Check access modifiers: "
                                + e.getMessage());
					} catch (IllegalArgumentException e) {
                            BaseLogHandler.debug(XMLGeneratorUtil.class.getName(), true, "IllegalArgumentException: The method "
                                + beanMethods[i] + " threw an exception: "
                                + e.getMessage());
								} catch (InvocationTargetException e) {
                                    BaseLogHandler.debug(XMLGeneratorUtil.class.getName(), true, "InvocationTargetException: The method "
                                + beanMethods[i] + " threw an exception: "
                                + e.getMessage());
								}
							}
						}
			}catch (Exception ex){
				BaseLogHandler.error(XMLGeneratorUtil.class.getName(), false, ex);
                                BaseLogHandler.debug(XMLGeneratorUtil.class.getName(), true, "Exception in "
                                    + this.getClass().getName()
                                    + ".invokve() " + ex.getMessage());
			}
	}


	/**
	 * Same dispatch as in invokve: null becomes empty text, String[], Hashtable and Vector
	 * recurse, mapped classes expand through getters, and everything else uses its string value.
	 */
	private void test(Object o, String name)throws Exception{

		if (o==null){
			data(new String((("").getBytes("ISO-8859-1")),"ISO-8859-1"));
			return;
		}

		AttributesImpl attr = new AttributesImpl();

		if (o instanceof String){
			data(new String(o.toString().getBytes("ISO-8859-1"),"ISO-8859-1"));
		}else if (o instanceof String[]){
			String[] array = (String[]) o;
			for (int i=0; i<array.length;i++){
				attribute( attr, "nr", String.valueOf((i+1)));
				start(name,attr);
				data(new String(array[i].getBytes("ISO-8859-1"),"ISO-8859-1"));
				end(name);
			}

		}else if  (o instanceof Hashtable){
			Hashtable hash = (Hashtable) o;
			Enumeration enumerator = hash.keys();
			Object oo=null;
			while (enumerator.hasMoreElements()) {
				Object key = enumerator.nextElement();
				Object value = hash.get(key);

				// Hashtable keys become element names, so every key must be a valid XML name.
				start(key.toString(),attr);

				// The class name is looked up among the mapping values here but among the keys in
				// the last branch.
				if(mapping.contains(value.getClass().getName())){
					invokve(value);
				}else{
					test(value,"");	//should an empty string be arcutly parsed
				}

				end(key.toString());
			}
		}else if  (o instanceof Vector) {
			Vector vect = (Vector)o;
			Enumeration enumerator = vect.elements();
			Object oo=null;
			int i=1;
			while (enumerator.hasMoreElements()) {
			Object value = enumerator.nextElement();
				// Vector entries are numbered from 1 in the "nr" attribute.
				attribute( attr, "nr", String.valueOf(i));
				start(name, attr);
				if(value != null && mapping.contains(value.getClass().getName())){
									invokve(value);
				}else{
					test(value,"");	//should an empty string be arcutly parsed
				}
				i++;
				end(name);
			}

	     } else { //this the last thing we test on

				if(mapping.containsKey(o.getClass().getName())){
				invokve(o);
			}else{
				data(new String(("" + o).getBytes("ISO-8859-1"),"ISO-8859-1"));
			}
		}

	}

	/**
	 * This is the main starter
	 *
	 * @param bean The object to markup
	 */
	public void generate(Object bean) throws SAXException {
		AttributesImpl attr = new AttributesImpl();
		Object root = mapping.get("root");
		if(root==null){
			root=ROOT_ELEMENT;
		}
		contentHandler.startDocument();
		contentHandler.startPrefixMapping("","");
		start(root.toString(), attr);
		invokve(bean);
		end(root.toString());
		contentHandler.endPrefixMapping("");
		contentHandler.endDocument();
	}


	private void attribute(AttributesImpl attr, String name,String value){
		attr.addAttribute("", name, name, "CDATA", value);
	}

	/**
	 * Clearing after each start keeps attributes from carrying over to the next element.
	 */
	private  void start(String name,AttributesImpl attr) throws SAXException {
		contentHandler.startElement(URI,name,name,attr);
		attr.clear();
	}

	private  void end(String name) throws SAXException {
		contentHandler.endElement(URI,name,name);
	}

	 private void ignorableWhitespace(String name) throws SAXException{
		contentHandler.ignorableWhitespace(name.toCharArray(),0,name.length());
	}

	 private void data(String data) throws SAXException {
	     if (trim) {
                    data = data.trim();
                    contentHandler.characters(data.toCharArray(), 0, data
                        .length());
		} else {
                    contentHandler.characters(data.toCharArray(), 0, data.length());
		}
	 }

        /**
         * Only constructs a generator and produces no output.
         */
        public static void main(String[] args) throws Exception{
            DefaultXMLPoducer p = new DefaultXMLPoducer();
            Hashtable mapping = new Hashtable();
            new XMLGeneratorUtil(p,"",mapping);
        }
}
