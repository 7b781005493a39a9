package com.belnorex.duibai.business.home.model;

/**
 * Request of saveSkinRecord {start, lati, longi, eId} and of endOfSkinCare {id, end, inten}.
 * Times are epoch seconds as text. Unset fields stay null, so Gson leaves them out.
 */
public class SkinRecordSaveBeforeBean {
    public String start;
    public String lati;
    public String longi;
    public String eId;
    public String id;
    public String end;
    public Integer inten;

    public void setStart(String start) {
        this.start = start;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setInten(Integer inten) {
        this.inten = inten;
    }
}
