/*
 * Builds a screen for choosing invoices and mailing addresses for fee payments, and picks which
 * rows to show from the router's target route. The material, train and attend-member routes bind
 * rows to the activity-scoped store's AttendFeeData, each using its own field prefix. The
 * member-fee route binds to MemberFeeApplyData instead. Each observer callback redraws the
 * checkboxes and texts and reattaches the click listeners; clicks change the observed object in
 * place and set it back on the store, which runs the callback again. Picking an invoice, or asking
 * for an address, first loads a list through the store and then pushes a route-specific page.
 * setupTitleBar must run before setupLayout, because the scroll view is constrained to the title
 * bar's bottom edge.
 */
package com.quavelor.phamacist.ViewModels;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseData;
import com.quavelor.phamacist.Models.ApplyMemberFeeModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

/**
 * Keeps the shared store and the title bar in fields so the listeners and the layout constraints
 * built later can reach them.
 */
public class PaymentSelectViewModel extends BaseViewModel {

    /**
     * Scoped to the activity in onCreateView. It holds both observed values that every branch
     * below reads and writes, and it runs the invoice and address list loads.
     */
    ApplyStore apply;
    /**
     * Assigned in setupTitleBar and read in setupLayout, whose constraints use its id, so it must
     * be set before setupLayout runs.
     */
    private CommonTitleBar titleBar;

    @SuppressLint("CutPasteId")
    @Override
    public void onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // ViewModelProviders.of(getActivity()) returns the same ApplyStore instance to every
        // caller in this activity. Selections written here are therefore visible to any other
        // screen of the activity that asks for the store the same way.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        // Order matters: the title bar field must exist before setupLayout anchors the scroll view
        // under it.
        setupTitleBar();
        setupLayout();
    }

    @SuppressLint("SetTextI18n")
    private void setupLayout() {
        // A ScrollView takes a single direct child, so all rows go into one vertical LinearLayout
        // placed inside it.
        ScrollView scrollView = new ScrollView(getContext());

        final LinearLayout scrollViewChild = new LinearLayout(getContext());
        scrollViewChild.setId(IdUtil.generateViewId());
        scrollViewChild.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollViewChild);


        // 材料邮寄地址选择
        if (AppUtil.getRouter().getToUrl().equals("apply/attend/fee/material/select")) {
            /**
             * 邮寄地址选择item
             */
            final View item3 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item3, null);
            // Material route: only the address row is shown, bound to the material* fields of
            // AttendFeeData. The row is inflated with a null parent, so it has no layout params
            // until addView gives it the LinearLayout defaults; that is why the cast on the next
            // line comes after this call.
            scrollViewChild.addView(item3);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item3.getLayoutParams();
            // Changes the params object in place, which gives the row a 10dp top gap from the row
            // above it.
            params.setMargins(0,dp2px(10),0,0);
            // Looked up once and captured as finals, so the observer and every listener it creates
            // reuse the same views.
            final TextView item3AddressContentTextView = item3.findViewById(R.id.com_payment_select_item3_tv_content);
            final TextView item3NoNeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_noneed);
            final ImageView item3NoNeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_noneed);
            final TextView item3NeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_need);
            final ImageView item3NeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_need);
            final View item3Emphasize = item3.findViewById(R.id.com_payment_select_item3_v_underline);

            // This callback stays registered while this view is in the window. If a value is
            // already set, it is delivered at once, which fills the rows on entry.
            observeWhileAttached(apply.AttendFeeData, new Observer<ApplySubmitAttendPriceResponseData>() {
                // Runs on each publish of AttendFeeData. It redraws the checkbox pair and the
                // address text, then replaces both click listeners, so they always close over the
                // newest data object.
                @Override
                public void onChanged(@Nullable final ApplySubmitAttendPriceResponseData data) {
                    // 是否需要寄送地址UI
                    if (!data.materialNeedAddress) {
                        // Exactly one checkbox is on: "no need" when materialNeedAddress is false,
                        // "need" otherwise.
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    } else {
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    }

                    // 填写地址UI
                    if (!data.materialAddressId.equals("")) {
                        // A non-empty materialAddressId means an address has been chosen; its text
                        // and the underline are shown together.
                        item3AddressContentTextView.setVisibility(View.VISIBLE);
                        item3AddressContentTextView.setText(data.materialAddressText);
                        item3Emphasize.setVisibility(View.VISIBLE);
                    } else {
                        // With an empty id, the text is cleared as well as hidden, so no stale
                        // address remains if the row is shown again later.
                        item3AddressContentTextView.setText("");
                        item3AddressContentTextView.setVisibility(View.GONE);
                        item3Emphasize.setVisibility(View.GONE);
                    }

                    // 需要地址
                    item3NeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is set and republished before the load starts, so the
                            // "need" checkbox turns on at once whether or not the load succeeds.
                            data.materialNeedAddress = true;
                            apply.AttendFeeData.setValue(data);
                            // The loading indicator stays up until onSuccess pushes the address
                            // page; onError shows the server's message and onFailed shows a fixed
                            // retry message.
                            showLoading("加载中");
                            apply.loadAddressListData(new BaseStore.CallBack(){
                                @Override
                                public void onSuccess() {
                                    // Only this branch pushes the material address route; the
                                    // address itself is not written here.
                                    AppUtil.getRouter().pushFragment("apply/attend/fee/material/address");
                                    hideLoading();
                                }
                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }
                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 不需要地址
                    item3NoNeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the id and text along with the flag makes the republished
                            // callback take the empty-id path. For example, an id of "7" becomes
                            // "", and the address text and underline become GONE.
                            data.materialNeedAddress = false;
                            data.materialAddressId = "";
                            data.materialAddressText = "";
                            apply.AttendFeeData.setValue(data);
                        }
                    });
                }
            });
        }

        // 培训费发票类型选择
        if (AppUtil.getRouter().getToUrl().equals("apply/attend/fee/train/select")) {
            /**
             * 头部item 发票类型选择
             */
            final View item1 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item1, null);
            // Train route: three rows, invoice type, invoice and address, added top to bottom in
            // this order.
            item1.setId(IdUtil.generateViewId());
            scrollViewChild.addView(item1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item1.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);
            final Button item1ElectronicBtn = item1.findViewById(R.id.com_payment_select_item1_btn_elect);
            final Button item1ElectronicPaperBtn = item1.findViewById(R.id.com_payment_select_item1_btn_paper);
            final TextView item1InfoTextView = item1.findViewById(R.id.com_payment_select_item1_tv_info);

            /**
             * 发票选择item
             */
            final View item2 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item2, null);
            scrollViewChild.addView(item2);
            // The same params variable is reused for each row; each cast reads the params that
            // addView has just given that row.
            params = (LinearLayout.LayoutParams) item2.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);

            /**
             * 邮寄地址选择item
             */
            final View item3 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item3, null);
            scrollViewChild.addView(item3);
            params = (LinearLayout.LayoutParams) item3.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);

            // The invoice row's content text and underline are shown or hidden together, depending
            // on trainInvoiceId.
            final TextView item2InvoiceContentTextView = item2.findViewById(R.id.com_payment_select_item2_tv_content);
            final TextView item2InvoiceSelectTextView = item2.findViewById(R.id.com_payment_select_item2_tv_select);
            final View item2Emphasize = item2.findViewById(R.id.com_payment_select_item2_v_underline);

            final TextView item3AddressContentTextView = item3.findViewById(R.id.com_payment_select_item3_tv_content);
            final TextView item3NoNeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_noneed);
            final ImageView item3NoNeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_noneed);
            final TextView item3NeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_need);
            final ImageView item3NeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_need);
            final View item3Emphasize = item3.findViewById(R.id.com_payment_select_item3_v_underline);

            observeWhileAttached(apply.AttendFeeData, new Observer<ApplySubmitAttendPriceResponseData>() {
                // Redraws the type buttons, the invoice row and the address row from the train*
                // fields, then rebinds all five listeners to this data object.
                @Override
                public void onChanged(@Nullable final ApplySubmitAttendPriceResponseData data) {
                    // 是否推荐电子发票UI
                    if (data.trainInvoiceType.equals("0")) {
                        // 电子发票
                        item1ElectronicBtn.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
                        // When trainInvoiceType is "0" (electronic), the electronic button gets a
                        // filled primary background with white text, and the paper button gets a
                        // white fill with primary text and border.
                        item1ElectronicBtn.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorPrimary),0,1, AppUtil.getResources().getColor(R.color.colorPrimary)));

                        // 纸质发票
                        item1ElectronicPaperBtn.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                        item1ElectronicPaperBtn.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),0,dp2px(1), AppUtil.getResources().getColor(R.color.colorPrimary)));

                        // The recommendation note follows the chosen type, so it always matches
                        // the highlighted button.
                        item1InfoTextView.setText("(推荐) 开具实时方便");
                    } else {
                        // 电子发票
                        item1ElectronicBtn.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                        // Any value other than "0", such as "1", takes this paper styling, with
                        // the colours of the two buttons swapped.
                        item1ElectronicBtn.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),0,1, AppUtil.getResources().getColor(R.color.colorPrimary)));

                        // 纸质发票
                        item1ElectronicPaperBtn.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
                        item1ElectronicPaperBtn.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorPrimary),0,dp2px(1), AppUtil.getResources().getColor(R.color.colorPrimary)));

                        item1InfoTextView.setText("(不推荐) 只针对企业有需要抵扣税用户提供，开具时间长。");
                    }

                    // 电子发票
                    item1ElectronicBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing electronic writes "0" directly with no prompt; republishing
                            // restyles the buttons through this same callback.
                            data.trainInvoiceType = "0";
                            apply.AttendFeeData.setValue(data);
                        }
                    });

                    // 纸质发票
                    item1ElectronicPaperBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping paper does not change the type by itself: it opens a dialog
                            // that can only be closed by its two buttons, because
                            // setCancelable(false) blocks back and outside taps.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("(不推荐) 只针对企业有需要抵扣税用户提供，开具时间长。")
                                    .setCancelable(false)
                                    .setPositiveButton("选择电子发票", new DialogInterface.OnClickListener() {
                                        // Choosing electronic here writes "0" and republishes,
                                        // then closes the dialog.
                                        public void onClick(DialogInterface dialog, int id) {
                                            data.trainInvoiceType = "0";
                                            apply.AttendFeeData.setValue(data);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("确认纸质发票", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Only the negative button commits paper, as "1",
                                            // before republishing and closing.
                                            data.trainInvoiceType = "1";
                                            apply.AttendFeeData.setValue(data);
                                            dialog.dismiss();
                                        }
                                    });
                            // The builder is built and shown on each tap, so tapping paper again
                            // opens a new dialog.
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });



                    // 发票UI
                    if (!data.trainInvoiceId.equals("")) {
                        // A non-empty trainInvoiceId shows the chosen invoice text with its
                        // underline; an empty one hides both.
                        item2InvoiceContentTextView.setVisibility(View.VISIBLE);
                        item2Emphasize.setVisibility(View.VISIBLE);
                        item2InvoiceContentTextView.setText(data.trainInvoiceText);
                    } else {
                        item2Emphasize.setVisibility(View.GONE);
                        item2InvoiceContentTextView.setVisibility(View.GONE);
                    }

                    // 选择发票
                    item2InvoiceSelectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入选择发票列表
                            showLoading("加载中");
                            // Loads the invoice list before navigating, so the train invoice page
                            // is pushed only after the load reports success.
                            apply.loadInvoiceListData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // Each branch pushes its own invoice route, so the page can
                                    // tell which set of fields the choice belongs to.
                                    AppUtil.getRouter().pushFragment("apply/attend/fee/train/invoice");
                                    hideLoading();
                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 是否需要寄送地址UI
                    if (!data.trainNeedAddress) {
                        // Same checkbox rule as the material branch, driven by trainNeedAddress.
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    } else {
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    }

                    // 填写地址UI
                    if (!data.trainAddressId.equals("")) {
                        // Shows trainAddressText only when trainAddressId is non-empty.
                        item3AddressContentTextView.setVisibility(View.VISIBLE);
                        item3AddressContentTextView.setText(data.trainAddressText);
                        item3Emphasize.setVisibility(View.VISIBLE);
                    } else {
                        item3AddressContentTextView.setText("");
                        item3AddressContentTextView.setVisibility(View.GONE);
                        item3Emphasize.setVisibility(View.GONE);
                    }

                    // 需要地址
                    item3NeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set and republished before the address list load, so the checkbox
                            // flips even if the load fails.
                            data.trainNeedAddress = true;
                            apply.AttendFeeData.setValue(data);
                            showLoading("加载中");
                            apply.loadAddressListData(new BaseStore.CallBack(){
                                @Override
                                public void onSuccess() {
                                    // Pushes the train address route only after
                                    // loadAddressListData succeeds.
                                    AppUtil.getRouter().pushFragment("apply/attend/fee/train/address");
                                    hideLoading();
                                }
                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }
                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 不需要地址
                    item3NoNeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the flag, id and text together, so the next callback hides
                            // the address row.
                            data.trainNeedAddress = false;
                            data.trainAddressId = "";
                            data.trainAddressText = "";
                            apply.AttendFeeData.setValue(data);
                        }
                    });
                }
            });
        }

        // 参会费中的会员费发票选择
        if (AppUtil.getRouter().getToUrl().equals("apply/attend/fee/member/select")) {
            /**
             * 发票选择item
             */
            final View item2 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item2, null);
            // Attend-member route: an invoice row and an address row with no type row, bound to
            // the member* fields of AttendFeeData.
            scrollViewChild.addView(item2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item2.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);

            /**
             * 邮寄地址选择item
             */
            final View item3 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item3, null);
            // The address row is added after the invoice row, so it appears below it.
            scrollViewChild.addView(item3);
            params = (LinearLayout.LayoutParams) item3.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);


            // Finals captured by the observer below; each lookup searches only inside its own
            // inflated row, so both rows can share layout files without clashing.
            final TextView item2InvoiceContentTextView = item2.findViewById(R.id.com_payment_select_item2_tv_content);
            final TextView item2InvoiceSelectTextView = item2.findViewById(R.id.com_payment_select_item2_tv_select);
            final View item2Emphasize = item2.findViewById(R.id.com_payment_select_item2_v_underline);

            final TextView item3AddressContentTextView = item3.findViewById(R.id.com_payment_select_item3_tv_content);
            final TextView item3NoNeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_noneed);
            final ImageView item3NoNeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_noneed);
            final TextView item3NeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_need);
            final ImageView item3NeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_need);
            final View item3Emphasize = item3.findViewById(R.id.com_payment_select_item3_v_underline);

            observeWhileAttached(apply.AttendFeeData, new Observer<ApplySubmitAttendPriceResponseData>() {
                // Redraws from memberInvoiceId and memberAddressId and rebinds the listeners. It
                // observes AttendFeeData, not MemberFeeApplyData, even though its fields are
                // member ones.
                @Override
                public void onChanged(@Nullable final ApplySubmitAttendPriceResponseData data) {
                    // 发票UI
                    if (!data.memberInvoiceId.equals("")) {
                        item2InvoiceContentTextView.setVisibility(View.VISIBLE);
                        item2Emphasize.setVisibility(View.VISIBLE);
                        item2InvoiceContentTextView.setText(data.memberInvoiceText);
                    } else {
                        item2Emphasize.setVisibility(View.GONE);
                        item2InvoiceContentTextView.setVisibility(View.GONE);
                    }

                    // 选择发票
                    item2InvoiceSelectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入选择发票列表
                            showLoading("加载中");
                            // Shares the invoice list load with the other branches; only the
                            // pushed route differs.
                            apply.loadInvoiceListData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // Pushed only on success, which also hides the loading
                                    // indicator.
                                    AppUtil.getRouter().pushFragment("apply/attend/fee/member/invoice");
                                    hideLoading();
                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 是否需要寄送地址UI
                    if (!data.memberNeedAddress) {
                        // The "no need" checkbox is on when memberNeedAddress is false.
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    } else {
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    }

                    // 填写地址UI
                    if (!data.memberAddressId.equals("")) {
                        // A non-empty memberAddressId shows memberAddressText with its underline.
                        item3AddressContentTextView.setVisibility(View.VISIBLE);
                        item3AddressContentTextView.setText(data.memberAddressText);
                        item3Emphasize.setVisibility(View.VISIBLE);
                    } else {
                        item3AddressContentTextView.setText("");
                        item3AddressContentTextView.setVisibility(View.GONE);
                        item3Emphasize.setVisibility(View.GONE);
                    }

                    // 需要地址
                    item3NeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes memberNeedAddress into the shared AttendFeeData object and
                            // republishes it before loading.
                            data.memberNeedAddress = true;
                            apply.AttendFeeData.setValue(data);
                            showLoading("加载中");
                            apply.loadAddressListData(new BaseStore.CallBack(){
                                @Override
                                public void onSuccess() {
                                    // Target page for choosing the address in the attend-member
                                    // case.
                                    AppUtil.getRouter().pushFragment("apply/attend/fee/member/address");
                                    hideLoading();
                                }
                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }
                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 不需要地址
                    item3NoNeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears all three member address fields, so the callback takes the
                            // empty-id path.
                            data.memberNeedAddress = false;
                            data.memberAddressId = "";
                            data.memberAddressText = "";
                            apply.AttendFeeData.setValue(data);
                        }
                    });
                }
            });
        }

        // 会费发票选择
        if (AppUtil.getRouter().getToUrl().equals("apply/member/fee/select")) {
            /**
             * 发票选择item
             */
            final View item2 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item2, null);
            // Member-fee route: the same two rows, but bound to MemberFeeApplyData and to
            // ApplyMemberFeeModel getters and setters instead of public fields.
            scrollViewChild.addView(item2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item2.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);

            /**
             * 邮寄地址选择item
             */
            final View item3 = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_select_item3, null);
            // The address row goes below the invoice row, with the same 10dp top margin.
            scrollViewChild.addView(item3);
            params = (LinearLayout.LayoutParams) item3.getLayoutParams();
            params.setMargins(0,dp2px(10),0,0);


            // Looked up once per screen and captured by the observer below.
            final TextView item2InvoiceContentTextView = item2.findViewById(R.id.com_payment_select_item2_tv_content);
            final TextView item2InvoiceSelectTextView = item2.findViewById(R.id.com_payment_select_item2_tv_select);
            final View item2Emphasize = item2.findViewById(R.id.com_payment_select_item2_v_underline);

            final TextView item3AddressContentTextView = item3.findViewById(R.id.com_payment_select_item3_tv_content);
            final TextView item3NoNeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_noneed);
            final ImageView item3NoNeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_noneed);
            final TextView item3NeedAddressTextView = item3.findViewById(R.id.com_payment_select_item3_tv_need);
            final ImageView item3NeedAddressImageView = item3.findViewById(R.id.com_payment_select_item3_iv_need);
            final View item3Emphasize = item3.findViewById(R.id.com_payment_select_item3_v_underline);

            observeWhileAttached(apply.MemberFeeApplyData, new Observer<ApplyMemberFeeModel>() {
                // Runs on each publish of MemberFeeApplyData; the rendering and listener rules
                // match the other branches but use the model's accessors.
                @Override
                public void onChanged(@Nullable final ApplyMemberFeeModel model) {
                    // 发票UI
                    if (!model.getInvoiceId().equals("")) {
                        item2InvoiceContentTextView.setVisibility(View.VISIBLE);
                        item2Emphasize.setVisibility(View.VISIBLE);
                        // The invoice text is shown only when getInvoiceId() is non-empty.
                        item2InvoiceContentTextView.setText(model.getInvoiceText());
                    } else {
                        item2Emphasize.setVisibility(View.GONE);
                        item2InvoiceContentTextView.setVisibility(View.GONE);
                    }

                    // 选择发票
                    item2InvoiceSelectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入选择发票列表
                            showLoading("加载中");
                            // Loads invoices before pushing the member-fee invoice page.
                            apply.loadInvoiceListData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // A route of its own, separate from the attend-member invoice
                                    // route.
                                    AppUtil.getRouter().pushFragment("apply/member/fee/invoice");
                                    hideLoading();
                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 是否需要寄送地址UI
                    if (!model.isNeedAddress()) {
                        // The checkbox pair follows isNeedAddress(): false turns the "no need"
                        // checkbox on.
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    } else {
                        item3NeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                        item3NoNeedAddressImageView.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                    }

                    // 填写地址UI
                    if (!model.getAddressId().equals("")) {
                        // The address text and underline appear only for a non-empty
                        // getAddressId().
                        item3AddressContentTextView.setVisibility(View.VISIBLE);
                        item3AddressContentTextView.setText(model.getAddressText());
                        item3Emphasize.setVisibility(View.VISIBLE);
                    } else {
                        item3AddressContentTextView.setText("");
                        item3AddressContentTextView.setVisibility(View.GONE);
                        item3Emphasize.setVisibility(View.GONE);
                    }

                    // 需要地址
                    item3NeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the flag through the model and republishes MemberFeeApplyData,
                            // so the checkbox flips before the load.
                            model.setNeedAddress(true);
                            apply.MemberFeeApplyData.setValue(model);
                            showLoading("加载中");
                            apply.loadAddressListData(new BaseStore.CallBack(){
                                @Override
                                public void onSuccess() {
                                    // Pushed only after the address list has loaded.
                                    AppUtil.getRouter().pushFragment("apply/member/fee/address");
                                    hideLoading();
                                }
                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }
                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });

                    // 不需要地址
                    item3NoNeedAddressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the flag, id and text through the setters, then republishes
                            // the same model object.
                            model.setNeedAddress(false);
                            model.setAddressId("");
                            model.setAddressText("");
                            apply.MemberFeeApplyData.setValue(model);
                        }
                    });
                }
            });
        }

        // The scroll view needs an id before it is added and before the ConstraintSet work,
        // because every connect call addresses it by id.
        scrollView.setId(IdUtil.generateViewId());
        getRootView().addView(scrollView);

        // Cloning copies the root's current constraints, so the title bar's own layout stays as it
        // is while the new view is constrained.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        // The top edge follows the title bar's bottom; this needs titleBar, which setupTitleBar
        // has already set.
        constraintSet.connect(scrollView.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(scrollView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(scrollView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(scrollView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraints, so the scroll view fills the space between the
        // title bar and the bottom of the parent, and spans its full width.
        constraintSet.constrainHeight(scrollView.getId(), 0);
        constraintSet.constrainWidth(scrollView.getId(), 0);
        // Writes the edited set back to the root so the new constraints take effect.
        constraintSet.applyTo(getRootView());
    }

    /**
     * Shows the shared title bar inside the root and gives it a title and a right-hand confirm
     * text.
     */
    @SuppressLint("SetTextI18n")
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("发票信息");
        titleBar.getRightTextView().setText("确定");
        // Both the left button and the right text only go back. Nothing is saved here, because
        // each choice on this screen is already written into the store when it is clicked.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Other actions of the title bar are ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }

                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
