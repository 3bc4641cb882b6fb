/*
 * Modal choice dialog for a consultation transfer: tapping agree or deny posts that choice for the
 * consult id given to the constructor and closes the dialog at once. The constructor inflates the
 * layout, sizes the window and lets initView wire both buttons to operateTransfer, which sends the
 * request.
 */
package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drariren.patient.R;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;

import java.util.Map;

public class TransferAgreeDialog extends Dialog {
    private View mView;
    private Context mContext;
    private TextView tv_tAgree;
    private TextView tv_tDeni;
    private Animation scaleAnim;
    private String mCnsultId;

    public TransferAgreeDialog(Context context, String id) {
        super(context, R.style.scaleDialog);
        mContext = context;
        mCnsultId = id;
        mView = View.inflate(context, R.layout.dialog_transfer_choice, null);
        setContentView(mView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width is 80 % of the display width, e.g. a 1080 px display gives 864 px after the int
        // cast.
        params.width = (int) (display.getWidth() * 0.8);
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_tAgree = mView.findViewById(R.id.tv_tArgee);
        tv_tDeni = mView.findViewById(R.id.tv_tDeni);
        scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_redp_scale);
        tv_tAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs right after the request is started, so the dialog closes without
                // waiting for the server answer; the deny button does the same.
                operateTransfer(mCnsultId, true);
                dismiss();
            }
        });
        tv_tDeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateTransfer(mCnsultId, false);
                dismiss();
            }
        });

    }

    /**
     * Sends a JSON POST with the id and a boolean choice, true for agree and false for deny;
     * success does nothing beyond the base callback, while a failure shows the error message as a
     * toast even though the dialog is already closed.
     */
    private void operateTransfer(String id, boolean isAgree) {
        HttpParam param = new HttpParam("/api/core/consult/transferChoice")
                .param("id", id)
                .param("choice", isAgree)
                .json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }
}
