// Stand-in for Firebase Storage (com.google.firebase:firebase-storage): uploads go to the app's
// files folder instead of a bucket (see UploadTask).
package com.google.firebase.storage;

public class FirebaseStorage {

    /**
     * The stand-in holds no state, so each call gives a new one.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    /**
     * "gs://bucket" gives the reference whose path is "bucket".
     */
    public StorageReference getReferenceFromUrl(String url) {
        // Without "://" this drops two characters; Firebase throws instead.
        return new StorageReference(url.substring(url.indexOf("://") + 3));
    }
}
