/*
 * Lists the integer result codes a Succel call can report and turns each into a Swedish user
 * message through the single static lookup getResultMessage. Zero means success, while 2 and the
 * range 1001 to 1010 are request or data errors. The negative codes group operation-server and
 * database-contact failures so that several codes share one text.
 */
package se.melritix.kss.external.succel.bridge;

public class SuccelResultMessages {

    /**
     * Codes are plain ints, so any value can be passed in; values with no constant here fall to
     * the default branch.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_PROTOCOLNOTSUPPORTED = 1001;
    public static final int RESULT_FUNCTIONNOTSUPPORTED = 1002;
    public static final int RESULT_BADARGUMENTLIST = 1003;
    public static final int RESULT_MEMALLOCFAILED = 1004;
    public static final int RESULT_INVALID_FELTYP = 1005;
    public static final int RESULT_INVALID_DATE = 1006;
    public static final int RESULT_DATABASE_ERROR = 1007;
    public static final int RESULT_OBJECT_NOT_FOUND = 1008;
    public static final int RESULT_VERSION = 1009;
    public static final int RESULT_INVALID_FELINFO = 1010;
    public static final int RESULT_FAILURE_ALLREADY_EXISTS = 2;
    /**
     * The negative codes are not contiguous (-5 to -9, then -101, -104, -105, -107), so each needs
     * its own case label.
     */
    public static final int RESULT_NO_CONTACT_WITH_OPERTATION_SERVER = -5;
    public static final int RESULT_FAILURE_6_OPERTATION_SERVER = -6;
    public static final int RESULT_FAILURE_7_OPERTATION_SERVER = -7;
    public static final int RESULT_FAILURE_8_OPERTATION_SERVER = -8;
    public static final int RESULT_FAILURE_9_OPERTATION_SERVER = -9;
    public static final int RESULT_FAILURE_101_CONTACT_DATABASE = -101;
    public static final int RESULT_FAILURE_105_CONTACT_DATABASE = -105;
    public static final int RESULT_FAILURE_104_CONTACT_DATABASE = -104;
    public static final int RESULT_FAILURE_107_CONTACT_DATABASE = -107;
    
    /**
     * Never returns null, because the default branch covers every other value and the initial null
     * is always overwritten. Example: getResultMessage(-8) falls through the -6 to -9 labels to
     * the shared operation-server message, while getResultMessage(3) gets the default text.
     */
    public static String getResultMessage(int resultCode) {
        String strMessage = null;
        
        switch (resultCode) {
        	case RESULT_OK:
        		strMessage = "Ok";
        		break;
            case RESULT_PROTOCOLNOTSUPPORTED:
                strMessage = "Protokoll inte supporterad.";
                break;
            case RESULT_FUNCTIONNOTSUPPORTED:
                strMessage = "Funktionen är inte supporterad";
                break;
            case RESULT_BADARGUMENTLIST:
                strMessage = "Fel argument lista.";
                break;
            case RESULT_MEMALLOCFAILED:
                strMessage = "Fel vid allokering av minne.";
                break;
            case RESULT_INVALID_FELTYP:
                strMessage = "Invalid 'feltyp'.";
                break;
            case RESULT_INVALID_DATE:
                strMessage = "Invalid datum.";
                break;
            case RESULT_DATABASE_ERROR:
                strMessage = "Databas fel i Succel.";
                break;
            case RESULT_OBJECT_NOT_FOUND:
                strMessage = "Objektet hittades inte. En anläggning med det specifierade id:et finns inte.";
                break;
            case RESULT_VERSION:
                strMessage = "Fel version";
                break;
            case RESULT_INVALID_FELINFO:
                strMessage = "Invalid felinfo.";
                break;
            case RESULT_FAILURE_ALLREADY_EXISTS:
            	strMessage = "Går ej att registrera fel på anläggningen eftersom den redan är berörd av ett fel.";
            	break;
            // Grouped labels share one text: -101 and -105 report a failed call from the operation
            // server to the database, and -104 and -107 report the server being busy reading in
            // the network for seconds up to a minute.
            case RESULT_FAILURE_101_CONTACT_DATABASE:
            case RESULT_FAILURE_105_CONTACT_DATABASE:
            	strMessage = "Fel vid anrop från driftserver till Succel databas.";
            	break;
            case RESULT_FAILURE_104_CONTACT_DATABASE:
            case RESULT_FAILURE_107_CONTACT_DATABASE:
            	strMessage = "Driftserver upptagen med nätinläsning, kan ta från några sekunder till någon minut.";
            	break;
            // -5 alone says the operation server cannot be reached, possibly because it is
            // restarting, and asks the user to retry shortly.
            case RESULT_NO_CONTACT_WITH_OPERTATION_SERVER:
            	strMessage = "Kan ej kontakta driftserver, Ev håller den på att startas om, försök igen om någon minut.";
            	break;
            case RESULT_FAILURE_6_OPERTATION_SERVER:
            case RESULT_FAILURE_7_OPERTATION_SERVER:
            case RESULT_FAILURE_8_OPERTATION_SERVER:
            case RESULT_FAILURE_9_OPERTATION_SERVER:
            	strMessage = "Fel vid anrop till driftserver.";
            	break;
            // Any unlisted code gets the generic text saying no message exists for it.
            default:
                strMessage = "Inget meddelande till denna felkod.";
        }

        return strMessage;
    }
}
