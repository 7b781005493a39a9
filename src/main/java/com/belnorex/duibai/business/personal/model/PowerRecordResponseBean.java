/*
 * Wraps a list of PowerRecord entries, each pairing an int day with a double value.
 */
package com.belnorex.duibai.business.personal.model;

import java.util.List;

public class PowerRecordResponseBean {
    public List<PowerRecord> list;

    public class PowerRecord {
        public int day;
        public double num;
    }
}
