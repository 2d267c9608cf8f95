/*
 * Castor XML class descriptor that binds the Address class to an element named Address in the
 * report's namespace. The constructor first runs the AddressTypeDescriptor constructor. It then
 * registers a separate, fresh AddressTypeDescriptor as its base and sets its own name, namespace
 * and element flag. The overriding getters hand these values back to Castor when it marshals or
 * unmarshals the element.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("rawtypes")
public class AddressDescriptor extends AddressTypeDescriptor {


      private java.lang.String nsPrefix;
      private java.lang.String nsURI;
      private java.lang.String xmlName;
      private boolean elementDefinition;

      @SuppressWarnings("unused")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


      public AddressDescriptor() {
          super();
          // A new, separate type descriptor instance becomes the base; getExtends below reports it
          // through the inherited implementation.
          setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.AddressTypeDescriptor());
          nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
          xmlName = "Address";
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
          return nsPrefix;
      }

     
      
      @Override
      public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
          // identity is never assigned in this class, so this always falls back to the parent's
          // identity descriptor.
          return identity == null ? super.getIdentity() : identity;
      }

     
      
      @Override
      public java.lang.Class getJavaClass() {
          return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Address.class;
      }

      
      @Override
      public org.exolab.castor.mapping.ClassDescriptor getExtends() {
          return super.getExtends();
      }

      
      @Override
      public org.exolab.castor.mapping.AccessMode getAccessMode() {
          // No access mode is specified, so null is returned.
          return null;
      }

  }
