/*
 * Writes a CompositeTransactionVO as SAX events to a ContentHandler: a file element with
 * filenumber and senttime, one post element per transaction, and a closing numposts. The static
 * block fixes an ordered list of getter Methods and matching element names for each transaction
 * type, so the child elements of each post always come out in that order. generate picks the lists
 * by the runtime type of the transaction, calls each getter by reflection and emits its trimmed
 * value. start, end, data and ignorableWhitespace wrap the handler calls, and test is a recursive
 * writer for strings, arrays, hashtables and vectors.
 */
package se.melritix.kss.xml.generation.pomax;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.AgreementTransactionData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CustomerTransactionData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.InstallationTransactionData;
import se.melritix.kss.logging.BaseLogHandler;

public class PomaxXMLGenerator {
    public static final String ROOT_ELEMENT = "root";
    private ContentHandler contentHandler = null;
    private Object bean = null;
    private Method[] beanMethods = null;
    private Hashtable mapping = null;
    /**
     * Namespace URI given to every element this class emits.
     */
    private String URI = "http://xml.apache.org/cocoon/focusgenerator/2.0";
    /**
     * When true, data trims every text before sending it; it starts false, and generate already
     * trims getter values itself.
     */
    boolean trim = false;
    /**
     * Each list first holds property names in output order and, after
     * replaceMethodNameWithMethods, the matching getter Methods.
     */
    private static Vector installationOrder = new Vector();
    private static Vector customerOrder = new Vector();
    private static Vector contractOrder = new Vector();
    private static Method[] anlOrder = null;
    private static Method[] custOrder = null;
    private static Method[] contOrder = null;

    /**
     * Element names parallel to the Method arrays: index i names the element written for getter i.
     */
    private static String[] anlElement = null;
    private static String[] custElement = null;
    private static String[] contElement = null;

    static {
        // To ensure the correct order.
        installationOrder.addElement("linenumber");
        installationOrder.addElement("posttype");
        installationOrder.addElement("inserttime");
        installationOrder.addElement("user");
        installationOrder.addElement("delsite_code");
        installationOrder.addElement("grid_code");
        installationOrder.addElement("streetname");
        installationOrder.addElement("balance_edielcode");
        installationOrder.addElement("balance_enterprisenumber");
        installationOrder.addElement("balance_from");
        installationOrder.addElement("balance_to");
        installationOrder.addElement("supply_edielcode");
        installationOrder.addElement("supply_enterprisenumber");
        installationOrder.addElement("supply_from");
        installationOrder.addElement("supply_to");
        installationOrder.addElement("connection_date");
        installationOrder.addElement("delsite_status");
        installationOrder.addElement("delsite_description");
        installationOrder.addElement("scb_code");
        installationOrder.addElement("gridowner_delsite_ref");
        installationOrder.addElement("servicetype");
        installationOrder.addElement("yearly_energy");
        installationOrder.addElement("house_indication");
        installationOrder.addElement("connect_enddate");
        installationOrder.addElement("business_sector");
        installationOrder.addElement("consession_number");
        installationOrder.addElement("connected_effect");
        installationOrder.addElement("connected_effect_from");
        installationOrder.addElement("streetno");
        installationOrder.addElement("floorno");
        installationOrder.addElement("flatno");
        installationOrder.addElement("delsite_status_date");
        installationOrder.addElement("gridowner_edielcode");
        installationOrder.addElement("postcode");
        installationOrder.addElement("post_place");
        installationOrder.addElement("country");

        contractOrder.addElement("linenumber");
        contractOrder.addElement("posttype");
        contractOrder.addElement("inserttime");
        contractOrder.addElement("user");
        contractOrder.addElement("delsite_code");
        contractOrder.addElement("product_id");
        contractOrder.addElement("product_from");
        contractOrder.addElement("product_to");
        contractOrder.addElement("customer_code");
        contractOrder.addElement("invoiceperiod");
        contractOrder.addElement("regret");
        contractOrder.addElement("contract_code");
        contractOrder.addElement("gridowner_edielcode");
        contractOrder.addElement("contract_category");
        contractOrder.addElement("payterm");

        customerOrder.addElement("linenumber");
        customerOrder.addElement("posttype");
        customerOrder.addElement("inserttime");
        customerOrder.addElement("user");
        customerOrder.addElement("customer_code");
        customerOrder.addElement("customer_name");
        customerOrder.addElement("enterprisenumber");
        customerOrder.addElement("enterprisenumber_concern");
        customerOrder.addElement("streetname");
        customerOrder.addElement("postcode");
        customerOrder.addElement("post_place");
        customerOrder.addElement("coaddress");
        customerOrder.addElement("country");
        customerOrder.addElement("phonenumber");
        customerOrder.addElement("mobilephone");
        customerOrder.addElement("faxnumber");
        customerOrder.addElement("email_address");
        customerOrder.addElement("payment_type");
        customerOrder.addElement("business_sector");
        customerOrder.addElement("rating");
        customerOrder.addElement("rating_date");
        customerOrder.addElement("workphone");
        customerOrder.addElement("invoicetype");
        customerOrder.addElement("custtype");
        customerOrder.addElement("streetno");
        customerOrder.addElement("floorno");
        customerOrder.addElement("flatno");
        customerOrder.addElement("coattention");
        // Converts the three name lists in place; each name needs a public getter with no
        // arguments on the given class.
        replaceMethodNameWithMethods(customerOrder, CustomerTransactionData.class);
        replaceMethodNameWithMethods(installationOrder, InstallationTransactionData.class);
        replaceMethodNameWithMethods(contractOrder, AgreementTransactionData.class);

        // toArray into a Method array works only once every entry has been replaced by a Method.
        custOrder = ((Method[]) customerOrder.toArray(new Method[customerOrder.size()]));
        anlOrder = ((Method[]) installationOrder.toArray(new Method[installationOrder.size()]));
        contOrder = ((Method[]) contractOrder.toArray(new Method[contractOrder.size()]));

        // Needs to be defined here in order to properly translate between the
        // bean names and names used in the results.
        custElement = new String[custOrder.length];
        anlElement = new String[anlOrder.length];
        contElement = new String[anlOrder.length];
        Method o = null;
        for (int i = 0; i < anlOrder.length; i++) {
            // Turns the getter name back into the element name: getDelsite_code lowercased is
            // getdelsite_code, and dropping the first three letters leaves delsite_code.
            // Lowercasing the whole name also maps getLinenumber back to linenumber.
            anlElement[i] = anlOrder[i].getName().toLowerCase().substring(3);
        }
        for (int i = 0; i < custOrder.length; i++) {
            custElement[i] = custOrder[i].getName().toLowerCase().substring(3);
        }
        for (int i = 0; i < contOrder.length; i++) {
            contElement[i] = contOrder[i].getName().toLowerCase().substring(3);
        }

    }

    /**
     * Replaces each property name in v with its getter on cl, named "get" plus the property name
     * with its first letter capitalised, so post_place becomes getPost_place.
     */
    private static void replaceMethodNameWithMethods(Vector v, Class cl) {
        try {
            Method m = null;
            String tmp = "";
            for (int i = 0; i < v.size(); i++) {
                tmp = (String) v.elementAt(i);
                // A null parameter-type array asks for a getter with no arguments.
                m = cl.getMethod("get" + Character.toUpperCase(tmp.charAt(0)) + tmp.substring(1), null);
                // Removing and then inserting at the same index keeps the list order and size
                // unchanged.
                v.removeElementAt(i);
                v.insertElementAt(m, i);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxXMLGenerator", true, "exception  " + e.getMessage());
        }
    }

    public PomaxXMLGenerator(ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    /**
     * Emits the whole document in one call, from startDocument to endDocument. The composite must
     * have its transactions vector set, and numposts is written as the composite reports it rather
     * than counted here.
     */
    public void generate(CompositeTransactionVO composite) throws org.xml.sax.SAXException {

        AttributesImpl attr = new AttributesImpl();
        Object tmp = null;
        Vector transactions = composite.getTransactions();

        contentHandler.startDocument();
        start("file", attr);
        start("filenumber", attr);
        data(composite.getFilenumber());
        end("filenumber");
        start("senttime", attr);
        data(composite.getSenttime());
        end("senttime");

        Method[] methods = null;
        String[] elementName = null;
        Object tmpObject = "";

        for (int i = 0; i < transactions.size(); i++) {
            // The tab before each post and the newline before its end only lay out the output as
            // ignorable whitespace.
            ignorableWhitespace("\t");
            start("post", attr);
            tmp = transactions.elementAt(i);

            // Each transaction is expected to be one of the three types; the chosen arrays stay in
            // use until another type is seen.
            if (tmp instanceof CustomerTransactionData) {
                methods = custOrder;
                elementName = custElement;
            } else if (tmp instanceof InstallationTransactionData) {
                methods = anlOrder;
                elementName = anlElement;
            } else if (tmp instanceof AgreementTransactionData) {
                methods = contOrder;
                elementName = contElement;
            }
            for (int j = 0; j < methods.length; j++) {
                try {
                    start(elementName[j], attr);
                    tmpObject = methods[j].invoke(tmp, null);
                    // A null getter result still produces the element, with empty text; other
                    // values are written with toString and then trimmed.
                    if (tmpObject != null)
                        data(tmpObject.toString().trim());
                    else
                        data("");
                    end(elementName[j]);
                } catch (Exception e) {
                    BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxXMLGenerator", true, "elementName[j] = " + elementName[j]);
                    BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxXMLGenerator", true, "tmp = " + tmp);
                    BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxXMLGenerator", true, "method[j] = " + methods[j]);
                    BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxXMLGenerator", true, "e = " + e);
                }
            }
            ignorableWhitespace("\n");
            end("post");
        }

        start("numposts", attr);
        data(composite.getNumposts());
        end("numposts");

        ignorableWhitespace("\n");
        end("file");
        // Closes the default-prefix mapping on the handler before ending the document.
        contentHandler.endPrefixMapping("");
        contentHandler.endDocument();

    }

    /**
     * Recursively writes o as content. Null gives empty text and a String gives its text. A String
     * array gives one element named name per entry with a 1-based nr attribute, and a Hashtable
     * gives one element per key. A Vector gives one element named name per item with nr, and any
     * other object gives its string form unless its class name is a key in mapping.
     */
    private void test(Object o, String name) throws Exception {
        if (o == null) {
            // Encoding to ISO-8859-1 and decoding back turns each character outside that charset
            // into a question mark: é is kept, while € becomes ?.
            data(new String("".getBytes("ISO-8859-1"), "ISO-8859-1"));
            return;
        }

        AttributesImpl attr = new AttributesImpl();
        if (o instanceof String) {
            data(new String(o.toString().getBytes("ISO-8859-1"), "ISO-8859-1"));
            // String arrays.
        } else if (o instanceof String[]) {
            String[] array = ((String[]) o);
            for (int i = 0; i < array.length; i++) {
                attribute(attr, "nr", String.valueOf(i + 1));
                start(name, attr);
                data(new String(array[i].getBytes("ISO-8859-1"), "ISO-8859-1"));
                end(name);
            }
            // hashes.
        } else if (o instanceof Hashtable) {
            Hashtable hash = (Hashtable) o;
            Enumeration enum_ = hash.keys();
            Object oo = null;
            while (enum_.hasMoreElements()) {
                Object key = enum_.nextElement();
                Object value = hash.get(key);
                start(key.toString(), attr);
                // A value whose class name appears among the values of mapping gets an empty
                // element; Hashtable.contains checks values, unlike the containsKey check further
                // down.
                if (!mapping.contains(value.getClass().getName()))
                    test(value, "");
                end(key.toString());
            }
            // vectors.
        } else if (o instanceof Vector) {
            Vector vect = (Vector) o;
            Enumeration enum_ = vect.elements();
            Object oo = null;
            Object value;
            int i = 1;
            while (enum_.hasMoreElements()) {
                value = enum_.nextElement();
                // The attribute is added just before start, which clears attr after use, so each
                // element gets only its own nr.
                attribute(attr, "nr", String.valueOf(i));
                start(name, attr);
                if (!mapping.contains(value.getClass().getName()))
                    test(value, "");
                i++;
                end(name);
            }
            // the rest.
        } else if (!mapping.containsKey(o.getClass().getName())) {
            data(new String(("" + o).getBytes("ISO-8859-1"), "ISO-8859-1"));
        }
    }

    private void attribute(AttributesImpl attr, String name, String value) {
        attr.addAttribute("", name, name, "CDATA", value);
    }

    /**
     * Uses name as both the local and the qualified name; clearing attr afterwards lets callers
     * reuse one AttributesImpl without attributes leaking into the next element.
     */
    private void start(String name, AttributesImpl attr) throws SAXException {
        contentHandler.startElement(URI, name, name, attr);
        attr.clear();
    }

    private void end(String name) throws SAXException {
        contentHandler.endElement(URI, name, name);
    }
    private void ignorableWhitespace(String name) throws SAXException {
        contentHandler.ignorableWhitespace(name.toCharArray(), 0, name.length());
    }

    /**
     * Sends the whole string as a single characters event; trimming happens only when trim is set.
     */
    private void data(String data) throws SAXException {
        if (trim) {
            data = data.trim();
            contentHandler.characters(data.toCharArray(), 0, data.length());
        } else {
            contentHandler.characters(data.toCharArray(), 0, data.length());
        }
    }

    public static void main(String[] args) throws Exception {
    }

}
