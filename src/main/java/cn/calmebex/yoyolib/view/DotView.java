/*
 * Shows four draggable dots over the view and lets the user reshape the four-sided shape they
 * form. When the view gets a size, setPreview reads a comma-separated point record from
 * SharedRecordUtil, divides each value by Constant.scaleImage and clamps it into the view. onDraw
 * then paints the dots, their outline and a filled area. A press picks the dot under the finger,
 * and each drag step moves that dot, redraws and sends all eight coordinates through YoYoAidlUtil.
 * The dot fields, pts and select_index are the state these paths share.
 */
package cn.calmebex.yoyolib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.calmebex.yoyolib.R;
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil;

import com.vallaria.yoyodata.constants.Constant;
import com.vallaria.yoyodata.sp.SharedRecordUtil;

public class DotView extends View {

        /**
         * Dot positions in view pixels; getValue keeps each x within 0..v_width and each y within
         * 0..v_height.
         */
        private float dot1_x;
        private float dot1_y;
        private float dot2_x;
        private float dot2_y;
        private float dot3_x;
        private float dot3_y;
        private float dot4_x;
        private float dot4_y;

        /**
         * The same eight values as x,y pairs in dot1..dot4 order, for drawPoints; it stays null
         * until setPreview parses a full record, and onDraw treats null as nothing to draw.
         */
        private float[] pts;

        private float v_width;
        private float v_height;
        /**
         * Index 0 to 3 of the dot being dragged, or -1 when the last press missed every dot; it
         * starts at 0.
         */
        private int select_index = 0;

        private float event_x;
        private float event_y;

        public DotView(Context context) {
            super(context);
        }

        public DotView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Clamps value into 0..max. With max 100, -5 gives 0, 150 gives 100 and 40 stays 40.
         */
        private float getValue(float value, float max){
            float v = Math.min(max, value);
            return v < 0 ? 0 : v;
        }

        /**
         * Expects at least eight comma-separated numbers, x then y for dot1 to dot4, and divides
         * them by Constant.scaleImage to get view units. On any failure, such as a null record,
         * fewer than eight parts or a bad number, the exception is printed and pts keeps its
         * earlier value.
         */
        private void setPreview(){
            try {
                String cropPoint = SharedRecordUtil.Companion.getInstance().getCropPoint();
                String[] points = cropPoint.split(",");
                dot1_x = getValue(Float.parseFloat(points[0]) / Constant.scaleImage, v_width);
                dot1_y = getValue(Float.parseFloat(points[1]) / Constant.scaleImage, v_height);
                dot2_x = getValue(Float.parseFloat(points[2]) / Constant.scaleImage, v_width);
                dot2_y = getValue(Float.parseFloat(points[3]) / Constant.scaleImage, v_height);
                dot3_x = getValue(Float.parseFloat(points[4]) / Constant.scaleImage, v_width);
                dot3_y = getValue(Float.parseFloat(points[5]) / Constant.scaleImage, v_height);
                dot4_x = getValue(Float.parseFloat(points[6]) / Constant.scaleImage, v_width);
                dot4_y = getValue(Float.parseFloat(points[7]) / Constant.scaleImage, v_height);
                // pts is rebuilt only after all eight values parse, so a failure partway leaves
                // pts as it was even if some dot fields already changed.
                pts = new float[]{dot1_x, dot1_y, dot2_x, dot2_y, dot3_x, dot3_y, dot4_x, dot4_y};
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The size must be stored before setPreview, because its clamping reads v_width and
            // v_height; each size change reloads and reclamps the saved points.
            v_width = getWidth();
            v_height = getHeight();
            setPreview();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (pts == null) {
                return;
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);

            paint.setColor(getResources().getColor(R.color.sdk_yoyo_color_d81b60));
            // The 30 px stroke turns each point into a large visible handle.
            paint.setStrokeWidth(30);
            canvas.drawPoints(pts, paint);

            paint.setStrokeWidth(3);
            // drawLines needs a start and end per segment, so every shared corner is repeated. The
            // edges run 1→2→4→3→1, so dot4 is the corner opposite dot1 and dot3 the corner
            // opposite dot2.
            float[] points = {
                    dot1_x, dot1_y, dot2_x, dot2_y,
                    dot2_x, dot2_y, dot4_x, dot4_y,
                    dot4_x, dot4_y, dot3_x, dot3_y,
                    dot3_x, dot3_y, dot1_x, dot1_y,
            };
            canvas.drawLines(points, paint);

            // Same closed outline as a Path; with the FILL_AND_STROKE style and the second color
            // it fills the inside and strokes the edges over the dots and lines drawn before.
            Path path = new Path();
            path.moveTo(dot1_x, dot1_y);
            path.lineTo(dot2_x, dot2_y);
            path.lineTo(dot4_x, dot4_y);
            path.lineTo(dot3_x, dot3_y);
            path.lineTo(dot1_x, dot1_y);
            paint.setColor(getResources().getColor(R.color.sdk_yoyo_color_50ffffff));
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            event_x = event.getX();
            event_y = event.getY();
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Dots are tested in a fixed order, so where hit boxes overlap, the
                    // lower-numbered dot is picked.
                    if(isRangeOfView(dot1_x, dot1_y, event_x, event_y)){
                        select_index = 0;
                    }else if(isRangeOfView(dot2_x, dot2_y, event_x, event_y)){
                        select_index = 1;
                    }else  if(isRangeOfView(dot3_x, dot3_y, event_x, event_y)){
                        select_index = 2;
                    }else  if(isRangeOfView(dot4_x, dot4_y, event_x, event_y)){
                        select_index = 3;
                    }else {
                        // -1 matches no case in the ACTION_MOVE switch, so a drag that started off
                        // every dot moves nothing.
                        select_index = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (select_index){
                        case 0:
                            // The finger position is clamped, so dragging past an edge pins the
                            // dot at that edge.
                            dot1_x = getValue(event_x, v_width);
                            dot1_y = getValue(event_y, v_height);
                            pts = new float[]{dot1_x, dot1_y, dot2_x, dot2_y, dot3_x, dot3_y, dot4_x, dot4_y};
                            invalidate();
                            // Coordinates are sent on every move step, not only on release, and in
                            // view units without multiplying back by Constant.scaleImage.
                            savePoint();
                            break;
                        case 1:
                            dot2_x = getValue(event_x, v_width);
                            dot2_y = getValue(event_y, v_height);
                            pts = new float[]{dot1_x, dot1_y, dot2_x, dot2_y, dot3_x, dot3_y, dot4_x, dot4_y};
                            invalidate();
                            savePoint();
                            break;
                        case 2:
                            dot3_x = getValue(event_x, v_width);
                            dot3_y = getValue(event_y, v_height);
                            pts = new float[]{dot1_x, dot1_y, dot2_x, dot2_y, dot3_x, dot3_y, dot4_x, dot4_y};
                            invalidate();
                            savePoint();
                            break;
                        case 3:
                            dot4_x = getValue(event_x, v_width);
                            dot4_y = getValue(event_y, v_height);
                            pts = new float[]{dot1_x, dot1_y, dot2_x, dot2_y, dot3_x, dot3_y, dot4_x, dot4_y};
                            invalidate();
                            savePoint();
                            break;
                    }

                    break;
            }

            // Returning true for every event, ACTION_DOWN included, makes the view receive the
            // rest of the gesture's MOVE events.
            return true;
        }

        private void savePoint(){
            YoYoAidlUtil.Companion.getInstance().savePoint(dot1_x, dot1_y, dot2_x, dot2_y, dot3_x, dot3_y, dot4_x, dot4_y);
        }

        /**
         * A hit needs the touch strictly within 40 px of the dot on both axes, an 80 by 80 box.
         * For a dot at (100,100), a touch at (139,61) hits, but (140,100) misses because 140 < 140
         * is false.
         */
        private boolean isRangeOfView(float xOfView, float yOfView, float eventX, float eventY) {
            return  eventX > xOfView - 40 && eventX < xOfView + 40
                    && eventY > yOfView - 40 && eventY < yOfView + 40;
        }
    }
