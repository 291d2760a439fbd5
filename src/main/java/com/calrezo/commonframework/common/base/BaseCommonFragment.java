/*
 * Builds fragment screens inside a shared shell layout: onCreateView inflates a shell holding a
 * toolbar, appends the subclass content below it, then sets up the toolbar before initView and
 * addEvents run. The default toolbar has left, center and right slots plus a bottom line, each
 * driven by a view model; subclasses edit the models in setTooBarVm before the first render, and
 * later changes come back through onUpdate, which re-renders the matching slot. Subclasses may
 * instead supply a custom toolbar layout or switch to the platform navigation style. EventBus
 * events for native notifications are forwarded only when their name matches the one given to
 * addNotificationObserver.
 */
package com.calrezo.commonframework.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.baseframework.common.base.interfaces.IFragmentWidgetFlows;
import com.cyvirel.baseframework.mvp.base.MvpBaseFragment;
import com.cyvirel.baseframework.mvp.presenter.Presenter;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.vm.TooBarItemType;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseItemView;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.common.base.vm.ToolBarBottomLine;
import com.calrezo.commonframework.common.base.vm.ToolBarViewModel;
import com.calrezo.commonframework.common.base.vm.interfaces.IToolbarItemUpdate;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;
import com.calrezo.commonframework.handler.model.ReceiveNativeNotificationParam;
import com.calrezo.commonframework.handler.utils.NotificationCache;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IToolbarItemUpdate so each toolbar view model built in initToolBarViewModel can
 * report changes back through onUpdate.
 */
public abstract class BaseCommonFragment<P extends Presenter>  extends MvpBaseFragment<P> implements IFragmentWidgetFlows,
        IToolbarItemUpdate {

    /**
     * Looked up inside mRootLayout, so it is null if the shell has no R.id.toolbar; the
     * custom-layout and view-model branches of initToolbar only run when it is found.
     */
    private Toolbar mToolbar;
    /**
     * Set in onAttach and cleared in onDetach; text colors and toolbar text appearances read from
     * it, so those paths need the fragment attached.
     */
    protected Activity activity;
    private View customView;
    /**
     * The subclass content view inflated from getViewId and appended to mRootLayout.
     */
    private View view;
    private LinearLayout mRootLayout;
    //bar
    protected TextView tb_left_tv;
    protected TextView tb_right_tv;
    protected TextView tb_center_tv;
    protected ImageView iv_left;
    protected ImageView iv_right;
    protected ImageView iv_center;
    /**
     * The slot models are created only when no custom toolbar layout is given; otherwise they stay
     * null.
     */
    private ToolBarViewModel toolBarLeftViewModel;
    private ToolBarViewModel toolBarCenterViewModel;
    private ToolBarViewModel toolBarRightViewModel;
    private ToolBarBaseViewModel toolBarBaseViewModel;
    private ToolBarBottomLine toolBarBottomLine;
    /**
     * Toolbar divider line, shown or hidden from the ToolBarBottomLine model in onUpdate.
     */
    private View bottomView;
    /**
     * Each listener is created once per fragment and handed to the models, so overriding the
     * on...ToolBarViewClick methods changes behavior without rewiring any views.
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

    /**
     * The shell layout is inflated first and the subclass content is appended to its root
     * LinearLayout at match_parent, so the toolbar ends up above the content. Both are
     * inflated with a null parent, so the container's layout params are not applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //bar
        View rootViewGroup = inflater.inflate(
                R.layout.activity_seller_base, null);
        //content
        view = inflater.inflate(getViewId(), null);
        // The cast requires seller_root_layout to be a LinearLayout; every toolbar lookup in
        // initToolbar searches beneath it.
        mRootLayout = (LinearLayout) rootViewGroup.findViewById(R.id.seller_root_layout);
        mRootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs before initView so subclasses already see configured toolbar views and a populated
        // toolbar model.
        initToolbar();
        initView(mRootLayout);
        addEvents();
        return rootViewGroup;
    }

    /**
     * Layout resource of the subclass content; it is inflated with a null parent, so its root's
     * layout params are replaced by match_parent.
     */
    protected abstract int getViewId();

    @Override
    public void addEvents() {

    }

    /**
     * 获得可以更改属性的ToolBarViewModels
     *
     * @param mToolBarBaseViewModel
     */
    protected void setTooBarVm(ToolBarBaseViewModel mToolBarBaseViewModel) {
    }

    /**
     * 左边按钮点击回调
     *
     * @param view
     */
    protected void onLeftToolBarViewClick(View view) {
        // Default left action closes the host activity; subclasses override to change it.
        getActivity().finish();
    }

    /**
     * 中间按钮点击回调
     *
     * @param view
     */
    protected void onCenterToolBarViewClick(View view) {

    }

    /**
     * 右边按钮点击回调
     *
     * @param view
     */
    protected void onRightToolBarViewClick(View view) {

    }

    /**
     * Null before onCreateView has run.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 自定义toolbar布局
     *
     * @return 默认值为-1
     */
    protected int getCustomToolBarLayout() {
        // -1 is the sentinel for no custom layout; any other value is inflated into the toolbar,
        // replacing its default children and skipping the view models.
        return -1;
    }

    protected boolean useToolBarLayout() {
        // When true, initToolbar clears the toolbar and uses the platform navigation icon wired to
        // the left click handler, with the title and subtitle styles.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        activity = null;
    }

    private void initToolbar() {
        mToolbar = (Toolbar) mRootLayout.findViewById(R.id.toolbar);
        tb_left_tv = (TextView) mRootLayout.findViewById(R.id.tb_left_tv);
        tb_right_tv = (TextView) mRootLayout.findViewById(R.id.tb_right_tv);
        tb_center_tv = (TextView) mRootLayout.findViewById(R.id.tb_center_tv);
        bottomView = mRootLayout.findViewById(R.id.toolbar_view_line);
        iv_left = (ImageView) mRootLayout.findViewById(R.id.iv_left);
        iv_center = (ImageView) mRootLayout.findViewById(R.id.iv_center);
        iv_right = (ImageView) mRootLayout.findViewById(R.id.iv_right);

        if (mToolbar != null) {
            if (getCustomToolBarLayout() != -1) {
                customView = View.inflate(getActivity(), getCustomToolBarLayout(), null);
                mToolbar.removeAllViews();
                mToolbar.addView(customView);
            } else {
                initToolBarViewModel();
            }
        }

        // Checked after the branch above, so it removes whatever that branch added, whether a
        // custom layout or the slot views.
        if (useToolBarLayout()) {
            mToolbar.removeAllViews();
            mToolbar.setNavigationIcon(R.drawable.common_nav_btn_back_white);
            mToolbar.setNavigationOnClickListener(leftOnClickListener);
            mToolbar.setTitleTextAppearance(activity, R.style.Toolbar_TitleText);
            mToolbar.setSubtitleTextAppearance(activity, R.style.Toolbar_SubTitleText);
        }
    }


    /**
     * setTooBarVm runs after the models are built and before any slot is rendered, so the first
     * render already reflects the subclass's changes.
     */
    private void initToolBarViewModel() {
        toolBarLeftViewModel = new ToolBarViewModel(TooBarItemType.LEFT, R.drawable.common_nav_btn_back);
        toolBarLeftViewModel.setOnClickListener(leftOnClickListener);
        toolBarCenterViewModel = new ToolBarViewModel(TooBarItemType.CENTER);
        toolBarCenterViewModel.setOnClickListener(centerOnClickListener);
        toolBarRightViewModel = new ToolBarViewModel(TooBarItemType.RIGHT);
        toolBarRightViewModel.setOnClickListener(rightOnClickListener);
        // Registering this fragment lets the models report later changes through onUpdate.
        toolBarLeftViewModel.setToolbarItemUpdate(this);
        toolBarCenterViewModel.setToolbarItemUpdate(this);
        toolBarRightViewModel.setToolbarItemUpdate(this);

        toolBarBottomLine = new ToolBarBottomLine(TooBarItemType.BOTTOM_LINE);
        toolBarBottomLine.setToolbarItemUpdate(this);
        toolBarBaseViewModel = new ToolBarBaseViewModel(toolBarLeftViewModel, toolBarCenterViewModel, toolBarRightViewModel, toolBarBottomLine);
        setTooBarVm(toolBarBaseViewModel);
        updateToolBarView(tb_left_tv, iv_left, toolBarLeftViewModel);
        updateToolBarView(tb_center_tv, iv_center, toolBarCenterViewModel);
        updateToolBarView(tb_right_tv, iv_right, toolBarRightViewModel);
        // The bottom line is rendered through the same onUpdate path that later changes use.
        onUpdate(TooBarItemType.BOTTOM_LINE, toolBarBottomLine);
    }

    /**
     * Renders one slot: a model that is not activated only has its click listeners cleared and its
     * visibility left unchanged, while an activated one gets visibility, then either text or
     * image.
     */
    private void updateToolBarView(TextView tv, ImageView iv, ToolBarViewModel toolBarViewModel) {
        if (!toolBarViewModel.isActivated()) {
            iv.setOnClickListener(null);
            tv.setOnClickListener(null);
        } else {
            // 设置visibility
            if (toolBarViewModel.isActivated()) {
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
            }
            // Any visibility other than VISIBLE or INVISIBLE, such as GONE, is rendered as
            // INVISIBLE, so the slot keeps its space in the toolbar.
            if (toolBarViewModel.getVisibility() == View.VISIBLE) {
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
            } else if (toolBarViewModel.getVisibility() == View.INVISIBLE) {
                tv.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.INVISIBLE);
            }

            if (toolBarViewModel != null) {
                //重置
                if (TextUtils.isEmpty(toolBarViewModel.getContent()) && toolBarViewModel.getContentResId() == -1) {
                    tv.setText("");
                    tv.setOnClickListener(null);
                    tv.setVisibility(View.GONE);
                    if (toolBarViewModel.getDrawableID() > 0) {
                        iv.setImageResource(toolBarViewModel.getDrawableID());
                        iv.setOnClickListener(toolBarViewModel.getOnClickListener());
                    }
                } else {
                    // A string resource id takes precedence over the plain content string when
                    // both are set.
                    if (toolBarViewModel.getContentResId() != -1) {
                        tv.setText(toolBarViewModel.getContentResId());
                    } else if (!TextUtils.isEmpty(toolBarViewModel.getContent())) {
                        tv.setText(toolBarViewModel.getContent());
                    }
                    tv.setOnClickListener(toolBarViewModel.getOnClickListener());
                    // -1 keeps the text view's current color; otherwise the color is resolved
                    // through activity.
                    if (-1 != toolBarViewModel.getTxtColorId())
                        tv.setTextColor(ContextCompat.getColor(activity, toolBarViewModel.getTxtColorId()));
                    iv.setOnClickListener(null);
                    // Color and background are only applied when set, so values from an earlier
                    // render remain otherwise.
                    if (toolBarViewModel.getTxtBgDrawableID() > 0) {
                        tv.setBackgroundResource(toolBarViewModel.getTxtBgDrawableID());
                    }
                    // Hiding the image means a slot never shows text and icon together.
                    iv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onUpdate(TooBarItemType itemType, ToolBarBaseItemView toolBarViewModel) {
        if (toolBarViewModel instanceof ToolBarViewModel) {
            TextView tv = null;
            ImageView iv = null;
            if (itemType == TooBarItemType.LEFT) {
                tv = tb_left_tv;
                iv = iv_left;
            } else if (itemType == TooBarItemType.CENTER) {
                tv = tb_center_tv;
                iv = iv_center;
            } else if (itemType == TooBarItemType.RIGHT) {
                tv = tb_right_tv;
                iv = iv_right;
            }

            // A BOTTOM_LINE or unmatched item type leaves tv and iv null, so a ToolBarViewModel
            // with such a type is ignored.
            if (iv != null && tv != null && toolBarViewModel != null) {
                updateToolBarView(tv, iv, (ToolBarViewModel) toolBarViewModel);
            }
        } else if (toolBarViewModel instanceof ToolBarBottomLine) {
            // bottomView is only looked up in initToolbar, so this assumes the view tree already
            // exists. The layout's background stays until a drawable is set.
            bottomView.setVisibility(toolBarViewModel.isActivated() ? View.VISIBLE : View.GONE);
            // Only positive drawable ids are applied; the layout's existing background stays
            // otherwise.
            if (toolBarViewModel.getBgDrawableID() > 0) {
                bottomView.setBackgroundResource(toolBarViewModel.getBgDrawableID());
            }
        }
    }


    //native notification start

    @Subscribe
    public void onEvent(ReceiveNativeNotificationParam receiveParam) {
        // Events without observer params are ignored.
        if (receiveParam.getNotificationPostObserverParams() != null) {
            // TextUtils.equals returns true when both names are null, so an event with no name
            // matches while no observer name is registered.
            if (TextUtils.equals(receiveParam.getNotificationPostObserverParams().getName(), notificationName)) {
                onReceiveNotification(receiveParam.getBridgeHandlerParam(), receiveParam.getNotificationPostObserverParams());
            }
        }
    }

    /**
     * Hook for matched notifications; the default does nothing.
     */
    protected void onReceiveNotification(final BridgeHandlerParam bridgeHandlerParam, NotificationPostObserverParams notificationPostObserverParams) {

    }

    /**
     * Only one name is kept; a later addNotificationObserver call replaces the filter used by
     * onEvent.
     */
    private String notificationName;

    protected String addNotificationObserver(String name) {
        notificationName = name;
        // Registers the key in the shared NotificationCache singleton as well as storing it
        // locally.
        NotificationCache.INSTANCES.addNativeNotificationKey(name);
        return name;
    }
    //native notification end

    @Override
    public void setResult(int resultCode, Bundle bundle) {

    }

    /**
     * These view-contract methods do nothing here; a subclass must override any it relies on.
     */
    @Override
    public void showToast(String message) {

    }

    @Override
    public void showNormalDialog(String message) {

    }

    @Override
    public void loading(boolean isLoading) {

    }

    @Override
    public void forward(String host) {


    }

    @Override
    public void forward(String host, Bundle bundle) {

    }

    @Override
    public void forwardForResult(String host, Bundle bundle, int requestCode) {

    }

    @Override
    public void back() {

    }

}
