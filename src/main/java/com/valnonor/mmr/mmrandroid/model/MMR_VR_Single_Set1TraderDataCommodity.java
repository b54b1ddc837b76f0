package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

/**
 * Holds one trader row. Every value, including prices and the bag count, is stored as the string
 * received, so numeric use needs parsing by the caller.
 */
public class MMR_VR_Single_Set1TraderDataCommodity
{
	private String _commission_agent;
	private String _lotcode;
	private String _commodity;
	private String _type;
	private String _price1;
	private String _price2;
	private String _number_of_bags;
	private String _trader_name;
	private String _trader2_name;
	private String _price2Difference;
	
	/**
	 * @return the _commission_agent
	 */
	public String get_commission_agent() {
		return _commission_agent;
	}
	/**
	 * @param _commission_agent the _commission_agent to set
	 */
	public void set_commission_agent(String _commission_agent) {
		this._commission_agent = _commission_agent;
	}
	/**
	 * @return the _lotcode
	 */
	public String get_lotcode() {
		return _lotcode;
	}
	/**
	 * @param _lotcode the _lotcode to set
	 */
	public void set_lotcode(String _lotcode) {
		this._lotcode = _lotcode;
	}
	/**
	 * @return the _commodity
	 */
	public String get_commodity() {
		return _commodity;
	}
	/**
	 * @param _commodity the _commodity to set
	 */
	public void set_commodity(String _commodity) {
		this._commodity = _commodity;
	}
	/**
	 * @return the _price1
	 */
	public String get_price1() {
		return _price1;
	}
	/**
	 * @param _price1 the _price1 to set
	 */
	public void set_price1(String _price1) {
		this._price1 = _price1;
	}
	/**
	 * @return the _number_of_bags
	 */
	public String get_number_of_bags() {
		return _number_of_bags;
	}
	/**
	 * @param _number_of_bags the _number_of_bags to set
	 */
	public void set_number_of_bags(String _number_of_bags) {
		this._number_of_bags = _number_of_bags;
	}
	/**
	 * @return the _trader_name
	 */
	public String get_trader_name() {
		return _trader_name;
	}
	/**
	 * @param _trader_name the _trader_name to set
	 */
	public void set_trader_name(String _trader_name) {
		this._trader_name = _trader_name;
	}
	/**
	 * @return the _price2Difference
	 */
	public String get_price2Difference() {
		return _price2Difference;
	}
	/**
	 * @param _price2Difference the _price2Difference to set
	 */
	public void set_price2Difference(String _price2Difference) {
		this._price2Difference = _price2Difference;
	}
	/**
	 * Each key maps to the setter of the same name. Missing keys become empty strings, not null.
	 */
	public MMR_VR_Single_Set1TraderDataCommodity(JSONObject json)throws Exception
	{
		set_commission_agent(json.optString("commission_agent"));
		set_lotcode(json.optString("lotcode"));
		// The "type" key is not read, so _type stays null unless set_type is called.
		set_commodity(json.optString("commodity"));
		set_price1(json.optString("price1"));
		// Both price strings are kept as sent. price2Difference is read as a separate value and is
		// not computed from them here.
		set_price2(json.optString("price2"));
		set_number_of_bags(json.optString("number_of_bags"));
		set_trader_name(json.optString("trader_name"));
		set_trader2_name(json.optString("trader2_name"));
		set_price2Difference(json.optString("price2Difference"));
		
		
	}
	/**
	 * This no-argument form leaves every field null, including _type. Callers that build rows by
	 * hand must fill each field through its setter.
	 */
	public MMR_VR_Single_Set1TraderDataCommodity()
	{
		
	}
	/**
	 * @return the _price2
	 */
	public String get_price2() {
		return _price2;
	}
	/**
	 * @param _price2 the _price2 to set
	 */
	public void set_price2(String _price2) {
		this._price2 = _price2;
	}
	/**
	 * @return the _trader2_name
	 */
	public String get_trader2_name() {
		return _trader2_name;
	}
	/**
	 * @param _trader2_name the _trader2_name to set
	 */
	public void set_trader2_name(String _trader2_name) {
		this._trader2_name = _trader2_name;
	}
	/**
	 * @return the _type
	 */
	public String get_type() {
		return _type;
	}
	/**
	 * @param _type the _type to set
	 */
	public void set_type(String _type) {
		this._type = _type;
	}
}
