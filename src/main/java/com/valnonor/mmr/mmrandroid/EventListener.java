/*
 * Callback interfaces: one hands an agent id, type, title and quote to a fragment; two signal that
 * an action-bar search closed.
 */
package com.valnonor.mmr.mmrandroid;

public class EventListener {
	
	public interface FragmentCommunicator {
        public void passDataToFragment(String agentId, String type,String title,int quote);
    }
	
	public interface ActionbarsearchClose {
		public void ActionbarsearchCloseListner();
	}

	public interface ActionbarsearchClose1 {
		public void ActionbarsearchCloseListner1();
	}
}
