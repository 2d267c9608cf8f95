/*
 * Extracts the message version from raw work-order-report XML, and converts a V1_0
 * work-order-report object tree into the current classes of the same names. Version lookup parses
 * the whole input into a DOM, takes the first Header element and returns the text of the first
 * MessageVersion inside it, or null if anything is missing or parsing fails. Conversion starts at
 * convertFromVersion1_0 and walks the tree top-down, with one static converter per type that
 * copies fields into a fresh object. Most nested converters return null for null input, so
 * optional sections stay absent. A few converters also fill defaults or remap values; the two
 * parts share no state.
 */
package com.lannezo.wms.integration.messagehandler.versionconverter;

import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Address;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AlternativeAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Material;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MaterialList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Servis;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.SettlementMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.exolab.castor.types.Date;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Has only static methods and no fields, so every call works only on its arguments.
 */
public class WorkOrderReportConverter {


    /**
     * Wraps an already-decoded character stream, so any encoding named in the XML declaration
     * plays no part; the lookup itself is done by the InputSource overload.
     */
    public static String unmarshalMessageVersion(Reader reader) {
        return unmarshalMessageVersion(new InputSource(reader));
    }

    /**
     * Wraps a byte stream, leaving the parser to work out the character encoding from the XML
     * declaration or byte order mark before the same lookup runs.
     */
    public static String unmarshalMessageVersion(FileInputStream fis) {
        return unmarshalMessageVersion(new InputSource(fis));
    }

    /**
     * Returns null in four cases: the builder cannot be configured, the XML is malformed or
     * unreadable, there is no Header element, or the MessageVersion element under it is missing or
     * has no first child. Callers cannot tell these cases apart from the return value.
     */
    public static String unmarshalMessageVersion(InputSource is) {
        String msgVer = null;
        try {

            //Using factory get an instance of document builder
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // XInclude processing is turned off as well, so included documents are never fetched
            // and only the given input is searched.
            dbf.setXIncludeAware(false);
            // With expansion off, entity references stay in the tree as their own nodes. A
            // MessageVersion whose content begins with one therefore has a first child with no
            // node value, and the lookup yields null.
            dbf.setExpandEntityReferences(false);
            // This call and the setFeature calls above throw ParserConfigurationException if the
            // parser does not support the requested settings; that lands in the first catch and
            // the method returns null.
            DocumentBuilder db = dbf.newDocumentBuilder();

            //parse using builder to get DOM representation of the XML file
            Document doc = db.parse(is);
            // The search runs over the whole document at any depth, in document order, matching
            // the element's tag name, so a Header nested anywhere counts and only the first one
            // found is used.
            NodeList nodeList = doc.getElementsByTagName("Header");
            if (nodeList != null && nodeList.getLength() > 0) {
                Element el = (Element) nodeList.item(0);
                msgVer = getTextValue(el, "MessageVersion");
            }
        } catch (ParserConfigurationException pce) {
            // Failures are printed to standard error and then swallowed, so the method always
            // returns normally, with msgVer still null.
            pce.printStackTrace();
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return msgVer;
    }

    /**
     * Finds the first descendant of ele with the given tag name, at any depth under it, and
     * returns the node value of that element's first child, or null if there is no such element or
     * it has no children.
     */
    private static String getTextValue(Element ele, String tagName) {
        String textVal = null;
        NodeList nl = ele.getElementsByTagName(tagName);
        if (nl != null && nl.getLength() > 0) {
            Element el = (Element) nl.item(0);
            // Only the first child is read. For example, <MessageVersion>1.1</MessageVersion>
            // gives "1.1", an empty <MessageVersion/> gives null, and an element child gives null
            // because elements have no node value. Surrounding whitespace is kept, so " 1.1 " is
            // returned untrimmed.
            if (el.getFirstChild() != null) {
                textVal = el.getFirstChild().getNodeValue();
            }
        }
        return textVal;
    }




    /**
     * Builds the current-version report from its three top-level parts. Header and data are passed
     * on without a null check, and both converters read their argument directly, so the V1_0
     * report must carry both; a missing material list just stays null.
     */
    public static WorkOrderReport convertFromVersion1_0(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderReport in) {
        WorkOrderReport out = new WorkOrderReport();
        out.setHeader(convertHeader(in.getHeader()));
        out.setData(convertData(in.getData()));
        out.setMaterialList(convertMaterialList(in.getMaterialList()));
        return out;
    }

    /**
     * Copies each header field across one by one. Unlike the nested converters, this one
     * dereferences its argument at once, so a null header throws.
     */
    public static Header convertHeader(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Header in) {
        Header out = new Header();
        out.setCorrelationId(in.getCorrelationId());
        out.setCountryCode(in.getCountryCode());
        out.setErrorCode(in.getErrorCode());
        out.setErrorMessage(in.getErrorMessage());
        out.setLanguageCode(in.getLanguageCode());
        out.setMessageCreatedTimestamp(in.getMessageCreatedTimestamp());
        out.setMessageId(in.getMessageId());
        out.setMessageName(in.getMessageId());
        out.setMessageType(in.getMessageType());
        out.setRecordCount(in.getRecordCount());
        out.setRequestingSystem(in.getRequestingSystem());
        out.setRequestingUser(in.getRequestingUser());
        // The version is copied only when it is neither null nor empty. Otherwise the new header
        // keeps whatever message version it starts with.
        if(in.getMessageVersion()!=null && !in.getMessageVersion().equals(""))
    	out.setMessageVersion(in.getMessageVersion());
    	
        return out;
    }

    /**
     * Copies the scalar task fields and delegates each nested section to its converter. Those
     * converters return null for absent sections, so optional parts of the V1_0 data remain unset
     * rather than empty.
     */
    public static Data convertData(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Data in) {
        Data out = new Data();
        // String.valueOf turns the V1_0 value into text, for example 42 into "42"; if the value is
        // an object reference that is null, the result is the text "null", not a null string.
        out.setBatchId(String.valueOf(in.getBatchId()));
        out.setCurrentInstallationConfiguration(convertCurrentInstallationConfiguration(in.getCurrentInstallationConfiguration()));
        out.setCurrentMeter(convertCurrentMeter(in.getCurrentMeter()));
        out.setCurrentReadingConfiguration(convertCurrentReadingConfiguration(in.getCurrentReadingConfiguration()));
        out.setCurrentRegisterList(convertCurrentRegisterList(in.getCurrentRegisterList()));
        out.setCustomerData(convertCustomerData(in.getCustomerData()));
        out.setDeliverySite(convertDeliverySite(in.getDeliverySite()));
        out.setDeliverySiteAddress(convertDeliverySiteAddress(in.getDeliverySiteAddress()));
        out.setMeterAddress(convertMeterAddress(in.getMeterAddress()));
        out.setNewInstallationConfiguration(convertNewInstallationConfiguration(in.getNewInstallationConfiguration()));
        out.setNewMeter(convertNewMeter(in.getNewMeter()));
        out.setNewReadingConfiguration(convertNewReadingConfiguration(in.getNewReadingConfiguration()));
        out.setNewRegisterList(convertNewRegisterList(in.getNewRegisterList()));
        out.setSeverity(in.getSeverity());
        out.setStatusDate(in.getStatusDate());
        // The status is matched by its string form, so the two status enumerations must share
        // value names. The status is read without a null check, so it must be present in the V1_0
        // data.
        out.setStatusId(TaskStatusType.valueOf(in.getStatusId().toString()));
        out.setStatusText(in.getStatusText());
        out.setSupplierTaskId(String.valueOf(in.getSupplierTaskId()));
        out.setTaskId(String.valueOf(in.getTaskId()));
        out.setTaskInfo(in.getTaskInfo());
        out.setTaskName(in.getTaskName());
        out.setTaskTypeId(String.valueOf(in.getTaskTypeId()));
        // The task date has no field of its own in the new data. It is only handed down so that
        // timestamp conversion can use it as a target date.
        out.setTimestampList(convertTimestampList(in.getTimestampList(), in.getTaskDate()));
        return out;
    }

    /**
     * Converts the entries one by one, keeping their order. A list with zero entries gives an
     * empty list rather than null, and the task date is passed unchanged to every entry.
     */
    public static TimestampList convertTimestampList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList in, Date taskDate) {
        if (in == null) {
            return null;
        }
        TimestampList out = new TimestampList();

        for (int i = 0; i < in.getTimestampInfoCount(); i++) {
            out.addTimestampInfo(convertTimestampInfo(in.getTimestampInfo(i), taskDate));
        }
        return out;
    }

    /**
     * Copies one timestamp entry, turning Castor dates into java.util.Date values. Entries of type
     * 336 then have their target date replaced by the task date.
     */
    public static TimestampInfo convertTimestampInfo(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampInfo in, Date taskDate) {
        if (in == null) {
            return null;
        }
        TimestampInfo out = new TimestampInfo();
        // A missing V1_0 target date stays null instead of failing on the date conversion.
        out.setTargetDate(in.getTargetDate() != null ? in.getTargetDate().toDate() : null);
        out.setTimestampComment(in.getTimestampComment());
        if(in.getTimestampDate()!=null)
        	out.setTimestampDate(in.getTimestampDate().toDate());
        // The fixed comment is carried over as its string form and is only set when present.
        if (in.getTimestampFixedComment() != null) {
            out.setTimestampFixedComment(in.getTimestampFixedComment().toString());
        }
        out.setTimestampId(in.getTimestampId());
        out.setTimestampName(in.getTimestampName());
        out.setTimestampTypeId(in.getTimestampTypeId());
        out.setTimestampUser(in.getTimestampUser());

        // timestamp type 336 takes the task date as its target date
        if (out.getTimestampTypeId() == Integer.parseInt("336")) {
            // This runs after the copy above, so for type 336 the task date always wins. For
            // example, an entry with a target date and a null task date ends up with a null target
            // date.
            out.setTargetDate(taskDate != null ? taskDate.toDate() : null);
        }

        return out;
    }

    /**
     * Carries over only the street-level fields. No country default is applied here.
     */
    public static MeterAddress convertMeterAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress in) {
        if (in == null) {
            return null;
        }
        MeterAddress out = new MeterAddress();
        out.setEntrance(in.getEntrance());
        out.setLetter(in.getLetter());
        out.setStairs(in.getStairs());
        out.setStreet(in.getStreet());
        out.setStreetNo(in.getStreetNo());
        return out;
    }

    /**
     * Copies the full postal address of the delivery site. Unlike the meter address, it gains a
     * country name if the source has none.
     */
    public static DeliverySiteAddress convertDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress in) {
        if (in == null) {
            return null;
        }
        DeliverySiteAddress out = new DeliverySiteAddress();
        out.setApartmentNo(in.getApartmentNo());
        out.setCity(in.getCity());
        out.setCO(in.getCO());
        out.setCountryCode(in.getCountryCode());
        out.setCountryName(in.getCountryName());
        // A null or empty country name becomes "Sverige"; a source value that is only spaces is
        // kept as it is.
        if(out.getCountryName()==null || out.getCountryName().equals("") )
        	out.setCountryName("Sverige");
        out.setEntrance(in.getEntrance());
        out.setLetter(in.getLetter());
        out.setStairs(in.getStairs());
        out.setStreet(in.getStreet());
        out.setStreetNo(in.getStreetNo());
        out.setZipCode(in.getZipCode());
        return out;
    }

    /**
     * Copies the delivery site, reshaping the parts whose structure differs between versions: a
     * single key id becomes a key list, the EAN code and premises type move to renamed fields, and
     * the site status is mapped to the new status enumeration.
     */
    public static DeliverySite convertDeliverySite(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite in) {
        if (in == null) {
            return null;
        }
        DeliverySite out = new DeliverySite();
        out.setConcessionCode(in.getConcessionCode());
        out.setDeliverySiteId(in.getDeliverySiteId());
        // The V1_0 EANCode goes into the field the new model calls deliverySiteEANCode.
        out.setDeliverySiteEANCode(in.getEANCode());
        out.setGridArea(in.getGridArea());
        // The old model holds at most one key id, so the new list gets exactly one Key when an id
        // is present. With no id, no list is built and the key list stays unset rather than empty.
        KeyList convertedKeyList = null;
        if (in.getKeyId() != null) {
            convertedKeyList = new KeyList();
            Key convertedKey = new Key();
            convertedKey.setKeyId(in.getKeyId());
            convertedKeyList.addKey(convertedKey);
        }
        if (convertedKeyList != null)
            out.setKeyList(convertedKeyList);

        out.setKeyOrderId(in.getKeyOrderId());
        out.setMainSwitchPosition(in.getMainSwitchPosition());
        out.setMeterBoard(in.getMeterBoard());
        out.setMeterPlacement(in.getMeterPlacement());
        out.setNetStation(convertNetStation(in.getNetStation()));
        // The premises type is only set when present, so an absent value leaves the new
        // premisesTypeId untouched.
        if (in.getPremisesType() != null) {
            out.setPremisesTypeId(in.getPremisesType());
        }

        out.setReadingArea(in.getReadingArea());
        out.setReadingInfo(in.getReadingInfo());
        out.setRealEstateCode(in.getRealEstateCode());
        out.setRealEstateName(in.getRealEstateName());
        out.setSelfReading(in.getSelfReading());
        out.setServis(convertServis(in.getServis()));
        out.setSiteStatus(in.getSiteStatus());
        // Mapped by its string form onto the installation status enumeration, and only when
        // present, so the two enumerations must share value names.
        if (in.getSiteStatusId() != null) {
            out.setSiteStatusId(InstallationStatusType.valueOf(in.getSiteStatusId().toString()));
        }

        out.setTechnicalNumber(in.getTechnicalNumber());
        return out;
    }

    /**
     * Copies the servis number and, through convertCoordinates, its coordinates, which may be
     * null.
     */
    public static Servis convertServis(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Servis in) {
        if (in == null) {
            return null;
        }
        Servis out = new Servis();
        out.setCoordinates(convertCoordinates(in.getCoordinates()));
        out.setServisNumber(in.getServisNumber());
        return out;
    }

    /**
     * Copies the net station id and its coordinates; absent coordinates stay null.
     */
    public static NetStation convertNetStation(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NetStation in) {
        if (in == null) {
            return null;
        }
        NetStation out = new NetStation();
        out.setCoordinates(convertCoordinates(in.getCoordinates()));
        out.setNetStationId(in.getNetStationId());
        return out;
    }

    /**
     * Copies the two coordinate values unchanged, with no unit or axis conversion.
     */
    public static Coordinates convertCoordinates(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Coordinates in) {
        if (in == null) {
            return null;
        }
        Coordinates out = new Coordinates();
        out.setXCoordinate(in.getXCoordinate());
        out.setYCoordinate(in.getYCoordinate());
        return out;
    }

    /**
     * Copies the customer identity and phone numbers and converts both addresses. The main address
     * gains a default country name and the alternative one does not.
     */
    public static CustomerData convertCustomerData(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData in) {
        if (in == null) {
            return null;
        }
        CustomerData out = new CustomerData();
        out.setAddress(convertAddress(in.getAddress()));
        out.setAlternativeAddress(convertAlternativeAddress(in.getAlternativeAddress()));
        out.setCustomerId(in.getCustomerId());
        out.setFirstName(in.getFirstName());
        out.setHomeTelephone(in.getHomeTelephone());
        out.setLastName(in.getLastName());
        out.setMobileTelephone(in.getMobileTelephone());
        out.setOfficeTelephone(in.getOfficeTelephone());
        return out;
    }

    /**
     * A plain field copy: an empty country name stays empty here, unlike in convertAddress.
     */
    public static AlternativeAddress convertAlternativeAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AlternativeAddress in) {
        if (in == null) {
            return null;
        }
        AlternativeAddress out = new AlternativeAddress();
        out.setCity(in.getCity());
        out.setCO(in.getCO());
        out.setCountryCode(in.getCountryCode());
        out.setCountryName(in.getCountryName());
        out.setStreetNo(in.getStreetNo());
        out.setStreet(in.getStreet());
        out.setZipCode(in.getZipCode());
        return out;
    }

    /**
     * Copies the customer's main address, filling in a country name when the source lacks one.
     */
    public static Address convertAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Address in) {
        if (in == null) {
            return null;
        }
        Address out = new Address();
        out.setCity(in.getCity());
        out.setCO(in.getCO());
        out.setCountryCode(in.getCountryCode());
        out.setCountryName(in.getCountryName());
        
        // Same rule as for delivery site addresses: null or "" becomes "Sverige".
        if(out.getCountryName()==null || out.getCountryName().equals("") )
        	out.setCountryName("Sverige");
        
        out.setStreetNo(in.getStreetNo());
        out.setStreet(in.getStreet());
        out.setZipCode(in.getZipCode());
        return out;
    }

    /**
     * Converts each current register in order; zero registers give an empty list.
     */
    public static CurrentRegisterList convertCurrentRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList in) {
        if (in == null) {
            return null;
        }
        CurrentRegisterList out = new CurrentRegisterList();

        for (int i = 0; i < in.getCurrentRegisterCount(); i++) {
            out.addCurrentRegister(convertCurrentRegister(in.getCurrentRegister(i)));
        }
        return out;
    }

    /**
     * Copies every register field, including estimates, limits and reading day and time, and
     * converts its meter reading.
     */
    public static CurrentRegister convertCurrentRegister(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegister in) {
        if (in == null) {
            return null;
        }
        CurrentRegister out = new CurrentRegister();
        out.setConstant(in.getConstant());
        out.setConsumption(in.getConsumption());
        out.setEstimatedReading(in.getEstimatedReading());
        out.setLowerLimits(in.getLowerLimits());
        out.setMeasurandName(in.getMeasurandName());
        out.setMeasurandUnit(in.getMeasurandUnit());
        out.setMeasureUnit(in.getMeasureUnit());
        out.setMeterReading(convertMeterReading(in.getMeterReading()));
        out.setReadingDay(in.getReadingDay());
        out.setReadingTime(in.getReadingTime());
        out.setSvkCode(in.getSvkCode());
        out.setUpperLimits(in.getUpperLimits());
        
        return out;
    }

    /**
     * Converts each new register in order; zero registers give an empty list.
     */
    public static NewRegisterList convertNewRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList in) {
        if (in == null) {
            return null;
        }
        NewRegisterList out = new NewRegisterList();

        for (int i = 0; i < in.getNewRegisterCount(); i++) {
            out.addNewRegister(convertNewRegister(in.getNewRegister(i)));
        }
        return out;
    }

    /**
     * The new register carries fewer fields than the current one: there is no estimate, no limits
     * and no reading day or time to copy.
     */
    public static NewRegister convertNewRegister(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegister in) {
        if (in == null) {
            return null;
        }
        NewRegister out = new NewRegister();
        out.setConstant(in.getConstant());
        out.setConsumption(in.getConsumption());
        out.setMeasurandName(in.getMeasurandName());
        out.setMeasurandUnit(in.getMeasurandUnit());
        out.setMeasureUnit(in.getMeasureUnit());
        out.setMeterReading(convertMeterReading(in.getMeterReading()));
        out.setSvkCode(in.getSvkCode());
        return out;
    }

    /**
     * Copies a single reading, converts its category by string form and its date to
     * java.util.Date, and translates the one-letter reading type code into the new ReadingType
     * values.
     */
    public static MeterReading convertMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterReading in) {
        if (in == null) {
            return null;
        }
        MeterReading out = new MeterReading();
        out.setReading(in.getReading());
        if (in.getReadingCategory() != null) {
            out.setReadingCategory(ReadingCategoryType.valueOf(in.getReadingCategory().toString()));
        }


        // The reading date is converted without a null check, so every V1_0 reading must carry
        // one.
        out.setReadingDate(in.getReadingDate().toDate());
        //change representation of readingType
        if (in.getReadingType() != null) {
            // The checks are separate ifs, not else-ifs, but they all compare the same string, so
            // at most one can match. For example, "B" gives VALUE_2, while lower-case "b" matches
            // none of them.
            if (in.getReadingType().equals("A")) {
                out.setReadingType(ReadingType.VALUE_1);
            }
            if (in.getReadingType().equals("B")) {
                out.setReadingType(ReadingType.VALUE_2);
            }
            if (in.getReadingType().equals("S")) {
                out.setReadingType(ReadingType.VALUE_3);
            }
            // The code letter is written as a Unicode escape, so the comparison does not depend on
            // the source file's encoding; it maps to VALUE_4.
            if (in.getReadingType().equals("\u00c5")) {
                out.setReadingType(ReadingType.VALUE_4);
            }
            if (in.getReadingType().equals("E")) {
                out.setReadingType(ReadingType.VALUE_5);
            }
            // Any other non-null code, such as "X", falls back to VALUE_1. A null code skips the
            // whole block and leaves the reading type unset.
            if (out.getReadingType() == null) {
                out.setReadingType(ReadingType.VALUE_1);
            }
        }
        return out;
    }

    /**
     * Copies reading day and time directly. Each of the four enumerated settings is mapped by its
     * string form only when present, so absent ones stay unset, and the old and new enumerations
     * must share value names.
     */
    public static CurrentReadingConfiguration convertCurrentReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration in) {
        if (in == null) {
            return null;
        }
        CurrentReadingConfiguration out = new CurrentReadingConfiguration();
        if (in.getMeasureMethod() != null) {
            out.setMeasureMethod(MeasureMethodType.valueOf(in.getMeasureMethod().toString()));
        }

        out.setReadingDay(in.getReadingDay());
        if (in.getReadingInterval() != null) {
            out.setReadingInterval(ReadingIntervalType.valueOf(in.getReadingInterval().toString()));
        }

        if (in.getReadingMethod() != null) {
            out.setReadingMethod(ReadingMethodType.valueOf(in.getReadingMethod().toString()));
        }

        out.setReadingTime(in.getReadingTime());

        if (in.getSettlementMethod() != null) {
            out.setSettlementMethod(SettlementMethodType.valueOf(in.getSettlementMethod().toString()));
        }

        return out;
    }

    /**
     * Follows the same rules as the current reading configuration: direct day and time, and enum
     * values mapped by name only when present.
     */
    public static NewReadingConfiguration convertNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration in) {
        if (in == null) {
            return null;
        }
        NewReadingConfiguration out = new NewReadingConfiguration();
        if (in.getMeasureMethod() != null) {
            out.setMeasureMethod(MeasureMethodType.valueOf(in.getMeasureMethod().toString()));
        }

        out.setReadingDay(in.getReadingDay());
        if (in.getReadingInterval() != null) {
            out.setReadingInterval(ReadingIntervalType.valueOf(in.getReadingInterval().toString()));
        }


        if (in.getReadingMethod() != null) {
            out.setReadingMethod(ReadingMethodType.valueOf(in.getReadingMethod().toString()));
        }

        out.setReadingTime(in.getReadingTime());

        if (in.getSettlementMethod() != null) {
            out.setSettlementMethod(SettlementMethodType.valueOf(in.getSettlementMethod().toString()));
        }

        return out;
    }

    /**
     * Copies meter id and capacity, both the plain and the decimal form, unchanged.
     */
    public static CurrentMeter convertCurrentMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter in) {
        if (in == null) {
            return null;
        }
        CurrentMeter out = new CurrentMeter();
        out.setCapacity(in.getCapacity());
        out.setCapacityDecimal(in.getCapacityDecimal());
        out.setMeterId(in.getMeterId());
        return out;
    }

    /**
     * Same field copy as for the current meter, into the new-meter type.
     */
    public static NewMeter convertNewMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter in) {
        if (in == null) {
            return null;
        }
        NewMeter out = new NewMeter();
        out.setCapacity(in.getCapacity());
        out.setCapacityDecimal(in.getCapacityDecimal());
        out.setMeterId(in.getMeterId());
        return out;
    }

    /**
     * Copies fuse and phase number unchanged.
     */
    public static CurrentInstallationConfiguration convertCurrentInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration in) {
        if (in == null) {
            return null;
        }
        CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();
        out.setFuse(in.getFuse());
        out.setPhaseNo(in.getPhaseNo());
        return out;
    }

    /**
     * Copies fuse and phase number unchanged into the new-configuration type.
     */
    public static NewInstallationConfiguration convertNewInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration in) {
        if (in == null) {
            return null;
        }
        NewInstallationConfiguration out = new NewInstallationConfiguration();
        out.setFuse(in.getFuse());
        out.setPhaseNo(in.getPhaseNo());
        return out;
    }

    /**
     * Converts each material in order; zero materials give an empty list, and an absent list stays
     * null.
     */
    public static MaterialList convertMaterialList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MaterialList in) {
        if (in == null) {
            return null;
        }
        MaterialList out = new MaterialList();

        for (int i = 0; i < in.getMaterialCount(); i++) {
            out.addMaterial(convertMaterial(in.getMaterial(i)));
        }
        return out;
    }

    /**
     * Copies code, name, price and quantity unchanged, with no price recalculation.
     */
    public static Material convertMaterial(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Material in) {
        if (in == null) {
            return null;
        }
        Material out = new Material();
        out.setMaterialCode(in.getMaterialCode());
        out.setMaterialName(in.getMaterialName());
        out.setMaterialPrice(in.getMaterialPrice());
        out.setMaterialQuantity(in.getMaterialQuantity());
        return out;
    }

}
