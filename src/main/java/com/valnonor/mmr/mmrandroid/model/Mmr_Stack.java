/*
 * Reads the "stack" array of a JSON object into a list of MmrStackinner, one per element in array
 * order, and leaves the list empty when the key is absent or not an array; the group name is not
 * read from the JSON and stays null until set.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mmr_Stack implements Serializable {

    private String _group_name;

    public String get_group_name() {
        return _group_name;
    }

    public void set_group_name(String _group_name) {
        this._group_name = _group_name;
    }

 	private  ArrayList<MmrStackinner> _stack= new  ArrayList<MmrStackinner>();

	public Mmr_Stack(JSONObject jObject) throws Exception {
		JSONObject json = jObject;

		JSONArray stack_jsonArray;  
		stack_jsonArray=json.optJSONArray("stack");  
		

			if (stack_jsonArray != null)
		    {
				
		        for (int i = 0; i < stack_jsonArray.length(); i++)
		        {
		        	JSONObject stack_jsonobject = stack_jsonArray.optJSONObject(i);
		            
		            MmrStackinner customerDtlLst = new MmrStackinner(stack_jsonobject);
		         
		            get_stack().add(customerDtlLst);
		           
		        }
		       
		    }



	}

	


	/**
	 * Returns the live list, so additions made by callers show up in this object.
	 */
	public ArrayList<MmrStackinner> get_stack() {
		return _stack;
	}

	public void set_stack(ArrayList<MmrStackinner> _stack) {
		this._stack = _stack;
	}


}
