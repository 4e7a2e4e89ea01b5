/*
 * Produces a score image and shares it to Facebook, translating the result into its own Status and
 * Type values for a ShareCallback. shareScore records the score and signals loading. It then
 * either logs in or, with a valid token, goes straight to uploadImageToFirebase, which a
 * successful login also reaches through the ShareFacebookCallback. The upload draws the score onto
 * an asset image, stores it in Firebase Storage, and passes the download URL to shareContent,
 * which hands a ShareItem to ShareFacebook. shareLink skips the image work and shares a given
 * banner URL instead.
 */
package com.spark.android.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.spark.racing.utils.GamePref;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareManager implements ShareFacebook.ShareFacebookCallback {

    /**
     * Asset font for the score text; the two gradient colors fill the digits and strokeColor
     * outlines them.
     */
    private static final String fontFile = "fonts/DAGGERSQUARE_OBLIQUE.otf";
    private static final int gradientStart = Color.parseColor("#FFFF35");
    private static final int gradientEnd = Color.parseColor("#FF1100");
    private static final int strokeColor = Color.parseColor("#EB3D3D");
    /**
     * Asset names of the base images; setShareImage chooses which one the upload draws on, with
     * the first as default.
     */
    public static final String SHARE_BASEIMAGE1 = "share_design1.png";
    public static final String SHARE_BASEIMAGE2 = "share_design2.png";
    private static final String TAG = "ShareManager";
    private static final String FIREBASE_STORAGE_ROOT_URL = "gs://YOUR_PROJECT_ID.appspot.com";
    ShareFacebook shareFacebook;
    /**
     * Reported with every onFinished call; shareContent and shareLink overwrite it, so a value
     * from setType only holds until the next share starts.
     */
    Type type;
    ShareCallback shareCallback;
    protected Activity mActivity = null;
    /**
     * Both paints are reused across calls; setStyle reconfigures them each time getSharedPicture
     * runs.
     */
    private Paint strokPaint = new Paint();
    private Paint gradientPaint = new Paint();
    /**
     * Reset to false at the start of each upload and set to true when an upload succeeds.
     */
    private boolean isFileUploaded = false;
    private String sharedFileName;
    /**
     * Score last passed to shareScore, drawn as text onto the image.
     */
    private int score = 0;
    private String shareImage = SHARE_BASEIMAGE1;

    /**
     * Registers itself as the ShareFacebook callback, so login outcomes and share results come
     * back to this object.
     */
    public ShareManager(Activity activity) {
        mActivity = activity;
        shareFacebook = new ShareFacebook(activity);
        shareFacebook.setCallBack(this);
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Maps SHARE_SUCCESS to SUCCESS, SHARE_CANCELLED to CANCELLED and any other code to FAILED,
     * posting the call to the UI thread because the code may arrive from an SDK or task callback.
     */
    @Override
    public void onShareResult(ShareFacebook shareFacebook, final int statusCode, String
            response) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusCode == ShareFacebook.SHARE_SUCCESS) {
                    if (shareCallback != null) {
                        shareCallback.onFinished(Status.SUCCESS, type);
                    }
                } else if (statusCode == ShareFacebook.SHARE_CANCELLED) {
                    if (shareCallback != null) {
                        shareCallback.onFinished(Status.CANCELLED, type);
                    }
                } else {
                    if (shareCallback != null) {
                        shareCallback.onFinished(Status.FAILED, type);
                    }
                }
            }
        });
        deleteFileAfterSharing();
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setShareImage(String fileName) {
        shareImage = fileName;
    }

    /**
     * Loading is signalled before any login, so it covers the whole flow; with an unexpired token
     * the login step is skipped and the upload starts directly.
     */
    public void shareScore(int score) {
        this.score = score;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shareCallback != null) {
                    shareCallback.onLoading(type);
                }
            }
        });

        if (!shareFacebook.isLoggedIn()) {
            shareFacebook.login();
        } else {
            uploadImageToFirebase(ShareFacebook.LOGIN_SUCCESS);
        }
    }

    private void deleteFileAfterSharing() {
        if (!TextUtils.isEmpty(sharedFileName) && isFileUploaded) {
        }
    }

    private void onShareableUrlCreated(Uri uri) {
        shareContent(uri);
    }

    /**
     * Passes the uploaded file's URI, together with fixed link, title and description texts, to a
     * new ShareItem, and sets type so onFinished reports a score share.
     */
    public void shareContent(Uri shareableUrl) {
        type = Type.SHARE_SCORE;
        String title = "Traffic Racing";
        String url = "https://play.google.com/store/apps/details?id=com.example" +
                ".racinggame&referrer=utm_source%3Dfbshare";
        String desc = "Scream through the traffic in this high speed racer. Overtake at will!." +
                "The only rule: do not crash your car!.";
        ShareItem shareItem = new ShareItem(shareableUrl, url, title, desc);
        shareFacebook.shareLink(shareItem);
    }

    /**
     * Works like shareContent, but the first ShareItem argument is parsed from the caller's banner
     * URL, so no image is generated or uploaded.
     */
    public void shareLink(String gameBannerUrl) {
        type = Type.SHARE_LINK;
        String title = "Traffic Racing";
        String url = "https://play.google.com/store/apps/details?id=com.example" +
                ".racinggame&referrer=utm_source%3Dfbshare";
        String desc = "Scream through the traffic in this high speed racer. Overtake at will!." +
                "The only rule: do not crash your car!.";
        ShareItem shareItem = new ShareItem(Uri.parse(gameBannerUrl), url, title, desc);
        shareFacebook.shareLink(shareItem);

    }

    /**
     * Called directly from shareScore and by ShareFacebook after each login outcome. Any code
     * other than LOGIN_SUCCESS ends with onFinished(FAILED), called on the current thread rather
     * than posted like the others.
     */
    @Override
    public void uploadImageToFirebase(int loginResult) {
        if (loginResult == ShareFacebook.LOGIN_SUCCESS) {
            isFileUploaded = false;
            Bitmap basebitmap = getBitmapFromAsset(mActivity, shareImage);
            // Draws the score centered horizontally at x 470, with its baseline at y 330, on the
            // chosen base image.
            Bitmap bitmap = getSharedPicture(basebitmap, 470, 330, String.valueOf(score));

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageReference = storage.getReferenceFromUrl
                    (FIREBASE_STORAGE_ROOT_URL);
            try {
                long time = System.currentTimeMillis();
                // The name uses the stored score from GamePref, not the score field; for example,
                // time 1000 and stored score 42 give 100042.jpg.
                String fileName = time + "" + GamePref.get().getScore() + ".jpg";
                sharedFileName = fileName;
                StorageReference scoreImageReference = storageReference
                        .child("ScoreImages/" + fileName);
                // Encode the bitmap as PNG bytes
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] data = baos.toByteArray();

                InputStream stream = new ByteArrayInputStream(data);
                UploadTask uploadTask = scoreImageReference.putStream(stream);
                // The listeners are scoped to the activity, so the Tasks API removes them when the
                // activity stops.
                uploadTask.addOnSuccessListener(mActivity,
                        new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Marks the upload done and signals onImageUploaded, then passes
                                // the download URL on to start the Facebook share.
                                isFileUploaded = true;
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shareCallback != null) {
                                            shareCallback.onImageUploaded();
                                        }
                                    }
                                });
                                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                                onShareableUrlCreated(downloadUrl);
                            }
                        })
                        .addOnFailureListener(mActivity, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // onImageUploaded still fires before onFinished(FAILED), so
                                // listeners get the same end-of-upload signal on success and
                                // failure.
                                Log.e(TAG, String.valueOf(e.getMessage()));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shareCallback != null) {
                                            shareCallback.onImageUploaded();
                                        }
                                    }
                                });
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shareCallback != null) {
                                            shareCallback.onFinished(Status.FAILED, type);
                                        }
                                    }
                                });
                            }
                        });
            } catch (NullPointerException e) {
                // A NullPointerException during upload setup is reported the same way as an upload
                // failure.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareCallback != null) {
                            shareCallback.onImageUploaded();
                        }
                    }
                });
                Log.e(TAG, String.valueOf(e.getMessage()));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareCallback != null) {
                            shareCallback.onFinished(Status.FAILED, type);
                        }
                    }
                });

            }

        } else {
            if (shareCallback != null) {
                shareCallback.onFinished(Status.FAILED, type);
            }
        }
    }


    /**
     * Copies the base into a mutable bitmap, using ARGB_8888 when the base reports no config, so
     * the asset bitmap is left unchanged. It then draws the text twice at the same point: first
     * the gradient fill, then the stroke outline on top.
     */
    public Bitmap getSharedPicture(Bitmap base, int x, int y, String text) {
        Typeface face = Typeface.createFromAsset(mActivity.getAssets(),
                fontFile);
        Bitmap.Config config = base.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap mutableBitmap = base.copy(config, true);
        Canvas canvas = new Canvas(mutableBitmap);
        int[] gradientColors = {gradientStart, gradientEnd};
        float[] gradientPositions = {0.0f, 1.0f};
        // The gradient runs vertically from 0 to 200 pixels and repeats; with baseline 330 and
        // size 90 the glyphs span roughly y 240 to 330, which maps to 40 to 130 within the
        // 200-pixel period.
        LinearGradient gradient = new LinearGradient(0, 0, 0, 200,
                gradientColors, gradientPositions, Shader.TileMode.REPEAT);
        // Must run before measuring and drawing, because it sets the text size and alignment on
        // both paints.
        setStyle(gradient);//Set Paint before
        Rect bounds = new Rect();
        strokPaint.getTextBounds(text, 0, text.length(), bounds);
        gradientPaint.getTextBounds(text, 0, text.length(), bounds);

        strokPaint.setTypeface(face);
        gradientPaint.setTypeface(face);

        // With center alignment, x is the horizontal middle of the text.
        canvas.drawText(text, x, y, gradientPaint);
        canvas.drawText(text, x, y, strokPaint);
        return mutableBitmap;
    }

    /**
     * Gives the outline paint and the shader-filled paint the same size of 90 and center
     * alignment, so the two drawText calls line up exactly.
     */
    public void setStyle(Shader shader) {
        strokPaint.setAntiAlias(true);
        strokPaint.setDither(true);
        strokPaint.setFilterBitmap(true);
        strokPaint.setStrokeWidth(3.0f);
        strokPaint.setColor(strokeColor);
        strokPaint.setStrokeJoin(Paint.Join.ROUND);
        strokPaint.setStrokeCap(Paint.Cap.ROUND);
        strokPaint.setStyle(Paint.Style.STROKE);

        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setFilterBitmap(true);
        gradientPaint.setShader(shader);
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        float textsize = 90;
        strokPaint.setTextSize(textsize);
        gradientPaint.setTextSize(textsize);
        strokPaint.setTextAlign(Paint.Align.CENTER);
        gradientPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Must be called from the hosting activity's onActivityResult so that login and dialog results
     * reach the SDK callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        shareFacebook.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns null when opening the asset throws IOException, after printing the stack trace;
     * decodeStream can also return null for data it cannot decode.
     */
    public Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bMap = null;
        InputStream istr;
        try {
            istr = assetManager.open(strName);
            bMap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bMap;
    }

    public enum Status {
        SUCCESS, FAILED, CANCELLED
    }

    public enum Type {
        SHARE_SCORE, SHARE_LINK
    }

    /**
     * For a score share the callbacks normally arrive as onLoading, then onImageUploaded when the
     * upload ends, then onFinished.
     */
    public interface ShareCallback {

        void onFinished(Status status, Type type);

        void onImageUploaded();

        void onLoading(Type type);
    }
}
