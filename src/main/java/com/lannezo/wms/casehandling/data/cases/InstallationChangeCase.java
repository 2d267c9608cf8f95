/*
 * Contract for a case that changes an installation. It exposes the composite installation and case
 * data for clocks, counters, meters, current and voltage transformers and installation info, along
 * with meter readings, contract mail, property number and AMM and roll-out status strings. Most
 * accessors take a leading String type argument, and the interface declares four TYPE_ string
 * constants beside them. Lookups narrow from a meter to its counters or transformers by meter
 * number and then by counter or transformer number.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.util.List;

public interface InstallationChangeCase extends ContractCase, CaseForceData, AMMServiceCase {
    public static final String TYPE_NEW = "NEW";
    public static final String TYPE_ORIGINAL = "ORIGINAL";
    public static final String TYPE_CHANGED = "CHANGED";
    public static final String TYPE_PRESENT = "PRESENT";

    CompositeInstallationVO getCompositeInstallation();

    CaseClockInfoData getCaseClockInfo(String type);

    void setCaseClockInfo(String type, CaseClockInfoData caseClockInfo);

    List<CaseCounterInfoData> getCaseCounterList(String type);

    /**
     * The setter takes a raw List while the matching getter returns List<CaseCounterInfoData>, so
     * the compiler does not check the element types passed in here.
     */
    void setCaseCounterList(String type, List caseCounterList);

    List getCaseCountersForCaseMeter(String type, String meterNo);

    CaseCounterInfoData getCaseCounterForCaseMeter(String type, String meterNo, String counterNo);

    /**
     * Same lookup as the three-argument form, plus a boolean flag whose effect is left to the
     * implementing class.
     */
    CaseCounterInfoData getCaseCounterForCaseMeter(String type, String meterNo, String counterNo, boolean flag);

    List getCaseCurrentTransfInfoList(String type);

    void setCaseCurrentTransfInfoList(String type, List caseCurrentTransfInfoList);

    CaseInstallationInfoData getCaseInstallationInfo(String type);

    void setCaseInstallationInfo(String type, CaseInstallationInfoData caseInstallationInfo);

    List getCaseMeterList(String type);

    /**
     * Looks up a meter by meter number alone, with no type argument.
     */
    CaseMeterInfoData getCaseMeter(String meterNo);

    void setCaseMeterList(String type, List caseMeterList);

    /**
     * Marked deprecated; the overload that also takes a boolean flag is not.
     */
    @Deprecated
    CaseMeterInfoData getCaseMeter(String type, String meterNo);

    CaseMeterInfoData getCaseMeter(String type, String meterNo, boolean flag);

    /**
     * The meter reading list is one of the few accessors here with no type argument, as is
     * getCaseMeterReadingForCounter, which takes only a counter number.
     */
    List getCaseMeterReadingList();

    void setCaseMeterReadingList(List caseMeterReadingList);

    List getCaseVoltageTransfInfoList(String type);

    void setCaseVoltageTransfInfoList(String type, List caseVoltageTransfInfoList);

    CaseMeterReadingInfoData getCaseMeterReadingForCounter(String counterNo);

    CaseCurrentTransfInfoData getCaseCurrentTransfInfoData(String type, String meterNo, String transfNo);

    CaseVoltageTransfInfoData getCaseVoltageTransfInfoData(String type, String meterNo, String transfNo);

    boolean isActivated();

    String getNetContractMail();

    void setNetContractMail(String netContractMail);

    String getPropertyNo();

    void setPropertyNo(String propertyNo);

    /**
     * Under bean naming, this getter and its setter form a property called isManuallyMoved rather
     * than manuallyMoved.
     */
    boolean getIsManuallyMoved();

    void setIsManuallyMoved(boolean isManuallyMoved);

    String getAmmStatus();

    void setAmmStatus(String ammStatus);

    String getAmmCustomerCategory();

    void setAmmCustomerCategory(String ammCustomerCategory);

    String getRollOutFollowUpStatus();

    void setRollOutFollowUpStatus(String rollOutFollowUpStatus);
}
