/*
 * Renders a medication-request chat message in a Rong IMKit conversation. newView inflates the
 * card and caches its child views in a ViewHolder stored as the view's tag. bindView takes that
 * holder back and fills in the patient's name, gender and age, disease, description, an image grid
 * and four health-status lines. The ProviderTag binds this provider to ApplyDrugMessage as a
 * left-aligned bubble with the sender portrait, and previews show the fixed label "[申请用药]".
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.R;
import com.drariren.patient.im.adapter.GridImgAdapter;
import com.drariren.patient.im.message.ApplyDrugMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(centerInHorizontal = false, messageContent = ApplyDrugMessage.class, showPortrait = true, showProgress = false)
public class ApplyDrugMessageProvider extends IContainerItemProvider.MessageProvider<ApplyDrugMessage> {



    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_apply_drug, group, false);
        ViewHolder vh = new ViewHolder();
        vh.tv_name = view.findViewById(R.id.tv_name);
        vh.tv_sex_age = view.findViewById(R.id.tv_sex_age);
        vh.tv_detail = view.findViewById(R.id.tv_detail);
        vh.tv_dis_name = view.findViewById(R.id.tv_dis_name);
        vh.tv_liver = view.findViewById(R.id.tv_liver);
        vh.tv_renal = view.findViewById(R.id.tv_renal);
        vh.tv_pregnancy = view.findViewById(R.id.tv_pregnancy);
        vh.tv_allergy = view.findViewById(R.id.tv_allergy);
        vh.rv = view.findViewById(R.id.rv_img);
        vh.lay = view.findViewById(R.id.lay);

        // bindView casts this tag back to the holder, so newView must run before bindView on the
        // same view.
        view.setTag(vh);
        return view;
    }

    @Override
    public void bindView(View view, int i, ApplyDrugMessage applyDrugMessage, UIMessage uiMessage) {
        ViewHolder vh = (ViewHolder) view.getTag();
        Context context = view.getContext();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.lay.getLayoutParams();
        // The card width is 70% of the screen width; for example, a 1080-pixel screen gives
        // (int)(0.7 * 1080) = 756 pixels.
        layoutParams.width = (int) (0.7 * (ScreenUtil.getScreenWidth(context)));
        vh.lay.setLayoutParams(layoutParams);

        vh.tv_name.setText(applyDrugMessage.getName());
        vh.tv_name.setTypeface(Typeface.DEFAULT_BOLD);

        // Gender code "1" becomes 男 (male) and "2" becomes 女 (female); any other code is shown as
        // received.
        String sex = "" + applyDrugMessage.getGender();
        if (applyDrugMessage.getGender().equals("1")) {
            sex = "男";
        }
        if (applyDrugMessage.getGender().equals("2")) {
            sex = "女";
        }
        vh.tv_dis_name.setText("" + applyDrugMessage.getDiseaseName());
        vh.tv_sex_age.setText("(" + sex + " " + applyDrugMessage.getAge() + ")");
        vh.tv_detail.setText(applyDrugMessage.getContent());

        // Attached images are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        vh.rv.setLayoutManager(layoutManager);

        GridImgAdapter gridImgAdapter = new GridImgAdapter(applyDrugMessage.getImages());
        vh.rv.setAdapter(gridImgAdapter);

        // Rows are reused for different messages, so all four status lines are cleared first. A
        // field that is empty in this message then stays blank instead of keeping text from an
        // earlier message.
        vh.tv_liver.setText("");
        vh.tv_renal.setText("");
        vh.tv_pregnancy.setText("");
        vh.tv_allergy.setText("");
        // Only the exact string "false" shows 异常 (abnormal); any other non-empty value shows 正常
        // (normal). Renal function below follows the same rule.
        if (!TextUtils.isEmpty(applyDrugMessage.getLiverFunctionStatus())) {
            vh.tv_liver.setText("肝功能：" + (applyDrugMessage.getLiverFunctionStatus().equals("false") ? "异常" : "正常"));
        }

        if (!TextUtils.isEmpty(applyDrugMessage.getRenalFunctionStatus())) {
            vh.tv_renal.setText("肾功能：" + (applyDrugMessage.getRenalFunctionStatus().equals("false") ? "异常" : "正常"));
        }

        if (!TextUtils.isEmpty(applyDrugMessage.getPregnancyStatus())) {
            String pregnancy = applyDrugMessage.getPregnancyStatus();

            // Codes 1 to 4 map to none, preparing for pregnancy, pregnant and breastfeeding. An
            // unknown code matches no case and is shown as the raw value.
            switch (pregnancy) {
                case "1":
                    pregnancy = "无";
                    break;
                case "2":
                    pregnancy = "备孕";
                    break;
                case "3":
                    pregnancy = "怀孕中";
                    break;
                case "4":
                    pregnancy = "哺乳中";
                    break;
            }

            vh.tv_pregnancy.setText("备孕情况：" + (pregnancy));
        }

        if (!TextUtils.isEmpty(applyDrugMessage.getAllergyFunctionStatus())) {
            // A status of "true" shows the allergy history text, or 有 (yes) when that text is
            // empty; any other non-empty status shows 无 (none).
            String ally = applyDrugMessage.getAllergyFunctionStatus().equals("true") ? (!TextUtils.isEmpty(applyDrugMessage.getAllergyHistory()) ? applyDrugMessage.getAllergyHistory() : "有") : "无";
            vh.tv_allergy.setText("过敏史：" + (ally));
        }

    }

    /**
     * Returns null; the context overload below supplies the preview text.
     */
    @Override
    public Spannable getContentSummary(ApplyDrugMessage applyDrugMessage) {

        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ApplyDrugMessage applyDrugMessage) {
        return new SpannableString("[申请用药]");
    }

    @Override
    public void onItemClick(View view, int i, ApplyDrugMessage applyDrugMessage, UIMessage uiMessage) {
    }

    /**
     * Caches the card's child views so that bindView avoids repeated findViewById lookups.
     */
    private class ViewHolder {
        TextView tv_name, tv_sex_age, tv_detail, tv_dis_name,tv_liver,tv_renal, tv_pregnancy,  tv_allergy;
        RecyclerView rv;
        ConstraintLayout lay;
    }


}
