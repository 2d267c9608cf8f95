package com.norlelor.utility.model;

import java.util.ArrayList;

/**
 * The change items of one kind of object on a case.
 */
public class ChangeSet<T extends ChangeItem<?>> extends ArrayList<T> {

    /**
     * A plain list: the one getChangeItems returns is a copy, so removing from it leaves the case
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
}
