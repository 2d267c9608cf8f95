/*
 * Tells Castor that Header objects map to a Header element in the RequestMeterReading namespace.
 * It reuses the field layout of HeaderTypeDescriptor, which it extends and registers as its parent
 * descriptor. The element name, namespace and class come from this class, while the identity falls
 * back to the parent.
 */
package com.lannezo.edms.integration.xml.requestmeterreading;

@SuppressWarnings("unchecked")
public class HeaderDescriptor 
extends HeaderTypeDescriptor 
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

  public HeaderDescriptor() {
      super();
      // Links the type descriptor as the parent without merging its field descriptors into this
      // one.
      setExtendsWithoutFlatten(new com.lannezo.edms.integration.xml.requestmeterreading.
              HeaderTypeDescriptor());
      nsURI = "http://schemas.power.example/edms/RequestMeterReading";
      xmlName = "Header";
      // Sets the private flag declared in this class, which isElementDefinition returns.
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
      // The local identity field is never assigned, so callers always get the parent's identity.
      if (identity == null) {
          return super.getIdentity();
      }
      return identity;
  }

  public Class getJavaClass( )
  {
      return com.lannezo.edms.integration.xml.requestmeterreading.Header.class;
  }

  public String getNameSpaceURI( )
  {
      return nsURI;
  }
  @SuppressWarnings("unused")
  private org.exolab.castor.xml.XMLFieldDescriptor identity;
  
  private boolean elementDefinition;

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
