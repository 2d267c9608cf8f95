/*
 * Tells Castor how a DataRows object maps to a DataRows element that holds any number of Data
 * children in the RequestMeterReading namespace. The constructor registers one multivalued element
 * field. Its handler exposes the list as an array when writing and appends each parsed Data when
 * reading. The other methods answer Castor's queries for the name, namespace, class and validator.
 */
package com.lannezo.edms.integration.xml.requestmeterreading;

@SuppressWarnings("unchecked")
public class DataRowsDescriptor 
extends org.exolab.castor.xml.util.XMLClassDescriptorImpl 
{


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private boolean elementDefinition;

  private String nsPrefix;

  private String nsURI;

  private String xmlName;


  //----------------/
  //- Constructors -/
  //----------------/

  public DataRowsDescriptor() {
      super();
      nsURI = "http://schemas.power.example/edms/RequestMeterReading";
      xmlName = "DataRows";
      elementDefinition = true;
      // With only one child field, the sequence compositor just means every child is a Data
      // element.
      setCompositorAsSequence();
      org.exolab.castor.xml.util.XMLFieldDescriptorImpl    desc            = null;
      org.exolab.castor.mapping.FieldHandler               handler         = null;
      org.exolab.castor.xml.FieldValidator                 fieldValidator  = null;
      //-- initialize element descriptors
      
      //-- _dataList
      desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_dataList", "Data", org.exolab.castor.xml.NodeType.Element);
      // Handler for the repeated Data children of a DataRows target.
      handler = (new org.exolab.castor.xml.XMLFieldHandler() {
          public Object getValue( Object object ) 
              throws IllegalStateException
          {
              DataRows target = (DataRows) object;
              // Returns a new array built from the list, which Castor walks to write one Data
              // element per entry; an empty list writes no Data elements.
              return target.getData();
          }
          public void setValue( Object object, Object value) 
              throws IllegalStateException, IllegalArgumentException
          {
              try {
                  DataRows target = (DataRows) object;
                  // Called once for each Data element read, so addData appends rather than
                  // replacing. For example, three Data elements in the input leave three entries
                  // in the same order.
                  target.addData( (Data) value);
              } catch (Exception ex) {
                  throw new IllegalStateException(ex.toString());
              }
          }
          // Supplies the empty Data that each parsed element is filled into before setValue adds
          // it.
          public Object newInstance(Object parent) {
              return new Data();
          }
      } );
      desc.setHandler(handler);
      desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
      desc.setMultivalued(true);
      addFieldDescriptor(desc);
      
      //-- validation code for: _dataList
      fieldValidator = new org.exolab.castor.xml.FieldValidator();
      // A minimum of zero with no required flag means a DataRows with no Data children passes
      // validation.
      fieldValidator.setMinOccurs(0);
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
      return com.lannezo.edms.integration.xml.requestmeterreading.DataRows.class;
  }

  public String getNameSpaceURI( )
  {
      return nsURI;
  }
  /**
   * Never assigned, so getIdentity returns null.
   */
  private org.exolab.castor.xml.XMLFieldDescriptor identity;

  public String getNameSpacePrefix( )
  {
      return nsPrefix;
  }

  public org.exolab.castor.xml.TypeValidator getValidator( )
  {
      return this;
  }

  public String getXMLName( )
  {
      return xmlName;
  }

  public boolean isElementDefinition( )
  {
      return elementDefinition;
  }

}
