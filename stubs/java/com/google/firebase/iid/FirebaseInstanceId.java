/* Stand-in for Google's Firebase service, which can't be reached from here: only the members this project calls. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** The token is an id made on this device, kept for the life of the process. */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    /**
     * A random id, not a Firebase registration token.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(() -> token);
    }
}
