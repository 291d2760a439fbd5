/*
 * Builds a full-screen dialog from either a layout resource or a ready-made view, using
 * R.style.DialogStyle. When the dialog is created, every view in its window that has an id
 * forwards its clicks to one OnClickListener, along with the dialog itself. The content root is
 * then given its own listener that dismisses the dialog when touchCancel is true, and the back key
 * dismisses only when backDismiss is true. The public factories wrap private constructors; when a
 * factory does not take the two flags, both default to true.
 */
package com.cyvirel.baseframework.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvirel.baseframework.R;

public class XDialog extends Dialog {

    /**
     * Zero means no layout resource was given, so onCreate uses rootView instead.
     */
    private int layoutId = 0;
    private boolean backDismiss;
    private boolean touchCancel;
    private OnClickListener onClickListener;
    private View rootView;

    public interface OnClickListener {
        public void onClick(Dialog dialog, View view);
    }

    public static XDialog buildDialog(Context context, @LayoutRes int layoutId) {
        return new XDialog(context, layoutId);
    }

    public static XDialog buildDialog(Context context, @LayoutRes int layoutId,
                                      XDialog.OnClickListener onClickListener) {
        return new XDialog(context, layoutId, onClickListener);
    }

    public static XDialog buildDialog(Context context,@LayoutRes int layoutId,
                                      XDialog.OnClickListener onClickListener,
                                      boolean touchCancel,
                                      boolean backDismiss) {
        return new XDialog(context, layoutId, onClickListener, touchCancel, backDismiss);
    }

    public static XDialog buildDialog(Context context, View rootView) {
        return new XDialog(context, rootView);
    }

    public static XDialog buildDialog(Context context, View rootView,
                                      XDialog.OnClickListener onClickListener) {
        return new XDialog(context, rootView, onClickListener);
    }

    public static XDialog buildDialog(Context context, View rootView,
                                      XDialog.OnClickListener onClickListener,
                                      boolean touchCancel,
                                      boolean backDismiss) {
        return new XDialog(context, rootView, onClickListener, touchCancel, backDismiss);
    }

    private XDialog(@NonNull Context context, @LayoutRes int layoutId,
                    XDialog.OnClickListener onClickListener,
                    boolean touchCancel,
                    boolean backDismiss) {
        super(context, R.style.DialogStyle);
        this.layoutId = layoutId;
        this.backDismiss = backDismiss;
        this.touchCancel = touchCancel;
        this.onClickListener = onClickListener;
    }

    private XDialog(@NonNull Context context, View rootView,
                    XDialog.OnClickListener onClickListener,
                    boolean touchCancel,
                    boolean backDismiss) {
        super(context, R.style.DialogStyle);
        this.rootView = rootView;
        this.backDismiss = backDismiss;
        this.touchCancel = touchCancel;
        this.onClickListener = onClickListener;
    }

    private XDialog(@NonNull Context context, @LayoutRes int layoutId) {
        // Leaving out the flags makes the dialog dismissable by both an outside tap and the back
        // key.
        this(context, layoutId, null, true, true);
    }

    private XDialog(@NonNull Context context, @LayoutRes int layoutId,
                    XDialog.OnClickListener onClickListener) {
        this(context, layoutId, onClickListener, true, true);
    }

    private XDialog(@NonNull Context context, View rootView) {
        this(context, rootView, null, true, true);
    }

    private XDialog(@NonNull Context context, View rootView,
                    XDialog.OnClickListener onClickListener) {
        this(context, rootView, onClickListener, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view-based dialog never sets layoutId, so it keeps 0 and falls to rootView; a
        // layout-based dialog leaves rootView null.
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(rootView);
        }
        // This runs after setContentView so that the decor tree already contains the content views
        // that get listeners; views added after creation get none.
        initWinInfo();
    }

    private void initWinInfo() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // MATCH_PARENT in both directions makes the window fill the screen, so the content
            // root covers the whole area outside the dialog's own views.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            View decorView = win.getDecorView();
            // The content root has an id, so this pass gives it the forwarding listener too; the
            // listener set just below replaces that one.
            assignClickListenerRecursively(decorView);
            View root = decorView.findViewById(android.R.id.content);
            if (root != null) {
                // setOnClickListener also makes a view clickable, so a tap on any view with an id
                // is consumed there and does not reach this dismiss listener.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (touchCancel) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Skipping the super call swallows the back key instead of dismissing.
        if (backDismiss) {
            super.onBackPressed();
        }
    }

    private void assignClickListenerRecursively(View parent) {
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                final int childCount = viewGroup.getChildCount();
                // Children are visited from the last index to the first and before their parent,
                // so the whole subtree is covered once.
                for (int i = childCount - 1; i >= 0; --i) {
                    final View child = viewGroup.getChildAt(i);
                    assignClickListenerRecursively(child);
                }
            }
            setClickListener(parent);
        }
    }

    private void setClickListener(View view) {
        // Views without an id are skipped, so their taps fall through to the nearest clickable
        // ancestor.
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener still makes the view clickable, so clicks on views with ids
                    // do nothing at all.
                    if (onClickListener != null) {
                        onClickListener.onClick(XDialog.this, v);
                    }
                }
            });
        }
    }
}
