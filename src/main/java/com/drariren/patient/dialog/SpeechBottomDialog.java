/*
 * Bottom-sheet dialog for push-to-talk dictation: holding the microphone image starts an iFlytek
 * cloud recognizer, releasing it stops listening, and each recognition result is appended to an
 * editable text box. The dialog is itself the RecognizerListener, so startRecognize, setParam and
 * the result and error callbacks all share the single mIat field, which is created lazily and torn
 * down by reset. The OK button hands the box text to the OnSpeakEvaluateListener and dismisses;
 * the cancel button notifies the listener, clears the text and destroys the recognizer. Instances
 * are meant to come from Builder, because onCreateView reads the targetId argument that build
 * stores.
 */
package com.drariren.patient.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drariren.patient.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lib.utils.ApplicationHolder;
import com.lib.utils.KeyBoardUtils;
import com.lib.utils.Logger;

import io.rong.common.RLog;
import io.rong.recognizer.IflytekSpeech;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechBottomDialog extends BaseBottomDialog implements View.OnClickListener, RecognizerListener {
    private TextView btn_cancel;
    private TextView btn_ok;
    private ImageView iv;
    private ImageView ivGif;
    private EditText tv;
    private TextView tv_tips;
    /**
     * Recognizer for the current session; it is null until the first press and again after reset
     * or cancel, so every use checks it first.
     */
    private SpeechRecognizer mIat = null;
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private final static String TAG = "aaa Recognizer";
    private SpeechBottomDialog.OnSpeakEvaluateListener onEvaluateListener;
    private Context context;
    private int time = 0;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Read from the fragment arguments in onCreateView; the shown code only stores it.
     */
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here; Builder.build always attaches a Bundle, so a
        // dialog created another way would fail on this line.
        targetId = getArguments().getString("targetId");
        View v = inflater.inflate(R.layout.dialog_bottom_speak, null);
        btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
        btn_ok = (TextView) v.findViewById(R.id.btn_ok);
        tv_tips = v.findViewById(R.id.tv_tips);
        // Cancel notifies the listener first, then discards the typed and recognized text and
        // destroys the recognizer; it does not dismiss the dialog itself.
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluateListener != null) {
                    onEvaluateListener.onCancel();
                }
                tv.setText("");
                if (null != mIat) {
                    mIat.cancel();
                    mIat.destroy();
                    mIat = null;
                }
                mIatResults.clear();
                mInitListener = null;
            }
        });
        tv = v.findViewById(R.id.ed);
        v.findViewById(R.id.btn_ok).setOnClickListener(this);
        iv = (ImageView) v.findViewById(R.id.iv);
        ivGif = v.findViewById(R.id.ivGif);

        // Returning true consumes the down event, which is what lets the matching ACTION_UP reach
        // this listener; a press starts a session only when none is listening, so repeated presses
        // do not restart it.
        iv.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mIat == null || !mIat.isListening()) {
                            startRecognize();
                        }
                        // While the image is held, it shows the animated icon and the tips and
                        // both buttons are hidden so they cannot be tapped mid-recording; the
                        // release branch restores all four.
                        Glide.with(getContext()).load(R.drawable.ic_speak_gif).into(iv);
                        tv_tips.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.GONE);
                        btn_ok.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mIat != null && mIat.isListening()) {
                            // stopListening ends audio capture but still lets the engine deliver
                            // the final results to onResult, unlike cancel, which discards them.
                            mIat.stopListening();
                        }
                        Glide.with(getContext()).load(R.drawable.ic_speak).into(iv);
                        tv_tips.setVisibility(View.VISIBLE);
                        btn_cancel.setVisibility(View.VISIBLE);
                        btn_ok.setVisibility(View.VISIBLE);

                        break;
                }
                return true;
            }
        });
        // SDK initialization runs when the view is built, so it happens before any touch can reach
        // startRecognize.
        IflytekSpeech.initSDK(ApplicationHolder.getContext(), null);
        return v;
    }

    /**
     * Only logs the engine's init code; nothing waits on it.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            RLog.i(TAG, "aaa onInit " + code);
            Logger.e("aaa SpeechBottomDialog onInit line:115  "+code);
        }
    };

    /**
     * Creates the recognizer on first use, then applies setParam and starts a session with this
     * dialog as listener, but only when no session is listening; a non-success return code is only
     * logged, so the UI still shows the recording state.
     */
    public void startRecognize() {
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        }
        if (!mIat.isListening()) {
            setParam();
            int ret = mIat.startListening(this);
            if (ret != ErrorCode.SUCCESS) {
                RLog.d(TAG, "startRecognize ret error " + ret);
            }
        }
    }


    /**
     * Cancel before destroy discards any running session, and nulling the field makes the next
     * press build a fresh recognizer; called after OK and from onDestroyView.
     */
    private void reset() {
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
    }

    @Override
    public void onDestroyView() {
        reset();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // submit runs before reset, so the listener receives the text already in the box;
            // later results are dropped because the recognizer is then cancelled.
            case R.id.btn_ok:
                submit(tv.getText().toString());
                reset();
                break;
        }
    }

    /**
     * 设置评价点击监听
     *
     * @param onSpeakClickL
     */
    public void setOnSpeakClickListener(OnSpeakEvaluateListener onSpeakClickL) {
        this.onEvaluateListener = onSpeakClickL;
    }

    /**
     * build creates a fresh dialog and packs targetId into its argument Bundle under the same
     * "targetId" key that onCreateView reads; setTargetId returns void, so it cannot be chained
     * like setContext.
     */
    public static class Builder {
        private Context mContext;
        String targetId;

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SpeechBottomDialog build() {
            setContext(mContext);
            SpeechBottomDialog dialog = getCurrentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", targetId);
            dialog.setArguments(args);
            return dialog;
        }

        /**
         * Overridable factory, so a Builder subclass can supply its own dialog instance while
         * build still attaches the arguments.
         */
        protected SpeechBottomDialog getCurrentDialog() {
            return new SpeechBottomDialog();
        }

    }

    /**
     * onSubmitted receives the box text when OK is tapped, which may be empty; onCancel fires from
     * the cancel button.
     */
    public interface OnSpeakEvaluateListener {
        void onSubmitted(String content);

        void onCancel();
    }


    /**
     * Hides the soft keyboard before the callback and dismisses afterwards, so the listener runs
     * while the dialog is still attached.
     */
    private void submit(String content) {
        KeyBoardUtils.hideSoftInput(getActivity());
        if (onEvaluateListener != null) {
            onEvaluateListener.onSubmitted(content);
        }
        dismiss();
    }

    /**
     * Runs before every startListening: clearing PARAMS first drops values left from the previous
     * session, then the cloud engine, JSON result format and dictation domain are set.
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");//json\plain
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");

        // Language follows the device locale: a locale such as zh_CN yields "zh" and selects
        // Mandarin Chinese, while anything else, for example fr_FR, falls back to US English.
        String lag = Locale.getDefault().getLanguage().toLowerCase();
        if ("zh".equals(lag)) {
            // 设置听写语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置听写使用的口音
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        }
        // Endpoint timeouts are in milliseconds, allowing 40 s of leading and 60 s of trailing
        // silence, so the session normally ends when the image is released; ASR_PTT "1" keeps
        // punctuation in the result.
        mIat.setParameter(SpeechConstant.VAD_BOS, "40000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Every session writes to the same file under external storage, replacing the previous
        // recording.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * The volume, speech start and end, and event callbacks only log; the recording UI is driven
     * by touch events, not by these.
     */
    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        Logger.e("aaa SpeechBottomDialog onVolumeChanged line:219  "+volume);
    }

    @Override
    public void onBeginOfSpeech() {
        RLog.d(TAG, "RecognizerView onBeginOfSpeech");
    }

    @Override
    public void onEndOfSpeech() {
        RLog.d(TAG, "RecognizerView onEndOfSpeech");
    }

    @Override
    public void onResult(RecognizerResult results, boolean islast) {
        String msg = results.getResultString();
        String text = IflytekSpeech.parseRecognizeResult(results);
        try {
            JSONObject obj = new JSONObject(msg);
            boolean isLast = obj.getBoolean("ls");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results are appended, not replaced, so the pieces of one session and those of later
        // sessions accumulate after anything the user typed; the text comes from the library
        // parser, not from the raw JSON.
        String str = tv.getText().toString();
        str += text;
        tv.setText(str);
    }

    @Override
    public void onError(SpeechError error) {
        Logger.e("aaa SpeechBottomDialog onError line:267  "+error.getErrorCode()+" "+
                error.getErrorDescription());
        // Only error code 20001 produces a toast, showing the check-network string; every other
        // error is only logged.
        if (error.getErrorCode() == 20001) {
            Toast.makeText(getContext(), getContext().getString(R.string.rc_plugin_recognize_check_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        Logger.e("aaa SpeechBottomDialog RecognizerView onEvent eventType: 275 "+eventType+" "+arg1+" "+arg2);
    }
    public void setContext(Context context) {
        this.context = context;
    }
}
