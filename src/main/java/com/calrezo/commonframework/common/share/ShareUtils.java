/*
 * Collects share content (title, text, image URL, link, and optionally site and invite text) and
 * shows a bottom dialog of share targets. Content comes from the Builder or from setShareInfo on
 * the lazily created shared instance, and showShare then opens the dialog; an instance with no
 * ShareInfo only shows a failure toast. Tapping a target dismisses the dialog, and one second
 * later onClick sends the content to that target. Most targets go through ShareSDK platforms,
 * while the others copy the link or draw it as a QR code. Every target gets the link from
 * buildTitleUrl with its own channel number. The ShareSDK session and oneKeyShareCallback are set
 * up in showShare, torn down by the dismiss listener and restored by onClick before each share.
 */
package com.calrezo.commonframework.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyvirel.baseframework.common.utils.QRcodeUtils;
import com.cyvirel.baseframework.common.view.CustomDialog;
import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.SoftReference;

/**
 * 分享组件工具类
 */
public class ShareUtils implements OnClickListener {

    // 分享渠道编号，作为 shareSubChannelId 拼接到分享链接中
    public static final int WECHAT_MOMENT = 1;
    /**
     * WECHAT_MOMENT is 1 and the other channels run on to 8. Each number is passed to
     * buildTitleUrl only by its own share method, so the link tells which target was used.
     */
    public static final int WECHAT = 2;
    public static final int SINA = 3;
    public static final int QQ_CLIENT = 4;
    public static final int QZONE = 5;
    /**
     * CONTACT (6) marks the link in the SMS text, QR_CODE (7) the link drawn into the QR image,
     * and COPY_URL (8) the link put on the clipboard.
     */
    public static final int CONTACT = 6;
    public static final int QR_CODE = 7;
    public static final int COPY_URL = 8;

    /**
     * 获取titleUrl
     *
     * @return
     */
    private String buildTitleUrl(int subChannelId) {
        StringBuilder stringBuilder = new StringBuilder(titleUrl == null ? "" : titleUrl);
        if (!TextUtils.isEmpty(titleUrl)) {
            // This is a plain substring test, so any occurrence of "shareChannelId" anywhere in
            // the URL keeps the channel value already there. The other three parameters are
            // appended without such a check.
            if (!titleUrl.contains("shareChannelId")) {
                // shareChannelId如果还没有加入，需要加入，如果已经加入了，直接忽略
                stringBuilder.append(andOrQuestionMark(stringBuilder.toString(), "shareChannelId=0"));
            }

            // In a chained append, each argument is evaluated only after the previous append has
            // returned. Each later toString() therefore sees the "?" added earlier and picks "&",
            // so one "?" appears at most.
            stringBuilder.append(andOrQuestionMark(stringBuilder.toString(), "shareOs=2"))
                    .append(andOrQuestionMark(stringBuilder.toString(), "shareAppType=1"))
                    .append(andOrQuestionMark(stringBuilder.toString(), "shareSubChannelId=" + subChannelId));
        }
        return stringBuilder.toString();
    }

    private String andOrQuestionMark(String url, String content) {
        // Only the presence of "?" anywhere in the string decides the separator. Example: "x?a=1"
        // with "b=2" gives "&b=2", and "x" with "b=2" gives "?b=2".
        return url.contains("?") ? ("&" + content) : ("?" + content);
    }

    /**
     * 上下文对象
     */
    private SoftReference<Context> context;

    /**
     * 图片链接
     */
    private String imgUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String text;

    /**
     * titleUrl
     */
    private String titleUrl;

    /**
     * site and siteUrl come only from setShareInfo and are read only by shareToQZone. A
     * Builder-made instance leaves them null.
     */
    private String site;
    private String siteUrl;

    // 商品分享邀请文本
    private String clipeText;

    /**
     * showShare checks this for null. The share methods read the separate fields copied from it,
     * not this object.
     */
    private ShareInfo mInfo;
    /**
     * It is created in showShare, set to null when either dialog is dismissed, and put back by
     * onClick's delayed task before a platform share uses it.
     */
    private OneKeyShareCallback oneKeyShareCallback;
    /**
     * It is set by showShare, and the QR code branch checks it but does nothing with it.
     */
    private boolean shareApp = false;

    /**
     * 全局的静态引用
     */
    private static volatile ShareUtils shareUtils;

    /**
     * ui预览界面的布局控件
     */
    private LinearLayout wechat;
    /**
     * These eight target containers get press feedback from onTouch, which needs all of them
     * assigned before it runs.
     */
    private LinearLayout wechatMoments;
    private LinearLayout qq;
    private LinearLayout sinaWeibo;
    private LinearLayout qzone;
    private LinearLayout captcha;
    private LinearLayout contact;
    private LinearLayout copyurl;


    /**
     * ui预览界面的布局控件
     */
    private ImageView logo_wechat;
    private ImageView logo_wechatmoments;
    private ImageView logo_qq;
    private ImageView logo_qzone;
    private ImageView logo_sinaweibo;
    private ImageView logo_dianhua;
    private ImageView logo_erweima;
    private ImageView logo_copyurl;

    /**
     * ui预览界面的布局控件
     */
    private ImageView logo_wechat2;
    /**
     * This second set of logos is shown while its container is pressed. onTouch swaps it with the
     * matching logo in the set above.
     */
    private ImageView logo_wechatmoments2;
    private ImageView logo_qq2;
    private ImageView logo_qzone2;
    private ImageView logo_sinaweibo2;
    private ImageView logo_dianhua2;
    private ImageView logo_erweima2;
    private ImageView logo_copyurl2;

    /**
     * 建造者模式
     */
    public static class Builder {
        /**
         * The Builder holds its Context softly and hands this same reference to the built
         * instance.
         */
        private SoftReference<Context> context;

        /**
         * 图片链接
         */
        private String imgUrl = "";

        /**
         * 标题
         */
        private String title = "";

        /**
         * titleUrl
         */
        private String titleUrl = "";

        /**
         * 内容
         */
        private String text = "";

        /**
         * The string fields default to "", so a built instance has non-null content even when a
         * setter is never called.
         */
        public Builder(Context context) {
            this.context = new SoftReference<Context>(context);
        }

        /**
         * 设置分享图片的地址
         *
         * @param imgUrl
         * @return
         */
        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置分享的Url,所有平台都要的
         *
         * @param titleUrl
         * @return
         */
        public Builder titleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        /**
         * 设置分享内容
         *
         * @param text
         * @return
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Each call makes a new ShareUtils, separate from the instance that getInstance returns.
         */
        public ShareUtils build() {
            return new ShareUtils(this);
        }
    }

    /**
     * The values are copied into the fields and also wrapped in a new ShareInfo, so mInfo is
     * non-null and showShare will open the dialog. site, siteUrl and clipeText stay null.
     */
    private ShareUtils(Builder builder) {
        context = builder.context;
        imgUrl = builder.imgUrl;
        title = builder.title;
        titleUrl = builder.titleUrl;
        text = builder.text;
        mInfo = new ShareInfo();
        mInfo.setImgUrl(imgUrl);
        mInfo.setTitle(title);
        mInfo.setTitleUrl(titleUrl);
        mInfo.setText(text);
    }

    /**
     * mInfo and context stay null here, so this instance needs setShareInfo before showShare will
     * show anything.
     */
    private ShareUtils() {
        super();
    }

    /**
     * 获取全局的静态单例
     *
     * @return
     */
    public static ShareUtils getInstance() {
        // The instance is made on the first call and reused after that. Content from an earlier
        // setShareInfo stays until it is replaced.
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }


    /**
     * 设置分享内容信息
     *
     * @param info
     * @return
     */
    public ShareUtils setShareInfo(ShareInfo info, String clipeText) {
        // A null info leaves everything as it was, including the previous clipeText. Otherwise the
        // fields are overwritten from info, and clipeText is replaced even when it is empty or
        // null.
        if (info != null) {
            mInfo = info;
            imgUrl = info.getImgUrl();
            title = info.getTitle();
            titleUrl = info.getTitleUrl();
            text = info.getText();
            site = info.getSite();
            siteUrl = info.getSiteUrl();

            this.clipeText = clipeText;
        }
        return this;
    }

    /**
     * Unlike the overload above, this one never touches clipeText. On the reused instance, an
     * invite text set earlier stays and is still copied on a later Moments share.
     */
    public ShareUtils setShareInfo(ShareInfo info) {
        if (info != null) {
            mInfo = info;
            imgUrl = info.getImgUrl();
            title = info.getTitle();
            titleUrl = info.getTitleUrl();
            text = info.getText();
            site = info.getSite();
            siteUrl = info.getSiteUrl();
        }
        return this;
    }

    /**
     * 获取上下文对象
     *
     * @return
     */
    public Context getContext() {
        // The result is null once the system has reclaimed the softly held Context. The context
        // field must have been set before this call by the Builder, setContext or showShare.
        return context.get();
    }

    /**
     * 设置上下文对象
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = new SoftReference<Context>(context);
    }

    /**
     * 获取图片链接
     *
     * @return
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 设置图片链接
     *
     * @param imgUrl
     */
    public void setImgUrl(String imgUrl) {
        // Only the field changes, not mInfo. The share methods read the field, so the change still
        // takes effect on the next share.
        this.imgUrl = imgUrl;
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取内容
     *
     * @return
     */
    public String getText() {
        return text;
    }

    /**
     * 设置内容
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }


    /**
     * 显示分享dialog
     *
     * @param context
     */
    public void showShare(final Context context) {
        // This shares with shareApp set to false.
        showShare(context, false);

    }

    /**
     * 显示分享dialog
     *
     * @param context
     */
    public void showShare(final Context context, final boolean shareApp) {
        // mInfo is null only on the instance made by getInstance before any setShareInfo with a
        // non-null info. In that case only a toast is shown.
        if (mInfo != null) {
            // 显示
            this.shareApp = shareApp;
            // The given Context replaces any earlier one, so later shares use it and the Builder's
            // Context is no longer used.
            this.context = new SoftReference<>(context);
            // ShareSDK is initialized here before the dialog opens. The dismiss listener stops it
            // again.
            ShareSDK.initSDK(context);
            oneKeyShareCallback = new OneKeyShareCallback(context);
            showDialog();
        } else {
            MyToast.show(context, "分享组件初始化失败");
        }
    }

    /**
     * 显示分享dialog
     */
    public void showDialog() {
        // The share_new layout opens at the bottom with this object as its click listener, and
        // onClick receives every tap. Dismissing it stops ShareSDK and sets the callback to null,
        // which is why onClick saves and restores the callback.
        CustomDialog.showDialog(context.get(), new ViewHolder(R.layout.share_new), Gravity.BOTTOM, null, null, this,
                new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        ShareSDK.stopSDK();
                        oneKeyShareCallback = null;
                    }
                }, null, false);

    }

    // 手机联系人
    private void shareToContact() {
        Platform contact = ShareSDK.getPlatform(ShortMessage.NAME);
        ShortMessage.ShareParams shareParams = new ShortMessage.ShareParams();
        shareParams.setText(title + "\n" + text + "\n" + buildTitleUrl(CONTACT));
        contact.setPlatformActionListener(oneKeyShareCallback);
        contact.share(shareParams);

    }

    // 复制链接
    private void shareUrl() {

        // The tracked link with channel 8 goes to the clipboard under the label "shopLink". No
        // ShareSDK platform or callback is used.
        com.cyvirel.baseframework.common.Platform.clipId(context.get(), "shopLink", buildTitleUrl(COPY_URL));
        MyToast.show(context.get(), "已复制到剪切板");

    }

    // 二维码分享
    private void shareCaptcha() {
        if (shareApp) {
        }
        // The QR view is a separate dialog with no click listener, so none of its taps reach
        // onClick.
        View view = LayoutInflater.from(context.get()).inflate(R.layout.qr_share, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        Bitmap bitmap = null;
        // 225 dp is converted to pixels once and used both as the QR bitmap size and as the image
        // view's width and height, so the code is drawn at its full size.
        int dip2px = com.cyvirel.baseframework.common.Platform.dip2px(context.get(), 225);
        // If the QR code cannot be built, the exception is printed and the bitmap stays null. The
        // dialog still opens with an empty image.
        try {
            bitmap = QRcodeUtils.createQRCode(buildTitleUrl(QR_CODE), dip2px);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(bitmap);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px, dip2px);
        imageView.setLayoutParams(layoutParams);

        // This dismiss listener also stops ShareSDK and sets the callback to null, just like the
        // listener on the main dialog.
        CustomDialog.showDialog(context.get(), new ViewHolder(view), Gravity.CENTER, null, null, null, new OnDismissListener() {

            @Override
            public void onDismiss(DialogPlus dialog) {
                ShareSDK.stopSDK();
                oneKeyShareCallback = null;
            }
        }, null, false);

    }

    /**
     * 分享内容到新浪
     */
    private void shareToSina() {
        // The link goes into the text, because no separate link field is set on these Weibo
        // parameters.
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(title + "\n" + text + "\n" + buildTitleUrl(SINA));
        // With no image URL, the launcher icon is decoded and sent as image data. The QQ, QZone
        // and WeChat methods do the same.
        if (TextUtils.isEmpty(imgUrl)) {
            // 设置默认图标
            Bitmap bmp = BitmapFactory.decodeResource(context.get().getResources(), R.drawable.ic_launcher);
            sp.setImageData(bmp);
        } else {
            sp.setImageUrl(imgUrl);
        }
        sina.setPlatformActionListener(oneKeyShareCallback);
        sina.share(sp);

    }

    /**
     * 分享内容到QQ
     */
    private void shareToQQ() {
        // QQ gets the tracked link through setTitleUrl and does not put it in the text.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(buildTitleUrl(QQ_CLIENT));
        sp.setText(text);
        if (TextUtils.isEmpty(imgUrl)) {
            Bitmap bmp = BitmapFactory.decodeResource(context.get().getResources(), R.drawable.ic_launcher);
            sp.setImageData(bmp);
        } else {
            sp.setImageUrl(imgUrl);
        }
        qq.setPlatformActionListener(oneKeyShareCallback);
        qq.share(sp);

    }

    /**
     * 分享内容到QQ空间
     */
    private void shareToQZone() {
        // QZone uses QQ's ShareParams type and is the only target that sends site and siteUrl.
        // These are null unless setShareInfo provided them.
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(buildTitleUrl(QZONE));
        sp.setText(text);
        sp.setSite(site);
        sp.setSiteUrl(siteUrl);
        if (TextUtils.isEmpty(imgUrl)) {
            Bitmap bmp = BitmapFactory.decodeResource(context.get().getResources(), R.drawable.ic_launcher);
            sp.setImageData(bmp);
        } else {
            sp.setImageUrl(imgUrl);
        }
        qZone.setPlatformActionListener(oneKeyShareCallback);
        qZone.share(sp);

    }

    /**
     * 分享内容到微信
     *
     * @param isTimelineCb 是否为朋友圈
     */
    private void shareToWechat(boolean isTimelineCb) {
        // true sends the share to WeChat Moments and false sends it to a WeChat chat. Only Moments
        // copies the invite text to the clipboard.
        if (isTimelineCb) {
            // 有商品邀请文本时先复制到剪切板
            if (!TextUtils.isEmpty(clipeText)) {
                com.cyvirel.baseframework.common.Platform.clipId(context.get(), "goods_tips", clipeText);
                MyToast.show(context.get(), "已复制到剪切板,请直接粘贴文字分享内容");
            }
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            // SHARE_WEBPAGE shares a link card. The setUrl call below provides the tracked link
            // with channel 1 here and channel 2 in the chat branch.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            sp.setText(text);
            if (TextUtils.isEmpty(imgUrl)) {
                Bitmap bmp = BitmapFactory.decodeResource(context.get().getResources(), R.drawable.ic_launcher);
                sp.setImageData(bmp);
            } else {
                sp.setImageUrl(imgUrl);
            }
            sp.setUrl(buildTitleUrl(WECHAT_MOMENT));
            Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatMoments.setPlatformActionListener(oneKeyShareCallback);
            wechatMoments.share(sp);
        } else {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            sp.setText(text);
            if (TextUtils.isEmpty(imgUrl)) {
                Bitmap bmp = BitmapFactory.decodeResource(context.get().getResources(), R.drawable.ic_launcher);
                sp.setImageData(bmp);
            } else {
                sp.setImageUrl(imgUrl);
            }
            sp.setUrl(buildTitleUrl(WECHAT));
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(oneKeyShareCallback);
            wechat.share(sp);
        }

    }


    @Override
    public void onClick(final DialogPlus dialog, final View view) {
        // The dialog is dismissed first, and its dismiss listener stops ShareSDK and clears
        // oneKeyShareCallback, so the delayed share starts ShareSDK again and puts the callback back.
        final OneKeyShareCallback callback = oneKeyShareCallback;
        dialog.dismiss();

        // The tapped view does not take clicks for the one-second delay, which blocks repeat taps
        // until the delayed task turns them back on.
        view.setClickable(false);

        // The share starts 1000 ms after the dismiss. By then the dismiss listener has already
        // stopped ShareSDK, and the task initializes it again.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
                ShareSDK.initSDK(view.getContext());
                oneKeyShareCallback = callback;
                // Each target matches either its container id or its logo id, so a tap on either
                // one does the same thing. Any other id shares nothing, but ShareSDK is still
                // initialized and the callback restored.
                int id = view.getId();

                if (id == R.id.wechat || id == R.id.logo_wechat) {
                    shareToWechat(false);
                } else if (id == R.id.wechatmoments || id == R.id.logo_wechatmoments) {
                    shareToWechat(true);
                } else if (id == R.id.sinaweibo || id == R.id.logo_sinaweibo) {
                    shareToSina();
                } else if (id == R.id.qq || id == R.id.logo_qq) {
                    shareToQQ();
                } else if (id == R.id.qzone || id == R.id.logo_qzone) {
                    shareToQZone();
                } else if (id == R.id.contact || id == R.id.logo_dianhua) {
                    shareToContact();
                } else if (id == R.id.captcha || id == R.id.logo_erweima) {
                    shareCaptcha();
                } else if (id == R.id.copyurl || id == R.id.logo_copyurl) {
                    shareUrl();
                }
            }
        }, 1000);

    }

    /**
     * Each listener gives press feedback by swapping a logo for its pressed version. It needs the
     * eight containers and sixteen logo fields to be non-null when it is called.
     */
    private void onTouch() {

        wechat.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN shows the pressed logo and ACTION_UP shows the normal logo again.
                // Other actions leave the visibility as it is.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_wechat.setVisibility(View.GONE);
                    logo_wechat2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_wechat.setVisibility(View.VISIBLE);
                    logo_wechat2.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the container still receives the
                // click that reaches onClick.
                return false;
            }
        });

        wechatMoments.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_wechatmoments.setVisibility(View.GONE);
                    logo_wechatmoments2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_wechatmoments.setVisibility(View.VISIBLE);
                    logo_wechatmoments2.setVisibility(View.GONE);
                }
                return false;
            }
        });

        qq.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_qq.setVisibility(View.GONE);
                    logo_qq2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_qq.setVisibility(View.VISIBLE);
                    logo_qq2.setVisibility(View.GONE);
                }
                return false;
            }
        });

        sinaWeibo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_sinaweibo.setVisibility(View.GONE);
                    logo_sinaweibo2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_sinaweibo.setVisibility(View.VISIBLE);
                    logo_sinaweibo2.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The QZone container has the same swap, between logo_qzone and logo_qzone2.
        qzone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_qzone.setVisibility(View.GONE);
                    logo_qzone2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_qzone.setVisibility(View.VISIBLE);
                    logo_qzone2.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The contact container uses the logo_dianhua pair, which is also the logo id that onClick
        // sends to shareToContact.
        contact.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_dianhua.setVisibility(View.GONE);
                    logo_dianhua2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_dianhua.setVisibility(View.VISIBLE);
                    logo_dianhua2.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The captcha container uses the logo_erweima pair, and onClick sends taps on it to
        // shareCaptcha.
        captcha.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_erweima.setVisibility(View.GONE);
                    logo_erweima2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_erweima.setVisibility(View.VISIBLE);
                    logo_erweima2.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The copy-link container uses the logo_copyurl pair, and onClick sends taps on it to
        // shareUrl.
        copyurl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_copyurl.setVisibility(View.GONE);
                    logo_copyurl2.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo_copyurl.setVisibility(View.VISIBLE);
                    logo_copyurl2.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

}
