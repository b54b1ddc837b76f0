/*
 * Plain holder for one row of display values passed in as strings, plus a boolean flag and an
 * integer position; nothing here parses or computes, and the class is neither Serializable nor
 * Parcelable.
 */
package com.valnonor.mmr.mmrandroid.model;

public class MmrstackUse {
	private String _cname;
	private String _avg;
	private String _ratestatus;
	private String _rate_status_img;
	private String _diff;
	private String _date;
	private String _color;
	/**
	 * Defaults to false, but the constructor always overwrites it from its argument.
	 */
	private boolean flag=false;
	private int currentPosi;

	
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String get_cname() {
		return _cname;
	}

	public void set_cname(String _cname) {
		this._cname = _cname;
	}

	public String get_avg() {
		return _avg;
	}

	public void set_avg(String _avg) {
		this._avg = _avg;
	}

	public String get_ratestatus() {
		return _ratestatus;
	}

	public void set_ratestatus(String _ratestatus) {
		this._ratestatus = _ratestatus;
	}

	public String get_rate_status_img() {
		return _rate_status_img;
	}

	public void set_rate_status_img(String _rate_status_img) {
		this._rate_status_img = _rate_status_img;
	}

	public String get_diff() {
		return _diff;
	}

	public void set_diff(String _diff) {
		this._diff = _diff;
	}
	/**
	 * The flag argument is a boxed Boolean that setFlag unboxes, so passing null throws
	 * NullPointerException; every new instance starts with currentPosi at 1, not the int default
	 * of 0.
	 */
	public MmrstackUse(String cname, String avg, String date, String ratestatus,String rate_status_img, String diff,String color,Boolean flag) {
		set_cname(cname);
		set_avg(avg);
		set_date(date);
		set_ratestatus(ratestatus);
		set_rate_status_img(rate_status_img);
		set_diff(diff);
		setFlag(flag);
		set_color(color);
		setCurrentPosi(1);
		
		
		
	}

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	public int getCurrentPosi() {
		return currentPosi;
	}

	public void setCurrentPosi(int currentPosi) {
		this.currentPosi = currentPosi;
	}

	public String get_color() {
		return _color;
	}

	public void set_color(String _color) {
		this._color = _color;
	}

}
