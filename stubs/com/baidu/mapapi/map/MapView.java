// Stands in for the Baidu map SDK (a renderer and a device; plain stand-in).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Child 0 draws the map (plain background, the overlays and the location dot, projected in Web
 * Mercator around the map status); child 1 is the logo.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private boolean scaleControl = true;
    private boolean zoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        addView(new Surface(context));
        TextView logo = new TextView(context);
        logo.setText("Map");
        logo.setTextColor(Color.DKGRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
    }

    void refresh() {
        getChildAt(0).invalidate();
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFEDEAE2);
            MapStatus s = map.status;
            if (s == null || s.target == null) {
                return;
            }
            double scale = 256 * Math.pow(2, s.zoom);
            float density = getResources().getDisplayMetrics().density;
            for (OverlayOptions o : map.overlays) {
                if (o instanceof PolylineOptions) {
                    PolylineOptions l = (PolylineOptions) o;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(l.color);
                    paint.setStrokeWidth(l.width);
                    paint.setPathEffect(l.dottedLine ? new DashPathEffect(new float[]{l.width * 2, l.width * 2}, 0) : null);
                    for (int i = 1; i < l.points.size(); i++) {
                        canvas.drawLine(x(l.points.get(i - 1).longitude, s, scale), y(l.points.get(i - 1).latitude, s, scale),
                                x(l.points.get(i).longitude, s, scale), y(l.points.get(i).latitude, s, scale), paint);
                    }
                    paint.setPathEffect(null);
                } else if (o instanceof MarkerOptions) {
                    MarkerOptions m = (MarkerOptions) o;
                    android.graphics.Bitmap b = m.icon == null ? null : m.icon.bitmap(getContext());
                    if (b != null && m.position != null) {
                        paint.setAlpha((int) (m.alpha * 255));
                        canvas.drawBitmap(b, x(m.position.longitude, s, scale) - b.getWidth() / 2f,
                                y(m.position.latitude, s, scale) - b.getHeight(), paint);
                        paint.setAlpha(255);
                    }
                }
            }
            MyLocationData d = map.locationData;
            if (map.myLocationEnabled && d != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(x(d.longitude, s, scale), y(d.latitude, s, scale), 6 * density, paint);
            }
        }

        private float x(double lng, MapStatus s, double scale) {
            return (float) ((lng - s.target.longitude) / 360 * scale + getWidth() / 2.0);
        }

        private float y(double lat, MapStatus s, double scale) {
            return (float) ((mercator(s.target.latitude) - mercator(lat)) * scale + getHeight() / 2.0);
        }

        private double mercator(double lat) {
            return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) / (2 * Math.PI);
        }
    }
}
