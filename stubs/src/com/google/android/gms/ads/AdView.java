// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads): a banner
// that loads at once and draws a grey bar with "AD" on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    /** The unit id only addresses a live ad server. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        invalidate();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Nothing refreshes, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setAdSize must come before the first layout; the height is heightDp times density, so
        // 50dp at density 2 gives 100 px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        canvas.drawText("AD", getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2, paint);
    }
}
