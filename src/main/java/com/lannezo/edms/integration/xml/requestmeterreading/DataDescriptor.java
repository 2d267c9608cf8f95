/*
 * Tells Castor that Data objects map to a Data element in the RequestMeterReading namespace. It
 * reuses the field layout of DataTypeDescriptor, which it both extends and registers as its parent
 * descriptor. The overrides supply the element name, namespace and Java class, and fall back to
 * the parent for the identity field.
 */
package com.lannezo.edms.integration.xml.requestmeterreading;

@SuppressWarnings("unchecked")
public class DataDescriptor 
extends DataTypeDescriptor 
{


  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private String nsPrefix;

  private String nsURI;

  private String xmlName;
  

  //----------------/
  //- Constructors -/
  //----------------/

  public DataDescriptor() {
      super();
      // Records the type descriptor as the parent without copying its field descriptors into this
      // one.
      setExtendsWithoutFlatten(new com.lannezo.edms.integration.xml.requestmeterreading.
              DataTypeDescriptor());
      nsURI = "http://schemas.power.example/edms/RequestMeterReading";
      xmlName = "Data";
      // Assigns the private field declared in this class, which isElementDefinition returns.
      elementDefinition = true;
  }


//-----------/
  //- Methods -/
  //-----------/

  

  public org.exolab.castor.mapping.AccessMode getAccessMode( )
  {
      return null;
  }

  public org.exolab.castor.mapping.ClassDescriptor getExtends( )
  {
      return super.getExtends();
  }

  public org.exolab.castor.mapping.FieldDescriptor getIdentity( )
  {
      // This class's own identity field is never assigned, so the parent's identity is always
      // returned.
      if (identity == null) {
          return super.getIdentity();
      }
      return identity;
  }

  public Class getJavaClass( )
  {
      return com.lannezo.edms.integration.xml.requestmeterreading.Data.class;
  }

  public String getNameSpaceURI( )
  {
      return nsURI;
  }
  @SuppressWarnings("unused")
  private org.exolab.castor.xml.XMLFieldDescriptor identity;
  
  @SuppressWarnings("unused")
	private boolean elementDefinition;

  public String getNameSpacePrefix( )
  {
      // nsPrefix is never assigned, so this returns null.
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
