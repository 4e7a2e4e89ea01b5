/*
 * Immutable value holder for a link share: the constructor sets all four fields and the getters
 * only return them.
 */
package com.spark.android.facebook;

import android.net.Uri;

/**
 * What a link share shows: the preview image, the shared link, its title and its description.
 */
public class ShareItem {
    private Uri image;
    private String url;
    private String title;
    private String desc;

    public ShareItem(Uri image, String url, String title, String desc) {
        this.image = image;
        this.url = url;
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the Uri given as image, not the shared link, which comes from getUrl.
     */
    public Uri getImageUrl() {
        return image;
    }
}
