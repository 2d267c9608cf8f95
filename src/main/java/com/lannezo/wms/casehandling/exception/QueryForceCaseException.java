/*
 * Logic exception that carries a force item number and optional message arguments for
 * localization. The constructors that take forceItem leave args null, and the varargs constructor
 * leaves forceItem at 0. getLocalizedMessage hands the stored message and args to Lang.getText.
 */
package com.lannezo.wms.casehandling.exception;

import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.util.Vector;

/**
 * This application exception can be thrown to indicate that a method has been
 * called with incorrect parameters and the caller is a userprofile with FORCE.
 */
public class QueryForceCaseException extends com.lannezo.exception.LogicException implements LanguageException {

    private Object[] args;
    /**
     * Public and settable through setForceItem, so it can change after the exception is built. It
     * stays 0 unless a forceItem constructor or the setter sets it.
     */
    public int forceItem;

    public QueryForceCaseException(String msg) {
        super(msg);
    }

    public QueryForceCaseException(java.util.Vector constraints) {
        super(constraints);
    }

    public QueryForceCaseException(String msg, java.util.Vector constraints) {
        super(msg,constraints);
    }

    public QueryForceCaseException(String msg, java.util.Vector constraints, int forceItem) {
        super(msg, constraints);
        this.forceItem = forceItem;
    }

  public QueryForceCaseException(String message, int forceItem){
    super(message);
    this.forceItem = forceItem;
  }

  /**
   * A call such as new QueryForceCaseException("x", 5) picks the (String, int) constructor,
   * because Java only considers varargs after fixed-arity overloads fail to match. A Vector
   * argument likewise picks the Vector constructor.
   */
  public QueryForceCaseException(String msg, Object... args) {
        super(msg);
        this.args = args;
    }

  public int getForceItem() {
      return forceItem;
  }

  public void setForceItem(int forceItem) {
      this.forceItem = forceItem;
  }

    @Override
    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getLocalizedMessage() {
        // Uses the raw message from super.getMessage(), and args may be null if a non-varargs
        // constructor was used.
        return Lang.getText(super.getMessage(), args);
    }

}
