package com.lannezo.wms.casehandling.web.data;

import java.io.Serializable;

/**
 * A column of the timestamp table: its heading, its width in percent and the number of table
 * columns it spans.
 */
public class TimestampGUIInfo implements Serializable {

    private String headerName;
    private int width = 0;
    /** The number of table columns the column spans. */
    private int colspan = 0;

    /**
     * @param headerName the heading of the column
     * @param width the width of the column in percent of the table
     * @param colspan the number of table columns the column spans
     */
    public TimestampGUIInfo(String headerName, int width, int colspan) {
        // Values are stored as given; nothing checks that widths add up or that colspan is above
        // 0. The fields are only set here.
        this.headerName = headerName;
        this.width = width;
        this.colspan = colspan;
    }

    public String getHeaderName() {
        return headerName;
    }

    public int getWidth() {
        return width;
    }
}
