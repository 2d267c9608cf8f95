package com.lannezo.wms.integration.performer.deliveryhandler;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Address;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RealEstate;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.SettlementMethodType;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.FuseUtil;
import java.util.Iterator;
import javax.ejb.FinderException;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;

public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
    protected SessionContext objCtxt = null;

    /**
     * Returns the case itself when it already is an active installation change case; otherwise
     * builds a transient change case around it so the delivery code can read ORIGINAL and CHANGED
     * installation info the same way for every case type.
     */
    protected InstallationChangeCase getFakedInstallationChangeCase(BaseCaseData caseData, InstallationBeanData instData) throws
            ApplicationException {
        InstallationChangeCase fakeIcCase;

        if (caseData.isActiveInstallationChangeCase()) {
            fakeIcCase = (InstallationChangeCase)caseData;
        }
        else {
            // The empty case id marks this object as not stored.
            fakeIcCase = (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData(157);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, "xsvcuser", "Focus", objCtxt);

            fakeIcCase.setBaseCaseData(caseData);
            fakeIcCase.setCaseId("");

            // Without installation data no ORIGINAL snapshot is taken, so later lookups of case
            // installation info depend on what the base case already holds.
            if (instData != null) {
                // A composite value already carries the full installation, so it is reused;
                // otherwise the handler fills it in and the id and network are copied explicitly.
                if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
                    fakeIcCase.setInstallationInfo(caseData.getInstallationInfo());
                }
                else {
                    ((WMSCaseServiceHandler)handler).populateInstallationInfo(fakeIcCase, caseData.getInstallationInfo());
                    fakeIcCase.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
                    fakeIcCase.setNetwork(caseData.getInstallationInfo().getINetwork());
                }

                // Must run after the installation info is set, because it copies that info into
                // the ORIGINAL slot read by the configuration builders below.
                MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(handler, null);
                func.moveInstallationDataToCase(fakeIcCase, "ORIGINAL");
            }

            fakeIcCase.setLatestMeterReading(caseData.getLatestMeterReading());
        }

        return fakeIcCase;
    }

    /**
     * Property details are filled only when the key service property switch is on and the property
     * has a non-blank number; otherwise an empty RealEstate is returned, never null.
     */
    private RealEstate getRealEstate(String propertyId) throws ApplicationException {
        RealEstate realEstate = new RealEstate();

        if (WMSConfig.isKeyservicePropertyActive()) {
            PropertyVO propertyVO = getPropertyServiceLocal().getPropertyVO(propertyId, false);

            if (propertyVO.getPropertyBeanData() != null && !StringUtil.isBlank(propertyVO.getPropertyBeanData().getPPropertyNo())) {
                // Plot goes to the code and block to the name, as the shown mapping does.
                realEstate.setRealEstateCode(propertyVO.getPropertyBeanData().getPPlot());
                realEstate.setRealEstateName(propertyVO.getPropertyBeanData().getPBlock());

                // Only the first owner contact returned by the iterator is used.
                if (propertyVO.getContactOwner() != null && propertyVO.getContactOwner().iterator().hasNext()) {
                    ContactVO ownerContact = (ContactVO)propertyVO.getContactOwner().iterator().next();

                    if (ownerContact.getContactBeanData() != null) {
                        realEstate.setPropertyOwnerFirstName(ownerContact.getContactBeanData().getConFirstName());
                        realEstate.setPropertyOwnerLastName(ownerContact.getContactBeanData().getConLastName());

                        if (ownerContact.getContactCommunicationBeanDataPhone() != null) {
                            realEstate.setPropertyOwnerPhone1(ownerContact.getContactCommunicationBeanDataPhone().getCcCommunication());
                        }

                        if (ownerContact.getContactCommunicationBeanDataMobile() != null) {
                            realEstate.setPropertyOwnerPhone2(ownerContact.getContactCommunicationBeanDataMobile().getCcCommunication());
                        }
                    }
                }

                realEstate.setKeyList(getKeyList(propertyId));
            }
        }

        return realEstate;
    }

    /**
     * Returns null, not an empty list, when the property has no keys or the lookup throws
     * FinderException, so callers must accept a missing key list.
     */
    private KeyList getKeyList(String propertyId) throws ApplicationException {
        PropertyKeyServiceLocal propertyKeyService = getPropertyKeyService();
        KeyList keyList = null;

        try {
            PropertyKeyVO pkVO = null;
            Iterator keyIter = propertyKeyService.getPropertyKeys(propertyId).iterator();

            // The list is created only once a key exists, which is what keeps the no-key result
            // null.
            if (keyIter.hasNext()) {
                keyList = new KeyList();
            }

            while (keyIter.hasNext()) {
                pkVO = (PropertyKeyVO)keyIter.next();

                Key key = new Key();

                key.setKeyNumber(pkVO.getCustomerKeyBeanData().getCkeKeyNumber());

                keyList.addKey(key);
            }
        }
        catch (FinderException fe) {
            // OK - do nothing
        }

        return keyList;
    }

    /**
     * Maps customer name, the first address of type HA and the MOBIL, HEM and ARBETE numbers; text
     * fields pass through utf2xml while ids and zip code are copied raw.
     */
    protected Customer getCustomerData(CompositeCustomerVO cust) {
        Customer out = new Customer();
        out.setCustomerId(cust.getCustomerBeanData().getCCustomerId());
        out.setFirstName(utf2xml(cust.getCustomerBeanData().getCFirstName()));
        out.setLastName(utf2xml(cust.getCustomerBeanData().getCLastName()));

        AddressBeanData abd = null;

        if (cust.getAddresses() != null) {
            for(Iterator it = cust.getAddresses().iterator(); it.hasNext();) {
                AddressBeanData tmp = (AddressBeanData)it.next();
                // The first matching HA address is taken and later ones are ignored.
                if (tmp.getAAddressType().equals("HA")) {
                    abd = tmp;
                    break;
                }
            }
        }

        if (abd != null) {
            Address addrOut = out.getAddress();
            if (addrOut == null) {
                addrOut = new Address();
                out.setAddress(addrOut);
            }
            addrOut.setCO(utf2xml(abd.getACo()));
            addrOut.setCity(utf2xml(abd.getAPostAddress()));
            addrOut.setZipCode(abd.getAPostCode());
            addrOut.setStreet(utf2xml(abd.getAStreet()));
            // The street number is appended with one space only when it is not blank, for example
            // "Storgatan" and "12" give "Storgatan 12".
            if (abd.getAStreetNo() != null && !abd.getAStreetNo().trim().equals("")) {
                addrOut.setStreet(addrOut.getStreet() + " " + abd.getAStreetNo());
            }
            addrOut.setCountryCode(abd.getACountry());
            addrOut.setCountryName(abd.getACountryName());
        }

        // A missing communication type just leaves that phone field unset.
        CommunicationBeanData mobile = (CommunicationBeanData)cust.getCommunicationTypes().get("MOBIL");
        CommunicationBeanData home = (CommunicationBeanData)cust.getCommunicationTypes().get("HEM");
        CommunicationBeanData work = (CommunicationBeanData)cust.getCommunicationTypes().get("ARBETE");
        if (mobile != null) {
            out.setMobileTelephone(utf2xml(mobile.getCoCommunication()));
        }
        if (home != null) {
            out.setHomeTelephone(utf2xml(home.getCoCommunication()));
        }
        if (work != null) {
            out.setOfficeTelephone(utf2xml(work.getCoCommunication()));
        }
        return out;
    }

    private MeterAddress getMeterAddress(InstallationBeanData instData) {
        MeterAddress out = new MeterAddress();
        out.setEntrance(utf2xml(instData.getIMeterEntrance()));
        out.setLetter(utf2xml(instData.getIMeterLetter()));
        out.setStairs(utf2xml(instData.getIMeterStairs()));
        out.setStreet(utf2xml(instData.getIMeterStreet()));
        out.setStreetNo(utf2xml(instData.getIMeterStreetNo()));
        return out;
    }

    private DeliverySiteAddress getDeliverySiteAddress(InstallationBeanData instData) {
        DeliverySiteAddress out = new DeliverySiteAddress();
        out.setApartmentNo(instData.getIApartmentNo());
        out.setObjectNo(instData.getIObjectNo());
        out.setEntrance(instData.getIEntrance());
        out.setLetter(utf2xml(instData.getILetter()));
        out.setCity(utf2xml(instData.getIPostAddress()));
        out.setZipCode(instData.getIPostCode());
        out.setStairs(utf2xml(instData.getIStairs()));
        out.setStreet(utf2xml(instData.getIStreet()));
        out.setStreetNo(instData.getIStreetNo());
        // The delivery site country is always set to Sweden regardless of installation data.
        out.setCountryCode("SE");
        out.setCountryName("Sverige");
        return out;
    }

    /**
     * Builds the target reading configuration from the CHANGED case info, optionally filling gaps
     * from the installation record; returns null rather than an empty object when no field has a
     * value.
     */
    private NewReadingConfiguration getNewReadingConfiguration(InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExisits) {
        NewReadingConfiguration out = null;

        CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
        InstallationBeanData inst = icCase.getInstallationInfo();

        // A field is taken when the CHANGED value is non-empty (a null CHANGED value also passes
        // this test) or, with the fallback flag set, when the installation has a non-empty value;
        // the object is only created once some field qualifies, so null is returned when nothing
        // applies.
        if (!"".equals(instChanged.getMeasureMethod()) || (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            // The CHANGED value wins over the installation's own value; the fallback is read only
            // when CHANGED is null or empty.
            if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals("")) {
                // valueOf throws IllegalArgumentException for any string that is not an exact
                // constant name, so stored codes must match the enum spelling.
                out.setMeasureMethod(MeasureMethodType.valueOf(instChanged.getMeasureMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(inst.getIMeasureMethod()));
            }
        }

        if (!"".equals(instChanged.getReadingMethod()) || (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(instChanged.getReadingMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(inst.getIReadingMethod()));
            }
        }

        if (!"".equals(instChanged.getCalculationMethod()) || (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getCalculationMethod() != null && !instChanged.getCalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(instChanged.getCalculationMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(inst.getICalculationMethod()));
            }
        }

        if (!"".equals(instChanged.getReadingInterval()) || (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getReadingInterval() != null && !instChanged.getReadingInterval().equals("")) {
                out.setReadingInterval(instChanged.getReadingInterval());
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals("")) {
                out.setReadingInterval(inst.getIReadingInterval());
            }
        }

        return out;
    }

    /**
     * Same selection rules as getNewReadingConfiguration, producing a ReadingConfiguration for the
     * new meter; both methods must be changed together to stay consistent.
     */
    private ReadingConfiguration getReadingConfigurationForNewMeter(InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExisits) {
        ReadingConfiguration out = null;

        CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
        InstallationBeanData inst = icCase.getInstallationInfo();

        if (!"".equals(instChanged.getMeasureMethod()) || (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(instChanged.getMeasureMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(inst.getIMeasureMethod()));
            }
        }

        if (!"".equals(instChanged.getReadingMethod()) || (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(instChanged.getReadingMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(inst.getIReadingMethod()));
            }
        }

        if (!"".equals(instChanged.getCalculationMethod()) || (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getCalculationMethod() != null && !instChanged.getCalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(instChanged.getCalculationMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(inst.getICalculationMethod()));
            }
        }

        if (!"".equals(instChanged.getReadingInterval()) || (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getReadingInterval() != null && !instChanged.getReadingInterval().equals("")) {
                out.setReadingInterval(instChanged.getReadingInterval());
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals("")) {
                out.setReadingInterval(inst.getIReadingInterval());
            }
        }

        return out;
    }

    /**
     * Copies the ORIGINAL case info as it stands; only empty strings are skipped, so a null method
     * value reaches valueOf and throws.
     */
    private ReadingConfiguration getCurrentReadingConfiguration(InstallationChangeCase icCase) {
        ReadingConfiguration out = new ReadingConfiguration();

        CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");

        if (!"".equals(inst.getMeasureMethod()))
            out.setMeasureMethod(MeasureMethodType.valueOf(inst.getMeasureMethod()));

        if (!"".equals(inst.getReadingInterval()))
            out.setReadingInterval(inst.getReadingInterval());

        if (!"".equals(inst.getReadingMethod()))
            out.setReadingMethod(ReadingMethodType.valueOf(inst.getReadingMethod()));

        if (!"".equals(inst.getCalculationMethod()))
            out.setSettlementMethod(SettlementMethodType.valueOf(inst.getCalculationMethod()));

        return out;
    }

    /**
     * Most fields come from the ORIGINAL case info, but house type other, voltage and servis
     * number come from the installation record.
     */
    private CurrentInstallationConfiguration getCurrentInstallationConfiguration(InstallationChangeCase icCase) throws
            ApplicationException {
        CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();

        CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");
        // The fuse text is converted to a size only when present; an empty fuse leaves the field
        // unset.
        if (inst.getFuse() != null && !inst.getFuse().equals("")) {
            out.setFuse(FuseUtil.getFuseSize(inst.getFuse()));
        }
        out.setPhaseNo(inst.getPhaseno());
        out.setActivateLocalIFace(inst.getInstServiceInfo().getActivated());
        out.setMeterBoard(inst.getMeterBoard());
        out.setMeterPlacement(utf2xml(inst.getMeterPlacement()));

        if (inst.getPremisesType() != null && !inst.getPremisesType().equals("")) {
            out.setPremisesType(PremisesType.valueOf(inst.getPremisesType()));
        }
        Servis servis = new Servis();

        Coordinates servisCoords = new Coordinates();

        InstallationBeanData instData = icCase.getInstallationInfo();
        out.setPremisesTypeOther(instData.getIHouseTypeOther());
        out.setVoltage(instData.getIVoltage());
        servis.setServisNumber(instData.getIServisNo());

        // The servis is attached to the output only when a servis number exists and the lookup by
        // number and GIS server finds a record.
        if (instData.getIServisNo() != null && !instData.getIServisNo().equals("")) {
            ServisBeanData servisFilter = new ServisBeanData();
            servisFilter.setSServisNo(instData.getIServisNo());
            servisFilter.setSGisServerId(instData.getIGisServerId());
            ServisBeanData servisData = getServisService().getServis(servisFilter);
            if (servisData != null) {
                // Coordinates are set only when both X and Y are non-blank, so a half-filled
                // position yields an empty Coordinates object.
                if (!StringUtil.isBlank(servisData.getSXPosition()) && !StringUtil.isBlank(servisData.getSYPosition())) {
                    servisCoords.setXCoordinate(servisData.getSXPosition());
                    servisCoords.setYCoordinate(servisData.getSYPosition());
                }
                servis.setCoordinates(servisCoords);
                out.setServis(servis);
            }
        }

        return out;
    }

}
