package com.lannezo.casehandling.data;

/**
 * A case that carries its timestamps.
 */
public interface ExtendedCaseData extends SimpleCaseData {

    /**
     * May be null; the handler creates an empty list where it needs one.
     */
    public TimestampList getTimestampList();

    public void setTimestampList(TimestampList timestampList);

    /**
     * The latest occurrence of the given timestamp on the case, or null.
     */
    public TimestampData getLatestTimestamp(String timestampId);

    /**
     * Whether the latest occurrence of the given timestamp on the case has a date.
     */
    public boolean checkLatestTimestampSet(String timestampId);
}
