/* Stand-in for Google's Firebase service, which can't be reached from here: only the members this project calls. */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
