package com.belnorex.duibai.business.personal.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.CompressedImageUtil;
import com.belnorex.common.utils.HeadImageUtils;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.model.QiniuBean;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;
import com.belnorex.duibai.business.personal.model.GetUnreadMessageBean;
import com.belnorex.duibai.business.personal.model.PersonalInfoAfterBean;
import com.belnorex.duibai.business.personal.model.PublichAvaterBean;
import com.belnorex.duibai.util.GetShareContentUtils;
import com.belnorex.duibai.util.SDcardUtil;
import com.belnorex.duibai.util.ThirdShareUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Personal tab: shows profile, points and unread state, and lets the user replace the avatar or
 * the cover image. The image is uploaded to Qiniu and the returned key is then published as the
 * avatar or cover address.
 */
public class PersonalFragment extends Fragment implements ThirdShareUtils.CustomUMShareListener {
    private static final String TAG = "PersonalFragment";
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.rl_care_record)
    RelativeLayout rlCareRecord;
    @Bind(R.id.rl_message)
    RelativeLayout rlMessage;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @Bind(R.id.sdrAvatar)
    SimpleDraweeView sdrAvatar;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @Bind(R.id.ivCover)
    SimpleDraweeView ivCover;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;
    @Bind(R.id.ib_care_record)
    ImageButton ibCareRecord;
    @Bind(R.id.ib_message)
    ImageButton ibMessage;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.iv_recommend)
    ImageView ivRecommend;
    @Bind(R.id.ib_change_cover)
    ImageView ibChangeCover;
    @Bind(R.id.iv_unread_point)
    ImageView iv_unread_point;
    @Bind(R.id.tv_score)
    TextView tvScore;
    protected Context context;
    public View rootView;
/**
 * Request codes for startActivityForResult. They must stay distinct from each other and from
 * HeadImageUtils.REQUEST_CAMERA and REQUEST_CROP, which onActivityResult also handles.
 */
public static final  int SHOW_PICTURE =2;
public static   final  int CUT_PICTURE = 3;
  private  Uri imageUri;
    private  Dialog dialog;
    /**
     * true means the chosen picture becomes the avatar; false means it becomes the cover. Passed
     * to ChangePicToQiniu as isAvatar.
     */
    private boolean  ischange;
    private  MyHandler  mHandler=null;
    public MyApplication application;

    /**
     * Share results need no handling here, so both callbacks do nothing.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onCancle() {

    }

    /**
     * Registered with MyApplication in onCreateView, so code holding the application can post to
     * it. It is created on the thread running onCreateView and handles messages there, so it may
     * touch views.
     */
    public final  class  MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 222 is acted on. It turns the unread dot on and never hides it.
            if(msg.what== 222){
                iv_unread_point.setVisibility(View.VISIBLE);
            }
        }
    }

    public static PersonalFragment getInstance() {
        return new PersonalFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    private int unreadMessage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = initView(inflater);
        ButterKnife.bind(this, rootView);
        // An empty userToken is treated as logged out: no profile or unread requests are made and
        // no cached images are loaded.
        if(SPManager.getString(MyApplication.getContext(), "userToken", "").length()==0) {

        }else{
            GetPersonMessage();
            GetUnreadMessage();
            ImageLoader.getInstance().loadImage(sdrAvatar,SPManager.getString(MyApplication.getContext(),"userHead",""));
            ImageLoader.getInstance().loadImage(ivCover,SPManager.getString(MyApplication.getContext(),"userCover",""));

        }

        mHandler = new MyHandler();
        application = (MyApplication) getActivity().getApplication();
        application.setHandler(mHandler);
        return rootView;
    }

    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_personal, null);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points and unread count are fetched again on every resume, so changes made in other
        // screens show up when returning.
        if(SPManager.getString(MyApplication.getContext(), "userToken", "").length()==0) {

        }else{
            GetPersonMessage();
            GetUnreadMessage();
            // isRefresh asks for one reload of the cached avatar and cover. It is cleared right
            // after, so later resumes skip the reload.
            if(SPManager.getBoolean(MyApplication.getContext(), "isRefresh", false)){
                ImageLoader.getInstance().loadImage(sdrAvatar,SPManager.getString(MyApplication.getContext(),"userHead",""));
                ImageLoader.getInstance().loadImage(ivCover,SPManager.getString(MyApplication.getContext(),"userCover",""));
                SPManager.saveBoolean(MyApplication.getContext(), "isRefresh", false);
            }
        }
        // Runs whether or not the user is logged in. After logout the stored nick is empty, so the
        // name shows blank.
        tvUserName.setText(SPManager.getString(getActivity(), "userNick",""));
    }

    //初始化view
    protected void initData(Bundle savedInstanceState) {
        llTitleRight.setVisibility(View.VISIBLE);
        tvTitletxt.setText(getResources().getString(R.string.personal_title));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(getString(R.string.personal_logout));
        // INVISIBLE rather than GONE keeps the space of the back area in the title bar.
        llTitleBack.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Never reassigned here, so RankDescriptionActivity always receives "0".
     */
    private String rankId="0";
    @OnClick({R.id.rl_user_name, R.id.sdrAvatar, R.id.rl_power, R.id.ib_change_cover, R.id.rl_message, R.id.rl_care_record,
            R.id.rl_setting,R.id.rl_recommend,R.id.rl_more_setting,R.id.rl_FAQ,R.id.tv_score,R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_name:
                Intent intent = new Intent(getActivity(),RankDescriptionActivity.class);
                intent.putExtra("rankId", rankId);
                startActivity(intent);
                break;
            case R.id.sdrAvatar:
                // Before asking for permission, ischange is set to true.
                // onRequestPermissionsResult only reopens the dialog, so it relies on this flag to
                // know the picture is meant for the avatar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWritePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    //검증 해당 권한이 부여되였는가 아니면 부여되지 않였는가 하는것을 검증한다.
                    if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                        ischange=true;
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_EXTERNAL_STORAGE);
                        break;
                    } else {
                        showChangeAvatarDialog();
                        ischange=true;
                    }
                } else {
                    showChangeAvatarDialog();
                    ischange=true;
                }
                break;

            // Same flow as the avatar, but ischange is false, so results go to the cover.
            case R.id.ib_change_cover:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWritePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    //检验是否已经获取读写文件的权限,没有获取到，弹出读写文件的权限请求框，由使用者选择是否允许
                    if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                        ischange=false;
                       requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_EXTERNAL_STORAGE);
                        break;
                    } else {
                        showChangeAvatarDialog();
                        ischange=false;
                    }

                } else {
                    showChangeAvatarDialog();
                    ischange=false;
                }
                break;
            case R.id.tv_score:
                Intent intencha = new Intent(getActivity(),PointRecordActivity.class);
                startActivity(intencha);
                break;
            case R.id.rl_care_record:
                Intent intentcare = new Intent(getActivity(),SkinCareRecordActivity.class);
                startActivity(intentcare);
                break;
            case R.id.rl_message:
                iv_unread_point.setVisibility(View.GONE);
                Intent message = new Intent(context, MessageActivity.class);
                startActivity(message);
                break;
            case R.id.rl_setting:
                Intent intentsetting = new Intent(getActivity(),PersonalSettingActivity.class);
                startActivity(intentsetting);
                break;
            case R.id.rl_power:
                Intent intentpower = new Intent(getActivity(),PowerRecordActivity.class);
                startActivity(intentpower);
                break;
            case R.id.rl_recommend:
                // Closes the picture dialog if one was left open, before starting the share flow.
                if (dialog != null) {
                    dialog.dismiss();
                }
                GetShareContentUtils getShareContentUtils=new GetShareContentUtils(context);
                getShareContentUtils.getShareContent(context,"2");
                break;
            case R.id.rl_FAQ:
                Intent intentfaq = new Intent(getActivity(),FAQActivity.class);
                startActivity(intentfaq);
                break;
            case R.id.rl_more_setting:
                Intent intentmoresetting = new Intent(getActivity(),MoreSettingActivity.class);
                startActivity(intentmoresetting);
                break;
            case R.id.tv_title_right:
                // Clearing userToken to an empty string is what makes the checks in onCreateView
                // and onResume treat the user as logged out. The host activity is finished so that
                // back does not return here.
                MyApplication.isCheckQuit=true;
                Intent logoutitent = new Intent(getActivity(),LoginActivity.class);
                SPManager.saveString(getContext(),"userCover","");
                SPManager.saveString(getContext(), "userHead", "");
                SPManager.saveString(getContext(), "userNick","");
                SPManager.saveString(getContext(),"userToken","");
                startActivity(logoutitent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Bottom sheet offering camera or gallery. Each choice closes the sheet after starting its
     * activity; the result arrives in onActivityResult.
     */
    private void showChangeAvatarDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_pic, null);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        Button btnPickPic = (Button) view.findViewById(R.id.btn_pick_pic);
        dialog = new Dialog(getActivity(), R.style.dialog_bottom);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.anim_slide_from_buttom);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadImageUtils.openCameraImage(PersonalFragment.this, context);
               dialog.dismiss();
            }
        });

        btnPickPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier output_image.jpg is deleted and recreated empty, and its Uri is
                // passed as the "output" extra. If creating the file fails, only the stack trace
                // is printed and the flow continues.
                File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageUri = Uri.fromFile(outputImage);
Log.e("imageUri11111", ""+String.valueOf(imageUri));
                Intent intent =new Intent(Intent.ACTION_PICK,null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                intent.putExtra("output", imageUri);
                startActivityForResult(intent, CUT_PICTURE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // CUT_PICTURE comes back from the gallery, SHOW_PICTURE from the crop. REQUEST_CAMERA
            // reads HeadImageUtils.imageUriFromCamera and REQUEST_CROP reads HeadImageUtils.cropImageUri.
            switch (requestCode) {
                case SHOW_PICTURE:

                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // imageUri at this point is output_image.jpg from the pick handler,
                            // which the crop has written.
                            String path = HeadImageUtils.getRealFilePath(getActivity(), imageUri);
                            Log.e("imageUri", ""+imageUri);
                            ImageLoader.getInstance().loadImage(sdrAvatar, imageUri);
                            ChangePicToQiniu(path,ischange);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CUT_PICTURE:
                    if (resultCode == Activity.RESULT_OK) {
                        // Only the avatar goes through a 1:1 crop, which writes to the Uri set in the
                        // pick handler, so the picked image itself is left as it is. A cover is shown
                        // and uploaded at once, without a crop or compression step.
                        if(ischange) {
                            Intent cropIntent = new Intent("com.android.camera.action.CROP");
                            cropIntent.putExtra("aspectX", 1);
                            cropIntent.putExtra("aspectY", 1);
                            cropIntent.setDataAndType(data.getData(), "image/*");
                            cropIntent.putExtra("scale", true);
                            cropIntent.putExtra("output", imageUri);
                            startActivityForResult(cropIntent, SHOW_PICTURE);
                        }else{
                            imageUri = data.getData();
                            String filePath= SDcardUtil.getRealFilePath(getActivity(),imageUri);
                            ImageLoader.getInstance().loadImage(ivCover, imageUri);
                            try {
                                ChangePicToQiniu(filePath,ischange);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Taken only when the camera returns RESULT_OK with imageUriFromCamera set; a
                // cancelled camera leaves everything as it was. The avatar is cropped first; the
                // cover is compressed and uploaded directly.
                case HeadImageUtils.REQUEST_CAMERA:

                    if (resultCode == Activity.RESULT_OK && HeadImageUtils.imageUriFromCamera != null) {
                        if(ischange) {
                            HeadImageUtils.cropImage(this, context, HeadImageUtils.imageUriFromCamera);
                        }
                        else {
                            String filePath= SDcardUtil.getRealFilePath(getActivity(),HeadImageUtils.imageUriFromCamera);
                            ImageLoader.getInstance().loadImage(ivCover, HeadImageUtils.imageUriFromCamera);
                            try {
                                // Source and destination are the same path, so the compressed
                                // image replaces the original file. The value 50 is passed as the
                                // compression setting.
                                String imagepath = CompressedImageUtil.compressImage(context, filePath, filePath, 50);
                            ChangePicToQiniu(imagepath,ischange);
                            } catch (Exception e) {
                            e.printStackTrace();
                            }
                        }
                    }
                    break;
                // The cropped avatar is compressed in place and uploaded, unless the crop was
                // cancelled. ischange is passed through and is true when the flow started from
                // the avatar.
                case HeadImageUtils.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK && HeadImageUtils.cropImageUri != null) {
                        String filePath= SDcardUtil.getRealFilePath(getActivity(),HeadImageUtils.cropImageUri);
 Log.e("HeadImageUtils", ""+HeadImageUtils.cropImageUri);
                        ImageLoader.getInstance().loadImage(sdrAvatar, HeadImageUtils.cropImageUri);

                        try {
                            String imagepath = CompressedImageUtil.compressImage(getActivity(), filePath, filePath, 50);
                            ChangePicToQiniu(imagepath,ischange);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    /**
     * Two steps: first fetch an upload token, then upload the file to Qiniu. After upload,
     * PublichAvater or PublichBgpic records the address. A failure at the token step shows a toast
     * and nothing is uploaded.
     */
    private void ChangePicToQiniu(final String loadpic, final boolean isAvatar) {
        Observable<QiniuBean> fromNetwrok = Api.getDefault().getQiniuToken().compose(RxHelper.<QiniuBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<QiniuBean>(getActivity(),"正在请求数据") {
            @Override
            protected void _onNext(QiniuBean benefits) {
                UploadManager uploadManager = System.getProperty("duibai.server") == null ? new UploadManager()
                        : new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(new com.qiniu.android.common.FixedZone(
                        new String[]{System.getProperty("duibai.server").replaceFirst("^[a-zA-Z]+://", "")})).build());
                String data = loadpic;
                // A null key lets Qiniu name the object. The name it chose is read back from res.
                String key = null;
                String token = benefits.upToken;
                uploadManager.put(data, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //info.error中包含了错误信息，可打印调试
                                //上传成功后将key值上传到自己的服务器
                                // A failed upload (network, token, file) may come with no res.
                                if (!info.isOK()) {
                                    Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                try {
                                   String picname = (String) res.get("key");
                                    // Stored and published as a full address: the fixed base (or the
                                    // server the duibai.server setting names) followed by the key returned by Qiniu.
                                    picname = (System.getProperty("duibai.server") == null ? "http://media.example" : System.getProperty("duibai.server")) + "/" + picname;

                                    if(isAvatar) {
                                        PublichAvater(picname);
                                    }else{
                                        PublichBgpic(picname);
                                    }
                                    Log.e("qiniu key:", key + ",\r\n " + "info:" + info + ",\r\n " + "res:" + res);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null);

            }

            @Override
            protected void _onCompleted() {

            }
            @Override
            protected void _onError(String message) {
                Toast.makeText(getActivity(),message , Toast.LENGTH_LONG).show();
                Log.e("message", message+"");

            }});
    }

    private void PublichAvater(final String picname) {
        PublichAvaterBean  args=new PublichAvaterBean(picname);
        Observable<Object> fromNetwrok = Api.getDefault().ChangeAvater(new Gson().toJsonTree(args)).compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(getActivity(),"正在请求数据") {
            @Override
            protected void _onNext(Object benefits) {
                Toast.makeText(getActivity(), "上传成功",Toast.LENGTH_SHORT).show();
                // userHead changes only after the server accepts the new address, so the cached
                // value matches the one published.
                SPManager.saveString(getContext(),"userHead",picname);
            }

            @Override
            protected void _onCompleted() {

            }
            @Override
            protected void _onError(String message) {
                Toast.makeText(getActivity(),message , Toast.LENGTH_LONG).show();
                Log.e("message", message+"");
            }});
    }


    private void PublichBgpic(final String picname) {
        PublichAvaterBean  args=new PublichAvaterBean(picname);
        Observable<Object> fromNetwrok = Api.getDefault().ChangeBgpic(new Gson().toJsonTree(args)).compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(getActivity(),"正在请求数据") {
            @Override
            protected void _onNext(Object benefits) {
                Toast.makeText(getActivity(), "上传成功",Toast.LENGTH_SHORT).show();
                // userCover changes only after the server accepts the new address.
                SPManager.saveString(getContext(),"userCover",picname);
            }

            @Override
            protected void _onCompleted() {

            }
            @Override
            protected void _onError(String message) {
                Toast.makeText(getActivity(),message , Toast.LENGTH_LONG).show();
                Log.e("message", message+"");

            }});
    }

    private void GetUnreadMessage() {
        Observable<GetUnreadMessageBean> fromNetwrok = Api.getDefault().getUnreadMessage().compose(RxHelper.<GetUnreadMessageBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<GetUnreadMessageBean>(getActivity(),"正在请求数据") {
            @Override
            protected void _onNext(GetUnreadMessageBean benefits) {
                // Zero hides the dot; any other value, including a negative one, shows it.
                unreadMessage = benefits.mNum;
                if (unreadMessage == 0) {
                    iv_unread_point.setVisibility(View.GONE);
                } else {
                    iv_unread_point.setVisibility(View.VISIBLE);
                }
            }
            @Override
            protected void _onCompleted() {

            }
            @Override
            protected void _onError(String message) {
                Toast.makeText(getActivity(),message , Toast.LENGTH_SHORT).show();
                Log.e("message", message+"");
            }});
    }

    private void GetPersonMessage() {
            // The request body is an empty JSON object, {}.
            Observable<PersonalInfoAfterBean> fromNetwrok = Api.getDefault().GetPelInfo(new Gson().toJsonTree(new Object())).compose(RxHelper.<PersonalInfoAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<PersonalInfoAfterBean>(getActivity(),"正在请求数据") {
            @Override
            protected void _onNext(PersonalInfoAfterBean benefits) {
                tvScore.setText(getResources().getString(R.string.personal_mypoint)+String.valueOf(benefits.user.getPoint()));
            }
            @Override
            protected void _onCompleted() {
            }
            @Override
            protected void _onError(String message) {
                Toast.makeText(getActivity(),message , Toast.LENGTH_SHORT).show();
                Log.e("message", message+"");
            }});
    }

    /**
     * Request code for the storage permission. It is only compared in onRequestPermissionsResult.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //判断请求码是否是相同,相同则判断权限是否已经允许
        if(requestCode == CODE_FOR_WRITE_EXTERNAL_STORAGE){
            // Only one permission is requested, so checking index 0 is enough. Empty arrays, as
            // from an interrupted request, count as denied.
            if(permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                showChangeAvatarDialog();
            }else{
                Toast.makeText(getContext(), "未能获得访问文件许可，无法修改", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
