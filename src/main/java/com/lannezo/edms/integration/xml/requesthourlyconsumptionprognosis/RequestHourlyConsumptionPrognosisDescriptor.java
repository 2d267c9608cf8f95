/*
 * Describes to the Castor XML framework how a RequestHourlyConsumptionPrognosis object maps to a
 * RequestHourlyConsumptionPrognosis element in its namespace. The constructor registers two child
 * element field descriptors, Header then DataRows. Each child has an anonymous handler that reads
 * and writes the object through its getter and setter, and that builds a fresh child while
 * unmarshalling. Castor then calls the remaining methods to get the element name, namespace, Java
 * class and validator while marshalling, unmarshalling or validating.
 */
package com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

@SuppressWarnings("unchecked")
public class RequestHourlyConsumptionPrognosisDescriptor extends
		XMLClassDescriptorImpl {
	
	
		//--------------------------/
	    //- Class/Member Variables -/
	    //--------------------------/
	
	    @SuppressWarnings("unused")
		private boolean elementDefinition;

	    /**
	     * Never assigned, so getNameSpacePrefix returns null and no particular prefix is requested
	     * for the element.
	     */
	    private String nsPrefix;

	    private String nsURI;

	    private String xmlName;

	    /**
	     * Never assigned here, so getIdentity returns null and the element has no identity field.
	     */
	    private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	
	    //----------------/
	    //- Constructors -/
	    //----------------/

	    public RequestHourlyConsumptionPrognosisDescriptor() {
	        super();
	        nsURI = "http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis";
	        xmlName = "RequestHourlyConsumptionPrognosis";
	        elementDefinition = true;
	        // The sequence compositor requires the children to appear in the order their
	        // descriptors are added below, so Header must come before DataRows. Swapping the two
	        // addFieldDescriptor blocks changes the order the element expects.
	        setCompositorAsSequence();
	        // Scratch variables reused for each child field; each block reassigns all three before
	        // using them.
	        org.exolab.castor.xml.util.XMLFieldDescriptorImpl    desc            = null;
	        org.exolab.castor.mapping.FieldHandler               handler         = null;
	        org.exolab.castor.xml.FieldValidator                 fieldValidator  = null;
	        //-- initialize element descriptors
	        
	        //-- _header
	        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
	        // Handler through which Castor reads and writes the Header child. The object passed in
	        // must be a RequestHourlyConsumptionPrognosis, or the cast fails.
	        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
	            public Object getValue( Object object ) 
	                throws IllegalStateException
	            {
	                RequestHourlyConsumptionPrognosis target = (RequestHourlyConsumptionPrognosis) object;
	                return target.getHeader();
	            }
	            public void setValue( Object object, Object value) 
	                throws IllegalStateException, IllegalArgumentException
	            {
	                // Any failure, including a ClassCastException for a value that is not a
	                // Header, is rethrown as an IllegalStateException carrying only the
	                // exception's text.
	                try {
	                    RequestHourlyConsumptionPrognosis target = (RequestHourlyConsumptionPrognosis) object;
	                    target.setHeader( (Header) value);
	                } catch (Exception ex) {
	                    throw new IllegalStateException(ex.toString());
	                }
	            }
	            // Called during unmarshalling to create the empty Header that the parsed element
	            // is then filled into.
	            public Object newInstance(Object parent) {
	                return new Header();
	            }
	        } );
	        desc.setHandler(handler);
	        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
	        // Marked required, and given a minimum of one occurrence below, so validation rejects
	        // an object whose Header is null.
	        desc.setRequired(true);
	        desc.setMultivalued(false);
	        addFieldDescriptor(desc);
	        
	        //-- validation code for: _header
	        fieldValidator = new org.exolab.castor.xml.FieldValidator();
	        fieldValidator.setMinOccurs(1);
	        desc.setValidator(fieldValidator);
	        //-- _dataRows
	        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DataRows.class, "_dataRows", "DataRows", org.exolab.castor.xml.NodeType.Element);
	        // Same pattern as the Header handler, bound to getDataRows and setDataRows, and
	        // creating an empty DataRows when unmarshalling.
	        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
	            public Object getValue( Object object ) 
	                throws IllegalStateException
	            {
	                RequestHourlyConsumptionPrognosis target = (RequestHourlyConsumptionPrognosis) object;
	                return target.getDataRows();
	            }
	            public void setValue( Object object, Object value) 
	                throws IllegalStateException, IllegalArgumentException
	            {
	                try {
	                    RequestHourlyConsumptionPrognosis target = (RequestHourlyConsumptionPrognosis) object;
	                    target.setDataRows( (DataRows) value);
	                } catch (Exception ex) {
	                    throw new IllegalStateException(ex.toString());
	                }
	            }
	            public Object newInstance(Object parent) {
	                return new DataRows();
	            }
	        } );
	        desc.setHandler(handler);
	        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
	        desc.setRequired(true);
	        // Single-valued, so at most one DataRows element is expected, and a parsed value
	        // replaces the field through setDataRows rather than being appended.
	        desc.setMultivalued(false);
	        addFieldDescriptor(desc);
	        
	        //-- validation code for: _dataRows
	        fieldValidator = new org.exolab.castor.xml.FieldValidator();
	        fieldValidator.setMinOccurs(1);
	        desc.setValidator(fieldValidator);
	    }



	    public org.exolab.castor.mapping.AccessMode getAccessMode( )
	    {
	        return null;
	    }

	    public org.exolab.castor.mapping.ClassDescriptor getExtends( )
	    {
	        return null;
	    }

	    public org.exolab.castor.mapping.FieldDescriptor getIdentity( )
	    {
	        return identity;
	    }

	    public Class getJavaClass( )
	    {
	        return com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.RequestHourlyConsumptionPrognosis.class;
	    }

	    public String getNameSpaceURI( )
	    {
	        return nsURI;
	    }

	    public String getNameSpacePrefix( )
	    {
	        return nsPrefix;
	    }


	    public org.exolab.castor.xml.TypeValidator getValidator( )
	    {

	        // The descriptor acts as its own type validator, so validation runs the field
	        // validators registered in the constructor.
	        return this;
	    }

	    public String getXMLName( )
	    {
	        return xmlName;
	    }

	    public boolean isElementDefinition( )
	    {
	        // True, as set in the constructor, marking this descriptor as an element declaration
	        // rather than only a type.
	        return elementDefinition;
	    }

	
	
}
