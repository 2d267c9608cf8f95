package com.norlelor.wms.core.casehandling.function.ch5.timestamp;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.wms.casehandling.model.ErrandAddressInfo;
import com.norlelor.wms.casehandling.model.ErrandContactInfo;
import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandMeterInfo;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandServiceDeliveryPointInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ErrandInfoDataUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Operation that reverses the most recent Installation change/Add done prior to last installation change timestamp. 
 * 
 */
public class UndoInstallationChangeTimestampFunction extends BaseCaseFunction
{
    /** {@inheritDoc} */
    @Override
    public void process( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
        throws Exception
    {
        // The timestamp id decides which kind of change is undone; an id not listed here makes
        // this function do nothing.
        String timestampId = String.valueOf( initiatedByTimestamp.getTimestampId() );
        if ( "459".equals( timestampId ) )// add meter - Customer
        {
            undoAddMeter( caseData, initiatedByTimestamp );
        }
        else if ( "1186".equals( timestampId ) )// add installation
        {
            undoAddInstallation( caseData, initiatedByTimestamp );
        }
        else if ( "1187".equals( timestampId ) )// add customer
        {
            undoAddCustomer( caseData, initiatedByTimestamp );
        }
        else if ( "1188".equals( timestampId ) )// change equipment
        {
            undoChangeEquipment( caseData, initiatedByTimestamp );
        }
        else if ( "202".equals( timestampId ) )// change meter
        {
            undoChangeMeter( caseData, initiatedByTimestamp );
        }
        else if ( "458".equals( timestampId ) )// change installation
        {
            undoChangeInstallation( caseData, initiatedByTimestamp );
        }
        else if ( "225".equals( timestampId ) || "1362".equals( timestampId ) )// add meters' reading
        {
            this.undoAddMeterReadings( caseData, initiatedByTimestamp );
        }
        else if ( "201".equals( timestampId ) )// dismantle meter
        {
            this.undoDismantleMeter( caseData, initiatedByTimestamp );
        }
        else if ( "460".equals( timestampId ) )// Change Meter details
        {
            this.undoChangeMeterDetails( caseData, initiatedByTimestamp );
        }
    }
    
    private void undoChangeMeterDetails( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
    {
        // Only the registers of each changed meter, and their readings, are removed; the meter
        // itself is kept.
        ChangeSet<ChangeItem<ErrandMeter>> changeList = caseData.getChangeList( ErrandMeter.class );
        for ( ChangeItem<ErrandMeter> changeItem : changeList )
        {
            ErrandMeter changedMeter = changeItem.getTo();
            removeRegisters( caseData, changedMeter );
        }
    }
    
    /**
     * Recursively, delete the specified meter, it's registers and their readings.
     *  
     * @param caseData case under which the given installation has been added/changed
     * @param meter meter to be deleted
     */
    private void removeMeter( ErrandInfo caseData, ErrandMeter meter )
    {
        // A meter without a meter number is skipped entirely, so neither its registers nor the
        // meter are removed.
        if ( meter == null || StringUtil.isBlank( meter.getMeterNo() ) )
        {
            return;
        }

        //Delete registers and readings recurrently
        removeRegisters( caseData, meter );

        //Delete meter
        ServiceLocator.getLocalService( TransactionHandlingService.class )
            .removeChangedDataFromErrand( caseData, meter );
    }
    
    /**
     * Delete registers and readings recurrently
     * 
     * @param caseData case under which the given installation has been added/changed
     * @param meter meter to be deleted
     */
    private void removeRegisters( ErrandInfo caseData, ErrandMeter meter )
    {
        // Delete registers and readings recurrently
        if ( meter == null || StringUtil.isBlank( meter.getMeterNo() )
             || meter.getRegisters() == null || meter.getRegisters().isEmpty() )
        {
            return;
        }
        else
        {
            // The registers are copied first because removing them from the case may change the
            // meter's own list while it is being iterated.
            List<Register> registers = new ArrayList<Register>();
            registers.addAll( meter.getRegisters() );
            
            for ( Register register : registers )
            {
                // Each register's readings are removed before the register itself.
                removeReadings( caseData, (ErrandRegisterInfo) (Object) register );

                ServiceLocator.getLocalService( TransactionHandlingService.class )
                    .removeChangedDataFromErrand( caseData, (ErrandInfoData) register );
            }
        }
    }
    
    /**
     * Delete the readings of the given register
     * 
     * @param caseData case under which the given installation has been added/changed
     * @param register register on whose readings are no needed
     */
    private void removeReadings( ErrandInfo caseData, ErrandRegisterInfo register )
    {
        if ( register.getMeterValues() == null || register.getMeterValues().isEmpty() )
        {
            return;
        }
        else
        {
            // Copied for the same reason as the registers: removal may change the register's list
            // during iteration.
            List<Reading> meterValues = new ArrayList<Reading>();
            meterValues.addAll( register.getMeterValues() );
            
            for ( Object readingInfo : meterValues )
            {
                ServiceLocator.getLocalService( TransactionHandlingService.class )
                    .removeChangedDataFromErrand( caseData, (ErrandInfoData) readingInfo );
            }
        }
    }
    
    /**
     * Method to set blank values for changed ErrandServiceDeliveryPoint
     * 
     * @param caseData
     * @param initiatedByTimestamp
     */
    private void undoChangeInstallation( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
    {
        // Assumes the case holds exactly one changed delivery point; if it has none, this throws.
        ErrandServiceDeliveryPoint changedInstallation =
            caseData.getChange( ErrandServiceDeliveryPoint.class )
                .getTo();

        ErrandServiceDeliveryPoint blankChangedDeliverySite =
            ErrandInfoDataUtil.createDeliveryPointDataForErrandType( caseData );
        // Overwrites every property of the changed delivery point with the blank defaults for the
        // case type, keeping only its manipulation type and id so it stays the same tracked
        // change.
        BeanUtils.copyProperties( blankChangedDeliverySite, changedInstallation, new String[] {
            "manipulationType", "id" } );
    }
    
    /**
     * Delete the newly added meter, it's meter readings and any attached equipments.
     *
     * @param caseData
     * @param initiatedByTimestamp
     * @throws LogicException
     */
    private void undoChangeMeter( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
        throws LogicException
    {
        ChangeSet<ChangeItem<ErrandMeter>> changeList =
            caseData.getChangeList( ErrandMeter.class );
        
        for ( ChangeItem<ErrandMeter> changeItem : changeList )
        {
            // All readings added on the case are removed, not only those of this meter, and this
            // is repeated for every changed meter.
            List<ErrandMeterReadingInfo> addedReadings =
                caseData.getAddDataList( ErrandMeterReadingInfo.class );
            
            if ( addedReadings != null )
            {
                List<ErrandMeterReadingInfo> readingsToRemove =
                    new ArrayList<ErrandMeterReadingInfo>();
                // Copied so that removal does not change the list being iterated.
                readingsToRemove.addAll( addedReadings );
                for ( ErrandMeterReadingInfo readingInfo : readingsToRemove )
                {
                    ServiceLocator.getLocalService( TransactionHandlingService.class )
                        .removeChangedDataFromErrand( caseData, readingInfo );
                }
            }

            // Equipment is moved back to the old meter before the new meter's number is cleared,
            // because that method only acts while the new meter still has a number.
            undoMeterEquipmentChange( caseData, changeItem );

            ErrandMeter newMeter = changeItem.getTo();
            if ( newMeter != null )
            {
                removeRegisters( caseData, newMeter );

                // The new meter entry is kept but emptied, leaving the change item with no meter
                // number.
                newMeter.setMeterNo( null );
                newMeter.setMeterFunctionId( null );
                newMeter.setStatus( null );
            }
        }
    }
    
    /**
     * Updated equipment added for the new meter to remove
     *
     * @param caseData
     * @param meterChangeSet
     */
    private void undoMeterEquipmentChange( ErrandInfo caseData,
        ChangeItem<ErrandMeter> meterChangeSet )
    {
        // Runs only when the new meter has a meter number; the equipment in the case's change list
        // is then attached again to the old meter.
        if ( meterChangeSet.getTo() != null
             && !StringUtil.isBlank( meterChangeSet.getTo().getMeterNo() ) )
        { // This is a change; only equipment changed
            List<ErrandDeviceAssetInfo> changeDataList =
                caseData.getChangeDataList( ErrandDeviceAssetInfo.class );
            
            for ( ErrandDeviceAssetInfo device : changeDataList )
            {
                device.setParentId( meterChangeSet.getFrom().getId() );
                device.addParent( meterChangeSet.getFrom() );
            }
        }
    }
    
    /**
     * Simple utility operation to remove all Equipment that is attached to the meter for which this operation is invoked.
     * 
     * @param caseData the case.
     * @param parent the Meter for which the equipment is installed.
     */
    private void removeEquipment( ErrandInfo caseData, ErrandInfoData parent )
    {
        List<ErrandDeviceAssetInfo> addedEquipmentList = new ArrayList<ErrandDeviceAssetInfo>();
        addedEquipmentList.addAll( caseData.getAddChangeDataList( ErrandDeviceAssetInfo.class ) );
        
        for ( ErrandDeviceAssetInfo addedEquipment : addedEquipmentList )
        {
            // Only equipment whose parent equals the given meter is removed; equipment with no
            // parent throws here.
            if ( addedEquipment.getParent().equals( parent ) )
            {
                ServiceLocator.getLocalService( TransactionHandlingService.class )
                    .removeChangedDataFromErrand( caseData, addedEquipment );
            }
        }
    }
    
    /**
     * Undoes a case where a {@link DistrictHeatingErrandMeterInfo} has been added to the case.
     * 
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp
     * @throws com.lannezo.exception.LogicException
     */
    protected void undoAddMeter( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
        throws LogicException
    {
        List<DistrictHeatingErrandMeterInfo> addedMeterList =
            new ArrayList<DistrictHeatingErrandMeterInfo>();
        
        // Copied so that removing meters from the case does not change the list being iterated.
        addedMeterList.addAll( caseData
            .getAddChangeDataList( DistrictHeatingErrandMeterInfo.class ) );
        
        for ( DistrictHeatingErrandMeterInfo addedMeter : addedMeterList )
        {
            // Registers and readings go first through removeMeter, then the equipment attached to
            // the same meter.
            removeMeter( caseData, addedMeter );
            removeEquipment( caseData, addedMeter );
        }
    }
    
    /**
     * Undoes a case where a {@link DistrictHeatingErrandServiceDeliveryPointInfo} has been added to the case.
     * 
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp
     */
    protected void undoAddInstallation( ErrandInfo caseData,
        ErrandTimestampInfo initiatedByTimestamp )
    {
        DistrictHeatingErrandServiceDeliveryPointInfo addedInstallation =
            caseData
                .getAddChangeData( DistrictHeatingErrandServiceDeliveryPointInfo.class );
        
        // Only the added delivery point itself is removed here; nothing attached to it is removed
        // in this method.
        ServiceLocator.getLocalService( TransactionHandlingService.class )
            .removeChangedDataFromErrand( caseData, addedInstallation );
    }
    
    /**
     * Undoes a case where a {@link ErrandCustomerInfo} has been added to the case.
     * 
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp
     */
    protected void undoAddCustomer( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
    {
        // Assumes one customer was added; if there is none, the id comparison below throws.
        ErrandCustomerInfo customerInfo =
            caseData.getAddChangeData( ErrandCustomerInfo.class );
        List<ErrandAddressInfo> addressInfos = new ArrayList<ErrandAddressInfo>();
        addressInfos.addAll( caseData.getAddChangeDataList( ErrandAddressInfo.class ) );
        // Both added and changed addresses are checked, so addresses that were changed and belong
        // to the added customer are removed too.
        addressInfos.addAll( caseData.getChangeDataList( ErrandAddressInfo.class ) );

        TransactionHandlingService transactionHandlingService 
            = ServiceLocator.getLocalService( TransactionHandlingService.class );
        
        for ( ErrandAddressInfo addressInfo : addressInfos )
        {
            // Only addresses whose parent id is the added customer's id are removed.
            if ( customerInfo.getId().equals( addressInfo.getParentId() ) )
            {
                transactionHandlingService.removeChangedDataFromErrand( caseData, addressInfo );
            }
        }

        List<ErrandContactInfo> contactInfos = new ArrayList<ErrandContactInfo>();
        contactInfos.addAll( caseData.getAddChangeDataList( ErrandContactInfo.class ) );
        contactInfos.addAll( caseData.getChangeDataList( ErrandContactInfo.class ) );
        for ( ErrandContactInfo contactInfo : contactInfos )
        {
            if ( customerInfo.getId().equals( contactInfo.getParentId() ) )
            {
                transactionHandlingService.removeChangedDataFromErrand( caseData, contactInfo );
            }
        }
        
        // Any contract added on the case is removed, whether or not it belongs to this customer.
        ErrandContractInfo temporaryContract =
            caseData.getAddChangeData( ErrandContractInfo.class );
        if ( temporaryContract != null )
        {
            transactionHandlingService.removeChangedDataFromErrand( caseData, temporaryContract );
        }
        // The customer is removed last, after the addresses and contacts that point to it by
        // parent id.
        transactionHandlingService.removeChangedDataFromErrand( caseData, customerInfo );
    }
    
    /**
     * Undoes a case where {@link ErrandMeterReadingInfo} readings have been added to the case.
     * 
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp
     */
    protected void undoAddMeterReadings( ErrandInfo caseData,
                                         ErrandTimestampInfo initiatedByTimestamp )
    {
        List<ErrandMeterReadingInfo> errandMeterReadingInfos =
            caseData.getAddChangeDataList( ErrandMeterReadingInfo.class );
        if ( errandMeterReadingInfos != null && !errandMeterReadingInfos.isEmpty() )
        {
            List<ErrandMeterReadingInfo> list = new ArrayList<ErrandMeterReadingInfo>();
            // Copied so that removal does not change the list being iterated.
            list.addAll( errandMeterReadingInfos );
            for ( ErrandMeterReadingInfo errandMeterReadingInfo : list )
            {
                ServiceLocator.getLocalService( TransactionHandlingService.class )
                    .removeChangedDataFromErrand( caseData, errandMeterReadingInfo );
            }
        }
        
    }
    
    /**
     * Undoes a case where a {@link ErrandDeviceAssetInfo} has been added or changed.
     * 
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp
     */
    protected void undoChangeEquipment( ErrandInfo caseData,
                                        ErrandTimestampInfo initiatedByTimestamp )
    {
        List<ErrandDeviceAssetInfo> newDeviceList = new ArrayList<ErrandDeviceAssetInfo>();
        newDeviceList.addAll( caseData.getAddChangeDataList( ErrandDeviceAssetInfo.class ) );
        ChangeSet<ChangeItem<ErrandDeviceAssetInfo>> changedDeviceList =
            caseData.getChangeList( ErrandDeviceAssetInfo.class );
        // Changed equipment is marked as a plain change again, while equipment that was newly
        // added is removed from the case below.
        for ( ChangeItem<ErrandDeviceAssetInfo> changeItem : changedDeviceList )
        {
            ErrandDeviceAssetInfo item = changeItem.getTo();
            if ( item != null )
            {
                item.setManipulationType( ManipulationType.Type.CHANGE );
            }
        }
        
        for ( ErrandDeviceAssetInfo deviceInfo : newDeviceList )
        {
            ServiceLocator.getLocalService( TransactionHandlingService.class )
                .removeChangedDataFromErrand( caseData, deviceInfo );
        }
    }
    
    /**
     * Undo Meter dismantle operation
     * 
     * @param errandInfo the case
     * @param initiatedByTimestamp the timestamp
     */
    private void undoDismantleMeter( ErrandInfo errandInfo,
                                     ErrandTimestampInfo initiatedByTimestamp )
    {
        // Readings added with the dismantle are removed before the meter and its equipment are
        // marked as changes again.
        this.undoAddMeterReadings( errandInfo, initiatedByTimestamp );
        
        ChangeSet<ChangeItem<ErrandMeter>> meterChangeList =
            errandInfo.getChangeList( ErrandMeter.class );
        for ( ChangeItem<ErrandMeter> meterItem : meterChangeList )
        {
            // Change action set
            meterItem.getTo().setManipulationType( ManipulationType.Type.CHANGE );
            
            // Also need to be applied for the Equipment list 
            ChangeSet<ChangeItem<ErrandDeviceAssetInfo>> changeList =
                errandInfo.getChangeList( ErrandDeviceAssetInfo.class );
            for ( ChangeItem<ErrandDeviceAssetInfo> item : changeList )
            {
                ErrandDeviceAssetInfo deviceInfo = item.getTo();
                // Only equipment whose parent is the old meter is reset; a device with no parent
                // id is not matched.
                if ( meterItem.getFrom().getId().equals( deviceInfo.getParentId() ) )
                {
                    deviceInfo.setManipulationType( ManipulationType.Type.CHANGE );
                }
            }
        }
    }
}
