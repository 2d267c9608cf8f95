/*
 * Castor XML class descriptor that binds the BreakPoint class to an element named BreakPoint in
 * the report's namespace. The constructor runs the BreakPointTypeDescriptor constructor, registers
 * a separate BreakPointTypeDescriptor instance as its base, and sets the element name, namespace
 * and element flag. The getters return these fixed values to Castor whenever it reads or writes a
 * BreakPoint element.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("rawtypes")
public class BreakPointDescriptor extends BreakPointTypeDescriptor {


      private java.lang.String nsPrefix;
      private java.lang.String nsURI;
      private java.lang.String xmlName;
      private boolean elementDefinition;

      @SuppressWarnings("unused")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


      public BreakPointDescriptor() {
          super();
          // The registered instance is what getExtends later returns through the inherited
          // implementation.
          setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPointTypeDescriptor());
          nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
          xmlName = "BreakPoint";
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
          // identity is never assigned in this class, so the call always falls through to the
          // parent's identity.
          return identity == null ? super.getIdentity() : identity;
      }

     
      
      @Override
      public java.lang.Class getJavaClass() {
          return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint.class;
      }

      
      @Override
      public org.exolab.castor.mapping.ClassDescriptor getExtends() {
          return super.getExtends();
      }

      
      @Override
      public org.exolab.castor.mapping.AccessMode getAccessMode() {
          // No access mode is specified; null is returned.
          return null;
      }

  }
