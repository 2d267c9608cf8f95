/*
 * Stand-in for the PSL event platform (an outside system) on the host's message broker: the PSL
 * clients of the host (the PSLJMSClient beans of com/lannezo/wms/integration/psl/spring-config.xml)
 * send their events to its request queue. Not the vendor's code. It answers from what it receives:
 * every event is logged in the message-log stand-in (PSLLoggingStandIn) as received (IN); a
 * request (an event with a reply queue) gets an answer, logged as sent (OUT):
 * - GET_MESSAGE_TYPES, GET_ENDPOINT_TYPES: the message types it has received so far (system WMS,
 *   end point PSL);
 * - RESEND_MESSAGE: the logged event it names is sent again (logged OUT once more), the answer is
 *   its log id;
 * - FIND_ANNUAL_CONSUMPTION: the registers of the delivery site (installation id) with their latest
 *   annual consumption from the host's meter database (MATVADM.ANNUAL_CONS_VW per measurand of the
 *   installation's current meter), one per counter with its counter type code;
 * - GET_METER_INFO for an electricity delivery site: the site with its current meter (number, function,
 *   capacity) and the meter's registers (counter number, counter type code, constant, start date) from the host's
 *   installation database (ANLADM.INFO_INST_MEASURAND, INFO_METER); other sites get no data;
 * - GET_CONSUMPTION: the readings of the delivery site's registers (ANLADM.INFO_INST_MEASURAND) in the meter
 *   database (MATVADM.METER_READING_VW) after the search key's start date up to its end date, each with its
 *   consumption;
 * - CALCULATE_DISTRICT_HEATING_METER_VALUE: per counter of the search key's meter of the delivery site, a reading on the
 *   key's reading date (reason ORDINARY_READING) carried on from its two latest readings before that date in the meter
 *   database at their daily consumption, with its consumption since the latest;
 * - CORRECT_DISTRICT_HEATING_METER_VALUES: the readings of the search key's counter of the delivery site in the meter
 *   database between the key's start and end date, their values laid on the straight line from the key's start reading
 *   to its end reading by date, and the end reading itself, each calculated (reason ORDINARY_READING) with its
 *   consumption since the one before;
 * - GET_INSTALLER_INFO: the installer companies of Elsmart's installer register (the outside register PSL asks; here the
 *   table ELSMART.INSTALLER of the host's database, one row per installer), those with the organisation number of the
 *   request's company (all when it has none), each with its address and installers;
 * - any other request: an answer without data (the platform knows nothing more than it was sent).
 * An event whose event type forces the system WMS (EventType.forcedSystems) is an event to WMS: it is logged as
 * sent (OUT) and sent on to WMS's queue (wmsDestination, the listener of the dequeuing context) with the caller's
 * reply queue and correlation id, so that WMS answers the caller (when WMS answers that event type).
 */
package standin.psl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.ReadingSearchKey;

import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MessageLogJMSEvent;
import com.norlelor.wms.psl.model.logger.MarshallerMapping;
import com.norlelor.wms.psl.model.logger.MessageLog;
import com.norlelor.wms.psl.model.logger.MessageLogSearch.Direction;

public class PSLPlatformStandIn implements MessageListener {

    private ConnectionFactory connectionFactory;
    private Destination requestDestination;
    private Destination wmsDestination;
    private PSLLoggingStandIn logging;
    private Connection connection;
    private Session session;
    private final Set<String> received = new HashSet<String>();

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setRequestDestination(Destination requestDestination) {
        this.requestDestination = requestDestination;
    }

    public void setWmsDestination(Destination wmsDestination) {
        this.wmsDestination = wmsDestination;
    }

    public void setLogging(PSLLoggingStandIn logging) {
        this.logging = logging;
    }

    /** Listens on the request queue once the broker answers (tried every 2 seconds, in the background). */
    public void start() {
        Thread listener = new Thread("PSL stand-in") {
            public void run() {
                while (connection == null) {
                    try {
                        Connection c = connectionFactory.createConnection();
                        session = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
                        MessageConsumer consumer = session.createConsumer(requestDestination);
                        consumer.setMessageListener(PSLPlatformStandIn.this);
                        c.start();
                        connection = c;
                        System.out.println("PSL stand-in: listening on " + requestDestination);
                    } catch (JMSException notYet) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
    }

    public void stop() throws JMSException {
        if (connection != null) {
            connection.close();
        }
    }

    public synchronized void onMessage(Message message) {
        // the broker's threads read the event with their context class loader: take the host's
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(PSLPlatformStandIn.class.getClassLoader());
        try {
            Serializable body = ((ObjectMessage) message).getObject();
            if (!(body instanceof JMSEvent)) {
                return;
            }
            JMSEvent<?> event = (JMSEvent<?>) body;
            logging.log(event, Direction.IN);
            String name = event.getEventType() == null ? "" : event.getEventType().getEventType();
            received.add(name);
            if (wmsDestination != null && event.getEventType() != null && event.getEventType().getForcedSystems() != null
                    && event.getEventType().getForcedSystems().contains("WMS")) {
                logging.log(event, Direction.OUT);
                MessageProducer producer = session.createProducer(wmsDestination);
                ObjectMessage toWms = session.createObjectMessage(event);
                toWms.setJMSReplyTo(message.getJMSReplyTo());
                toWms.setJMSCorrelationID(message.getJMSCorrelationID());
                producer.send(toWms);
                producer.close();
                return;
            }
            if (message.getJMSReplyTo() == null) {
                return;
            }
            ResponseEvent<Object> answer = new ResponseEvent<Object>();
            answer.setCaseId(event.getCaseId());
            answer.setInstallationId(event.getInstallationId());
            answer.setCorrelationId(event.getMessageId());
            answer.setEventType(event.getEventType());
            answer.setSourceExternalSystem("PSL");
            if ("GET_MESSAGE_TYPES".equals(name) || "GET_ENDPOINT_TYPES".equals(name)) {
                HashSet<MarshallerMapping> types = new HashSet<MarshallerMapping>();
                for (String type : received) {
                    MarshallerMapping mapping = new MarshallerMapping();
                    mapping.setExternalSystemName("WMS");
                    mapping.setEndpointName("PSL");
                    mapping.setEventName(type);
                    types.add(mapping);
                }
                answer.setPayLoad(types);
            } else if ("GET_METER_INFO".equals(name) && event instanceof DeliverySiteJMSEvent
                    && ((DeliverySiteJMSEvent) event).getDeliverySite() instanceof ElectricityServiceDeliveryPoint) {
                answer.setPayLoad(currentMeter(event.getInstallationId()));
            } else if ("FIND_ANNUAL_CONSUMPTION".equals(name)) {
                answer.setPayLoad(annualConsumptions(event.getInstallationId()));
            } else if ("GET_CONSUMPTION".equals(name) && event.getPayLoad() instanceof ReadingSearchKey) {
                answer.setPayLoad(consumptions(event.getInstallationId(), (ReadingSearchKey) event.getPayLoad()));
            } else if ("CALCULATE_DISTRICT_HEATING_METER_VALUE".equals(name) && event.getPayLoad() instanceof ReadingSearchKey) {
                answer.setPayLoad(calculatedReadings(event.getInstallationId(), (ReadingSearchKey) event.getPayLoad()));
            } else if ("CORRECT_DISTRICT_HEATING_METER_VALUES".equals(name) && event.getPayLoad() instanceof ReadingSearchKey) {
                answer.setPayLoad(correctedReadings(event.getInstallationId(), (ReadingSearchKey) event.getPayLoad()));
            } else if ("GET_INSTALLER_INFO".equals(name) && event.getPayLoad() instanceof Company) {
                answer.setPayLoad(installerCompanies(((Company) event.getPayLoad()).getOrganizationNumber()));
            } else if (event instanceof MessageLogJMSEvent && ((MessageLogJMSEvent) event).getMessageLogSearch() != null) {
                JMSEvent<?> resent = logging.event(((MessageLogJMSEvent) event).getMessageLogSearch().getId());
                if (resent != null) {
                    MessageLog log = logging.log(resent, Direction.OUT);
                    answer.setPayLoad(log.getId());
                }
            }
            logging.log(answer, Direction.OUT);
            MessageProducer producer = session.createProducer(message.getJMSReplyTo());
            ObjectMessage reply = session.createObjectMessage(answer);
            reply.setJMSCorrelationID(message.getJMSCorrelationID());
            producer.send(reply);
            producer.close();
        } catch (Throwable e) {
            System.err.println("PSL stand-in: the message could not be answered");
            e.printStackTrace();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** The latest annual consumption of each counter of the installation's current meter. */
    private ArrayList<Register> annualConsumptions(String installationId) throws NamingException, SQLException {
        ArrayList<Register> registers = new ArrayList<Register>();
        DataSource meterDb = (DataSource) new InitialContext().lookup("openejb:Resource/ArendeDB");
        java.sql.Connection conn = meterDb.getConnection();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT c.COUNTER_CODE, im.COUNTERNO, a.CONSUMPTION, a.FROM_DT"
                    + " FROM ANLADM.INFO_INST_MEASURAND im"
                    + " JOIN ANLADM.INFO_FUNCTION_COUNTER fc ON fc.FUNCTION_ID = im.FUNCTION_ID AND fc.COUNTERNO = im.COUNTERNO"
                    + " JOIN ANLADM.INFO_COUNTERS c ON c.COUNTER_ID = fc.COUNTER_ID"
                    + " JOIN MATVADM.ANNUAL_CONS_VW a ON a.ID_MEASURAND = im.MEASURAND_ID"
                    + " WHERE im.INSTALLATION_ID = ? AND im.END_DATE IS NULL ORDER BY im.COUNTERNO, a.FROM_DT DESC");
            stmt.setString(1, installationId);
            ResultSet rs = stmt.executeQuery();
            String counter = null;
            while (rs.next()) {
                if (rs.getString(2).equals(counter)) {
                    continue;
                }
                counter = rs.getString(2);
                Register register = new Register();
                register.setCounterTypeCode(rs.getString(1));
                register.setCounterNumber(Integer.valueOf(rs.getInt(2)));
                register.setAnnualConsumption(Double.valueOf(rs.getDouble(3)));
                register.setAnnualConsumptionFromDate(new java.util.Date(rs.getTimestamp(4).getTime()));
                registers.add(register);
            }
            stmt.close();
        } finally {
            conn.close();
        }
        return registers;
    }

    /** The readings of the installation's registers in the search key's period, with their consumption. */
    private ArrayList<ExtendedReading> consumptions(String installationId, ReadingSearchKey key) throws NamingException, SQLException {
        ArrayList<ExtendedReading> readings = new ArrayList<ExtendedReading>();
        DataSource meterDb = (DataSource) new InitialContext().lookup("openejb:Resource/ArendeDB");
        java.sql.Connection conn = meterDb.getConnection();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT im.COUNTERNO, r.READ_DT, r.METER_READING, r.CONSUMPTION"
                    + " FROM ANLADM.INFO_INST_MEASURAND im JOIN MATVADM.METER_READING_VW r ON r.ID_MEASURAND = im.MEASURAND_ID"
                    + " WHERE im.INSTALLATION_ID = ? AND r.READ_DT > ? AND r.READ_DT <= ? ORDER BY r.READ_DT");
            stmt.setString(1, installationId);
            stmt.setTimestamp(2, new java.sql.Timestamp(key.getStartDate().getTime()));
            stmt.setTimestamp(3, new java.sql.Timestamp(key.getEndDate().getTime()));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                ExtendedReading reading = new ExtendedReading();
                Register register = new Register();
                register.setCounterNumber(Integer.valueOf(rs.getInt(1)));
                reading.setRegister(register);
                reading.setReadingDate(new java.util.Date(rs.getTimestamp(2).getTime()));
                reading.setReadingValue(rs.getObject(3) == null ? null : Double.valueOf(rs.getDouble(3)));
                reading.setConsumption(rs.getObject(4) == null ? null : Double.valueOf(rs.getDouble(4)));
                readings.add(reading);
            }
            stmt.close();
        } finally {
            conn.close();
        }
        return readings;
    }

    /** Per counter of the key's meter a reading on the key's date, carried on from its two latest readings before it. */
    private ArrayList<ExtendedReading> calculatedReadings(String installationId, ReadingSearchKey key) throws NamingException, SQLException {
        ArrayList<ExtendedReading> readings = new ArrayList<ExtendedReading>();
        DataSource meterDb = (DataSource) new InitialContext().lookup("openejb:Resource/ArendeDB");
        java.sql.Connection conn = meterDb.getConnection();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT im.COUNTERNO, r.READ_DT, r.METER_READING"
                    + " FROM ANLADM.INFO_INST_MEASURAND im JOIN MATVADM.METER_READING_VW r ON r.ID_MEASURAND = im.MEASURAND_ID"
                    + " WHERE im.INSTALLATION_ID = ? AND im.METERNO = ? AND r.READ_DT < ? ORDER BY im.COUNTERNO, r.READ_DT DESC");
            stmt.setString(1, installationId);
            stmt.setString(2, key.getRegister().getMeter().getMeterNo());
            stmt.setTimestamp(3, new java.sql.Timestamp(key.getReadingDate().getTime()));
            ResultSet rs = stmt.executeQuery();
            Integer counter = null;
            double latest = 0;
            long latestDate = 0;
            boolean calculated = false;
            while (rs.next()) {
                if (counter == null || counter.intValue() != rs.getInt(1)) {
                    counter = Integer.valueOf(rs.getInt(1));
                    latest = rs.getDouble(3);
                    latestDate = rs.getTimestamp(2).getTime();
                    calculated = false;
                } else if (!calculated) {
                    calculated = true;
                    double perDay = (latest - rs.getDouble(3)) / Math.round((latestDate - rs.getTimestamp(2).getTime()) / 86400000.0);
                    double consumption = Math.round(perDay * Math.round((key.getReadingDate().getTime() - latestDate) / 86400000.0));
                    ExtendedReading reading = new ExtendedReading();
                    Register register = new Register();
                    register.setCounterNumber(counter);
                    reading.setRegister(register);
                    reading.setReadingDate(key.getReadingDate());
                    reading.setReadingReason(ReadingReason.ORDINARY_READING);
                    reading.setReadingValue(Double.valueOf(latest + consumption));
                    reading.setConsumption(Double.valueOf(consumption));
                    readings.add(reading);
                }
            }
            stmt.close();
        } finally {
            conn.close();
        }
        return readings;
    }

    /** The counter's readings between the key's start and end reading laid on the line between them, and the end reading. */
    private ArrayList<ExtendedReading> correctedReadings(String installationId, ReadingSearchKey key) throws NamingException, SQLException {
        ArrayList<java.util.Date> dates = new ArrayList<java.util.Date>();
        DataSource meterDb = (DataSource) new InitialContext().lookup("openejb:Resource/ArendeDB");
        java.sql.Connection conn = meterDb.getConnection();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT r.READ_DT"
                    + " FROM ANLADM.INFO_INST_MEASURAND im JOIN MATVADM.METER_READING_VW r ON r.ID_MEASURAND = im.MEASURAND_ID"
                    + " WHERE im.INSTALLATION_ID = ? AND im.COUNTERNO = ? AND r.READ_DT > ? AND r.READ_DT < ? ORDER BY r.READ_DT");
            stmt.setString(1, installationId);
            stmt.setString(2, String.valueOf(key.getRegister().getCounterNumber()));
            stmt.setTimestamp(3, new java.sql.Timestamp(key.getStartDate().getTime()));
            stmt.setTimestamp(4, new java.sql.Timestamp(key.getEndDate().getTime()));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                dates.add(new java.util.Date(rs.getTimestamp(1).getTime()));
            }
            stmt.close();
        } finally {
            conn.close();
        }
        dates.add(key.getEndDate());
        ArrayList<ExtendedReading> readings = new ArrayList<ExtendedReading>();
        double start = key.getStartMeterReading().doubleValue(), previous = start;
        double days = Math.round((key.getEndDate().getTime() - key.getStartDate().getTime()) / 86400000.0);
        for (java.util.Date date : dates) {
            double value = Math.round(start + (key.getEndMeterReading().doubleValue() - start)
                    * Math.round((date.getTime() - key.getStartDate().getTime()) / 86400000.0) / days);
            ExtendedReading reading = new ExtendedReading();
            Register register = new Register();
            register.setCounterNumber(key.getRegister().getCounterNumber());
            register.setCounterTypeCode(key.getRegister().getCounterTypeCode());
            reading.setRegister(register);
            reading.setReadingDate(date);
            reading.setReadingReason(ReadingReason.ORDINARY_READING);
            reading.setReadingType(ReadingType.Calculated);
            reading.setReadingValue(Double.valueOf(value));
            reading.setConsumption(Double.valueOf(value - previous));
            readings.add(reading);
            previous = value;
        }
        return readings;
    }

    /** The companies of the installer register (all, or the one with the organisation number) with their installers. */
    private ArrayList<Company> installerCompanies(String orgNo) throws NamingException, SQLException {
        ArrayList<Company> companies = new ArrayList<Company>();
        DataSource db = (DataSource) new InitialContext().lookup("openejb:Resource/ArendeDB");
        java.sql.Connection conn = db.getConnection();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT ORGNO, NAME, STREET, POSTCODE, CITY, INSTALLER_ORGNO, FIRSTNAME, LASTNAME"
                    + " FROM ELSMART.INSTALLER WHERE ? IS NULL OR ORGNO = ? ORDER BY ORGNO, INSTALLER_ORGNO");
            stmt.setString(1, orgNo);
            stmt.setString(2, orgNo);
            ResultSet rs = stmt.executeQuery();
            Company company = null;
            while (rs.next()) {
                if (company == null || !rs.getString(1).equals(company.getOrganizationNumber())) {
                    company = new Company();
                    company.setOrganizationNumber(rs.getString(1));
                    company.setName(rs.getString(2));
                    company.setRelation(Company.Relation.EXTERNAL);
                    Address address = new Address();
                    address.setStreet(rs.getString(3));
                    address.setZipCode(rs.getString(4));
                    address.setCity(rs.getString(5));
                    company.setAdresses(new ArrayList<Address>());
                    company.getAdresses().add(address);
                    company.setInstalers(new ArrayList<Installer>());
                    companies.add(company);
                }
                Installer installer = new Installer();
                installer.setOrgNo(rs.getString(6));
                installer.setFirstName(rs.getString(7));
                installer.setLastName(rs.getString(8));
                company.getInstalers().add(installer);
            }
            stmt.close();
        } finally {
            conn.close();
        }
        return companies;
    }

    /** The installation's current meter with its registers. */
    private ElectricityServiceDeliveryPoint currentMeter(String installationId) throws NamingException, SQLException {
        ElectricityServiceDeliveryPoint site = new ElectricityServiceDeliveryPoint();
        site.setDeliverySiteId(installationId);
        site.setMeters(new ArrayList<ElectricityMeter>());
        DataSource installationDb = (DataSource) new InitialContext().lookup("openejb:Resource/ArendeDB");
        java.sql.Connection conn = installationDb.getConnection();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT im.METERNO, im.FUNCTION_ID, im.COUNTERNO, c.COUNTER_CODE, m.CAPACITY, m.CAPACITY_DECIMAL, im.DEBIT_CONSTANT, im.START_DATE"
                    + " FROM ANLADM.INFO_INST_MEASURAND im JOIN ANLADM.INFO_METER m ON m.METERNO = im.METERNO"
                    + " LEFT JOIN ANLADM.INFO_FUNCTION_COUNTER fc ON fc.FUNCTION_ID = im.FUNCTION_ID AND fc.COUNTERNO = im.COUNTERNO"
                    + " LEFT JOIN ANLADM.INFO_COUNTERS c ON c.COUNTER_ID = fc.COUNTER_ID"
                    + " WHERE im.INSTALLATION_ID = ? AND im.END_DATE IS NULL ORDER BY im.COUNTERNO");
            stmt.setString(1, installationId);
            ResultSet rs = stmt.executeQuery();
            ElectricityMeter meter = null;
            while (rs.next()) {
                if (meter == null) {
                    meter = new ElectricityMeter();
                    meter.setMeterNo(rs.getString(1));
                    meter.setMeterFunctionId(rs.getString(2));
                    site.addMeter(meter);
                }
                Register register = new Register();
                register.setCounterNumber(Integer.valueOf(rs.getInt(3)));
                register.setCounterTypeCode(rs.getString(4));
                register.setCapacity(Integer.valueOf(rs.getInt(5)));
                register.setCapacityDecimal(Integer.valueOf(rs.getInt(6)));
                register.setConstant(rs.getObject(7) == null ? null : Integer.valueOf(rs.getInt(7)));
                register.setStartDate(new java.util.Date(rs.getTimestamp(8).getTime()));
                meter.addRegister(register);
            }
            stmt.close();
        } finally {
            conn.close();
        }
        return site;
    }
}
