/*
 * Sorts timestamp selection records by meter-reading case reason and decides whether a self-read
 * case may be closed. The constructor creates one SaveFilterHelper for each of the four reason
 * ids, so every lookup must use one of those ids, or the null result fails with a
 * NullPointerException. addTimestampData files a record under every reason whose flag is "Y", the
 * getters hand out the helper's own list or map, and shouldCloseCase checks a vector of
 * TimeStampVO against a reason's self-reading-yes map.
 */
package se.melritix.kss.ejb.service.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

/**
 * Description:
 * <p/>
 * Helper class that contains logic for closing case.
 */
public class ReadingSaveFilterTimestampComposite implements Serializable {
    /**
     * A flag counts as chosen only when it equals this; any other value, including the default
     * empty string, counts as not chosen.
     */
    public static final String SELECTED = "Y";
    public static final String NOT_SELECTED = "N";
    public static final String SELF_READING_YES = "SELF_READING_YES";
    public static final String SELF_READING_NO = "SELF_READING_NO";

    /**
     * Keys of caseReasonHash; a lookup with any other id returns null.
     */
    public static final String YEAR_METER_READING_REASON = "34";
    public static final String MOVE_METER_READING_REASON = "36";
    public static final String SUPPLIERCHANGE_METER_REASON = "35";
    public static final String CONTROL_METER_READING_REASON = "33";

    /**
     * Maps each case reason id to its SaveFilterHelper; within this class only the constructor
     * adds keys.
     */
    Hashtable caseReasonHash = new Hashtable();

    public ReadingSaveFilterTimestampComposite() {
        addFilterByReason(YEAR_METER_READING_REASON);
        addFilterByReason(MOVE_METER_READING_REASON);
        addFilterByReason(SUPPLIERCHANGE_METER_REASON);
        addFilterByReason(CONTROL_METER_READING_REASON);
    }

    private void addFilterByReason(String caseReasonId) {
        caseReasonHash.put(caseReasonId, new SaveFilterHelper(caseReasonId));
    }

    /**
     * Returns the helper's own list, not a copy, so caller changes show up in later calls; nothing
     * in this class adds to the self-reading-no list.
     */
    public ArrayList getTimeStampDataList(String caseReasonId, boolean isSelfReading) {
        SaveFilterHelper r = (SaveFilterHelper) caseReasonHash.get(caseReasonId);
        if (isSelfReading) {
            return r.getSelf_reading_yesA();
        } else {
            return r.getSelf_reading_noA();
        }
    }

    /**
     * Keyed by timestamp id: a later record with the same id replaces the earlier one here, while
     * the list keeps both.
     */
    public Hashtable getTimeStampDataHash(String caseReasonId, boolean isSelfReading) {
        SaveFilterHelper r = (SaveFilterHelper) caseReasonHash.get(caseReasonId);
        if (isSelfReading) {
            return r.getSelf_reading_yesH();
        } else {
            return r.getSelf_reading_noH();
        }
    }

    /**
     * True only when the case is self-read, the reason's yes map is non-empty, and every
     * TimeStampVO in the vector whose id is in that map has a non-empty date and sign. Example:
     * map holds ids "A" and "B"; vector holds "A" with date and sign and "B" with an empty sign,
     * giving false; drop "B" from the vector and the result is true, and ids not in the map are
     * ignored.
     */
    public boolean shouldCloseCase(String caseReasonId, boolean isSelfReading, Vector timeStampVec) {
        if (timeStampVec != null) {
            if (isSelfReading) {
                // Assume the case can be closed until a filtered timestamp lacks date or sign
                boolean shouldCloseCase = true;
                SaveFilterHelper r = (SaveFilterHelper) caseReasonHash.get(caseReasonId);
                Hashtable ff = isSelfReading ? r.getSelf_reading_yesH() : r.getSelf_reading_noH();
                // An empty map returns false instead of the true the loop would leave unchanged.
                if (ff.size() == 0) {
                    return false; // empty means closeCase is false.
                }
                for (int i = 0; i < timeStampVec.size(); i++) {
                    TimeStampVO tvo = (TimeStampVO) timeStampVec.elementAt(i);
                    if (ff.get(tvo.getTimeStampId()) != null) {
                        // Once false, the && keeps it false; the loop still runs to the end of the
                        // vector.
                        shouldCloseCase = shouldCloseCase && !tvo.getTimeStampDate().equals("") && !tvo.getTimeStampSign().equals("");
                    }
                }
                return shouldCloseCase;
            } else {
                // Always false for self_reading_no case.
                return false;
            }
        }
        return false;
    }


    /**
     * Adds a timestamp data.
     *
     * @param data
     */
    public void addTimestampData(ReqTimestampForTerminationData data) {
        // A record with several flags at "Y" is added under each of them, e.g. year and control
        // both "Y" put it under "34" and "33"; a null flag would throw on equals.
        SaveFilterHelper helper = null;
        if (data.getYearMeterReading().equals(SELECTED)) {
            helper = (SaveFilterHelper) caseReasonHash.get(YEAR_METER_READING_REASON);
            helper.addTimestampData(data);
        }

        if (data.getMoveMeterReading().equals(SELECTED)) {
            helper = (SaveFilterHelper) caseReasonHash.get(MOVE_METER_READING_REASON);
            helper.addTimestampData(data);
        }

        if (data.getSupplierchangeMeterReading().equals(SELECTED)) {
            helper = (SaveFilterHelper) caseReasonHash.get(SUPPLIERCHANGE_METER_REASON);
            helper.addTimestampData(data);
        }

        if (data.getControlMeterReading().equals(SELECTED)) {
            helper = (SaveFilterHelper) caseReasonHash.get(CONTROL_METER_READING_REASON);
            helper.addTimestampData(data);
        }
    }

    public String toString() {
        return "ReadingSaveFilterTimestampComposite{" +
                "caseReasonHash=" + caseReasonHash +
                "\n" +
                '}';
    }

    /**
     * For one reason, keeps records in insertion order in a list and by timestamp id in a map, for
     * self reading yes and no.
     */
    class SaveFilterHelper implements Serializable {
        private String caseReasonId = "";
        private ArrayList self_reading_yesA = new ArrayList();
        private ArrayList self_reading_noA = new ArrayList();
        private Hashtable self_reading_yesH = new Hashtable();
        private Hashtable self_reading_noH = new Hashtable();

        public SaveFilterHelper(String caseReasonId) {
            this.caseReasonId = caseReasonId;
        }

        public ArrayList getSelf_reading_yesA() {
            return self_reading_yesA;
        }

        public ArrayList getSelf_reading_noA() {
            return self_reading_noA;
        }

        public Hashtable getSelf_reading_yesH() {
            return self_reading_yesH;
        }

        public Hashtable getSelf_reading_noH() {
            return self_reading_noH;
        }

        public String getCaseReasonId() {
            return caseReasonId;
        }

        /**
         * Only the yes list and map are filled, with the same record in both; Hashtable rejects a
         * null timestamp id with a NullPointerException.
         */
        public void addTimestampData(ReqTimestampForTerminationData data) {
            self_reading_yesA.add(data);
            self_reading_yesH.put(data.getTimestampId(), data);
        }

        /**
         * Prints all four collections, each element through its own toString.
         */
        public String toString() {
            return "SaveFilterHelper{" +
                    "caseReasonId='" + caseReasonId + "'" +
                    "\n" +
                    ", self_reading_yesA=" + self_reading_yesA +
                    "\n" +
                    ", self_reading_noA=" + self_reading_noA +
                    "\n" +
                    ", self_reading_yesH=" + self_reading_yesH +
                    "\n" +
                    ", self_reading_noH=" + self_reading_noH +
                    "\n" +
                    '}';
        }
    }


}
