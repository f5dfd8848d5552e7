// Stand-in for the B4A runtime (not served by any registry): the members shared by the view
// wrappers. A child of a B4A panel keeps its left, top, width and height in its LayoutParams.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    public void Initialize(BA ba, String eventName) {
        T view = createView(ba.context);
        setObject(view);
        wireEvents(ba, view, eventName);
    }

    /**
     * Any wrapper that does not override this, such as ButtonWrapper, ImageViewWrapper or
     * ConcreteViewWrapper here, makes Initialize throw, whereas B4A's Initialize creates a view
     * for each of them.
     */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot create its view.");
    }

    /** Raises the view's click, checkedchange and (for a panel) touch events where ba has the sub. */
    public static void wireEvents(BA ba, View view, String eventName) {
        String name = eventName.toLowerCase();
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(
                    (b, checked) -> ba.raiseEvent(view, name + "_checkedchange", checked));
        } else if (ba.subExists(name + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(view, name + "_click"));
        }
        if (view instanceof BALayout && ba.subExists(name + "_touch")) {
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent(view, name + "_touch", e.getActionMasked(), e.getX(), e.getY());
                return true;
            });
        }
    }

    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
    }

    public int getLeft() {
        return params() != null ? params().left : getObject().getLeft();
    }

    public int getTop() {
        return params() != null ? params().top : getObject().getTop();
    }

    public int getWidth() {
        return params() != null ? params().width : getObject().getWidth();
    }

    public int getHeight() {
        return params() != null ? params().height : getObject().getHeight();
    }

    public void setLeft(int left) {
        SetLayoutAnimated(0, left, getTop(), getWidth(), getHeight());
    }

    public void setTop(int top) {
        SetLayoutAnimated(0, getLeft(), top, getWidth(), getHeight());
    }

    public void setWidth(int width) {
        SetLayoutAnimated(0, getLeft(), getTop(), width, getHeight());
    }

    public void setHeight(int height) {
        SetLayoutAnimated(0, getLeft(), getTop(), getWidth(), height);
    }

    /** Moves and sizes the view over ms milliseconds, ending at the values given. */
    public void SetLayoutAnimated(int ms, int left, int top, int width, int height) {
        View view = getObject();
        BALayout.LayoutParams lp = params();
        if (lp == null) {
            view.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
            return;
        }
        if (ms <= 0) {
            lp.left = left;
            lp.top = top;
            lp.width = width;
            lp.height = height;
            view.requestLayout();
            return;
        }
        int[] from = {lp.left, lp.top, lp.width, lp.height};
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ms);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            lp.left = Math.round(from[0] + (left - from[0]) * f);
            lp.top = Math.round(from[1] + (top - from[1]) * f);
            lp.width = Math.round(from[2] + (width - from[2]) * f);
            lp.height = Math.round(from[3] + (height - from[3]) * f);
            view.requestLayout();
        });
        animator.start();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        View view = getObject();
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fades the view in or out over ms milliseconds. */
    public void SetVisibleAnimated(int ms, boolean visible) {
        View view = getObject();
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(ms);
        } else {
            view.animate().alpha(0f).setDuration(ms).withEndAction(() -> setVisible(false));
        }
    }

    public void SetRotationAnimated(int ms, float degrees) {
        getObject().animate().rotation(degrees).setDuration(ms);
    }

    public void RemoveView() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null) {
            parent.removeView(getObject());
        }
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setPadding(int[] padding) {
        getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
