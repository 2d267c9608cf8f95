/*
 * Castor XML class descriptor that binds the AlternativeAddress class to an element named
 * AlternativeAddress in the report's namespace. It reuses the address type layout by running the
 * AddressTypeDescriptor constructor and then registering a fresh AddressTypeDescriptor as its
 * base. It then sets its own element name, namespace and element flag, which the getters report
 * back to Castor during marshalling and unmarshalling.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("rawtypes")
public class AlternativeAddressDescriptor extends AddressTypeDescriptor {


      private java.lang.String nsPrefix;
      private java.lang.String nsURI;
      private java.lang.String xmlName;
      private boolean elementDefinition;

      @SuppressWarnings("unused")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


      public AlternativeAddressDescriptor() {
          super();
          setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.AddressTypeDescriptor());
          nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
          xmlName = "AlternativeAddress";
          // True marks this descriptor as standing for an element rather than a bare type.
          elementDefinition = true;
      }

      
      @SuppressWarnings("unchecked")
	@Override
      public org.exolab.castor.xml.TypeValidator getValidator() {
          return this;
      }

      
      @Override
      public java.lang.String getXMLName(){
          return this.xmlName;
      }

     
      @Override
      public boolean isElementDefinition(){
          return this.elementDefinition;
      }

      
      public java.lang.String getNameSpaceURI() {
          return nsURI;
      }

      
      @Override
      public java.lang.String getNameSpacePrefix() {
          // nsPrefix is never assigned, so this returns null and no prefix is supplied.
          return nsPrefix;
      }

     
      
      @Override
      public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
          // identity is never assigned in this class, so the parent's identity descriptor is
          // always returned.
          return identity == null ? super.getIdentity() : identity;
      }

     
      
      @Override
      public java.lang.Class getJavaClass() {
          return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.AlternativeAddress.class;
      }

      
      @Override
      public org.exolab.castor.mapping.ClassDescriptor getExtends() {
          return super.getExtends();
      }

      
      @Override
      public org.exolab.castor.mapping.AccessMode getAccessMode() {
          return null;
      }

  }
