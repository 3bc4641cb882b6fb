/*
 * Shows a bottom sheet with four share targets: WeChat chat, WeChat Moments, and two in-app web
 * pages for picking users or groups to receive an article. Builder fills a new instance with the
 * URL, title, description, thumbnail URL, mini-program path and article id. The listener is set
 * separately and must be present before either WeChat button is tapped. The chat button sends a
 * mini-program card when a path is set and a web link otherwise, while Moments always gets a web
 * link. onActivityResult passes results on to the Umeng share API so the SDK receives the results
 * of the activities it starts.
 */
package com.drariren.patient.dialog;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareBottomDialog2 extends BaseBottomDialog implements View.OnClickListener {
    private OnBottomEvaluateListener onEvaluateListener;
    private String mShareUrl = "";
    private String pic_url = "";
    /**
     * A non-empty path switches the chat share to a mini-program card; an empty path keeps the
     * web-link share.
     */
    private String path = "";
    /**
     * Appended to the user and group picker URLs; an empty id leaves it out of them.
     */
    private String articleId = "";
    private String mShareTitle = "";
    private String mShareContent = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_share2, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.wx_circle).setOnClickListener(this);
        view.findViewById(R.id.wx_friend).setOnClickListener(this);
        view.findViewById(R.id.share_friend).setOnClickListener(this);
        view.findViewById(R.id.share_group).setOnClickListener(this);
        // Shows only a toast warning; every button still works when the package is missing.
        if (!CommonUtil.isPkgInstalled(getContext(), "com.tencent.mm")) {
            ToastUtils.showToast("微信未安装");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // This default thumbnail, with its bundled fallback for an empty or null pic_url, is used
        // only by the Moments branch; the chat branch builds its own.
        UMImage image;
        if (TextUtils.isEmpty(pic_url)) {
            image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_mini));
        } else {
            image = new UMImage(getActivity(), pic_url);

        }
        if(v.getId() == R.id.wx_friend){
            onEvaluateListener.onWx();
            // A mini-program card always uses the bundled mini thumbnail and ignores pic_url. It
            // uses path both as the constructor argument and as the page path.
            if (!TextUtils.isEmpty(path)) {
                image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_mini));
                UMMin umMin = new UMMin(path);
                umMin.setThumb(image);
                umMin.setTitle(mShareTitle);
                umMin.setDescription(mShareContent);
                umMin.setPath(path);
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                new ShareAction(getActivity()).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).share();
            } else {
                // When pic_url is empty or null, the web-link chat share falls back to a different
                // bundled icon than the Moments share does.
                if (TextUtils.isEmpty(pic_url)) {
                    image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.jpush_notification_icon));
                } else {
                    image = new UMImage(getActivity(), pic_url);
                }
                UMWeb web = new UMWeb(mShareUrl);
                web.setTitle(mShareTitle);//标题
                web.setDescription(mShareContent);//描述
                web.setThumb(image);
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .share();
            }
            dismiss();
        }
        if(v.getId() == R.id.wx_circle){
            onEvaluateListener.onCircle();
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mShareTitle);//标题
            web.setDescription(mShareContent);//描述
            web.setThumb(image);
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .share();
            dismiss();
        }
        // The picker branches open an in-app web page instead of using the share SDK, and they do
        // not notify the listener.
        if(v.getId() == R.id.share_friend){
            // The article id sits between the configured URL and a fixed query suffix, e.g. id 42
            // gives CHOOSEUSERS followed by 42&type=share.
            AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHOOSEUSERS + articleId + "&type=share");
            dismiss();
        }
        if(v.getId() == R.id.share_group){
            AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHOOSEGROUP + articleId + "&type=share");
            dismiss();
        }

    }
    /**
     * Passes every result on to the share SDK after the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builder does not copy the listener; set it on the built dialog before a WeChat button can be
     * tapped.
     */
    public void setOnBottomClickListener(OnBottomEvaluateListener onEvaluateListener) {
        this.onEvaluateListener = onEvaluateListener;
    }

    public void setShareUrl(String url) {
        this.mShareUrl = url;
    }
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
    public void setShareTitle(String url) {
        this.mShareTitle = url;
    }
    public void setPath(String url) {
        this.path = url;
    }
    public void setShareContent(String url) {
        this.mShareContent = url;
    }

    /**
     * Implementations receive onWx or onCircle before the matching WeChat share starts.
     */
    public interface OnBottomEvaluateListener {
        void onCircle();

        void onWx();
        void onShareFriend();
        void onShareFriendGroup();

    }

    private void showToast(int resId) {
        showToast(getString(resId));
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * pic_url defaults to null here, unlike the other fields, and is passed on as is; the dialog
     * treats null like an empty string.
     */
    public static class Builder {
        private String mShareUrl = "";
        private String articleId = "";
        private String pic_url;
        private String path = "";
        private String mShareTitle = "";
        private String mShareContent = "";

        public Builder setShareUrl(String shareurl) {
            this.mShareUrl = shareurl;
            return this;
        }
        public Builder setPic_url(String pic_url) {
            this.pic_url = pic_url;
            return this;
        }
        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
        public Builder setShareTitle(String mShareTitle) {
            this.mShareTitle = mShareTitle;
            return this;
        }
        public Builder setShareContent(String mShareContent) {
            this.mShareContent = mShareContent;
            return this;
        }

        public ShareBottomDialog2 build() {
            ShareBottomDialog2 shareBottomDialog = getCurrentDialog();
            shareBottomDialog.setPic_url(pic_url);
            shareBottomDialog.setShareTitle(mShareTitle);
            shareBottomDialog.setShareContent(mShareContent);
            shareBottomDialog.setShareUrl(mShareUrl);
            shareBottomDialog.setPath(path);
            shareBottomDialog.setArticleId(articleId);
            return shareBottomDialog;
        }

        /**
         * Protected factory that build fills, so a Builder subclass can provide another
         * ShareBottomDialog2 instance.
         */
        protected ShareBottomDialog2 getCurrentDialog() {
            return new ShareBottomDialog2();
        }
    }

}
