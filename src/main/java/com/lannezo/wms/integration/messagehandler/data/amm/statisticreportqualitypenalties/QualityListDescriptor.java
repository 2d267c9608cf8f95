/*
 * Tells Castor how to turn a QualityList object into the QualityList XML element and back, in the
 * report schema's namespace. The constructor registers one multivalued child descriptor for
 * repeated Quality elements. Its handler reads the whole collection through getQuality. During
 * unmarshalling it appends one Quality per element through addQuality, and newInstance creates
 * each Quality first. With minOccurs 0, a QualityList with no Quality children still passes
 * validation. The remaining overrides return values fixed in the constructor, and getValidator
 * returns the descriptor itself so these field rules drive validation.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

public class QualityListDescriptor extends XMLClassDescriptorImpl {
    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    /**
     * Not set by the constructor, so getIdentity returns null and QualityList instances are not
     * keyed by any field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public QualityListDescriptor(){
        super();
        nsURI = "http://schemas.fortum.com/amm/StatisticReportQualityPenalties";
        xmlName = "QualityList";
        elementDefinition = true;
        // Sequence compositor: child elements are read and written in the order their descriptors
        // are added; here that is only the Quality elements.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler        handler        = null;
        org.exolab.castor.xml.FieldValidator          fieldValidator = null;
        // "_qualityList" names the collection field being described, and "Quality" is the element
        // name each item is written under.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality.class, "_qualityList", "Quality", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                QualityList target = (QualityList) object;
                return target.getQuality();
            }
            @Override
			public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QualityList target = (QualityList) object;
                    // Called once per Quality element read, so it appends rather than replaces;
                    // two elements produce two items in the list.
                    target.addQuality( (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality) value);
                } catch (Exception ex) {
                    // Any failure, such as a value that is not a Quality, is rethrown as
                    // IllegalStateException carrying only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor calls this for each Quality element to get an empty object to fill, then
                // passes the filled object to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality();
            }
        } );
        desc.setHandler( handler );
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        // Multivalued makes Castor iterate over what getValue returns when writing, and call
        // setValue per element when reading.
        desc.setMultivalued( true );
        addFieldDescriptor(desc);

        // Validation code for: _qualityList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { // -- local scope
            // A minimum of zero means a QualityList with no Quality elements passes validation.
            fieldValidator.setMinOccurs(0);
        }
        desc.setValidator(fieldValidator);
    }
    @Override
	public org.exolab.castor.mapping.AccessMode getAccessMode(  ) {
        // Returning null declares no access mode for QualityList.
        return null;
    }
    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends(  ) {
        return null;
    }
    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(  ) {
        return identity;
    }
    @Override
	public java.lang.Class getJavaClass(  ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.QualityList.class;
    }
    @Override
	public java.lang.String getNameSpacePrefix(  ) {
        return nsPrefix;
    }
    @Override
	public java.lang.String getNameSpaceURI(  ) {
        return nsURI;
    }
    @Override
	public org.exolab.castor.xml.TypeValidator getValidator(  ) {
        // The descriptor acts as its own TypeValidator, so validation checks the field validators
        // registered in the constructor.
        return this;
    }
    @Override
	public java.lang.String getXMLName(  ) {
        return xmlName;
    }
    @Override
	public boolean isElementDefinition(  ) {
        return elementDefinition;
    }

}
