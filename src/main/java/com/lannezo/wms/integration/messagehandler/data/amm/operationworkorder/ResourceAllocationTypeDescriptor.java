/*
 * Describes to the Castor XML framework how a ResourceAllocationType object maps to and from the
 * XML type ResourceAllocationType, one field descriptor per child element. The constructor builds
 * every descriptor, in schema sequence order, each with an accessor that casts the target object
 * and calls its getter or setter, plus an optional validator. Primitive fields go through
 * has/delete methods so that an unset value can be told apart from zero or false, and date fields
 * are wrapped in extra handlers that convert between text and Date. The getter methods at the end
 * return the namespace, XML name and Java class that the framework uses to find this descriptor
 * and apply it.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import com.lannezo.castor.handler.GeneralizedUTCHandler;

import java.util.Date;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.mapping.GeneralizedFieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.DateFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.BooleanValidator;
import org.exolab.castor.xml.validators.DoubleValidator;
import org.exolab.castor.xml.validators.IntegerValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class ResourceAllocationTypeDescriptor.
 */
@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
public class ResourceAllocationTypeDescriptor extends XMLClassDescriptorImpl{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private boolean elementDefinition;

    // Never assigned in this class, so getNameSpacePrefix returns null and no particular prefix is
    // requested.
    private String nsPrefix;
    // Namespace of the described type, set once in the constructor and returned by
    // getNameSpaceURI.
    private String nsURI;
    // Local XML name of the described type, set in the constructor and returned by getXMLName.
    private String xmlName;
    // Never assigned here, so getIdentity always returns null for this type.
    private XMLFieldDescriptor identity;

      //----------------/
     //- Constructors -/
    //----------------/

    public ResourceAllocationTypeDescriptor() {
        // The superclass keeps the field-descriptor list that the addFieldDescriptor calls below
        // fill in.
        super();
        this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        this.xmlName = "ResourceAllocationType";
        // False because this descriptor stands for a named complex type rather than a top-level
        // element.
        this.elementDefinition = false;
        // The children form a sequence, so the order of the addFieldDescriptor calls below is the
        // order the elements are expected in and written in.
        setCompositorAsSequence();
        // These three locals are reused for every field; each block overwrites them, so a block
        // must finish with its own descriptor before the next one starts.
        XMLFieldDescriptorImpl  desc           = null;
        FieldHandler            handler        = null;
        FieldValidator          fieldValidator = null;

        //-- initialize element descriptors

        //-- _resourceId
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_resourceId", "ResourceId", NodeType.Element);
        // String values are replaced whole rather than changed in place, so the descriptor is
        // marked immutable.
        desc.setImmutable(true);
        // Accessor that links the ResourceId element to the bean: the cast in each method assumes
        // the target is a ResourceAllocationType.
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                // A target of any other type fails here with a ClassCastException, which getValue
                // does not catch.
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getResourceId();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a value that is not a String, is rethrown as
                // IllegalStateException with the cause's text as the message.
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setResourceId( (java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                // Returning null means the handler does not create the value itself; String
                // content is built straight from the element text.
                return null;
            }
        });
        desc.setHandler(handler);
        // Each child element is bound to the same namespace as the type, so unqualified child
        // elements would not match this descriptor.
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // At most one ResourceId element; a repeated one is not collected into a list.
        desc.setMultivalued(false);
        // First in the sequence, so ResourceId comes before all other children.
        addFieldDescriptor(desc);
        
        //-- validation code for: _resourceId
        fieldValidator = new FieldValidator();
        final StringValidator resourceIdValidator = new StringValidator();
        // preserve keeps the text exactly as received, with no trimming or collapsing of spaces,
        // tabs or newlines before validation.
        resourceIdValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(resourceIdValidator);
        desc.setValidator(fieldValidator);
        //-- _resourceCategoryId
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_resourceCategoryId", "ResourceCategoryId", NodeType.Element);
        // Same pattern as ResourceId: immutable String content, a direct getter and setter, and
        // whitespace preserved.
        desc.setImmutable(true);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getResourceCategoryId();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    // A null value is passed straight to the setter, which clears the field.
                    castObject.setResourceCategoryId( (java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resourceCategoryId
        fieldValidator = new FieldValidator();
        final StringValidator resourceCategoryIdValidator = new StringValidator();
        resourceCategoryIdValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(resourceCategoryIdValidator);
        desc.setValidator(fieldValidator);
        //-- _resourceName
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_resourceName", "ResourceName", NodeType.Element);
        desc.setImmutable(true);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getResourceName();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setResourceName( (java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resourceName
        fieldValidator = new FieldValidator();
        final StringValidator resourceNameValidator = new StringValidator();
        resourceNameValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(resourceNameValidator);
        desc.setValidator(fieldValidator);
        //-- _resurceAllocated
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_resurceAllocated", "ResurceAllocated", NodeType.Element);
        // The Date field for ResurceAllocated uses a custom handler in place of the stock
        // DateFieldHandler used by the later date fields.
        handler = (new GeneralizedUTCHandler());
        // The inner accessor is attached only when the custom handler is a
        // GeneralizedFieldHandler; otherwise that handler is used on its own and these getters and
        // setters are not wired in.
        if (handler instanceof GeneralizedFieldHandler) {
            final GeneralizedFieldHandler generalizedHandler = (GeneralizedFieldHandler) handler;
            // The generalized handler converts the value and uses this inner accessor to read or
            // write the raw Date on the bean.
            generalizedHandler.setFieldHandler(
                new XMLFieldHandler() {
                    @Override
					public Object getValue(final Object object) 
                        throws IllegalStateException
                    {
                        final ResourceAllocationType castObject = (ResourceAllocationType) object;
                        // Returns the bean's Date directly; any conversion to text happens in the
                        // outer handler.
                        return castObject.getResurceAllocated();
                    }
                    @Override
					public void setValue(final Object object, final Object value)
                        throws IllegalStateException, IllegalArgumentException
                    {
                        try {
                            final ResourceAllocationType castObject = (ResourceAllocationType) object;
                            castObject.setResurceAllocated( (java.util.Date) value);
                        } catch (final Exception ex) {
                            throw new IllegalStateException(ex.toString());
                        }
                    }
                    @Override
					public Object newInstance(final Object parent) {
                        return null;
                    }
                }
            );
            handler = generalizedHandler;
        }
        // The handler set here is the outer, generalized one, so every read and write of this
        // field passes through its conversion.
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resurceAllocated
        fieldValidator = new FieldValidator();
        // The FieldValidator has no type validator, so this element is not checked beyond whatever
        // the occurrence rules of a FieldValidator do by default.
        desc.setValidator(fieldValidator);
        //-- _timeCategory
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_timeCategory", "TimeCategory", NodeType.Element);
        // TimeCategory follows the same immutable String pattern with whitespace preserved.
        desc.setImmutable(true);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getTimeCategory();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setTimeCategory( (java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _timeCategory
        fieldValidator = new FieldValidator();
        final StringValidator timeCategoryValidator = new StringValidator();
        timeCategoryValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(timeCategoryValidator);
        desc.setValidator(fieldValidator);
        //-- _timeQuantity
        desc = new XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_timeQuantity", "TimeQuantity", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                // A primitive cannot be null, so the has flag separates absent from zero: if
                // setTimeQuantity was never called, getValue returns null even though the stored
                // double is 0.0, while after setTimeQuantity(0.0) it returns 0.0.
                if (!castObject.hasTimeQuantity()) { return null; }
                return new java.lang.Double(castObject.getTimeQuantity());
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    // A null value clears the has flag through deleteTimeQuantity instead of
                    // storing 0.0, so a later getValue returns null again.
                    if(value == null) {
                        castObject.deleteTimeQuantity();
                    } else {
                        // The value must be a Double; an Integer or String here causes a
                        // ClassCastException that the catch below turns into
                        // IllegalStateException.
                        castObject.setTimeQuantity( ((java.lang.Double) value).doubleValue());
                    }
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _timeQuantity
        fieldValidator = new FieldValidator();
        // No minimum or maximum is set, so any double value passes this validator.
        final DoubleValidator timeQuantityValidator = new DoubleValidator();
        fieldValidator.setValidator(timeQuantityValidator);
        desc.setValidator(fieldValidator);
        //-- _timeUnitPrice
        desc = new XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_timeUnitPrice", "TimeUnitPrice", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                // TimeUnitPrice uses the same has/delete scheme: unset gives null, and an explicit
                // 0.0 gives a boxed 0.0.
                if (!castObject.hasTimeUnitPrice()) { return null; }
                return new java.lang.Double(castObject.getTimeUnitPrice());
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    // A null value clears the field's has flag rather than storing a zero price.
                    if(value == null) {
                        castObject.deleteTimeUnitPrice();
                    } else {
                        castObject.setTimeUnitPrice( ((java.lang.Double) value).doubleValue());
                    }
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _timeUnitPrice
        fieldValidator = new FieldValidator();
        // No bounds are set on this validator, so negative prices are accepted.
        final DoubleValidator timeUnitPriceValidator = new DoubleValidator();
        fieldValidator.setValidator(timeUnitPriceValidator);
        desc.setValidator(fieldValidator);
        //-- _allocationId
        desc = new XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_allocationId", "AllocationId", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                // An AllocationId never set returns null here, while an explicit 0 is returned as
                // Integer 0.
                if (!castObject.hasAllocationId()) { return null; }
                return new java.lang.Integer(castObject.getAllocationId());
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    if(value == null) {
                        castObject.deleteAllocationId();
                    } else {
                        // The value must be an Integer; a Long or other Number fails the cast and
                        // surfaces as IllegalStateException.
                        castObject.setAllocationId( ((java.lang.Integer) value).intValue());
                    }
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _allocationId
        fieldValidator = new FieldValidator();
        // No range is set, so any int value passes.
        final IntegerValidator allocationIdValidator = new IntegerValidator();
        fieldValidator.setValidator(allocationIdValidator);
        desc.setValidator(fieldValidator);
        //-- _allocationPlannedStarttime
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_allocationPlannedStarttime", "AllocationPlannedStarttime", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getAllocationPlannedStarttime();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setAllocationPlannedStarttime( (java.util.Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                // Unlike the String and primitive handlers, this returns a new Date so there is a
                // Date object for the value to be written into.
                return new Date();
            }
        });
        // Wrapping the raw accessor lets DateFieldHandler convert between XML date text and Date
        // while the accessor only moves Date objects.
        handler = new DateFieldHandler(handler);
        // Marked immutable once wrapped, so the framework sets a whole Date instead of changing
        // the existing one.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _allocationPlannedStarttime
        fieldValidator = new FieldValidator();
        // Validator with no type check, as for the other date fields.
        desc.setValidator(fieldValidator);
        //-- _allocationStarttime
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_allocationStarttime", "AllocationStarttime", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getAllocationStarttime();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setAllocationStarttime( (java.util.Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return new Date();
            }
        });
        // The same wrapping as above; without it the raw accessor would receive text instead of a
        // Date and the cast in setValue would fail.
        handler = new DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _allocationStarttime
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _allocationPlannedEndtime
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_allocationPlannedEndtime", "AllocationPlannedEndtime", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getAllocationPlannedEndtime();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setAllocationPlannedEndtime( (java.util.Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return new Date();
            }
        });
        // Wrapped for text-to-Date conversion, like the other stock date fields.
        handler = new DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _allocationPlannedEndtime
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _allocationEndtime
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_allocationEndtime", "AllocationEndtime", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                return castObject.getAllocationEndtime();
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    castObject.setAllocationEndtime( (java.util.Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return new Date();
            }
        });
        // Same DateFieldHandler wrapping as the other stock date fields.
        handler = new DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _allocationEndtime
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _allocationIsEsr
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_allocationIsEsr", "AllocationIsEsr", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                // Unset gives null, while an explicit false gives Boolean.FALSE, so the two cases
                // stay distinct.
                if (!castObject.hasAllocationIsEsr()) { return null; }
                // Reuses the shared Boolean constants instead of creating a new object per call.
                return (castObject.getAllocationIsEsr() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    if(value == null) {
                        // A null value clears the has flag rather than storing false.
                        castObject.deleteAllocationIsEsr();
                    } else {
                        castObject.setAllocationIsEsr( ((java.lang.Boolean) value).booleanValue());
                    }
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _allocationIsEsr
        fieldValidator = new FieldValidator();
        // BooleanValidator checks this element as a boolean value.
        final BooleanValidator allocationIsEsrValidator = new BooleanValidator();
        fieldValidator.setValidator(allocationIsEsrValidator);
        desc.setValidator(fieldValidator);
        //-- _isVendorAllocation
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isVendorAllocation", "IsVendorAllocation", NodeType.Element);
        handler = (new XMLFieldHandler() {
            @Override
			public Object getValue(final Object object) 
                throws IllegalStateException
            {
                final ResourceAllocationType castObject = (ResourceAllocationType) object;
                if (!castObject.hasIsVendorAllocation()) { return null; }
                // Unset gives null here too, so an IsVendorAllocation element that was never set
                // is kept apart from one set to false.
                return (castObject.getIsVendorAllocation() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
			public void setValue(final Object object, final Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ResourceAllocationType castObject = (ResourceAllocationType) object;
                    if(value == null) {
                        // Null input clears the field so that getValue returns null again.
                        castObject.deleteIsVendorAllocation();
                    } else {
                        castObject.setIsVendorAllocation( ((java.lang.Boolean) value).booleanValue());
                    }
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public Object newInstance(final Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _isVendorAllocation
        fieldValidator = new FieldValidator();
        // Same BooleanValidator setup as for AllocationIsEsr; this is the final descriptor added.
        final BooleanValidator isVendorAllocationValidator = new BooleanValidator();
        fieldValidator.setValidator(isVendorAllocationValidator);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
	public AccessMode getAccessMode(
    ) {
        // No access mode is given; this descriptor carries no persistence settings.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended XMLClassDescriptor or null
     *  if none.
     */
    @Override
	public ClassDescriptor getExtends(
    ) {
        // Null because the described type does not extend another described type here; all fields
        // come from the constructor.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has
     * no identity.
     */
    @Override
	public FieldDescriptor getIdentity(
    ) {
        // Always null, since identity is never assigned in this class.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by
     *  this descriptor.
     */
    @Override
	public Class getJavaClass(
    ) {
        // The class the framework creates and fills when it applies this descriptor, and the type
        // that every accessor above casts to.
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling 
     * as XML.
     */
    @Override
	public java.lang.String getNameSpacePrefix(
    ) {
        // Returns the unassigned prefix, so this is null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling 
     * and unmarshaling as XML.
     */
    @Override
	public java.lang.String getNameSpaceURI(
    ) {
        // Returns the namespace set in the constructor, which matches the namespace given to each
        // field descriptor.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described
     * by this ClassDescriptor.
     */
    @Override
	public TypeValidator getValidator(
    ) {
        // The descriptor is its own type validator: validating an object runs the FieldValidator
        // attached to each field descriptor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
	public java.lang.String getXMLName(
    ) {
        // Returns the type name set in the constructor.
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override
	public boolean isElementDefinition(
    ) {
        // Returns false as set in the constructor, since this descriptor stands for a named type
        // and not a top-level element.
        return elementDefinition;
    }

}
