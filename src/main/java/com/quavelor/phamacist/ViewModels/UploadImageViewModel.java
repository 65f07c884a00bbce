/*
 * Builds a screen for one certificate entry's images: thumbnails laid out in a flexbox with an
 * upload button, placed below a title bar. For the two upload routes it observes the user store's
 * profile-submit data and picks one entry by route parameters. On each emission it rebuilds the
 * thumbnails from that entry's image URL list. Deleting a thumbnail or finishing an upload edits
 * that entry's lists and republishes the same data object, which runs the observer again and
 * redraws the grid. The grid and the upload button are hidden or made inert when `disable` is set.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertData;
import com.quavelor.phamacist.Dtos.UserUploadImagesDataResponse;
import com.quavelor.phamacist.Dtos.UserUploadImagesDataResponseImg;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadImageViewModel extends BaseViewModel {

  /**
   * Filled from the "title" route parameter inside the observer and shown by setupTitleBar as the
   * title bar's center text.
   */
  private String title;
  private CommonTitleBar titleBar;
  UserStore user;
  /**
   * Computed once in onCreateView, so later profile changes do not unlock or lock the screen; when
   * true, the upload button is hidden and tapping a thumbnail does nothing.
   */
  boolean disable;

  @Override
  public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // 获取用户信息
    user = ViewModelProviders.of(this.getActivity()).get(UserStore.class);
    // True only when an ID card number is present and allowEditIDCardInfo is anything but "1"; for
    // example, a number of "123" with a flag of "0" gives true, while an empty number gives false
    // whatever the flag.
    disable =
      !"".equals(user.UserProfileData.getValue().idCardNumber) && !user.UserProfileData.getValue().allowEditIDCardInfo.equals("1");
    // 添加图片列表
    View rootImageListBox = LayoutInflater.from(this.getContext()).inflate(R.layout.com_upload_image, null);
    // A generated id is needed because the ConstraintSet connections at the end address this box
    // by id.
    rootImageListBox.setId(IdUtil.generateViewId());
    // 添加rootView
    getRootView().addView(rootImageListBox);

    FlexboxLayout flUpload = (FlexboxLayout) rootImageListBox.findViewById(R.id.com_upload_image_fb_wrapper);
    // The grid and tip start hidden and stay so until the observer finds at least one image URL.
    flUpload.setVisibility(View.GONE);

    // 设置添加按钮的边框虚线
    ImageView btnUpload = (ImageView) rootImageListBox.findViewById(R.id.com_upload_image_btn_upload);
    btnUpload.setBackground(ShapeUtil.DashLineBorder(0, 4, AppUtil.getResources().getColor(R.color.colorGray), 5, 1));

    TextView tvTip = (TextView) rootImageListBox.findViewById(R.id.com_upload_image_tv_tip);
    tvTip.setVisibility(View.GONE);

    // 监听上传的证书图片
    if(AppUtil.getRouter().getToUrl().equals("user/credit/zhiye/upload") ||
      AppUtil.getRouter().getToUrl().equals("user/credit/zhicheng/upload")){
      // Runs on every emission of the submit data, including the republishes made by delete and
      // upload below.
      observeWhileAttached(user.UserProfileSubmitData, data -> {
        UserSubmitMyProfileDataRequestCertData certData;
        int cerMarkIdx, studyTypeIdx;
        if(AppUtil.getRouter().getToUrl().equals("user/credit/zhicheng/upload")){ // 监听专业技术证书列表
          // Indices come from route parameters as strings; a missing or non-numeric value makes
          // parseInt throw, and an out-of-range index makes the list get throw.
          cerMarkIdx = Integer.parseInt(AppUtil.getRouter().getRouteParams().get("cerMarkIdx"));
          studyTypeIdx = Integer.parseInt(AppUtil.getRouter().getRouteParams().get("studyTypeIdx"));
          certData = data.getZhiChengCertItem().get(cerMarkIdx).getCertData().get(studyTypeIdx);
          title = AppUtil.getRouter().getRouteParams().get("title");
        }else if(AppUtil.getRouter().getToUrl().equals("user/credit/zhiye/upload")){ // 监听职业资格证书列表
          studyTypeIdx = Integer.parseInt(AppUtil.getRouter().getRouteParams().get("studyTypeIdx"));
          title = AppUtil.getRouter().getRouteParams().get("title");
          certData = data.getZhiYeCertItem().getCertData().get(studyTypeIdx);
        }else{
          return;
        }

        // The grid and tip are shown only while the entry has at least one image URL.
        if(certData.getImgUrls().size() > 0){
          flUpload.setVisibility(View.VISIBLE);
          tvTip.setVisibility(View.VISIBLE);
        }else{
          tvTip.setVisibility(View.GONE);
          flUpload.setVisibility(View.GONE);
        }
        if(disable){
          btnUpload.setVisibility(View.GONE);
        }

        // The grid is cleared before rebuilding, so each re-emission replaces the thumbnails
        // instead of appending duplicates.
        flUpload.removeAllViews();
        List<String> imgUrls = certData.getImgUrls();
        for (int i = 0; i < imgUrls.size(); i++) {
          final int finalI = i;
          String imgUrl = imgUrls.get(i);

          ImageView addedImageView = new ImageView(getContext());

          // Each thumbnail is a quarter of the width left after 62dp of spacing; for example, with
          // a 1080px screen and dp2px(62) returning 186, it is (1080 - 186) / 4 = 223px square
          // (integer division).
          Picasso.get().load(imgUrl).resize((ScreenUtil.getScreenWidthPixels(getContext()) - dp2px(62)) / 4, (ScreenUtil.getScreenWidthPixels(getContext()) - dp2px(62)) / 4).into(addedImageView);
          // addView must come before the LayoutParams casts below: a freshly created ImageView has
          // no layout params until it is added, and the FlexboxLayout then supplies its own
          // LayoutParams type.
          flUpload.addView(addedImageView);

          addedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

          // Tapping a thumbnail asks for confirmation before deleting; the dialog cannot be
          // dismissed by tapping outside it.
          addedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(disable){
                return;
              }
              AlertDialog.Builder builder = new AlertDialog.Builder(AppUtil.getMainActivity());

              builder.setMessage("确定要删除这张照片吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    // finalI is the thumbnail's position at render time, and the same index is
                    // used for the view and for each of the three parallel lists.
                    flUpload.removeViewAt(finalI);

                    // Each list is size-checked on its own, so a list that is shorter or null is
                    // skipped; the URL list, which drove rendering, is trimmed last, and
                    // republishing the data redraws the grid.
                    if(certData.getImgs() != null && certData.getImgs().size() > finalI){
                      certData.getImgs().remove(finalI);
                    }
                    if(certData.getImgUris() != null && certData.getImgUris().size() > finalI){
                      certData.getImgUris().remove(finalI);
                    }
                    if(certData.getImgUrls() != null && certData.getImgUrls().size() > finalI){
                      certData.getImgUrls().remove(finalI);
                    }

                    // 更新数据
                    user.UserProfileSubmitData.setValue(data);
                    dialog.cancel();
                  }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                  }
                });
              AlertDialog alert = builder.create();
              alert.show();
            }
          });
          ((FlexboxLayout.LayoutParams) addedImageView.getLayoutParams()).width = (ScreenUtil.getScreenWidthPixels(getContext()) - dp2px(62)) / 4;
          ((FlexboxLayout.LayoutParams) addedImageView.getLayoutParams()).height = (ScreenUtil.getScreenWidthPixels(getContext()) - dp2px(62)) / 4;
          ((FlexboxLayout.LayoutParams) addedImageView.getLayoutParams()).setMargins(0, 0, dp2px(10f), dp2px(10f));
        }

        // 点击上传按钮监听事件
        btnUpload.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A new event listener replaces any previous one on each tap, so only the latest photo
            // result reaches this entry.
            AppUtil.getMainActivity().openUpload(UploadImageViewModel.this.getActivity());
            AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
              @Override
              public void onTakePhotoSuccess(Uri photoUri, Bitmap bitmap) {
                List<Uri> uriList = new ArrayList<>();
                uriList.add(photoUri);
                // The single captured photo is wrapped in a one-element list and uploaded under
                // the "cert" type.
                Call<UserUploadImagesDataResponse> call = user.uploadImages("cert", uriList);
                showLoading("上传中");
                call.enqueue(new Callback<UserUploadImagesDataResponse>() {
                  @Override
                  public void onResponse(Call<UserUploadImagesDataResponse> call, Response<UserUploadImagesDataResponse> response) {
                    // State 0 in a non-null body counts as success; any other state shows the
                    // server's message, and a missing body shows a generic error.
                    if (response.body() != null && response.body().state == 0) {
                      for (UserUploadImagesDataResponseImg img : response.body().imgs) {
                        // Name, URL and local Uri are appended together for each returned image,
                        // keeping the three lists index-aligned for later deletion; each setValue
                        // triggers a redraw.
                        certData.getImgs().add(img.newImgName);
                        certData.getImgUrls().add(img.picURL);
                        certData.getImgUris().add(photoUri);
                        user.UserProfileSubmitData.setValue(data);
                      }
                      hideLoading();
                    }else {
                      showError(response.body() != null ? response.body().msg : "上传失败, 请重试");
                    }
                  }
                  @Override
                  public void onFailure(Call<UserUploadImagesDataResponse> call, Throwable t) {
                    showError("上传失败, 请重试");
                  }
                });
              }
              @Override
              public void onPaymentSuccess() {}
            });
          }
        });
      });
    }

    // Must run before the ConstraintSet below, which reads titleBar's id.
    setupTitleBar();

    // 初始化ConstraintSet
    ConstraintSet set = new ConstraintSet();
    set.clone(getRootView());
    // Parent edges are given as 0, the value of ConstraintSet.PARENT_ID, so the box spans the full
    // width just under the title bar.
    set.connect(rootImageListBox.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
    set.connect(rootImageListBox.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
    set.connect(rootImageListBox.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
    set.constrainHeight(rootImageListBox.getId(), ConstraintSet.WRAP_CONTENT);
    // A width of 0 means match-constraint, stretching the box between the left and right
    // connections.
    set.constrainWidth(rootImageListBox.getId(), 0);
    set.applyTo(getRootView());
  }

  private void setupTitleBar() {
    titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.getCenterTextView().setText(title);
    titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
      @Override
      public void onClicked(View v, int action, String extra) {
        // Both the left button and the right text navigate back.
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
          // left
          AppUtil.getRouter().back();
        }
        if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
          // right
          AppUtil.getRouter().back();
        }
      }
    });
  }
}
