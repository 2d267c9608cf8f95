package com.lannezo.wms.streamserve.data;

/**
 * The reading comments of a StreamServe delivery site.
 */
public class ReadingCommentData {

    /**
     * There are two fixed comment slots rather than a list. Each is null until set, and neither is
     * checked for length.
     */
    private String readingComment1;
    private String readingComment2;

    public String getReadingComment1() {
        return readingComment1;
    }

    public void setReadingComment1(String readingComment1) {
        this.readingComment1 = readingComment1;
    }

    public String getReadingComment2() {
        return readingComment2;
    }

    public void setReadingComment2(String readingComment2) {
        this.readingComment2 = readingComment2;
    }
}
