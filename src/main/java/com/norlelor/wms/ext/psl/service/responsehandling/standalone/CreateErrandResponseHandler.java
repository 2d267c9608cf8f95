/*
 * Turns an incoming extended errand event into a new case-handling errand, persists it and answers
 * with an ack, a warning or a nack response. handleEvent creates an empty errand for the incoming
 * errand type, then fills it in a fixed order: the service delivery point, the meters with their
 * registers and readings, the customer, and finally the device assets. Devices must come last
 * because their parent is looked up among the delivery point and meters already attached to the
 * new errand. Each populate step either adds a new child object or builds a from/to change pair,
 * copying bean properties across by name. After persistence the generated id is written back to
 * the incoming errand and article children are processed, where a failure only downgrades the
 * response to a warning.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.standalone;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandAddressInfo;
import com.norlelor.wms.casehandling.model.ErrandContactInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingServiceRemote;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.util.ClientServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.core.converter.CustomerTypeConverter;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeanUtils;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Callback handler for extended errand events; it holds no state besides the logger, so one
 * instance can serve successive events.
 */
public class CreateErrandResponseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {

    protected BaseLogHandler logger = BaseLogHandler.getInstance(CreateErrandResponseHandler.class);

    @Override
    public ResponseEvent handleEvent( final ExtendedErrandJMSEvent event ) throws ApplicationException {
        // Only the article step adds to this collection, so it decides between the ack and the
        // warning response.
        final Collection<WarningCode> warnings = new ArrayList<WarningCode>();
        String userName = null;
        // The user is resolved before any errand data is built, so a failure here stops the
        // handler before anything is persisted.
        try {
            userName = EventUtil.getUserFromEvent( event );
        }
        catch ( final com.norlelor.wms.core.module.common.exception.ApplicationException e ) {
            // Rewraps the core module's ApplicationException as the one this interface declares,
            // keeping only the message.
            throw new ApplicationException( e.getMessage() );
        }
        // The same response event type name is used for the ack, the warning and both nack
        // responses.
        final String eventTypeName = EventTypes.Installation.INSTALLATION_IMPORT_UPDATE_RESPONSE.getEventType();
        final ExtendedErrand incomingErrand = event.getPayLoad();
        // convert erranddto to erranddata and add child objects
        final ErrandInfo newErrand = CaseHandlingServiceLocator.getService( ErrandInfoFactory.class ).createErrandObject( incomingErrand.getErrandTypeId() );
        newErrand.setErrandInformation( incomingErrand.getErrandInformation() );
        newErrand.setErrandDate( incomingErrand.getErrandDate() );

        // Order matters: populateDevices resolves each device parent through the delivery point
        // and meters added to newErrand by the first two calls, so moving it earlier would make
        // every device lookup fail.
        populateServiceDeliveryPoint( incomingErrand, newErrand );
        populateMeterAndRegisters( incomingErrand, newErrand );
        populateCustomer( incomingErrand, newErrand );
        // A BusinessLogicException from device parent resolution is not caught here, so it leaves
        // handleEvent before anything is persisted.
        populateDevices( incomingErrand, newErrand );
        
        // persist errand
        try {
            // Only the id of the persisted errand is taken back; every other value on newErrand
            // stays as built above.
            final ErrandInfo createdErrand = ClientServiceLocator.getService( TransactionHandlingServiceRemote.class ).persistErrand( newErrand );
            newErrand.setId( createdErrand.getId() );
        }
        catch ( final Exception e ) {
            // A persistence failure is answered with the unpersisted newErrand, and the exception
            // message is not included.
            return ResponseUtil.createNack( eventTypeName, ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeId(), ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeName(), newErrand );
        }
        try {
            // Copies the generated id onto the incoming errand so the ack or warning payload
            // carries it.
            incomingErrand.setId( newErrand.getId() );
            // handle articles
            try {
                // handleArticles does nothing unless the errand has an id and the incoming errand
                // has children.
                handleArticles( newErrand, incomingErrand, userName );
            }
            catch ( final Throwable t ) {
                // article failures are reported as a warning, the errand is already persisted
                logger.error( t.getMessage() );
                warnings.add( WarningCodeConstants.WARNING_HANDLING_OF_ARTICLES );
            }

            // No warnings gives a plain ack; one warning, only possible from article handling,
            // gives a warning response with the same payload.
            if ( warnings.isEmpty() ) {
                return ResponseUtil.createAck( eventTypeName, incomingErrand );
            }
            else {
                return ResponseUtil.createWarning( eventTypeName, incomingErrand, warnings );
            }

        }
        catch ( final Exception e ) {
            // Unlike the persistence nack, this one appends the exception's localized message to
            // the error code name.
            return ResponseUtil.createNack( eventTypeName, ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeId(), ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeName() + " " + e.getLocalizedMessage(), newErrand );
        }

    }
    
    /**
     * An added delivery point with a non-blank delivery site id takes precedence; only when there
     * is none is a change looked up, so one errand never gets both.
     */
    private void populateServiceDeliveryPoint( final ExtendedErrand incomingErrand, final ErrandInfo errand ) {
        // handle addObject serviceDeliveryPoint
        final ServiceDeliveryPoint serviceDeliveryPoint = (ServiceDeliveryPoint)incomingErrand.getAddChangeData( ElectricityServiceDeliveryPoint.class );
        if ( serviceDeliveryPoint != null && !StringUtil.isBlank( serviceDeliveryPoint.getDeliverySiteId() ) ) {
            // handle addObject ServiceDeliveryPoint
            final ErrandServiceDeliveryPoint newServiceDeliveryPoint = CaseHandlingServiceLocator
                    .getService( ErrandInfoDataFactory.class ).createAdd( ErrandServiceDeliveryPoint.class, errand );
            // BeanUtils copies every property that has the same name and compatible type on both
            // objects; properties missing on either side are skipped.
            BeanUtils.copyProperties( serviceDeliveryPoint, newServiceDeliveryPoint );
        }
        else {
            // handle change serviceDeliveryPoint
            final ChangeItem<ElectricityServiceDeliveryPoint> incomingChange = incomingErrand.getChange( ElectricityServiceDeliveryPoint.class );
            // The change is used only when its "from" side exists and has a delivery site id;
            // otherwise the errand gets no delivery point data at all.
            if ( incomingChange != null && incomingChange.getFrom() != null && !StringUtil.isBlank( ( incomingChange.getFrom() ).getDeliverySiteId() ) ) {
                final ElectricityServiceDeliveryPoint originalServiceDeliveryPoint = incomingChange.getFrom();
                final ElectricityServiceDeliveryPoint changedServiceDeliveryPoint = incomingChange.getTo();

                final ChangeItem<ErrandServiceDeliveryPoint> errandChange = CaseHandlingServiceLocator
                        .getService( ErrandInfoDataFactory.class ).createChange( ErrandServiceDeliveryPoint.class, errand );
                BeanUtils.copyProperties( originalServiceDeliveryPoint, errandChange.getFrom() );
                // With no "to" side, the errand change keeps whatever target object the factory
                // created and only the original side is filled.
                if ( changedServiceDeliveryPoint != null ) {
                    BeanUtils.copyProperties( changedServiceDeliveryPoint, errandChange.getTo() );
                }
            }
        }
    }
    
    /**
     * A customer counts as present if either the customer id or the organization number is
     * non-blank; an added customer wins over a change, as with the delivery point.
     */
    private void populateCustomer( final ExtendedErrand incomingErrand, final ErrandInfo errand ) {
        // handle addObject customer
        final Customer customer = incomingErrand.getAddChangeData( Customer.class );
        if ( customer != null && ( StringUtil.isNotBlank( customer.getCustomerId() ) || StringUtil.isNotBlank( customer.getOrganizationNo() ) ) ) {
            // handle addObject Errand Customer
            final ErrandCustomerInfo errandCustomerInfo = CaseHandlingServiceLocator.getService( ErrandInfoDataFactory.class ).createAdd( ErrandCustomerInfo.class, errand );
            populateErrandCustomerInfo( errand, customer, errandCustomerInfo );
        }
        else {
            // handle change customer
            final ChangeItem<Customer> incomingCustomerChange = incomingErrand.getChange( Customer.class );
            // The change is accepted on the same rule, applied only to the "from" side of the
            // change.
            if ( incomingCustomerChange != null && incomingCustomerChange.getFrom() != null
                    && ( StringUtil.isNotBlank( ( incomingCustomerChange.getFrom() ).getCustomerId() ) || StringUtil
                            .isNotBlank( ( incomingCustomerChange.getFrom() ).getOrganizationNo() ) ) ) {
                final Customer originalCustomer = incomingCustomerChange.getFrom();

                final ChangeItem<ErrandCustomerInfo> errandCustomerChange = CaseHandlingServiceLocator
                        .getService( ErrandInfoDataFactory.class ).createChange( ErrandCustomerInfo.class, errand );
                final ErrandCustomerInfo originalErrandCustomerInfo = errandCustomerChange.getFrom();
                // Both sides of the errand change are filled through the same helper, so addresses
                // and contacts are created under the original and the changed customer alike.
                populateErrandCustomerInfo( errand, originalCustomer, originalErrandCustomerInfo );

                final Customer changedCustomer = incomingCustomerChange.getTo();
                final ErrandCustomerInfo changedErrandCustomerInfo = errandCustomerChange.getTo();
                populateErrandCustomerInfo( errand, changedCustomer, changedErrandCustomerInfo );
            }
        }
    }
    
    /**
     * Copies one customer into one errand customer object and creates its addresses and contacts
     * as child objects; a null target is skipped entirely.
     */
    private void populateErrandCustomerInfo( final ErrandInfo errand, final Customer customer, final ErrandCustomerInfo errandCustomerInfo ) {
        if ( errandCustomerInfo != null ) {
            // Contacts and addresses are excluded from the bean copy because they are rebuilt
            // below as separate errand child objects, each created with the customer info as its
            // parent.
            BeanUtils.copyProperties( customer, errandCustomerInfo, new String[] { "contacts", "addresses" } );
            // The customer type is converted to a type id instead of being copied by name.
            errandCustomerInfo.setCustomerType( CustomerTypeConverter.convertToCustomerTypeId( customer.getCustomerType() ) );
            // copy address
            final List<Address> addresses = new ArrayList<Address>( customer.getAddresses() );
            for ( final Address address : addresses ) {
                // Passing errandCustomerInfo as the third argument creates each address under this
                // customer object rather than directly under the errand.
                final ErrandAddressInfo newOriginalAddressInfo = CaseHandlingServiceLocator.getService( ErrandInfoDataFactory.class )
                        .createAdd( ErrandAddressInfo.class, errand, errandCustomerInfo );
                BeanUtils.copyProperties( address, newOriginalAddressInfo );
            }
            // copy contacts
            if ( customer.getContacts() != null ) {
                for ( final Contact contact : customer.getContacts() ) {
                    final ErrandContactInfo newOriginalContactInfo = CaseHandlingServiceLocator
                            .getService( ErrandInfoDataFactory.class ).createAdd( ErrandContactInfo.class, errand, errandCustomerInfo );
                    BeanUtils.copyProperties( contact, newOriginalContactInfo );
                }
            }
        }
    }
    
    /**
     * Added meters and changed meters are handled independently, so one errand can hold both
     * kinds; the factory is looked up once and reused for every child object.
     */
    private void populateMeterAndRegisters( final ExtendedErrand incomingErrand, final ErrandInfo errand ) {
        final ErrandInfoDataFactory errandInfoDataFactory = CaseHandlingServiceLocator.getService( ErrandInfoDataFactory.class );
        // handle meters
        // handle addObject meter
        final List<ElectricityMeter> incomingAddedMeters = incomingErrand.getAddChangeDataList( ElectricityMeter.class );
        // A null list means no meters were added, and the change list is still processed.
        if ( incomingAddedMeters != null ) {
            for ( final Meter meter : incomingAddedMeters ) {
                // handle addObject Errand Meter
                final ErrandMeter addedErrandMeter = errandInfoDataFactory.createAdd( ErrandMeter.class, errand );
                populateErrandMeter( errand, errandInfoDataFactory, meter, addedErrandMeter );
            }
        }
        // handle change meter
        final ChangeSet<? extends ChangeItem<? extends Meter>> incomingChangeList = incomingErrand.getChangeList( ElectricityMeter.class );
        if ( incomingChangeList != null ) {
            for ( final ChangeItem<? extends Meter> incomingChangeItem : incomingChangeList ) {
                // handle changeObject Errand Meter
                final ChangeItem<ErrandMeter> errandChangeMeterItem = errandInfoDataFactory.createChange( ErrandMeter.class, errand );
                // Each side is filled only if it exists and has a non-blank meter number; for
                // example, a change whose "to" meter has a blank number fills only the "from"
                // side.
                if ( ( incomingChangeItem.getFrom() != null )
                        && StringUtil.isNotBlank( ( (Meter)incomingChangeItem.getFrom() ).getMeterNo() ) ) {
                    populateErrandMeter( errand, errandInfoDataFactory, (Meter)incomingChangeItem.getFrom(),
                            errandChangeMeterItem.getFrom() );
                }
                if ( ( incomingChangeItem.getTo() != null ) && StringUtil.isNotBlank( ( (Meter)incomingChangeItem.getTo() ).getMeterNo() ) ) {
                    populateErrandMeter( errand, errandInfoDataFactory, (Meter)incomingChangeItem.getTo(), errandChangeMeterItem.getTo() );
                }
            }
        }
    }
    
    /**
     * Copies one meter into one errand meter and rebuilds its registers, and each register's
     * readings, as nested child objects.
     */
    private void populateErrandMeter( final ErrandInfo errand, final ErrandInfoDataFactory errandInfoDataFactory, final Meter meter,
            final ErrandMeter errandMeter ) {
        // Registers and the delivery point are excluded from the copy; registers are recreated
        // below and the delivery point is not copied onto the meter.
        BeanUtils.copyProperties( meter, errandMeter, new String[] { "registers", "serviceDeliveryPoint" } );
        // handle register
        if ( meter.getRegisters() != null ) {
            for ( final Register register : meter.getRegisters() ) {
                // Each register is created with the errand meter as its parent, so a meter with
                // two registers of three readings each yields two register children and six
                // reading children.
                final ErrandRegisterInfo errandRegister = errandInfoDataFactory.createAdd( ErrandRegisterInfo.class, errand, errandMeter );
                // The "meter" and "meterValues" properties are excluded so the register copy holds
                // neither the original meter nor the original readings.
                BeanUtils.copyProperties( register, errandRegister, new String[] { "meter", "meterValues" } );
                // handle reading
                if ( register.getMeterValues() != null ) {
                    for ( final Reading reading : register.getMeterValues() ) {
                        final ErrandMeterReadingInfo errandReading = errandInfoDataFactory.createAdd( ErrandMeterReadingInfo.class, errand,
                                errandRegister );
                        // The reading's back-reference to its register is excluded; the parent
                        // link comes from the factory call instead.
                        BeanUtils.copyProperties( reading, errandReading, new String[] { "register" } );
                    }
                }
            }
        }
    }

    /**
     * Create errand objects, DeviceAssets. DeviceAssets are located either on a
     * ServiceDeliveryPoint or on a Meter.
     */
    private void populateDevices( final ExtendedErrand incomingErrand, final ErrandInfo newErrand ) {
        // Every added or changed device needs a resolvable parent; if one cannot be found,
        // getParentDataForDevice throws and the remaining devices are not processed.
        final ErrandInfoDataFactory errandInfoDataFactory = CaseHandlingServiceLocator.getService( ErrandInfoDataFactory.class );
        // add all added device assets
        final List<DeviceAsset> addedDevices = incomingErrand.getAddChangeDataList( DeviceAsset.class );
        if ( addedDevices != null ) {
            for ( final DeviceAsset device : addedDevices ) {
                final ErrandInfoData parent = getParentDataForDevice( device, newErrand );
                final ErrandDeviceAssetInfo errandDevice = errandInfoDataFactory.createAdd( ErrandDeviceAssetInfo.class, newErrand,
                        parent );
                BeanUtils.copyProperties( device, errandDevice );
            }
        }
        // add or remove or move all changed device assets
        final ChangeSet<ChangeItem<DeviceAsset>> changeList = incomingErrand.getChangeList( DeviceAsset.class );
        if ( changeList != null ) {
            for ( final ChangeItem<DeviceAsset> device : changeList ) {
                // Change items without a "from" device are skipped entirely, so a change cannot
                // express a newly appearing device; that comes only from the added list.
                if ( device.getFrom() != null ) {
                    // Get "FROM" data parent
                    final ErrandInfoData parentForFrom = getParentDataForDevice( device.getFrom(), newErrand );

                    // Get "TO" data parent
                    ErrandInfoData parentForTo = null;
                    // A "to" side with a non-blank asset number is treated as a move and gets its
                    // own parent; otherwise the device stays under the parent of its "from" side.
                    if ( device.getTo() != null && StringUtil.isNotBlank( ( device.getTo() ).getAssetNo() ) ) {
                        // Moved asset, set parent to new parent
                        parentForTo = getParentDataForDevice( device.getTo(), newErrand );
                    }
                    else {
                        // Set "TO" parent same as "FROM"
                        parentForTo = parentForFrom;
                    }

                    // The factory receives both parents so each side of the change is attached to
                    // its own meter or delivery point.
                    final ChangeItem<ErrandDeviceAssetInfo> changeItem = errandInfoDataFactory.createChange( ErrandDeviceAssetInfo.class,
                            newErrand, parentForFrom, parentForTo );

                    // Populate "FROM"
                    BeanUtils.copyProperties( device.getFrom(), changeItem.getFrom() );

                    // Uses the same asset number test as above, so the "to" side is filled exactly
                    // when it was given its own parent.
                    if ( device.getTo() != null && StringUtil.isNotBlank( ( device.getTo() ).getAssetNo() ) ) {
                        // Populate "TO"
                        BeanUtils.copyProperties( device.getTo(), changeItem.getTo() );
                    }
                }
            }
        }
    }

    /**
     * Gets the parent of a device, either a serviceDeliveryPoint or a meter.
     * Device can be added or changed in the same errand.
     */
    private ErrandInfoData getParentDataForDevice( final DeviceAsset device, final ErrandInfo newErrand ) {
        // Resolves a device parent from the child data already attached to newErrand, not from the
        // incoming event, which is why meters and the delivery point must be populated first.
        Object o = null;
        // Only the METER parent type uses the parent code; every other type, null included,
        // resolves to the errand's single delivery point and ignores the parent code.
        if ( UtilityObjectType.DeviceType.METER.equals( device.getParentType() ) ) {
            o = getMeterByMeterNo( newErrand, device.getParentCode() );
        }
        else {
            // first, check for an added serviceDeliveryPoint
            final ErrandServiceDeliveryPoint serviceDeliveryPoint = newErrand
                    .getAddData( ErrandServiceDeliveryPoint.class );
            // An added delivery point is preferred; the "from" side of a delivery point change is
            // used only when none was added, matching the choice made in
            // populateServiceDeliveryPoint.
            if ( serviceDeliveryPoint != null && !StringUtil.isBlank( serviceDeliveryPoint.getDeliverySiteId() ) ) {
                o = serviceDeliveryPoint;
            }
            else {
                // otherwise, check for a changed serviceDeliveryPoint
                final ChangeItem<ErrandServiceDeliveryPoint> deliveryPointChangeItem = newErrand.getChange( ErrandServiceDeliveryPoint.class );
                if ( ( deliveryPointChangeItem != null ) && ( deliveryPointChangeItem.getFrom() != null )
                        && ( StringUtil.isNotBlank( ( deliveryPointChangeItem.getFrom() ).getDeliverySiteId() ) ) ) {
                    o = (ErrandInfoData)deliveryPointChangeItem.getFrom();
                }
            }
        }

        // No parent found, for example a METER parent code matching no meter number, aborts the
        // whole errand with a BusinessLogicException naming the asset and parent code.
        if ( o == null ) {
            throw new BusinessLogicException( "Cannot create device data, no parent data found for device no: {0}, parent code: {1}",
                    device.getAssetNo(), device.getParentCode() );
        }
        else {
            return (ErrandInfoData)o;
        }
    }

    /**
     * Returns null for a blank meter number or when no meter matches; callers treat null as "no
     * parent".
     */
    private ErrandMeter getMeterByMeterNo( final ErrandInfo errandInfo, final String meterNo ) {
        if ( StringUtil.isNotBlank( meterNo ) ) {
            // change
            final ChangeSet<ChangeItem<ErrandMeter>> changeMeterList = errandInfo.getChangeList( ErrandMeter.class );

            if ( changeMeterList != null ) {
                for ( final ChangeItem<ErrandMeter> meterChangeItem : changeMeterList ) {
                    if ( meterChangeItem.getFrom() != null
                            && ( meterChangeItem.getFrom() ).getMeterNo() != null
                            && ( meterChangeItem.getFrom() ).getMeterNo().equals( meterNo ) ) {
                        // The first matching meter wins; for example, with changed meter "A" and
                        // added meter "A", the "from" side of the change is returned.
                        return meterChangeItem.getFrom();
                    }
                }
            }

            // addObject
            final List<ErrandMeter> addedMeters = errandInfo.getAddDataList( ErrandMeter.class );
            if ( addedMeters != null ) {
                for ( final ErrandMeter addedMeter : addedMeters ) {
                    if ( meterNo.equals( addedMeter.getMeterNo() ) ) {
                        return addedMeter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs after persistence, so the errand id normally exists; the id is handed to the article
     * handler as a string, and any exception is caught by handleEvent.
     */
    protected void handleArticles( final ErrandInfo caseData, final ExtendedErrand incomingErrand, final String userName ) throws Exception {
        if ( caseData.getId() != null && incomingErrand.getChildren() != null ) {
            new ArticleSettingResponseHandler().processErrand( incomingErrand, String.valueOf( caseData.getId() ), userName );
        }
    }

    /**
     * Logs which handler received the error and returns the same error event unchanged as the
     * response.
     */
    @Override
    public ResponseEvent handleError( final ErrorResponseEvent event ) throws ApplicationException {
        logger.info( "Error occurred when handling delivery site from an external system in handler: " + getClass() );
        return event;
    }

}
