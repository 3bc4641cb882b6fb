/*
 * Wraps one root view, either given or inflated from a layout, and gives id-based access to its
 * descendants so callers can set text, colors, drawables, visibility, padding, margins,
 * animations, listeners and input types without casting. Every lookup goes through getView, which
 * first checks a SparseArray cache and otherwise falls back to findViewById on the root, storing
 * the result. Most setters quietly skip a view that is not found, but the getters, setProgress,
 * setMargin, addSharedElement, changePasswordVisibility and addView use the view directly. The
 * cache is the only shared state; clear() empties it so later lookups search the root again.
 */
package com.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentTransaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * view 辅助类
 */

public class ViewHelper {
    /**
     * Root that every id lookup searches; its context also resolves color and animation resources.
     */
    private View mRootView;
    /**
     * Cache from view id to the view found under the root, filled lazily by getView.
     */
    private SparseArray<View> mViewArray;

    /**
     * Wraps an existing view hierarchy; nothing is looked up until the first getView call.
     */
    public ViewHelper(View rootView) {
        this.mRootView = rootView;
        this.mViewArray = new SparseArray<>();
    }

    public ViewHelper(Context context, @LayoutRes int resId) {
        // Inflating with a null parent returns the layout's root unattached, and its layout_*
        // attributes are not turned into layout params.
        this.mRootView = LayoutInflater.from(context).inflate(resId, null);
        this.mViewArray = new SparseArray<>();
    }

    public static void setViewOutlineProvider(View view, ViewOutlineProvider viewOutlineProvider) {
        // Applies the provider only when VersionUtil.hasLollipop() reports true; otherwise the
        // call does nothing.
        if (VersionUtil.hasLollipop()) view.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * 设置内容,在textView可用
     */
    public void setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
            // For an EditText, setting text would otherwise leave the caret where setText puts it,
            // so it is moved to the end to let typing continue after the new text.
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * 设置HINT,在TextView可用
     *
     * @param viewId
     * @param hint
     */
    public void setHint(@IdRes int viewId, CharSequence hint) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setHint(hint);
        }
    }

    /**
     * 设置HINT颜色,在TextView可用
     *
     * @param viewId
     * @param hintColor
     */
    public void setHintColor(@IdRes int viewId, @ColorInt int hintColor) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setHintTextColor(hintColor);
        }
    }

    /**
     * 设置内容,在textView可用
     */
    public void setText(@IdRes int viewId, @StringRes int textResId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(textResId);
        }
    }

    public void setTextSize(@IdRes int viewId, float size) {
        // The default unit is raw pixels, so setTextSize(id, 14f) gives 14 px, not 14 sp.
        setTextSize(viewId, size, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * 设置文字大小
     *
     * @param viewId
     * @param size
     */
    public void setTextSize(@IdRes int viewId, float size, int unit) {
        TextView view = getView(viewId);
        if (view != null) {
            // The unit is a TypedValue constant such as COMPLEX_UNIT_SP; size is read in that
            // unit.
            view.setTextSize(unit, size);
        }
    }

    /**
     * 设置颜色，在TextView可用
     *
     * @param viewId
     * @param color
     */
    public void setTextColorInt(@IdRes int viewId, @ColorInt int color) {
        TextView tvView = getView(viewId);
        if (tvView != null) {
            tvView.setTextColor(color);
        }
    }

    /**
     * 设置文字对齐方式
     *
     * @param viewId
     * @param gravity
     */
    public void setTextGravity(@IdRes int viewId, int gravity) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setGravity(gravity);
        }
    }

    /**
     * 光标停留末尾
     *
     * @param viewId
     */
    public void moveCursor2End(@IdRes int viewId) {
        // The view must really be an EditText, or the generic cast in getView fails here.
        EditText editText = getView(viewId);
        if (editText != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 设置文字颜色,在TextView可用
     *
     * @param viewId
     * @param colorResId
     */
    public void setTextColorRes(@IdRes int viewId, @ColorRes int colorResId) {
        TextView tvView = getView(viewId);
        if (tvView != null) {
            // The color resource is resolved with the root view's context, so theme-dependent
            // colors follow that context.
            tvView.setTextColor(ContextCompat.getColor(mRootView.getContext(), colorResId));
        }
    }

    public void setCompoundDrawable(@IdRes int viewId, @DrawableRes int derawableId) {
        TextView tvView = getView(viewId);
        if (tvView != null) {
            // Relative bounds put the drawable on the start side, which is the right side in RTL
            // layouts; the zeros clear the top, end and bottom drawables.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvView, derawableId, 0, 0, 0);
        }
    }

    public void setCompoundDrawableRight(@IdRes int viewId, @DrawableRes int derawableId) {
        TextView tvView = getView(viewId);
        if (tvView != null) {
            // The third slot is the end side; start, top and bottom are cleared by the zeros.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvView, 0, 0, derawableId, 0);
        }
    }

    /**
     * 设置ProgressBar进度
     *
     * @param viewId
     */
    public void setProgress(@IdRes int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        // No null check here, so the id must exist under the root; the two-argument form animates
        // the change and is used only when VersionUtil.hasNougat() is true.
        if (VersionUtil.hasNougat()) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 获取文本
     *
     * @param viewId
     */
    public String getText(@IdRes int viewId) {
        TextView tvView = getView(viewId);
        // Text typed into an EditText is trimmed of leading and trailing whitespace; a plain
        // TextView's text is returned as is.
        if (tvView instanceof EditText) {
            return tvView.getText().toString().trim();
        } else {
            return tvView.getText().toString();
        }
    }

    /**
     * 获取文字字号
     *
     * @param viewId
     * @return
     */
    public float getTextSize(@IdRes int viewId) {
        TextView tvView = getView(viewId);
        // Returns the size in pixels, whatever unit was used to set it.
        return tvView.getTextSize();
    }

    /**
     * 设置checkable是否选中
     *
     * @param viewId
     * @param checked
     */
    public void setChecked(@IdRes int viewId, boolean checked) {
        // The found view must implement Checkable, such as a CheckBox or Switch.
        Checkable checkable = getView(viewId);
        if (checkable != null) {
            checkable.setChecked(checked);
        }
    }

    /**
     * 设置多选框的点击监听
     *
     * @param viewId
     * @param listener
     */
    public void setCheckedListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton checkableView = getView(viewId);
        if (checkableView != null) {
            checkableView.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 是否选中
     */
    public boolean isChecked(@IdRes int viewId) {
        Checkable checkable = getView(viewId);
        // No null check, so a missing id throws here.
        return checkable.isChecked();
    }

    /**
     * 设置view是否选中
     *
     * @param viewId
     * @param status 选中状态
     */
    public void setSelected(@IdRes int viewId, boolean status) {
        View view = getView(viewId);
        if (view != null) {
            view.setSelected(status);
        }
    }

    /**
     * 获取view是否选中
     */
    public boolean isSelected(@IdRes int viewId) {
        // Dereferences the lookup directly, so the id must exist under the root.
        return getView(viewId).isSelected();
    }

    /**
     * 设置图片,在ImageView可用
     *
     * @param viewId
     * @param imageResId
     */
    public void setImage(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView ivView = getView(viewId);
        if (ivView != null) {
            ivView.setImageResource(imageResId);
        }
    }

    /**
     * 设置背景,在View可用
     *
     * @param viewId
     * @param backgroundResId
     */
    public void setBackground(@IdRes int viewId, @DrawableRes int backgroundResId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * 设置背景,在View可用
     *
     * @param viewId
     * @param background
     */
    public void setBackground(@IdRes int viewId, Drawable background) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackground(background);
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(@IdRes int viewId, @ColorInt int color, float alpha) {
        View view = getView(viewId);
        if (view != null) {
            // The mask binds before the OR: the low 24 RGB bits are kept and the alpha byte is
            // replaced. Example: color 0xFF336699 with alpha 0.5 gives (int) 127.5 = 127 = 0x7F,
            // so the result is 0x7F336699.
            color = color & 0xFFFFFF | (((int) (alpha * 0xFF)) << 24);
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置 View 是否可用
     *
     * @param viewId
     * @param enable
     */
    public void setEnable(@IdRes int viewId, boolean enable) {
        View view = getView(viewId);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public void setFocusable(@IdRes int viewId, boolean focusable) {
        View view = getView(viewId);
        if (view != null) {
            view.setFocusable(focusable);
        }
    }

    /**
     * 设置 View 是否隐藏
     *
     * @param viewId
     * @param visibility {@link View#VISIBLE} {@link View#GONE} {@link View#INVISIBLE}
     */
    public void setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(@IdRes int viewId, boolean status) {
        View view = getView(viewId);
        if (view != null) {
            // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isVisible(@IdRes int viewId) {
        View view = getView(viewId);
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置视角高度
     *
     * @param viewId
     * @param elevation
     */
    public void setElevation(@IdRes int viewId, float elevation) {
        View view = getView(viewId);
        if (view != null) {
            // ViewCompat handles platforms where View has no elevation support.
            ViewCompat.setElevation(view, elevation);
        }
    }

    /**
     * 设置透明度
     *
     * @param viewId
     * @param alpha [0,1]
     */
    public void setAlpha(@IdRes int viewId, float alpha) {
        View view = getView(viewId);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * 设置水平位移
     *
     * @param viewId
     * @param translationX
     */
    public void setTranslationX(@IdRes int viewId, float translationX) {
        View view = getView(viewId);
        if (view != null) {
            view.setTranslationX(translationX);
        }
    }

    /**
     * 设置垂直位移
     *
     * @param viewId
     * @param translationY
     */
    public void setTranslationY(@IdRes int viewId, float translationY) {
        View view = getView(viewId);
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }

    /**
     * 设置点击监听
     *
     * @param viewId
     * @param onClickListener
     */
    public void setClickListener(@IdRes int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置上方的padding
     *
     * @param viewId
     * @param paddingTop
     */
    public void setTopPadding(@IdRes int viewId, int paddingTop) {
        View view = getView(viewId);
        if (view != null) {
            // Only the top padding changes; the other three sides are read back and kept.
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 设置左右的padding
     *
     * @param viewId
     * @param padding
     */
    public void setHorizontalPadding(@IdRes int viewId, int padding) {
        View view = getView(viewId);
        if (view != null) {
            // Left and right get the same value; top and bottom are kept.
            view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }

    /**
     * 开始动画
     *
     * @param viewId
     * @param anim
     */
    public void startAnimation(@IdRes int viewId, Animation anim) {
        View view = getView(viewId);
        if (view != null) {
            view.startAnimation(anim);
        }
    }

    /**
     * 开始动画
     *
     * @param viewId
     * @param animResId
     */
    public void startAnimation(@IdRes int viewId, @AnimRes int animResId) {
        // Loads the animation with the root view's context each call, so every start gets a fresh
        // Animation instance.
        startAnimation(viewId, AnimationUtils.loadAnimation(mRootView.getContext(), animResId));
    }

    /**
     * 停止View的动画
     *
     * @param viewIds
     */
    public void clearAnimation(@IdRes int viewIds) {
        View view = getView(viewIds);
        if (view != null) {
            view.clearAnimation();
        }
    }

    /**
     * 设置margin的类型
     */
    @IntDef({MARGIN_ALL, MARGIN_LEFT, MARGIN_RIGHT, MARGIN_HORIZONTAL, MARGIN_TOP, MARGIN_VERTICAL, MARGIN_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public static @interface MarginPosition {
    }

    /**
     * Positions are bit flags that can be OR-ed; MARGIN_ALL is zero and so has no bit of its own.
     */
    public static final int MARGIN_ALL = 0;
    public static final int MARGIN_LEFT = 1;
    public static final int MARGIN_RIGHT = 1 << 1;
    /**
     * 1 | 2 = 3, both horizontal sides.
     */
    public static final int MARGIN_HORIZONTAL = MARGIN_LEFT | MARGIN_RIGHT;
    public static final int MARGIN_TOP = 1 << 2;
    public static final int MARGIN_BOTTOM = 1 << 3;
    /**
     * 4 | 8 = 12, both vertical sides.
     */
    public static final int MARGIN_VERTICAL = MARGIN_TOP | MARGIN_BOTTOM;

    private boolean haveBits(int container, int compare) {
        // True only when every bit of compare is set in container; e.g. container 3 with compare 1
        // gives 3 & 1 = 1, so true, while compare 4 gives 0, so false.
        return (container & compare) == compare;
    }

    /**
     * Margin is in pixels; the view's current layout params must be MarginLayoutParams, otherwise
     * the cast throws. Example: MARGIN_VERTICAL (12) sets top and bottom only and keeps left and
     * right.
     */
    public void setMargin(@IdRes int viewId, @Px int margin, @MarginPosition int marginPosition) {
        View view = getView(viewId);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // MARGIN_ALL is 0 and carries no bits, so expand it to every side
        if (marginPosition == MARGIN_ALL) {
            // 3 | 12 = 15, so all four checks below pass.
            marginPosition = MARGIN_HORIZONTAL | MARGIN_VERTICAL;
        }
        if (haveBits(marginPosition, MARGIN_LEFT)) {
            layoutParams.leftMargin = margin;
        }
        if (haveBits(marginPosition, MARGIN_RIGHT)) {
            layoutParams.rightMargin = margin;
        }
        if (haveBits(marginPosition, MARGIN_TOP)) {
            layoutParams.topMargin = margin;
        }
        if (haveBits(marginPosition, MARGIN_BOTTOM)) {
            layoutParams.bottomMargin = margin;
        }
        // Setting the params back makes the view request a new layout so the changed margins take
        // effect.
        view.setLayoutParams(layoutParams);
    }

    public void addSharedElement(FragmentTransaction fragmentTransaction, @IdRes int viewId) {
        View view = getView(viewId);
        // The view's transition name doubles as the shared element name, so the view must have one
        // set.
        fragmentTransaction.addSharedElement(view, ViewCompat.getTransitionName(view));
    }

    /**
     * 密码显示或者隐藏
     */
    public boolean changePasswordVisibility(@IdRes int viewId) {
        EditText editText = getView(viewId);
        // Saved because changing the input type can move the caret; it is restored after the
        // change.
        int cursorPosition = editText.getSelectionStart();
        boolean isPasswordVisibility;
        // get the current type
        final int inputType = editText.getInputType();
        // Splits the input type into class, variation and flags so the variation can be swapped
        // while class and flags such as multi-line are kept.
        final int variationType = inputType & InputType.TYPE_MASK_CLASS;
        final int flags = inputType & InputType.TYPE_MASK_FLAGS;
        final int variation = inputType & InputType.TYPE_MASK_VARIATION;
        final int newInputType;
        switch (variationType) {
            case InputType.TYPE_CLASS_TEXT:
                final int passwordVariation;
                // The check is bitwise, so variations containing the password bits, such as
                // visible or web password, also count as masked and switch to normal.
                if ((variation & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    passwordVariation = InputType.TYPE_TEXT_VARIATION_NORMAL;
                    isPasswordVisibility = true;
                } else {
                    passwordVariation = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    isPasswordVisibility = false;
                }
                // Rebuilds the type from the kept class and flags plus the new variation; the old
                // variation is dropped.
                newInputType = variationType | flags | passwordVariation;
                break;
            case InputType.TYPE_CLASS_NUMBER:
                final int numberVariation;
                // Number fields have their own password variation; normal is zero, so an unmasked
                // number field switches to masked.
                if ((variation & InputType.TYPE_NUMBER_VARIATION_PASSWORD) == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                    numberVariation = InputType.TYPE_NUMBER_VARIATION_NORMAL;
                    isPasswordVisibility = true;
                } else {
                    numberVariation = InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                    isPasswordVisibility = false;
                }
                newInputType = variationType | flags | numberVariation;
                break;
            default:
                // other input classes are left unchanged
                newInputType = -1;
                // Unchanged fields report true, as if the text were shown.
                isPasswordVisibility = true;
                break;
        }
        // -1 marks the classes the switch did not handle, so the input type is left as it was.
        if (newInputType != -1) {
            editText.setInputType(newInputType);
        }
        // Puts the caret back at the saved start; any selection range collapses to that point.
        editText.setSelection(cursorPosition);
        return isPasswordVisibility;
    }

    /**
     * Returns the wrapped root, for example to add it to a parent or set it as content.
     */
    public View getRootView() {
        return mRootView;
    }
    /**
     * 向容器视图添加子视图（包含布局参数）
     * @param parentViewId 父容器视图id
     * @param view 子视图
     * @param params 布局参数
     */
    public void addView(@IdRes int parentViewId, View view, ViewGroup.LayoutParams params) {
        ViewGroup parentView = getView(parentViewId);
        // With null params the parent generates its default layout params for the child.
        if (params != null) {
            parentView.addView(view, params);
        } else {
            parentView.addView(view);
        }
    }

    /**
     * 向容器视图添加子视图
     * @param parentViewId 父容器视图id
     * @param view 子视图
     */
    public void addView(@IdRes int parentViewId, View view) {
        // Delegates with null params, so the parent's defaults are used.
        addView(parentViewId, view, null);
    }
    /**
     * 获取 View(返回泛型，避免进行类型转换)
     */
    public <T extends View> T getView(@IdRes int id) {
        // A cached non-null view returns here without searching the tree again.
        View view = mViewArray.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            // A null result is cached too, but since get returns null either way, a missing id is
            // searched for again on every call.
            mViewArray.put(id, view);
        }
        // The cast is unchecked, so a wrong target type throws ClassCastException where the caller
        // assigns the result, not here.
        return (T) view;
    }

    /**
     * 清除View
     */
    public void clear() {
        // Needed after views under the root are replaced or removed, since the cache would
        // otherwise keep returning the old instances.
        mViewArray.clear();
    }
}
