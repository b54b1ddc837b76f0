/*
 * Plain holder for one tender file's name, date, time, file type and link, each set and read one
 * field at a time.
 */
package com.valnonor.mmr.mmrandroid.fragment;

/**
 * One tender report file as shown in the list.
 */
public class TenderData {

    /**
     * All five fields stay null until set and are kept as the given strings; nothing here parses
     * the date or time or checks the link.
     */
    private String filename, date, time, filetype, link;

    public TenderData() {
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
