/*
 * Shows the signed-in user's profile (avatar, nickname, phone, marital status) and lets the user
 * replace the avatar. initData loads the profile from UrlConfig.USER_FIND, and setData copies it
 * into the views. Tapping the avatar row opens a camera/gallery sheet, requests permissions, and
 * hands the picture to photoUtils. Its result comes back through onActivityResult and is passed to
 * fileManager.uploadFileByQiNiu. The URL emitted by fileManager.getResult() is then displayed and
 * sent to fixAvatar, which saves it on the server, updates UserInfoCenter's cached bean and posts
 * a RefreshDataEvent.
 */
package com.drariren.patient.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.manager.FileManager;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.UserInfoCenter;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.PhotoUtils;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoSetActivity extends BaseActivity {
    @BindView(R.id.set_topbar)
    QMUITopBarLayout setTopbar;
    @BindView(R.id.iv_personal_head)
    QMUIRadiusImageView ivPersonalHead;
    @BindView(R.id.ll_btn_personal_head)
    LinearLayout llBtnPersonalHead;
    @BindView(R.id.tv_personal_nickname)
    TextView tvPersonalNickname;
    @BindView(R.id.ll_btn_personal_nickname)
    LinearLayout llBtnPersonalNickname;
    @BindView(R.id.ll_btn_personal_phone)
    LinearLayout llBtnPersonalPhone;
    @BindView(R.id.ll_btn_personal_married)
    LinearLayout llBtnPersonalMarried;
    @BindView(R.id.ll_btn_personal_address)
    LinearLayout llBtnPersonalAddress;
    @BindView(R.id.tv_personal_phone)
    TextView tvPersonalPhone;
    @BindView(R.id.tv_personal_is_married)
    TextView tvPersonalIsMarried;
    @BindView(R.id.tv_personal_address)
    TextView tvPersonalAddress;

    /**
     * Created in initView; it receives the camera, gallery and crop results forwarded from
     * onActivityResult and reports the final image URI through the listener set up there.
     */
    private PhotoUtils photoUtils;
    /**
     * Created in initView; it uploads the chosen image and publishes the resulting URL through
     * getResult(), which initView observes.
     */
    private FileManager fileManager;

    @Override
    public int initLayout() {
        return R.layout.activity_personal_info_set;
    }

    @Override
    public void initView() {
        setTopbar.setTitle("个人账号");

        fileManager = new FileManager(context.getApplicationContext());
        // The observer uses this activity as its lifecycle owner, so upload results are tied to
        // the activity's lifecycle; a null or empty URL is ignored.
        fileManager.getResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // The new avatar is shown at once, before fixAvatar's request succeeds; if that
                // request fails, only a toast appears and the displayed image stays.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(ivPersonalHead, url, R.mipmap.ic_touxiang);
                    fixAvatar(url);
                }
            }
        });
        // Every non-empty URI from the camera or gallery flow starts an upload, while a cancel
        // does nothing.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (!TextUtils.isEmpty(uri.toString())) {
                    fileManager.uploadFileByQiNiu(uri);
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        }, 6002);

    }

    @Override
    public void initData() {
        // Fetches the current user's profile by POST; a null bean on success leaves the views as
        // laid out, and an error only shows a toast.
        HttpParam param = new HttpParam(UrlConfig.USER_FIND).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean, Map<String, String> extraData) {
                        super.onSuccess(bean, extraData);
                        if (bean != null) {
                            setData(bean);
                        }

                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> extraData) {
                        super.onError(error, extraData);
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    @Override
    public void initListener() {
        setTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Saves url as the avatar by posting {"avatar": url} as a JSON body to UrlConfig.USRE_UPDATE.
     * Only on success is the in-memory UserInfoBean held by UserInfoCenter given the new avatar
     * and a RefreshDataEvent tagged "UserAccount" posted on the default EventBus; on error the
     * cached bean is left unchanged.
     */
    private void fixAvatar(String url) {
        HttpParam param = new HttpParam(UrlConfig.USRE_UPDATE)
                .param("avatar", url)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> extraData) {
                        super.onSuccess(data, extraData);
                        UserInfoCenter.getInstance().getUserInfoBean().setAvatar(url);
                        EventBus.getDefault().post(new RefreshDataEvent("UserAccount"));
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> extraData) {
                        super.onError(error, extraData);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * The avatar is loaded with R.mipmap.ic_touxiang passed as its default image. Marital status
     * codes map 10 to unmarried, 20 to married and 90 to unspecified; any other code leaves
     * tvPersonalIsMarried showing its previous text.
     */
    private void setData(UserInfoBean bean) {
        ImageLoader.getInstance().displayImage(ivPersonalHead, bean.getAvatar(), R.mipmap.ic_touxiang);
        tvPersonalNickname.setText(bean.getNickname());
        tvPersonalPhone.setText(bean.getMobile());
        switch (bean.getMaritalStatus()) {
            case 10:
                tvPersonalIsMarried.setText("未婚");
                break;
            case 20:
                tvPersonalIsMarried.setText("已婚");
                break;
            case 90:
                tvPersonalIsMarried.setText("未说明的婚姻状况");
                break;
        }
    }

    /**
     * All five rows bound in the binding class call this method, which tells them apart by view
     * ID; the head row opens the picture source sheet.
     */
    @OnClick({R.id.ll_btn_personal_head, R.id.ll_btn_personal_nickname, R.id.ll_btn_personal_phone, R.id.ll_btn_personal_married, R.id.ll_btn_personal_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_personal_head:
                onPic();
                break;
        }
    }


    /**
     * The sheet is dismissed before the permission request starts. The camera choice needs CAMERA
     * and WRITE_EXTERNAL_STORAGE, while the gallery choice needs only WRITE_EXTERNAL_STORAGE. If
     * any requested permission is refused, a message is shown and photoUtils is not called.
     */
    private void onPic() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle("选择图片").setAddCancelBtn(true).setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            PermissionX.init(PersonalInfoSetActivity.this)
                                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            photoUtils.takePicture(PersonalInfoSetActivity.this);
                                        } else {
                                            showMsg("权限授予失败");
                                        }
                                    });

                        } else {
                            PermissionX.init(PersonalInfoSetActivity.this)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            photoUtils.selectPicture(PersonalInfoSetActivity.this);
                                        } else {
                                            showMsg("权限授予失败");
                                        }
                                    });
                        }
                    }
                });
        // The order of these addItem calls fixes the positions the click listener checks: the
        // first item is position 0 (camera), and any other position means gallery, so swapping
        // these lines swaps the actions.
        builder.addItem("相机");
        builder.addItem("图库");
        builder.build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes used by PhotoUtils for camera, gallery and crop
        if (requestCode == PhotoUtils.REQUEST_CAMERA
                || requestCode == PhotoUtils.REQUEST_GALLERY
                || requestCode == PhotoUtils.REQUEST_CROP) {
            // Other request codes never reach PhotoUtils.
            photoUtils.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both helpers after the base class has finished its own teardown.
        super.onDestroy();
        fileManager = null;
        photoUtils = null;
    }
}
