/*
 * Builds Huawei native ad views from a NativeAd in five layouts (medium media, small image, three
 * images, media with app download button, image only). It also provides a consent dialog. Each
 * builder inflates its template with the parent's context and registers the template's child views
 * on a NativeView. It then fills those views from the ad, binds the ad with setNativeAd, and wires
 * the unlike icon to hide the parent and ask Native for a fresh ad. ProtocolDialog shows a
 * caller-supplied view and reports the user's choice, switching HiAd user info on or off to match.
 */
package com.huawei.mobad.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.SharedInfoService;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.mobad.ad.ProtocolBaseDialog;
import com.huawei.openalliance.ad.inter.HiAd;

import org.cocos2dx.lib.R;
import org.cocos2dx.platform.DouzhiUtils;

/**
 * Holds only static builders and nested types; it keeps no instance state.
 */
public class NativeViewFactory {
    private static final String TAG = NativeViewFactory.class.getSimpleName();

    /**
     * 创建一张中图广告view
     *
     * @param nativeAd    - 原生广告信息
     */
    public static View createMediumAdView(NativeAd nativeAd, ViewGroup parentView) {
        // Inflated with a null root, so the template is not attached to parentView and its root
        // layout_* attributes have no parent to resolve against; parentView only supplies the
        // context and is the target hidden by the unlike icon.
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View adView = inflater.inflate(R.layout.native_common_medium_template, null);

        /**
         * 1.创建原生广告View
         */
        NativeView nativeView = adView.findViewById(R.id.native_medium_view);

        /**
         * 2.注册View
         */
        nativeView.setTitleView(adView.findViewById(R.id.ad_title));
        // These registered views are read back through the NativeView getters below, so each id
        // must exist in the template and match the later casts: TextView for title and source,
        // Button for call to action.
        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // The unlike icon is not registered with the NativeView; it only receives the local click
        // handler set near the end.
        final ImageView unLikeIV = adView.findViewById(R.id.unlike_iv);



        /**
         * 3.数据渲染
         */
        // title
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        // mediaContent
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // source
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // With a null source the text is left as the template had it, but the view becomes
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // callToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Same rule as the source: a null call-to-action leaves the button text untouched and
        // makes it INVISIBLE.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

        /**
         * 4.设置VideoLifecycleListener获取视频播放状态
         */
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The lifecycle listener is attached only for video creatives and just logs start, play
        // and end; image ads skip it.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "NativeAd video play start.");
                }

                @Override
                public void onVideoPlay() {
                    Log.i(TAG, "NativeAd video playing.");
                }

                @Override
                public void onVideoEnd() {
                    Log.i(TAG, "NativeAd video play end.");
                }
            });
        }

        /**
         * 5.将数据填充原生广告View
         */
        nativeView.setNativeAd(nativeAd);



        // Hides the whole parent container with GONE so it frees its space, then calls
        // closeNativeAd before loadNativeNewAd so the shown ad is closed before a replacement is
        // requested. Every builder repeats this handler.
        unLikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.setVisibility(View.GONE);
                Native.getInstance().closeNativeAd();
                Native.getInstance().loadNativeNewAd();
            }
        });
        // Returns the NativeView found inside the inflated template rather than adView itself;
        // adding it to a container is left to the caller.
        return nativeView;
    }

    /**
     * 创建单张小图广告view
     *
     * @param nativeAd   - 原生广告信息
     */
    public static View createSmallImageAdView(NativeAd nativeAd,ViewGroup parentView) {
        // Same steps as createMediumAdView with the small-image template, but no video lifecycle
        // listener is set.
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View adView = inflater.inflate(R.layout.native_small_image_template, null);

        /**
         * 1.创建原生广告View
         */
        NativeView nativeView = adView.findViewById(R.id.native_small_view);

        /**
         * 2.注册View
         */
        nativeView.setTitleView(adView.findViewById(R.id.ad_title));
        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        final ImageView unLikeIV = adView.findViewById(R.id.unlike_iv);

        /**
         * 3.数据渲染
         */
        // title
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        // mediaContent
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // source
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // callToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

        /**
         * 4.将数据填充原生广告View
         */
        nativeView.setNativeAd(nativeAd);


        // Same dismiss behaviour as the medium view: hide the parent, close the ad, then request a
        // new one.
        unLikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.setVisibility(View.GONE);
                Native.getInstance().closeNativeAd();
                Native.getInstance().loadNativeNewAd();
            }
        });
        return nativeView;
    }

    /**
     * 创建3张小图广告view
     *
     * @param nativeAd   - 原生广告信息
     */
    public static View createThreeImagesAdView(NativeAd nativeAd, ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View adView = inflater.inflate(R.layout.native_three_images_template, null);

        /**
         * 1.创建原生广告View
         */
        NativeView nativeView = adView.findViewById(R.id.native_three_images);

        /**
         * 2.注册View
         */
        nativeView.setTitleView(adView.findViewById(R.id.ad_title));
        // This layout registers no MediaView; the three ImageViews below are filled directly from
        // getImages() instead.
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        final ImageView unLikeIV = adView.findViewById(R.id.unlike_iv);
        ImageView imageView1 = adView.findViewById(R.id.image_view_1);
        ImageView imageView2 = adView.findViewById(R.id.image_view_2);
        ImageView imageView3 = adView.findViewById(R.id.image_view_3);

        /**
         * 3.数据渲染
         */
        // title
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // source
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // callToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        // Images are drawn only when the ad carries at least three; with two images, for example,
        // none of the three slots is set and each keeps whatever the template gives it, and any
        // images past the third are ignored.
        if (nativeAd.getImages() != null && nativeAd.getImages().size() >= 3) {
            imageView1.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            imageView2.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
            imageView3.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
        }

        /**
         * 4.将数据填充原生广告View
         */
        nativeView.setNativeAd(nativeAd);

        unLikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.setVisibility(View.GONE);
                Native.getInstance().closeNativeAd();
                Native.getInstance().loadNativeNewAd();
            }
        });
        return nativeView;
    }

    /**
     * 创建一张中图广告带下载按钮
     *
     * @param nativeAd   - 原生广告信息
     */
    public static View createAppDownloadButtonAdView(NativeAd nativeAd, ViewGroup parentView) {
        // Logs the creative type and parent only for debugging; they do not affect which layout is
        // used.
        DouzhiUtils.DebugLog("createAppDownloadButtonAdView："+nativeAd.getCreativeType());
        DouzhiUtils.DebugLog("createAppDownloadButtonAdView parentView："+parentView);
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View adView = inflater.inflate(R.layout.native_ad_with_app_download_btn_template, null);

        /**
         * 1.创建原生广告View
         */
        NativeView nativeView = adView.findViewById(R.id.native_app_download_button_view);

        /**
         * 2.注册View
         */
        nativeView.setTitleView(adView.findViewById(R.id.ad_title));
        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        final ImageView unLikeIV = adView.findViewById(R.id.unlike_iv);

        /**
         * 3.数据渲染
         */
        // title
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        // mediaContent
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // source
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        DouzhiUtils.DebugLog("createAppDownloadButtonAdView nativeAd.getAdSource()："+ nativeAd.getAdSource());
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // callToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        /**
         * 4.将数据填充原生广告View
         */
        nativeView.setNativeAd(nativeAd);
        // The download button is looked up after setNativeAd, so the ad is already bound to the
        // view when the button is registered with it.
        AppDownloadButton adDownloadBtn = nativeView.findViewById(R.id.app_download_btn);
        AppDownloadButtonStyle appDownloadButtonStyle = new MyAppDownloadStyle(parentView.getContext());
        adDownloadBtn.setAppDownloadButtonStyle(appDownloadButtonStyle);
        // register reports whether the download button could be tied to this ad. On true the
        // download button shows and the call-to-action view is GONE; on false the reverse. Because
        // of this branch, the call-to-action visibility here does not depend on getCallToAction
        // being null.
        if (nativeView.register(adDownloadBtn)) {
            adDownloadBtn.setVisibility(View.VISIBLE);
            // Refreshes the button's app status once it is registered and visible.
            adDownloadBtn.refreshAppStatus();
            nativeView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adDownloadBtn.setVisibility(View.GONE);
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        unLikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.setVisibility(View.GONE);
                Native.getInstance().closeNativeAd();
                Native.getInstance().loadNativeNewAd();
            }
        });
        return nativeView;
    }


    /**
     * Download button look: white text on a rounded background in the normal state and black text
     * while processing; other states keep what super(context) set up.
     */
    private static class MyAppDownloadStyle extends AppDownloadButtonStyle {
        public MyAppDownloadStyle(Context context) {
            super(context);

            normalStyle.setTextColor(context.getResources().getColor(R.color.white));
            normalStyle.setBackground(context.getResources().getDrawable(R.drawable.native_button_rounded_corners_shape));
            processingStyle.setTextColor(context.getResources().getColor(R.color.black));
        }


    }

    /**
     * 创建纯图广告view
     *
     * @param nativeAd   - 原生广告信息
     */
    public static View createImageOnlyAdView(NativeAd nativeAd, ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View adView = inflater.inflate(R.layout.native_image_only_template, null);

        /**
         * 1.创建原生广告View
         */
        NativeView nativeView = adView.findViewById(R.id.native_image_only_view);

        /**
         * 2.注册View
         */
        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        // No title or source view in this layout; the media content is set straight after the
        // media view is registered.
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        final ImageView unLikeIV = adView.findViewById(R.id.unlike_iv);

        /**
         * 3.数据渲染
         */
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        /**
         * 4.将数据填充原生广告View
         */
        nativeView.setNativeAd(nativeAd);

        // Same dismiss behaviour as the other builders.
        unLikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.setVisibility(View.GONE);
                Native.getInstance().closeNativeAd();
                Native.getInstance().loadNativeNewAd();
            }
        });
        return nativeView;
    }

    /**
     * Consent dialog whose body is the caller's contentView; that view must contain a TextView
     * with id center_content and a CheckBox with id prompt_check_box, both looked up in onCreate.
     */
    public static class ProtocolDialog extends ProtocolBaseDialog {
        private View contentView;
        private ProtocalDialogCallback mCallback;

        public ProtocolDialog(Context context, String PrivacyInfoUrl, View contentView) {
            super(context, PrivacyInfoUrl, null);
            this.contentView = contentView;

        }

        @Override
        public void cancel() {
            super.cancel();
        }

        @Override
        protected void addContentView() {
            // Hook from the base dialog: the caller's view becomes the dialog's center content.
            this.addCenterView(contentView);
        }

        /**
         * May be set any time before a button is pressed, since the click handlers read mCallback
         * at click time; with no callback the click still updates HiAd and preferences.
         */
        public void setCallback(ProtocalDialogCallback callback) {
            this.mCallback = callback;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView privacyTV = contentView.findViewById(com.cmge.fy.klzjmj.huawei.R.id.center_content);
            // Lets long privacy text scroll inside its TextView.
            privacyTV.setMovementMethod(ScrollingMovementMethod.getInstance());
            final CheckBox notPromptBox = contentView.findViewById(com.cmge.fy.klzjmj.huawei.R.id.prompt_check_box);
            this.setOnclickListener(new ProtocolBaseDialog.BaseDialogClickListener() {
                @Override
                public void performConfirm(View v) {
                    // Confirming turns HiAd user info on and stores the checkbox state, so
                    // agreement is saved as true only when the box is checked; the same value goes
                    // to okCallback.
                    HiAd.getInstance(mContext).enableUserInfo(true);
                    boolean checked = notPromptBox.isChecked();
                    SharedInfoService.getInstance(mContext).setIsAgreeProtocl(checked);
                    if (mCallback != null) {
                        // okCallback receives the checkbox state.
                        mCallback.okCallback(checked);
                    }

                }

                @Override
                public void performCancel(View v) {
                    // Declining turns HiAd user info off and writes nothing to SharedInfoService.
                    HiAd.getInstance(mContext).enableUserInfo(false);
                    if (mCallback != null) {
                        mCallback.cancelCallback();
                    }
                }
            });

        }

        /**
         * isNotPrompt carries the checkbox state read at confirm time.
         */
        public interface ProtocalDialogCallback {
            void okCallback(boolean isNotPrompt);

            void cancelCallback();
        }
    }

}
