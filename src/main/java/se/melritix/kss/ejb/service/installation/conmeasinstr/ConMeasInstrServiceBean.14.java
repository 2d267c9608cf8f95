package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

/**
 * Session bean that applies function changes on the meters of a case.
 */
public class ConMeasInstrServiceBean
    implements SessionBean
{
    private String executionDate;
    private String ignoreValidation;

    /**
     * For each counter on the case whose meter function changed, ends the installed measurand,
     * stops it and closes any export. Errors are rethrown as ApplicationException.
     */
    private void saveFunctionChange(CompositeCaseVO caseComposite) throws ApplicationException
    {
        CaseCounterLocalHome ccHome = null;
        CaseBeanData caseData = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        CaseMeterLocal cmLocal = null;
        CaseMeterLocalHome cmHome = null;
        MeterLocal mLocal = null;
        MeterLocalHome mHome = null;
        MeasurandServiceLocal msdLocal = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(
                CaseCounterLocalHome.class,
                "java:comp/env/ejb/CaseCounterBeanLocal");

            cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(
                CaseMeterLocalHome.class,
                "java:comp/env/ejb/CaseMeterBeanLocal");

            mHome = (MeterLocalHome) hfty.lookUpLocalHome(
                MeterLocalHome.class,
                "java:comp/env/ejb/MeterBeanLocal");

            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                InstMeasurandHomeLocal.class,
                "java:comp/env/ejb/InstMeasurandBeanLocal");

            // Unlike the other lookups, this one needs a created service instance, not only its
            // home.
            msdLocal = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
                MeasurandServiceHomeLocal.class,
                "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();

            try
            {
                Collection counterColl = ccHome.findByCaseId(caseData.getCaseId());
                Iterator counters = counterColl.iterator();

                while (counters.hasNext()) //Get counters for this case
                {
                    CaseCounterLocal ccLocal = (CaseCounterLocal) counters.next();

                    cmLocal =
                        cmHome.findByPrimaryKey(new CaseMeterPK(caseData.getCaseId(), ccLocal.getMeterNo()));
                    mLocal = mHome.findByPrimaryKey(new MeterPK(ccLocal.getMeterNo()));

                    // Acts only when the counter's function differs from the one stored on the
                    // case meter and equals the meter's current function. A counter whose function
                    // is unchanged, or whose meter function does not match, is left untouched and
                    // is not marked done.
                    if (!ccLocal.getFunctionId().equals(cmLocal.getFunctionId()) && mLocal.getMFunctionId().equals(ccLocal.getFunctionId()))
                        //Only if functionId has changed
                    {
                        // The measurand key combines the case's installation and network, the case
                        // meter's start date and the counter's own start date. A missing row
                        // throws ObjectNotFoundException, which ends the whole loop, so later
                        // counters are skipped too.
                        imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(caseData.getIInstallationId(),
                                                                                caseData.getINetwork(),
                                                                                cmLocal.getStartDate(),
                                                                                ccLocal.getMeterNo(),
                                                                                ccLocal.getFunctionId(),
                                                                                ccLocal.getCounterNo(),
                                                                                ccLocal.getStartDate()));

                        imdLocal.setImdEndDate(executionDate);
                        // Writing back the just-read data pushes the new end date through the
                        // entity's bulk setter together with the rest of its state.
                        imdLocal.setData(imdLocal.getData());

                        // A volume reading is stored only for counters measured in "Volym" that
                        // carry a non-empty reading. It is saved before the measurand is stopped.
                        if (ccLocal.getMeasureUnit().equals("Volym") &&
                                !ccLocal.getVolumeReading().equals(""))
                        {
                            saveVolumeReading(imdLocal.getImdMeasurandId(),
                                              ccLocal.getCounterNo(),
                                              ccLocal.getVolumeReading());
                        }

                        // An empty per-counter flag falls back to the bean-level ignoreValidation
                        // value, which is then passed on to stopMeasurand.
                        if (ccLocal.getIgnoreValidation().equals(""))
                        {
                            ccLocal.setIgnoreValidation(ignoreValidation);
                        }

                        // The measurand is closed at executionDate with the counter's end reading,
                        // reading type and number of laps.
                        msdLocal.stopMeasurand(imdLocal.getImdMeasurandId(),
                                               ccLocal.getEndReading(),
                                               executionDate,
                                               ccLocal.getIgnoreValidation(),
                                               ccLocal.getCounterNo(),
                                               ccLocal.getReadingType(),
                                               ccLocal.getNumberOfLaps());

                        // An empty export id means there is no exporting measurand to close.
                        ExportMeasurandVO exmvo = msdLocal.getLatestExportMeasurand(imdLocal.getImdMeasurandId(), true);

                        if (!exmvo.getIdExportMeasurand().equals("")) //there is a exporting measurand
                        {
                            // The export is ended on the case date, not on executionDate.
                            exmvo.setEndDate(caseData.getCaseDate());
                            msdLocal.updateExportMeasurand(exmvo);
                        }

                        // Marks the counter as handled and writes it back, so the done flag is set
                        // only after the measurand and export updates have returned.
                        ccLocal.setDone("Y");
                        ccLocal.setData(ccLocal.getData());
                    }

                }
            }
            catch (ObjectNotFoundException onfe)
            {
                //A lookup found nothing; stop without error
            }
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
        catch (EJBException ejbe)
        {
            // EJB failures are translated into application exceptions. Any other exception is
            // wrapped in an EJBException that keeps only its text.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce)
        {
            throw new EJBException(ce.toString());
        }
    }
}
