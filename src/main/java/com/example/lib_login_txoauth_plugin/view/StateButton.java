/*
 * A button that draws its background from a StateListDrawable holding three GradientDrawables, one
 * each for the pressed, normal and unable (disabled) states. Its text color comes from a
 * ColorStateList over the same state sets. setup reads every look from XML attributes into fields,
 * pushes them into the drawables and the color list, then installs the background. The public
 * setters later change fields and re-apply only the affected drawables or color list. Dash
 * settings are shared by all three strokes, and the round flag is re-applied on every measure so
 * the corner radius follows the height.
 */
package com.example.lib_login_txoauth_plugin.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatButton;

import com.example.lib_login_txoauth_plugin.R;

public class StateButton extends AppCompatButton {

    /**
     * When true, onMeasure overwrites the radius with half the measured height.
     */
    private boolean round;
    /**
     * Corner radius in pixels, shared by all three drawables; when read from XML it is a whole
     * number of pixels.
     */
    private float radius = 0;

    /**
     * Dash length and gap, shared by every stroke; a dash width of 0 draws a solid stroke.
     */
    private float dashWidth = 0, dashGap = 0;

    private GradientDrawable normalDrawable, pressedDrawable, unableDrawable;


    private int normalStrokeWidth = 0, pressedStrokeWidth = 0, unableStrokeWidth = 0;
    private int normalStrokeColor = 0, pressedStrokeColor = 0, unableStrokeColor = 0;

    private int normalBackgroundColor = 0, pressedBackgroundColor = 0, unableBackgroundColor = 0;
    private int normalTextColor = 0, pressedTextColor = 0, unableTextColor = 0;
    /**
     * Fade time in milliseconds when the background switches state; 0 switches instantly.
     */
    private int animationDuration = 0;

    /**
     * Either the view's existing StateListDrawable background or a new one; setup appends the
     * three state entries to it.
     */
    StateListDrawable stateDrawable;
    ColorStateList textColors;

    /**
     * Index 0 is enabled+pressed, 1 is enabled+focused, 2 is enabled, 3 is disabled. The same
     * order fixes the slots in the text color list.
     */
    private int[][] stateSets;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setup runs after the super constructor, so getBackground and getTextColors already
        // reflect the theme and XML.
        setup(attrs);
    }

    private void applyStroke(GradientDrawable drawable, int color, int width) {
        // Width and color are set together through setStroke, and the shared dash values are read
        // on each call, so changing dashes requires re-applying all strokes.
        drawable.setStroke(width, color, dashWidth, dashGap);
    }

    private void applyAllStrokes() {
        applyStroke(normalDrawable, normalStrokeColor, normalStrokeWidth);
        applyStroke(pressedDrawable, pressedStrokeColor, pressedStrokeWidth);
        applyStroke(unableDrawable, unableStrokeColor, unableStrokeWidth);
    }

    private void applyTextColors() {

        // Entries follow stateSets order, and the first matching state wins. Enabled+pressed and
        // enabled+focused both get pressedTextColor, plain enabled gets normalTextColor, and
        // disabled gets unableTextColor. A disabled button that is pressed matches only the last
        // entry.
        textColors = new ColorStateList(stateSets, new int[]{pressedTextColor, pressedTextColor, normalTextColor,
                unableTextColor});
        setTextColor(textColors);
    }

    private void setup(AttributeSet attrs) {
        stateSets = new int[4][];
        Drawable background = this.getBackground();
        // A reused StateListDrawable keeps its existing states. The entries added below come after
        // them, and the first match wins.
        if (background != null && background instanceof StateListDrawable) {
            this.stateDrawable = (StateListDrawable) background;
        } else {
            this.stateDrawable = new StateListDrawable();
        }

        this.normalDrawable = new GradientDrawable();
        this.pressedDrawable = new GradientDrawable();
        this.unableDrawable = new GradientDrawable();
        this.stateSets[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        this.stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        this.stateSets[3] = new int[]{-android.R.attr.state_enabled};
        this.stateSets[2] = new int[]{android.R.attr.state_enabled};
        // With null attrs, as from the one-argument constructor, every read below returns its
        // default.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.StateButton);
        this.textColors = this.getTextColors();
        // Defaults come from the current text colors for each state, so an attribute that is left
        // out keeps the color the theme or android:textColor already gave. getCurrentTextColor
        // covers states the list has no entry for.
        int defaultNormalTextColor = this.textColors.getColorForState(this.stateSets[2], this.getCurrentTextColor());
        int defaultPressedTextColor = this.textColors.getColorForState(this.stateSets[0], this.getCurrentTextColor());
        int defaultUnableTextColor = this.textColors.getColorForState(this.stateSets[3], this.getCurrentTextColor());
        this.normalTextColor = array.getColor(R.styleable.StateButton_normalTextColor, defaultNormalTextColor);
        this.pressedTextColor = array.getColor(R.styleable.StateButton_pressedTextColor, defaultPressedTextColor);
        this.unableTextColor = array.getColor(R.styleable.StateButton_unableTextColor, defaultUnableTextColor);
        this.applyTextColors();
        this.animationDuration = array.getInteger(R.styleable.StateButton_animationDuration, this.animationDuration);
        this.stateDrawable.setEnterFadeDuration(this.animationDuration);
        this.stateDrawable.setExitFadeDuration(this.animationDuration);
        // Background and stroke colors default to 0, which is fully transparent, so a state
        // without these attributes draws no fill or border.
        this.normalBackgroundColor = array.getColor(R.styleable.StateButton_normalBackgroundColor, 0);
        this.pressedBackgroundColor = array.getColor(R.styleable.StateButton_pressedBackgroundColor, 0);
        this.unableBackgroundColor = array.getColor(R.styleable.StateButton_unableBackgroundColor, 0);
        this.normalDrawable.setColor(this.normalBackgroundColor);
        this.pressedDrawable.setColor(this.pressedBackgroundColor);
        this.unableDrawable.setColor(this.unableBackgroundColor);
        // getDimensionPixelSize rounds to whole pixels; a fractional radius is possible only
        // through setRadius.
        this.radius = array.getDimensionPixelSize(R.styleable.StateButton_viewRadius, 0);
        this.round = array.getBoolean(R.styleable.StateButton_viewRound, false);
        this.normalDrawable.setCornerRadius(this.radius);
        this.pressedDrawable.setCornerRadius(this.radius);
        this.unableDrawable.setCornerRadius(this.radius);
        this.dashWidth = array.getDimensionPixelSize(R.styleable.StateButton_strokeDashWidth, 0);
        this.dashGap = array.getDimensionPixelSize(R.styleable.StateButton_strokeDashGap, 0);
        this.normalStrokeWidth = array.getDimensionPixelSize(R.styleable.StateButton_normalStrokeWidth, 0);
        this.pressedStrokeWidth = array.getDimensionPixelSize(R.styleable.StateButton_pressedStrokeWidth, 0);
        this.unableStrokeWidth = array.getDimensionPixelSize(R.styleable.StateButton_unableStrokeWidth, 0);
        this.normalStrokeColor = array.getColor(R.styleable.StateButton_normalStrokeColor, 0);
        this.pressedStrokeColor = array.getColor(R.styleable.StateButton_pressedStrokeColor, 0);
        this.unableStrokeColor = array.getColor(R.styleable.StateButton_unableStrokeColor, 0);
        this.applyAllStrokes();
        // Order matters because StateListDrawable uses the first entry that matches: pressed and
        // focused come first, then disabled, and plain enabled last. If the enabled entry came
        // first, a pressed button would show normalDrawable.
        this.stateDrawable.addState(this.stateSets[0], this.pressedDrawable);
        this.stateDrawable.addState(this.stateSets[1], this.pressedDrawable);
        this.stateDrawable.addState(this.stateSets[3], this.unableDrawable);
        this.stateDrawable.addState(this.stateSets[2], this.normalDrawable);
        this.setBackgroundDrawable(this.stateDrawable);
        // Recycled last, after every attribute read; the array must not be used afterwards.
        array.recycle();
    }

    /**
     * Parameter order is pressed, normal, unable, unlike the stroke and text setters, which take
     * normal first.
     */
    public void setBackgroundColors(@ColorInt int pressedBackgroundColor, @ColorInt int normalBackgroundColor, @ColorInt int unableBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.unableBackgroundColor = unableBackgroundColor;
        this.normalDrawable.setColor(this.normalBackgroundColor);
        this.pressedDrawable.setColor(this.pressedBackgroundColor);
        this.unableDrawable.setColor(this.unableBackgroundColor);
    }

    public void setStrokeColors(@ColorInt int normalStrokeColor, @ColorInt int pressedStrokeColor, @ColorInt int unableStrokeColor) {
        this.normalStrokeColor = normalStrokeColor;
        this.pressedStrokeColor = pressedStrokeColor;
        this.unableStrokeColor = unableStrokeColor;
        this.applyAllStrokes();
    }

    public void setStrokeWidths(int normalStrokeWidth, int pressedStrokeWidth, int unableStrokeWidth) {
        this.normalStrokeWidth = normalStrokeWidth;
        this.pressedStrokeWidth = pressedStrokeWidth;
        this.unableStrokeWidth = unableStrokeWidth;
        this.applyAllStrokes();
    }

    public void setTextColors(@ColorInt int normalTextColor, @ColorInt int pressedTextColor, @ColorInt int unableTextColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.unableTextColor = unableTextColor;
        this.applyTextColors();
    }

    public void setStrokeDash(float dashWidth, float dashGap) {
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        this.applyAllStrokes();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure so a round button's radius follows its current height; for
        // example, a button 96 px tall gets radius 48.
        this.setRound(this.round);
    }

    /**
     * Applies to later state switches of the shared background.
     */
    public void setAnimationDuration(@IntRange(from = 0L) int animationDuration) {
        this.animationDuration = animationDuration;
        this.stateDrawable.setEnterFadeDuration(animationDuration);
        this.stateDrawable.setExitFadeDuration(animationDuration);
    }

    public void setNormalBackgroundColor(@ColorInt int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        this.normalDrawable.setColor(this.normalBackgroundColor);
    }

    public void setNormalStrokeColor(@ColorInt int normalStrokeColor) {
        this.normalStrokeColor = normalStrokeColor;
        this.applyStroke(this.normalDrawable, this.normalStrokeColor, this.normalStrokeWidth);
    }

    public void setNormalStrokeWidth(int normalStrokeWidth) {
        this.normalStrokeWidth = normalStrokeWidth;
        this.applyStroke(this.normalDrawable, this.normalStrokeColor, this.normalStrokeWidth);
    }

    public void setNormalTextColor(@ColorInt int normalTextColor) {
        this.normalTextColor = normalTextColor;
        this.applyTextColors();
    }

    public void setPressedBackgroundColor(@ColorInt int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.pressedDrawable.setColor(this.pressedBackgroundColor);
    }

    public void setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
        this.pressedStrokeColor = pressedStrokeColor;
        this.applyStroke(this.pressedDrawable, this.pressedStrokeColor, this.pressedStrokeWidth);
    }

    public void setPressedStrokeWidth(int pressedStrokeWidth) {
        this.pressedStrokeWidth = pressedStrokeWidth;
        this.applyStroke(this.pressedDrawable, this.pressedStrokeColor, this.pressedStrokeWidth);
    }

    public void setPressedTextColor(@ColorInt int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
        this.applyTextColors();
    }

    public void setRadius(@FloatRange(from = 0.0D) float radius) {
        this.radius = radius;
        this.normalDrawable.setCornerRadius(radius);
        this.pressedDrawable.setCornerRadius(this.radius);
        this.unableDrawable.setCornerRadius(this.radius);
    }

    /**
     * Sets per-corner radii on all three drawables; GradientDrawable reads them as four x/y pairs,
     * starting top-left.
     */
    public void setRadius(float[] btnRadius) {
        normalDrawable.setCornerRadii(btnRadius);
        pressedDrawable.setCornerRadii(btnRadius);
        unableDrawable.setCornerRadii(btnRadius);
    }


    public void setRound(boolean round) {
        this.round = round;
        // Before the first measure the height is 0, so setRound(true) gives radius 0 until
        // onMeasure re-applies it. Setting false leaves the current radius unchanged.
        int measuredHeight = this.getMeasuredHeight();
        if (this.round) {
            setRadius(measuredHeight / 2.0F);
        }

    }

    public void setUnableBackgroundColor(@ColorInt int unableBackgroundColor) {
        this.unableBackgroundColor = unableBackgroundColor;
        this.unableDrawable.setColor(this.unableBackgroundColor);
    }

    public void setUnableStrokeColor(@ColorInt int unableStrokeColor) {
        this.unableStrokeColor = unableStrokeColor;
        this.applyStroke(this.unableDrawable, this.unableStrokeColor, this.unableStrokeWidth);
    }

    public void setUnableStrokeWidth(int unableStrokeWidth) {
        this.unableStrokeWidth = unableStrokeWidth;
        this.applyStroke(this.unableDrawable, this.unableStrokeColor, this.unableStrokeWidth);
    }

    public void setUnableTextColor(@ColorInt int unableTextColor) {
        this.unableTextColor = unableTextColor;
        this.applyTextColors();
    }
}
