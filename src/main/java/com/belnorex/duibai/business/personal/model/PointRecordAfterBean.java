/*
 * Holds a URL string and a list of PontRecord entries, whose boxed fields stay null when not
 * filled.
 */
package com.belnorex.duibai.business.personal.model;

import java.util.List;

public class PointRecordAfterBean {
    public String introUrl;
    public List<PontRecord> recordList;

    public class PontRecord {
        public String status;
        public Integer count;
        public Integer type;
        public Long createTime;
    }
}
