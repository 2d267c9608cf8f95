/*
 * Serves booking work for bookable main cases and their subcases. Most methods open an "ArendeDB"
 * connection, call one DAO and close the connection in finally. Others combine those lookups with
 * the case, customer and installation services into composites for the screens. Slot generation
 * walks the booking period day by day for each performer resource. A main case moves through
 * booking-info states by approveSlots, runBookingStrategy and releaseCase, and back through
 * deleteBookingsAndRevoke or clearPerformer; each step also sets or clears a case timestamp that
 * the composites check. Many calls go through getBookingService(), the bean's own local interface,
 * instead of calling this instance directly.
 */
package com.lannezo.wms.booking.performer.ejb.service;

import com.norlelor.wms.core.service.internal.dao.PerformanceMeasure;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.IllegalStateError;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.wms.booking.performer.batch.CreateExcel;
import com.lannezo.wms.booking.performer.dao.bookinginfo.BookingInfoDAO;
import com.lannezo.wms.booking.performer.dao.bookinginfo.OracleBookingInfoDAO;
import com.lannezo.wms.booking.performer.dao.performerresource.OraclePerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.performerresource.PerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.reservation.OracleReservationDAO;
import com.lannezo.wms.booking.performer.dao.reservation.ReservationDAO;
import com.lannezo.wms.booking.performer.dao.slot.OracleSlotDAO;
import com.lannezo.wms.booking.performer.dao.slot.SlotDAO;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.BookingPerformerComposite;
import com.lannezo.wms.booking.performer.data.BookingResultComposite;
import com.lannezo.wms.booking.performer.data.HolidayCalendarUtil;
import com.lannezo.wms.booking.performer.data.PerformerResourceComposite;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;
import com.lannezo.wms.booking.performer.data.PerformerResourceSlotsComposite;
import com.lannezo.wms.booking.performer.data.ReservationComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.booking.performer.data.SlotDayComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.booking.performer.handler.WMSBookingHandlerFactory;
import com.lannezo.wms.booking.performer.reservationhandlers.BaseReservationHandler;
import com.lannezo.wms.booking.performer.reservationhandlers.ReservationHandler;
import com.lannezo.wms.booking.performer.reservationhandlers.b2.BookingCompositeComparator;
import com.lannezo.wms.booking.performer.reservationhandlers.b2.BookingCompositeComparator2;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupUserDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * EJB Session Bean implementation for the booking service.
 * 
 */
public class BookingServiceBean implements SessionBean
{
    /**
     * Set by the container in setSessionContext.
     */
    public SessionContext objCtxt;

    /**
     * Caps how many subcases getBookingPerformerComposite collects. The second and third search
     * passes only run while fewer than this many were found, and findSubcasesByMainCases stops as
     * soon as the count reaches it. The street and postcode passes add every match they find, so
     * the final list can exceed 20.
     */
    public final int MAX_SUB_CASES = 20;

    // Locks single threaded booking.
    private static Map runningBookings;

    /**
     * The map is static, so every bean instance in this class loader shares one instance, and
     * synchronizedMap makes each single get, put and remove atomic. runBookingStrategy keys it by
     * case id. The value is the case id string while the strategy is being prepared and the
     * ReservationHandler once one has been chosen.
     */
    static
    {
        runningBookings = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Fills the running flag and, when possible, progress counts into the composite the caller
     * passes in, and returns that same object. A missing key means no strategy runs for the case.
     * While runBookingStrategy is still loading case data the value is the case id string, so only
     * the flag is set and the counts keep whatever the composite already held. Once the handler is
     * stored, its reservation totals are copied.
     */
    public BookingInfoComposite getBookingStrategyRunningInfo(String caseId, BookingInfoComposite bookingInfoComp)
    {
        if (runningBookings.get(caseId) == null)
        {
            bookingInfoComp.setBookingStrategyRunning(false);
        }
        else
        {
            if (runningBookings.get(caseId) instanceof ReservationHandler)
            {
                ReservationHandler res = (ReservationHandler) runningBookings.get(caseId);
                // bookingsLeft receives the handler's total number of reservations and
                // bookingsDone the number it reports as booked, both read at the moment of the
                // call.
                bookingInfoComp.setBookingsLeft(res.getNumberOfReservations());
                bookingInfoComp.setBookingsDone(res.getNumberOfBookedReservations());
            }
            bookingInfoComp.setBookingStrategyRunning(true);
        }
        return bookingInfoComp;
    }

    /**
     * Loads one booking-info row by id on a fresh "ArendeDB" connection. Its catch chain is the
     * template most DAO wrappers below follow. DataNotFoundException goes out unchanged, so
     * callers can tell a missing row from a failure. A failed connection becomes a
     * ClientException. ConstraintException and DAOException become an EJBException carrying only
     * their text. An EJBException is turned back into an ApplicationException by ExceptionParser,
     * and anything else is wrapped in an EJBException with its cause.
     */
    public BookingInfoData findBookingInfoByPrimaryKey(int id) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        BookingInfoDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleBookingInfoDAO();
            // Returning from inside try still runs the finally block, so the connection is closed
            // after the DAO result has been obtained.
            return dao.findBookingInfoByPrimaryKey(id, conn);
        }
        catch (DataNotFoundException daoex)
        {
            // A catch only sees what earlier catches let through, so these specific clauses must
            // stay above the DAOException and Exception catches to keep their own mapping.
            throw daoex;
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findBookingInfoByPrimaryKey()", "ArendeDB", cfe);
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            // Errors from close are dropped so they never replace the returned value or the
            // exception already on its way out.
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns the active reservations on one slot as the reservation DAO reports them. Unlike
     * findBookingInfoByPrimaryKey there is no DataNotFoundException or ConstraintException clause,
     * so such exceptions are handled by the broader catches below.
     */
    public Collection findActiveReservationsOnSlot(int slotId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            return dao.findActiveReservationsOnSlot(slotId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findActiveReservationsOnSlot()", "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Reads the reservations already booked for a performer on a date. performerId and
     * selectedDate go to the DAO as the strings the caller gave, so their format must match what
     * the DAO's query expects.
     */
    public Collection findBookedReservationsForPerformerOnDate(String performerId, String selectedDate) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            return dao.findBookedReservationsForPerformerOnDate(performerId, selectedDate, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findBookedReservationsForPerformerOnDate()", "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Slot lookup by primary key, with the same exception mapping as findBookingInfoByPrimaryKey.
     * changeSlotState reads a slot through this method before changing its status.
     */
    public SlotData findSlotByPrimaryKey(int id) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            return dao.findSlotByPrimaryKey(id, conn);
        }
        catch (DataNotFoundException daoex)
        {
            throw daoex;
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findSlotByPrimaryKey()", "ArendeDB", cfe);
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Reservation lookup by primary key. findReservationUsingCache and clearSlot reach it,
     * clearSlot through the local interface, so a missing id surfaces to them as
     * DataNotFoundException.
     */
    public ReservationData findReservationByPrimaryKey(int id) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            return dao.findReservationByPrimaryKey(id, conn);
        }
        catch (DataNotFoundException daoex)
        {
            throw daoex;
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findReservationByPrimaryKey()", "ArendeDB", cfe);
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Loads a performer resource by id through findBookingPerformerResourceByPrimaryKey.
     * getReservationInfoComposite uses it to find who owns a reservation's first slot. The public
     * getPerformerResourceSlotsComposite uses it to find the booking a resource belongs to.
     */
    public PerformerResourceData findPerformerResourceDataByPrimaryKey(int id) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PerformerResourceDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerResourceDAO();
            return dao.findBookingPerformerResourceByPrimaryKey(id, conn);
        }
        catch (DataNotFoundException daoex)
        {
            throw daoex;
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findPerformerResourceDataByPrimaryKey()", "ArendeDB", cfe);
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns all slots of one performer resource. getPerformerResourceSlotsComposite copies this
     * list into a TreeSet and groups it per day, opening a new connection here for each resource
     * it handles.
     */
    public List findSlotsByPerformerResourceId(int performerResourceId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            return dao.findSlotsByPerformerResourceId(performerResourceId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findSlotsByPerformerResourceId()", "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns the slots of a performer resource for the day given as a string; dateStr goes to the
     * DAO unchanged.
     */
    public List findSlotsByPerformerResourceIdAndDateStr(int performerResourceId, String dateStr) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            return dao.findSlotsByPerformerResourceIdAndDateStr(performerResourceId, dateStr, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findSlotsByPerformerResourceIdAndDateStr()",
                    "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns the slots the DAO counts as bookable for a resource inside a time window given as
     * two strings. updateSlotStatusForPerformer builds such a window for a single day but calls
     * the DAO itself rather than this method.
     */
    public List findBookableSlotsByPerformerResourceIdAndDateTimeStr(int performerResourceId, String dateStrFrom, String dateStrTo) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            return dao.findBookableSlotsByPerformerResourceIdAndDateTimeStr(performerResourceId, dateStrFrom, dateStrTo, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findSlotsByPerformerResourceIdAndDateStr()",
                    "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Writes the booking-info row and returns the object the DAO hands back, which replaces the
     * argument. There is no DAOException clause here, so DAO failures reach the final catch and
     * are wrapped in an EJBException that keeps the cause rather than only its text.
     */
    public BookingInfoData updateBookingInfo(BookingInfoData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        BookingInfoDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleBookingInfoDAO();
            // Update the bookingInfo object
            data = dao.updateBookingInfo(data, conn);

        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateBookingInfo()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        // Reached only when the try finished normally, since every catch above throws.
        return data;
    }

    /**
     * Sets the given status on every SlotData in the collection, writes each slot on one shared
     * connection and returns the same collection object. The status is changed in memory before
     * each write. If a write fails part way, the objects already visited, and the one that failed,
     * carry the new status even though the method threw.
     */
    public Collection updateSlotStatus(Collection slots, int status) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            Iterator i = slots.iterator();
            while (i.hasNext())
            {
                SlotData data = (SlotData) i.next();
                data.setStatus(status);
                // Update the slot object
                dao.updateSlot(data, conn);
            }
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateSlot()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return slots;
    }

    /**
     * Writes one slot and returns the DAO's returned object. changeSlotState, approveSlots,
     * deleteBookingsAndRevoke and clearSlot all save slots through this method via the local
     * interface.
     */
    public SlotData updateSlot(SlotData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            // Update the slot object
            data = dao.updateSlot(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateSlot()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return data;
    }

    /**
     * Returns the set straight from the DAO's searchReservationIdByPerformerId, filtered by the
     * performer and the main case id. Failures follow the updateBookingInfo mapping.
     */
    public Set findReservationsByPerformerId(String performerId, String mainCaseId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;
        Set dataSet;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            // Search the reservation ids for the performer
            dataSet = dao.searchReservationIdByPerformerId(performerId, mainCaseId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateSlot()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return dataSet;
    }

    /**
     * Writes a reservation and returns the DAO's result. clearSlot saves each reservation it
     * changes through this method.
     */
    public ReservationData updateReservation(ReservationData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            data = dao.updateReservation(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateReservation()", "WMS Booking", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return data;
    }

    /**
     * Inserts a booking-info row. The DAO result replaces data, so the caller receives the DAO's
     * object in place of its own argument.
     */
    public BookingInfoData createBookingInfo(BookingInfoData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        BookingInfoDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleBookingInfoDAO();
            // Create the bookingInfo object
            data = dao.createBookingInfo(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createBookingInfo()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return data;
    }

    /**
     * Inserts a reservation on ArendeDB and returns the DAO's result, with the same exception
     * handling as createBookingInfo.
     */
    public ReservationData createReservation(ReservationData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            // Every new reservation is stored with slot state 3, overwriting whatever the caller
            // set. This is the same value clearSlot gives a reservation that has lost all its
            // slots.
            data.setSlotState(3);
            // Create the reservation object
            data = dao.createReservation(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createReservation()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return data;
    }

    /**
     * Deletes the booking-info row the DAO identifies from data. Nothing here touches the slots,
     * resources or reservations tied to it.
     */
    public void removeBookingInfo(BookingInfoData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        BookingInfoDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleBookingInfoDAO();
            // Remove the bookingInfo object
            dao.removeBookingInfo(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".removeBookingInfo()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Hands the moves array and case id to the DAO's saveInstallationMove in one call. Every
     * exception, including ApplicationExceptions from the DAO, is wrapped in an EJBException, with
     * no ClientException or ExceptionParser mapping.
     */
    public void doInstallationMove(String[] moves, String caseId) throws ApplicationException
    {
        Connection conn_arende = null;
        try
        {
            conn_arende = ConnectionFactory.getFactory().getConnection("ArendeDB");
            BookingInfoDAO prodao = new OracleBookingInfoDAO();
            prodao.saveInstallationMove(moves, caseId, conn_arende);
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn_arende != null)
                {
                    conn_arende.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public Collection searchBatchListByCaseId(int caseId) throws ApplicationException
    {
        return null;
    }

    /**
     * Builds the result list for one main case. The DAO joins data from ArendeDB and
     * CustomerCABDB. Each row then gets the main case, its own subcase with installation info and
     * the customer's addresses, and the list is sorted with BookingCompositeComparator. An
     * exception from any row aborts the whole call as an EJBException, unlike
     * searchBookingResultSpanByDate, which logs a failing row and keeps going.
     */
    public Collection searchBookingResultByCaseId(int caseId) throws ApplicationException
    {
        Connection conn_arende = null;
        Connection conn_kund = null;
        try
        {
            conn_arende = ConnectionFactory.getFactory().getConnection("ArendeDB");
            conn_kund = ConnectionFactory.getFactory().getConnection("CustomerCABDB");
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            // The main case is fetched while the filter asks only for the timestamp list. The same
            // filter object is reset below for the subcase fetches, so this call has to come
            // first.
            MainBookableCase bookableCase = (MainBookableCase) caseService.getCaseData("" + caseId, filter);

            BookingInfoDAO prodao = new OracleBookingInfoDAO();
            List dataList = (List) prodao.searchBookingInfoList(caseId, conn_arende, conn_kund);
            Iterator i = dataList.iterator();
            CustomerServiceLocal customerService = getCustomerService();
            // From here on the filter asks only for installation info, which is all each row's
            // subcase fetch needs.
            filter.setGetNone();
            filter.setGetInstallationInfo(true);
            while (i.hasNext())
            {
                BookingResultComposite brc = (BookingResultComposite) i.next();
                brc.setBookableCase(bookableCase);
                // Addresses are looked up from the customer data the DAO already put on the row,
                // and the enriched customer then replaces it.
                CompositeCustomerVO customer = customerService.getCustomerAddresses(brc.getCustomer().getCustomerBeanData());
                brc.setCaseData((BookableCase) caseService.getCaseData("" + brc.getCaseId(), filter));
                brc.setCustomer(customer);
            }
            Collections.sort(dataList, new BookingCompositeComparator());
            return dataList;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            // Each connection is closed in its own try, so a failure closing the first does not
            // stop the second from being closed.
            try
            {
                if (conn_arende != null)
                {
                    conn_arende.close();
                }
            }
            catch (Exception e)
            {
            }
            try
            {
                if (conn_kund != null)
                {
                    conn_kund.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * A single day is passed as a span whose start and end are the same Date; what the DAO matches
     * for it depends on its query.
     */
    public Collection searchBookingResultByDate(Date date) throws ApplicationException
    {
        return searchBookingResultSpanByDate(date, date);
    }

    /**
     * Lists first-letter results between two dates. Each row is filled with its case's
     * installation info and the customer's addresses, and the list is sorted with
     * BookingCompositeComparator2. There is no per-row catch here, so one failing case or customer
     * lookup turns the whole call into an EJBException.
     */
    public Collection searchFirstLetterResultSpanByDate(Date fromDate, Date toDate) throws ApplicationException
    {
        Connection conn_arende = null;
        Connection conn_kund = null;
        try
        {
            conn_arende = ConnectionFactory.getFactory().getConnection("ArendeDB");
            conn_kund = ConnectionFactory.getFactory().getConnection("CustomerCABDB");

            BookingInfoDAO infoDAO = new OracleBookingInfoDAO();
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            CustomerServiceLocal customerService = getCustomerService();

            FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
            caseFilter.setGetNone();
            caseFilter.setGetInstallationInfo(true);

            List dataList = (List) infoDAO.searchFirstLetterList(fromDate, toDate, conn_arende, conn_kund);
            Iterator it = dataList.iterator();
            while (it.hasNext())
            {
                BookingResultComposite bookingComposite = (BookingResultComposite) it.next();
                // The case id is a long, and appending an empty string turns it into the string
                // key getCaseData takes.
                long caseId = bookingComposite.getCaseId();
                BookableCase bookableCase = (BookableCase) caseService.getCaseData(caseId + "", caseFilter);
                CompositeCustomerVO customer = customerService.getCustomerAddresses(bookingComposite.getCustomer().getCustomerBeanData());
                bookingComposite.setCaseData(bookableCase);
                bookingComposite.setCustomer(customer);
            }

            Collections.sort(dataList, new BookingCompositeComparator2());
            return dataList;
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn_arende != null)
                {
                    conn_arende.close();
                }
                if (conn_kund != null)
                {
                    conn_kund.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Same enrichment and sort as searchFirstLetterResultSpanByDate, but over the DAO's
     * booking-info list. searchBookingResultByDate, and through it doExcelExportJob, come through
     * here.
     */
    public Collection searchBookingResultSpanByDate(Date fromDate, Date toDate) throws ApplicationException
    {
        Connection conn_arende = null;
        Connection conn_kund = null;
        try
        {
            conn_arende = ConnectionFactory.getFactory().getConnection("ArendeDB");
            conn_kund = ConnectionFactory.getFactory().getConnection("CustomerCABDB");

            BookingInfoDAO infoDAO = new OracleBookingInfoDAO();
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            CustomerServiceLocal customerService = getCustomerService();

            FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
            caseFilter.setGetNone();
            caseFilter.setGetInstallationInfo(true);

            List dataList = (List) infoDAO.searchBookingInfoList(fromDate, toDate, conn_arende, conn_kund);
            Iterator it = dataList.iterator();
            while (it.hasNext())
            {
                // The try is per row. An ApplicationException from one case or customer lookup is
                // logged, and the row stays in the list with only what the DAO put on it, because
                // both setters run after both lookups. Other exception types still escape to the
                // outer catch.
                try
                {
                    BookingResultComposite bookingComposite = (BookingResultComposite) it.next();
                    long caseId = bookingComposite.getCaseId();
                    BookableCase bookableCase = (BookableCase) caseService.getCaseData(caseId + "", caseFilter);
                    CompositeCustomerVO customer = customerService.getCustomerAddresses(bookingComposite.getCustomer().getCustomerBeanData());
                    bookingComposite.setCaseData(bookableCase);
                    bookingComposite.setCustomer(customer);
                }
                catch (ApplicationException e)
                {
                    BaseLogHandler.error(getClass().getName(), "searchBookingResultSpanByDate", e);
                }
            }
            // Sorting runs after the loop, so rows whose lookups failed are ordered together with
            // the rest.
            Collections.sort(dataList, new BookingCompositeComparator2());
            return dataList;
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn_arende != null)
                {
                    conn_arende.close();
                }
                if (conn_kund != null)
                {
                    conn_kund.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns the booking info matching a plan roll-out entry, read on one ArendeDB connection.
     * Every failure, checked or not, leaves as an EJBException.
     */
    public Collection searchBookingInfoByPlanRollout(PlanRollOutListData pruld) throws ApplicationException
    {
        Connection conn_arende = null;
        try
        {
            conn_arende = ConnectionFactory.getFactory().getConnection("ArendeDB");
            BookingInfoDAO prodao = new OracleBookingInfoDAO();
            return prodao.searchBookingInfoList(pruld, conn_arende);
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn_arende != null)
                {
                    conn_arende.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Gathers the management view of one main case's booking. It collects the main case type,
     * whether timestamp 1103 has a date, the booking info, the subcase count, slot and
     * unbooked-reservation counts, performer unit ids and one composite per performer resource.
     * The case must be a MainBookableCase. findBookingInfoByPrimaryKey and the case service run on
     * their own connections before this method opens its own. The composite is created before the
     * try and is returned only when every step succeeds.
     */
    public BookingInfoComposite getBookingInfoComposite(String caseId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PerformerResourceDAO daoPerf = null;
        SlotDAO sDAO = new OracleSlotDAO();
        ReservationDAO rDAO = new OracleReservationDAO();
        OraclePerformerGroupUserDAO pgDao = null;
        BookingInfoComposite comp = new BookingInfoComposite();
        try
        {

            // Get the case and timestamps
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            MainBookableCase bookableCase = null;
            try
            {
                // getCaseData returns a general case type. The cast fails for a case that is not a
                // main bookable case, and that failure is reported as a ParameterException, which
                // the catches below then handle.
                bookableCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);
            }
            catch (ClassCastException cce)
            {
                XDINCommonLogHandler.debug(getClass().getName(), "getBookingInfoComposite", "ClassCastException when getting case.");
                throw new ParameterException("Ärendenummret som angavs är inte av väntad ärendetyp.");
            }

            // Get the MainCaseType
            comp.setMainCaseType(bookableCase.getCaseTypeId());

            // Get timestampdata and check if this is already done
            TimestampData tsData = bookableCase.getTimestampList().getLatestTimestampOfType("1103");
            // runBookingStrategy sets timestamp 1103 when its strategy finishes, and
            // deleteBookings clears it. A date here is how this view learns that automatic booking
            // has already run.
            if (tsData.getTimestampDate() != null)
            {
                comp.setAutoBookingDone(true);
            }
            else
            {
                comp.setAutoBookingDone(false);
            }

            // Get the bookingInfoData
            BookingInfoData data = findBookingInfoByPrimaryKey(Integer.parseInt(bookableCase.getBookingInfoId()));
            // The booking info id above is stored on the case as a string and parsed with
            // Integer.parseInt. A missing or non-numeric id throws NumberFormatException, which
            // the final catch wraps in an EJBException.
            comp.setBookingInfo(data);

            // Get the number of SubCases
            BaseSearchCaseData bfilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
            // The search matches every case whose main case id is this case. The subtraction below
            // removes the main case itself, so 5 matches give a subcase count of 4.
            bfilter.setMainCaseId(caseId);
            // The count includes the Main-Case itself
            comp.setSubCaseCount(getCaseHandlingService().countCasesBySearch(bfilter) - 1);

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            daoPerf = new OraclePerformerResourceDAO();
            pgDao = new OraclePerformerGroupUserDAO();
            // Get the number of all slots in the booking
            int slotCount = sDAO.countSlotsForBookingInfo(data, conn);
            // The slot total and the bookable-slot total are counted by separate DAO calls on the
            // same connection.
            comp.setSlotCount(slotCount);
            int slotCountAvail = sDAO.countBookableSlotsForBookingInfo(data, conn);
            comp.setAvailableSlotCount(slotCountAvail);

            // Get the number of unbooked reservations
            int reservationsCount = rDAO.countUnbookedReservations(data, conn);
            comp.setUnbookedReservationCount(reservationsCount);

            // Get all performerUnitIds
            comp.setPerformerUnitIds(daoPerf.getPerformerUnitIdsForBookingInfo(data, conn));

            // Add the resourceinfo
            Set resources = daoPerf.findPerformerResourceDatas(data.getBookingInfoId(), conn);
            Iterator iter = resources.iterator();
            // The TreeSet orders the composites by their natural ordering, so
            // PerformerResourceComposite must be comparable. Two composites that compare equal
            // keep only the first one added.
            Set resComSet = new TreeSet();
            while (iter.hasNext())
            {
                PerformerResourceData pr = (PerformerResourceData) iter.next();
                PerformerResourceComposite rcomp = new PerformerResourceComposite();
                rcomp.setPerformerResource(pr);
                // Performer details come from the performer group user for this resource's
                // performer id, its district and the main case type, read on this method's
                // connection.
                rcomp.setPerformer(pgDao.getPerformerGroupUserByUserId("" + rcomp.getPerformerResource().getPerformerId(), pr.getDistrictId(), comp.getMainCaseType(), conn));
                rcomp.setSlotCount(sDAO.countSlotsForPerformerResource(pr, conn));
                resComSet.add(rcomp);
            }
            comp.setResources(resComSet);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".getBookingInfoComposite()", "WMS Booking", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return comp;
    }

    /**
     * Looks up the performer group user for a user id within a district and case type.
     * getReservationInfoComposite uses the returned user name as the performer's sign on a
     * reservation.
     */
    public CompositePerformerVO getPerformerGroupUserByUserId(String userId, String districtId, String caseTypeId) throws ApplicationException
    {
        CompositePerformerVO retVal;
        // from the performer id get the name of the performerGroup
        Connection conn = null;
        OraclePerformerGroupUserDAO pgDao = new OraclePerformerGroupUserDAO();
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            retVal = pgDao.getPerformerGroupUserByUserId(userId, districtId, caseTypeId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".getBookingInfoComposite()", "WMS Booking", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return retVal;
    }

    /**
     * Inserts a performer resource and returns the DAO's object. performSlotCreation depends on
     * that returned object carrying the resource id its new slots refer to.
     */
    public PerformerResourceData createPerformerResource(PerformerResourceData data) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PerformerResourceDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerResourceDAO();
            // Create the BookingPerformerResourceData object
            data = dao.createBookingPerformerResource(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createBookingInfo()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return data;
    }

    /**
     * Adds performers to a main case's booking. The case is read through getBookingInfoComposite,
     * which also rejects ids that are not main bookable cases. The booking period's first and last
     * dates are formatted as yyyy-MM-dd so performSlotCreation can join them with the time-of-day
     * strings. userIds must hold CompositePerformerVO objects, because performSlotCreation casts
     * each element to that type.
     */
    public void addResourcesToBookingCase(String caseId, String startTimeAM, String endTimeAM, String startTimePM, String endTimePM, int slotTime,
            List userIds) throws ApplicationException, LogicException
    {
        try
        {
            // Read the BookingInfoObject
            BookingInfoComposite bc = getBookingInfoComposite(caseId);
            if (bc == null)
            {
                throw new ApplicationException("Kunde inte hämta BookingInfo");
            }
            String startDateStr = KSSUtil.formatDateToStringByPattern(bc.getBookingInfo().getStartTime(), "yyyy-MM-dd");
            String endDateStr = KSSUtil.formatDateToStringByPattern(bc.getBookingInfo().getEndTime(), "yyyy-MM-dd");

            performSlotCreation(startTimeAM, endTimeAM, startTimePM, endTimePM, slotTime, userIds, bc, startDateStr, endDateStr);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createBookingInfo()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
    }

    /**
     * Creates slots on one day for the first forNumberOfPerformers resources of the booking, in
     * the order the resource collection iterates. The day must fall inside the booking period, or
     * a LogicException is thrown. Slots run from startTime in steps of slotTime minutes while the
     * start is before endTime, and each is saved with status 1. Unlike performSlotCreation, this
     * path checks holidays but not weekends, and it does not check that the span divides evenly.
     */
    public void createSlotsForDay(String day, String startTime, String endTime, int slotTime, int forNumberOfPerformers, BookingInfoComposite bc)
            throws ConnectionFactoryException, ApplicationException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            SlotDAO sDAO = new OracleSlotDAO();

            Date date = DateUtil.parseSimpleDate(day);
            if (!DateUtil.isBetween(date, bc.getBookingInfo().getStartTime(), bc.getBookingInfo().getEndTime()))
            {
                throw new LogicException("Tiden måste vara inom bokningsområdet");
            }
            // Both bounds lie on the same day, so the day loop below runs at most once: after one
            // day is added, the calendar is past dayLastEndTime.
            Date dayOneStartTime = KSSUtil.formatStringToDateIncTime(day + " " + startTime);
            Date dayLastEndTime = KSSUtil.formatStringToDateIncTime(day + " " + endTime);

            Collection<PerformerResourceData> bookingPerformers = findPerformerResourcesForBooking(bc.getBookingInfo().getBookingInfoId());
            Iterator<PerformerResourceData> iter = bookingPerformers.iterator();
            // Counting starts at 1, so the loop takes at most forNumberOfPerformers resources, and
            // 0 or a negative value creates nothing.
            int appendedPerformers = 1;

            while (iter.hasNext() && appendedPerformers <= forNumberOfPerformers)
            {
                PerformerResourceData data = iter.next();
                Calendar gc = new GregorianCalendar(KSSUtil.STH_TIMEZONE_DST_ACTIVE, KSSUtil.SV_LOCALE);

                gc.setTime(dayOneStartTime);

                while (gc.getTimeInMillis() < dayLastEndTime.getTime())
                {
                    // Check if this is a holiday
                    HolidayCalendarData holidayData = HolidayCalendarUtil.getHolidayForDate(gc.getTime());
                    int holiday = 0;
                    if (holidayData != null)
                    {
                        // The holiday type string must parse as an integer. Only values of 1 or
                        // more block slot creation, so a holiday entry of type 0 still gets slots.
                        holiday = Integer.parseInt(holidayData.getHolidayType());
                    }

                    // If this is not a holiday make slots between starttime and endtime
                    if (holiday < 1)
                    {
                        String slotDateStr = KSSUtil.formatDateToStringByPattern(gc.getTime(), "yyyy-MM-dd");
                        Date slotDayStartTime = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + startTime);
                        Date slotDayEndTime = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + endTime);
                        long slotStart = slotDayStartTime.getTime();

                        // Example: 08:00 to 10:00 with slotTime 30 gives four slots, 08:00-08:30
                        // through 09:30-10:00. When the span is not a multiple of slotTime, the
                        // last slot runs past endTime, so 08:00 to 09:00 with 40 gives 08:00-08:40
                        // and 08:40-09:20. slotTime must be positive or this loop never ends.
                        while (slotStart < slotDayEndTime.getTime())
                        {
                            Date slotStartTime = new Date(slotStart);
                            // slotTime * 1000 * 60 is computed in int before being added to the
                            // long, so slotTime must stay below 35792 minutes to avoid overflow.
                            slotStart += slotTime * 1000 * 60;
                            Date slotEndTime = new Date(slotStart);

                            SlotData slot = new SlotData();
                            slot.setPerformerResourceId(data.getPerformerResourceId());
                            slot.setStatus(1);
                            slot.setStartTime(slotStartTime);
                            slot.setEndTime(slotEndTime);
                            sDAO.createSlot(slot, conn);

                        }
                    }
                    // Adding to DAY_OF_YEAR keeps the calendar's wall-clock time across
                    // daylight-saving changes. Only the date part matters anyway, because slot
                    // times are rebuilt from the date string each day.
                    gc.add(Calendar.DAY_OF_YEAR, 1);
                }
                // Loop until the requested number of performerresources are handled
                appendedPerformers++;
            }
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Extends the afternoon of the first forNumberOfPerformers resources. Each resource's stored
     * PM end time must equal startTime, so the new slots begin exactly where its existing PM slots
     * stopped. The resource's PM end is saved as endTime before any slot is created. Slots are
     * then made for every day of the booking period whose weekday is in forWeekdays and which is
     * not a holiday.
     */
    public void appendSlotsForPM(String startTime, String endTime, int slotTime, int forNumberOfPerformers, BookingInfoComposite bc, int[] forWeekdays)
            throws ConnectionFactoryException, ApplicationException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            SlotDAO sDAO = new OracleSlotDAO();

            String startDateStr = DateUtil.formatDate(bc.getBookingInfo().getStartTime());
            String endDateStr = DateUtil.formatDate(bc.getBookingInfo().getEndTime());

            Date dayOneStartTime = KSSUtil.formatStringToDateIncTime(startDateStr + " " + startTime);
            Date dayLastEndTime = KSSUtil.formatStringToDateIncTime(endDateStr + " " + endTime);

            Collection<PerformerResourceData> bookingPerformers = findPerformerResourcesForBooking(bc.getBookingInfo().getBookingInfoId());
            Iterator<PerformerResourceData> iter = bookingPerformers.iterator();
            int appendedPerformers = 1;

            while (iter.hasNext() && appendedPerformers <= forNumberOfPerformers)
            {
                PerformerResourceData data = iter.next();
                // A mismatch on any resource throws a LogicException, and resources handled before
                // it keep their new end time and slots.
                if (!startTime.equals(data.getEndTimePm()))
                {
                    throw new LogicException("Starttiden måste vara samma som där man adderar slots");
                }

                // The update runs on its own connection through updatePerformerResource, separate
                // from the connection used for the slots.
                data.setEndTimePm(endTime);
                updatePerformerResource(data);

                Calendar gc = new GregorianCalendar(KSSUtil.STH_TIMEZONE_DST_ACTIVE, KSSUtil.SV_LOCALE);

                gc.setTime(dayOneStartTime);
                // The loop runs from the booking's first day at startTime to its last day at
                // endTime, so the last day is included when startTime is earlier than endTime.
                while (gc.getTimeInMillis() < dayLastEndTime.getTime())
                {
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. forWeekdays
                    // is searched with Arrays.binarySearch, which gives reliable answers only on
                    // an array sorted ascending, for example {2, 3, 4, 5, 6} for Monday to Friday.
                    int weekday = gc.get(Calendar.DAY_OF_WEEK);

                    HolidayCalendarData holidayData = HolidayCalendarUtil.getHolidayForDate(gc.getTime());
                    int holiday = 0;
                    if (holidayData != null)
                    {
                        holiday = Integer.parseInt(holidayData.getHolidayType());
                    }

                    // If this is not a holiday make slots between starttime and endtime
                    if (holiday < 1 && Arrays.binarySearch(forWeekdays, weekday) >= 0)
                    {
                        String slotDateStr = KSSUtil.formatDateToStringByPattern(gc.getTime(), "yyyy-MM-dd");
                        Date slotDayStartTime = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + startTime);
                        Date slotDayEndTime = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + endTime);

                        long slotStart = slotDayStartTime.getTime();

                        while (slotStart < slotDayEndTime.getTime())
                        {
                            Date slotStartTime = new Date(slotStart);
                            slotStart += slotTime * 1000 * 60;
                            Date slotEndTime = new Date(slotStart);

                            SlotData slot = new SlotData();
                            slot.setPerformerResourceId(data.getPerformerResourceId());
                            slot.setStatus(1);
                            slot.setStartTime(slotStartTime);
                            slot.setEndTime(slotEndTime);
                            sDAO.createSlot(slot, conn);
                        }
                    }
                    gc.add(Calendar.DAY_OF_YEAR, 1);
                }
                // Loop until the requested number of performerresources are handled
                appendedPerformers++;
            }
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Writes a changed performer resource on its own connection. A failed connection is wrapped in
     * a ClientException, while DAO and logic errors pass through as declared.
     */
    private void updatePerformerResource(PerformerResourceData data) throws ClientException, LogicException, DAOException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            PerformerResourceDAO dao = new OraclePerformerResourceDAO();
            dao.updateBookingPerformerResource(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException(cfe);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Returns every performer resource of a booking info, as the DAO's findPerformerResourceDatas
     * gives them. createSlotsForDay and appendSlotsForPM walk this collection in its iteration
     * order to pick the first N resources.
     */
    private Collection<PerformerResourceData> findPerformerResourcesForBooking(int bookingInfoId) throws DAOException, DataNotFoundException, ClientException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            PerformerResourceDAO dao = new OraclePerformerResourceDAO();
            return dao.findPerformerResourceDatas(bookingInfoId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findPerformerResourceDataByPrimaryKey()",
                    "ArendeDB", cfe);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Parses userId as an int and returns the first resource the DAO finds for that performer in
     * the booking. An empty result makes iterator().next() throw NoSuchElementException, and a
     * non-numeric userId throws NumberFormatException.
     */
    private PerformerResourceData findPerformerResourceUserIdAndBookingId(String userId, int bookingInfoId) throws DAOException, DataNotFoundException, ClientException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            PerformerResourceDAO dao = new OraclePerformerResourceDAO();
            Collection<PerformerResourceData> performers = dao.findBookingPerformerResourceByPerformerIdAndBooking(Integer.parseInt(userId), bookingInfoId, conn);
            return performers.iterator().next();
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findPerformerResourceDataByPrimaryKey()",
                    "ArendeDB", cfe);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Validates the four time-of-day strings against the first day. Then, for each performer, it
     * creates and saves a performer resource and generates its AM and PM slots for every weekday
     * of the booking period that is not a holiday. The slot connection is opened only after
     * validation, so rejected input opens none. Resources are created through
     * createPerformerResource on a separate connection per performer.
     */
    private void performSlotCreation(String startTimeAM, String endTimeAM, String startTimePM, String endTimePM, int slotTime, List userIds,
            BookingInfoComposite bc, String startDateStr, String endDateStr) throws ConnectionFactoryException, ApplicationException
    {
        Connection conn = null;
        try
        {
            // Get the DateObjects
            Date dayOneStartTimeAM = KSSUtil.formatStringToDateIncTime(startDateStr + " " + startTimeAM);
            Date dayOneEndTimeAM = KSSUtil.formatStringToDateIncTime(startDateStr + " " + endTimeAM);
            Date dayOneStartTimePM = KSSUtil.formatStringToDateIncTime(startDateStr + " " + startTimePM);
            Date dayOneEndTimePM = KSSUtil.formatStringToDateIncTime(startDateStr + " " + endTimePM);
            Date dayLastEndTimePM = KSSUtil.formatStringToDateIncTime(endDateStr + " " + endTimePM);

            // Check that times add up
            if (dayOneStartTimeAM.getTime() >= dayOneEndTimeAM.getTime() || dayOneEndTimeAM.getTime() > dayOneStartTimePM.getTime())
            {
                // The morning must be non-empty and must end no later than the afternoon starts.
                // For example, 08:00-12:00 then 13:00-17:00 passes, while 08:00-12:00 then
                // 11:00-15:00 is rejected.
                throw new LogicException("Tidsangivelser är ogiltiga.");
            }
            if (dayOneStartTimePM.getTime() > dayOneEndTimePM.getTime())
            {
                // The afternoon may be empty, with start equal to end, in which case no PM slots
                // are made, but it may not end before it starts.
                throw new LogicException("Tidsangivelser är ogiltiga.");
            }

            // Check that the slottime add up
            int minutesAM = (int) ((dayOneEndTimeAM.getTime() - dayOneStartTimeAM.getTime()) / 60000);
            // Each half-day must hold a whole number of slots. 08:00-12:00 is 240 minutes, which
            // passes with slotTime 30 (8 slots) but fails with 45 (remainder 15). A slotTime of 0
            // throws ArithmeticException here, before any resource is created.
            if (minutesAM % slotTime != 0)
            {
                throw new LogicException("Förmiddags tider går inte jämt upp");
            }

            int minutesPM = (int) ((dayOneEndTimePM.getTime() - dayOneStartTimePM.getTime()) / 60000);
            if (minutesPM % slotTime != 0)
            {
                throw new LogicException("Eftermiddags tider går inte jämt upp");
            }

            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            SlotDAO sDAO = new OracleSlotDAO();

            // Create the slots
            Iterator iter = userIds.iterator();
            // Each element is cast to CompositePerformerVO, so despite the parameter name the list
            // carries performer objects, and each one's user id must be numeric.
            while (iter.hasNext())
            {
                CompositePerformerVO user = (CompositePerformerVO) iter.next();
                String userId = user.getUserId();

                // Create a performerResource
                PerformerResourceData data = new PerformerResourceData();
                data.setBookingInfoId(bc.getBookingInfo().getBookingInfoId());
                data.setPerformerId(Integer.parseInt(userId));
                data.setDistrictId(user.getDistrictId());
                data.setPerformerUnitId(user.getPerformerUnitId());
                data.setStartTimeAm(startTimeAM);
                data.setEndTimeAm(endTimeAM);
                data.setStartTimePm(startTimePM);
                data.setEndTimePm(endTimePM);
                data.setMinutesPerSlot(slotTime);

                // The returned object replaces data so that the slots below carry the id assigned
                // when the resource was saved.
                data = createPerformerResource(data);

                Calendar gc = new GregorianCalendar(KSSUtil.STH_TIMEZONE_DST_ACTIVE, KSSUtil.SV_LOCALE);

                // The calendar starts on the first day at the AM start and stops before the last
                // day's PM end, so each day of the period is visited once at the same time of day.
                gc.setTime(dayOneStartTimeAM);
                // Create the slots for this PR
                while (gc.getTimeInMillis() < dayLastEndTimePM.getTime())
                {
                    int weekday = gc.get(Calendar.DAY_OF_WEEK);

                    // Check if this is a holiday
                    HolidayCalendarData holidayData = HolidayCalendarUtil.getHolidayForDate(gc.getTime());
                    int holiday = 0;
                    if (holidayData != null)
                    {
                        holiday = Integer.parseInt(holidayData.getHolidayType());
                    }

                    // Don't make slots on Saturday, Sunday and holidays.
                    if (!(weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) && holiday < 1)
                    {
                        // Make AM-slots this day
                        String slotDateStr = KSSUtil.formatDateToStringByPattern(gc.getTime(), "yyyy-MM-dd");
                        // Slot times are rebuilt from each day's date string, so every day's slots
                        // land on the given wall-clock times whatever the calendar's exact instant
                        // is.
                        Date dayStartTimeAM = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + startTimeAM);
                        Date dayEndTimeAM = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + endTimeAM);
                        Date dayStartTimePM = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + startTimePM);
                        Date dayEndTimePM = KSSUtil.formatStringToDateIncTime(slotDateStr + " " + endTimePM);
                        long slotStart = dayStartTimeAM.getTime();

                        while (slotStart < dayEndTimeAM.getTime())
                        {
                            Date slotStartTime = new Date(slotStart);
                            slotStart += slotTime * 1000 * 60;
                            Date slotEndTime = new Date(slotStart);

                            SlotData slot = new SlotData();
                            slot.setPerformerResourceId(data.getPerformerResourceId());
                            slot.setStatus(1);
                            slot.setStartTime(slotStartTime);
                            slot.setEndTime(slotEndTime);
                            sDAO.createSlot(slot, conn);
                        }

                        // Make PM-slots this day
                        slotStart = dayStartTimePM.getTime();

                        // PM slots step the same way as the AM ones; with an empty afternoon this
                        // loop does not run.
                        while (slotStart < dayEndTimePM.getTime())
                        {
                            Date slotStartTime = new Date(slotStart);
                            slotStart += slotTime * 1000 * 60;
                            Date slotEndTime = new Date(slotStart);

                            SlotData slot = new SlotData();
                            slot.setPerformerResourceId(data.getPerformerResourceId());
                            slot.setStartTime(slotStartTime);
                            slot.setStatus(1);
                            slot.setEndTime(slotEndTime);
                            sDAO.createSlot(slot, conn);
                        }

                    }
                    gc.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Removes performer resources, together with their slots, from a main case's booking.
     * getBookingInfoComposite is called first and rejects case ids that are not main bookable
     * cases. Each string in userIds is parsed as a performer resource id, not a user id. Its slots
     * are deleted before the resource itself, all on one connection.
     */
    public void removeResourcesFromBookingCase(String caseId, List userIds) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            // Read the BookingInfoObject
            BookingInfoComposite bc = getBookingInfoComposite(caseId);
            if (bc == null)
            {
                throw new ApplicationException("Kunde inte hämta BookingInfo");
            }
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            SlotDAO sDAO = new OracleSlotDAO();
            PerformerResourceDAO pDAO = new OraclePerformerResourceDAO();

            // Remove the slots
            Iterator iter = userIds.iterator();
            while (iter.hasNext())
            {
                String userId = (String) iter.next();

                // Identify the performerResource to remove
                PerformerResourceData data = new PerformerResourceData();
                data.setPerformerResourceId(Integer.parseInt(userId));
                sDAO.removeSlotsByPerfomerId(data, conn);
                pDAO.removeBookingPerformerResource(data, conn);
            }
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createBookingInfo()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns the bookings of one performer in a period, with selectedDate passed through to the
     * DAO. getBookingPerformerComposite calls it once with null and once with the selected date to
     * get two different sets.
     */
    public Collection getBookingsForPerformer(String performerId, String startDate, String endDate, String selectedDate) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

            BookingInfoDAO dao = new OracleBookingInfoDAO();
            return dao.getBookingsForPerformer(performerId, startDate, endDate, selectedDate, conn);
        }
        catch (ConnectionFactoryException e)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".getBookingsForPerformer()",
                    "FocusRegisterHantering", e);
        }
        finally
        {
            try
            {
                conn.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Builds the performer's working view for a period and a selected day. It finds the
     * performer's main cases that still have cases without timestamp 1141. It then collects
     * unbooked subcases in three widening passes: same street and postcode as the day's booked
     * installations, then same postcode, then any case under the day's main cases. Finally it adds
     * the performer's slot and reservation data and picks the reservation nearest to now as the
     * current job.
     */
    public BookingPerformerComposite getBookingPerformerComposite(String performerId, String periodStartDate, String periodEndDate, String selectedDate)
            throws ApplicationException
    {
        BookingPerformerComposite pbc = new BookingPerformerComposite();
        // One filter object serves both the main-case and subcase fetches below, asking for
        // timestamps, installation, customer and relations.
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);
        filter.setGetInstallationInfo(true);
        filter.setGetCustomerInfo(true);
        filter.setGetRelations(true);
        CaseHandlingServiceLocal caseService = getCaseHandlingService();
        InstallationServiceLocal instService = getInstallationService();

        // 1. Get all booking_info data for period_start_date, period_end_date and performerId
        Collection bookings = getBookingsForPerformer(performerId, periodStartDate, periodEndDate, null);
        // The second list, limited to the selected date, decides which main cases the subcase
        // searches may draw from.
        Collection bookingsOnSelectedDate = getBookingsForPerformer(performerId, periodStartDate, periodEndDate, selectedDate);

        // 2. Get all case marked with timestamp 1141 for performer
        Collection mainCasesWithEmptyReservations = getMainCasesWithEmptyReservations(bookings, caseService, filter, pbc);

        // Needed for performance findSubcases
        Collection mainCasesWithEmptyReservationsOnSelectedDate = getMainCasesWithEmptyReservations(bookingsOnSelectedDate, caseService, filter, pbc);
        // Keyed by case id so findSubcases can test each found case's main case id with one map
        // lookup.
        Map mainCasesOnSelectedDateMap = getMainCasesAsMap(mainCasesWithEmptyReservationsOnSelectedDate);

        // 3. Get all bookings for selectedDate.
        Collection reservationsOnSelectedDay = findBookedReservationsForPerformerOnDate(performerId, selectedDate);
        Collection installationsForSearch = findInstallationsBookedOnSelectedDay(reservationsOnSelectedDay, caseService);

        // 4. Search using selectedDay street postcode
        Collection foundSubCases = new ArrayList();

        // First pass: search installations on the same street and postcode as those booked that
        // day. This pass adds every match, so it alone may push the list past MAX_SUB_CASES.
        findSubcases(foundSubCases, installationsForSearch, instService, caseService, mainCasesOnSelectedDateMap, true);

        // Search using postcode - assoscate with Slots for that period
        if (foundSubCases.size() < MAX_SUB_CASES)
        {
            // Second pass, by postcode alone, skipping cases already found. If the first pass
            // found 12 cases this pass runs; had it found 20 or more, it would not.
            findSubcases(foundSubCases, installationsForSearch, instService, caseService, mainCasesOnSelectedDateMap, false);
        }

        if (foundSubCases.size() < MAX_SUB_CASES) // Search with cases that must have been asssociated with mainCases above.
        {
            // Third pass: any unbooked subcase of the selected day's main cases, stopping as soon
            // as the list reaches MAX_SUB_CASES.
            findSubcasesByMainCases(foundSubCases, mainCasesWithEmptyReservationsOnSelectedDate, caseService);
        }

        // 5. Get caseData for all cases found above
        Iterator it = foundSubCases.iterator();
        while (it.hasNext())
        {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
            // Each search result is replaced by a full case fetch with the shared filter, one
            // service call per subcase.
            pbc.getSubCases().add(caseService.getCaseData(caseSearch.getCaseId(), filter));
        }

        populateCustomerCommunicationInfo(pbc.getSubCases(), pbc);

        // 6. Get Slots and Reservations
        getSlotsAndReservationsForPerformer(mainCasesWithEmptyReservations, performerId, pbc);

        // 7. Find if this performer is currently involved in any work today.
        Date now = new Date();
        Collection reservations = pbc.getReservations();
        Iterator itReservations = reservations.iterator();
        // Only reservations in state 2 that start within 480 minutes (eight hours) of now, before
        // or after, count, and each closer one replaces the current case. Starts 180 and 60
        // minutes away give 60, so the second case wins, and the strict comparison keeps the
        // earlier of two equally distant ones. If none is within range, no current case is set.
        int diffMinutesMax = 480;
        while (itReservations.hasNext())
        {
            ReservationData reservation = (ReservationData) itReservations.next();
            if (reservation.getReservationState() == 2)
            {
                // The light composite fetches the subcase with installation info only, plus its
                // reservation span, which supplies the start time compared with now.
                BookingCaseComposite bookingCaseComposite = getBookingCaseCompositeLight(reservation.getSubCaseId());
                Date startTime = bookingCaseComposite.getReservationInfo().getReservationStartTime();
                int diffMinutes = KSSUtil.getDateSpanInMinutes(now, startTime);
                diffMinutes = Math.abs(diffMinutes);

                if (diffMinutes < diffMinutesMax)
                {
                    // The job nearest to now gets to be listed as the current job for performer
                    pbc.setPerformerCurrentCase(bookingCaseComposite.getCaseData());
                    diffMinutesMax = diffMinutes;
                }
            }
        }

        return pbc;
    }

    /**
     * Adds the unbooked cases under each given main case to foundSubCases, skipping ids already
     * present, and returns as soon as the list holds MAX_SUB_CASES. Main cases are visited in
     * collection order, so earlier ones fill the list first.
     */
    private void findSubcasesByMainCases(Collection foundSubCases, Collection mainCasesWithEmptyReservations, CaseHandlingServiceLocal caseService)
            throws ApplicationException
    {
        // Seeded with what earlier passes found, so a case is never listed twice.
        Map alreadyFoundCases = new HashMap();

        Iterator it = foundSubCases.iterator();
        while (it.hasNext())
        {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
            alreadyFoundCases.put(caseSearch.getCaseId(), caseSearch);
        }

        it = mainCasesWithEmptyReservations.iterator();
        while (it.hasNext())
        {
            BaseCaseData mainCase = (BaseCaseData) it.next();

            BaseSearchCaseData caseFilter = getFindUnbookedCasesFilter();
            caseFilter.setMainCaseId(mainCase.getCaseId());

            Collection tmpResult = caseService.searchCase(caseFilter);

            Iterator it2 = tmpResult.iterator();
            while (it2.hasNext())
            {
                BaseSearchCaseData caseSearch = (BaseSearchCaseData) it2.next();

                if (alreadyFoundCases.get(caseSearch.getCaseId()) == null)
                {
                    foundSubCases.add(caseSearch);
                    alreadyFoundCases.put(caseSearch.getCaseId(), caseSearch);
                    if (foundSubCases.size() >= MAX_SUB_CASES)
                    {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Searches installations matching each booked installation's postcode, and its street too when
     * searchForStreet is true. It then searches unbooked cases on all the found installations in
     * one call. A result is kept only when its main case is in mainCaseMap and its id is not yet
     * in foundSubCases. Unlike findSubcasesByMainCases, it does not stop at MAX_SUB_CASES.
     */
    private void findSubcases(Collection foundSubCases, Collection installationsForSearch, InstallationServiceLocal instService,
            CaseHandlingServiceLocal caseService, Map mainCaseMap, boolean searchForStreet) throws ApplicationException
    {
        Map alreadyFoundCases = new HashMap();
        Iterator it = foundSubCases.iterator();
        while (it.hasNext())
        {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
            alreadyFoundCases.put(caseSearch.getCaseId(), caseSearch);
        }
        HashMap searchedStreetsAndPostCodes = new HashMap();
        it = installationsForSearch.iterator();
        Collection foundInstallations = new ArrayList();
        while (it.hasNext())
        {
            InstallationBeanData iData = (InstallationBeanData) it.next();
            String searchStr = iData.getIPostCode();
            if (searchForStreet)
            {
                // The key joins street and postcode with '#', so two booked installations at the
                // same street and postcode cause only one installation search. In postcode mode
                // the postcode alone is the key.
                searchStr = iData.getIStreet() + "#" + iData.getIPostCode();
            }

            if (searchedStreetsAndPostCodes.get(searchStr) == null)
            {
                searchedStreetsAndPostCodes.put(searchStr, "true");
                InstallationBeanData iFilter = new InstallationBeanData();
                iFilter.setIPostCode(iData.getIPostCode());
                if (searchForStreet)
                {
                    iFilter.setIStreet(iData.getIStreet());
                }
                foundInstallations.addAll(instService.searchInstallations(iFilter));
            }
        }

        // With no installations found, no case search is made and foundSubCases is left as it was.
        if (foundInstallations.size() > 0)
        {
            Collection tmpCases = null;

            BaseSearchCaseData caseFilter = getFindUnbookedCasesFilter();
            caseFilter.setInstallationIds(new ArrayList());

            it = foundInstallations.iterator();
            while (it.hasNext())
            {
                InstallationBeanData iData = (InstallationBeanData) it.next();
                // All installation ids go into one filter, so one case search covers every matched
                // installation.
                caseFilter.getInstallationIds().add(iData.getIInstallationId());
            }

            tmpCases = caseService.searchCase(caseFilter);

            it = tmpCases.iterator();
            while (it.hasNext())
            {
                BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
                if (mainCaseMap.get(caseSearch.getMainCaseId()) != null)
                {
                    if (alreadyFoundCases.get(caseSearch.getCaseId()) == null)
                    {
                        foundSubCases.add(caseSearch);
                        alreadyFoundCases.put(caseSearch.getCaseId(), caseSearch);
                    }
                }
            }
        }
    }

    /**
     * Indexes main cases by case id; a later case with the same id replaces the earlier one.
     */
    private Map getMainCasesAsMap(Collection mainCasesWithEmptyReservations)
    {
        Map mainCasesMap = new HashMap();
        Iterator it = mainCasesWithEmptyReservations.iterator();
        while (it.hasNext())
        {
            BaseCaseData caseData = (BaseCaseData) it.next();
            mainCasesMap.put(caseData.getCaseId(), caseData);
        }
        return mainCasesMap;
    }

    /**
     * Builds the filter the subcase searches share: cases of type 157 whose status is neither 3
     * nor 4 and whose latest timestamp 1141 is not set. Each call returns a new object, so callers
     * can add a main case id or installation ids without affecting other searches.
     */
    private BaseSearchCaseData getFindUnbookedCasesFilter()
    {
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

        TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
        tsFilter.setTimestampId("1141");
        tsFilter.setLatestTimestampMustNotBeSet(true);
        caseFilter.addTimestampSearchData(tsFilter);
        caseFilter.setCaseTypeId(String.valueOf(157));
        caseFilter.setCaseStatusNotIn("3,4");

        return caseFilter;
    }

    /**
     * Fetches the installation of each reservation's subcase, one case-service call per
     * reservation. Two reservations at the same installation add it twice; findSubcases later
     * collapses repeats by its street or postcode key.
     */
    private Collection findInstallationsBookedOnSelectedDay(Collection reservationsOnSelectedDay, CaseHandlingServiceLocal caseService)
            throws ApplicationException
    {
        Collection installationsForSearch = new ArrayList();
        Iterator it = reservationsOnSelectedDay.iterator();
        while (it.hasNext())
        {
            ReservationData reservation = (ReservationData) it.next();
            FocusGetCaseFilter subCaseFilter = new FocusGetCaseFilter();
            subCaseFilter.setGetNone();
            subCaseFilter.setGetInstallationInfo(true);
            BaseCaseData subCase = (BaseCaseData) caseService.getCaseData(reservation.getSubCaseId(), subCaseFilter);
            installationsForSearch.add(subCase.getInstallationInfo());
        }
        return installationsForSearch;
    }

    private void populateCustomerCommunicationInfo(Collection selectedSubCases, BookingPerformerComposite pbc) throws ApplicationException
    {
        CustomerServiceLocal customerService = getCustomerService();
        Iterator it = selectedSubCases.iterator();
        while (it.hasNext())
        {
            BaseCaseData subCase = (BaseCaseData) it.next();
        }
    }

    /**
     * For each main case, loads its booking info and the resources this performer holds on it. For
     * each resource it adds to pbc a slot composite with availability statuses and a resource
     * composite with performer details. The DAO calls here share one connection, while
     * findBookingInfoByPrimaryKey and the slot lookups open their own.
     */
    private void getSlotsAndReservationsForPerformer(Collection mainCasesWithEmptyReservations, String performerId, BookingPerformerComposite pbc)
            throws ApplicationException
    {
        Connection conn = null;
        OraclePerformerGroupUserDAO pgDao = new OraclePerformerGroupUserDAO();
        OraclePerformerResourceDAO prDao = new OraclePerformerResourceDAO();
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            Iterator maincases = mainCasesWithEmptyReservations.iterator();
            while (maincases.hasNext())
            {
                MainBookableCase mainCase = (MainBookableCase) maincases.next();
                // The main case's booking info id is a string on the case and must parse as an
                // int.
                BookingInfoData data = findBookingInfoByPrimaryKey(Integer.parseInt(mainCase.getBookingInfoId()));
                // Loop through all booked resources on the bookingInfo
                Iterator resources = prDao.findBookingPerformerResourceByPerformerIdAndBooking(Integer.parseInt(performerId), data.getBookingInfoId(), conn)
                        .iterator();
                while (resources.hasNext())
                {
                    PerformerResourceData resource = (PerformerResourceData) resources.next();
                    PerformerResourceComposite rcomp = new PerformerResourceComposite();
                    int pId = resource.getPerformerResourceId();

                    rcomp.setPerformerResource(resource);
                    PerformerResourceSlotsComposite performer = getPerformerResourceSlotsComposite(pId, data, resource);
                    rcomp.setPerformer(pgDao.getPerformerGroupUserByUserId("" + rcomp.getPerformerResource().getPerformerId(), resource.getDistrictId(),
                            mainCase.getCaseTypeId(), conn));

                    // Statuses are computed before the composite is added, so pbc only ever holds
                    // performers whose slot availability is set.
                    setSlotAvailableStatus(performer);
                    pbc.getPerformers().add(performer);
                    pbc.getResources().add(rcomp);

                    // Add all reservations on the Performer to the BookingPerformerComposite.
                    Iterator res = pbc.findReservationIds().iterator();
                    // After each resource, the reservation list is rebuilt from every id pbc
                    // reports and replaces the previous list, so the list left at the end comes
                    // from the last pass. Each pass makes one findReservationByPrimaryKey call per
                    // id.
                    ReservationDAO rdao = new OracleReservationDAO();
                    Collection reservations = new ArrayList();
                    while (res.hasNext())
                    {
                        Integer resId = (Integer) res.next();
                        ReservationData rdata = rdao.findReservationByPrimaryKey(resId, conn);
                        reservations.add(rdata);
                    }
                    pbc.setReservations(reservations);
                }
            }
        }
        catch (ConnectionFactoryException e)
        {
            throw new ClientException("Could not reach the case database", "", "", "", e);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Returns the main cases of the given booking infos that have at least one case, under that
     * main case id, with a status other than 3 or 4 and no latest timestamp 1141. Each such main
     * case is also put into pbc's main-case map, so calling this twice, as
     * getBookingPerformerComposite does, merges both results into that map.
     */
    private Collection getMainCasesWithEmptyReservations(Collection bookings, CaseHandlingServiceLocal caseService, FocusGetCaseFilter filter,
            BookingPerformerComposite pbc) throws ApplicationException
    {
        Collection mainCasesWithEmptyReservations = new ArrayList();
        Iterator it = bookings.iterator();

        while (it.hasNext())
        {
            BookingInfoData biData = (BookingInfoData) it.next();
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setMainCaseId(biData.getCaseId());
            TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
            tsFilter.setTimestampId("1141");
            tsFilter.setLatestTimestampMustNotBeSet(true);
            caseFilter.addTimestampSearchData(tsFilter);
            caseFilter.setCaseStatusNotIn("3,4");

            // A count query runs first, so the full case fetch is paid for only main cases that
            // qualify.
            if (caseService.countCasesBySearch(caseFilter) > 0)
            {
                // There were unbooked reservations. We must add this mainCase to the view.
                MainBookableCase mainBookableCase = (MainBookableCase) caseService.getCaseData(biData.getCaseId(), filter);
                pbc.getMainCases().put(mainBookableCase.getCaseId(), mainBookableCase);
                mainCasesWithEmptyReservations.add(mainBookableCase);
            }
        }
        return mainCasesWithEmptyReservations;
    }

    /**
     * Builds the booking screen for a subcase. It gathers the case data, its main case's booking
     * info, the unbooked reservation count, one slot composite and one resource composite per
     * performer resource, all reservations they reference, and a message naming the first booking
     * step not yet done. Performer resources are processed in parallel by a pool of five threads.
     * The connection is opened before the try, so a failure there leaves as an
     * ApplicationException and nothing else is fetched.
     */
    public BookingContactComposite getBookingContactComposite(String caseId) throws ApplicationException
    {
        PerformanceMeasure measure = new PerformanceMeasure();
        // Declared final so the worker tasks below can use it; they share this one connection and
        // lock on it for the performer lookup.
        final Connection conn;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
        }
        catch (ConnectionFactoryException e)
        {
            throw new ApplicationException(e);
        }

        // Concurrent queues are used because up to five threads add to them at once. The final
        // lists follow completion order, not the order of the resource set.
        final Queue<PerformerResourceSlotsComposite> performers = new ConcurrentLinkedQueue<PerformerResourceSlotsComposite>();
        final Queue<PerformerResourceComposite> resources = new ConcurrentLinkedQueue<PerformerResourceComposite>();
        final CaseHandlingServiceLocal caseService = getCaseHandlingService();

        BookingContactComposite bcc = new BookingContactComposite();
        try
        {
            // Get the case and timestamps
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            filter.setGetInstallationInfo(true);

            // The case must be a BookableCase; its main case id and reservation id are read from
            // it below.
            BookableCase bookableCase = (BookableCase) caseService.getCaseData(caseId, filter);

            // The filter is changed in place, so the main case fetch keeps timestamps and
            // installation info from the first fetch and adds relations, documents and work
            // orders.
            filter.setGetRelations(true);
            filter.setGetCaseDocuments(true);
            filter.setGetWorkorders(true);
            MainBookableCase mainBookableCase = (MainBookableCase) caseService.getCaseData(bookableCase.getMainCaseId(), filter);

            // The main case's timestamps decide the bookable message at the end.
            TimestampList ts = mainBookableCase.getTimestampList();

            // Switch filter
            filter.setGetNone();
            filter.setGetInstallationInfo(true);
            filter.setGetCustomerInfo(true);

            // Get the reservationId
            bcc.setReservationId(bookableCase.getReservationDataId());

            // Set this bookablecase.
            bcc.setBookableCase(bookableCase);

            // Get the bookingInfoData
            BookingInfoData data;
            // A main case with no booking info id gets a new BookingInfoData, and the counts,
            // resource lookups and messages below run against it.
            if (mainBookableCase.getBookingInfoId() != null)
            {
                data = findBookingInfoByPrimaryKey(Integer.parseInt(mainBookableCase.getBookingInfoId()));
            }
            else
            {
                data = new BookingInfoData();
            }
            bcc.setBookingInfo(data);

            // Get the number of reservations
            ReservationDAO rDAO = new OracleReservationDAO();
            // Unbooked reservations are counted on the shared connection before the workers start,
            // so no lock is needed yet.
            int reservationsCount = rDAO.countUnbookedReservations(data, conn);
            bcc.setUnbookedReservationCount(reservationsCount);

            // Get the slotsData
            PerformerResourceDAO daoPerf = new OraclePerformerResourceDAO();
            // One worker task is created per resource returned here.
            Set performersData = daoPerf.findPerformerResourceDatas(data.getBookingInfoId(), conn);

            Iterator i = performersData.iterator();
            final OraclePerformerGroupUserDAO pgDao = new OraclePerformerGroupUserDAO();

            final Queue<String> statuses = new ConcurrentLinkedQueue<String>();
            // Five threads process the resources; with more resources, the rest wait in the pool's
            // queue.
            ExecutorService executor = Executors.newFixedThreadPool(5);
            
            while (i.hasNext())
            {
                final PerformerResourceData resource = (PerformerResourceData) i.next();
                // The anonymous Thread serves only as a Runnable: the executor calls run() on a
                // pool thread, and this Thread object is never started.
                Thread findPerformers = new Thread()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            PerformerResourceComposite rcomp = new PerformerResourceComposite();
                            int pId = resource.getPerformerResourceId();
                            rcomp.setPerformerResource(resource);
                            // The day-by-day slot view is built on its own connections, so this
                            // part runs without the lock.
                            PerformerResourceSlotsComposite performer = getPerformerResourceSlotsComposite(pId, data, resource);
                            // The shared connection is locked so that only one task at a time runs
                            // a query on it.
                            synchronized (conn)
                            {
                                rcomp.setPerformer(pgDao.getPerformerGroupUserByUserId("" + rcomp.getPerformerResource().getPerformerId(), resource.getDistrictId(),
                                        bookableCase.getMainCaseTypeId(), conn));
                            }

                            setSlotAvailableStatus(performer);
                            performers.offer(performer);
                            resources.offer(rcomp);
                            // Each task leaves exactly one status, OK or FAIL. An exception other
                            // than ApplicationException or RuntimeException leaves none.
                            statuses.offer("OK");
                        }
                        catch (ApplicationException e)
                        {
                            statuses.offer("FAIL");
                            BaseLogHandler.error(getClass(), e);
                        }
                        catch (RuntimeException e)
                        {
                            statuses.offer("FAIL");
                            BaseLogHandler.error(getClass().getName(), false, e);
                        }
                    }
                };
                executor.submit(findPerformers);
            }

            // This will make the executor accept no new threads
            // and finish all existing threads in the queue
            executor.shutdown();
            // Wait until all threads are finish
            try
            {
                // shutdown() lets queued tasks finish but takes no new ones. Waiting
                // Long.MAX_VALUE nanoseconds, about 292 years, in practice blocks until every task
                // has ended.
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            }
            catch (Exception e)
            {
            }
            
            // The tasks have already logged their own errors, so a single FAIL anywhere aborts the
            // whole call with IllegalStateError.
            for (String status : statuses)
            {
                if ("FAIL".equals(status))
                {
                    throw new IllegalStateError("Unmanaged error occurred, check logs");
                }
            }

            bcc.setPerformers(new ArrayList<PerformerResourceSlotsComposite>(performers));
            bcc.setResources(new ArrayList<PerformerResourceComposite>(resources));

            // Add all reservations on the BookingInfo to the BookingCaseComposite.
            Iterator res = bcc.findReservationIds().iterator();
            // Reservations are read on the shared connection again, now from this thread alone,
            // after the workers have finished.
            ReservationDAO rdao = new OracleReservationDAO();
            Collection reservations = new ArrayList();
            while (res.hasNext())
            {
                Integer resId = (Integer) res.next();
                ReservationData rdata = rdao.findReservationByPrimaryKey(resId, conn);
                reservations.add(rdata);
            }
            bcc.setReservations(reservations);

            // Check state of case

            if (bcc.getBookingInfo().getBookingInfoId() == 0)
            {
                // The checks run in booking order, and the first unmet one sets the message: no
                // booking info, then no resources, then no timestamp 1102 (set by approveSlots),
                // then no timestamp 1104 (set by releaseCase). Each message bolds the steps still
                // open. When all four pass, no message is set.
                bcc
                        .setBookableMessage("Batchen är ej redo att bokas, kontrollera så att: \n1. <b>Bokningar är gjorda.</b>\n2. <b>Resurser är tillsatta/godkända.</b>\n3. <b>Slots är godkända.</b>\n4. <b>Bokningen är godkänd/frisläppt</b>");
            }
            else if (bcc.getResources().size() == 0)
            {
                bcc
                        .setBookableMessage("Batchen är ej redo att bokas, kontrollera så att: \n1. Bokningar är gjorda.\n2. <b>Resurser är tillsatta/godkända.</b>\n3. <b>Slots är godkända.</b>\n4. <b>Bokningen är godkänd/frisläppt</b>");
            }
            else if (ts.getLatestTimestampOfType("1102").getTimestampDate() == null)
            {
                bcc
                        .setBookableMessage("Batchen är ej redo att bokas, kontrollera så att: \n1. Bokningar är gjorda.\n2. Resurser är tillsatta/godkända.\n3. <b>Slots är godkända.</b>\n4. <b>Bokningen är godkänd/frisläppt</b>");
            }
            else if (ts.getLatestTimestampOfType("1104").getTimestampDate() == null)
            {
                bcc
                        .setBookableMessage("Batchen är ej redo att bokas, kontrollera så att: \n1. Bokningar är gjorda.\n2. Resurser är tillsatta/godkända.\n3. Slots är godkända.\n4. <b>Bokningen är godkänd/frisläppt</b>");
            }

            // Timing is printed only on this success path.
            measure.endAndPrint("getBookingContactComposite");
            return bcc;
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Gives every slot of the performer's days an available status from its reservation ids. A
     * slot with none gets 0. A slot whose group id is Integer.MIN_VALUE gets 2 for one or more
     * reservations. Otherwise the first reservation is loaded and its slot ids are stored on the
     * slot. The status is 5 when that reservation covers no more slots than the slot has
     * reservation ids, and 0 when it covers more.
     */
    private void setSlotAvailableStatus(PerformerResourceSlotsComposite performer) throws ApplicationException
    {
        HashMap tmpreservations = new HashMap();
        // This points to a list with one element per day
        Iterator slotDays = performer.getSlotsDays().iterator();
        while (slotDays.hasNext())
        {
            // This has a list with all the slots for the day and points
            // to the next day
            SlotDayComposite sdc = (SlotDayComposite) slotDays.next();
            // Iterator over all slots for today
            Iterator slots = sdc.getSlots().iterator();
            while (slots.hasNext())
            {
                SlotData sd = (SlotData) slots.next();
                // If there are no reservations the whole slot is available
                Set reservations = sd.getReservationIds();
                if (reservations.size() == 0)
                {
                    sd.setAvailableStatus(0);
                }
                else
                {
                    // Integer.MIN_VALUE in the slot group id selects the branch that needs no
                    // reservation lookup.
                    if (sd.getSlotGroupId() == Integer.MIN_VALUE)
                    {
                        if (reservations.size() == 1)
                        {
                            // If there are 1 then the slot is booked.
                            sd.setAvailableStatus(2);
                        }
                        else if (reservations.size() > 1)
                        {
                            sd.setAvailableStatus(2);
                            // We should check that these reservations are identical reservations.
                        }
                    }
                    else
                    {
                        // Get the reservation information and related slots
                        Integer resId = (Integer) reservations.toArray()[0];
                        // Which reservation counts as first depends on the set's iteration order.
                        // A reservation covering 3 slots, on a slot holding 1 reservation id,
                        // gives 3 > 1 and status 0. The same slot with 3 reservation ids gives
                        // status 5.
                        ReservationData resData = findReservationUsingCache(tmpreservations, resId);
                        sd.setSlotsFlexible(resData.getSlotIds());
                        if (resData.getSlotIds().size() == reservations.size())
                        {
                            // If there are several slots per reservation then we
                            // check if we have all
                            sd.setAvailableStatus(5);
                        }
                        else if (resData.getSlotIds().size() < reservations.size())
                        {
                            sd.setAvailableStatus(5);
                        }
                        else
                        {
                            sd.setAvailableStatus(0);
                        }
                    }
                }
            }
        }
        // The cache lives only for this call, so each reservation is loaded at most once per
        // performer.
        tmpreservations.clear();
    }

    /**
     * Returns the cached reservation for resId, or loads it with findReservationByPrimaryKey on
     * its own connection and stores it.
     */
    private ReservationData findReservationUsingCache(HashMap tmpreservations, Integer resId) throws ApplicationException
    {
        ReservationData resData = null;
        if (tmpreservations.containsKey(resId))
        {
            resData = (ReservationData) tmpreservations.get(resId);
        }
        else
        {
            resData = findReservationByPrimaryKey(resId.intValue());
            tmpreservations.put(resId, resData);
        }
        return resData;
    }

    /**
     * Builds one SlotDayComposite per calendar day of the booking, from the first day at the
     * resource's AM start to the last day's PM end. Each day holds that resource's slots that
     * start on it. Weekends are kept but typed 2, weekdays 1. Slots are loaded once and then
     * scanned for every day, so a 10-day booking with 80 slots makes 800 date comparisons.
     */
    private PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(int performerResourceId, BookingInfoData bi, PerformerResourceData pr)
            throws ApplicationException
    {
        PerformerResourceSlotsComposite retVal = new PerformerResourceSlotsComposite();
        retVal.setPerformerResource(pr);

        List slotDays = new ArrayList();
        String startDateStr = KSSUtil.formatDateToStringByPattern(bi.getStartTime(), "yyyy-MM-dd");
        String endDateStr = KSSUtil.formatDateToStringByPattern(bi.getEndTime(), "yyyy-MM-dd");

        // Get the DateObjects
        Date dayOneStartTimeAM = KSSUtil.formatStringToDateIncTime(startDateStr + " " + pr.getStartTimeAm());
        Date dayLastEndTimePM = KSSUtil.formatStringToDateIncTime(endDateStr + " " + pr.getEndTimePm());

        // Get all slots for this performerResources
        Set slots = new TreeSet();

        PerformanceMeasure measure = new PerformanceMeasure();
        Collection slotData = findSlotsByPerformerResourceId(performerResourceId);
        measure.endAndPrint("findSlotsByPerformerResourceId");

        // The TreeSet orders the slots by SlotData's natural ordering, and each day's subset is
        // built in the same order.
        slots.addAll(slotData);

        Calendar gc = new GregorianCalendar(KSSUtil.STH_TIMEZONE_DST_ACTIVE, KSSUtil.SV_LOCALE);

        gc.setTime(dayOneStartTimeAM);
        // Group the slots of this PR per day
        measure = new PerformanceMeasure();
        while (gc.getTimeInMillis() < dayLastEndTimePM.getTime())
        {
            SlotDayComposite slotDay = new SlotDayComposite();
            slotDay.setDate(gc.getTime());
            int weekday = gc.get(Calendar.DAY_OF_WEEK);
            // Saturday and Sunday are marked as weekend days
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY)
            {
                slotDay.setType(2);
            }
            else
            {
                slotDay.setType(1);
            }

            try
            {
                slotDay.setSlots(getSlotsForDay(slots, slotDay.getDate()));
            }
            catch (NotValidDateException e)
            {
                // A date problem in the per-day grouping becomes an ApplicationException carrying
                // its message.
                throw new ApplicationException("Oväntat fel: " + e.getMessage());
            }
            slotDays.add(slotDay);
            gc.add(Calendar.DAY_OF_YEAR, 1);
        }
        measure.endAndPrint("Create SlotDayComposites");
        retVal.setSlotsDays(slotDays);

        return retVal;
    }

    /**
     * Public entry by resource id: it loads the resource, then its booking info, through the local
     * interface before building the day view.
     */
    public PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(int performerResourceId) throws ApplicationException
    {
        PerformerResourceData pr = getBookingService().findPerformerResourceDataByPrimaryKey(performerResourceId);
        BookingInfoData bi = getBookingService().findBookingInfoByPrimaryKey(pr.getBookingInfoId());
        return getPerformerResourceSlotsComposite(performerResourceId, bi, pr);
    }

    /**
     * Returns the slots whose start falls on the same day as date, judged by comparing both dates
     * formatted as short dates. The one formatter uses the JVM default time zone for both sides.
     */
    private Set getSlotsForDay(Set slots, Date date) throws NotValidDateException
    {
        TreeSet set = new TreeSet();
        // Format dateObjects to days
        DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, KSSUtil.SV_LOCALE);

        String ourDay = formater.format(date);

        // Keep the slots that start on the given day
        Iterator iter = slots.iterator();
        while (iter.hasNext())
        {
            SlotData slot = (SlotData) iter.next();
            String slotDay = formater.format(slot.getStartTime());
            if (slotDay.equalsIgnoreCase(ourDay))
            {
                set.add(slot);
            }
        }
        return set;
    }

    /**
     * Reads a slot, sets the new status and writes it back through the local interface, with no
     * check of the old status.
     */
    public SlotData changeSlotState(int slotId, int newState) throws ApplicationException
    {
        SlotData slot = getBookingService().findSlotByPrimaryKey(slotId);
        slot.setStatus(newState);
        getBookingService().updateSlot(slot);
        return slot;
    }

    /**
     * Moves a booking from STATE_CREATED to STATE_RESOURCES_TIMES_APPROVED. Every slot in status 1
     * becomes status 3, the state is saved, and timestamp 1102 is set on the main case. Any other
     * starting state is refused before anything changes. Each slot is written by its own
     * updateSlot call.
     */
    public MainBookableCase approveSlots(String caseId) throws ApplicationException
    {
        // Set timestamp for approval and state on bookingInfo to approved.
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);
        MainBookableCase mainCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);

        int bookingId = Integer.parseInt(mainCase.getBookingInfoId());
        BookingInfoData bd = getBookingService().findBookingInfoByPrimaryKey(bookingId);
        if (bd.getState() != BookingInfoData.STATE_CREATED)
        {
            throw new ApplicationException("Illegal state of bookingData");
        }

        Set slots = getBookingService().findSlotsByBookingInfoId(bookingId);
        Iterator slotsIter = slots.iterator();

        while (slotsIter.hasNext())
        {
            SlotData slot = (SlotData) slotsIter.next();
            // Slots in any status other than 1 keep it, so statuses 1, 2, 1 become 3, 2, 3.
            if (slot.getStatus() == 1)
            {
                slot.setStatus(3);
                getBookingService().updateSlot(slot);
            }
        }

        bd.setState(BookingInfoData.STATE_RESOURCES_TIMES_APPROVED);
        getBookingService().updateBookingInfo(bd);

        // Set the timestamp
        TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("1102");
        // getBookingContactComposite and getBookingCaseComposite check timestamp 1102 for the
        // approval step; openBooking clears it again.
        getCaseHandlingService().setTimestamp(mainCase, tsData);
        return mainCase;
    }

    /**
     * Moves an approved booking to STATE_BOOKING_RELEASED and sets timestamp 1104 on the main
     * case. runBookingStrategy accepts only the approved state, so it cannot start once this has
     * run, and deleteBookings refuses a released booking.
     */
    public MainBookableCase releaseCase(String caseId) throws ApplicationException
    {
        // Set timestamp for Released case and state on bookingInfo to Released
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);
        MainBookableCase mainCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);

        int bookingId = Integer.parseInt(mainCase.getBookingInfoId());
        BookingInfoData bd = getBookingService().findBookingInfoByPrimaryKey(bookingId);

        if (bd.getState() != BookingInfoData.STATE_RESOURCES_TIMES_APPROVED)
        {
            throw new ApplicationException("Illegal state of bookingData");
        }

        bd.setState(BookingInfoData.STATE_BOOKING_RELEASED);
        getBookingService().updateBookingInfo(bd);

        // Set the timestamp
        TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("1104");
        getCaseHandlingService().setTimestamp(mainCase, tsData);
        return mainCase;
    }

    /**
     * Cancels the booking of every subcase of a main case unless the booking has been released,
     * then clears timestamp 1103 if there is one. The booking-info state and the slots are not
     * changed here; deleteBookingsAndRevoke does that afterwards.
     */
    public MainBookableCase deleteBookings(String caseId) throws ApplicationException
    {
        Connection conn = null;
        try {

            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

            // Find mainCase and bookingInfoData
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            MainBookableCase mainCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);

            int bookingId = Integer.parseInt(mainCase.getBookingInfoId());
            BookingInfoData bd = findBookingInfoByPrimaryKey(bookingId);

            if (bd.getState() == BookingInfoData.STATE_BOOKING_RELEASED)
            {
                throw new ApplicationException("Illegal state of bookingData. Cannot clear booking when they have been released.");
            }

            // Find all subcases
            BaseSearchCaseData bfilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
            bfilter.setMainCaseId(caseId);
            // The loop below skips any result whose case id equals its main case id, which is the
            // main case itself.
            Collection subCases = getCaseHandlingService().searchCase(bfilter);

            Iterator i = subCases.iterator();

            while (i.hasNext())
            {
                BaseSearchCaseData caseData = (BaseSearchCaseData) i.next();

                if (!caseData.getCaseId().equals(caseData.getMainCaseId()))
                {
                    // Cancellation goes through the booking handler on this method's connection,
                    // with no cancel comment.
                    WMSBookingHandlerFactory.getInstance(conn).doCancelBooking(caseData.getCaseId(), null);
                }
            }

            // Clear the timestamp
            TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("1103");
            // runBookingStrategy sets timestamp 1103; clearing it makes getBookingInfoComposite
            // report automatic booking as not done.
            if (tsData != null) {
                getCaseHandlingService().clearTimestamp(mainCase, tsData);
            }
            
            return mainCase;

        }catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName(), "", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Cancels all subcase bookings, then returns the booking to its editable state. Every slot
     * whose status is not 2 is set back to 1, the state becomes STATE_CREATED and timestamp 1102
     * is cleared, so slots with statuses 1, 2, 3, 4 end as 1, 2, 1, 1. deleteBookings, called
     * through the local interface, throws for a released booking, so nothing is reverted in that
     * case.
     */
    public MainBookableCase deleteBookingsAndRevoke(String caseId) throws ApplicationException
    {
        MainBookableCase mainCase = getBookingService().deleteBookings(caseId);
        int bookingId = Integer.parseInt(mainCase.getBookingInfoId());
        // The booking info is read after deleteBookings has run, so openBooking works on its
        // current row.
        BookingInfoData bd = findBookingInfoByPrimaryKey(bookingId);

        Set slots = getBookingService().findSlotsByBookingInfoId(bookingId);
        Iterator slotsIter = slots.iterator();
        while (slotsIter.hasNext())
        {
            SlotData slot = (SlotData) slotsIter.next();
            if (slot.getStatus() != 2)
            {
                slot.setStatus(1);
                getBookingService().updateSlot(slot);
            }
        }
        openBooking(bd, mainCase);
        return mainCase;
    }

    /**
     * Returns a booking to STATE_CREATED and clears the approval timestamp 1102, so approveSlots,
     * which requires STATE_CREATED, can run again.
     */
    private void openBooking(BookingInfoData bd, MainBookableCase mainCase) throws ApplicationException
    {
        bd.setState(BookingInfoData.STATE_CREATED);
        getBookingService().updateBookingInfo(bd);

        // Clear the approval timestamp
        TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("1102");
        getCaseHandlingService().clearTimestamp(mainCase, tsData);
    }

    /**
     * This method removes all reservations from a slot
     * 
     * @param slot
     *            the slot to clear
     */
    public void clearSlot(SlotData slot) throws ApplicationException, LogicException
    {
    	if (slot == null)
    	{
    		throw new ApplicationException("Input data cannot be null.");
    	}
        // A slot with no reservation ids needs no clearing, and the method returns without saving
        // anything.
        if (slot.getReservationIds().size() == 0)
        {
            if (slot.getStatus() == 4 || slot.getStatus() == 4)
            {
                throw new ApplicationException("Slot " + slot.getSlotId() + " has illegal state. 0 reservations.");
            }
            return;
        }
        // The loop works on a copy because slot.getReservationIds() is modified inside it.
        // Removing from a standard set while iterating it with its fail-fast iterator throws
        // ConcurrentModificationException.
        TreeSet newResSet = new TreeSet(slot.getReservationIds());
        Iterator reservationIter = newResSet.iterator();
        ConnectionFactory connFty = null;
        Connection conn = null;
        ReservationDAO dao = null;

        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();

            while (reservationIter.hasNext())
            {
                Integer reservId = (Integer) reservationIter.next();
                ReservationData reservation = getBookingService().findReservationByPrimaryKey(reservId.intValue());

                // Only reservations whose slot ids still include this slot are touched; others in
                // the slot's set are left as they are.
                if (reservation.getSlotIds().contains(new Integer(slot.getSlotId())))
                {
                    // The relation is removed in the database first. Both in-memory sets are then
                    // brought in line, so the counts below reflect the removal.
                    dao.removeSlotRelation(reservation, slot, conn);

                    if (reservation.getSlotIds().contains(new Integer(slot.getSlotId())))
                    {
                        reservation.getSlotIds().remove(new Integer(slot.getSlotId()));
                    }
                    if (slot.getReservationIds().contains(new Integer(reservation.getReservationId())))
                    {
                        slot.getReservationIds().remove(new Integer(reservation.getReservationId()));
                    }
                    // The reservation's slot state follows how many slots it still covers: 0 gives
                    // 3, 1 gives 1, more gives 2. A reservation on slots A, B and C cleared from A
                    // keeps B and C and gets 2.
                    if (reservation.getSlotIds().size() == 0)
                    {
                        // The reservation has been removed from all contact
                        reservation.setSlotState(3);
                    }
                    else if (reservation.getSlotIds().size() == 1)
                    {
                        // The reservation has been removed from all but one contact
                        reservation.setSlotState(1);
                    }
                    else
                    {
                        // The reservation has been removed from all but several contact
                        reservation.setSlotState(2);
                    }
                    reservation = getBookingService().updateReservation(reservation);
                    getBookingService().updateReservation(reservation);
                }
            }
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".clearReservation()", "WMS Booking", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }

        // The slot's status follows the reservations left on it: 0 gives 3, 1 gives 4, more gives
        // 5. A slot holding reservations 7 and 9, both including it, ends with none and status 3.
        // The status is saved through the local interface after this method's connection is
        // closed.
        if (slot.getReservationIds().size() == 0)
        {
            // The slot has been cleared from all reservations
            slot.setStatus(3);
        }
        else if (slot.getReservationIds().size() == 1)
        {
            // There is only one reservation remaining.
            slot.setStatus(4);
        }
        else if (slot.getReservationIds().size() > 1)
        {
            // There are several reservations remaining.
            slot.setStatus(5);
        }
        // Set the new status on the slot
        getBookingService().updateSlot(slot);
    }

    /**
     * Cancels one subcase's booking through the booking handler with the given cancel comment id.
     * Errors are logged before they are mapped, so the original exception stays in the log even
     * when ExceptionParser produces a different one.
     */
    public void clearReservationByCaseId(String caseId, String cancelCommentId) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            WMSBookingHandlerFactory.getInstance(conn).doCancelBooking(caseId, cancelCommentId);
        }
        catch (EJBException ejbe)
        {
            BaseLogHandler.error(getClass().toString(), false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.error(getClass().toString(), false, ce);
            throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Sets a status on the slots of one performer resource that the DAO counts as bookable on the
     * selected date. The day is covered by the window 00:00 to 23:59 of that date, taken from the
     * Calendar's time, and all updates share one connection.
     */
    public void updateSlotStatusForPerformer(String performerRecourceId, Calendar selectedDate, int status) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();

            String date = KSSUtil.getDateTimeAsStringWithPattern(selectedDate.getTime(), "yyyy-MM-dd");
            // For a selected date formatted as D, the window is "D 00:00" to "D 23:59". The
            // performer resource id string must parse as an int.
            List data = dao.findBookableSlotsByPerformerResourceIdAndDateTimeStr(Integer.parseInt(performerRecourceId), date + " 00:00", date + " 23:59", conn);
            Iterator i = data.iterator();
            while (i.hasNext())
            {
                SlotData s = (SlotData) i.next();
                s.setStatus(status);
                // Update the slot object
                dao.updateSlot(s, conn);
            }
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateSlot()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Clears a performer through the booking handler, then reopens the main case's booking: the
     * state goes back to STATE_CREATED and timestamp 1102 is cleared. openBooking runs whatever
     * the state was, so approveSlots is needed again before runBookingStrategy will accept the
     * booking.
     */
    public void clearPerformer(String caseId, String performerId, String performerRecourceId, String slotId, Calendar selectedDate)
            throws ApplicationException, LogicException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

            // The handler clears on this method's connection; the reopening below goes through the
            // local interface and the case service on their own connections.
            WMSBookingHandlerFactory.getInstance(conn).clearPerformer(caseId, performerId, performerRecourceId, slotId, selectedDate);

            // Find mainCase and bookingInfoData to open the bookings again
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            MainBookableCase mainCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);

            int bookingId = Integer.parseInt(mainCase.getBookingInfoId());
            BookingInfoData bd = getBookingService().findBookingInfoByPrimaryKey(bookingId);
            openBooking(bd, mainCase);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".updateSlot()",
                    "FocusRegisterHantering", cfe);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Books a reservation onto the given slots through the handler tied to a new connection. The
     * connection is closed once the handler returns, so the handler must be done with it by then.
     */
    public void doReservation(ReservationData reservation, Set slots) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            WMSBookingHandlerFactory.getInstance(conn).doBooking(reservation, slots);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Books from screen input, namely case, performer, reservation id, selected day, slot id
     * strings and a comment, and returns the contact composite the handler builds. Connection
     * handling is the same as in the other doReservation.
     */
    public BookingContactComposite doReservation(String caseId, String performerId, String reservationId, Calendar selectedDate, String[] slots, String bookingComment)
            throws ApplicationException, LogicException
    {
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            return WMSBookingHandlerFactory.getInstance(conn)
                    .doBooking(caseId, performerId, reservationId, selectedDate, slots, bookingComment);
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Runs booking strategy number strategy for a main case whose booking is in
     * STATE_RESOURCES_TIMES_APPROVED, then sets timestamp 1103. The static runningBookings map
     * allows one run per case id at a time across every bean instance. A second call while one is
     * running gets a ClientException.
     */
    public MainBookableCase runBookingStrategy(String caseId, int strategy) throws ApplicationException
    {
        boolean free;
        // synchronizedMap guards each call with the map itself as lock, so synchronizing on it
        // here makes the get and put one step. Without that, two callers could both see the case
        // as free.
        synchronized (runningBookings)
        {
            free = runningBookings.get(caseId) == null;
            if (free)
            {
                runningBookings.put(caseId, caseId);
            }
        }
        if (free)
        {
            // The outer finally removes the entry on every exit, whether the run succeeds, a state
            // check fails or a lookup throws.
            try
            {

                // Get the case and timestamps
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetTimestampList(true);
                MainBookableCase mainCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);

                // Get the BookingInfoData
                int bookingId = Integer.parseInt(mainCase.getBookingInfoId());
                BookingInfoData bd = getBookingService().findBookingInfoByPrimaryKey(bookingId);
                if (bd.getState() != BookingInfoData.STATE_RESOURCES_TIMES_APPROVED)
                {
                    throw new ApplicationException("Illegal state of bookingData");
                }

                // Find all reservation for the main case
                Set reservationComposites = getBookingService().findReservationComposites(caseId);

                // Find all performers and resources for the booking
                Set performerResourceComposites = getBookingService().getBookingInfoComposite(caseId).getResources();

                Connection arendeConn = null;
                try
                {
                    arendeConn = ConnectionFactory.getFactory().getConnection("ArendeDB");

                    // The strategy number is looked up as an Integer key in
                    // BaseReservationHandler.implementations.
                    ReservationHandler rh = (ReservationHandler) BaseReservationHandler.implementations.get(new Integer(strategy));
                    // The handler replaces the case id as the map value, so
                    // getBookingStrategyRunningInfo can read its progress while it runs. Both
                    // steps sit in one synchronized block, so no reader sees the key missing in
                    // between.
                    synchronized (runningBookings)
                    {
                        runningBookings.remove(caseId);
                        runningBookings.put(caseId, rh);
                    }

                    // Run the booking on the reservation
                    rh.runBooking(bd, performerResourceComposites, reservationComposites, null, getBookingService());
                }
                catch (ConnectionFactoryException cfe)
                {
                    BaseLogHandler.error(getClass().getName(), true, cfe);
                    throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".createBookingInfo()",
                            "FocusRegisterHantering", cfe);
                }
                catch (EJBException ejbe)
                {
                    BaseLogHandler.error(getClass().getName(), true, ejbe);
                    ApplicationException appe = ExceptionParser.parse(ejbe);
                    throw appe;
                }
                catch (Exception ce)
                {
                    BaseLogHandler.error(getClass().getName(), true, ce);
                    throw new EJBException(ce);
                }
                finally
                {
                    // arendeConn is closed even when runBooking threw, and the outer finally then
                    // frees the case.
                    ConnectionFactory.closeConnection(arendeConn);
                }

                // Set the timestamp
                TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("1103");
                // Reached only when runBooking returned normally, so timestamp 1103 records a
                // finished run.
                getCaseHandlingService().setTimestamp(mainCase, tsData);
                return mainCase;
            }
            finally
            {
                runningBookings.remove(caseId);
            }
        }
        else
        {
            throw new ClientException("Booking strategy is already running for " + caseId);
        }
    }

    /**
     * Builds one ReservationComposite per subcase of the main case, holding the reservation the
     * subcase points to plus its installation id, network, postcode, street and street number. The
     * TreeSet orders them by ReservationComposite's natural ordering. Every subcase needs a
     * numeric reservation id; a null or non-numeric one fails the whole call.
     */
    public Set findReservationComposites(String caseId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection arendeConn = null;
        ReservationDAO dao = null;
        try
        {
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            MainBookableCase mainCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseId, filter);

            FocusGetCaseFilter filterSub = new FocusGetCaseFilter();
            filterSub.setGetNone();
            filterSub.setGetInstallationInfo(true);

            Iterator subCases = getCaseHandlingService().getSubCases(mainCase.getCaseId(), filterSub).iterator();
            // Get the reservation of each sub case
            connFty = ConnectionFactory.getFactory();
            arendeConn = connFty.getConnection("ArendeDB");
            dao = new OracleReservationDAO();
            Set retVal = new TreeSet();
            while (subCases.hasNext())
            {
                BookableCase subCase = (BookableCase) subCases.next();
                ReservationData rData = dao.findReservationByPrimaryKey(Integer.parseInt(subCase.getReservationDataId()), arendeConn);
                ReservationComposite rComp = new ReservationComposite();
                rComp.setReservationData(rData);
                rComp.setInstallationId(subCase.getInstallationId());
                rComp.setNetwork(subCase.getNetwork());
                InstallationBeanData ibd = subCase.getInstallationInfo();
                rComp.setPostCode(ibd.getIPostCode());
                rComp.setStreetAddress(ibd.getIStreet());
                rComp.setStreetNo(ibd.getIStreetNo());
                retVal.add(rComp);
            }

            return retVal;
        }
        catch (DataNotFoundException daoex)
        {
            throw daoex;
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findPerformerResourceDataByPrimaryKey()",
                    "ArendeDB", cfe);
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (arendeConn != null)
                {
                    arendeConn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns all slots of a booking info. approveSlots and deleteBookingsAndRevoke use it through
     * the local interface to walk every slot.
     */
    public Set findSlotsByBookingInfoId(int bookingId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            return dao.findSlotsByBookingInfoId(bookingId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findSlotsByBookingInfoId()",
                    "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns the slots tied to one reservation. getReservationInfoComposite takes the first and
     * last in the set's iteration order as the reservation's span.
     */
    public Set findSlotsByReservationId(int reservationId) throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        SlotDAO dao = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleSlotDAO();
            return dao.findSlotsByReservationId(reservationId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findSlotsByBookingInfoId()",
                    "ArendeDB", cfe);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Builds the full view of one bookable subcase. It gathers case data with every detail, its
     * main case's booking info, the customer's addresses, the installation customer, the
     * reservation span and performer, and a message naming the first unmet booking step. A case
     * that is not a BookableCase, or one whose lookup throws DAOException, ends in a
     * ConstraintException.
     */
    public BookingCaseComposite getBookingCaseComposite(String caseId) throws ApplicationException
    {
        // Get the bookableCase and mainCase
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);
        filter.setGetInstallationInfo(true);
        filter.setGetCustomerInfo(true);
        filter.setGetRelations(true);
        filter.setGetCaseDocuments(true);
        filter.setGetWorkorders(true);

        BookableCase caseData = null;

        try
        {
            // Only a DAOException from the lookup is turned into the not-found
            // ConstraintException; other exceptions pass through unchanged.
            SimpleCaseData data = (SimpleCaseData) getCaseHandlingService().getCaseData(caseId, filter);
            if (data instanceof BookableCase)
            {
                caseData = (BookableCase) data;
            }
            else
            {
                throw new ConstraintException("Hittade ett ärende men det var inte ett Bokningsbart subärende, ärendenummer: " + caseId);
            }
        }
        catch (DAOException e)
        {
            throw new ConstraintException("Kunde inte hitta Bokningsbart subärende med id " + caseId);
        }

        // The main case is fetched with the same wide filter, and its timestamps drive the message
        // below.
        MainBookableCase mainBookableCase = (MainBookableCase) getCaseHandlingService().getCaseData(caseData.getMainCaseId(), filter);
        TimestampList ts = mainBookableCase.getTimestampList();

        BookingInfoData data;
        if (mainBookableCase.getBookingInfoId() != null)
            data = findBookingInfoByPrimaryKey(Integer.parseInt(mainBookableCase.getBookingInfoId()));
        else
            data = new BookingInfoData();

        BookingCaseComposite bcc = new BookingCaseComposite();
        bcc.setCaseData(caseData);
        bcc.setBookingInfo(data);

        CustomerServiceLocal csl = null;
        if (caseData.getCustomerInfo() != null)
        {
            csl = getCustomerService();
            Collection customers = csl.searchCustomer(caseData.getCustomerInfo());
            CompositeCustomerVO customerData = new CompositeCustomerVO();
            // Addresses are fetched only when the search finds exactly one customer; zero or
            // several leave an empty CompositeCustomerVO on the composite.
            if (customers != null && customers.size() == 1)
            {
                customerData = csl.getCustomerAddresses((CustomerBeanData) customers.toArray()[0]);
            }
            bcc.setCustomerComposite(customerData);
        }

        // Get the InstCustomer
        CaseServiceLocal cSL = null;
        InstCustomerBeanData instCusData = null;

        if (caseData.getInstallationInfo() != null)
        {
            instCusData = new InstCustomerBeanData();

            InstallationBeanData instData = caseData.getInstallationInfo();
            instCusData.setIcInstallationId(instData.getIInstallationId());
            instCusData.setIcNetwork(instData.getINetwork());

            // The installation customer is looked up only when both installation id and network
            // are non-empty; otherwise none is set on the composite.
            if (instCusData.getIcInstallationId() != null && !instCusData.getIcInstallationId().equals("") && instCusData.getIcNetwork() != null
                    && !instCusData.getIcNetwork().equals(""))
            {
                cSL = getCaseService();
                instCusData = cSL.getInstCustomer(instCusData);
                bcc.setInstCustomerData(instCusData);
            }

        }

        ReservationInfoComposite rd = getReservationInfoComposite(caseData.getCaseId());
        bcc.setReservationInfo(rd);

        // The checks follow the same order as in getBookingContactComposite, except that the
        // second one looks for a missing performer unit on the subcase instead of an empty
        // resource list.
        if (bcc.getBookingInfo().getBookingInfoId() == 0)
        {
            bcc
                    .setBookableMessage("Ärendet är ej redo, kontrollera så att: \n1. <b>Bokningar är gjorda.</b>\n2. <b>Resurser är tillsatta/godända.</b>\n3. <b>Slots är godkända.</b>\n4. <b>Batchen är godkänd/frisläppt</b>");
        }
        else if (bcc.getCaseData().getPerformerUnitId() == null)
        {
            bcc
                    .setBookableMessage("Ärendet är ej redo, kontrollera så att: \n1. Bokningar är gjorda.\n2. <b>Resurser är tillsatta/godkända.</b>\n3. <b>Slots är godkända.</b>\n4. <b>Batchen är godkänd/frisläppt</b>");
        }
        else if (ts.getLatestTimestampOfType("1102").getTimestampDate() == null)
        {
            bcc
                    .setBookableMessage("Ärendet är ej redo, kontrollera så att: \n1. Bokningar är gjorda.\n2. Resurser är tillsatta/godkända.\n3. <b>Slotsär"
                            + " godkända.</b>\n4. <b>Batchen är godkänd/frisläppt</b>");
        }
        else if (ts.getLatestTimestampOfType("1104").getTimestampDate() == null)
        {
            bcc
                    .setBookableMessage("Ärendet är ej redo, kontrollera så att: \n1. Bokningar är gjorda.\n2. Resurser är tillsatta/godkända.\n3. Slots är"
                            + " godkända.\n4. <b>Batchen är godkänd/frisläppt</b>");
        }

        return bcc;
    }

    /**
     * 
     * @param caseId
     *            ContactCaseId or MainCaseId that we want historic reservation for based on caseTimestamp.
     * @param casetimestampId
     *            The timestampId for the case we want reservation for.
     */
    public ReservationInfoComposite getHistoricReservation(String caseId, String casetimestampId) throws ApplicationException
    {
        // The reservation found for the case and timestamp is turned into a string id and passed
        // to getReservationInfoComposite. Any failure in that lookup leaves as an EJBException.
        Connection conn = null;
        String reservationId = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            ReservationDAO rdao = new OracleReservationDAO();

            // Prefixing an empty string turns the int id into the string form the two-argument
            // getReservationInfoComposite takes, so the id passed on is never null.
            reservationId = "" + rdao.findReservationCaseAndTimestamp(caseId, casetimestampId, conn).getReservationId();
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection(conn);
        }
        return getReservationInfoComposite(caseId, reservationId);
    }

    /**
     * Describes one reservation of a subcase: the start of its first slot, the end of its last
     * slot, a flexible flag when it spans more than one slot, and the sign of the performer owning
     * the first slot. The case is fetched even when _reservationId is null, so a non-bookable case
     * id fails the cast before the empty composite would be returned.
     */
    public ReservationInfoComposite getReservationInfoComposite(String subCaseId, String _reservationId) throws ApplicationException
    {
        // Get the bookableCase
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        BookableCase bookableCase = (BookableCase) getCaseHandlingService().getCaseData(subCaseId, filter);
        if (_reservationId == null)
        {
            return new ReservationInfoComposite();
        }

        int reservationId = Integer.parseInt(_reservationId);
        Set slots = findSlotsByReservationId(reservationId);

        ReservationInfoComposite ric = new ReservationInfoComposite();
        ric.setSubCaseId(bookableCase.getCaseId());

        // Slots 09:00-09:30, 09:30-10:00 and 10:00-10:30 give 09:00 to 10:30 and set flexible,
        // while one slot gives its own times and leaves flexible unset. This relies on the set
        // iterating slots in time order.
        if (slots.size() > 0)
        {
            Object[] slotsAry = slots.toArray();
            SlotData firstSlot = (SlotData) slotsAry[0];
            SlotData lastSlot = (SlotData) slotsAry[slotsAry.length - 1];
            if (slots.size() > 1)
            {
                ric.setFlexible(true);
            }
            ric.setReservationStartTime(firstSlot.getStartTime());
            ric.setReservationEndTime(lastSlot.getEndTime());

            // Get reservation for the performer
            PerformerResourceData pr = findPerformerResourceDataByPrimaryKey(firstSlot.getPerformerResourceId());
            // A resource without a performer, or with a negative performer id, stops the call
            // rather than giving a reservation with no sign.
            if (pr == null || pr.getPerformerId() < 0)
            {
                throw new ApplicationException("PerformerResourceData is null or has not an Performer connected.");
            }
            String userName = getPerformerGroupUserByUserId(pr.getPerformerId() + "", pr.getDistrictId(), bookableCase.getMainCaseTypeId()).getUserName();
            ric.setPerformerSign(userName);
        }
        return ric;
    }

    /**
     * Works like the two-argument form, but reads the reservation id from the subcase itself; a
     * subcase without one gets an empty composite.
     */
    public ReservationInfoComposite getReservationInfoComposite(String subCaseId) throws ApplicationException
    {
        // Get the bookableCase
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        BookableCase bookableCase = (BookableCase) getCaseHandlingService().getCaseData(subCaseId, filter);
        if (bookableCase.getReservationDataId() == null)
        {
            return new ReservationInfoComposite();
        }

        int reservationId = Integer.parseInt(bookableCase.getReservationDataId());
        Set slots = findSlotsByReservationId(reservationId);

        ReservationInfoComposite ric = new ReservationInfoComposite();
        ric.setSubCaseId(subCaseId);

        if (slots.size() > 0)
        {
            Object[] slotsAry = slots.toArray();
            SlotData firstSlot = (SlotData) slotsAry[0];
            SlotData lastSlot = (SlotData) slotsAry[slotsAry.length - 1];
            if (slots.size() > 1)
            {
                ric.setFlexible(true);
            }
            ric.setReservationStartTime(firstSlot.getStartTime());
            ric.setReservationEndTime(lastSlot.getEndTime());

            // Get reservation for the performer
            PerformerResourceData pr = findPerformerResourceDataByPrimaryKey(firstSlot.getPerformerResourceId());
            if (pr == null || pr.getPerformerId() < 0)
            {
                throw new ApplicationException("PerformerResourceData is null or has not an Performer connected.");
            }
            String userName = getPerformerGroupUserByUserId(pr.getPerformerId() + "", pr.getDistrictId(), bookableCase.getMainCaseTypeId()).getUserName();
            ric.setPerformerSign(userName);
        }
        return ric;
    }

    /**
     * Gets a smaller BookingCaseComposite
     */
    private BookingCaseComposite getBookingCaseCompositeLight(String caseId) throws ApplicationException
    {
        // Get the bookableCase
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // Fetches the subcase with installation info only and adds its reservation span, which is
        // all the current-job search in getBookingPerformerComposite needs.
        filter.setGetNone();
        filter.setGetInstallationInfo(true);

        BookableCase caseData = null;

        try
        {
            SimpleCaseData data = (SimpleCaseData) getCaseHandlingService().getCaseData(caseId, filter);
            if (data instanceof BookableCase)
            {
                caseData = (BookableCase) data;
            }
            else
            {
                throw new ConstraintException("Hittade ett ärende men det var inte ett Bokningsbart subärende, ärendenummer: " + caseId);
            }
        }
        catch (DAOException e)
        {
            throw new ConstraintException("Kunde inte hitta Bokningsbart subärende med id " + caseId);
        }

        BookingCaseComposite bcc = new BookingCaseComposite();
        bcc.setCaseData(caseData);
        ReservationInfoComposite rd = getReservationInfoComposite(caseId);
        bcc.setReservationInfo(rd);
        return bcc;
    }

    /**
     * Exports the booking results of one date through the CreateExcel singleton. The results come
     * from searchBookingResultByDate, so rows whose case lookups failed are still exported.
     */
    public void doExcelExportJob(Date date) throws ApplicationException
    {
        try
        {
            Collection data = searchBookingResultByDate(date);
            // Launch the create Excel program
            CreateExcel.getInstance().createExcelFile(data, date);
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
    }

    /**
     * Get the Local Interface for the CaseService
     * 
     * @return CaseServiceLocal i.e. the local interface
     */
    protected CaseServiceLocal getCaseService()
    {
        // Looks up the local home and creates a new local object on every call. Lookup and create
        // failures become EJBExceptions, unlike the other getters, which throw ClientException.
        try
        {
            // Create an EJBLocalObject handle and return it
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal serviceBean = csHome.create();
            return serviceBean;
        }
        catch (HomeFactoryException hfe)
        {
            throw new EJBException(hfe);
        }
        catch (CreateException ejbe)
        {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Each call creates a new local reference. Any failure, including a missing JNDI entry, is
     * wrapped in a ClientException with empty codes.
     */
    protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            return home.create();
        }
        catch (Exception e)
        {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr CaseHandlingServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    protected PerformerServiceLocal getPerformerService() throws ApplicationException
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerServiceHomeLocal home = (PerformerServiceHomeLocal) hFact.lookUpLocalHome(PerformerServiceHomeLocal.class,
                    "java:comp/env/ejb/PerformerServiceBeanLocal");
            return home.create();
        }
        catch (Exception e)
        {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr PerformerServiceHomeLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    /**
     * Returns the local interface of this same bean type. Calls made through it go through the
     * container to a bean instance rather than straight to this object, and many methods here
     * reach the DAO wrappers this way.
     */
    protected BookingServiceLocal getBookingService() throws ApplicationException
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            BookingServiceHomeLocal home = (BookingServiceHomeLocal) hFact.lookUpLocalHome(BookingServiceHomeLocal.class,
                    "java:comp/env/ejb/BookingServiceBeanLocal");
            return home.create();
        }
        catch (Exception e)
        {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr BookingServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    protected CustomerServiceLocal getCustomerService() throws ApplicationException
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");
            return home.create();
        }
        catch (Exception e)
        {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr CustomerServiceHomeLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    protected InstallationServiceLocal getInstallationService() throws ApplicationException
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            return home.create();
        }
        catch (Exception e)
        {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr InstallationServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    /**
     * The lifecycle callbacks have nothing to do because no connection is held between calls; each
     * method opens and closes its own.
     */
    public void ejbActivate() throws RemoteException
    {
    }

    public void ejbPassivate() throws EJBException, RemoteException
    {
    }

    public void ejbRemove() throws EJBException, RemoteException
    {
    }

    /**
     * Stores the container's context in objCtxt.
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
    {
        objCtxt = ctx;
    }

}
