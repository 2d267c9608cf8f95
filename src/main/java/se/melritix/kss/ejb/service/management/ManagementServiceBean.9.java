package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodePK;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodePK;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeLocal;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodePK;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodePK;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ManagementServiceBean implements SessionBean
{
    // List, create-or-update and delete operations for the manufacturer codes of meters,
    // current transformers, voltage transformers, terminals and clocks.
    public Collection getMeterManufCodeList(MeterManufCodeBeanData data)
            throws ApplicationException
    {
        // The DAO comes from SimpleContainer on every call and is not held in a field, so this
        // bean keeps no state between calls. The criteria object is passed on unchanged; the DAO
        // decides how it filters and what an empty result looks like.
        ManagementDAO dao = null;
        dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
        return dao.getMeterManufCodeList(data);
    }
	
	/**
	 * Saves a meter manufacturer code: updates the row if one with the same trimmed code exists,
	 * otherwise creates it. On update the caller's own object is returned. On create the entity's
	 * getData() is returned, so any values the entity fills in appear only on that path.
	 */
	public MeterManufCodeBeanData updateOrCreateMeterManufCode(MeterManufCodeBeanData objAddMe)
            throws ApplicationException
    {
        MeterManufCodeHomeLocal scbHome = null;
        MeterManufCodeLocal scbBean = null;
        try
        {
            // The inner try separates "no row found" (FinderException, which leads to create) from
            // the lookup and container failures handled by the outer catches.
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (MeterManufCodeHomeLocal) hFact
                        .lookUpLocalHome(MeterManufCodeHomeLocal.class,
                                "java:comp/env/ejb/MeterManufCodeBeanLocal");
                // Only the key is trimmed. " A1 " and "A1" find the same row, but setData and
                // create still receive the untrimmed object. A null code throws a
                // NullPointerException here, which the generic catch logs and wraps in an
                // EJBException.
                MeterManufCodePK key = new MeterManufCodePK(objAddMe
                        .getMmcManufCode().trim());
                // Any FinderException here leads to create, not only ObjectNotFoundException,
                // because the catch below takes the whole FinderException type.
                scbBean = (MeterManufCodeLocal) scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                // scbHome is always set by the time this runs, because findByPrimaryKey can only
                // throw after the lookup succeeded. A CreateException here, for example a
                // duplicate key from a concurrent insert, goes to the outer catch.
                scbBean = (MeterManufCodeLocal) scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            // The EJBException is thrown from a catch block, so the EJBException catch of the same
            // try never sees it. It leaves the method unparsed, unlike EJBExceptions raised by
            // setData or create.
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            // EJBExceptions from the entity calls are turned into the application's own exception
            // type so callers can handle them as ApplicationException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            // This catch must stay last. Any earlier catch placed below it would never be reached,
            // and the compiler rejects that.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Removes the row whose trimmed code matches. Only the code field of the argument is read. A
	 * null code fails in trim() and ends up as a wrapped EJBException.
	 */
	public void deleteMeterManufCode(MeterManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        MeterManufCodeHomeLocal scbHome = null;
        MeterManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (MeterManufCodeHomeLocal) hFact
                    .lookUpLocalHome(MeterManufCodeHomeLocal.class,
                            "java:comp/env/ejb/MeterManufCodeBeanLocal");
            MeterManufCodePK key = new MeterManufCodePK(objRemoveMe
                    .getMmcManufCode().trim());
            // A missing row throws ObjectNotFoundException, which is reported to the user as a
            // failed removal. Other FinderExceptions fall through to the generic catch instead.
            scbBean = (MeterManufCodeLocal) scbHome.findByPrimaryKey(key);
            // remove() deletes the persistent row, not just this reference. Container errors
            // raised here come out as EJBException and are parsed below.
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            // A failed home lookup is reported as a ClientException with a user-facing message
            // instead of a container exception.
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            // The parsed exception is kept as the cause of the user-facing ClientException.
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            // super.getClass() returns the runtime class, the same value getClass() would give.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Same pattern as the meter code list: the DAO is fetched per call and the criteria object is
	 * passed through unchanged.
	 */
	public Collection getCurrentTransfManufCodeList(
            CurrentTransfManufCodeBeanData data) throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = (ManagementDAO) SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getCurrentTransfManufCodeList(data);
    }
	
	/**
	 * Create-or-update for current transformer codes. It works like the meter version: the
	 * caller's object is returned on update, and getData() is returned on create.
	 */
	public CurrentTransfManufCodeBeanData updateOrCreateCurrentTransfManufCode(
            CurrentTransfManufCodeBeanData objAddMe) throws ApplicationException
    {
        CurrentTransfManufCodeHomeLocal scbHome = null;
        CurrentTransfManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (CurrentTransfManufCodeHomeLocal) hFact
                        .lookUpLocalHome(CurrentTransfManufCodeHomeLocal.class,
                                "java:comp/env/ejb/CurrentTransfManufCodeBeanLocal");
                // The key is trimmed but the saved data is not. A null code becomes a wrapped
                // EJBException through the generic catch.
                CurrentTransfManufCodePK key = new CurrentTransfManufCodePK(
                        objAddMe.getCtmcManufCode().trim());
                scbBean = (CurrentTransfManufCodeLocal) scbHome
                        .findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                // This is reached for any FinderException from the lookup by key, not only for a
                // missing row.
                scbBean = (CurrentTransfManufCodeLocal) scbHome
                        .create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            // This leaves the method as a raw EJBException, because sibling catch blocks do not
            // handle exceptions thrown from another catch.
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes a current transformer code by its trimmed code. A missing row gives a
	 * ClientException; any other FinderException gives a wrapped EJBException.
	 */
	public void deleteCurrentTransfManufCode(
            CurrentTransfManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        CurrentTransfManufCodeHomeLocal scbHome = null;
        CurrentTransfManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (CurrentTransfManufCodeHomeLocal) hFact
                    .lookUpLocalHome(CurrentTransfManufCodeHomeLocal.class,
                            "java:comp/env/ejb/CurrentTransfManufCodeBeanLocal");
            CurrentTransfManufCodePK key = new CurrentTransfManufCodePK(
                    objRemoveMe.getCtmcManufCode().trim());
            // The local home returns the local interface type directly, so no cast is needed here.
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Passes the criteria object to the DAO as-is and returns its collection.
	 */
	public Collection getVoltageTransfManufCodeList(
            VoltageTransfManufCodeBeanData data) throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = (ManagementDAO) SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getVoltageTransfManufCodeList(data);
    }
	
	/**
	 * Create-or-update for voltage transformer codes. The return value depends on the path taken:
	 * the caller's object on update, the entity's data on create.
	 */
	public VoltageTransfManufCodeBeanData updateOrCreateVoltageTransfManufCode(
            VoltageTransfManufCodeBeanData objAddMe)
            throws ApplicationException
    {
        VoltageTransfManufCodeHomeLocal scbHome = null;
        VoltageTransfManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (VoltageTransfManufCodeHomeLocal) hFact
                        .lookUpLocalHome(VoltageTransfManufCodeHomeLocal.class,
                                "java:comp/env/ejb/VoltageTransfManufCodeBeanLocal");
                // Only the key is trimmed. A null code becomes a wrapped EJBException.
                VoltageTransfManufCodePK key = new VoltageTransfManufCodePK(
                        objAddMe.getVtmcManufCode().trim());
                scbBean = (VoltageTransfManufCodeLocal) scbHome
                        .findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                // Reached for any FinderException, including ones other than a missing row.
                scbBean = (VoltageTransfManufCodeLocal) scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            // This escapes without going through ExceptionParser.
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes a voltage transformer code by its trimmed code. Only the code field is used.
	 */
	public void deleteVoltageTransfManufCode(VoltageTransfManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        VoltageTransfManufCodeHomeLocal scbHome = null;
        VoltageTransfManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (VoltageTransfManufCodeHomeLocal) hFact
                    .lookUpLocalHome(VoltageTransfManufCodeHomeLocal.class,
                            "java:comp/env/ejb/VoltageTransfManufCodeBeanLocal");
            VoltageTransfManufCodePK key = new VoltageTransfManufCodePK(objRemoveMe
                    .getVtmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Passes the criteria object to the DAO unchanged.
	 */
	public Collection getTerminalManufCodeList(TerminalManufCodeBeanData data)
            throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = (ManagementDAO) SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getTerminalManufCodeList(data);
    }
	
	/**
	 * Create-or-update for terminal codes. Update returns the caller's object; create returns
	 * getData().
	 */
	public TerminalManufCodeBeanData updateOrCreateTerminalManufCode(
            TerminalManufCodeBeanData objAddMe) throws ApplicationException
    {
        TerminalManufCodeHomeLocal scbHome = null;
        TerminalManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (TerminalManufCodeHomeLocal) hFact
                        .lookUpLocalHome(TerminalManufCodeHomeLocal.class,
                                "java:comp/env/ejb/TerminalManufCodeBeanLocal");
                // The key is trimmed; the object passed to setData or create is not.
                TerminalManufCodePK key = new TerminalManufCodePK(objAddMe
                        .getTmcManufCode().trim());
                scbBean = (TerminalManufCodeLocal) scbHome
                        .findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = (TerminalManufCodeLocal) scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            // Not caught by the EJBException catch below, so it is not parsed.
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes a terminal code by its trimmed code. A missing row gives a ClientException.
	 */
	public void deleteTerminalManufCode(TerminalManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        TerminalManufCodeHomeLocal scbHome = null;
        TerminalManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (TerminalManufCodeHomeLocal) hFact
                    .lookUpLocalHome(TerminalManufCodeHomeLocal.class,
                            "java:comp/env/ejb/TerminalManufCodeBeanLocal");
            TerminalManufCodePK key = new TerminalManufCodePK(objRemoveMe
                    .getTmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Passes the criteria object to the DAO unchanged.
	 */
	public Collection getClockManufCodeList(ClockManufCodeBeanData data)
            throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = (ManagementDAO) SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getClockManufCodeList(data);
    }
	
	/**
	 * Create-or-update for clock codes. Update returns the caller's object; create returns
	 * getData().
	 */
	public ClockManufCodeBeanData updateOrCreateClockManufCode(
            ClockManufCodeBeanData objAddMe) throws ApplicationException
    {
        ClockManufCodeHomeLocal scbHome = null;
        ClockManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (ClockManufCodeHomeLocal) hFact.lookUpLocalHome(
                        ClockManufCodeHomeLocal.class,
                        "java:comp/env/ejb/ClockManufCodeBeanLocal");
                // The key is trimmed; the saved object is not. A null code ends as a wrapped
                // EJBException.
                ClockManufCodePK key = new ClockManufCodePK(objAddMe
                        .getCmcManufCode().trim());
                scbBean = (ClockManufCodeLocal) scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = (ClockManufCodeLocal) scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            // Leaves the method unparsed, because sibling catches do not see exceptions thrown
            // from this block.
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes a clock code by its trimmed code. A missing row gives a ClientException; any other
	 * FinderException gives a wrapped EJBException.
	 */
	public void deleteClockManufCode(ClockManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        ClockManufCodeHomeLocal scbHome = null;
        ClockManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (ClockManufCodeHomeLocal) hFact.lookUpLocalHome(
                    ClockManufCodeHomeLocal.class,
                    "java:comp/env/ejb/ClockManufCodeBeanLocal");
            ClockManufCodePK key = new ClockManufCodePK(objRemoveMe
                    .getCmcManufCode().trim());
            scbBean = (ClockManufCodeLocal) scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
}
