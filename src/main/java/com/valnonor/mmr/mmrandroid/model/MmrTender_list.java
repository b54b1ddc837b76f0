/*
 * Holds one tender file entry: a file name, time, date, file type and link, all kept as strings.
 * The values are filled from a JSON object at construction, and the setters allow later changes.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MmrTender_list implements Serializable{
    private String _fileName;

    public String get_fileName() {
        return _fileName;
    }

    public void set_fileName(String _fileName) {
        this._fileName = _fileName;
    }

    private String _time;

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    private String _date;

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    private String _fileType;

    public String get_fileType() {
        return _fileType;
    }

    public void set_fileType(String _fileType) {
        this._fileType = _fileType;
    }

    private String _link;

    public String get_link() {
        return _link;
    }

    public void set_link(String _link) {
        this._link = _link;
    }

    /**
     * Each key is read with optString, so a missing key gives a default string instead of an
     * exception. Nothing is parsed or validated, and date and time stay as the raw strings the
     * JSON carried.
     */
    public MmrTender_list (JSONObject json) {
        JSONObject obj = json;

        this.set_fileName(obj.optString("fileName"));
        this.set_time(obj.optString("time"));
        this.set_date(obj.optString("date"));
        this.set_fileType(obj.optString("fileType"));
        this.set_link(obj.optString("link"));
    }
}
