/*
 * Gives MVP activities a shared content frame and toolbar. setToolbarContainerView sets the base
 * layout and finds its root LinearLayout, and convertView appends each subclass layout to that
 * root. initToolbar either swaps a custom layout into the toolbar or binds the standard slot views
 * and builds one view model per slot. Each model gets this activity as its IToolbarItemUpdate, so
 * a changed model comes back through onUpdate and only that slot is drawn again. convertView needs
 * setToolbarContainerView to have run first, because it adds to the root it finds there.
 */
package com.calrezo.commonframework.common.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.baseframework.mvp.base.MvpBaseActivity;
import com.cyvirel.baseframework.mvp.presenter.Presenter;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.vm.TooBarItemType;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseItemView;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.common.base.vm.ToolBarBottomLine;
import com.calrezo.commonframework.common.base.vm.ToolBarViewModel;
import com.calrezo.commonframework.common.base.vm.interfaces.IToolbarItemUpdate;

/**
 * Base activity that puts each subclass layout under a shared toolbar and drives the left, center
 * and right toolbar slots from view models; the left slot defaults to finishing the activity.
 * The activity twin of BaseCommonFragment.
 */
public abstract class BaseCommonActivity<P extends Presenter> extends MvpBaseActivity<P> implements IToolbarItemUpdate {

    /**
     * Set by initToolbar and null before it runs, which is also what getToolbar returns until
     * then.
     */
    private Toolbar mToolbar;
    /**
     * Found by setToolbarContainerView; convertView adds views to it without a null check.
     */
    private LinearLayout mRootLayout;
    /**
     * These slot views are bound only by initToolbarChildView, so they stay null when a custom
     * toolbar layout replaces the standard children.
     */
    protected TextView tb_left_tv;
    protected TextView tb_right_tv;
    protected TextView tb_center_tv;
    protected ImageView iv_left;
    protected ImageView iv_right;
    protected ImageView iv_center;
    /**
     * Can be null when the layout has no bottom-line view; onUpdate checks for that before using
     * it.
     */
    private View bottomView;
    /**
     * Each listener forwards to an overridable hook, so a subclass changes click behaviour by
     * overriding the method, not by replacing the model's listener.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onLeftToolBarViewClick(view);
        }
    };
    private View.OnClickListener centerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onCenterToolBarViewClick(view);
        }
    };
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onRightToolBarViewClick(view);
        }
    };

    @Override
    public void setToolbarContainerView() {
        setContentView(R.layout.activity_seller_base);
        mRootLayout = (LinearLayout) findViewById(R.id.seller_root_layout);
    }

    /**
     * A custom layout replaces the toolbar's children, and the subclass then builds the slots
     * itself with initToolbarChildView and initToolBarViewModel.
     */
    @Override
    public void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any value other than -1 is treated as a layout id; the standard slots are then neither
        // bound nor given models.
        if (getCustomToolBarLayout() != -1) {
            View customView = View.inflate(this, getCustomToolBarLayout(), null);
            // Dropping the standard children means later code must not expect the tb_ and iv_
            // views to exist.
            mToolbar.removeAllViews();
            mToolbar.addView(customView);
        } else {
            initToolbarChildView();
            initToolBarViewModel();
        }
    }

    @Override
    public void convertView(int layoutId) {
        // Inflating with a null parent discards the XML root's layout params, so the explicit
        // MATCH_PARENT params set the child's size in the root.
        View view = getLayoutInflater().inflate(layoutId, null);
        mRootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addEvents() {

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 自定义toolbar布局
     *
     * @return 默认值为-1
     */
    protected int getCustomToolBarLayout() {
        return -1;
    }

    /**
     * 获得可以更改属性的ToolBarViewModels
     */
    protected void setTooBarVm(ToolBarBaseViewModel toolBarBaseViewModel) {
    }

    protected void onLeftToolBarViewClick(View view) {
        // By default the left slot, which shows the back icon, closes the activity.
        finish();
    }

    protected void onCenterToolBarViewClick(View view) {

    }

    protected void onRightToolBarViewClick(View view) {

    }

    /**
     * All of these ids must exist in the layout, because updateToolBarView uses the text and image
     * views without null checks.
     */
    protected void initToolbarChildView() {
        tb_left_tv = (TextView) findViewById(R.id.tb_left_tv);
        tb_right_tv = (TextView) findViewById(R.id.tb_right_tv);
        tb_center_tv = (TextView) findViewById(R.id.tb_center_tv);
        bottomView = findViewById(R.id.toolbar_view_line);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_center = (ImageView) findViewById(R.id.iv_center);
        iv_right = (ImageView) findViewById(R.id.iv_right);
    }

    protected void initToolBarViewModel() {
        // Only the left model gets an icon. The center and right models have no text and no icon,
        // so those slots show nothing until a subclass changes them.
        ToolBarViewModel left = new ToolBarViewModel(TooBarItemType.LEFT, R.drawable.common_nav_btn_back);
        left.setOnClickListener(leftOnClickListener);
        ToolBarViewModel center = new ToolBarViewModel(TooBarItemType.CENTER);
        center.setOnClickListener(centerOnClickListener);
        ToolBarViewModel right = new ToolBarViewModel(TooBarItemType.RIGHT);
        right.setOnClickListener(rightOnClickListener);
        // Registering this activity as the update listener is what routes later model changes to
        // onUpdate.
        left.setToolbarItemUpdate(this);
        center.setToolbarItemUpdate(this);
        right.setToolbarItemUpdate(this);
        ToolBarBottomLine bottomLine = new ToolBarBottomLine(TooBarItemType.BOTTOM_LINE);
        bottomLine.setToolbarItemUpdate(this);
        // setTooBarVm runs before the first render, so changes a subclass makes to the models
        // there are already shown by the three calls below.
        setTooBarVm(new ToolBarBaseViewModel(left, center, right, bottomLine));
        updateToolBarView(tb_left_tv, iv_left, left);
        updateToolBarView(tb_center_tv, iv_center, center);
        updateToolBarView(tb_right_tv, iv_right, right);
    }

    /**
     * Renders one slot as BaseCommonFragment does: text when the model has some, else its icon.
     */
    private void updateToolBarView(TextView tv, ImageView iv, ToolBarViewModel model) {
        // An inactive model only loses its click listeners; the slot's current text, icon and
        // visibility are left as they were.
        if (!model.isActivated()) {
            iv.setOnClickListener(null);
            tv.setOnClickListener(null);
            return;
        }
        // Any value other than VISIBLE, GONE included, becomes INVISIBLE, so the slot keeps its
        // space in the toolbar.
        int visibility = model.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE;
        tv.setVisibility(visibility);
        iv.setVisibility(visibility);
        // Icon mode applies when there is neither text nor a string resource. For example, the
        // default left model has no text and contentResId -1, so its text view is hidden and the
        // back icon gets the click listener.
        if (TextUtils.isEmpty(model.getContent()) && model.getContentResId() == -1) {
            tv.setText("");
            tv.setOnClickListener(null);
            tv.setVisibility(View.GONE);
            if (model.getDrawableID() > 0) {
                iv.setImageResource(model.getDrawableID());
                iv.setOnClickListener(model.getOnClickListener());
            }
        } else {
            // A string resource id wins over the plain content string when both are set.
            if (model.getContentResId() != -1) {
                tv.setText(model.getContentResId());
            } else {
                tv.setText(model.getContent());
            }
            tv.setOnClickListener(model.getOnClickListener());
            // -1 keeps the text view's current colour; any other value is resolved as a colour
            // resource.
            if (-1 != model.getTxtColorId()) {
                tv.setTextColor(ContextCompat.getColor(this, model.getTxtColorId()));
            }
            if (model.getTxtBgDrawableID() > 0) {
                tv.setBackgroundResource(model.getTxtBgDrawableID());
            }
            // In text mode the icon is hidden and stops reacting to taps, so only the text is
            // clickable.
            iv.setOnClickListener(null);
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(TooBarItemType itemType, ToolBarBaseItemView item) {
        // A ToolBarViewModel whose type is not LEFT, CENTER or RIGHT falls through and changes
        // nothing.
        if (item instanceof ToolBarViewModel) {
            if (itemType == TooBarItemType.LEFT) {
                updateToolBarView(tb_left_tv, iv_left, (ToolBarViewModel) item);
            } else if (itemType == TooBarItemType.CENTER) {
                updateToolBarView(tb_center_tv, iv_center, (ToolBarViewModel) item);
            } else if (itemType == TooBarItemType.RIGHT) {
                updateToolBarView(tb_right_tv, iv_right, (ToolBarViewModel) item);
            }
        } else if (item instanceof ToolBarBottomLine && bottomView != null) {
            // The bottom line is shown only while its item is active; its background changes only
            // for a drawable id above zero.
            bottomView.setVisibility(item.isActivated() ? View.VISIBLE : View.GONE);
            if (item.getBgDrawableID() > 0) {
                bottomView.setBackgroundResource(item.getBgDrawableID());
            }
        }
    }

    /**
     * This and the view callbacks below are no-ops here, so nothing happens for them unless a
     * subclass overrides them.
     */
    @Override
    public void loading(boolean show) {

    }

    @Override
    public void showNormalDialog(String msg) {

    }

    @Override
    public void setResult(int code, Bundle b) {

    }

    @Override
    public void back() {

    }

    @Override
    public void forward(String action) {

    }

    @Override
    public void forward(String action, Bundle bundle) {

    }

    @Override
    public void forwardForResult(String action, Bundle b, int requestcode) {

    }

    @Override
    public void showToast(String msg) {

    }
}
