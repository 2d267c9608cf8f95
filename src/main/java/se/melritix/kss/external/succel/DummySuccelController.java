/*
 * Implements the Succel controller contract without any network traffic. Each query method builds
 * a new response filled with fixed sample values, and the save method ends in a LogicException.
 * Because it extends the base controller, building one still runs the port-map database load,
 * although none of its methods read that map. Every query response reports status 0, and the
 * list-style responses set an array length equal to the array they carry, so callers get the same
 * shape they would from a live reply.
 */
package se.melritix.kss.external.succel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;

import se.melritix.kss.external.succel.bridge.AnnouncementData;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryData;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureData;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryData;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelCustomerData;
import se.melritix.kss.external.succel.bridge.SuccelCustomerSearchResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;
import se.melritix.kss.external.succel.bridge.SuccelResultMessages;

/**
 * Dummy controller that returns fixed test data instead of contacting Succel.
 *
 */
public class DummySuccelController extends BaseSuccelController implements SuccelController {

    /**
     * Returns a fixed round trip time without contacting any server.
     *
     * @param ip
     * @param port
     * @return round trip time
     * @throws ApplicationException
     */
    public long ping(String ip, int port) throws ApplicationException {
        // Ignores ip and port and returns 1200 on every call, so any latency check always sees the
        // same figure.
        return (1200);
    }


    /**
     * Both arguments are ignored. The response describes one failure and counts one announcement,
     * one customer history entry and one installation history entry, all as fixed text.
     */
    public FailureStatusResponse getFailureStatus(String installationId, String network) throws ApplicationException {
        FailureStatusResponse fsvo = new FailureStatusResponse();

        fsvo.setStatus(0);
        fsvo.setAreaName("KBA VÄSTER");
        fsvo.setNstatGroup("20334");
        fsvo.setFstatName("ONSALA");
        fsvo.setNumberOfAnnouncments(1);
        fsvo.setNumberOfCustomerHistory(1);
        fsvo.setNumberOfInstallationHistory(1);
        fsvo.setLine("L203");
        // The single failure uses one timestamp for start, work start and end, written as date
        // then a four-digit time with no colon.
        FailureData fvo = new FailureData();
        fvo.setAnnounced(0);
        fvo.setEndTime("2005-05-10 1111");
        fvo.setStartTime("2005-05-10 1111");
        fvo.setWorkStartTime("2005-05-10 1111");
        fvo.setFailureNet("HSP");
        fvo.setFailureType("HU");
        fvo.setInteruptionType("S");
        fvo.setNumberOfAffected(2);
        fvo.setFailureInfo("bl bla bla! bl bla bla! bl bla bla! bl bla bla! bl bla bla!");

        // Exactly one element, which agrees with the counts of one set on the response above.
        FailureData[] fvoArray = new FailureData[] {fvo};
        fsvo.setFailureArray(fvoArray);
        return fsvo;
    }

    /**
     * Every parameter is ignored, and the outcome depends only on the result code set below.
     */
    public SuccelResponse saveFailure(String installationId,
                                      String network,
                                      String failureType,
                                      String contactPerson,
                                      String phone,
                                      String failureTime,
                                      String failureMessage,
                                      String sign,
                                      String callcenterContactPerson,
                                      String callcenterPhone,
                                      char grannarDrabbade,
                                      char luftLedning,
                                      char jordKabel,
                                      char jordfelsBrytare,
                                      char jordfelsBrytareKontrollerad,
                                      char huvudsakringBytt,
                                      char belkort,
                                      char cBelVind,
                                      char cBelHsak,
                                      char viktigDriftInfo,
                                      char lghEllerEnf,
                                      char hemma,
                                      char cRes3,
                                      char cRes4,
                                      char cRes5,
                                      char cRes6,
                                      char cRes7,
                                      char cRes8,
                                      char cRes9) throws ApplicationException,
                                                         ClientException,
                                                         LogicException {

        SuccelResponse response = new SuccelResponse();
        // Because the result is set to 2, the check that follows ends in a LogicException carrying
        // the message text for code 2.
        response.setResult(2);

        // The mapping is as follows: code 2 becomes a LogicException; any other non-zero code
        // becomes a ClientException tagged SUCCEL, with the code passed as text; and code 0 lets
        // the response be returned.
        if (response.getResult() == 2) {
            throw new LogicException(SuccelResultMessages.getResultMessage(2));
        } else if (response.getResult() != 0) {
            throw new ClientException("Fel när ett avbrott skulle registreras i Succel. Felmeddelande: " +
                    SuccelResultMessages.getResultMessage(response.getResult()), String.valueOf(response.getResult()),
                    "", "SUCCEL");
        }
        return response;
    }

    /**
     * Ignores its arguments and returns one customer history entry, with the array length set to 1
     * to agree with the single-element array attached below.
     */
    public CustomerHistoryResponse getCustomerHistoric(String anInstallationId,
                                                       String aNetwork) throws ApplicationException {

        CustomerHistoryResponse chavo = new CustomerHistoryResponse();
        chavo.setArrayLength(1);
        chavo.setStatus(0);

        CustomerHistoryData chvo = new CustomerHistoryData();
        chvo.setComment("bla bla bla");
        chvo.setContactType(1);
        chvo.setSign("SIGN");
        chvo.setTimestamp("2005-05-05 11:21");

        CustomerHistoryData[] array = new CustomerHistoryData[] {chvo};

        chavo.setCustHistArray(array);
        return chavo;
    }

    /**
     * Ignores its arguments and returns two fixed interruption records; the array length of 2
     * agrees with the array, which is filled at index 0 and index 1.
     */
    public InterruptionHistoryResponse getInterruptionHistory(String anInstallationId,
                                                       String aNetwork) throws ApplicationException {

        InterruptionHistoryResponse fhvo = new InterruptionHistoryResponse();
        fhvo.setStatus(0);
        fhvo.setArrayLength(2);

        InterruptionHistoryData[] array = new InterruptionHistoryData[2];
        InterruptionHistoryData fvo = new InterruptionHistoryData();
        fvo.setCause("TRÄD");
        fvo.setFailureType("HU");
        fvo.setFailureNet("HSP");
        fvo.setFailureInfo("LUFTLEDNING TRASIG");
        fvo.setNumberOfAffected(430);
        // The start field holds a date with a time span, and the end field holds the duration of
        // that span: 08:47 to 11:17 gives 2:30.
        fvo.setStartTime("031029 08:47 -- 11:17");
        fvo.setEndTime("2:30");
        fvo.setInteruptionType("U");
        array[0] = fvo;
        // A new object is needed for the second slot; setting fields on the old fvo again would
        // change array[0] too, because both slots would point to the same instance.
        fvo = new InterruptionHistoryData();
        fvo.setCause("MATERILA");
        fvo.setFailureType("DU");
        fvo.setFailureNet("KUND");
        fvo.setFailureInfo("Hej");
        fvo.setNumberOfAffected(1);
        // Same layout as the first record: 08:26 to 10:07 gives a duration of 1:41.
        fvo.setStartTime("031029 08:26 -- 10:07");
        fvo.setEndTime("1:41");
        fvo.setInteruptionType("U");
        array[1] = fvo;

        fhvo.setInterruptionHistArray(array);
        return fhvo;
    }

    /**
     * Ignores its arguments and returns a single announcement whose start and end times are
     * identical.
     */
    public AnnouncementsResponse getAnnouncements(String anInstallationId,
                                                                  String aNetwork) throws ApplicationException {

        AnnouncementsResponse aavo = new AnnouncementsResponse();
        aavo.setArrayLength(1);
        aavo.setStatus(0);

        AnnouncementData avo = new AnnouncementData();
        avo.setAnnouncementId(123);
        avo.setAnnouncementText("AVBROTT FÖR BYTE AV LEDNING");
        avo.setEndTime("2005-05-05 11:24");
        avo.setStartTime("2005-05-05 11:24");
        AnnouncementData[] array = new AnnouncementData[] {avo};
        aavo.setAnnouncementHistArray(array);
        return aavo;
    }

    /**
     * Every search criterion is ignored, so the same single customer comes back whatever is asked
     * for.
     */
    public SuccelCustomerSearchResponse searchCustomerData(String aPhoneNumber, String aFirstName,
                                                           String aLastName, String anAddress,
                                                           String anInstallationAddress,
                                                           String anInstallationId,
                                                           String aNetwork,
                                                           String anOrgNumber) throws ApplicationException {

        SuccelCustomerSearchResponse csavo = new SuccelCustomerSearchResponse();

        csavo.setStatus(0);
        csavo.setArrayLength(1);

        SuccelCustomerData scvo = new SuccelCustomerData();
        scvo.setStreetAddress("Exempelvägen 1");
        scvo.setFirstName("Testa");
        scvo.setLastName("Provsson");
        scvo.setInstallationAddress("Exempelvägen 1");
        // This id starts with 38, one of the prefixes that
        // convertInstallationIdToSuccelInstallationId strips, so it would convert to 123456.
        scvo.setInstallationId("38123456");
        scvo.setMeterPlacement("Källaren");
        scvo.setPhone1("031-0000000");
        scvo.setPhone2("031-111213");
        scvo.setPhone3("070-112233");
        scvo.setZipcode("41101");
        scvo.setCoName("C/O Kalla Ko");
        // This second call replaces the meter placement set a few lines above, so the later value
        // is the one returned.
        scvo.setMeterPlacement("Uppe till vänster i trappan");
        SuccelCustomerData[] array = new SuccelCustomerData[] {scvo};

        csavo.setCustomerArray(array);

        return csavo;
    }

}
