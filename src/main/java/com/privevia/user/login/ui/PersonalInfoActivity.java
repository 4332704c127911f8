/*
 * Shows the logged-in user's profile and sends each tapped row to an edit screen, a permission
 * prompt or an account-deletion dialog. onCreate binds views and listeners once, and onResume
 * rereads the user from UserHelper and refills every field each time the screen comes back to the
 * front. Changing the avatar is a chain of steps: the permission is granted, chooseFromAlbum opens
 * a picker with request code 18, onActivityResult sends the picked Uri to UCrop with cropImageFile
 * as the output, and the crop result starts a multipart upload of that same file. cropImageFile is
 * the state shared by onCreate, the crop step and the upload step.
 */
package com.privevia.user.login.ui;

import permission.PermissionWarningDialog;
import app.util.ToastUtil;
import app.dialog.custom.CustomDialog;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.network.http.RequestParams;
import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.feedback.net.UserInfoTypeRef;
import app.feedback.net.AvatarUploadResultForwarder;
import app.login.callback.AvatarLoadCallback;
import app.login.callback.DeleteAccountClickListener;
import app.login.callback.PersonalInfoCloseClickListener;
import app.login.callback.PersonalInfoDismissListener;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.image.ImageUtil;
import com.privevia.user.api.domain.UserDO;
import com.belrirel.asmr.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 个人中心
 *
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    public ImageView mIvBack;
    public TextView mTvNickname;
    public TextView mTvPhone;
    public TextView mTvWechat;
    public TextView mTvSex;
    public TextView mTvAddress;
    public TextView mTvChannel;
    public TextView mTvEmail;
    public ImageView mIvHeadimg;

    public View mRlNickname;//昵称
    public View mRlPhone;//手机号
    public View mViewLinePhone;

    public View mRlPassword; //修改密码
    public View mViewLinePassword;

    public View mRlWechat;//微信
    public View mRlEmail;//邮箱
    public View mRlSex;//性别
    public View mRlAddress;//地址
    public View mRlChannel;//账号渠道
    public View mBtnDelAccount;//删除账号

    /**
     * Snapshot of the login user, replaced in onResume; onClick reads the current values from it
     * to pass to the edit screens.
     */
    public UserDO mUser;
    /**
     * Fixed file in the cache dir that UCrop writes to; the upload reads this file directly, not
     * the Uri UCrop returns.
     */
    public File cropImageFile;
    public static final int DEFAULT_VALUE=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        //设置透明状态栏
        ToastUtil.setTransparentStatusBar(this);
        //设置状态栏黑色字体
        ToastUtil.setStatusBarDarkMode(this, true);
        // Guard before any view binding; finish() does not stop onCreate, so the return is what
        // keeps the rest from running without a user.
        if (!UserHelper.isLoggedIn()) {
            ToastUtil.showToast("请先登录");
            finish();
            return;
        }
        // Only read here for the login check path; onResume replaces it before any click can use
        // it.
        mUser = UserHelper.getLoginUser();
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new PersonalInfoCloseClickListener(this));
        mIvHeadimg = findViewById(R.id.iv_headimg); //头像
        mIvHeadimg.setOnClickListener(this);

        mTvNickname = findViewById(R.id.tv_nickname); //昵称
        mRlNickname = findViewById(R.id.rl_nickname);
        mRlNickname.setOnClickListener(this);

        mTvPhone = findViewById(R.id.tv_phone); //手机号
        mRlPhone = findViewById(R.id.rl_phone);
        mViewLinePhone = findViewById(R.id.view_line_phone);
        mRlPhone.setOnClickListener(this);
        // The phone and password rows and their divider lines are forced visible whatever the
        // layout default is.
        mRlPhone.setVisibility(View.VISIBLE);
        mViewLinePhone.setVisibility(View.VISIBLE);

        mRlPassword = findViewById(R.id.rl_password);  //密码
        mViewLinePassword = findViewById(R.id.view_line_password);
        mRlPassword.setOnClickListener(this);
        mRlPassword.setVisibility(View.VISIBLE);
        mViewLinePassword.setVisibility(View.VISIBLE);

        mTvWechat = findViewById(R.id.tv_wechat); //微信
        mRlWechat = findViewById(R.id.rl_wechat);
        mRlWechat.setOnClickListener(this);

        mTvEmail = findViewById(R.id.tv_email); //邮箱
        mRlEmail = findViewById(R.id.rl_email);
        mRlEmail.setOnClickListener(this);

        mTvSex = findViewById(R.id.tv_sex); //性别
        mRlSex = findViewById(R.id.rl_sex);
        mRlSex.setOnClickListener(this);

        mTvAddress = findViewById(R.id.tv_address); //地址
        mRlAddress = findViewById(R.id.rl_address);
        mRlAddress.setOnClickListener(this);

        mTvChannel = findViewById(R.id.tv_channel); //渠道
        mRlChannel = findViewById(R.id.rl_channel);
        mRlChannel.setOnClickListener(this);

        mBtnDelAccount = findViewById(R.id.btn_del_account);
        mBtnDelAccount.setOnClickListener(this);

        // Clears a crop output left from an earlier run, so the file only exists once UCrop has
        // written a new one.
        cropImageFile = new File(activity.getCacheDir(), "cropImage.jpeg");
        if (cropImageFile.exists()) {
            cropImageFile.delete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so the fields show whatever UserHelper holds when the user
        // returns from an edit screen.
        mUser = UserHelper.getLoginUser();
        if(mUser!=null) {
            mTvNickname.setText(mUser.getNickname());
            mTvPhone.setText(mUser.getPhone());
            mTvWechat.setText(mUser.getWechat());
            mTvAddress.setText(mUser.getAddress());
            mTvAddress.setText(mUser.getAddress());
            mTvChannel.setText(mUser.getChannel());
            mTvEmail.setText(mUser.getEmail());
            if(mUser!=null) {
                // Sex code 1 shows 男 and 2 shows 女; any other code, for example 0, leaves the text
                // as the layout or a previous resume set it.
                if (mUser.getSex()==1) {
                    mTvSex.setText("男");
                } else if (mUser.getSex()==2) {
                    mTvSex.setText("女");
                }
            }
            // A null or empty avatar URL falls back to the default drawable rather than loading an
            // empty address.
            if (!TextUtils.isEmpty(mUser.getHeadimg())) {
                ImageUtil.getInstance().loadCircleImage(this, mUser.getHeadimg(), mIvHeadimg);
            } else {
                mIvHeadimg.setImageResource(R.drawable.img_photo_default);
            }
        }else{
            // Covers a user who was logged out while this screen was in the background.
            ToastUtil.showErrorToast("请先登录");
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_headimg) { // 更换头像

            // Before Android 13 the picker needs the two storage permissions; on API 33 (TIRAMISU)
            // and above only READ_MEDIA_IMAGES is requested.
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }
            // The dialog is set up through its public fields and then shown; onGranted continues
            // the avatar flow in chooseFromAlbum, and onRefused only shows a toast.
            PermissionWarningDialog dialog = new PermissionWarningDialog(this);
            dialog.permissions = permission;
            dialog.message = "更换头像需要申请存储权限，申请原因是需要读取本地照片资源进行选择头像，请确认是否赋权？";
            PermissionWarningDialog.PermissionDialogCallback callback = new PermissionWarningDialog.PermissionDialogCallback() {
                @Override
                public void onGranted() {
                    chooseFromAlbum();
                }

                @Override
                public void onRefused() {
                    ToastUtil.showToast("权限被拒绝无法更换头像，如需更换请手动到手机设置-应用管理-权限管理 中打开存储权限");
                }
            };
            dialog.callback = callback;
            dialog.show();


        } else if (v.getId() == R.id.rl_nickname) { // 昵称

            // Passes the toolbar title, the field key and the current value;
            // PersonalInfoModActivity uses the key to choose the hint and which input to show.
            PersonalInfoModActivity.launch(this,
                    "修改昵称", "nickname", mUser.nickname);

        } else if (v.getId() == R.id.rl_phone) { // 手机号
            String phoneNumber = mUser.getPhone();
            // The bind-phone screen opens only when no phone is set; with a phone on file, tapping
            // this row does nothing.
            if (TextUtils.isEmpty(phoneNumber)) {
                startActivity(new Intent(this, PersonalInfoModPhoneActivity.class));
            }
        } else if (v.getId() == R.id.rl_password) { // 密码
            startActivity(new Intent(this, PersonalInfoModPassActivity.class));
        } else if (v.getId() == R.id.rl_wechat) { // 微信账号
            PersonalInfoModActivity.launch(this,
                    "修改微信", "wechat", mUser.wechat);
        } else if (v.getId() == R.id.rl_email) { // 邮箱
            PersonalInfoModActivity.launch(this,
                    "修改邮箱", "email", mUser.email);
        } else if (v.getId() == R.id.rl_sex) { // 性别
            // Sex is sent as its numeric code in text, for example 2 becomes "2"; the edit screen
            // itself sets the radio buttons from the user's stored sex.
            PersonalInfoModActivity.launch(this,
                    "修改性别", "sex", String.valueOf(mUser.getSex()));
        } else if (v.getId() == R.id.rl_address) { // 地址
            PersonalInfoModActivity.launch(this,
                    "修改地址", "address", mUser.address);
        } else if (v.getId() == R.id.btn_del_account) { // 删除账号

            // Confirmation dialog: the negative button is handled by a dismiss listener and the
            // positive button by the delete listener, both bound to this activity.
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.title = "注销账号";
            customDialog.message = "注销账号后无法重新找回，跟账号相关的所有用户信息将被从服务器删除，确定注销账号吗？";
            // 取消注销的点击事件
            PersonalInfoDismissListener dismissListener = new PersonalInfoDismissListener(this);
            customDialog.negativeText = "取消";
            customDialog.negativeListener = dismissListener;
            customDialog.positiveText = "确定";
            // 确定注销的点击事件
            DeleteAccountClickListener deleteAccountClickListener = new
                    DeleteAccountClickListener(this);
            customDialog.positiveListener = deleteAccountClickListener;
            customDialog.show();
        }


    }

    /**
     * 从相册中获取图片
     */
    private void chooseFromAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker result: the chosen image is cropped to a 1:1 square of at most 300x300, saved as
        // JPEG at quality 100 into cropImageFile, and UCrop reports back under UCrop.REQUEST_CROP.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            Uri takePath = data.getData();
            //创建配置
            UCrop.Options options = new UCrop.Options();
            //设置ToolBar颜色
            options.setToolbarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
            //设置状态栏颜色
            options.setStatusBarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimaryDark));
            //设置是否隐藏底部工具栏
            options.setHideBottomControls(true);
            //设置压缩格式
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            //设置压缩质量
            options.setCompressionQuality(100);
            /**设置源数据和输出数据位置
             * 通过Uri.fromFile(file)生成输出文件路径
             */
            // 启动裁剪
            UCrop.of(takePath, Uri.fromFile(this.cropImageFile)) //路径传入需为Uri类型
                    .withAspectRatio(1, 1)//设置裁剪框的宽高比
                    .withMaxResultSize(300, 300)//设置裁剪后的图片最大宽高
                    .withOptions(options)
                    .start(activity); //开始裁剪
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The returned Uri is only checked for null; the upload below takes its bytes from
            // cropImageFile.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                resultUri.getEncodedPath();
                UserApi userApi = new UserApi();
                File file = this.cropImageFile;
                // The multipart file name is the cache file's name, "cropImage.jpeg".
                String fileName = file.getName();
                AvatarLoadCallback avatarLoadCallback = new AvatarLoadCallback(this);
                // 以文件参数上传裁剪后的头像
                HttpRequest request = HttpRequest.create("https://api.example/user/uploadHeadimg");
                RequestParams params = request.params;
                if (!TextUtils.isEmpty("head_img")) {
                    // type is set to 1 together with the file part, which is sent under the form
                    // field "head_img".
                    params.type = 1;
                    params.fileParams.put("head_img", new RequestParams.FileParam("head_img", fileName, file));
                }
                // user_id is the id of the login user read at upload time, not the mUser snapshot.
                request.addParam("user_id", String.valueOf(UserHelper.getLoginUser().id));
                // Called after all params are added and before execute.
                request.prepare();
                // The response is parsed through UserInfoTypeRef, and the result goes from
                // ApiCallbackAdapter to AvatarUploadResultForwarder and on to AvatarLoadCallback,
                // which holds this activity.
                UserInfoTypeRef resultType = new UserInfoTypeRef(userApi);
                AvatarUploadResultForwarder userInfoCallback = new AvatarUploadResultForwarder(userApi, avatarLoadCallback);
                ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(userApi, userInfoCallback);
                request.resultType = resultType;
                request.execute(callbackAdapter);

            } else {
                // Shown when UCrop returns no output Uri.
                Toast.makeText(activity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
