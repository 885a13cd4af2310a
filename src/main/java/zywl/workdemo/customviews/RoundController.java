/*
 * Draws a circular joystick: a background disc and a smaller ring knob that follows the finger and
 * stays clamped inside the disc. On each touch, onTouchEvent moves the knob through
 * changeInnerCirclePosition, maps the finger to the centre or one of four directions with
 * refreshPosition, and lets updatePosition swap the background drawable and fire the matching
 * RoundControlCallback method on a new thread whenever the direction changes. On lift, a gesture
 * that reached any direction fires onCanceled, while a centre-only gesture may count as a double
 * tap that toggles the checked ring. Sizes come from onSizeChanged and radii from onDraw, so hit
 * tests rely on both having run.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import zywl.workdemo.R;

public class RoundController extends View {

    private Paint outerPaint;
    private Paint innerPaint;
    Paint textPaint;

    /**
     * Radius of the background disc in px, set in onDraw from bmpBackWidth / 2 with integer
     * division; it stays 0 until the first draw, so isVaidCircle rejects every touch before then.
     */
    private float outRadius;
    /**
     * Radius of the knob ring in px, set in onDraw from bmpRingWidth; refreshPosition widens it by
     * 1.3 for the centre zone.
     */
    private float innerRedius;

    private int realWidth;
    private int realHeight;

    /**
     * Default size in px used for unspecified or wrap_content measure specs, derived from
     * doubleRadius through dip2px.
     */
    private int OUTER_WIDTH_SIZE;
    private int OUTER_HEIGHT_SIZE;

    /**
     * Current knob centre in px; it starts at the view centre, follows the finger during a gesture
     * and is reset on ACTION_UP.
     */
    private float innerCenterX;
    private float innerCenterY;

    /**
     * Translucent fill for the wedge that drawArc paints.
     */
    Paint arcPaint = new Paint();

    /**
     * Default diameter in dp; at density 2.0 it gives a 280 px default size.
     */
    int doubleRadius = 140;

    /**
     * True from an accepted ACTION_DOWN until ACTION_UP.
     */
    public boolean focused = false;

    /**
     * Half the view width, used as both the x and the y of the centre by refreshPosition and
     * drawArc.
     */
    int circlePosition;

    /**
     * Axis locked by the first direction reached in a gesture: 1 for up/down, 2 for left/right;
     * ACTION_UP resets it to 0.
     */
    public int roundTouchMode = 0;//0----1----------2
    /**
     * Takes the same axis value as roundTouchMode but is not reset on ACTION_UP, so getTouchedMode
     * reports the axis of the most recent gesture.
     */
    public int touchedMode = 0;

    //0----中间
    //1----上
    //2----下
    //3----左
    //4----右
    int lastPosition = -1;

    Context context;

    RoundControlCallback controlCallback;

    /**
     * The background (bmpBack) switches among the cancel image and the four direction images, and
     * the ring (bmpRing) switches between the normal and checked images.
     */
    Drawable drawableCancel;
    Drawable drawableRingNormal;
    Drawable drawableRingCheck;
    Drawable drawableBackUp;
    Drawable drawableBackDown;
    Drawable drawableBackLeft;
    Drawable drawableBackRight;
    Drawable bmpBack;
    Drawable bmpRing;
    /**
     * Side lengths in px of the drawn squares; first taken from the drawables' intrinsic widths,
     * then replaced by onSizeChanged.
     */
    int bmpBackWidth;
    int bmpRingWidth;

    private boolean isChecked = false;


    /**
     * Time in ms of the last ACTION_UP inside the knob, used by the 250 ms double-tap test.
     */
    long lastTime = 0;
    int count = 0;

    /**
     * Set once a gesture reaches any direction sector; ACTION_UP then fires onCanceled instead of
     * testing for a double tap.
     */
    boolean shouldCancle = false;


    TwiceClickListener twiceClickListener;

    public boolean isChecked() {
        return isChecked;
    }

    public RoundController(Context context) {
        this(context, null);
    }

    public RoundController(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        OUTER_WIDTH_SIZE = dip2px(context, doubleRadius);
        OUTER_HEIGHT_SIZE = dip2px(context, doubleRadius);

        outerPaint = new Paint();
        innerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outerPaint.setColor(Color.parseColor("#00000000"));
        innerPaint.setColor(Color.parseColor("#00000000"));

        arcPaint.setColor(Color.parseColor("#33FF7B58"));
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextSize(25);
        textPaint.setAntiAlias(true);

        // A no-op default lets the background threads started by updatePosition and onTouchEvent
        // call a callback before setControlCallback is used.
        if(controlCallback==null)
        controlCallback = new RoundControlCallback() {
            @Override
            public void onCanceled() {

            }

            @Override
            public void onDoubleClicked() {

            }

            @Override
            public void onTop() {

            }

            @Override
            public void onBottom() {

            }

            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {

            }
        };




        // All three style branches read the same attributes. Cancel and ring-normal are
        // required, since their widths are read below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundController);
        if (typedArray != null) {
            int style = typedArray.getInt(R.styleable.RoundController_controllerStyle, 0);
            if (0 == style) {
                Log.i("suncunworkfor", "0");
                drawableCancel = typedArray.getDrawable(R.styleable.RoundController_drawableCancel);
                drawableRingNormal = typedArray.getDrawable(R.styleable.RoundController_drawableRingNormal);
                drawableRingCheck = typedArray.getDrawable(R.styleable.RoundController_drawableRingCheck);
                drawableBackUp = typedArray.getDrawable(R.styleable.RoundController_drawableBackUp);
                drawableBackDown = typedArray.getDrawable(R.styleable.RoundController_drawableBackDown);
                drawableBackLeft = typedArray.getDrawable(R.styleable.RoundController_drawableBackLeft);
                drawableBackRight = typedArray.getDrawable(R.styleable.RoundController_drawableBackRight);
            } else if (1 == style) {
                Log.i("suncunworkfor", "1");
                drawableCancel = typedArray.getDrawable(R.styleable.RoundController_drawableCancel);
                drawableRingNormal = typedArray.getDrawable(R.styleable.RoundController_drawableRingNormal);
                drawableRingCheck = typedArray.getDrawable(R.styleable.RoundController_drawableRingCheck);
                drawableBackUp = typedArray.getDrawable(R.styleable.RoundController_drawableBackUp);
                drawableBackDown = typedArray.getDrawable(R.styleable.RoundController_drawableBackDown);
                drawableBackLeft = typedArray.getDrawable(R.styleable.RoundController_drawableBackLeft);
                drawableBackRight = typedArray.getDrawable(R.styleable.RoundController_drawableBackRight);
            } else {
                Log.i("suncunworkfor", "2");
                drawableCancel = typedArray.getDrawable(R.styleable.RoundController_drawableCancel);
                drawableRingNormal = typedArray.getDrawable(R.styleable.RoundController_drawableRingNormal);
                drawableRingCheck = typedArray.getDrawable(R.styleable.RoundController_drawableRingCheck);
                drawableBackUp = typedArray.getDrawable(R.styleable.RoundController_drawableBackUp);
                drawableBackDown = typedArray.getDrawable(R.styleable.RoundController_drawableBackDown);
                drawableBackLeft = typedArray.getDrawable(R.styleable.RoundController_drawableBackLeft);
                drawableBackRight = typedArray.getDrawable(R.styleable.RoundController_drawableBackRight);
            }
            typedArray.recycle();
        }



        bmpBack = drawableCancel;
        bmpRing = drawableRingNormal;
        // getIntrinsicWidth is called on both drawables, so construction throws if either
        // attribute is missing from XML.
        bmpBackWidth = drawableCancel.getIntrinsicWidth();
        bmpRingWidth = drawableRingNormal.getIntrinsicWidth();

        // Selects drawableRingNormal as the initial ring.
        setChecked(false);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each axis is resolved against its default size OUTER_WIDTH_SIZE or OUTER_HEIGHT_SIZE.
        setMeasuredDimension(measureWidth(widthSpecMode, widthSpecSize),
                measureHeight(heightSpecMode, heightSpecSize));


    }

    private int measureWidth(int pWidthSpecMode, int pWidthSpecSize) {
        int resWidth;
        switch (pWidthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                resWidth = OUTER_WIDTH_SIZE;
                break;
            case MeasureSpec.EXACTLY:
                // In EXACTLY mode the measured width is the spec size, which holds the padding.
                resWidth = pWidthSpecSize;
                break;
            default:
            case MeasureSpec.AT_MOST:
                // AT_MOST (wrap_content) caps the default at the parent's limit: a 280 px default
                // with a 200 px limit gives 200.
                resWidth = Math.min(OUTER_WIDTH_SIZE, pWidthSpecSize);
                break;
        }
        return resWidth;

    }

    private int measureHeight(int pHeightSpecMode, int pHeightSpecSize) {
        int resHeight;
        switch (pHeightSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                resHeight = OUTER_HEIGHT_SIZE;
                break;
            case MeasureSpec.EXACTLY:
                resHeight = pHeightSpecSize;
                break;
            default:
            case MeasureSpec.AT_MOST:
                // Same rule as measureWidth, applied to OUTER_HEIGHT_SIZE.
                resHeight = Math.min(OUTER_HEIGHT_SIZE, pHeightSpecSize);
                break;
        }
        return resHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        realHeight = h;
        realWidth = w;
        // The disc fills the shorter side less 2 px and the ring takes 44% of that, truncated: a
        // 280×300 view gives 278 and 122.
        bmpBackWidth = Math.min(realWidth, realHeight) - 2;
        bmpRingWidth = (int) (bmpBackWidth * 0.44);


        // Integer division, so an odd width of 281 puts the centre at 140.
        innerCenterX = realWidth / 2;
        innerCenterY = realHeight / 2;
        circlePosition = realWidth / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radii are recomputed on every draw from the sizes set in onSizeChanged; 278 and 122 give
        // 139 and 61, since the halving is integer division done before conversion to float.
        super.onDraw(canvas);
        //外圆半径
        outRadius = bmpBackWidth / 2;
        //内圆半径
        innerRedius = bmpRingWidth / 2;

        //用这个canvas来画图盛背景的底部边框
        bmpBack.setBounds(realWidth / 2 - bmpBackWidth / 2,
                realHeight / 2 - bmpBackWidth / 2, realWidth / 2 + bmpBackWidth / 2,
                realHeight / 2 + bmpBackWidth / 2);
        // The background square stays centred on the view wherever the knob is.
        bmpBack.draw(canvas);
        // The ring is drawn after the background so it sits on top, centred on innerCenterX/Y,
        // which moves with the finger.
        bmpRing.setBounds((int) innerCenterX - bmpRingWidth / 2, (int) innerCenterY - bmpRingWidth / 2, (int) innerCenterX + bmpRingWidth / 2, (int) innerCenterY + bmpRingWidth / 2);
        bmpRing.draw(canvas);
    }

    /**
     * Tests the point against the knob's resting spot at the view centre, not its current
     * position, using a strict less-than on squared distances.
     */
    public boolean isInnerClick(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();


        //根据内圆半径判断是否点击在内圆
        return Math.pow((x - realWidth / 2), 2) + Math.pow((y - realHeight / 2), 2) < innerRedius * innerRedius;
    }

    /**
     * Called only on ACTION_UP; it is true when this lift inside the knob follows the previous
     * inner lift within 250 ms. lastTime is updated on every inner lift, so lifts at 0, 200 and
     * 400 ms give false, true, true, and lifts outside the knob neither count nor reset the timer.
     */
    public boolean isDoubleFastClick(MotionEvent event) {
        if (isInnerClick(event)) {
            long currentTime = System.currentTimeMillis();

            if (currentTime - lastTime < 250) {

                lastTime = currentTime;
                return true;
            }

            lastTime = currentTime;
        }

        return false;
    }

    /**
     * Fills the 90° wedge of the outer disc that faces lastPosition; Android angles run clockwise
     * from 3 o'clock, so up (1) spans -135° to -45° and right (4) spans -45° to 45°, and the
     * centre or an unset sector draws nothing.
     */
    public void drawArc(Canvas canvas) {
        if (lastPosition == -1)
            return;
        RectF rectF = new RectF(circlePosition - outRadius, circlePosition - outRadius, circlePosition + outRadius, circlePosition + outRadius);

        switch (lastPosition) {
            case 0:

                break;
            case 1:

                canvas.drawArc(rectF, -90 - 45, 90, true, arcPaint);

                break;

            case 2:
                canvas.drawArc(rectF, 90 - 45, 90, true, arcPaint);
                break;
            case 3:
                canvas.drawArc(rectF, 180 - 45, 90, true, arcPaint);
                break;
            case 4:
                canvas.drawArc(rectF, -45, 90, true, arcPaint);
                break;
        }

    }

    public void setTwiceClickListener(TwiceClickListener twiceClickListener) {
        this.twiceClickListener = twiceClickListener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        count++;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN for a point outside the disc makes Android send this
            // view no more events from that gesture.
            if (!isVaidCircle(event))
                return false;

            focused = true;
            changeInnerCirclePosition(event);
            // A DOWN that lands straight in a direction sector already marks the gesture as
            // cancelling.
            if (updatePosition(refreshPosition((int) event.getX(), (int) event.getY())) > 0){
                shouldCancle = true;}
            else {
                shouldCancle = false;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            changeInnerCirclePosition(event);
            int posi = updatePosition(refreshPosition((int) event.getX(), (int) event.getY()));
            // Once set, shouldCancle stays true for the rest of the gesture, even if the finger
            // returns to the centre.
            if(!shouldCancle) {
                if (posi > 0)
                    shouldCancle = true;
                else
                    shouldCancle = false;
            }

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            focused = false;
            // Frees the axis lock so the next gesture can pick a new axis; touchedMode keeps the
            // old value.
            roundTouchMode = 0;
            // A gesture that reached a direction never counts toward a double tap, because
            // isDoubleFastClick is skipped and lastTime is left unchanged.
            if (shouldCancle) {
                bmpBack = drawableCancel;
                // onCanceled runs on a new thread like the direction callbacks, so implementations
                // must post view changes to the UI thread; onDoubleClicked below runs on the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controlCallback.onCanceled();
                    }
                }).start();

            } else if (isDoubleFastClick(event)) {
                setChecked(!isChecked);
                if (controlCallback != null)
                    controlCallback.onDoubleClicked();
            }
            // Snaps the knob back to the centre and clears the sector, so the next gesture fires
            // its first direction callback again.
            innerCenterX = realWidth / 2;
            innerCenterY = realHeight / 2;
            lastPosition = -1;

            invalidate();
        }


        return true;
    }

    /**
     * Maps a point to 0 (centre), 1 up, 2 down, 3 left or 4 right. Anything within 1.3 ×
     * innerRedius of (circlePosition, circlePosition) is centre; beyond that the larger of |dx|
     * and |dy| picks the axis, and ties on the diagonals go to left/right. With centre 140 and
     * radius 61 the dead zone is 79.3 px, so (240,150) gives 4 and (150,40) gives 1.
     */
    public int refreshPosition(int endX, int endY) {
            if (Math.sqrt((endX - circlePosition) * (endX - circlePosition) + (endY - circlePosition) * (endY - circlePosition)) < innerRedius * 1.3) {
                return 0;
            } else if (endX >= circlePosition) {
                if(Math.abs(endY - circlePosition) <=Math.abs(endX - circlePosition))
                    return 4;//右
                if(endY < circlePosition)
                    return 1;//上
                else
                    return 2;//下
            } else {
                if(Math.abs(endY - circlePosition) <=Math.abs(endX - circlePosition))
                    return 3;//左
                if(endY < circlePosition)
                    return 1;//上
                else
                    return 2;//下
            }
    }

    /**
     * Acts only when the sector differs from lastPosition (-1 after a lift), so holding one sector
     * fires its callback once, while leaving to the centre and coming back fires it again. Returns
     * the new sector, which callers treat as a direction when it is above 0.
     */
    public int updatePosition(int result) {
        if (result != lastPosition)
        switch (result) {
            case 0:

                // Back in the centre, the last direction's background stays until ACTION_UP.
                break;
            case 1:
                // Only the first direction of a gesture sets the axis: up or down gives 1, left or
                // right gives 2.
                if (roundTouchMode == 0){
                    roundTouchMode = 1;
                    touchedMode = 1;
                }
                bmpBack = drawableBackUp;
                // Each callback gets its own thread, so when sectors change quickly several can
                // run at once, in no fixed order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controlCallback.onTop();
                    }
                }).start();
                break;

            case 2:
                if (roundTouchMode == 0) {
                    roundTouchMode = 1;
                    touchedMode = 1;
                }
                bmpBack = drawableBackDown;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controlCallback.onBottom();
                    }
                }).start();
                break;
            case 3:
                if (roundTouchMode == 0){
                    roundTouchMode = 2;
                    touchedMode = 2;
                }
                bmpBack = drawableBackLeft;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controlCallback.onLeft();
                    }
                }).start();
                break;
            case 4:
                if (roundTouchMode == 0){
                    roundTouchMode = 2;
                    touchedMode = 2;
                }
                bmpBack = drawableBackRight;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controlCallback.onRight();
                    }
                }).start();
                break;
        }
        lastPosition=result;
        return lastPosition;
    }

    /**
     * Accepts points inside or on the outer disc boundary, measured from the view centre.
     */
    private boolean isVaidCircle(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        //该点在外圆内
        return Math.pow((x - realWidth / 2), 2) + Math.pow((y - realHeight / 2), 2)
                <= Math.pow(outRadius, 2);
    }

    /**
     * 处理内圆位置的改变
     *
     * @param event
     */
    private void changeInnerCirclePosition(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        //在外圆内移动
        if (Math.pow((x - realWidth / 2), 2) + Math.pow((y - realHeight / 2), 2)
                <= Math.pow(outRadius, 2)) {
            //手指在内圆内移动
            if (Math.pow((x - realWidth / 2), 2) + Math.pow((y - realHeight / 2), 2)
                    <= Math.pow(outRadius - innerRedius, 2)) {
                // Within outRadius − innerRedius of the centre the knob follows the finger
                // exactly, so the ring never crosses the disc edge.
                innerCenterX = x;
                innerCenterY = y;
            } else {
                //手指在内圆和外圆间的圆环内移动
                float xx;
                float yy;

                //直角三角形两条直角边距离
                xx = Math.abs(realWidth / 2 - x);
                yy = Math.abs(realHeight / 2 - y);
                //斜边
                float oo = (float) Math.sqrt(Math.pow(xx, 2) + Math.pow(yy, 2));
                //内圆圆心和手指y坐标跟内圆和外圆半径差值的比例缩小
                float sinr = (outRadius - innerRedius) * (yy / oo);
                //内圆圆心和手指x坐标跟内圆和外圆半径差值的比例缩小
                float cosr = (outRadius - innerRedius) * (xx / oo);
                // The abs values dropped the signs and these quadrant branches put them back; with
                // radii 139 and 61, a finger 100 px right of centre gives oo 100, cosr 78 and sinr
                // 0, so the knob sits 78 px to the right.
                if (x >= realWidth / 2 && y >= realHeight / 2) {
                    //右小
                    innerCenterX = realWidth / 2 + cosr;
                    innerCenterY = realHeight / 2 + sinr;
                } else if (x < realWidth / 2 && y >= realHeight / 2) {
                    //左小
                    innerCenterX = realWidth / 2 - cosr;
                    innerCenterY = realHeight / 2 + sinr;
                } else if (x >= realWidth / 2 && y < realHeight / 2) {
                    //右大
                    innerCenterX = realWidth / 2 + cosr;
                    innerCenterY = realHeight / 2 - sinr;

                } else {
                    //左大
                    innerCenterX = realWidth / 2 - cosr;
                    innerCenterY = realHeight / 2 - sinr;
                }

            }
            // Redraw so the ring follows the finger.
            invalidate();
        } else {
            //手指在外圆外移动
            float xx;
            float yy;

            // Outside the disc the knob is clamped the same way, so dragging past the edge keeps
            // the ring at the edge of its track in the finger's direction.
            xx = Math.abs(realWidth / 2 - x);
            yy = Math.abs(realHeight / 2 - y);
            //斜边
            float oo = (float) Math.sqrt(Math.pow(xx, 2) + Math.pow(yy, 2));
            //内圆圆心和手指y坐标跟内圆和外圆半径差值的比例缩小
            float sinr = (outRadius - innerRedius) * (yy / oo);
            //内圆圆心和手指x坐标跟内圆和外圆半径差值的比例缩小
            float cosr = (outRadius - innerRedius) * (xx / oo);
            if (x >= realWidth / 2 && y >= realHeight / 2) {
                //右小
                innerCenterX = realWidth / 2 + cosr;
                innerCenterY = realHeight / 2 + sinr;
            } else if (x < realWidth / 2 && y >= realHeight / 2) {
                //左小
                innerCenterX = realWidth / 2 - cosr;
                innerCenterY = realHeight / 2 + sinr;
            } else if (x >= realWidth / 2 && y < realHeight / 2) {
                //右大
                innerCenterX = realWidth / 2 + cosr;
                innerCenterY = realHeight / 2 - sinr;

            } else {
                //左大
                innerCenterX = realWidth / 2 - cosr;
                innerCenterY = realHeight / 2 - sinr;
            }
            invalidate();
        }


    }


    /**
     * The callback is read on the background threads that updatePosition and onTouchEvent start.
     */
    public void setControlCallback(RoundControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    /**
     * 根据手机分辨率dip转px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 140 dp at density 2.625 is 367.5, giving 368 px.
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Returns 1 for vertical, 2 for horizontal, or 0 if no gesture has reached a direction yet.
     */
    public int getTouchedMode() {
        return touchedMode;
    }

    /**
     * Swaps the ring drawable and schedules a redraw; onTouchEvent also calls it to toggle the
     * ring on a double tap.
     */
    public void setChecked(boolean checked) {
        Log.i("suncuntest",checked+"");
        if (checked) {
            bmpRing = drawableRingCheck;
            isChecked = checked;
            invalidate();
        } else {
            bmpRing = drawableRingNormal;
            isChecked = checked;
            invalidate();
        }
    }

    //1=====up
    //2=====down
    public void changeBackRing(int type) {
        // Any type other than 1 or 2 restores the cancel background.
        if (type == 1) {
            bmpBack = drawableBackUp;
        } else if (2 == type) {
            bmpBack = drawableBackDown;
        }else {
            bmpBack = drawableCancel;
        }
        invalidate();
    }

}
