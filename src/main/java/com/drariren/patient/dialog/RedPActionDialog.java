/*
 * Shows a near-full-screen promotional pop-up made of a close icon and two images, whose bitmaps
 * and click target are supplied after construction. The constructor sizes the window and wires the
 * click listeners. setSynamicData then loads the images, stores the jump URL, title and record id,
 * and can start a scale animation. A tap on the close icon or on either image first calls
 * initDynamicAction_tapS, which posts the stored id to the server; the image taps then open the
 * stored web page. setSynamicData should therefore run before the dialog is shown, because until
 * then the id and jump target are null.
 */
package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.ActionRedPBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;

import java.util.Map;

public class RedPActionDialog extends Dialog {

    private Context mContext;
    private View mView;
    private ImageView iv_rp_close,iv_crashRp,iv_bg_rp;
    private Animation scaleAnim;
    /**
     * All three stay null until setSynamicData runs. jumpUrl and jumpTitle gate the image taps,
     * and mRedId is sent with every tap report.
     */
    private String jumpUrl,mRedId;
    private String jumpTitle;

    public RedPActionDialog(Context context) {
        super(context, R.style.Dialog_scale);
        this.mContext = context;
        mView = View.inflate(context, R.layout.item_rp_action, null);
        this.setContentView(mView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        // The window is 90% of the display width and the full display height, e.g. a 1080x2340
        // display gives a 972x2340 window.
        params.width = (int) (defaultDisplay.getWidth() * 0.9);
        params.height = defaultDisplay.getHeight();
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(false);
        // Runs after setContentView so the view lookups in initView find the inflated layout.
        initView();
    }

    private void initView() {
        iv_rp_close = mView.findViewById(R.id.iv_rpClose);
        iv_crashRp = mView.findViewById(R.id.iv_crashRp);
        iv_bg_rp = mView.findViewById(R.id.iv_bg_rp);
        scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_redp_scale);
        iv_rp_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDynamicAction_tapS();
                dismiss();
            }
        });
        iv_crashRp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While either jump value is null, both image taps do nothing, not even the tap
                // report.
                if ((jumpUrl != null) && (jumpTitle != null)) {
                    initDynamicAction_tapS();
                    AppManager.getInstance().goWeb(getContext(), jumpUrl, jumpTitle);
                    dismiss();
                }
            }
        });
        iv_bg_rp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((jumpUrl != null) && (jumpTitle != null)) {
                    initDynamicAction_tapS();
                    AppManager.getInstance().goWeb(getContext(), jumpUrl, jumpTitle);
                    dismiss();
                }
            }
        });
    }

    /**
     * cUrl and bg_url must be non-null, since equals is called on them; an empty string hides the
     * matching image instead of loading it. The bitmap loads are asynchronous, so the jump values
     * and id below are stored before the images appear.
     */
    public void setSynamicData(String redId, String cUrl, String bg_url,String jump_url,String jump_title, boolean isScaleAnim) {
        ViewGroup.LayoutParams bg_lP = iv_bg_rp.getLayoutParams();
        ViewGroup.LayoutParams cp_lp = iv_crashRp.getLayoutParams();
        if (!cUrl.equals("")) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(cUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The layout params object captured before the load is edited and
                            // reapplied, scaling the view to 1.5 times the bitmap size. For
                            // example, a 200x120 bitmap gives a 300x180 view, and the cast drops
                            // any fraction.
                            cp_lp.width = (int) (resource.getWidth() * 1.5);
                            cp_lp.height = (int) (resource.getHeight() * 1.5);
                            iv_crashRp.setLayoutParams(cp_lp);
                            iv_crashRp.setImageBitmap(resource);
                        }
                    });
        } else {
            iv_crashRp.setVisibility(View.GONE);
        }
        if (!bg_url.equals("")) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(bg_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Log.i("RedPActionDialog", "width:" + resource.getWidth() + "-height:" + resource.getHeight());
                            bg_lP.width = (int) (resource.getWidth() * 1.5);
                            bg_lP.height = (int) (resource.getHeight() * 1.5);
                            iv_bg_rp.setLayoutParams(bg_lP);
                            iv_bg_rp.setImageBitmap(resource);
                        }
                    });
        } else {
            iv_bg_rp.setVisibility(View.GONE);
        }
        jumpUrl = jump_url;
        jumpTitle = jump_title;
        mRedId = redId;
        // The animation is attached only to the clickable front image, never to the background.
        if (isScaleAnim){
            iv_crashRp.setAnimation(scaleAnim);
            scaleAnim.start();
        }
    }

    /**
     * Reports a tap as a JSON POST carrying jumpApp 2 and the stored window id. Every caller
     * dismisses the dialog right after calling it.
     */
    public void initDynamicAction_tapS() {
        HttpParam param = new HttpParam("/api/base/activity/jumpWindow/clickActJumpWindow")
                .param("jumpApp", 2)
                .param("jumpWindowId", mRedId)
                .json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ActionRedPBean>() {
                    @Override
                    public void onSuccess(ActionRedPBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    // A failed report only shows the error message as a toast; success has no
                    // effect beyond the base callback.
                    @Override
                    public void onError(Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
