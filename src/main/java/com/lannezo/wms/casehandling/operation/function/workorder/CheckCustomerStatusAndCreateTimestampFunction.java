/*
 * Adds timestamp 499 to the work order case of type 151 linked to a case. The skip guard combines
 * three tests with short-circuit &&: property owner data checked through the property service, the
 * self-reading flag, and the status of the latest contract. The installation is loaded as a
 * CompositeInstallationVO only when the first two tests hold. After the guard, the first type 151
 * case among the type "2" relations is loaded. If none is found, or it already has a 499, nothing
 * is created. Otherwise the new 499 is grouped under the initiating timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Iterator;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class CheckCustomerStatusAndCreateTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CheckCustomerStatusAndCreateTimestampFunction() {
    }

    public CheckCustomerStatusAndCreateTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Adds timestamp 499 to the related work order case of type 151, unless the property information is missing,
     * the installation is not self-reading and the latest contract is terminated, or the timestamp already exists.
     *
     * @param caseData
     * @param initiatedByTimestamp
     * @throws ApplicationException
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Property lookup runs first and any failure in it counts as missing.
        // getInstallationComposite runs only if both earlier tests hold, and it may repopulate
        // caseData's installation info.
        if (isPropertyInformationMissing(caseData.getInstallationInfo().getIPropertyNo())
                && caseData.getInstallationInfo().getISelfReading().equals("N")
                && getInstallationComposite(caseData).getLatestContract().getStatus().equals("Uppsagd")) {
            return;
        }

        //Find the workorder that belongs to this case
        BaseCaseData woCase = null;
        // Only relations of type "2" are scanned; the first with case type 151 wins and later
        // matches are ignored.
        Iterator it = CaseUtil.getRelationsOfType("2", caseData.getRelations()).iterator();
        while (it.hasNext()) {
            CaseTimestampRelationData crData = (CaseTimestampRelationData) it.next();


            if (crData.getCaseTypeId2().equals(String.valueOf(151))) {
                woCase = getCaseDataAll(crData.getCaseId2(),caseData);
                break;
            }
        }

        // No linked work order: logs at debug level and returns without changes.
        if (woCase == null) {
            BaseLogHandler.debug(this.getClass().getName(), "Didn't found wo for case " + caseData.getCaseId(), null);
            return;
        }

        // Any existing 499 on the work order stops creation, whether or not it has a date.
        TimestampData contactCustomerTimestamp = woCase.getTimestampList().getLatestTimestampOfType("499");
        if (contactCustomerTimestamp != null) {
            BaseLogHandler.debug(this.getClass().getName(), "Timestamp 499 already exist", null);
            return;
        }
        /*Update the work order case by adding timestamp 499 with the same group id as the initiating timestamp*/

        BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        // Requires the initiating timestamp to be a BaseTimestampData; any other implementation
        // fails this cast.
        BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;

        newTimestamp.setCaseId(woCase.getCaseId());
        // All enabled flags are true here. Only group and parent are taken from the initiator; no
        // sequence or date is set.
        newTimestamp.setEnabledBusinessLogic(true);
        newTimestamp.setEnabledClearTimestamp(true);
        newTimestamp.setEnabledGUI(true);
        newTimestamp.setEnabledSignatureChange(true);
        newTimestamp.setHidden(false);
        newTimestamp.setTimestampId("499");
        newTimestamp.setGroupId(ftsData.getGroupId());
        newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());

        // Created on the work order case, not on caseData.
        caseServiceHandler._createNewTimestamp(woCase, newTimestamp);

    }

    /**
     * Returns the installation info as is when it is already composite. Otherwise asks the handler
     * to populate it and casts again. This needs caseServiceHandler to be a WMSCaseServiceHandler
     * and populateInstallationInfo to leave a CompositeInstallationVO on caseData.
     */
    private CompositeInstallationVO getInstallationComposite(BaseCaseData caseData) throws ApplicationException {

        if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
            return (CompositeInstallationVO) caseData.getInstallationInfo();

        } else {
            ((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, caseData.getInstallationInfo());
            return (CompositeInstallationVO) caseData.getInstallationInfo();
        }
    }

    /**
     * @param propertyNo
     * @return True is property information is missing otherwise false
     */
    private boolean isPropertyInformationMissing(String propertyNo) {
        // Counts information as present only when the owner has a first or last name and non-blank
        // street, post code, post address and contact type. Example: last name only plus all
        // address fields and a contact type gives false.
        try {
            if (StringUtil.isBlank(propertyNo)) {
                //Installation hasn't a property attached
                return true;
            }

            PropertyServiceLocal propertyService = getPropertyService();
            PropertyVO propertyVO = propertyService.getPropertyVO(propertyNo, false);
            if ((propertyVO == null) || (propertyVO.getContactOwner() == null) || (propertyVO.getContactOwner().isEmpty())) {
                return true;
            }

            // Only the first owner returned by the iterator is examined.
            ContactVO contactVO = (ContactVO) propertyVO.getContactOwner().iterator().next();
            ContactAddressBeanData contactAddressBeanData = contactVO.getContactAddressBeanData();
            ContactBeanData contactBeanData = contactVO.getContactBeanData();

            if ((!StringUtil.isBlank(contactBeanData.getConFirstName())
                    || !StringUtil.isBlank(contactBeanData.getConLastName()))
                    && !StringUtil.isBlank(contactAddressBeanData.getCaStreet())
                    && !StringUtil.isBlank(contactAddressBeanData.getCaPostCode())
                    && !StringUtil.isBlank(contactAddressBeanData.getCaPostAddress())
                    && !StringUtil.isBlank(contactBeanData.getConContactType())
                    ) {

                return false;
            }
            else {
                return true;
            }

        } catch (Exception e) {
            // Any exception, including a null contact or address bean, is logged and reported as
            // missing.
            BaseLogHandler.debug(getClass().getName(), "isPropertyInformationMissing()", "Coudn't get property information", e);
            return true;
        }
    }
}
