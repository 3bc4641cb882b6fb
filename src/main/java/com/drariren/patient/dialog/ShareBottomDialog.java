/*
 * Shows a bottom sheet that shares a web link to WeChat chat or WeChat Moments through the Umeng
 * share SDK. Builder copies the URL, title, description, thumbnail URL and a source tag into a new
 * instance. The listener is set separately and must be in place before either share button is
 * tapped, because onClick calls it without a null check. When the source tag equals
 * newShareArticle, a tap also posts a score-completion request before sharing. Each share
 * dismisses the sheet after handing the content to the SDK.
 */
package com.drariren.patient.dialog;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drariren.patient.R;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {
    private OnBottomEvaluateListener onEvaluateListener;
    /**
     * Share fields default to empty strings, so an unset value reaches the SDK as empty text,
     * unless a setter passes null in.
     */
    private String mShareUrl = "";
    private String pic_url = "";
    private String mShareTitle = "";
    private String mShareContent = "";
    private String mfrom = "";//用来标识h5分享所要做的事



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_share, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.wx_circle).setOnClickListener(this);
        view.findViewById(R.id.wx_friend).setOnClickListener(this);
        // Only warns with a toast when the package is not installed; the share buttons stay
        // active.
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
        // mfrom must be non-null here. The score request is issued for either share button, before
        // the share starts.
        if (mfrom.equals("newShareArticle")) {
            Log.e("newShareArticle",mfrom);
            H5Share();
        }
        UMImage image;
        // TextUtils.isEmpty also catches null, which Builder passes when setPic_url was never
        // called, so the thumbnail then falls back to a bundled drawable.
        if (TextUtils.isEmpty(pic_url)) {
            image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.jpush_notification_icon));
        } else {
            image = new UMImage(getActivity(), pic_url);

        }
        // This method is registered only on the two share buttons, so exactly one of these
        // branches runs per tap. The listener is told before the share starts.
        if(v.getId() == R.id.wx_friend){
            onEvaluateListener.onWx();
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mShareTitle);//标题
            web.setDescription(mShareContent);//描述
            web.setThumb(image);
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .share();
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

    }


    /**
     * Builder does not copy the listener; call this on the built dialog before showing it.
     */
    public void setOnBottomClickListener(OnBottomEvaluateListener onEvaluateListener) {
        this.onEvaluateListener = onEvaluateListener;
    }

    public void setShareUrl(String url) {
        this.mShareUrl = url;
    }
    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
    public void setfrom(String from) {
        this.mfrom = from;
    }
    public void setShareTitle(String url) {
        this.mShareTitle = url;
    }
    public void setShareContent(String url) {
        this.mShareContent = url;
    }

    public interface OnBottomEvaluateListener {
        void onCircle();

        void onWx();

    }

    private void showToast(int resId) {
        showToast(getString(resId));
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a JSON request naming a fixed score rule. Only an error has a visible effect: a toast
     * with its message.
     */
    private void H5Share(){
        HttpParam param = new HttpParam("/api/core/score/completeScore")
                .param("nid","user_score_rule_forward")
                .json(true)
                .post();
        HttpTask.with(getContext())
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);

                    }

                    @Override
                    public void onError(Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Collects share values without a dialog instance, so build can be called again to produce a
     * fresh sheet.
     */
    public static class Builder {
        private String mShareUrl = "";
        private String pic_url;
        private String mShareTitle = "";
        private String mShareContent = "";
        private String mfrom = "";

        public Builder setfrom(String from) {
            this.mfrom = from;
            return this;
        }

        public Builder setShareUrl(String shareurl) {
            this.mShareUrl = shareurl;
            return this;
        }
        public Builder setPic_url(String pic_url) {
            this.pic_url = pic_url;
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

        /**
         * Copies every builder field, including a possibly null pic_url, onto the new instance
         * through its setters.
         */
        public ShareBottomDialog build() {
            ShareBottomDialog shareBottomDialog = getCurrentDialog();
            shareBottomDialog.setPic_url(pic_url);
            shareBottomDialog.setfrom(mfrom);
            shareBottomDialog.setShareTitle(mShareTitle);
            shareBottomDialog.setShareContent(mShareContent);
            shareBottomDialog.setShareUrl(mShareUrl);
            return shareBottomDialog;
        }

        /**
         * Protected factory, so a Builder subclass can supply a different ShareBottomDialog
         * instance for build to fill.
         */
        protected ShareBottomDialog getCurrentDialog() {
            return new ShareBottomDialog();
        }
    }

}
