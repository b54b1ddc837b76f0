/*
 * Builds a serializable holder from a JSON response. Each object in its "stack" array becomes an
 * MmrSubStackList and each object in its "ads" array becomes an MmrAdds, appended in array order
 * to lists that start empty. The commodity, news and currency lists and the user, contact and
 * group strings are not read from the JSON, so they stay empty or null until their setters are
 * called. Getters hand out the live lists, so callers that add to them change this object.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mmr_SensexDetails implements Serializable {
	public static final String PREFS_NAME = "AOP_PREFS";
	public static final String PREFS_KEY = "USERID";
	
	
	private String _group_name;
	
	
	public String get_group_name() {
		return _group_name;
	}

	public void set_group_name(String _group_name) {
		this._group_name = _group_name;
	}

	private  ArrayList<String> _rsg_array= new  ArrayList<String>();

	private  String _userid;
	private  String _contact_name;

	/**
	 * Serializing this object writes every element of these lists, so each element type must
	 * itself be serializable for that to succeed.
	 */
	private  ArrayList<MmrSubStackList> _stack= new  ArrayList<MmrSubStackList>();
	private  ArrayList<MmrCommodity> _commodity =new  ArrayList<MmrCommodity>();
	private  ArrayList<Mmrnews> _news=new  ArrayList<Mmrnews>();
	private  ArrayList<MmrAdds> _adds=new  ArrayList<MmrAdds>();
	private  ArrayList<MmrCurrency> _currency=new  ArrayList<MmrCurrency>();
	
	

	/**
	 * A missing "stack" or "ads" key, or one whose value is not an array, leaves that list empty
	 * because optJSONArray returns null; a zero-length array does the same. The lists are filled
	 * in place through the getters, so a two-element "ads" array yields two MmrAdds at indexes 0
	 * and 1.
	 */
	public Mmr_SensexDetails(JSONObject jObject) throws Exception {
		JSONObject json = jObject;

		JSONArray stack_jsonArray;  
		stack_jsonArray=json.optJSONArray("stack");  
		

			if (stack_jsonArray != null)
		    {
				
		        for (int i = 0; i < stack_jsonArray.length(); i++)
		        {
		        	// optJSONObject returns null for an element that is not a JSON object, and
		        	// that null is passed on unchanged to the MmrSubStackList constructor.
		        	JSONObject stack_jsonobject = stack_jsonArray.optJSONObject(i);
		            
		            MmrSubStackList customerDtlLst = new MmrSubStackList(stack_jsonobject);
		         
		            get_stack().add(customerDtlLst);
		           
		        }
		       
		    }

		
		
		JSONArray adds_jsonArray; 
		adds_jsonArray=json.optJSONArray("ads");  

		if (adds_jsonArray != null)
	    {
			
	        for (int i = 0; i < adds_jsonArray.length(); i++)
	        {
	        	JSONObject adds_jsonobject = adds_jsonArray.optJSONObject(i);
	            
	        	MmrAdds customerDtlLst = new MmrAdds(adds_jsonobject);
	         
	            get_adds().add(customerDtlLst);
	           
	        }
	        
	    }		
	}

	public ArrayList<String> get_rsg_array() {
		return _rsg_array;
	}

	public void set_rsg_array(ArrayList<String> _rsg_array) {
		this._rsg_array = _rsg_array;
	}

	public String get_userid() {
		return _userid;
	}

	public void set_userid(String _userid) {
		this._userid = _userid;
	}


	public ArrayList<MmrSubStackList> get_stack() {
		return _stack;
	}

	public void set_stack(ArrayList<MmrSubStackList> _stack) {
		this._stack = _stack;
	}

	public ArrayList<MmrCommodity> get_commodity() {
		return _commodity;
	}

	public void set_commodity(ArrayList<MmrCommodity> _commodity) {
		this._commodity = _commodity;
	}

	public ArrayList<Mmrnews> get_news() {
		return _news;
	}

	public void set_news(ArrayList<Mmrnews> _news) {
		this._news = _news;
	}

	public ArrayList<MmrAdds> get_adds() {
		return _adds;
	}

	public void set_adds(ArrayList<MmrAdds> _adds) {
		this._adds = _adds;
	}

	public String get_contact_name() {
		return _contact_name;
	}

	public void set_contact_name(String _contact_name) {
		this._contact_name = _contact_name;
	}

	public ArrayList<MmrCurrency> get_currency() {
		return _currency;
	}

	public void set_currency(ArrayList<MmrCurrency> _currency) {
		this._currency = _currency;
	}

}
