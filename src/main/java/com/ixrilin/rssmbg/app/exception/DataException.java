/*
 * Checked exception with no message, thrown when feed data cannot be produced.
 */
package com.ixrilin.rssmbg.app.exception;

public class DataException extends Exception {

}
