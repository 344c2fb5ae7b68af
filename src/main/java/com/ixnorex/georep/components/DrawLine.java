/*
 * A drawing view for outlining two polygons and measuring them. While touchable, each tap adds a
 * vertex to a yellow outline. fillYellowShape closes and fills that outline and turns it into a
 * Region. After that, taps are accepted only inside that region and build a blue outline, which
 * fillBluePart fills the same way. The pixel areas of both regions feed calulatePercentage, and
 * clearSelection removes the blue shape first and then the yellow one.
 */
package com.ixnorex.georep.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ixnorex.georep.LinearForwardShareActivity;

import java.util.ArrayList;

public class DrawLine extends View {

    /**
     * Vertices of the yellow shape in tap order; secondActivePointers holds the blue shape's
     * vertices the same way.
     */
    public ArrayList<PointF> mActivePointers;
    public ArrayList<PointF> secondActivePointers;
    Path mPath, mPath2;
    Paint mPaint, mPaint2, mCirclePaint;
    /**
     * Starts false, so every touch is refused until setTouchable(true) is called.
     */
    private boolean isTouchable = false;
    public boolean isFirstShapeDone = false;
    public boolean isSecondShapeDone = false;
    Context mContext;
    LinearForwardShareActivity mActivity;
    PointF startPoint, endPoint, touchPoint;
    int maskedAction, pointerIndex;
    int alpha = 60, val = 255;
    /**
     * Translucent fill colours (alpha 75 and 70 out of 255) that keep the content beneath visible
     * through the shapes.
     */
    int blue = Color.argb(75, 0, 0, 255);
    int yellow = Color.argb(70, 255, 255, 0);
    /**
     * Start empty and are replaced when each shape is filled; yellowRegion is the hit-test area
     * for blue taps.
     */
    Region yellowRegion, blueRegion;
    /**
     * Pixel counts of the filled regions, set by calculateArea and read by calulatePercentage.
     */
    float blueArea, yellowArea;

    public DrawLine(Context context) {
        super(context);
        mContext = context;
        // The context must be a LinearForwardShareActivity, or this cast throws ClassCastException
        // when the view is built.
        mActivity = (LinearForwardShareActivity) mContext;
        initView();
    }

    private void initView() {
        yellowRegion = new Region();
        blueRegion = new Region();
        mActivePointers = new ArrayList<>();
        secondActivePointers = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(5f);
        mPath = new Path();
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5f);
        mPath2 = new Path();
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(10);
        mCirclePaint.setColor(Color.YELLOW);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when not touchable means the view does not receive the rest of the
        // gesture.
        if (isTouchable) {
            int maskedAction;
            int pointerIndex;
            maskedAction = ev.getActionMasked();
            pointerIndex = ev.getActionIndex();
            // Only ACTION_DOWN is handled, so each finger press adds exactly one vertex; moves and
            // lifts are ignored.
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                    touchPoint = new PointF();
                    touchPoint.x = ev.getX(pointerIndex);
                    touchPoint.y = ev.getY(pointerIndex);
                    invalidate();
                    Log.d("DrawLine", "onTouchEvent: X: " + touchPoint.x + " Y: " + touchPoint.y);
                    // Until the yellow shape is filled, every tap extends it; the outline is only
                    // drawn once there are two points, a single point shows just the start circle.
                    if (!isFirstShapeDone) {
                        mActivePointers.add(touchPoint);
                        if (mActivePointers.size() > 1) {
                            prepareShape();
                            postInvalidate();
                        }
                    } else {
                        // second shape points must lie inside the finished yellow shape
                        if (isFirstShapeDone && !isSecondShapeDone) {
                            if (conatins(touchPoint)) {
                                secondActivePointers.add(touchPoint);
                                if (secondActivePointers.size() > 1) {
                                    prepareSecondShape();
                                    postInvalidate();
                                }
                            } else {
                                Toast.makeText(mContext, "Please select within the yellow area", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
            // The handled result comes from View's default handling, not from this method's own
            // work.
            return super.onTouchEvent(ev);
        } else {
            return false;
        }

    }

    public void setTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    /**
     * Appends to mPath a polyline through every yellow point in order; mPath is not reset here,
     * and fillYellowShape resets it before building the closed shape.
     */
    private void prepareShape() {
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        startPoint = mActivePointers.get(0);
        mPath.moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < mActivePointers.size(); i++) {
            endPoint = mActivePointers.get(i);
            mPath.lineTo(endPoint.x, endPoint.y);
        }

    }

    /**
     * Needs at least three points to make an area; on success it rebuilds mPath as a closed filled
     * polygon, marks the first shape done so later taps go to the blue shape, then derives
     * yellowRegion and yellowArea from that closed path. Returns false with a toast otherwise.
     */
    public boolean fillYellowShape() {
        for (int i = 0; i < mActivePointers.size(); i++) {
            Log.d("DrawLine", "fillYellowShape: X: " + mActivePointers.get(i).x);
            Log.d("DrawLine", "fillYellowShape: Y: " + mActivePointers.get(i).y);
        }
        if (mActivePointers.size() > 2) {
            mPath.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(yellow);
            startPoint = mActivePointers.get(0);
            mPath.moveTo(startPoint.x, startPoint.y);
            for (int i = 1; i < mActivePointers.size(); i++) {
                endPoint = mActivePointers.get(i);
                mPath.lineTo(endPoint.x, endPoint.y);
            }
            mPath.close();
            isFirstShapeDone = true;
            invalidate();
            // The region must come from the rebuilt, closed path so that its area matches the
            // filled polygon.
            yellowRegion = clickablePath(mPath);
            yellowArea = calculateArea(yellowRegion);
            return true;
        } else {
            Toast.makeText(mContext, "Please select atleast  points", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same polyline building as prepareShape, but for the blue points on mPath2.
     */
    private void prepareSecondShape() {
        mPaint2.setColor(Color.BLUE);
        mPaint2.setStyle(Paint.Style.STROKE);
        startPoint = secondActivePointers.get(0);
        mPath2.moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < secondActivePointers.size(); i++) {
            endPoint = secondActivePointers.get(i);
            mPath2.lineTo(endPoint.x, endPoint.y);
        }

    }

    /**
     * With three or more blue points, rebuilds mPath2 as a filled polygon and records blueRegion
     * and blueArea. The path is left open, but filling treats each contour as closed. With fewer
     * points nothing changes and no message is shown.
     */
    public void fillBluePart() {
        if (secondActivePointers.size() > 2) {
            mPath2.reset();
            mPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint2.setColor(blue);
            startPoint = secondActivePointers.get(0);
            mPath2.moveTo(startPoint.x, startPoint.y);
            for (int i = 1; i < secondActivePointers.size(); i++) {
                endPoint = secondActivePointers.get(i);
                mPath2.lineTo(endPoint.x, endPoint.y);
            }
            isSecondShapeDone = true;
            invalidate();
            blueRegion = clickablePath(mPath2);
            blueArea = calculateArea(blueRegion);
        }
    }

    /**
     * Marks the first vertex of each shape with a radius-15 circle, then draws both paths; the
     * circle paint colour is reset before each circle because one Paint serves both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mCirclePaint.setColor(Color.YELLOW);
        if (mActivePointers.size() > 0) {
            canvas.drawCircle(mActivePointers.get(0).x, mActivePointers.get(0).y, 15, mCirclePaint);
        }

        mCirclePaint.setColor(Color.BLUE);
        if (secondActivePointers.size() > 0) {
            canvas.drawCircle(secondActivePointers.get(0).x, secondActivePointers.get(0).y, 15, mCirclePaint);
        }

        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(mPath2, mPaint2);
    }

    /**
     * Turns a path into a Region by filling it within its bounding box, with the bounds truncated
     * to whole pixels.
     */
    private Region clickablePath(Path mPath) {
        Region region = new Region();
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true);
        Rect rect = new Rect(
                (int) rectF.left,
                (int) rectF.top,
                (int) rectF.right,
                (int) rectF.bottom
        );
        region.setPath(mPath, new Region(rect));
        return region;
    }

    /**
     * Coordinates are truncated to whole pixels before the lookup; before the yellow shape is
     * filled, yellowRegion is empty and this returns false.
     */
    public boolean conatins(PointF touchPoint) {
        if (yellowRegion.contains((int) touchPoint.x, (int) touchPoint.y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blue area as a whole-number percent of yellow area, truncated; for example, a blue area of
     * 2500 inside a yellow area of 10000 gives 25. Returns 0 while yellowArea is 0.
     */
    public int calulatePercentage() {
        int perc = 0;
        if (yellowArea != 0) {
            float percentage = (blueArea * 100) / yellowArea;
            perc = (int) percentage;
            Log.d("GetCoOrdinates", "calulatePercentage: " + percentage);

        }

        return perc;
    }

    // sums the areas of the rectangles that make up the region
    private float calculateArea(Region region) {
        // A Region iterates as non-overlapping rectangles, so adding width times height counts
        // each covered pixel once; a single 10 by 20 rectangle gives 200.
        RegionIterator iter = new RegionIterator(region);
        Rect r = new Rect();
        float area = 0;
        while (iter.next(r)) {
            area = area + (r.width() * r.height());
        }
        Log.d("GetCOordinates", "calculateArea: " + area);
        return area;
    }

    /**
     * Clears the yellow shape only when it has points and no blue points exist; otherwise it
     * clears the blue shape. So with both drawn, a first call removes the blue shape and a second
     * call removes the yellow one.
     */
    public void clearSelection() {
        if (mActivePointers.size() > 0 && secondActivePointers.size() == 0) {
            mPath.reset();
            mActivePointers.clear();
            isFirstShapeDone = false;
            invalidate();
        } else {
            isSecondShapeDone = false;
            mPath2.reset();
            secondActivePointers.clear();
            invalidate();
        }

    }
}
