/*
 * Renders a shared-article chat message as a card with a cover image and the article name, next to
 * the sender portrait. newView inflates the layout and stores a ViewHolder in the view tag for
 * bindView to use. bindView sizes the card to 70% of the screen width and loads the cover through
 * ImageLoader. A tap opens an in-app web page through AppManager, and the message's jump fields
 * decide which page.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.patient.R;
import com.drariren.patient.im.message.ArticleMessage;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(centerInHorizontal = false, messageContent = ArticleMessage.class, showPortrait = true, showProgress = false)
public class ArticleMessageProvider extends IContainerItemProvider.MessageProvider<ArticleMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_article, group, false);
        ViewHolder vh = new ViewHolder();
        vh.iv_cover = view.findViewById(R.id.iv_cover);
        vh.tv_content = view.findViewById(R.id.tv_content);
        vh.lay = view.findViewById(R.id.lay);

        view.setTag(vh);
        return view;
    }

    @Override
    public void bindView(View view, int i, ArticleMessage articleMessage, UIMessage uiMessage) {
        ViewHolder vh = (ViewHolder) view.getTag();
        Context context = view.getContext();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.lay.getLayoutParams();
        // For example, a 1080-pixel screen gives a card (int)(0.7 * 1080) = 756 pixels wide.
        layoutParams.width = (int) (0.7 * (ScreenUtil.getScreenWidth(context)));
        vh.lay.setLayoutParams(layoutParams);

        vh.tv_content.setText(articleMessage.getName());
        // Loads the image from the message's cover value into the rounded image view.
        ImageLoader.getInstance().displayImage(vh.iv_cover,articleMessage.getCover());

    }

    /**
     * Returns null; the "[文章分享]" text from the context overload is used for previews.
     */
    @Override
    public Spannable getContentSummary(ArticleMessage articleMessage) {

        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ArticleMessage articleMessage) {
        return new SpannableString("[文章分享]");
    }

    @Override
    public void onItemClick(View view, int i, ArticleMessage articleMessage, UIMessage uiMessage) {
        // When isJump equals the string "true", the message's own jump URL is opened. Otherwise
        // the URL is the ARTICLE_DETAIL prefix with the article ID appended. In both cases the
        // article name is passed as the page title.
        String articleId = articleMessage.getArticleId();

        if (articleMessage.getIsJump().equals("true")){
            String extra = articleMessage.getJumpurl();
            AppManager.getInstance().goWeb(view.getContext(),extra,articleMessage.getName());
        }else {
            AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.ARTICLE_DETAIL+articleId, articleMessage.getName());
        }
    }

    private class ViewHolder {
        TextView tv_content;
        QMUIRadiusImageView iv_cover;
        ConstraintLayout lay;
    }


}
