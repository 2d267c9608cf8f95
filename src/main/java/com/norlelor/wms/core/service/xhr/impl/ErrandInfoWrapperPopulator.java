/*
 * Builds an ErrandInfoWrapper for one case id from the legacy case handling service. It loads the
 * full case data and converts it into an ErrandInfo. From that it builds a skeleton with the
 * status name and workorder group. When the case has installation data, it fetches the composite
 * installation and adds contract, meter, delivery point and customer details. It then adds type
 * info and converts every workorder. All lookups go through ServiceLocator, ServiceProvider,
 * CacheUtil and CaseUtil, and any exception on the way reaches the caller as an
 * ApplicationException.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Contact;
import com.norlelor.wms.casehandling.ErrandTimestampList;
import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTypeInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.model.electricity.ElectricityErrandMeterInfo;
import com.norlelor.wms.casehandling.model.electricity.ElectricityErrandServiceDeliveryPoint;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CacheUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;

public class ErrandInfoWrapperPopulator {
	/**
	 * The id must not be null, since it is turned into the string key for the case service; a null
	 * id ends up as a wrapped exception. The skeleton is built first because its status name and
	 * workorder group both depend on the converted ErrandInfo.
	 */
	public ErrandInfoWrapper populateErrandInfoWrapper(final Long id) throws ApplicationException {
        try {

            CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
            BaseCaseData errand = caseHandlingService.getCaseDataAll(id.toString());

            ErrandInfo errandInfo = getErrandInfo(errand);
            ErrandInfoWrapper errandInfoWrapper = getErrandInfoWrapperSkeleton(errandInfo);
            errandInfoWrapper.setDataOrigin(ErrandInfoWrapper.DataOrigin.Legacy);

            // If this is null, the contract, meter, delivery point and customer stay null on the
            // wrapper; only type info, errand info and workorders are filled.
            InstallationBeanData installationBean = errand.getInstallationInfo();

            if (installationBean != null) {

                CompositeInstallationVO compositeInstallationVO =  ServiceProvider.getInstallationService().getCompositeInstallationVO(installationBean);

                // May store null when the contract lookup finds no contract for the installation.
                errandInfoWrapper.setErrandContractInfo(getErrandContractInfo(errand));
                errandInfoWrapper.setErrandMeter(getErrandMeter(compositeInstallationVO.getInstMeterBeanData()));
                errandInfoWrapper.setErrandServiceDeliveryPoint(getErrandServiceDeliveryPoint(installationBean, compositeInstallationVO));
                errandInfoWrapper.setErrandCustomerInfo(getErrandCustomerInfo(errand));
            }

            errandInfoWrapper.setErrandTypeInfo(getErrandTypeInfo(errand));
            errandInfoWrapper.setLastDisconnectionType(errand.getCaseName());

            // A null workorder list leaves the wrapper's workorders null, while an existing list
            // always yields a collection, possibly empty.
            if (errand.getWorkorderList() != null) {

                Collection<ErrandInfoWrapper.WorkorderWrapper> workorders = new ArrayList<ErrandInfoWrapper.WorkorderWrapper>();

                for (Object workorderObject : errand.getWorkorderList()) {
                    // Entries that are not BaseCaseData are skipped silently, so the output can
                    // hold fewer workorders than the source list.
                    if (workorderObject instanceof BaseCaseData) {
                        BaseCaseData workorder = (BaseCaseData) workorderObject;
                        ErrandInfoWrapper.WorkorderWrapper workorderWrapper = new ErrandInfoWrapper.WorkorderWrapper();
                        workorderWrapper.setWorkorderInfo(getErrandInfo(workorder));
                        workorderWrapper.setWorkorderTypeInfo(getErrandTypeInfo(workorder));
                        // Resolved against the same CASE_STATUS_LIST cache that the skeleton uses
                        // for the errand's own status name.
                        workorderWrapper.setWorkorderStatusName(CacheUtil.getSelectedNameFromCache("CASE_STATUS_LIST", workorder.getStatus()));

                        workorders.add(workorderWrapper);
                    }
                }

                errandInfoWrapper.setWorkorders(workorders);

            }

            return errandInfoWrapper;

        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Type and group ids arrive as strings and are parsed to Integer; a non-numeric or null id
     * throws, which the outer catch wraps. For example, case type "12" gives id 12, and the name
     * is looked up under "12" in CASE_TYPE_LIST_ALL.
     */
    private ErrandTypeInfo getErrandTypeInfo(final BaseCaseData errand) {

        ErrandTypeInfo errandTypeInfo = new ErrandTypeInfo(Integer.valueOf(errand.getCaseTypeId()));
        errandTypeInfo.setCaseTypeName(CacheUtil.getSelectedNameFromCache("CASE_TYPE_LIST_ALL", errand.getCaseTypeId()));
        errandTypeInfo.setCaseTypeGroupId(Integer.valueOf(errand.getCaseTypeGroupId()));
        errandTypeInfo.setCaseTypeGroupName(CacheUtil.getSelectedNameFromCache("CASE_TYPE_GROUP_LIST_ALL", errand.getCaseTypeGroupId()));

        return errandTypeInfo;
    }

    /**
     * Shared by the errand and each of its workorders. The case id and case type id must parse as
     * numbers, but the parent id and parent type id are optional and stay unset when null. For
     * example, a main case id of "4711" gives a parent id of 4711.
     */
    private ErrandInfo getErrandInfo(final BaseCaseData errand) {

        ErrandInfo errandInfo = new ErrandInfo();

        errandInfo.setId(Long.valueOf(errand.getCaseId()));

        if (errand.getMainCaseId() != null) {
            errandInfo.setParentId(Long.valueOf(errand.getMainCaseId()));
        }

        if (errand.getMainCaseTypeId() != null) {
            errandInfo.setParentTypeId(Integer.valueOf(errand.getMainCaseTypeId()));
        }

        errandInfo.setErrandTypeId(Integer.parseInt(errand.getCaseTypeId()));
        errandInfo.setStatus(errand.getStatusId());
        errandInfo.setErrandInformation(errand.getCaseInfo());
        errandInfo.setErrandTimestampList(getErrandTimestampList(errand));

        return errandInfo;
    }

    /**
     * Never returns null: a case without a timestamp list gets an empty ErrandTimestampList.
     * Entries keep the order in which the source list iterates them.
     */
    private ErrandTimestampList getErrandTimestampList(BaseCaseData errand) {

        List<TimestampInfo> errandTimestamps = new ArrayList<TimestampInfo>();

        TimestampList timestampList = errand.getTimestampList();

        if (timestampList != null) {

            for (TimestampData timestampData : timestampList.getList()) {
                errandTimestamps.add(convertToTimestampInfo(timestampData));

            }
        }

        return new ErrandTimestampList(errandTimestamps);
    }

    /**
     * A field-by-field copy, except that the sort order is stored in string form, so a sort order
     * of 3 becomes "3".
     */
    private TimestampInfo convertToTimestampInfo(TimestampData timestampData) {
        TimestampInfo timestampInfo = new TimestampInfo();

        timestampInfo.setCaseId(Long.valueOf(timestampData.getCaseId()));
        timestampInfo.setTimestampId(Integer.valueOf(timestampData.getTimestampId()));
        timestampInfo.setTimestampDate(timestampData.getTimestampDate());
        timestampInfo.setTimestampSignature(timestampData.getTimestampSignature());
        timestampInfo.setSequence(timestampData.getSequence());
        timestampInfo.setTimestampOrder(String.valueOf(timestampData.getSortOrder()));

        return timestampInfo;
    }

    /**
     * Always returns an ElectricityErrandServiceDeliveryPoint, empty when the installation is
     * null. The fuse class service is called only when a non-blank fuse class id exists; otherwise
     * the fuse class stays unset. The address here carries street, number, zip code, stairs and
     * apartment, but no city or c/o.
     */
    private ErrandServiceDeliveryPoint getErrandServiceDeliveryPoint(final InstallationBeanData installation,
                                                                     CompositeInstallationVO compositeInstallationVO) throws Exception {
        ErrandServiceDeliveryPoint errandServiceDeliveryPoint = new ElectricityErrandServiceDeliveryPoint();

        if (installation != null) {
            if (StringUtil.isNotBlank(compositeInstallationVO.getFuseClassId())) {
                FuseClassBeanData fuseClass = ServiceProvider.getFuseClassService().getFuseClassFromID(compositeInstallationVO.getFuseClassId());
                errandServiceDeliveryPoint.setFuseClass(fuseClass.getFclFuseClassCode());
            }

            errandServiceDeliveryPoint.setDeliverySiteId(installation.getIInstallationId());
            errandServiceDeliveryPoint.setStatus(DeliverySiteStatusConverter.getDeliverySiteStatus(installation.getIStatus()));
            errandServiceDeliveryPoint.setMeterBoard(installation.getIMeterboard());
            errandServiceDeliveryPoint.setMeterPlacement(installation.getIMeterPlacement());
            errandServiceDeliveryPoint.setReadingInfo(installation.getIReadingInfo());
            Address deliveryPointAddress = new Address();
            deliveryPointAddress.setStreet(installation.getIStreet());
            deliveryPointAddress.setStreetNo(installation.getIStreetNo());
            deliveryPointAddress.setZipCode(installation.getIPostCode());
            deliveryPointAddress.setStairs(installation.getIStairs());
            deliveryPointAddress.setApartmentNo(installation.getIApartmentNo());
            errandServiceDeliveryPoint.setAddress(deliveryPointAddress);
        }

        return errandServiceDeliveryPoint;
    }

    /**
     * Returns an empty ErrandCustomerInfo rather than null when the case has no customer. With a
     * customer, one extra service call fetches both addresses and communication entries.
     */
    private ErrandCustomerInfo getErrandCustomerInfo(final BaseCaseData errand) throws Exception {

        CustomerBeanData customerBeanData = errand.getCustomerInfo();

        ErrandCustomerInfo errandCustomerInfo = new ErrandCustomerInfo();

        if (customerBeanData != null) {
            errandCustomerInfo.setFirstName(customerBeanData.getCFirstName());
            errandCustomerInfo.setLastName(customerBeanData.getCLastName());
            errandCustomerInfo.setCustomerId(customerBeanData.getCCustomerId());
            errandCustomerInfo.setOrganizationNo(customerBeanData.getCOrgNo());
            CompositeCustomerVO compositeCustomerVO = ServiceProvider.getCustomerService().getCustomerAddresses(errand.getCustomerInfo());
            errandCustomerInfo.setAddresses(getAddressList(compositeCustomerVO.getAddresses()));
            errandCustomerInfo.setContacts(getContactList(compositeCustomerVO.getCommunicationTypes()));
        }

        return errandCustomerInfo;
    }

    /**
     * Expects a non-null vector. Entries that are not AddressBeanData are skipped, and each
     * address type is mapped from its WMS value.
     */
    List<Address> getAddressList(final Vector addressBeanDataList) throws Exception {

        List<Address> addressList = new ArrayList<Address>();

        for (Object addressBeanDataObject : addressBeanDataList) {
            if (addressBeanDataObject instanceof AddressBeanData) {
                AddressBeanData addressBeanData = (AddressBeanData) addressBeanDataObject;
                Address address = new Address();
                address.setStreet(addressBeanData.getAStreet());
                address.setStreetNo(addressBeanData.getAStreetNo());
                address.setZipCode(addressBeanData.getAPostCode());
                address.setAddressType(Address.AddressType.getAddressTypeByWMSValue(addressBeanData.getAAddressType()));
                address.setCity(addressBeanData.getAPostAddress());
                address.setCo(addressBeanData.getACo());
                address.setCountry(addressBeanData.getACountry());
                address.setApartmentNo(addressBeanData.getAApartmentNo());
                address.setFloorNo(addressBeanData.getAFloorNo());
                addressList.add(address);
            }
        }

        return addressList;
    }

    /**
     * A null map gives an empty list. Contacts follow the HashMap's value iteration order, which
     * is not defined, so callers should not rely on their order.
     */
    private List<Contact> getContactList(final HashMap communicationTypes) {

        List<Contact> contactList = new ArrayList<Contact>();

        if (communicationTypes != null) {

            for (Object communicationBeanDataObject : communicationTypes.values()) {
                if (communicationBeanDataObject instanceof CommunicationBeanData) {
                    CommunicationBeanData communicationBeanData = (CommunicationBeanData) communicationBeanDataObject;
                    Contact contact = new Contact();
                    contact.setContactInfoType(Contact.ContactInfoType.getContactInfoTypeByWmsValue(communicationBeanData.getCoCommunicationType()));
                    contact.setContactInfo(communicationBeanData.getCoCommunication());
                    contactList.add(contact);
                }
            }
        }

        return contactList;
    }


    /**
     * Returns an empty ElectricityErrandMeterInfo when no meter data exists. Both dates go through
     * DateUtil.parseSimpleDate.
     */
    private ErrandMeter getErrandMeter(InstMeterBeanData instMeterBeanData) throws Exception {
        ErrandMeter errandMeter = new ElectricityErrandMeterInfo();

        if (instMeterBeanData != null) {

            errandMeter.setStartDate(DateUtil.parseSimpleDate(instMeterBeanData.getImStartDate()));
            errandMeter.setEndDate(DateUtil.parseSimpleDate(instMeterBeanData.getImEndDate()));
            errandMeter.setMeterNo(instMeterBeanData.getImMeterNo());
        }

        return errandMeter;
    }

    /**
     * Returns null instead of an empty object when the contract service reports no contract, so
     * callers must handle a null contract separately from a contract without dates.
     */
    private ErrandContractInfo getErrandContractInfo(final BaseCaseData caseData) throws Exception {

        ErrandContractInfo errandContractInfo = new ErrandContractInfo();

        ContractVO latestContract;

        // Composite installation data already carries the latest contract; otherwise it is looked up
        if (caseData.getInstallationInfo() instanceof com.lannezo.dsm.data.installation.CompositeInstallationVO) {
            com.lannezo.dsm.data.installation.CompositeInstallationVO compositeInstallationBean =
                    (com.lannezo.dsm.data.installation.CompositeInstallationVO) caseData.getInstallationInfo();
            latestContract = compositeInstallationBean.getLatestContract();
        }
        else {
            try {
                latestContract = ServiceProvider.getContractService().getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
            } catch (ObjectNotFoundException e) {
                // Only ObjectNotFoundException means no contract; any other failure propagates and
                // is wrapped by populateErrandInfoWrapper.
                return null;
            }
        }

        errandContractInfo.setContractStartDate(DateUtil.parseSimpleDate(latestContract.getStartDate()));
        errandContractInfo.setContractEndDate(DateUtil.parseSimpleDate(latestContract.getEndDate()));

        return errandContractInfo;
    }


    /**
     * Protected so subclasses can reuse or change the base wrapper. The errand type id must be
     * non-null because it is converted to a string for the workorder group lookup. The group id
     * stays null when CaseUtil finds no group for that type.
     */
    protected ErrandInfoWrapper getErrandInfoWrapperSkeleton(final ErrandInfo errandInfo) {

        ErrandInfoWrapper errandInfoWrapper = new ErrandInfoWrapper();
        errandInfoWrapper.setErrandInfo(errandInfo);
        errandInfoWrapper.setErrandStatusName(CacheUtil.getSelectedNameFromCache("CASE_STATUS_LIST", errandInfo.getStatus()));
        WorkOrderGroup workOrderGroup = CaseUtil.getWOGroupByCaseTypeId(errandInfo.getErrandTypeId().toString());

        if (workOrderGroup != null) {
            errandInfoWrapper.setWorkorderGroupId(workOrderGroup.getId());
        }

        return errandInfoWrapper;
    }
}
