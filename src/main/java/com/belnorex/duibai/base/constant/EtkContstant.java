/*
 * Shared date pattern: four-digit year, month and day.
 */
package com.belnorex.duibai.base.constant;

public class EtkContstant {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
}
