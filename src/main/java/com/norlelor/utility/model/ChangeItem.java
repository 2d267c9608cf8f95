package com.norlelor.utility.model;

import java.io.Serializable;

/**
 * One change of a case: the object before the change (from) and after it (to). An added object
 * has no from, a removed object has no to.
 */
public class ChangeItem<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    static final int CHANGE = 0;
    static final int ADD = 1;
    static final int REMOVE = 2;

    private T from;
    private T to;
    private int kind;

    /**
     * Kind stays 0, which is CHANGE.
     */
    public ChangeItem() {
    }

    /**
     * Kind follows from which sides are null. No from gives ADD, even when to is also null;
     * otherwise no to gives REMOVE.
     */
    public ChangeItem(T from, T to) {
        this.from = from;
        this.to = to;
        this.kind = from == null ? ADD : (to == null ? REMOVE : CHANGE);
    }

    ChangeItem(T from, T to, int kind) {
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    public T getFrom() {
        return from;
    }

    /**
     * The setters leave kind as it is.
     */
    public void setFrom(T from) {
        this.from = from;
    }

    public T getTo() {
        return to;
    }

    public void setTo(T to) {
        this.to = to;
    }

    int getKind() {
        return kind;
    }
}
