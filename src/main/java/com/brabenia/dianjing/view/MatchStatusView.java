/*
 * Draws a horizontal track with four evenly spaced icon points and a label under each point that
 * has data. The constructor reads icons, sizes and colours from XML attributes and prepares three
 * paints. The measure and size callbacks derive the gap between points. onDraw then paints the
 * grey base line, the checked overlay, the icons and the labels. setData supplies the labels,
 * whose count decides how many points are checked, and asks for a redraw.
 */
package com.brabenia.dianjing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.List;

public class MatchStatusView extends View {

    private int lineLeft;
    private int cellWidth;
    private int iconSize;//图标大小
    private int progressWidth;//线条的宽度
    private int uncheckedProgressColor = Color.GRAY;
    private int checkedProgressColor = Color.YELLOW;
    private int textSize;//文字大小
    private int textColor;//文字颜色
    private int textColorcheked;//文字颜色
    private int marginLeft = 100;//左边距
    private int marginRight = 100;//右边距
    private int margin;//左边距+右边距
    private static final float DEFAULT_ICON_SIZE = 14f;//dp  --- 图标默认大小
    private static final float DEFAULT_PROGRESS_WIDTH = 14f;//dp --- 线条默认宽度
    private int lineStart = 20;  //左边起始点--- 为了让图标不靠近末端
    private int lineEnd = 20; //右边距起始点--- 为了让图标不靠近末端
    private int mHeight;//整个控件的高度
    private int mWidth;//整个控件的宽度
    private Bitmap iconUncheckedBitmapRes;
    private Bitmap iconCheckedBitmapRes;
    private Rect iconRect = new Rect();//保存图标的大小位置信息
    private Rect textRect = new Rect();//保存文字的大小位置信息
    private List<String> mTime;//选中的项目
    private List<String> mStatus;//所有的数据
    /**
     * Four icons are always drawn, whatever the data size. cellWidth divides the free width into
     * ALL_POINT_SIZE - 1 gaps.
     */
    private int ALL_POINT_SIZE = 4;//总共需要计划的点
    private int SELECT_POINT_SIZE;//选中的点
    private Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
    private Paint linePaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * No attributes are read here, so both bitmaps stay null. drawProgress then returns early and
     * draws neither icons nor labels.
     */
    public MatchStatusView(Context context) {
        super(context);
    }

    public MatchStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both icon attributes must be set to bitmap drawables, or construction fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StudyPlanProgressView);
        iconUncheckedBitmapRes = ((BitmapDrawable) a.getDrawable(R.styleable.StudyPlanProgressView_spvIconUnchecked)).getBitmap();
        iconCheckedBitmapRes = ((BitmapDrawable) a.getDrawable(R.styleable.StudyPlanProgressView_spvIconChecked)).getBitmap();
        iconSize = a.getDimensionPixelOffset(R.styleable.StudyPlanProgressView_spvIconSize, DisplayUtil.dp2px(getContext(), DEFAULT_ICON_SIZE));
        progressWidth = a.getDimensionPixelOffset(R.styleable.StudyPlanProgressView_spvProgressWidth, DisplayUtil.dp2px(getContext(), DEFAULT_PROGRESS_WIDTH));
        uncheckedProgressColor = a.getColor(R.styleable.StudyPlanProgressView_spvUncheckedProgressColor, uncheckedProgressColor);
        checkedProgressColor = a.getColor(R.styleable.StudyPlanProgressView_spvCheckedProgressColor, checkedProgressColor);
        // The text size default reuses the 14dp icon default.
        textSize = a.getDimensionPixelSize(R.styleable.StudyPlanProgressView_spvTextSize, DisplayUtil.dp2px(getContext(), DEFAULT_ICON_SIZE));
        // The text colour falls back to checkedProgressColor, so this line must come after that
        // colour is resolved.
        textColor = a.getColor(R.styleable.StudyPlanProgressView_spvTextColor, checkedProgressColor);
        a.recycle();
        margin = marginLeft + marginRight;
        initPaint();
    }

    private void initPaint() {
        //绘制图标
        iconPaint.setDither(true);
        iconPaint.setStrokeWidth(progressWidth);
        iconPaint.setFilterBitmap(true);
        //绘制线条
        linePaint.setStrokeWidth(progressWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(uncheckedProgressColor);
        //绘制文字
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // After both margins, the two end insets and four icon widths, the remaining width is
        // split into three gaps with integer division. Example: width 1080 and iconSize 42 give
        // (1080 - 200 - 40 - 168) / 3 = 224.
        cellWidth = (mWidth - margin - lineStart - lineEnd - iconSize * ALL_POINT_SIZE) / (ALL_POINT_SIZE - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure runs before onSizeChanged, so this gives cellWidth a value from the measure
        // spec. onSizeChanged recomputes it from the final size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        cellWidth = (mWidth - margin - lineStart - lineEnd - iconSize * ALL_POINT_SIZE) / (ALL_POINT_SIZE - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines are drawn first so that the icons painted by drawProgress sit on top of them.
        drawProgressLine(canvas);
        drawProgress(canvas);
    }

    private void drawProgressLine(Canvas canvas) {
        //绘制未完成底层
        linePaint.setColor(uncheckedProgressColor);
        // The grey base line ends at mWidth - marginRight, e.g. 1080-100 = 980.
        canvas.drawLine(marginLeft, mHeight / 2, mWidth - marginRight, mHeight / 2, linePaint);
        //绘制完成顶层  起点marginLeft  终点 最后一个点的位置
        lineLeft = marginLeft + (getDataSize() - 1) * (cellWidth + iconSize) + lineStart;
        linePaint.setColor(checkedProgressColor);
        // The yellow overlay is drawn after the grey line so it covers it. It stops at lineLeft,
        // the left edge of the last checked icon. Example: with cellWidth 224, iconSize 42 and two
        // labels, lineLeft is 100 + 1 * 266 + 20 = 386, exactly the left of icon 1.
        canvas.drawLine(marginLeft, mHeight / 2, lineLeft, mHeight / 2, linePaint);
    }

    private void drawProgress(Canvas canvas) {
        if (iconUncheckedBitmapRes == null || iconCheckedBitmapRes == null)
            return;
        for (int i = 0; i < ALL_POINT_SIZE; i++) {
            //绘制图标
            int left = marginLeft + lineStart + (cellWidth + iconSize) * i;
            // Each icon square is centred vertically. With height 200 and iconSize 42 it spans 79
            // to 121.
            iconRect.set(left, (mHeight - iconSize) / 2, left + iconSize, (mHeight + iconSize) / 2);
            // Points whose index is below the label count get the checked bitmap; the rest get the
            // unchecked one.
            canvas.drawBitmap(i < getDataSize() ? iconCheckedBitmapRes : iconUncheckedBitmapRes, null, iconRect, iconPaint);
            //绘制文字
            drawText(canvas, i);
        }
    }

    private void drawText(Canvas canvas, int i) {
        if (getDataSize() == 0)
            return;
        // Only points that have a label get text. Later points show an icon alone.
        if (i < getDataSize()) {
            int width = (int) textPaint.measureText(mStatus.get(i));
            // Centre x of label i is 120 + iconSize/2 + (cellWidth+iconSize)*i. For i=1 that is
            // 120+21+266 = 407, and the label is shifted left by half its width.
            int left = marginLeft + lineStart + iconSize / 2 + (cellWidth + iconSize) * i - width / 2;
            int right = left + width;

            textRect.left = left;
            textRect.right = right;
            // The label box runs from the icon's bottom edge down to the bottom of the view.
            textRect.top = (mHeight + iconSize) / 2;
            textRect.bottom = mHeight;
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // This centres the text vertically in its box. Example: box 121 to 200 with font top
            // -40 and bottom 10 gives (200 + 121 - 10 + 40) / 2 = 175.
            int baseline = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // The paint uses Align.CENTER, so drawing at the box's centre x puts the label's
            // middle under the icon.
            canvas.drawText(mStatus.get(i), textRect.centerX(), baseline, textPaint);
        }
    }

    private int getDataSize() {
        return mStatus == null ? 0 : mStatus.size();
    }

    /**
     * Throws RuntimeException when either list is null or when time has more entries than status.
     * The status list supplies the labels, and its size sets how many points are checked.
     */
    public void setData(List<String> status, List<String> time) {
        if (status == null || time == null) {
            throw new RuntimeException();
        }
        int allPointSize = status.size();
        int selectPointSize = time.size();
        if (allPointSize < 0 || selectPointSize < 0 || selectPointSize > allPointSize) {
            throw new RuntimeException();
        }
        if (allPointSize < selectPointSize) {
            throw new RuntimeException();
        }
        this.mTime = time;
        this.mStatus = status;
        // invalidate makes the view run onDraw again with the new lists.
        invalidate();
    }

}
