package com.lannezo.edms.integration.exception;

/**
 * Signals that a timestamp does not exist.
 */
public class TimestampNotExistsException extends Exception {
}
