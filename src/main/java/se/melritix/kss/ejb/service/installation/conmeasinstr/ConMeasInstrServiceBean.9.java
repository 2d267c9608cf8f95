package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfPK;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfPK;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;

public class ConMeasInstrServiceBean implements SessionBean
{
    SessionContext sessionContext;
    private String  executionDate;

    public void saveCaseClockEnd(CompositeCaseVO caseComposite)throws ApplicationException
    {
        CaseBeanData caseData = null;
        CaseClockBeanData ccData = null;
        CaseClockLocalHome ccHome = null;
        CaseClockLocal ccLocal = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            ccData = caseComposite.getCaseClockBeanData();
            ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            try
            {
                ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),ccData.getClockId()));
                // Timestamps change only when the incoming end flag differs from the stored one.
                // An empty incoming flag clears timestamp 221 only if the stored flag was set.
                // getEndClock must not return null on either side.
                if(!ccData.getEndClock().equals(""))
                {
                    if(!ccData.getEndClock().equals(ccLocal.getEndClock()))
                    {
                        // Setting the flag writes 221 with this clock id and also clears 210. Any
                        // other non-empty value just clears 221.
                        if(ccData.getEndClock().equals("Y"))
                        {
                            updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","",ccData.getClockId(),"Y");
                            updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(210),"","","","");
                        }
                        else
                        {
                            updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","","","");
                        }
                    }
                }
                else
                {
                    if(!ccLocal.getEndClock().equals("")) //Om endclock tidgigare varit ikryssad måste man ta bort timestamp.
                        updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","","","");
                }
                // The stored row is overwritten last, because the comparisons above need its
                // previous end flag.
                ccLocal.setData(ccData);
            }
            catch(ObjectNotFoundException oe)
            {
                if(ccData.getEndClock().equals("Y"))
                {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","",ccData.getClockId(),"Y");
                }
                else
                {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(209),"","",ccData.getClockId(),"Y");
                }
                ccHome.create(ccData);
            }
        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    public void saveCaseCurrentTransf(CompositeCaseVO caseComposite)throws ApplicationException
    {
        CaseBeanData caseData = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        CurrentTransfLocal ctLocal = null;
        Iterator transfIter = null;
        CaseCurrentTransfBeanData cctData = null;
        Collection transfColl = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            ctHome = (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            transfIter = caseComposite.getCaseCurrentTransfBeanVec().iterator();
            while(transfIter.hasNext())
            {
                cctData = (CaseCurrentTransfBeanData)transfIter.next();
                // The master transformer must exist. A missing one throws ObjectNotFoundException
                // outside the inner try, so it reaches the generic catch and rolls back instead of
                // being treated as a new link.
                ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(cctData.getCurrentTransfId()));
                // The measure constant, primary current and status are copied from the master
                // transformer into the link data, overriding whatever the caller sent.
                cctData.setMeasureConstant(ctLocal.getCtMeasureConstant());
                cctData.setPrimaryCurrent(ctLocal.getCtPrimaryCurrent());
                cctData.setStatus(ctLocal.getCtStatus());
                try
                {
                    cctLocal = cctHome.findByPrimaryKey(new CaseCurrentTransfPK(cctData.getCaseId(),cctData.getCurrentTransfId()));
                     // An existing link is removed when exactly one of start date and end marker
                     // is filled in, and updated when both or neither are. Neither value may be
                     // null, since equals is called on them.
                     if(!cctData.getStartDate().equals("") && cctData.getEndCurrentTransf().equals(""))
                        {
                                cctLocal.remove();
                        }
                        else if(cctData.getStartDate().equals("") && !cctData.getEndCurrentTransf().equals(""))
                        {
                                cctLocal.remove();
                        }
                        else
                        {
                                cctLocal.setData(cctData);
                        }
                }
                catch(ObjectNotFoundException objexp)
                {
                    // A new link is skipped only when it has a start date and no end marker. Any
                    // other combination, including both empty, creates it.
                    if(!cctData.getStartDate().equals("") && cctData.getEndCurrentTransf().equals("")) //New CurrentTransformer with only startdate.
                    {
                        //Do nothing.
                    }
                    else //New CurrentTransformer with startdate and enddate .
                    {
                        cctHome.create(cctData);
                    }
                }
            }
            // The flag is recomputed from the stored rows after the loop, so it reflects removals
            // and creations made above rather than the incoming vector.
            transfColl = cctHome.findByCaseId(caseData.getCaseId());
            if(transfColl!=null && transfColl.size()>0)
            {
                updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(213),"","","","Y");
            }
            else
            {
                updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(213),"","","","");
            }
        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    public void saveCaseVoltageTransf(CompositeCaseVO caseComposite)throws ApplicationException
    {
        CaseBeanData caseData = null;
        CaseVoltageTransfLocalHome cctHome = null;
        CaseVoltageTransfLocal cctLocal = null;
        VoltageTransfHomeLocal ctHome = null;
        VoltageTransfLocal ctLocal = null;

        Iterator transfIter = null;
        CaseVoltageTransfBeanData cctData = null;
        Collection transfColl = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            cctHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            ctHome = (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            transfIter = caseComposite.getCaseVoltageTransfBeanVec().iterator();
            while(transfIter.hasNext())
            {
                cctData = (CaseVoltageTransfBeanData)transfIter.next();
                
                // A missing master voltage transformer is not caught by the inner handler and
                // rolls back the whole call.
                ctLocal = ctHome.findByPrimaryKey(new VoltageTransfPK(cctData.getVoltageTransfId()));
                cctData.setPrimaryVoltage(ctLocal.getVtPrimaryVoltage());
                cctData.setStatus(ctLocal.getVtStatus());

                try
                {
                    cctLocal = cctHome.findByPrimaryKey(new CaseVoltageTransfPK(cctData.getCaseId(),cctData.getVoltageTransfId()));
                    // Same rule as for current transformers: exactly one of start date and end
                    // marker filled in removes the existing link, and both or neither updates it.
                    if(!cctData.getStartDate().equals("") && cctData.getEndVoltageTransf().equals(""))
                    {
                        cctLocal.remove();
                    }
                    else if(cctData.getStartDate().equals("") && !cctData.getEndVoltageTransf().equals(""))
                    {
                        cctLocal.remove();
                    }
                    else
                    {
                        cctLocal.setData(cctData);
                    }
                }
                catch(ObjectNotFoundException objexp)
                {
                    // Only a new link with a start date and no end marker is skipped. Every other
                    // combination is created.
                    if(!cctData.getStartDate().equals("") && cctData.getEndVoltageTransf().equals("")) //New VoltageTransformer with only startdate.
                    {
                        //Do nothing.
                    }
                    else //New VoltageTransformer with startdate and enddate .
                    {
                        cctHome.create(cctData);
                    }
                }
            }
            // Timestamp 212 gets "Y" while any voltage transformer link remains for the case after
            // the changes above, and is cleared otherwise.
            transfColl = cctHome.findByCaseId(caseData.getCaseId());
            if(transfColl!=null && transfColl.size()>0)
            {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(212),"","","","Y");
            }
            else
            {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(212),"","","","");
            }
        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    /**
     * This only delegates to saveAll. Whether it runs in its own transaction depends on the
     * container's configuration for this method, not on this code.
     */
    public void saveAllInNewTransaction(String caseId, String caseDate, HashMap confirmMap) throws ApplicationException {
        saveAll( caseId,  caseDate, confirmMap);
    }

    public void saveAll(String caseId, String caseDateString, HashMap confirmMap) throws ApplicationException
    {
        CompositeCaseVO caseComposite = null;
        TimeStampVO tsvo = null;
        CaseBeanData caseData = null;
        int caseTypeId = 0;
        Enumeration timestampEnum = null;

        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        HashMap h = null;
        Vector<TimeStampVO> timestampVec = new Vector<TimeStampVO>(0);
        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            // The raw date string is kept on the bean instance, so it is shared by later calls on
            // this instance until the next saveAll.
            this.executionDate = caseDateString;

            // The date carries only a day. The current time of day is added so that case
            // timestamps written on the same day can still be ordered.
            Date caseDate = DateUtil.parseSimpleDate(caseDateString);
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);

            caseComposite = loadCase(caseId);
            // The loaded case gets the new date before it is saved. Any error from the load or
            // save marks the transaction for rollback.
            caseComposite.getCaseBeanData().setCaseDateTime(caseDate);
            saveCase(caseComposite);

        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    /**
     * This only delegates to activateAndEnd. Any separate transaction comes from the container's
     * configuration for this method.
     */
    public void activateAndEndInNewTransaction(String caseId, String caseDate, HashMap confirmMap) throws ApplicationException {
        activateAndEnd( caseId,  caseDate, confirmMap);
    }

}
