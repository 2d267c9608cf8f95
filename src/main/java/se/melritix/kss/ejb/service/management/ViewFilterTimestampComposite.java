/*
 * Keeps, for four fixed case reason ids, the required timestamp data split by whether a reading is
 * a self reading, and trims lists of TimeStampVO down to the required timestamp ids. The
 * constructor creates one ViewFilterHelper per reason id. addRequiredTimestampData sends each
 * RequiredTimestampData to the helper of every reason marked "Y". That helper stores the entry
 * under self reading yes, no or both, once in an ArrayList in insertion order and once in a
 * Hashtable keyed by timestamp id. The getters and filter read those collections, so all data
 * should be added before filtering.
 */
package se.melritix.kss.ejb.service.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

public class ViewFilterTimestampComposite implements Serializable {

    public static final String SELECTED = "Y";
    public static final String NOT_SELECTED = "N";

    public static final String SELF_READING_YES = "SELF_READING_YES";
    public static final String SELF_READING_NO = "SELF_READING_NO";

    public static final String YEAR_METER_READING_REASON = "34";
    public static final String MOVE_METER_READING_REASON = "36";
    public static final String SUPPLIERCHANGE_METER_REASON = "35";
    public static final String CONTROL_METER_READING_REASON = "33";


    /**
     * Maps each reason id to its ViewFilterHelper; entries are added only in the constructor, so
     * the key set is always exactly the four reason constants.
     */
    Hashtable caseReasonHash = new Hashtable();

    public ViewFilterTimestampComposite() {
        addViewFilterByReason(YEAR_METER_READING_REASON);
        addViewFilterByReason(MOVE_METER_READING_REASON);
        addViewFilterByReason(SUPPLIERCHANGE_METER_REASON);
        addViewFilterByReason(CONTROL_METER_READING_REASON);
    }

    private void addViewFilterByReason(String caseReasonId) {
        caseReasonHash.put(caseReasonId,
                new ViewFilterHelper(caseReasonId));
    }


    /**
     * Looks up the helper without a null check, so caseReasonId must be one of the four reason
     * ids; the helper's own list is returned, so changes made by the caller alter this object's
     * state.
     */
    public ArrayList getReqTimeStampDataList(String caseReasonId, boolean isSelfReading) {
        //get all required timestamps for this reason
        ViewFilterHelper helper = (ViewFilterHelper) caseReasonHash.get(caseReasonId);
        if (isSelfReading) return helper.getSelf_reading_yesA();
        return helper.getSelf_reading_noA();
    }

    /**
     * Same lookup rule as the list variant; the returned Hashtable is the helper's live map, with
     * at most one entry per timestamp id.
     */
    public Hashtable getReqTimeStampDataHash(String caseReasonId, boolean isSelfReading) {
        //get all required timestamps for this reason, keyed by timestamp id
        ViewFilterHelper helper = (ViewFilterHelper) caseReasonHash.get(caseReasonId);
        if (isSelfReading) return helper.getSelf_reading_yesH();
        return helper.getSelf_reading_noH();
    }


    /**
     * Returns true exactly for the four ids registered in the constructor; the getters and filter
     * need a known id, so this is the check to make before calling them.
     */
    public boolean shouldTimestampsBeFiltered(String caseReasonId) {
        if (caseReasonHash.get(caseReasonId) == null) return false;
        return true;
    }

    public Vector filter(String caseReasonId, boolean isSelfReading, Vector timeStampVec) {
        // A null vector is passed back unchanged, while an empty one yields a new empty Vector.
        if (timeStampVec == null) return timeStampVec;
        ViewFilterHelper helper = (ViewFilterHelper) caseReasonHash.get(caseReasonId);
        Vector v = new Vector();
        // Picks the map for the reading kind; only its keys matter, and a timestamp is kept when
        // its id is present as a key.
        Hashtable h = (isSelfReading ? helper.getSelf_reading_yesH() : helper.getSelf_reading_noH());
        // Keeps the input order and any duplicates: for ids A, B, C, B with only B required, the
        // result is B, B.
        for (int j = 0; j < timeStampVec.size(); j++) {
            TimeStampVO tvo = (TimeStampVO) timeStampVec.elementAt(j);
            //keep only the timestamps that are contained in the required timestamps
            if (h.get(tvo.getTimeStampId()) != null) {
                v.add(tvo);
            }
        }
        return v;
    }

    /**
     * One entry can go to several reasons, to one, or to none; each flag must be non-null, because
     * it is compared with equals, and any value other than "Y" skips that reason.
     */
    public void addRequiredTimestampData(RequiredTimestampData data) {
        ViewFilterHelper helper = null;
        //add the data to the helper of each selected reason
        if (data.getYearMeterReading().equals(SELECTED)) {
            helper = (ViewFilterHelper) caseReasonHash.get(YEAR_METER_READING_REASON);
            helper.addRequiredTimestampData(data);
        }
        if (data.getMoveMeterReading().equals(SELECTED)) {
            helper = (ViewFilterHelper) caseReasonHash.get(MOVE_METER_READING_REASON);
            helper.addRequiredTimestampData(data);
        }
        if (data.getSupplierchangeMeterReading().equals(SELECTED)) {
            helper = (ViewFilterHelper) caseReasonHash.get(SUPPLIERCHANGE_METER_REASON);
            helper.addRequiredTimestampData(data);
        }
        if (data.getControlMeterReading().equals(SELECTED)) {
            helper = (ViewFilterHelper) caseReasonHash.get(CONTROL_METER_READING_REASON);
            helper.addRequiredTimestampData(data);
        }

    }

    @Override
    public String toString() {
        return "ViewFilterTimestampComposite{" +
                "caseReasonHash=" + caseReasonHash +
                "\n" +
                '}';
    }


    /**
     * Non-static inner class, so each helper holds a reference to its enclosing composite, which
     * is Serializable as well.
     */
    class ViewFilterHelper implements Serializable {

        //Case Reason ID is the Key
        private String caseReasonId = "";

        private ArrayList self_reading_yesA = new ArrayList();
        private ArrayList self_reading_noA = new ArrayList();
        /**
         * Keyed by timestamp id: a second entry with the same id replaces the first here, while
         * the matching ArrayList keeps both.
         */
        private Hashtable self_reading_yesH = new Hashtable();
        private Hashtable self_reading_noH = new Hashtable();

        public ViewFilterHelper(String caseReasonId) {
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
         * The two flags are checked independently, so data can end up in the no-side, the
         * yes-side, both or neither; both flags must be non-null.
         */
        public void addRequiredTimestampData(RequiredTimestampData data) {
            //If selfMeterReadingNo we need to add to the self_reading_no
            if (data.getSelfMeterReadingNo().equals(SELECTED)) {
                self_reading_noA.add(data);
                self_reading_noH.put(data.getTimestampId(), data);
            }
            //If self_reading_yes we need to add to the self_reading_yes
            if (data.getSelfMeterReadingYes().equals(SELECTED)) {
                self_reading_yesA.add(data);
                self_reading_yesH.put(data.getTimestampId(), data);
            }
        }

        @Override
        public String toString() {
            return "ViewFilterHelper{" +
                    "caseReasonId='" + caseReasonId + '\'' +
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
