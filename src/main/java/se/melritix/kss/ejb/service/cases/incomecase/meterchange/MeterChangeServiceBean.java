/*
 * Session bean that saves, loads, closes and cancels meter change cases, and that runs mass meter
 * changes in which many child cases sit under one main case. Each public method gets local homes
 * through JNDI lookups via the home factory. It hands case records and timestamps to the case
 * service, and writes contact, case installation and case meter entities by finding first and then
 * updating or creating. updateOrCreateCaseInstallation compares each installation field the case
 * changes against the stored case installation and the live installation, and writes a change
 * timestamp for each difference. The container must call setSessionContext before any business
 * method, because the write paths use that context to mark the transaction rollback-only.
 */
package se.melritix.kss.ejb.service.cases.incomecase.meterchange;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchMeterChangeDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufLocal;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaPK;
import se.melritix.kss.ejb.entity.networkconcessionarea.itf.NetworkConcessionAreaLocal;
import se.melritix.kss.ejb.entity.networkconcessionarea.itf.NetworkConcessionAreaLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The only state kept between calls is the session context; every method looks up the homes and
 * services it needs on each call.
 */
public class MeterChangeServiceBean implements SessionBean {

    /**
     * Supplied by the container in setSessionContext. It is used to call setRollbackOnly on
     * failure and to read the caller principal's name when the case date timestamp is written.
     */
    public SessionContext objCtxt;

    /**
     * Sparar ett mätarbytesärende och returnerar det.
     * <p/>
     *
     * @return CompositeMeterChangeVO
     */
    public CompositeMeterChangeVO saveMeterChange(CompositeMeterChangeVO data) throws ApplicationException {
        // Saves one meter change in a fixed order. The contact is written first so its id can be
        // copied onto the case, then the case, then the case date timestamp, the case installation
        // and the case meter. All of these writes run in the caller's transaction.
        CaseServiceLocal cBean = null;
        CaseServiceHomeLocal cHome = null;
        CaseBeanData existingCase = null;

        try {
            cHome = getCaseServiceHome();
            cBean = cHome.create();

            // A contact is written only when both first and last names are non-empty; otherwise
            // the case keeps whatever contact id it already holds. Both name fields must be
            // non-null, since equals is called on them.
            if (!data.getContactVO().getContactBeanData().getConFirstName().equals("") && !data.getContactVO().getContactBeanData().getConLastName().equals("")) {
                updateOrCreateContact(data.getContactVO().getContactBeanData());
                // Copies the contact id from the contact data onto the case, so the case links to
                // the contact that was just written.
                data.getCaseBeanData().setContactId(data.getContactVO().getContactBeanData().getConContactId());
                // The phone number is saved only if it is non-empty, and only after its contact id
                // is set, because the communication upsert finds the row by contact id and
                // communication type.
                if (!data.getContactVO().getContactCommunicationBeanDataPhone().getCcCommunication().equals("")) {
                    data.getContactVO().getContactCommunicationBeanDataPhone().setCcContactId(data.getContactVO().getContactBeanData().getConContactId());
                    updateOrCreateContactCommunication(data.getContactVO().getContactCommunicationBeanDataPhone());
                }
            }

            // updateOrCreateCase returns the stored case, which replaces the input, so the case id
            // read in the steps below comes from the saved case.
            data.setCaseBeanData(cBean.updateOrCreateCase(data.getCaseBeanData()));

            TimeStampBeanData timeData = new TimeStampBeanData();

            // The timestamp query is keyed by both case id and case type, and it returns every
            // timestamp of the case in one map.
            timeData.setCaseId(data.getCaseBeanData().getCaseId());
            timeData.setCaseTypeId(data.getCaseBeanData().getCaseTypeId());
            timeData = cBean.getTimeStamp(timeData);

            HashMap timeMap = timeData.getTimeStampMap();

            // Timestamp "233" is rewritten only when it already exists and its date differs from
            // the case date, so an unchanged date causes no write. The caller principal's name is
            // passed along with the new date.
            TimeStampVO timeVO = (TimeStampVO) timeMap.get("233");

            if (timeVO != null && !timeVO.getTimeStampDate().equals(data.getCaseBeanData().getCaseDate())) {
                cBean.setTimeStampValue("233", objCtxt.getCallerPrincipal().getName(), data.getCaseBeanData().getCaseDate(), timeData);
            }

            // The case installation and case meter rows are keyed by case id, so the saved case's
            // id must be copied into them before they are written.
            data.getCaseInstallationBeanData().setCaseId(data.getCaseBeanData().getCaseId());

            updateOrCreateCaseInstallation(data);
            // An empty meter number writes no meter row. Otherwise the meter is stored with
            // Present set to "Y", which is the flag loadMeterChange searches for.
            if (!data.getCaseMeterBeanData().getMeterNo().equals("")) {
                data.getCaseMeterBeanData().setCaseId(data.getCaseBeanData().getCaseId());
                data.getCaseMeterBeanData().setPresent("Y");
                updateOrCreateCaseMeter(data.getCaseMeterBeanData());
            }

            return data;
        } catch (ApplicationException ae) {
            // Every failure marks the transaction rollback-only, so the contact, case and
            // timestamp writes made earlier in this call do not persist.
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            // An EJBException from a nested bean is turned into an ApplicationException by
            // ExceptionParser. Any other exception is logged and wrapped in EJBException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Visar ett ärende (via ärendenummer).
     * <p/>
     *
     * @return CompositeMeterChangeVO
     */
    public CompositeMeterChangeVO loadMeterChange(CompositeMeterChangeVO data) throws ApplicationException {
        // Fills the composite VO in two phases. If a case id is given, it reads the case, its
        // timestamps, the case installation, the present case meter and the contact, and takes the
        // installation id and network from the case. Then, if an installation id is known, it adds
        // the installation, available products, concession area, customer, tariff, meters and fuse
        // class.
        CaseServiceLocal cBean = null;
        CaseServiceHomeLocal cHome = null;
        CaseInstallationLocal ciBean = null;
        CaseInstallationLocalHome ciHome = null;

        CaseMeterLocalHome cmHome = null;
        CustomerLocal cuBean = null;
        CustomerLocalHome cuHome = null;

        InstMeterHomeLocal imHome = null;
        MeterLocalHome mHome = null;
        MeterLocal mBean = null;

        MeterManufLocal mmBean = null;
        MeterManufHomeLocal mmHome = null;
        InstallationLocal iBean = null;
        InstallationLocalHome iHome = null;

        ContactLocalHome conHome = null;
        ContactLocal conBean = null;
        ContactCommunicationLocalHome comHome = null;
        ContactCommunicationLocal comBean = null;

        try {
        	// An empty case id skips the case phase, so a caller can load only an installation by
        	// setting the installation id.
        	if(!data.getCaseBeanData().getCaseId().equals("")) {
	            cHome = getCaseServiceHome();
	            cBean = cHome.create();
	            data.setCaseBeanData(cBean.getCase(data.getCaseBeanData()));
	            // The installation id and network are taken from the case, so the second phase
	            // loads the case's installation and replaces any values the caller passed in.
	            data.getInstallationBeanData().setIInstallationId(data.getCaseBeanData().getIInstallationId());
	            data.getInstallationBeanData().setINetwork(data.getCaseBeanData().getINetwork());
	            TimeStampBeanData tsBean = new TimeStampBeanData();
	            // Unlike saveMeterChange, only the case id is set on the timestamp query here; the
	            // case type is left as it is.
	            tsBean.setCaseId(data.getCaseBeanData().getCaseId());
	            data.setTimeStampBeanData(cBean.getTimeStamp(tsBean));
	            // A missing case installation, case meter or contact is tolerated. The VO then
	            // keeps whatever value it held before for that part.
	            try {
	                ciHome = getCaseInstallationHome();
	                ciBean = ciHome.findByPrimaryKey(new CaseInstallationPK(data.getCaseBeanData().getCaseId()));
	                data.setCaseInstallationBeanData(ciBean.getData());
	            } catch (ObjectNotFoundException objexp) {}
	
	            try {
	                cmHome = getCaseMeterHome();
	                // Only the case meter row whose Present flag is "Y" is loaded, which is the
	                // flag saveMeterChange sets when it writes a meter.
	                CaseMeterLocal cmLocal = cmHome.findByCaseIdAndPresent(data.getCaseBeanData().getCaseId(), "Y");
	                data.setCaseMeterBeanData(cmLocal.getData());
	            } catch (ObjectNotFoundException objexp) {}
	
	            try {
	                conHome = getContactHome();
	                // The contact and its phone share one try block, so if the contact is missing
	                // the phone lookup is skipped as well. The phone is the first communication of
	                // type "ARBETE" for that contact.
	                conBean = conHome.findByPrimaryKey(new ContactPK(data.getCaseBeanData().getContactId()));
	                data.getContactVO().setContactBeanData(conBean.getData());
	
	                comHome = getContactCommunicationHome();
	                comBean = comHome.findByDataAndGetFirst(data.getCaseBeanData().getContactId(), "ARBETE");
	                data.getContactVO().setContactCommunicationBeanDataPhone(comBean.getData());
	            } catch (ObjectNotFoundException objexp) {}
        	}
            // The installation phase runs whenever an installation id is present, whether it came
            // from the case or straight from the caller.
            if (!data.getInstallationBeanData().getIInstallationId().equals("")) {
                iHome = getInstallationHome();

                // Without a network, the installation is found by id alone and the match must be
                // unique. Zero matches and more than one match both raise LogicException. For
                // example, an id that exists in two networks fails here, and the caller must then
                // supply the network.
                if (data.getInstallationBeanData().getINetwork().equals("")) {
                    Collection instColl = iHome.findByIInstallationId(data.getInstallationBeanData().getIInstallationId());
                    if (instColl.size() == 0) {
                        throw new LogicException("Det finns ingen anläggningar med id " + data.getInstallationBeanData().getIInstallationId() + ".");
                    } else if (instColl.size() > 1) {
                        throw new LogicException("Det finns flera anläggningar med id " + data.getInstallationBeanData().getIInstallationId() + ".");
                    }

                    // The size check above leaves exactly one element, so this loop runs once.
                    Iterator resIter = instColl.iterator();

                    while (resIter.hasNext()) {
                        InstallationLocal iLocal = (InstallationLocal) resIter.next();
                        data.setInstallationBeanData(iLocal.getData());
                    }
                } else {
                    try {
                        // With a network, the composite key of id and network is used, and a miss
                        // raises the same LogicException as the zero-match case.
                        iBean = iHome.findByPrimaryKey(new InstallationPK(data.getInstallationBeanData().getIInstallationId(), data.getInstallationBeanData().getINetwork()));
                        data.setInstallationBeanData(iBean.getData());
                    } catch (ObjectNotFoundException objexp) {
                        throw new LogicException("Det finns ingen anläggningar med id " + data.getInstallationBeanData().getIInstallationId() + ".");
                    }
                }

                // hämtar anläggningstariffer
                data.setTariffVect(getProductServiceHome().create().getAvailableProducts(data.getInstallationBeanData().getIInstallationId(), data.getInstallationBeanData().getINetwork(), true, true));

                try {
                    // The concession area is keyed by the installation's network and concession
                    // area; if it is absent, the area field is simply not set.
                    NetworkConcessionAreaLocalHome ncaHome = getNetworkConcessionAreaHome();
                    NetworkConcessionAreaLocal ncaLocal = ncaHome.findByPrimaryKey(new NetworkConcessionAreaPK(data.getInstallationBeanData().getINetwork(), data.getInstallationBeanData().getIConcessionArea()));
                    data.setNetworkConcessionAreaBean(ncaLocal.getData());
                } catch (ObjectNotFoundException objexp) {}

                try {
                    // The customer is reached through the installation-customer link. The link is
                    // looked up by installation id and network, and its customer id then keys the
                    // customer. If either find fails, the rest of this block is skipped.
                    ContractServiceLocal cService = getContractServiceHome().create();
                    data.getInstCustomerBeanData().setIcInstallationId(data.getInstallationBeanData().getIInstallationId());
                    data.getInstCustomerBeanData().setIcNetwork(data.getInstallationBeanData().getINetwork());
                    data.setInstCustomerBeanData(cService.findInstCustomerByData(data.getInstCustomerBeanData()));

                    cuHome = getCustomerHome();
                    cuBean = cuHome.findByPrimaryKey(new CustomerPK(data.getInstCustomerBeanData().getIcCustomerId()));
                    data.setCustomerBeanData(cuBean.getData());

                } catch (ObjectNotFoundException objexp) {}

                // hämtar tariffer
                try {
                    // The contract service is looked up inline here under the same JNDI name that
                    // getContractServiceHome uses.
                    EJBHomeFactory hfty = EJBHomeFactory.getFactory();
                    ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                    // The installation tariff query uses the installation id and network written
                    // onto the VO's existing tariff data; a missing tariff leaves that data as it
                    // was.
                    data.getInstTariffBeanData().setItInstallationId(data.getInstallationBeanData().getIInstallationId());
                    data.getInstTariffBeanData().setItNetwork(data.getInstallationBeanData().getINetwork());
                    data.setInstTariffBeanData(cService.findInstTariffByData(data.getInstTariffBeanData()));
                } catch (ObjectNotFoundException objexp) {}

                // lägger anläggningens mätare i en hashtable med mätarnummer som nyckel
                try {
                    // Builds a hashtable that maps meter number to CompositeMeterVO for every
                    // meter linked to the installation and network.
                    imHome = getInstMeterHome();
                    Collection instMeterColl = imHome.findByInstallationAndNetwork(data.getInstallationBeanData().getIInstallationId(), data.getInstallationBeanData().getINetwork());

                    // Sized to the number of linked meters. Hashtable rejects null keys and
                    // values, so every meter must have a meter number.
                    Hashtable compositeMeterHash = new Hashtable(instMeterColl.size());
					for (Object aInstMeterColl : instMeterColl) {
						InstMeterLocal imLocal = (InstMeterLocal) aInstMeterColl;
						CompositeMeterVO meterVO = new CompositeMeterVO();
						meterVO.setInstMeterBeanData(imLocal.getData());
						// For each meter, the code loads the installation-meter link, then the
						// meter by its number, then the manufacturer by the meter's manufacturer
						// id. A missing meter or manufacturer throws ObjectNotFoundException,
						// which ends the whole loop and leaves the meter hashtable unset on the
						// VO.
						mHome = getMeterHome();
						mBean = mHome.findByPrimaryKey(new MeterPK(imLocal.getImMeterNo()));
						meterVO.setMeterBeanData(mBean.getData());
						mmHome = getMeterManufHome();
						mmBean = mmHome.findByPrimaryKey(new MeterManufPK(mBean.getMManufId()));
						meterVO.setMeterManufBeanData(mmBean.getData());
						// kopplingsdata hämtas bara för mätmetod Z02
						if (data.getInstallationBeanData().getIMeasureMethod().equals("Z02"))
							meterVO = getMeterVO(meterVO);
						if (meterVO != null) {
						    // Each entry is keyed by the meter's own number, so two links to the
						    // same meter leave a single entry, the one iterated last.
						    compositeMeterHash.put(meterVO.getMeterBeanData().getMMeterNo(), meterVO);
                        }
					}
                    data.setCompositeMeterHash(compositeMeterHash);
                } catch (ObjectNotFoundException objexp) {}

                // The fuse class comes from the latest installation fuse class record. If there is
                // none, validFuseClass and fuseClassId keep their prior values.
                InstFuseClassBeanData instFuseClass = getFuseClassService().getLatestInstFuseClass(data.getInstallationBeanData().getIInstallationId(), data.getInstallationBeanData().getINetwork());
                if (instFuseClass != null) {
                    // sätt bara validFuseClass till false om det uttryckligen anges att den inte är giltig
                    if ("N".equals(instFuseClass.getIfcValidFuseClass())) {
                        data.setValidFuseClass(false);
                    }
                    // The fuse class id is copied whether or not the record is marked valid.
                    data.setFuseClassId(instFuseClass.getIfcFuseClassId());
                }


            }

            return data;
        } catch (ApplicationException ae) {
            // ApplicationExceptions, such as the LogicExceptions above, are rethrown unchanged.
            // This read path never requests a rollback.
            throw ae;
        } catch (EJBException ejbe) {
            // EJBExceptions are logged and converted by ExceptionParser; any other exception is
            // logged and wrapped in EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Hämtar funktionsräkneverk och kopplingsdata för en mätare.
     *
     * @return CompositeMeterVO mätaren kompletterad med kopplingsdata
     */
    private CompositeMeterVO getMeterVO(CompositeMeterVO meterVO) throws ApplicationException {
        // Adds connection data to a meter. For each function counter of the meter's function, it
        // looks for an installation measurand keyed by installation, network, meter start date,
        // meter number, function id and counter number, then fetches the measurand that record
        // names. The result is three tables keyed by counter number: function counters,
        // installation measurands and measurands.
        MeasurandServiceLocal msb = null;
        InstMeasurandHomeLocal imHome = null;
        InstMeasurandBeanData instMeasurandData = null;
        String measurandId = "";

        try {
            // getMeasurandServiceHome returns an already created service bean, so msb can be
            // called directly.
            msb = getMeasurandServiceHome();

            imHome = getInstMeasurandHome();

            // The function counter table is set on the VO even when it is empty.
            Hashtable functionCounters = getFunctionCounters(meterVO.getMeterBeanData().getMFunctionId());
            meterVO.setFunctionCounterHash(functionCounters);
            // Both tables are keyed by counter number. instMeasTable holds only the counters that
            // have connection data, while measurandTable gets an entry for every counter.
            Hashtable instMeasTable = new Hashtable(functionCounters.size());
            Hashtable measurandTable = new Hashtable(functionCounters.size());
            Enumeration fcEnum = functionCounters.elements();
            while (fcEnum.hasMoreElements()) {
                FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();

                String counterNo = fcvo.getFunctionCounterBean().getFcCounterNo();
                //	Kollar om det ligger kopplingsdata uppsatt
                InstMeasurandPK key = new InstMeasurandPK();
                // Each field of the key comes from the installation-meter link, except the
                // function id, which comes from the meter; only the counter number changes from
                // one iteration to the next.
                key.setImdInstallationId(meterVO.getInstMeterBeanData().getImInstallationId());
                key.setImdNetwork(meterVO.getInstMeterBeanData().getImNetwork());
                key.setImdMeterStartDate(meterVO.getInstMeterBeanData().getImStartDate());
                key.setImdMeterNo(meterVO.getInstMeterBeanData().getImMeterNo());
                key.setImdFunctionId(meterVO.getMeterBeanData().getMFunctionId());
                key.setImdCounterNo(counterNo);

                InstMeasurandLocal instmLocal;
                // Reset for each counter, so a measurand id left over from the previous counter is
                // never reused when this counter has no installation measurand.
                measurandId = "";

                try {
                    instmLocal = imHome.findByPrimaryKey(key);
                    instMeasurandData = instmLocal.getData();
                    instMeasTable.put(counterNo, instMeasurandData);
                    measurandId = instMeasurandData.getImdMeasurandId();
                } catch (ObjectNotFoundException onfe) {}

                // An empty EquipMeasurandVO is stored when there is no measurand id or when the
                // measurand service throws DataNotFoundException. For example, with counters 1 and
                // 2 and connection data only for 1, instMeasTable holds {1} and measurandTable
                // holds {1: measurand, 2: empty}.
                EquipMeasurandVO measurand = new EquipMeasurandVO();

                if (measurandId != null && !measurandId.equals("")) {
                    try {
                        measurand = msb.getMeasurand(measurandId);
                    } catch (DataNotFoundException dnf) {
                        // die silently
                    }
                }
                measurandTable.put(counterNo, measurand);
                // The same two table objects are set on every iteration, so the end state equals
                // setting them once. With no counters at all, neither table is set on the VO.
                meterVO.setInstMeasurandTable(instMeasTable);
                meterVO.setMeasurandTable(measurandTable);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Unexpected errors become a ClientException carrying a user-facing message, rather
            // than the EJBException the public methods use.
            throw new ClientException("Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.", "Oväntat fel", this.getClass().getName() + ".getMeterVO()", "KSS", e);
        }
        return meterVO;
    }

    /**
     * Söker anläggningar/mätare för massmätarbyte.
     *
     * @param data
     *
     * @return CompositeMeterChangeMassVO
     */
    public CompositeMeterChangeMassVO searchMeterChangeMass(CompositeMeterChangeMassVO data) throws ApplicationException {
        // Runs the mass search on a connection from the "InstallationDB" pool; the DAO fills the
        // VO and returns it.
        Connection conn = null;
        OracleSearchMeterChangeDAO dao = null;

        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("InstallationDB");
            dao = new OracleSearchMeterChangeDAO();
            return dao.searchMeterChangeMass(data, conn);
        }
        catch (ConnectionFactoryException cfe) {
            // A failure to get a connection becomes a ClientException and does not mark a
            // rollback. Failures after that point mark the transaction rollback-only.
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass().getName() + ".searchMeterChangeMass()", "Anläggningsdatabasen", cfe);
        }
        catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try  {
                // The connection is closed on every exit path, and errors raised while closing are
                // ignored so they cannot hide the result or the original exception.
                if (conn != null) {
                    conn.close();
                }
            }
            catch (Exception ignore) {}
        }
    }

    public CompositeMeterChangeMassVO saveMeterChangeMass(CompositeMeterChangeMassVO data) throws ApplicationException {
        // Collects every entry, whether it succeeded or failed, each carrying its own error
        // message. This vector replaces the input vector, so the caller reads per-entry results
        // from it.
        Vector errorVect = new Vector();
        CaseServiceLocal cBean = null;
        CaseServiceHomeLocal cHome = null;
        CaseBeanData existingCase = null;

        try {
            cHome = getCaseServiceHome();
            cBean = cHome.create();

            // Stays false only when a new main case was created and no entry added a child to it;
            // in that case the empty main case is destroyed at the end.
            boolean casesCreatedOnMainCase = false;
            CaseBeanData mainCase = null;
            // Hämtar parent-ärendet eller skapar det och sätter sedan
            // parent-id på alla underliggande ärenden
            if (data.getMainCaseId() != null && !data.getMainCaseId().equals("")) {
                // A given main case id reuses that case and counts as already having children, so
                // a main case that existed before the call is never destroyed here.
                mainCase = cBean.getCase(data.getMainCaseId());
                casesCreatedOnMainCase = true;
            }
            else {
                // A new main case gets case type "137" and takes its name from the shared case
                // info.
                mainCase = new CaseBeanData();
                mainCase.setCaseTypeId("137");
                mainCase.setCaseName(data.getCaseInfo());
                mainCase = cBean.updateOrCreateCase(mainCase);
            }
            // The main case id is written back for the caller, and cleared again if the main case
            // is destroyed below.
            data.setMainCaseId(mainCase.getCaseId());

            for (int i=0; i<data.getCaseMeterChangeVect().size(); i++) {
                CompositeMeterChangeVO meterChangeVO = (CompositeMeterChangeVO) data.getCaseMeterChangeVect().elementAt(i);
                // The error message is cleared first, so a message from an earlier run does not
                // survive on an entry that now succeeds.
                meterChangeVO.setErrorMsg("");

                CaseBeanData caseData = meterChangeVO.getCaseBeanData();

                try {
                    // caseExcist asks for an active case with the same installation and case type
                    // as the entry.
                    existingCase = caseExcist(caseData);
                    // An existing case is accepted only if it already sits under this main case;
                    // under another parent it becomes an error for this entry. An accepted case is
                    // not rewritten, and only its child case of type "60" is loaded as the
                    // performer data.
                    if ((existingCase != null) && !existingCase.getCaseId().equals("")) {
                        if(!existingCase.getParentCaseId().equals(mainCase.getCaseId()))
                            throw new LogicException("Ärende existerar redan på huvudärende: " + existingCase.getParentCaseId());

                        meterChangeVO.setCaseBeanData(existingCase);
                        CaseBeanData criteria = new CaseBeanData();
                        criteria.setCaseTypeId("60");
                        criteria.setParentCaseId(existingCase.getCaseId());
                        meterChangeVO.setCasePerformerData(cBean.getCaseByParentCaseId(criteria));
                    } else {
                        // Contacts follow the same rule as in saveMeterChange: they are written
                        // only when both names are non-empty, and the phone only when it is
                        // non-empty.
                        if (!meterChangeVO.getContactVO().getContactBeanData().getConFirstName().equals("") && !meterChangeVO.getContactVO().getContactBeanData().getConLastName().equals("")) {
                            updateOrCreateContact(meterChangeVO.getContactVO().getContactBeanData());

                            meterChangeVO.getCaseBeanData().setContactId(meterChangeVO.getContactVO().getContactBeanData().getConContactId());
                            if (!meterChangeVO.getContactVO().getContactCommunicationBeanDataPhone().getCcCommunication().equals("")) {
                                meterChangeVO.getContactVO().getContactCommunicationBeanDataPhone().setCcContactId(meterChangeVO.getContactVO().getContactBeanData().getConContactId());
                                updateOrCreateContactCommunication(meterChangeVO.getContactVO().getContactCommunicationBeanDataPhone());
                            }
                        }

                        // Every child case is named from the shared case info.
                        caseData.setCaseName(data.getCaseInfo());
                        // Sätter parent-ärende
                        caseData.setParentCaseId(mainCase.getCaseId());
                        // The flag is set before the case writes, so a failure later in this entry
                        // still keeps the main case.
                        casesCreatedOnMainCase = true;
                        // Uppdaterar ärendet med ärendenamn och parent-ärendenummer
                        cBean.updateOrCreateCase(caseData);
                        // Skapar ett arbetsorderärende på ärende
                        meterChangeVO.setCasePerformerData(cBean.createWorkOrderOnCase(caseData, false));

                        // The case installation and case meter are keyed by caseData's case id.
                        // Here the meter is always written with Present "Y", unlike
                        // saveMeterChange, which skips an empty meter number.
                        meterChangeVO.getCaseInstallationBeanData().setCaseId(caseData.getCaseId());
                        meterChangeVO.setCaseInstallationBeanData(updateOrCreateCaseInstallation(meterChangeVO));

                        meterChangeVO.getCaseMeterBeanData().setCaseId(caseData.getCaseId());
                        meterChangeVO.getCaseMeterBeanData().setPresent("Y");
                        meterChangeVO.setCaseMeterBeanData(updateOrCreateCaseMeter(meterChangeVO.getCaseMeterBeanData()));
                    }
                } catch (LogicException ex) {
                    // A LogicException only records its message on the entry, and the loop goes
                    // on.
                    meterChangeVO.setErrorMsg(ex.getMessage());
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", true, "Exception:  " + ex.toString());
                } catch (Exception ex) {
                    // Any other exception also marks the whole transaction rollback-only. All
                    // writes are then undone, including earlier successful entries and the main
                    // case, although the loop still finishes and the method returns normally.
                    meterChangeVO.setErrorMsg(ex.getMessage());
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", true, "Exception:  " + ex.toString());
                    objCtxt.setRollbackOnly();
                }
                // Every entry is added, so the output vector has the same length and order as the
                // input.
                errorVect.addElement(meterChangeVO);
            }
            data.setCaseMeterChangeVect(errorVect);

            // Ta bort parent-ärendet om det inte har något barn-ärende
            if (!casesCreatedOnMainCase) {
                // Removes the childless main case through the case service and clears the id
                // returned to the caller.
                cBean.destroyCase(mainCase);
                data.setMainCaseId("");
            }

            return data;
        } catch (EJBException ejbe) {
            // These outer handlers cover failures outside the per-entry handling, such as fetching
            // or creating the main case.
            objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Asks the case DAO for an active case that matches the installation and case type in cdata,
     * using a connection from the "ArendeDB" pool. The result may be null, which
     * saveMeterChangeMass treats as no match, just like an empty case id.
     */
    private CaseBeanData caseExcist(CaseBeanData cdata) throws ApplicationException {
        CaseDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getActiveCaseByInstallationAndCasetype(cdata, conn);
        } catch (Exception ce) {
            // Every exception, whatever its type, is logged and wrapped in EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    // The connection is closed in every case, and errors raised while closing are
                    // ignored.
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Writes the case installation for the case in vo and records a timestamp for each changed
     * field. The timestamp ids are 206 for calculation method, 227 for measure method, 231 for
     * reading method, 223 for reading interval, 208 for fuse, 338 for fuse class, 230 for thread,
     * 203 for tariff and 240 for phase number. The last argument is "Y" when the new value also
     * differs from the installation's current value, and "" otherwise.
     */
    private CaseInstallationBeanData updateOrCreateCaseInstallation(CompositeMeterChangeVO vo) throws ApplicationException {
        CaseInstallationLocalHome home = null;
        CaseInstallationLocal ciLocal = null;
        CaseInstallationBeanData ciData = null;
        CaseBeanData cData = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;


        try {
            home = getCaseInstallationHome();
            ciData = vo.getCaseInstallationBeanData();
            cData = vo.getCaseBeanData();
            iHome = getInstallationHome();
            // The live installation must exist. If it does not, the ObjectNotFoundException
            // reaches the outer handler and becomes an EJBException.
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cData.getIInstallationId(), cData.getINetwork()));

            //Hämta tariff
            InstTariffBeanData itbData = null;
            // The installation tariff is optional. When it is absent, itbData stays null: a tariff
            // change on an existing case installation is then stamped without "Y", and on a new
            // one it is not stamped at all.
            try {
                EJBHomeFactory hfty = EJBHomeFactory.getFactory();
                ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                itbData = cService.findInstTariffByData(new InstTariffBeanData(cData.getIInstallationId(), cData.getINetwork(), "", "", ""));
            } catch (ObjectNotFoundException oe) {}

            try {
                // An existing case installation means comparing the new values with the stored
                // ones and stamping each difference.
                ciLocal = home.findByPrimaryKey(new CaseInstallationPK(cData.getCaseId()));
                // The same pattern repeats for every field. A non-empty new value that differs
                // from the stored one is stamped, with "Y" if it also differs from the
                // installation. Clearing a stored value to empty is stamped with "", and an
                // unchanged value writes nothing. For example, with stored A, installation A and
                // new B, 206 is stamped with "Y"; with stored B, installation A and new A, it is
                // stamped with "".
                if (!ciData.getCalculationMethod().equals("")) {
                    if (!ciData.getCalculationMethod().equals(ciLocal.getCalculationMethod())) {
                        if (!ciData.getCalculationMethod().equals(iLocal.getICalculationMethod()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "206", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "206", "", "", "", "");
                    }
                }
                else if (!ciLocal.getCalculationMethod().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "206", "", "", "", "");

                if (!ciData.getMeasureMethod().equals("")) {
                    if (!ciData.getMeasureMethod().equals(ciLocal.getMeasureMethod())) {
                        if (!ciData.getMeasureMethod().equals(iLocal.getIMeasureMethod()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "227", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "227", "", "", "", "");
                    }
                }
                else if (!ciLocal.getMeasureMethod().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "227", "", "", "", "");

                if (!ciData.getReadingMethod().equals("")) {
                    if (!ciData.getReadingMethod().equals(ciLocal.getReadingMethod())) {
                        if (!ciData.getReadingMethod().equals(iLocal.getIReadingMethod()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "231", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "231", "", "", "", "");
                    }
                }
                else if (!ciLocal.getReadingMethod().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "231", "", "", "", "");

                if (!ciData.getReadingInterval().equals("")) {
                    //Kontroll intervall
                    if (!ciData.getReadingInterval().equals(ciLocal.getReadingInterval())) {
                        if (!ciData.getReadingInterval().equals(iLocal.getIReadingInterval()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "223", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "223", "", "", "", "");
                    }
                }
                else if (!ciLocal.getReadingInterval().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "223", "", "", "", "");

                if (!ciData.getFuse().equals("")) {
                    if (!ciData.getFuse().equals(ciLocal.getFuse())) {
                        if (!ciData.getFuse().equals(iLocal.getIFuse()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "208", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "208", "", "", "", "");
                    }
                }
                else if (!ciLocal.getFuse().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "208", "", "", "", "");

                if (!ciData.getFuseClass().equals("")) {
                    if (!ciData.getFuseClass().equals(ciLocal.getFuseClass())) {
                        // The fuse class is compared with the latest installation fuse class
                        // record from the fuse class service, not with a field on the installation
                        // entity.
                        String oldFuseClassId = getFuseClassService().getLatestInstFuseClass(cData.getIInstallationId(), cData.getINetwork()).getIfcFuseClassId();
                        if (!ciData.getFuseClass().equals(oldFuseClassId))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "338", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "338", "", "", "", "");
                    }
                }
                else if (!ciLocal.getFuseClass().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "338", "", "", "", "");

                if (!ciData.getThread().equals("")) {
                    if (!ciData.getThread().equals(ciLocal.getThread())) {
                        if (!ciData.getThread().equals(iLocal.getIThread()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "230", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "230", "", "", "", "");
                    }
                }
                else if (!ciLocal.getThread().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "230", "", "", "", "");


                if (!ciData.getTariff().equals("")) {
                    //Tariff
                    if (!ciData.getTariff().equals(ciLocal.getTariff())) {
                        // The tariff is compared with the installation tariff's tariff id; when
                        // there is no installation tariff, a change is stamped with "".
                        if (itbData != null && !ciData.getTariff().equals(itbData.getItTariffId()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "203", "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "203", "", "", "", "");
                    }
                }
                else if (!ciLocal.getTariff().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "203", "", "", "", "");

                if (!ciData.getPhaseNo().equals("")) {
                    //Anläggningsfasnr
                    if (!ciData.getPhaseNo().equals(ciLocal.getPhaseNo())) {
                        if (!ciData.getPhaseNo().equals(iLocal.getIPhaseNo()))
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), String.valueOf(240), "", "", "", "Y");
                        else
                            updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), String.valueOf(240), "", "", "", "");
                    }
                }
                else if (!ciLocal.getPhaseNo().equals(""))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), String.valueOf(240), "", "", "", "");

                // The entity is written only when its data differs, and the value returned is then
                // read back from the entity.
                if (!ciLocal.getData().equals(ciData)) {
                    // Beanen uppdateras bara om datan har förändrats
                    ciLocal.setData(ciData);
                }
                ciData = ciLocal.getData();
            } catch (ObjectNotFoundException oe) {
                // With no case installation yet, each non-empty field that differs from the
                // installation is stamped with "Y" before the entity is created. Empty fields and
                // fields equal to the installation write no timestamp.
                if (itbData != null) {
                    if (!ciData.getTariff().equals("") && !ciData.getTariff().equals(itbData.getItTariffId()))
                        updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "203", "", "", "", "Y");
                }
                if (!ciData.getFuse().equals("") && !ciData.getFuse().equals(iLocal.getIFuse()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "208", "", "", "", "Y");
                if (!ciData.getReadingInterval().equals("") && !ciData.getReadingInterval().equals(iLocal.getIReadingInterval()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "223", "", "", "", "Y");
                if (!ciData.getReadingMethod().equals("") && !ciData.getReadingMethod().equals(iLocal.getIReadingMethod()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "231", "", "", "", "Y");
                if (!ciData.getCalculationMethod().equals("") && !ciData.getCalculationMethod().equals(iLocal.getICalculationMethod()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "206", "", "", "", "Y");
                if (!ciData.getMeasureMethod().equals("") && !ciData.getMeasureMethod().equals(iLocal.getIMeasureMethod()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "227", "", "", "", "Y");
                if (!ciData.getThread().equals("") && !ciData.getThread().equals(iLocal.getIThread()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), "230", "", "", "", "Y");
                if (itbData != null && !ciData.getTariff().equals("") && !ciData.getTariff().equals(itbData.getItTariffId()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), String.valueOf(203), "", "", "", "Y");
                if (!ciData.getPhaseNo().equals("") && !ciData.getPhaseNo().equals(iLocal.getIPhaseNo()))
                    updateTimeStamp(cData.getCaseId(), cData.getCaseTypeId(), String.valueOf(240), "", "", "", "Y");
                //Ingen CaseInstallation bean är tillgänglig, vi måste skapa
                ciLocal = home.create(ciData);
                ciData = ciLocal.getData();
            }

            return ciData;
        } catch (EJBException ejbe) {
            // An EJBException is converted by ExceptionParser; any other exception is wrapped in
            // EJBException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Writes the case meter, keyed by case id and meter number, only when its data differs, and
     * returns the stored data. A different meter number on the same case creates another row
     * instead of replacing the first.
     */
    private CaseMeterBeanData updateOrCreateCaseMeter(CaseMeterBeanData data) throws ApplicationException {
        CaseMeterLocalHome home = null;
        CaseMeterLocal bean = null;

        try {
            home = getCaseMeterHome();

            try {
                // The whole incoming data replaces the entity's data when anything differs,
                // including the Present flag.
                bean = home.findByPrimaryKey(new CaseMeterPK(data.getCaseId(), data.getMeterNo()));
                if (!bean.getData().equals(data)) {
                    bean.setData(data);
                }
                data = bean.getData();
            } catch (ObjectNotFoundException oe) {
                bean = home.create(data);
                data = bean.getData();
            }

            return data;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Writes the contact keyed by contact id: it updates the contact only when the data differs,
     * or creates it when no contact has that id, and returns the stored data.
     */
    private ContactBeanData updateOrCreateContact(ContactBeanData data) throws ApplicationException {
        ContactLocalHome cHome = null;
        ContactLocal cBean = null;

        try {
            cHome = getContactHome();

            try {
                cBean = cHome.findByPrimaryKey(new ContactPK(data.getConContactId()));
                if (!cBean.getData().equals(data)) {
                    cBean.setData(data);
                }
            } catch (ObjectNotFoundException oe) {
                cBean = cHome.create(data);
            }

            return cBean.getData();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Finds the first communication of the contact with the same communication type and overwrites
     * it when it differs; otherwise a new one is created. Reassigning data changes only the local
     * variable, and nothing is returned.
     */
    private void updateOrCreateContactCommunication(ContactCommunicationBeanData data) throws ApplicationException {
        ContactCommunicationLocalHome ccHome = null;
        ContactCommunicationLocal ccBean = null;

        try {
            ccHome = getContactCommunicationHome();
            try {
                ccBean = ccHome.findByDataAndGetFirst(data.getCcContactId(), data.getCcCommunicationType());

                if (!ccBean.getData().equals(data)) {
                    ccBean.setData(data);
                }
                data = ccBean.getData();
            } catch (ObjectNotFoundException oe) {
                ccBean = ccHome.create(data);
                data = ccBean.getData();
            }
            return;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Every home getter follows this pattern: a lookup through the factory singleton, with a
     * lookup failure turned into a ClientException that names the getter.
     */
    private CaseInstallationLocalHome getCaseInstallationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseInstallationLocalHome instHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");

            return instHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseInstallationHome()", "KSS", hfe);
        }
    }


    private CustomerLocalHome getCustomerHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CustomerLocalHome instCustHome = (CustomerLocalHome) hfty.lookUpLocalHome(CustomerLocalHome.class, "java:comp/env/ejb/CustomerBeanLocal");

            return instCustHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCustomerHome()", "KSS", hfe);
        }
    }

    private CaseMeterLocalHome getCaseMeterHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseMeterLocalHome meterHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");

            return meterHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseMeterHome()", "KSS", hfe);
        }
    }

    private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal caseHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            return caseHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseServiceHome()", "KSS", hfe);
        }
    }

    /**
     * Uses the same JNDI name as the inline lookups in loadMeterChange and
     * updateOrCreateCaseInstallation.
     */
    private ContractServiceHomeLocal getContractServiceHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContractServiceHomeLocal home = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContractServiceHome()", "KSS", hfe);
        }
    }


    /**
     * Used only by loadMeterChange to fetch the products available for the installation.
     */
    private ProductServiceHomeLocal getProductServiceHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ProductServiceHomeLocal home = (ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getProductServiceHome()", "KSS", hfe);
        }
    }

    private InstMeterHomeLocal getInstMeterHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            InstMeterHomeLocal imHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            return imHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstMeterHome()", "KSS", hfe);
        }
    }

    private MeterLocalHome getMeterHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeterLocalHome mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            return mHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getMeterHome()", "KSS", hfe);
        }
    }

    private MeterManufHomeLocal getMeterManufHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeterManufHomeLocal mmHome = (MeterManufHomeLocal) hfty.lookUpLocalHome(MeterManufHomeLocal.class, "java:comp/env/ejb/MeterManufBeanLocal");
            return mmHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getMeterManufHome()", "KSS", hfe);
        }
    }

    private InstallationLocalHome getInstallationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            return iHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallationHome()", "KSS", hfe);
        }

    }

    private NetworkConcessionAreaLocalHome getNetworkConcessionAreaHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            NetworkConcessionAreaLocalHome ncaHome = (NetworkConcessionAreaLocalHome) hfty.lookUpLocalHome(NetworkConcessionAreaLocalHome.class, "java:comp/env/ejb/NetworkConcessionAreaBeanLocal");
            return ncaHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getNetworkConcessionAreaHome()", "KSS", hfe);
        }
    }

    private InstMeasurandHomeLocal getInstMeasurandHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            InstMeasurandHomeLocal imeasHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            return imeasHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstMeasurandHome()", "KSS", hfe);
        }
    }

    private ContactLocalHome getContactHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactLocalHome home = (ContactLocalHome) hfty.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContactHome()", "Kss", hfe);
        }
    }

    private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactCommunicationLocalHome home = (ContactCommunicationLocalHome) hfty.lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContactCommunicationHome()", "Kss", hfe);
        }
    }


    /**
     * Unlike the other getters, this one returns a created service rather than a home, so a
     * creation failure also has to be handled and becomes an EJBException.
     */
    private MeasurandServiceLocal getMeasurandServiceHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeasurandServiceHomeLocal serviceHome = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return serviceHome.create();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getMeasurandServiceHome()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Markerar i ärendedata att ett ärende är avslutat.
     *
     * @param cdata Ett data-objekt från en CaseBean.
     */
    public void closeMeterChange(CaseBeanData cdata) throws ApplicationException {
        // Sets status "3", named "Avslutat", saves the case, and then writes timestamp "25" with
        // today's date from KSSUtil and a fixed sign. Both writes run in the caller's transaction.
        String datum_txt = null;

        try {
            CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseServiceHome.create();
            // The status is changed on the caller's own data object before it is saved, so the
            // caller sees the new status too.
            cdata.setStatusId("3");
            cdata.setStatusName("Avslutat");
            caseService.updateOrCreateCase(cdata);
            datum_txt = KSSUtil.getCurrentDateAsString();
            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(cdata.getCaseId());
            tsbd.setCaseTypeId(cdata.getCaseTypeId());
            caseService.setTimeStampValue("25", "Focus", datum_txt, tsbd);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // Only a ConstraintException explicitly marks the transaction rollback-only here. It
            // is caught after EJBException, so its handler runs only when the exception is not an
            // EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", true, "ConstraintException " + ce.getClass().getName());
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Tar bort ett ärende (via ärendenummer).
     */
    public CompositeMeterChangeVO destroyCase(CaseBeanData cdata) throws ApplicationException {
        // Cancels a case. It refuses a case with status "3" or an empty case id, checks
        // timestamps, may destroy a sub case first, destroys the case, and then reloads the result
        // through loadMeterChange.
        CaseServiceLocal cLocal = null;
        CompositeMeterChangeVO data = new CompositeMeterChangeVO();
        TimeStampBeanData timedata = new TimeStampBeanData();
        TimeStampVO timeVO = null;
        TimeStampVO timeVO2 = null;
        CaseBeanData subData = null;

        try {
            // Om ärendet är avslutat skall man ej kunna makulera det
            if (!cdata.getStatusId().equals("")) {
                if (cdata.getStatusId().equals("3"))  {
                    throw new LogicException("Ett avslutat ärende kan ej makuleras.");
                }
            }

            if (cdata.getCaseId().equals("")) {
                throw new LogicException("Det finns inget ärende att makulera.");
            }

            CaseServiceHomeLocal caseService = getCaseServiceHome();
            cLocal = caseService.create();

            timedata.setCaseId(cdata.getCaseId());
            timedata.setCaseTypeId(cdata.getCaseTypeId());
            timedata = cLocal.getTimeStamp(timedata);
            HashMap timeMap = timedata.getTimeStampMap();
            // The checks below apply only when timestamp "101" has a date. If "97" then has a date
            // and "218" exists without one, cancellation is refused. If "97" exists without a
            // date, the case named by that timestamp's case id is destroyed first. For example,
            // 101 dated, 97 dated and 218 present but undated means refused; 101 dated and 97
            // undated means the sub case is removed and then the main case.
            timeVO = (TimeStampVO) timeMap.get("101");
            if (timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("")) {
                timeVO = (TimeStampVO) timeMap.get("97");
                timeVO2 = (TimeStampVO) timeMap.get("218");
                if (timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("") &&
                        timeVO2 != null && (timeVO2.getTimeStampDate() == null || timeVO2.getTimeStampDate().equals("")))
                    throw new ParameterException("Du kan inte makulera ett ärenden som har pågående/avlsutade ärende av typen arbetsorder.");
                if (timeVO != null && (timeVO.getTimeStampDate() == null || timeVO.getTimeStampDate().equals(""))) {
                    subData = new CaseBeanData();
                    subData.setCaseId(timeVO.getCaseId());
                    cLocal.destroyCase(subData);
                }
            }
            // A fresh VO seeded only with the case id returned by the case service is loaded, so
            // none of the caller's other data carries over into the result.
            cdata = cLocal.destroyCase(cdata);
            data.getCaseBeanData().setCaseId(cdata.getCaseId());
            return loadMeterChange(data);
        } catch (ConstraintException ce) {
            // A ConstraintException marks the transaction rollback-only and is rethrown as it is.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.meterchange.MeterChangeServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Builds a TimeStampVO from the given fields and saves it through a newly created case
     * service. The calls in this class always pass an empty sign, date and comment, and vary only
     * the timestamp id and the prepared flag.
     */
    private void updateTimeStamp(String caseId, String caseTypeId, String timestampId, String sign, String date, String comment, String prepared) throws ApplicationException {
        TimeStampVO tsvo = null;

        try {
            EJBHomeFactory.getFactory();
            tsvo = new TimeStampVO();
            tsvo.setCaseId(caseId);
            tsvo.setCaseTypeId(caseTypeId);
            tsvo.setTimeStampId(timestampId);
            tsvo.setTimeStampSign(sign);
            tsvo.setTimeStampDate(date);
            tsvo.setTimeStampComment(comment);
            tsvo.setTimeStampPrepared(prepared);

            // A new case service is created on every call, so updateOrCreateCaseInstallation may
            // create up to nine of them for one case installation.
            CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseServiceHome.create();
            caseService.setTimeStampValue(tsvo);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

    /**
     * Returnerar mätarens funktionsräknaruppsättning
     */
    private Hashtable getFunctionCounters(String functionId) throws ApplicationException {
        // Builds a hashtable that maps counter number to FunctionCounterVO for a function id. Each
        // counter is enriched with its function record and its counter record when they are found;
        // a missing record leaves that part of the VO unset.
        Collection counterBeans = null;
        Hashtable retHash = new Hashtable();

        EJBHomeFactory hfty = null;

        try {
            hfty = EJBHomeFactory.getFactory();

            try {
                FunctionCounterHomeLocal fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
                counterBeans = fcHome.findByFunctionId(functionId);
            } catch (ObjectNotFoundException oe) {}

            // counterBeans is filled only when the finder succeeds; any failure from here on ends
            // up in the ClientException below.
            Iterator beanIter = counterBeans.iterator();
            while (beanIter.hasNext()) {
                FunctionCounterVO fcvo = new FunctionCounterVO();
                FunctionCounterLocal fcLocal = (FunctionCounterLocal) beanIter.next();
                fcvo.setFunctionCounterBean(fcLocal.getData());

                try {
                    FunctionsHomeLocal fHome = (FunctionsHomeLocal) hfty.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
                    FunctionsLocal fLocal = fHome.findByPrimaryKey(new FunctionsPK(fcvo.getFunctionCounterBean().getFcFunctionId()));
                    fcvo.setFunctionsBean(fLocal.getData());
                } catch (ObjectNotFoundException oe) {}

                try {
                    CountersHomeLocal cHome = (CountersHomeLocal) hfty.lookUpLocalHome(CountersHomeLocal.class, "java:comp/env/ejb/CountersBeanLocal");
                    CountersLocal cLocal = cHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
                    fcvo.setCountersBean(cLocal.getData());
                } catch (ObjectNotFoundException oe) {}
                // Counters that share a counter number overwrite each other, so the one iterated
                // last wins.
                retHash.put(fcvo.getFunctionCounterBean().getFcCounterNo(), fcvo);
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Unexpected errors become a ClientException with a user-facing message instead of an
            // EJBException.
            throw new ClientException("Ett oväntat fel uppstod när uppsättningen med funktionsräkneverk för den aktuella funktionen skulle hämtas.", "Oväntat fel", this.getClass().getName() + ".getFunctionCounters()", "KSS", e);
        }
        return retHash;
    }

    /**
     * Returns a newly created fuse class service. Lookup and creation failures both become
     * EJBException, so this method declares no checked exceptions.
     */
    private FuseClassServiceLocal getFuseClassService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
                    "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
        }
        catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        }
        catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * No resources are held between calls, so activation, passivation and removal have nothing to
     * release or restore.
     */
    public void ejbActivate() throws RemoteException {}

    public void ejbPassivate() throws EJBException, RemoteException {}

    public void ejbRemove() throws EJBException, RemoteException {}

    /**
     * Called by the container before any business method; the stored context is what rollback
     * marking and the caller's principal name depend on.
     */
    public void setSessionContext(SessionContext objCtxt) throws EJBException, RemoteException {
        this.objCtxt = objCtxt;
    }

}
