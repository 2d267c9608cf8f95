package com.lannezo.edms.integration.xml.acknowledgetask;

/**
 * The Error element: one error reported for the task.
 */
@SuppressWarnings("serial")
public class Error implements java.io.Serializable {

    /**
     * The int fields default to 0 when never set.
     */
    private int _taskId;
    private int _position;
    private String _code;
    private String _text;

    public Error() {
        super();
    }

    public String getCode() {
        return this._code;
    }

    public void setCode(final String code) {
        this._code = code;
    }

    public int getPosition() {
        return this._position;
    }

    public void setPosition(final int position) {
        this._position = position;
    }

    public int getTaskId() {
        return this._taskId;
    }

    public void setTaskId(final int taskId) {
        this._taskId = taskId;
    }

    public String getText() {
        return this._text;
    }

    public void setText(final String text) {
        this._text = text;
    }
}
