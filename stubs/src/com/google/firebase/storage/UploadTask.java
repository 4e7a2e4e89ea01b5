// Stand-in for Firebase Storage's UploadTask (com.google.firebase:firebase-storage): the first
// listener registration writes the stream to <files folder of that activity>/<path>; each listener
// then gets the result posted on the main looper. As the bucket does, this machine serves the
// stored files over HTTP: the download URL is http://localhost:<port>/<path>.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask {

    private static HttpServer server;
    private static File served;

    private final String path;
    private final InputStream stream;
    private File file;
    private Uri downloadUrl;
    private IOException failure;

    UploadTask(String path, InputStream stream) {
        this.path = path;
        this.stream = stream;
    }

    /**
     * Called on the main looper with the file's Uri if the write succeeded.
     */
    public UploadTask addOnSuccessListener(Activity activity, final OnSuccessListener<TaskSnapshot> listener) {
        // The stream is copied on the calling thread before this returns, where Firebase uploads
        // in the background.
        write(activity);
        if (failure == null) {
            final TaskSnapshot snapshot = new TaskSnapshot(downloadUrl);
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    /**
     * Called on the main looper with the IOException if the write failed.
     */
    public UploadTask addOnFailureListener(Activity activity, final OnFailureListener listener) {
        write(activity);
        if (failure != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(failure));
        }
        return this;
    }

    private void write(Activity activity) {
        if (file != null) {
            return;
        }
        file = new File(activity.getFilesDir(), path);
        try {
            file.getParentFile().mkdirs();
            Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            downloadUrl = serve(activity.getFilesDir());
        } catch (IOException e) {
            failure = e;
        }
    }

    private synchronized Uri serve(File folder) throws IOException {
        // Every download URL is served from the last activity's files folder, unlike Firebase,
        // where each URL keeps its object.
        served = folder;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                File asked = new File(served, exchange.getRequestURI().getPath());
                byte[] body = asked.isFile() ? Files.readAllBytes(asked.toPath()) : new byte[0];
                exchange.sendResponseHeaders(asked.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        // The URL is http on localhost and its path is not escaped, while Firebase gives an https
        // URL.
        return Uri.parse("http://localhost:" + server.getAddress().getPort() + "/" + path);
    }

    public static class TaskSnapshot {

        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
