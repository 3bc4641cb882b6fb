/*
 * Shows a bottom sheet where the patient picks one of three ratings, ticks tags that belong to
 * that rating and types an optional suggestion, then hands the result to an
 * OnBottomEvaluateListener. The Builder packs targetId and dialogId into the fragment arguments,
 * and onCreateView reads them back. onCreateView wires the views and the rating icons, then
 * onViewCreated posts a request for the tag catalogue and fills the three per-rating lists in
 * place. A rating tap points the adapter at one of those same list objects, and submit reads the
 * checked tags from whichever list the adapter holds at that moment.
 */
package com.drariren.patient.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drariren.patient.R;
import com.drariren.patient.adaptor.DoctorRaiseAdapter;
import com.drariren.patient.model.EvaluateTagsBean;
import com.drariren.patient.model.TagBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateDoctorDialog extends BaseBottomDialog implements View.OnClickListener {
    private OnBottomEvaluateListener onEvaluateListener;
    private ImageView bumanyi, yiban, manyi;
    private EditText suggestionEt;
    private TextView tvNum;
    private RecyclerView rv;
    private Button submitBtn;
    private DoctorRaiseAdapter mDoctorRaiseAdapter;
    /**
     * One list per rating, created empty up front and filled in place by the tag request. They
     * must stay the same objects, because the adapter is handed these references and is later
     * refreshed with notifyDataSetChanged rather than given new lists.
     */
    private List<TagBean> bumanyiLi = new ArrayList<>();
    private List<TagBean> yibanLi = new ArrayList<>();
    private List<TagBean> manyiLi = new ArrayList<>();
    /**
     * 0 means no rating has been chosen yet and blocks submit. A tap sets 1 for bumanyi, 2 for
     * yiban or 3 for manyi, which match the score values of the server's tag groups.
     */
    private int score = 0;
    private String targetId, dialogId;

    public static class Builder {
        String targetId, dialogId;

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setDialogId(String dialogId) {
            this.dialogId = dialogId;
        }

        /**
         * Passing the ids as arguments before the fragment is shown lets Android restore them if
         * the fragment is recreated.
         */
        public EvaluateDoctorDialog build() {
            EvaluateDoctorDialog dialog = getCurrentDialog();
            Bundle b = new Bundle();
            b.putString("targetId", targetId);
            b.putString("dialogId", dialogId);
            dialog.setArguments(b);
            return dialog;
        }

        /**
         * A subclass can override this to supply another EvaluateDoctorDialog instance, which
         * build then fills with the same arguments.
         */
        protected EvaluateDoctorDialog getCurrentDialog() {
            return new EvaluateDoctorDialog();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless arguments were set, as build does, so creating this dialog
        // without the Builder fails here.
        targetId = getArguments().getString("targetId");
        dialogId = getArguments().getString("dialogId");
        View view = inflater.inflate(R.layout.dialog_bottom_evaluate_doctor, null);
        // With the back key and outside taps disabled, the sheet closes only through the cancel
        // icon or the submit button.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        suggestionEt = view.findViewById(R.id.et_suggestion);
        bumanyi = view.findViewById(R.id.iv_bumanyi);
        yiban = view.findViewById(R.id.iv_yiban);
        manyi = view.findViewById(R.id.iv_manmyi);
        rv = view.findViewById(R.id.rv);
        tvNum = view.findViewById(R.id.tv_text_num);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluateListener != null) onEvaluateListener.onCancel();
                dismiss();
            }
        });
        // Starts with no data; rows appear only after a rating icon hands the adapter one of the
        // tag lists.
        mDoctorRaiseAdapter = new DoctorRaiseAdapter(null);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(mDoctorRaiseAdapter);

        suggestionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters, so "  ab " shows 2/50. This only displays the count
                // and does not limit input.
                String str = s.toString().trim().length() + "/50";
                tvNum.setText(str);

            }
        });
        // Each icon selects itself and clears the other two, so exactly one rating looks selected
        // after any tap. It then swaps the adapter to that rating's list and records the score.
        bumanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bumanyi.setSelected(true);
                yiban.setSelected(false);
                manyi.setSelected(false);
                mDoctorRaiseAdapter.setNewInstance(bumanyiLi);
                score = 1;
            }
        });
        yiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bumanyi.setSelected(false);
                yiban.setSelected(true);
                manyi.setSelected(false);
                mDoctorRaiseAdapter.setNewInstance(yibanLi);
                score = 2;
            }
        });
        manyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bumanyi.setSelected(false);
                yiban.setSelected(false);
                manyi.setSelected(true);
                mDoctorRaiseAdapter.setNewInstance(manyiLi);
                score = 3;
            }
        });
        // All three icons start unselected, matching score 0.
        bumanyi.setSelected(false);
        yiban.setSelected(false);
        manyi.setSelected(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tag lists load after the view exists; a rating picked before the response arrives shows
        // its tags once they load.
        HttpParam param = new HttpParam(UrlConfig.EVALUATE_TAG)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data, Map<String, String> result) {
                super.onSuccess(data, result);
                // An empty body leaves all three lists empty, so every rating shows no tags.
                if (!TextUtils.isEmpty(data)) {
                    List<EvaluateTagsBean> list = JSON.parseArray(data, EvaluateTagsBean.class);
                    // Groups whose score is not 1, 2 or 3 are skipped. Each tag string becomes a
                    // new unchecked TagBean appended to the matching list, and a repeated score
                    // appends its tags after the earlier ones.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getScore() == 1) {
                            for (int j = 0; j < list.get(i).getTags().size(); j++) {
                                TagBean bean = new TagBean();
                                bean.setCheck(false);
                                bean.setTitle(list.get(i).getTags().get(j));
                                bumanyiLi.add(bean);
                            }
                        }
                        if (list.get(i).getScore() == 2) {
                            for (int j = 0; j < list.get(i).getTags().size(); j++) {
                                TagBean bean = new TagBean();
                                bean.setCheck(false);
                                bean.setTitle(list.get(i).getTags().get(j));
                                yibanLi.add(bean);
                            }
                        }
                        if (list.get(i).getScore() == 3) {
                            for (int j = 0; j < list.get(i).getTags().size(); j++) {
                                TagBean bean = new TagBean();
                                bean.setCheck(false);
                                bean.setTitle(list.get(i).getTags().get(j));
                                manyiLi.add(bean);
                            }
                        }

                    }
                    // Only the list the adapter currently holds is redrawn; the other lists are
                    // shown when their icon is tapped.
                    mDoctorRaiseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(com.lib.net.error.Error e, Map<String, String> result) {
                super.onError(e, result);
                // The lists stay empty on error, so a rating can still be submitted with no tags.
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    public void setOnBottomEvaluateListener(OnBottomEvaluateListener onBottomEvaluateListener) {
        this.onEvaluateListener = onBottomEvaluateListener;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        if (v.getId() == R.id.btn_submit) {
            // A rating is required; the sheet stays open so the user can pick one.
            if (score == 0) {
                ToastUtils.showToast("请选择服务评价");
                return;
            }
            List<String> tags = new ArrayList<>();
            // Reads only the adapter's current list, the one for the selected rating, so ticks
            // made under another rating are not sent.
            for (int i = 0; i < mDoctorRaiseAdapter.getData().size(); i++) {
                if (mDoctorRaiseAdapter.getData().get(i).isCheck())
                    tags.add(mDoctorRaiseAdapter.getData().get(i).getTitle());
            }
            submit(score, suggestionEt.getText().toString(), tags);
        }
        // Also reached after submit, so the sheet closes whether or not a listener was set.
        dismiss();
    }

    private void submit(int score, String evaluateContent, List<String> tags) {
        // With no listener nothing is delivered, and onClick still closes the sheet.
        if (onEvaluateListener != null) {
            onEvaluateListener.onSubmitted(score, evaluateContent, tags);
            dismiss();
        }
    }

    /**
     * onSubmitted receives a score from 1 to 3, the untrimmed suggestion text and the titles of
     * the checked tags, which may be empty. onCancel fires from the cancel icon before the sheet
     * is dismissed.
     */
    public interface OnBottomEvaluateListener {
        void onSubmitted(int score, String evaluateContent, List<String> tags);

        void onCancel();
    }
}
