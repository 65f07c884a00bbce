/*
 * Runs the ID-card photo screen, a two-row list with the front side in row 0 and the back side in
 * row 1; each row has a button that opens the main activity's capture flow. A tap records the side
 * in currentPhoto. When the activity reports a captured photo, it is uploaded under the "idcard"
 * category, and the returned file name and the local Uri are written into that slot of the store's
 * pending profile submission. Writing the submission back to its LiveData re-runs the observer
 * from setupSuperList, which rebinds both rows so the new photo appears. All shared data lives in
 * the activity-scoped UserStore.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequest;
import com.quavelor.phamacist.Dtos.UserUploadImagesDataResponse;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCertUploadViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    private UserStore user;
    /**
     * Slot index, 0 for front and 1 for back. It is set when a row's button is tapped and read
     * only when the upload response arrives, so tapping the other row before the response lands
     * changes which slot receives the photo.
     */
    int currentPhoto;
    ImageView photo1;
    ImageView photo2;
    UserSubmitMyProfileDataRequest data;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Activity scope gives this screen the same UserStore instance as other screens on the
        // activity.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // The title bar must exist before setupSuperList, which constrains the list to
        // titleBar.getId().
        setupTitleBar();

        setupSuperList();

        // Capture results arrive through this listener on the main activity, not as a return value
        // from openUpload.
        AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
            @Override
            public void onTakePhotoSuccess(Uri uri, Bitmap bitmap) {
                List<Uri> images = new ArrayList<>();
                images.add(uri);
                // Uploads a one-element list holding just the captured Uri.
                Call<UserUploadImagesDataResponse> call = user.uploadImages("idcard", images);
                showLoading("上传中");
                call.enqueue(new Callback<UserUploadImagesDataResponse>() {
                    @Override
                    public void onResponse(Call<UserUploadImagesDataResponse> call, Response<UserUploadImagesDataResponse> response) {
                        // Success needs both a parsed body and a state of 0; a null body or any
                        // other state goes to the error branch.
                        if (response.body() != null && response.body().state == 0) {
                            UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                            // Uses set(), so both image lists must already hold at least two
                            // entries (index 0 and 1). The server's name for the file is taken
                            // from the first returned image.
                            data.getIDCardImages().set(currentPhoto, response.body().imgs.get(0).newImgName);
                            data.getIDCardImageUris().set(currentPhoto, uri);
                            // Reassigning the same object still notifies observers, which triggers
                            // the rebind that shows the photo.
                            user.UserProfileSubmitData.setValue(data);
                            hideLoading();
                        } else {
                            // Shows the server's message when a body exists, otherwise a fixed
                            // upload-failed text.
                            showError(response.body() != null ? response.body().msg : "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<UserUploadImagesDataResponse> call, Throwable t) {
                        showError("上传失败");
                    }
                });
            }

            @Override
            public void onPaymentSuccess() {

            }
        });
    }

    private void setupSuperList() {
        SuperListComponent superListComponent = new SuperListComponent(getContext());
        superListComponent.setId(IdUtil.generateViewId());
        getRootView().addView(superListComponent.getRootView());
        ConstraintSet superListSet = new ConstraintSet();
        superListSet.clone(getRootView());
        superListSet.connect(superListComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        superListSet.connect(superListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        superListSet.connect(superListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        superListSet.connect(superListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraints, so the list fills the area between the title bar
        // and the bottom of the parent.
        superListSet.constrainHeight(superListComponent.getId(), 0);
        superListSet.constrainWidth(superListComponent.getId(), 0);
        superListSet.applyTo(getRootView());


        UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
        // Each time the list is set up, the pending submission gets a new random version string,
        // and the value is pushed back through the LiveData.
        data.setVersion(UUID.randomUUID().toString());
        user.UserProfileSubmitData.setValue(data);


        // The observer receives the latest value once it is active, including the one just set,
        // and receives it again after every upload. Each call installs a fresh delegate that
        // captures that value as d.
        observeWhileAttached(user.UserProfileSubmitData, d -> {
            superListComponent.setDelegate(new SuperListDelegate() {
                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_cert_upload, parent, false);
                    return new SuperListItemViewHolder(view);
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    TextView desc = holder.itemView.findViewById(R.id.user_cert_upload_tv_title);
                    // Draws a gray dashed border around the photo area, with sizes converted from
                    // dp to pixels.
                    holder.itemView.findViewById(R.id.user_cert_upload_v_wrapper).setBackground(ShapeUtil.DashLineBorder(dp2px(4), dp2px(1), AppUtil.getResources().getColor(R.color.colorGray), dp2px(6), dp2px(1)));
                    Button button = holder.itemView.findViewById(R.id.user_cert_upload_btn_upload);
                    ImageView img = holder.itemView.findViewById(R.id.user_cert_upload_iv_photo);

                    button.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorPrimary), dp2px(4), 0, AppUtil.getResources().getColor(R.color.colorPrimary)));

                    // Marking the holder non-recyclable keeps its views from being reused for
                    // another position.
                    holder.setIsRecyclable(false);

                    // Row 0 is the front side and carries the instruction text. Row 1 hides that
                    // text and handles the back side.
                    if (position == 0) {
                        desc.setText("请拍摄/上传您的身份证，分正反两面");
                        button.setText("+ 拍摄正面");
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPhoto = 0;
                                AppUtil.getMainActivity().openUpload(getActivity());
                            }
                        });
                        // A null Uri means no photo has been captured for this side yet, so the
                        // bundled placeholder image is shown instead.
                        if (d.getIDCardImageUris().get(0) != null) {
                            // Measuring with UNSPECIFIED gives the image view's natural size,
                            // which is then passed to Picasso as the resize target.
                            img.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            Picasso.get().load(d.getIDCardImageUris().get(0)).resize(img.getMeasuredWidth(), img.getMeasuredHeight()).into(img);
                        } else {
                            img.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_img_id_z));
                        }
                        photo1 = img;
                    } else if (position == 1) {
                        desc.setVisibility(View.GONE);
                        button.setText("+ 拍摄反面");
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPhoto = 1;
                                AppUtil.getMainActivity().openUpload(getActivity());
                            }
                        });
                        if (d.getIDCardImageUris().get(1) != null) {
                            img.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            Picasso.get().load(d.getIDCardImageUris().get(1)).resize(img.getMeasuredWidth(), img.getMeasuredHeight()).into(img);
                        } else {
                            img.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_img_id_f));
                        }
                        photo2 = img;
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // Every row uses the same layout, so there is a single view type.
                    return 0;
                }

                @Override
                public int getItemCount() {
                    // The row count is fixed at two, one per side of the card, regardless of the
                    // item list passed to the component.
                    return 2;
                }

                @Override
                public void addItemSpace(RecyclerView rv, RecyclerViewItemSpace space) {
                }
            });

            // An empty list is passed here; the two rows come from the delegate's item count.
            superListComponent.setItems(new ArrayList<>());
        });
    }

    /**
     * Always uses the bar variant without right-hand text, so only the left button is handled, and
     * it navigates back.
     */
    private void setupTitleBar() {
        titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("证件照片");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
