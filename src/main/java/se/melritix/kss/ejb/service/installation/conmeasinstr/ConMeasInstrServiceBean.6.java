package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * This session bean saves a case's installation data and records a time stamp for each changed
 * field. Each time stamp uses a fixed numeric field code. Comparisons use String.equals on values
 * from the data objects, so a null field value in the submitted case data fails with a
 * NullPointerException.
 */
public class ConMeasInstrServiceBean implements SessionBean

{
    SessionContext sessionContext;

    /**
     * Save the data for a specific CaseInstallation.
     * If a new caseInstallation must be created this is done, if not the current data will be updated.
     * Change time stamps will be created after fields in case installation.
     * @param caseComposite data, including the CaseInstallation.
     * @exception ApplicationException
     */

    public void saveCaseInstallation(CompositeCaseVO caseComposite)
        throws ApplicationException
    {

        CaseBeanData caseData = null;
        CaseInstallationBeanData ciData = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstTariffBeanData itData = null;
        InstallationServiceHomeLocal instServiceHome = null;
        InstallationServiceLocal instServiceLocal = null;
        // These three flags collect address changes across several fields, so the verify call and
        // each address time stamp happen at most once per save.
        boolean checkAdress = false;
        boolean instAdressModified = false;
        boolean meterAdressModified = false;
        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            // Case and case installation data are both dereferenced without null checks. A
            // composite missing either one fails in the generic handler below.
            caseData = caseComposite.getCaseBeanData();

            ciData = caseComposite.getCaseInstallationBeanData();
            // Find all references
            iHome =
                (InstallationLocalHome) hfty.lookUpLocalHome(
                    InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");
            // The installation must exist. A finder failure here is not caught by the inner
            // handlers, so it goes to the outer catch, which marks the transaction for rollback
            // and aborts the save.
            iLocal =
                iHome.findByPrimaryKey(
                    new InstallationPK(
                        caseData.getIInstallationId(),
                        caseData.getINetwork()));
            iData = iLocal.getData();
            instServiceHome =
                (InstallationServiceHomeLocal) hfty.lookUpLocalHome(
                    InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            // The installation service is created up front because both the update and create
            // paths may call verifyAddress.
            instServiceLocal = instServiceHome.create();

            try
            {
                ContractServiceLocal cService =
                    ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
                        ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal"))
                        .create();

                // The blank strings leave only installation id and network as search criteria.
                // ObjectNotFoundException is swallowed, so a missing tariff leaves itData null and
                // does not abort the save. Every later use of itData checks for null first.
                itData =
                    cService
                        .findInstTariffByData(
                            new InstTariffBeanData(
                                caseData.getIInstallationId(),
                                caseData.getINetwork(),
                                "",
                                "",
                                ""));

            }
            catch (ObjectNotFoundException oe)
            {
            }

            try
            {
                // ObjectNotFoundException from this lookup moves the whole comparison to the
                // create branch. Any setters already applied are not involved, because the lookup
                // fails before the first one.
                ciHome =
                    (CaseInstallationLocalHome) hfty.lookUpLocalHome(
                        CaseInstallationLocalHome.class,
                        "java:comp/env/ejb/CaseInstallationBeanLocal");
                ciLocal =
                    ciHome.findByPrimaryKey(
                        new CaseInstallationPK(caseData.getCaseId()));
                // Every case field below follows the same pattern, each with its own field code.
                // If the submitted value is blank and the stored case value is not, a time stamp
                // with no old value is written, but the stored value is kept. A blank submission
                // never clears the field. If a non-empty submitted value differs from the stored
                // case value, it is stored. Its time stamp then carries the installation's current
                // value and "Y" when that value also differs from the submitted one, and blank
                // values otherwise. Re-submitting an unchanged value writes nothing.
                if (ciData.getTariff().equals(""))
                {
                    if (ciLocal
                        .getTariff()
                        .equals(""))
                    {
                    }
                    else
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(203),
                            "",
                            "",
                            "",
                            "");
                    }

                }
                else
                {

                    if (!ciData.getTariff().equals(ciLocal.getTariff()))
                    {

                        ciLocal.setTariff(ciData.getTariff());
                        // The installation tariff may be missing when the lookup above finds
                        // nothing. In that case the change is logged with blank old value and
                        // flag, the same as when the tariff matches.
                        if ((itData != null)
                            && (!ciData.getTariff().equals(itData.getItTariffId())))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(203),
                                "",
                                "",
                                itData.getItTariffId(),
                                "Y");

                        }
                        else
                        {

                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(203),
                                "",
                                "",
                                "",
                                "");

                        }
                    }

                }

                // The fuse comparison uses iData's fuse directly, unlike fuse class, which goes
                // through a separate service.
                if (ciData.getFuse().equals(""))
                {
                    if (!ciLocal.getFuse().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(208),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {

                    if (!ciData.getFuse().equals(ciLocal.getFuse()))
                    {
                        ciLocal.setFuse(ciData.getFuse());

                        if (!ciData.getFuse().equals(iData.getIFuse()))
                        {

                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(208),
                                "",
                                "",
                                iData.getIFuse(),
                                "Y");
                        }
                        else
                        {

                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(208),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                if (ciData.getFuseClass().equals(""))
                {
                    if (!ciLocal.getFuseClass().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(338),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getFuseClass().equals(ciLocal.getFuseClass()))
                    {
                        ciLocal.setFuseClass(ciData.getFuseClass());

                        // The old fuse class is not read from iData. It is the latest fuse class
                        // fetched through the fuse class service for this installation and
                        // network, and it is fetched only when the case fuse class actually
                        // changes.
                        String oldFuseClassId =
                            getFuseClassService()
                                .getLatestInstFuseClass(
                                    iData.getIInstallationId(),
                                    iData.getINetwork())
                                .getIfcFuseClassId();

                        if (!ciData.getFuseClass().equals(oldFuseClassId))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(338),
                                "",
                                "",
                                oldFuseClassId,
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(338),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                if (ciData
                    .getReadingInterval()
                    .equals(""))
                {
                    if (!ciLocal.getReadingInterval().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(223),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData
                        .getReadingInterval()
                        .equals(ciLocal.getReadingInterval()))
                    {
                        ciLocal.setReadingInterval(
                            ciData.getReadingInterval());
                        if (!ciData
                            .getReadingInterval()
                            .equals(iData.getIReadingInterval()))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(
                                    223),
                                "",
                                "",
                                iData.getIReadingInterval(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(
                                    223),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getReadingMethod()
                    .equals(""))
                {
                    if (!ciLocal.getReadingMethod().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(231),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getReadingMethod().equals(
                        ciLocal.getReadingMethod()))
                    {
                        ciLocal.setReadingMethod(ciData.getReadingMethod());
                        if (!ciData.getReadingMethod().equals(
                            iData.getIReadingMethod()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(231),
                                "",
                                "",
                                iData.getIReadingMethod(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(231),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                if (ciData
                    .getCalculationMethod()
                    .equals(""))
                {
                    if (!ciLocal.getCalculationMethod().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(206),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getCalculationMethod().equals(
                        ciLocal.getCalculationMethod()))
                    {
                        ciLocal.setCalculationMethod(
                            ciData.getCalculationMethod());
                        if (!ciData.getCalculationMethod().equals(
                            iData.getICalculationMethod()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(206),
                                "",
                                "",
                                iData.getICalculationMethod(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(206),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }
                if (ciData
                    .getMeasureMethod()
                    .equals(""))
                {
                    if (!ciLocal.getMeasureMethod().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(227),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getMeasureMethod().equals(
                        ciLocal.getMeasureMethod()))
                    {
                        ciLocal.setMeasureMethod(ciData.getMeasureMethod());
                        if (!ciData.getMeasureMethod().equals(
                            iData.getIMeasureMethod()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(227),
                                "",
                                "",
                                iData.getIMeasureMethod(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(227),
                                "",
                                "",
                                "",
                                "");

                        }
                    }

                }
                if (ciData
                    .getMeterboard()
                    .equals(""))
                {
                    if (!ciLocal.getMeterboard().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(228),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getMeterboard().equals(
                        ciLocal.getMeterboard()))
                    {
                        ciLocal.setMeterboard(ciData.getMeterboard());
                        if (!ciData.getMeterboard().equals(
                            iData.getIMeterboard()))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(228),
                                "",
                                "",
                                iData.getIMeterboard(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(228),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getMeterPlacement()
                    .equals(""))
                {
                    if (!ciLocal.getMeterPlacement().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(229),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getMeterPlacement().equals(
                        ciLocal.getMeterPlacement()))
                    {
                        ciLocal.setMeterPlacement(
                            ciData.getMeterPlacement());
                        if (!ciData.getMeterPlacement().equals(
                            iData.getIMeterPlacement()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(229),
                                "",
                                "",
                                iData.getIMeterPlacement(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(229),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }
                // The same pattern with code 230 applies to thread.
                if (ciData.getThread().equals(""))
                {
                    if (!ciLocal.getThread().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(230),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getThread().equals(ciLocal.getThread()))
                    {
                        ciLocal.setThread(ciData.getThread());
                        if (!ciData.getThread().equals(iData.getIThread()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(230),
                                "",
                                "",
                                iData.getIThread(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(230),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }
                if (ciData
                    .getPhaseNo()
                    .equals(""))
                {
                    if (!ciLocal.getPhaseNo().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(240),
                            "",
                            "",
                            "",
                            "");

                    }
                }
                else
                {
                    if (!ciData.getPhaseNo().equals(ciLocal.getPhaseNo()))
                    {
                        ciLocal.setPhaseNo(ciData.getPhaseNo());
                        if (!ciData.getPhaseNo().equals(iData.getIPhaseNo()))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(240),
                                "",
                                "",
                                iData.getIPhaseNo(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(240),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getSelfReading()
                    .equals(""))
                {
                    if (!ciLocal.getSelfReading().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(234),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {

                    if (!ciData.getSelfReading().equals(
                        ciLocal.getSelfReading()))
                    {
                        ciLocal.setSelfReading(ciData.getSelfReading());
                        if (!ciData.getSelfReading().equals(
                            iData.getISelfReading()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(234),
                                "",
                                "",
                                iData.getISelfReading(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(234),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                // Apartment exemption and apartment fuse exemption are also handled only on the
                // update path. The create path writes no time stamp for either.
                if (ciData
                    .getApartmentExemption()
                    .equals(""))
                {
                    if (!ciLocal.getApartmentExemption().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(340),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getApartmentExemption().equals(
                        ciLocal.getApartmentExemption()))
                    {
                        ciLocal.setApartmentExemption(
                            ciData.getApartmentExemption());
                        if (!ciData.getApartmentExemption().equals(
                            iData.getIApartmentExemption()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(340),
                                "",
                                "",
                                iData.getIApartmentExemption(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(340),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getApartmentFuseExemption()
                    .equals(""))
                {
                    if (!ciLocal.getApartmentFuseExemption().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(343),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getApartmentFuseExemption().equals(
                        ciLocal.getApartmentFuseExemption()))
                    {
                        ciLocal.setApartmentFuseExemption(
                            ciData.getApartmentFuseExemption());
                        if (!ciData.getApartmentFuseExemption().equals(
                            iData.getIApartmentFuseExemption()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(343),
                                "",
                                "",
                                iData.getIApartmentFuseExemption(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(343),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                // Address parts follow a different rule from the measurement fields. A blank
                // submitted value is ignored, with no clearing and no time stamp. A changed value
                // is copied to the case. All five parts then feed one combined time stamp, written
                // at most once per call.
                if (!ciData
                    .getStreet()
                    .equals(""))
                {
                    if (!ciData.getStreet().equals(
                        ciLocal.getStreet()))
                    {
                        ciLocal.setStreet(ciData.getStreet());
                        if (!ciData.getStreet().equals(iData.getIStreet()))
                        {
                            checkAdress = true;
                            instAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getStreetNo()
                    .equals(""))
                {
                    if (!ciData.getStreetNo().equals(
                        ciLocal.getStreetNo()))
                    {
                        ciLocal.setStreetNo(ciData.getStreetNo());
                        if (!ciData.getStreetNo().equals(
                            iData.getIStreetNo()))
                        {
                            checkAdress = true;
                            instAdressModified = true;
                        }
                    }
                }

                if (!ciData.getLetter().equals(""))
                {
                    if (!ciData.getLetter().equals(ciLocal.getLetter()))
                    {
                        ciLocal.setLetter(ciData.getLetter());
                        if (!ciData.getLetter().equals(iData.getILetter()))
                        {
                            checkAdress = true;
                            instAdressModified = true;
                        }
                    }
                }

                // Stairs and entrance set only instAdressModified and never checkAdress. A change
                // to them alone logs the address but skips verifyAddress.
                if (!ciData.getStairs().equals(""))
                {
                    if (!ciData.getStairs().equals(ciLocal.getStairs()))
                    {
                        ciLocal.setStairs(ciData.getStairs());
                        if (!ciData.getStairs().equals(iData.getIStairs()))
                        {
                            instAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getEntrance()
                    .equals(""))
                {
                    if (!ciData.getEntrance().equals(ciLocal.getEntrance()))
                    {
                        ciLocal.setEntrance(ciData.getEntrance());
                        if (!ciData.getEntrance().equals(iData.getIEntrance()))
                        {
                            instAdressModified = true;
                        }
                    }
                }

                // Only a change to street, street number or letter against the installation sets
                // checkAdress. verifyAddress receives the unchanged installation data, not the
                // case values.
                if (checkAdress)
                {
                    instServiceLocal.verifyAddress(iData);

                }

                if (instAdressModified)
                {

                    // The update path joins the parts with " |" and ends with a space, which
                    // differs from the create path's "," format. For example, street "Storgatan",
                    // number "5" and blank other parts give "Storgatan |5 | | | ". iData is not
                    // changed on this path, so the text holds the installation's values as they
                    // stood.
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(235),
                        "",
                        "",
                        iData.getIStreet()
                            + " |"
                            + iData.getIStreetNo()
                            + " |"
                            + iData.getILetter()
                            + " |"
                            + iData.getIStairs()
                            + " |"
                            + iData.getIEntrance()
                            + " ",
                        "Y");

                }
                // The meter address parts never trigger verifyAddress. They only feed the single
                // combined meter address time stamp.
                if (!ciData
                    .getMeterStreet()
                    .equals(""))
                {
                    if (!ciData.getMeterStreet().equals(
                        ciLocal.getMeterStreet()))
                    {
                        ciLocal.setMeterStreet(ciData.getMeterStreet());
                        if (!ciData.getMeterStreet().equals(
                            iData.getIMeterStreet()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getMeterStreetNo()
                    .equals(""))
                {
                    if (!ciData.getMeterStreetNo().equals(
                        ciLocal.getMeterStreetNo()))
                    {
                        ciLocal.setMeterStreetNo(ciData.getMeterStreetNo());
                        if (!ciData.getMeterStreetNo().equals(
                            iData.getIMeterStreetNo()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getMeterLetter()
                    .equals(""))
                {
                    if (!ciData.getMeterLetter().equals(
                        ciLocal.getMeterLetter()))
                    {
                        ciLocal.setMeterLetter(ciData.getMeterLetter());
                        if (!ciData.getMeterLetter().equals(
                            iData.getIMeterLetter()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getMeterStairs()
                    .equals(""))
                {
                    if (!ciData.getMeterStairs().equals(
                        ciLocal.getMeterStairs()))
                    {
                        ciLocal.setMeterStairs(ciData.getMeterStairs());
                        if (!ciData.getMeterStairs().equals(
                            iData.getIMeterStairs()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }
                if (!ciData
                    .getMeterEntrance()
                    .equals(""))
                {
                    if (!ciData.getMeterEntrance().equals(
                        ciLocal.getMeterEntrance()))
                    {
                        ciLocal.setMeterEntrance(ciData.getMeterEntrance());
                        if (!ciData.getMeterEntrance().equals(
                            iData.getIMeterEntrance()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (meterAdressModified)
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(236),
                        "",
                        "",
                        iData.getIMeterStreet()
                            + " |"
                            + iData.getIMeterStreetNo()
                            + " |"
                            + iData.getIMeterLetter()
                            + " |"
                            + iData.getIMeterStairs()
                            + " |"
                            + iData.getIMeterEntrance()
                            + " ",
                        "Y");
                }

                // The entity's current data is written back to itself after all the field setters
                // have run, so it reflects every change made above in this call.
                ciLocal.setData(ciLocal.getData());

            }
            catch (ObjectNotFoundException oe)
            {

                // On the create path there is no earlier case value to compare with, so each field
                // is compared only with the installation's current value. A time stamp carrying
                // the old value and "Y" is written only when the submitted value is non-empty and
                // differs. Blank fields and unchanged fields write nothing here.
                if ((itData != null)
                    && (!ciData.getTariff().equals(""))
                    && (!ciData.getTariff().equals(itData.getItTariffId())))
                {

                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(203),
                        "",
                        "",
                        itData.getItTariffId(),
                        "Y");

                }

                // Fuse class has no counterpart on the create path. A new case installation writes
                // no time stamp for it.
                if ((!ciData.getFuse().equals(""))
                    && (!ciData.getFuse().equals(iData.getIFuse())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(208),
                        "",
                        "",
                        iData.getIFuse(),
                        "Y");

                }

                if (!ciData
                    .getReadingInterval()
                    .equals("")
                    && (!ciData.getReadingInterval().equals(
                        iData.getIReadingInterval())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(223),
                        "",
                        "",
                        iData.getIReadingInterval(),
                        "Y");

                }

                if (!ciData
                    .getReadingMethod()
                    .equals("")
                    && (!ciData.getReadingMethod().equals(
                        iData.getIReadingMethod())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(231),
                        "",
                        "",
                        iData.getIReadingMethod(),
                        "Y");

                }

                if (!ciData
                    .getCalculationMethod()
                    .equals("")
                    && (!ciData.getCalculationMethod().equals(
                        iData.getICalculationMethod()))

                    )
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(206),
                        "",
                        "",
                        iData.getICalculationMethod(),
                        "Y");

                }

                if (!ciData
                    .getMeasureMethod()
                    .equals("")
                    && (!ciData.getMeasureMethod().equals(
                        iData.getIMeasureMethod())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(227),
                        "",
                        "",
                        iData.getIMeasureMethod(),
                        "Y");

                }
                if (!ciData
                    .getMeterboard()
                    .equals("")
                    && (!ciData.getMeterboard().equals(
                        iData.getIMeterboard())))

                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(228),
                        "",
                        "",
                        iData.getIMeterboard(),
                        "Y");
                }

                if (!ciData
                    .getMeterPlacement()
                    .equals("")
                    && (!ciData.getMeterPlacement().equals(
                        iData.getIMeterPlacement())))
                {

                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(229),
                        "",
                        "",
                        iData.getIMeterPlacement(),
                        "Y");
                }

                if (!ciData
                    .getThread()
                    .equals("")
                    && (!ciData.getThread().equals(iData.getIThread())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(230),
                        "",
                        "",
                        iData.getIThread(),
                        "Y");
                }

                if (!ciData
                    .getPhaseNo()
                    .equals("")
                    && (!ciData.getPhaseNo().equals(iData.getIPhaseNo())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(240),
                        "",
                        "",
                        iData.getIPhaseNo(),
                        "Y");
                }

                if (!ciData
                    .getSelfReading()
                    .equals("")
                    && (!ciData.getSelfReading().equals(
                        iData.getISelfReading())))
                {

                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(234),
                        "",
                        "",
                        iData.getISelfReading(),
                        "Y");
                }

                // Both a difference from the installation and a non-empty submitted value are
                // required before the installation data is overwritten or the address flags are
                // set.
                if (!ciData
                    .getStreet()
                    .equals("")
                    && (!ciData.getStreet().equals(iData.getIStreet())))
                {

                    // Only street, street number and letter are copied into the installation data
                    // before verifyAddress runs. Stairs and entrance are not copied, so they do
                    // not affect the check.
                    iData.setIStreet(ciData.getStreet());
                    checkAdress = true;
                    instAdressModified = true;

                }

                if (!ciData
                    .getStreetNo()
                    .equals("")
                    && (!ciData.getStreetNo().equals(iData.getIStreetNo())))
                {
                    iData.setIStreetNo(ciData.getStreetNo());
                    checkAdress = true;
                    instAdressModified = true;

                }

                if (!ciData.getLetter().equals("")
                    && (!ciData.getLetter().equals(iData.getILetter())))
                {
                    iData.setILetter(ciData.getLetter());
                    checkAdress = true;
                    instAdressModified = true;

                }

                if (!ciData.getStairs().equals("")
                    && (!ciData.getStairs().equals(iData.getIStairs())))
                {
                    instAdressModified = true;

                }

                if (!ciData
                    .getEntrance()
                    .equals("")
                    && (!ciData.getEntrance().equals(iData.getIEntrance())))
                {
                    instAdressModified = true;

                }

                // This runs after the three copies above, so verifyAddress sees the submitted
                // street, street number and letter in iData. It is skipped when only stairs or
                // entrance differ.
                if (checkAdress)
                {
                    instServiceLocal.verifyAddress(iData);

                }

                if (instAdressModified)
                {

                    // The old-value text is read from iData after the copies above. Any copied
                    // part therefore shows the submitted value, not the previous one. This path
                    // joins the parts with "," and adds no trailing space. For example, street
                    // "Storgatan", number "5" and blank other parts give "Storgatan,5,,,".
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(235),
                        "",
                        "",
                        iData.getIStreet()
                            + ","
                            + iData.getIStreetNo()
                            + ","
                            + iData.getILetter()
                            + ","
                            + iData.getIStairs()
                            + ","
                            + iData.getIEntrance(),
                        "Y");
                }

                // In the create path the meter address parts are only compared, never copied into
                // iData. The time stamp below therefore always carries the installation's existing
                // meter address.
                if (!ciData
                    .getMeterStreet()
                    .equals("")
                    && (!ciData.getMeterStreet().equals(
                        iData.getIMeterStreet())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterStreetNo()
                    .equals("")
                    && (!ciData.getMeterStreetNo().equals(
                        iData.getIMeterStreetNo())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterLetter()
                    .equals("")
                    && (!ciData.getMeterLetter().equals(
                        iData.getIMeterLetter())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterStairs()
                    .equals("")
                    && (!ciData.getMeterStairs().equals(
                        iData.getIMeterStairs())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterEntrance()
                    .equals("")
                    && (!ciData.getMeterEntrance().equals(
                        iData.getIMeterEntrance())))
                {

                    meterAdressModified = true;

                }

                if (meterAdressModified)
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(236),
                        "",
                        "",
                        iData.getIMeterStreet()
                            + ","
                            + iData.getIMeterStreetNo()
                            + ","
                            + iData.getIMeterLetter()
                            + ","
                            + iData.getIMeterStairs()
                            + ","
                            + iData.getIMeterEntrance(),
                        "Y");
                }

                // This is reached only when no case installation exists for the case id. The row
                // is created from the submitted data as is, so blank fields are stored blank here;
                // the update path instead leaves the old value in place for a blank field.
                ciHome.create(ciData);

            }

        }

        catch (javax.ejb.EJBException ejbe)
        {
            // An EJBException marks the transaction for rollback and is converted by
            // ExceptionParser into the ApplicationException callers receive.
            sessionContext.setRollbackOnly();
            ApplicationException appe =
                ExceptionParser.parse(ejbe);
            throw appe;

        }

        catch (Exception ce)
        {
            // Any other exception, including an ApplicationException thrown inside the try, also
            // rolls back. It is rethrown as an EJBException holding only the original's text.
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }

    }

}
