package com.lannezo.wms.booking.performer.ejb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.util.jndi.EJBJndiNameProvider;
import com.norlelor.wms.core.util.cache.legacy.LegacyCacheLoaderServiceImpl;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import org.junit.After;
import org.junit.Test;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.testsupport.InMemoryDataSources;

/**
 * Performers added to a booking the way the resource page's delegate adds them: the bean reads the
 * booking of the main case, stores a performer resource and cuts its AM and PM periods into slots.
 */
public class BookingServiceBeanTest {

    /**
     * prepare() sets both static singletons; clearing them after every test keeps one test's
     * proxies from answering lookups in the next.
     */
    @After public void reset() { EJBHomeFactory.setFactorySingleton(null); ServiceLocator.setJndiNameProvider(null); }

    @Test public void addedPerformerGetsSlotsOnWorkdaysThatAreNoHoliday() throws Exception {
        // 60-minute slots split 08:00-10:00 into two slots and 13:00-14:00 into one, so each
        // working day of the booking gets three slots.
        new BookingServiceBean().addResourcesToBookingCase("500", "08:00", "10:00", "13:00", "14:00", 60, List.of(prepare()));

        // One resource row is stored on booking 7, the booking id set on the main case, with the
        // performer's user id, district and unit and the four times as given.
        assertEquals("[42 D1 U7 08:00-10:00 13:00-14:00 60]", rows("select PERFORMER_ID||' '||DISTRICT_ID||' '||PERFORMER_UNIT_ID||' '"
                + "||START_TIME_AM||'-'||END_TIME_AM||' '||START_TIME_PM||'-'||END_TIME_PM||' '||MINUTES_PER_SLOT"
                + " from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE where BOOKING_INFO_ID = 7"));
        // Thursday to Monday: Friday is a holiday, the weekend has no slots
        assertEquals("[2024-05-02 08:00-09:00 1, 2024-05-02 09:00-10:00 1, 2024-05-02 13:00-14:00 1, "
                + "2024-05-06 08:00-09:00 1, 2024-05-06 09:00-10:00 1, 2024-05-06 13:00-14:00 1]",
                rows("select to_char(START_TIME, 'YYYY-MM-DD HH24:MI')||'-'||to_char(END_TIME, 'HH24:MI')||' '||STATUS"
                        + " from arendeadm.WMS_BOOKING_SLOT_FIXED s join arendeadm.WMS_BOOKING_PERFORMER_RESOURCE r"
                        + " on s.PERFORMER_RESOURCE_ID = r.PERFORMER_RESOURCE_ID where r.PERFORMER_ID = 42 order by START_TIME"));
    }

    /**
     * 45 does not divide the 120 morning minutes (120 / 45 leaves 30), so the call is refused.
     */
    @Test public void slotLengthMustDivideTheMorning() throws Exception {
        try {
            // The bean throws EJBException around the LogicException; the message is read from the
            // cause.
            new BookingServiceBean().addResourcesToBookingCase("500", "08:00", "10:00", "13:00", "14:00", 45, List.of(prepare()));
            fail("45 minute slots do not fill 08:00-10:00");
        } catch (EJBException e) {
            assertEquals("Förmiddags tider går inte jämt upp", ((LogicException) e.getCause()).getMessage());
        }
        // A count of 0 shows the refusal came before any resource row was stored.
        assertEquals("[0]", rows("select count(*) from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE"));
    }

    /**
     * Rebuilds every table on each call, so each test starts with only booking 7 and the one
     * holiday; dropping first lets prepare run again on the same named database.
     */
    private CompositePerformerVO prepare() throws Exception {
        InMemoryDataSources.bind("ArendeDB", new String[] {"create schema if not exists arendeadm",
            "drop table if exists arendeadm.WMS_BOOKING_INFO, arendeadm.WMS_BOOKING_PERFORMER_RESOURCE, arendeadm.WMS_BOOKING_SLOT_FIXED,"
                + " arendeadm.WMS_BOOKING_RESERVATION, arendeadm.WMS_CALENDAR_HOLIDAY",
            "create sequence if not exists arendeadm.WMS_BOOKING_PR_SEQ", "create sequence if not exists arendeadm.WMS_BOOKING_SLOT_FIXED_SEQ",
            "create table arendeadm.WMS_BOOKING_INFO (BOOKING_ID number, CASE_ID varchar(20), NAME varchar(50), STATE number,"
                + " START_DATE date, END_DATE date, DAYS_BEFORE_L1 number, DAYS_BEFORE_L2 number, DAYS_BEFORE_REMINDER number)",
            "insert into arendeadm.WMS_BOOKING_INFO values (7, '500', 'Byte', 1, date '2024-05-02', date '2024-05-06', 10, 5, 2)",
            "create table arendeadm.WMS_BOOKING_PERFORMER_RESOURCE (PERFORMER_RESOURCE_ID number, BOOKING_INFO_ID number, PERFORMER_ID number(10),"
                + " DISTRICT_ID varchar(10), PERFORMER_UNIT_ID varchar(10), START_TIME_AM varchar(5), END_TIME_AM varchar(5),"
                + " START_TIME_PM varchar(5), END_TIME_PM varchar(5), MINUTES_PER_SLOT number(3), APPROVED boolean)",
            "create table arendeadm.WMS_BOOKING_SLOT_FIXED (FIXED_SLOT_ID number, PERFORMER_RESOURCE_ID number, START_TIME timestamp,"
                + " END_TIME timestamp, STATUS number, SLOT_GROUP_ID number)",
            "create table arendeadm.WMS_BOOKING_RESERVATION (RESERVATION_ID number, BOOKING_INFO_ID number, SLOT_STATE number, RESERVATION_STATE number)",
            "create table arendeadm.WMS_CALENDAR_HOLIDAY (HOLIDAY_DATE date, HOLIDAY_TYPE varchar(2), HOLIDAY_NAME varchar(30))",
            "insert into arendeadm.WMS_CALENDAR_HOLIDAY values (date '2024-05-03', '1', 'Klämdag')"});
        // the main case of the booking comes from the case handling service; booking not yet run (1103 unset)
        MainBookableCase mainCase = (MainBookableCase) CaseDataFactory.getInstance().getCaseData("156");
        // Must match the BOOKING_ID of the row inserted above.
        mainCase.setBookingInfoId("7");
        mainCase.setTimestampList(new TimestampList());
        mainCase.getTimestampList().addTimestamp(TimestampDataFactory.getInstance().getTimestampData("156"));
        mainCase.getTimestampList().getList().get(0).setTimestampId("1103");
        // A one-element array lets the handler refer to itself: create gives a new proxy with the
        // same handler, getCaseData gives mainCase, countCasesBySearch gives 1, every other call
        // gives null.
        InvocationHandler[] bean = new InvocationHandler[1];
        bean[0] = (p, m, a) -> m.getName().equals("create") ? Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {m.getReturnType()}, bean[0])
                : m.getName().equals("getCaseData") ? mainCase : m.getName().equals("countCasesBySearch") ? 1 : null;
        // Every JNDI lookup, whatever the name, answers a case handling home proxy.
        EJBHomeFactory.setFactorySingleton(new EJBHomeFactory(new InitialContext(true) {
            public Object lookup(String name) { return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {CaseHandlingServiceHomeLocal.class}, bean[0]); }
        }));
        // the holiday calendar is cached through the legacy cache loader service, run here as the container runs it
        LegacyCacheLoaderServiceImpl loaderService = new LegacyCacheLoaderServiceImpl();
        // The field is private and is set by reflection.
        Field ctx = LegacyCacheLoaderServiceImpl.class.getDeclaredField("objCtxt");
        ctx.setAccessible(true);
        // Every SessionContext method answers the principal "tester"; a method with another return
        // type would fail with a ClassCastException.
        ctx.set(loaderService, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SessionContext.class},
                (p, m, a) -> (java.security.Principal) () -> "tester"));
        InitialContext services = new InitialContext(true) {
            public Object lookup(String name) { return loaderService; }
        };
        // getContext gives the context whose lookup always answers loaderService, and remoteLookup
        // answers false. Every other method answers the JNDI name string.
        ServiceLocator.setJndiNameProvider((EJBJndiNameProvider) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {EJBJndiNameProvider.class},
                (p, m, a) -> m.getName().equals("getContext") ? services : m.getName().equals("remoteLookup") ? false : "ejb3/LegacyCacheLoaderServiceRemote"));
        CompositePerformerVO performer = new CompositePerformerVO();
        performer.setUserId("42");
        performer.setDistrictId("D1");
        performer.setPerformerUnitId("U7");
        return performer;
    }

    /**
     * Gives the first column of each row in list form, such as "[a, b]". Binding ArendeDB with no
     * statements reaches the tables prepare() made.
     */
    private static String rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = InMemoryDataSources.bind("ArendeDB", new String[0]).getConnection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) rows.add(rs.getString(1));
        }
        return rows.toString();
    }
}
