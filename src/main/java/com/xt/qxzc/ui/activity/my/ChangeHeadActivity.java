/*
 * Replaces the user's avatar with a gallery image (request 2) or a camera photo (request 3 after
 * 1), each started only once its runtime permission is granted. A camera photo goes into the fixed
 * file UserHead.jpg under qxzc/photo on external storage. It is then sent to the system crop
 * screen, which writes the cropped result back into that same file. setImage resolves the image's
 * file path into impath and builds a scaled bitmap into headBitmap. send then uploads the file at
 * impath as multipart to member/editAvatar with the account token. On success the new avatar URL
 * is saved in preferences and the scaled bitmap is shown.
 */
package com.xt.qxzc.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.FileUtil;
import com.xt.qxzc.common.utils.ImageUtil;
import com.xt.qxzc.common.utils.RoundImageV;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.common.utils.UriUtil;
import com.xt.qxzc.common.utils.UtilPreferences;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.ChangeHeadBean.HeadBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;

public class ChangeHeadActivity extends BaseActivity {
    private RoundImageV head;
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("修改头像");
        initToolbarBack(mToolbar);
        head = findViewById(R.id.head);

        // Shows the current avatar, with the default face drawable both while it loads and if
        // loading fails.
        Glide.with(this).load(AccountManager.getAvatarUrl()).centerCrop().placeholder(R.drawable.base_image_face).error(R.drawable.base_image_face).into(head);

    }

    public void openImage(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The Boolean is true only when the permission was granted.
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // Request 2 is handled in onActivityResult by uploading the picked
                            // image directly, with no crop step.
                            startActivityForResult(intent, 2);
                        } else {
                            ToastUtils.show(mContext, "读取内存卡为必要权限！");
                        }
                    }
                });
    }

    public void openCamera(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Same path as headImageFileUri, so the camera output and the crop
                            // input/output are one file.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qxzc/photo/" + IMAGE_FILE_NAME);

                            // The photo directory is created first so the camera app has somewhere
                            // to write the file.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }

                            // Kept in a field because onActivityResult needs this content Uri
                            // later to start the crop on Android N and up.
                            headImageProviderUri = FileUtil.createFileProviderUri(file.getPath());

                            Intent it = new Intent();
                            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            it.putExtra(MediaStore.EXTRA_OUTPUT, headImageProviderUri);
                            // Request 1; its result leads to startPhotoZoom.
                            startActivityForResult(it, 1);
                        } else {
                            ToastUtils.show(mContext, "请开启相机权限！");
                        }
                    }
                });
    }

    /*
    * 裁剪后的文件名
    */
    private static final String IMAGE_FILE_NAME = "UserHead.jpg";
    /**
     * Content Uri for the camera file, created by FileUtil; null until openCamera has been granted
     * the permission.
     */
    private Uri headImageProviderUri;
    /**
     * The same file as the camera output, as a file Uri. It is the crop input before N and
     * the crop output on every version.
     */
    private Uri headImageFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qxzc/photo/" + IMAGE_FILE_NAME));
    /**
     * 610 is used both as the crop aspect ratio (610:610, i.e. square) and as the crop output size
     * in pixels.
     */
    private int width = 610;
    private int height = 610;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Request codes: 1 is the camera, 2 is the gallery pick, 3 is the crop.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // From N on, the content Uri is handed to the crop activity; both older
                    // branches pass the plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startPhotoZoom(headImageProviderUri);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        startPhotoZoom(headImageFileUri);
                    } else {
                        startPhotoZoom(headImageFileUri);
                    }
                }

                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The Uri of the item chosen in the picker.
                    Uri uri = imageReturnIntent.getData();
                    setImage(uri);
                }

                break;
            case 3:
                // The crop writes its result to headImageFileUri (see EXTRA_OUTPUT), so that file
                // is what gets uploaded.
                if (imageReturnIntent != null) {
                    setImage(headImageFileUri);
                }
                break;
            default:
                break;

        }
    }

    /*
    * 裁剪照片的方法
    */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop activity read the content Uri, which is only passed from N on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("scale", true);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, headImageFileUri);
        // The cropped image is not returned inside the result Intent; it is written to the
        // EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }

    public void setImage(Uri uri) {
        Bitmap headBitmap = null;
        Log.d("图片地址", UriUtil.getRealFilePath(this, uri));
        // This path, not the scaled bitmap, is what send uploads.
        impath = UriUtil.getRealFilePath(this, uri);
        // An inSampleSize of 1 decodes at full resolution.
        headBitmap = BitmapFactory.decodeFile(UriUtil.getRealFilePath(this, uri),getBitmapOption(1));
        // Scaled through ImageUtil.zoom with 200 and turned back into a Bitmap; this copy is only
        // used for display after a successful upload.
        headBitmap = ImageUtil.Bytes2Bitmap(ImageUtil.zoom(headBitmap, 200));
        // The local variable hides the field of the same name, so the field has to be set through
        // this.
        this.headBitmap = headBitmap;
        // The upload starts as soon as an image has been chosen or cropped.
        send();
    }
    private Bitmap headBitmap;

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Asks the VM to collect garbage before the bitmap is decoded.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    private String impath;

    public void send() {
        UIUtils.showLoadingProgressDialog(this, "正在上传...");
        File file = new File(impath);
        OkHttpUtils.post()
                .url(ComnConfig.www + "member/editAvatar")
                .addFile("avatarfile", AccountManager.getUserName() + "userHead.png", file)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .build()
                .execute(new ObjectCallback<HeadBean>(mContext) {
                    @Override
                    public void onSuccess(HeadBean uploadHead) {
                        if (uploadHead.code == 200) {
                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                            // The server's new avatar URL is stored under the preference key
                            // avatarUrl.
                            UtilPreferences.putString(mContext, "avatarUrl", uploadHead.avatarUrl);
                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            // The PNG format ignores the quality argument; the bitmap is
                            // re-encoded only so Glide can load it from a byte array.
                            headBitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                            byte[] datas = bao.toByteArray();
                            // 将图片字节数组转换为bitmap
                            Glide.with(mContext).load(datas).centerCrop().placeholder(R.drawable.base_image_face).error(R.drawable.base_image_face).into(head);
                        } else {
                            ToastUtils.show(mContext, "修改失败，请重试");
                        }

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closes the loading dialog opened at the start of send.
                        UIUtils.cancelProgressDialog();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }
                });
    }

}
