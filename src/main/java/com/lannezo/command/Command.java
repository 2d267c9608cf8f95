/*
 * Declares the single method that runs a command's work and may raise an ApplicationException.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;

public interface Command {
  public void _execute() throws ApplicationException;
}
