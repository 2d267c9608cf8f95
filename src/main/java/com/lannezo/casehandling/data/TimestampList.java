package com.lannezo.casehandling.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The timestamps of one case, kept in the order given by a CaseTimestampComparator (or in the
 * order they were added when the list has none).
 *
 * "Latest" means the occurrence with the highest sequence among the timestamps with the same
 * timestamp id, "first" the one with the lowest. A timestamp counts as set when it has a date.
 */
public class TimestampList implements Serializable {

    /**
     * setTimestampList and sort replace this list rather than change it, so a list taken from
     * getList earlier goes stale after either call.
     */
    protected List<TimestampData> timestampList = new ArrayList<TimestampData>();

    protected CaseTimestampComparator comparator;

    public TimestampList() {
    }

    /**
     * The comparator is given this list, since it may look up parent timestamps while comparing.
     */
    public TimestampList(CaseTimestampComparator comparator) {
        this.comparator = comparator;
        if (comparator != null) {
            comparator.setTsList(this);
        }
    }

    /**
     * Replaces the content with the given timestamps and sorts them. The collection itself is not
     * kept, so later changes to it do not change this list.
     */
    @SuppressWarnings("unchecked")
    public void setTimestampList(Collection timestamps) {
        timestampList = new ArrayList<TimestampData>();
        if (timestamps != null) {
            timestampList.addAll(timestamps);
        }
        sort();
    }

    /**
     * The live, sorted list of timestamps.
     */
    @SuppressWarnings("unchecked")
    public <T extends TimestampData> List<T> getList() {
        // The cast is unchecked: asking for a narrower type fails only when an element of another
        // class is read.
        return (List<T>) timestampList;
    }

    public Iterator iterator() {
        return timestampList.iterator();
    }

    public int size() {
        return timestampList.size();
    }

    /**
     * Adds the timestamp and sorts the list again.
     */
    public void addTimestamp(TimestampData timestamp) {
        // Null is ignored rather than added.
        if (timestamp == null) {
            return;
        }
        timestampList.add(timestamp);
        sort();
    }

    /**
     * Removes the given timestamp object, or else the timestamp that stands for the same row (see
     * isSameTimestamp). Returns whether anything was removed.
     */
    public boolean removeTimestamp(TimestampData timestamp) {
        if (timestamp == null) {
            return false;
        }
        // First by identity or equals, so the given object goes even when its ids have changed.
        if (timestampList.remove(timestamp)) {
            return true;
        }
        // Only the first matching row is removed.
        for (Iterator<TimestampData> it = timestampList.iterator(); it.hasNext();) {
            if (isSameTimestamp(it.next(), timestamp)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the given object in the place of the timestamp that stands for the same row; when
     * there is none it is added.
     */
    public void replaceTimestamp(TimestampData timestamp) {
        if (timestamp == null) {
            return;
        }
        for (int i = 0; i < timestampList.size(); i++) {
            TimestampData ts = timestampList.get(i);
            // The object is already in the list, so nothing is replaced and no re-sort is needed.
            if (ts == timestamp) {
                return;
            }
            if (isSameTimestamp(ts, timestamp)) {
                // The replacement may sort differently from the old object, hence the re-sort.
                timestampList.set(i, timestamp);
                sort();
                return;
            }
        }
        addTimestamp(timestamp);
    }

    /**
     * The timestamp with the given case timestamp id, or null.
     */
    public TimestampData getTimestamp(String caseTimestampId) {
        if (caseTimestampId == null) {
            return null;
        }
        for (TimestampData ts : timestampList) {
            // Temporary ids starting with "-1" match here too, compared as plain strings.
            if (caseTimestampId.equals(ts.getCaseTimestampId())) {
                return ts;
            }
        }
        return null;
    }

    /**
     * All occurrences of the given timestamp id, in list order.
     */
    public List<TimestampData> getTimestampsById(String timestampId) {
        List<TimestampData> result = new ArrayList<TimestampData>();
        for (TimestampData ts : timestampList) {
            // A null timestamp id matches nothing and gives an empty list.
            if (ts.getTimestampId() != null && ts.getTimestampId().equals(timestampId)) {
                result.add(ts);
            }
        }
        return result;
    }

    public TimestampData getLatestTimestampOfType(String timestampId) {
        return find(timestampId, null, false, true);
    }

    public TimestampData getLatestSetTimestampOfType(String timestampId) {
        return find(timestampId, null, true, true);
    }

    public TimestampData getFirstTimestampOfType(String timestampId) {
        return find(timestampId, null, false, false);
    }

    /**
     * The latest occurrence of the timestamp id among those created under the given parent case
     * timestamp.
     */
    public TimestampData getLatestTimestampOfTypeAndParent(String timestampId, String parentCaseTimestampId) {
        // Without a parent nothing is searched; find would otherwise ignore the parent and search
        // the whole list.
        if (parentCaseTimestampId == null) {
            return null;
        }
        return find(timestampId, parentCaseTimestampId, false, true);
    }

    public TimestampData getLatestSetTimestampOfTypeAndParent(String timestampId, String parentCaseTimestampId) {
        if (parentCaseTimestampId == null) {
            return null;
        }
        return find(timestampId, parentCaseTimestampId, true, true);
    }

    /**
     * The timestamps created under the given one, the timestamp itself left out.
     */
    public List<TimestampData> getSubTimestamps(TimestampData parent) {
        List<TimestampData> result = new ArrayList<TimestampData>();
        if (parent == null || parent.getCaseTimestampId() == null) {
            return result;
        }
        for (TimestampData ts : timestampList) {
            // Both checks keep a timestamp out of its own children: by object, and by id for a
            // copy of the parent in the list.
            if (ts != parent && parent.getCaseTimestampId().equals(ts.getParentCaseTimestampId())
                    && !parent.getCaseTimestampId().equals(ts.getCaseTimestampId())) {
                result.add(ts);
            }
        }
        return result;
    }

    /**
     * Whether every timestamp the given one depends on is set on this case. Empty entries and
     * "0" in the dependency list stand for no dependency.
     */
    public boolean dependentTimestampsIsSet(TimestampData timestamp) {
        if (timestamp == null || timestamp.getDependentTimestamps() == null) {
            return true;
        }
        String[] dependent = timestamp.getDependentTimestamps();
        for (int i = 0; i < dependent.length; i++) {
            // Entries are trimmed, so " 12" counts as "12".
            String id = dependent[i] == null ? "" : dependent[i].trim();
            if (id.length() == 0 || id.equals("0")) {
                continue;
            }
            // Any set occurrence of the id is enough, since find returns the latest among the set
            // ones.
            if (getLatestSetTimestampOfType(id) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sorts with the comparator. A stable insertion sort is used on purpose: the comparators
     * need not be consistent for every pair, which the library sorts reject with an exception.
     */
    public void sort() {
        if (comparator == null || timestampList.size() < 2) {
            return;
        }
        List<TimestampData> sorted = new ArrayList<TimestampData>(timestampList.size());
        for (TimestampData ts : timestampList) {
            int pos = sorted.size();
            // Walks back only past elements that compare greater, so equal ones stay ahead and the
            // sort is stable. Example: with sort orders [1, 3], adding 2 gives [1, 2, 3].
            while (pos > 0 && comparator.compare(sorted.get(pos - 1), ts) > 0) {
                pos--;
            }
            sorted.add(pos, ts);
        }
        // A new list object; see the note on timestampList.
        timestampList = sorted;
    }

    public String toString() {
        return "TimestampList" + timestampList;
    }

    /**
     * Two objects stand for the same timestamp row when they have the same stored case timestamp
     * id, or, while not stored, the same case, timestamp id and sequence.
     */
    protected boolean isSameTimestamp(TimestampData ts1, TimestampData ts2) {
        String id1 = ts1.getCaseTimestampId();
        String id2 = ts2.getCaseTimestampId();
        // Stored ids decide alone, and a stored object never matches an unstored one, even with
        // the same timestamp id and sequence.
        if (isStoredId(id1) && isStoredId(id2)) {
            return id1.equals(id2);
        }
        if (isStoredId(id1) || isStoredId(id2)) {
            return false;
        }
        // A null case id on either side matches any case id.
        return ts1.getTimestampId() != null && ts1.getTimestampId().equals(ts2.getTimestampId())
                && ts1.getSequence() == ts2.getSequence()
                && (ts1.getCaseId() == null || ts2.getCaseId() == null || ts1.getCaseId().equals(ts2.getCaseId()));
    }

    private static boolean isStoredId(String caseTimestampId) {
        // Must agree with BaseCaseServiceHandler.isStored.
        return caseTimestampId != null && caseTimestampId.length() > 0 && !caseTimestampId.startsWith("-1");
    }

    private TimestampData find(String timestampId, String parentCaseTimestampId, boolean onlySet, boolean latest) {
        if (timestampId == null) {
            return null;
        }
        TimestampData result = null;
        for (TimestampData ts : timestampList) {
            if (!timestampId.equals(ts.getTimestampId())) {
                continue;
            }
            // A null parent means any parent.
            if (parentCaseTimestampId != null && !parentCaseTimestampId.equals(ts.getParentCaseTimestampId())) {
                continue;
            }
            if (onlySet && ts.getTimestampDate() == null) {
                continue;
            }
            // On equal sequences the first one in list order wins.
            if (result == null
                    || (latest && ts.getSequence() > result.getSequence())
                    || (!latest && ts.getSequence() < result.getSequence())) {
                result = ts;
            }
        }
        return result;
    }
}
