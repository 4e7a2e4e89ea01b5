// Stand-in for Firebase Storage's StorageReference (com.google.firebase:firebase-storage): a path
// below the app's files folder, starting with the bucket name.
package com.google.firebase.storage;

import java.io.InputStream;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    public UploadTask putStream(InputStream stream) {
        // Writes nothing until a listener is added, unlike Firebase.
        return new UploadTask(path, stream);
    }
}
