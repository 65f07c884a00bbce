/*
 * Drives the credit registration form for two registration types, "1" and "2", whose data is held
 * in the activity-scoped ApplyStore. The title bar is set up first, and then a CreditFormComponent
 * is constrained below it. Adapter events write picker choices, typed text and picked image URIs
 * into the shared CreditApplySubmitData model and set it back. Each set makes the observer rebuild
 * the whole item list from the model. Tapping the right title text checks the model in a fixed
 * order and, if every check passes, submits it through the store.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.CreditFormAdapter;
import com.quavelor.phamacist.Components.CreditFormComponent;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataResponseDataItem;
import com.quavelor.phamacist.Models.CreditFormItemModel;
import com.quavelor.phamacist.Models.CreditFormModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreditFormViewModel extends BaseViewModel
{
    private CommonTitleBar titleBar;
    private ApplyStore apply;

    @Override public void onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The store must be fetched before setupTitleBar, which reads the submit data to choose
        // the title. setupSuperList in turn needs the title bar, because it constrains the form to
        // the title bar's ID.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList ()
    {
        CreditFormComponent component = new CreditFormComponent(this.getContext());
        // A generated ID is needed because ConstraintSet addresses views only by ID.
        component.setId(IdUtil.generateViewId());
        getRootView().addView(component.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the root's current constraints, so applyTo keeps the existing layout and
        // only adds the new connections for the component.
        constraintSet.clone(getRootView());
        constraintSet.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // With all four sides connected, MATCH_CONSTRAINT stretches the component from below the
        // title bar to the parent's bottom edge and across its full width.
        constraintSet.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        component.getAdapter().setEventListener(new CreditFormAdapter.EventListener()
        {
            // 所属年份, 省份, 学分
            @Override public void onPickerSelected (String code, int index, String item)
            {
                // The stored model is changed in place and then set again; setValue notifies the
                // observer, which rebuilds the list. This requires CreditApplySubmitData to
                // already hold a model. The credits code arrives here for type "1", where credits
                // are picked from a list.
                CreditFormModel model = apply.CreditApplySubmitData.getValue();
                if(code.equals("credit_apply_year")) model.setForYear(item);
                else if(code.equals("credit_apply_province")) model.setProvince(item);
                else if(code.equals("credit_apply_credits")) model.setCredits(item);
                apply.CreditApplySubmitData.setValue(model);
            }

            // 培训机构, 学分, 内容, 备注
            @Override public void onTextChanged (String code, String text)
            {
                // credit_apply_credits also arrives here, for type "2", where credits are typed
                // into a number field.
                CreditFormModel model = apply.CreditApplySubmitData.getValue();
                if(code.equals("credit_apply_org")) model.setOrganization(text);
                else if(code.equals("credit_apply_credits")) model.setCredits(text);
                else if(code.equals("credit_apply_content")) model.setContent(text);
                else if(code.equals("credit_apply_remarks")) model.setRemarks(text);
                apply.CreditApplySubmitData.setValue(model);
            }

            @Override public void onUploadImage (String code, Uri uri)
            {
                CreditFormModel model = apply.CreditApplySubmitData.getValue();
                // Each picked image URI is appended to the model's list. Setting the model again
                // redraws the photo row with the longer list.
                model.getProvePicUris().add(uri);
                apply.CreditApplySubmitData.setValue(model);
            }
        });

        observeWhileAttached(apply.CreditApplySubmitData, model ->
        {
            // The list is rebuilt from scratch on every model change, and the order of additions
            // here is the display order. CreditAllowData, and for type "1" also ProvinceData, are
            // read without null checks, so they must hold values before the first model value
            // arrives.
            List<CreditFormItemModel> items = new ArrayList<>();
            ApplyGetCreditAllowDataResponse response = apply.CreditAllowData.getValue();

            // 登记类型
            CreditFormItemModel item_type = new CreditFormItemModel();
            // View type 4 rows here carry only a title and a detail, and each starts a section
            // with a top margin of 10.
            item_type.setViewType(4);
            item_type.setTitle("登记类型");
            item_type.setDetail(response.SubmitTypeText);
            item_type.setUnderline(true);
            item_type.setMarginTop(10);
            items.add(item_type);

            // 年份
            CreditFormItemModel item_year = new CreditFormItemModel();
            item_year.setCode("credit_apply_year");
            // View type 1 with setPicker marks a picker row. Its code is what onPickerSelected
            // receives when a choice is made.
            item_year.setViewType(1);
            item_year.setTitle("年份");
            item_year.setDetail(model.getForYear());
            item_year.setUnderline(true);
            item_year.setPicker(true);
            item_year.setPickerOption1Items(new ArrayList<>());
            // The picker offers the current year and the nine years before it, newest first. If
            // the current year is Y, the choices are Y, Y-1, …, Y-9.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 10; i++)
            {
                item_year.getPickerOption1Items().add(String.valueOf(year - i));
            }
            // indexOf gives -1 when the stored year is empty or is not among the ten listed years.
            item_year.setPickerOption1(item_year.getPickerOption1Items().indexOf(model.getForYear()));
            items.add(item_year);

            // 省份：外省学分登记可见
            if(model.getType().equals("1"))
            {
                CreditFormItemModel item_province = new CreditFormItemModel();
                item_province.setCode("credit_apply_province");
                item_province.setViewType(1);
                item_province.setTitle("省份");
                item_province.setUnderline(true);
                item_province.setDetail(model.getProvince());
                item_province.setPicker(true);
                List<String> provinces = new ArrayList<>();
                for (ApplyGetProvinceDataResponseDataItem item : apply.ProvinceData.getValue())
                {
                    provinces.add(item.value);
                }
                item_province.setPickerOption1Items(provinces);
                // An empty province selects the first entry. A non-empty province that is not in
                // the list gives -1.
                int provinceSelectedIndex = model.getProvince().equals("") ? 0 : item_province.getPickerOption1Items().indexOf(model.getProvince());
                item_province.setPickerOption1(provinceSelectedIndex);
                items.add(item_province);
            }

            // 培训机构
            CreditFormItemModel item_organization = new CreditFormItemModel();
            // This code is what onTextChanged matches to route typed text to setOrganization.
            item_organization.setCode("credit_apply_org");
            item_organization.setViewType(2);
            item_organization.setTitle("培训机构");
            item_organization.setUnderline(true);
            item_organization.setDetail(model.getOrganization().equals("") ? "" : model.getOrganization());
            item_organization.setHint("请填写机构名称（学分证明印章名）");
            items.add(item_organization);

            // 学分分隔条
            CreditFormItemModel item_sep = new CreditFormItemModel();
            item_sep.setViewType(4);
            item_sep.setTitle("学分");
            // The section detail text depends on the type: type "1" shows the required/elective
            // credit kind, and any other type shows the self-study kind.
            String tip = model.getType().equals("1") ? "学分类型-必修/选修" : "学分类型-自修";
            item_sep.setDetail(tip);
            item_sep.setUnderline(true);
            item_sep.setMarginTop(10);
            items.add(item_sep);

            // 外省学分：选择学分
            if(model.getType().equals("1"))
            {
                CreditFormItemModel item_credits = new CreditFormItemModel();
                item_credits.setCode("credit_apply_credits");
                item_credits.setViewType(1);
                item_credits.setTitle("");
                item_credits.setPicker(true);
                List<String> credits = new ArrayList<>();
                // The credit picker choices are the strings "1" through "20".
                for (int i = 0; i < 20; i++)
                {
                    credits.add(String.valueOf(i + 1));
                }
                item_credits.setPickerOption1Items(credits);
                item_credits.setDetail(model.getCredits().equals("") ? "" : model.getCredits());
                item_credits.setHint("选择学分");
                item_credits.setUnderline(true);
                items.add(item_credits);
            }
            // 自修学分：填写学分
            else
            {
                CreditFormItemModel item_credits = new CreditFormItemModel();
                item_credits.setCode("credit_apply_credits");
                item_credits.setViewType(2);
                item_credits.setTitle("");
                // The number class keeps the keyboard to digits, and the typed digits stay visible.
                item_credits.setInputType(InputType.TYPE_CLASS_NUMBER);
                String credits = model.getCredits().equals("") ? "" : model.getCredits();
                item_credits.setDetail(credits);
                item_credits.setHint("填写学分");
                item_credits.setUnderline(true);
                items.add(item_credits);
            }

            // 共同项目：填写内容
            CreditFormItemModel item_content = new CreditFormItemModel();
            item_content.setCode("credit_apply_content");
            item_content.setViewType(2);
            item_content.setTitle("");
            item_content.setDetail(model.getContent().equals("") ? "" : model.getContent());
            item_content.setHint("填写继续教育培训内容");
            item_content.setUnderline(true);
            items.add(item_content);

            // 共同项目：填写备注
            CreditFormItemModel item_remark = new CreditFormItemModel();
            item_remark.setCode("credit_apply_remarks");
            item_remark.setViewType(2);
            item_remark.setTitle("备注");
            item_remark.setUnderline(true);
            item_remark.setDetail(model.getRemarks().equals("") ? "" : model.getRemarks());
            // The remarks hint depends on the type. Type "1" asks for the credit-query login and
            // contact details, and other types ask only for a contact person and phone.
            String t = model.getType().equals("1") ? "填写学分查询用户、密码、联系人、电话" : "联系人、联系电话";
            item_remark.setHint(t);
            items.add(item_remark);

            // 共同项目：图片上传
            CreditFormItemModel item_images = new CreditFormItemModel();
            item_images.setCode("credit_apply_photos");
            item_images.setViewType(3);
            // Passes in the model's URI list, which onUploadImage appends to.
            item_images.setImgUris(model.getProvePicUris());
            items.add(item_images);

            // 共同项目：信息提示
            CreditFormItemModel item_tip = new CreditFormItemModel();
            item_tip.setViewType(5);
            // The tip text also depends on the type: type "1" lists the documents to photograph,
            // and other types describe the ways to register self-study credits.
            if(model.getType().equals("1"))
            {
                item_tip.setDetail("相关材料上传如下：\n" +
                        "上传证明文件（拍照）：资格证书原件、身份证原件、学分证明原件（如拍照是复印件请在备注中填写学分所属地学分查询网站用户名和密码）");
            }
            else
            {
                item_tip.setDetail("自修学分登记途径如下：\n" +
                        "1、自修学分可自行登记(协议网上审核)\n" +
                        "2、可以拿着相关证明去各市药监局或协会办事处登记。");
            }
            items.add(item_tip);

            // 执业药师自修学分授予表+药学专业技术人员自修学分授予表
            if(model.getType().equals("2"))
            {
                CreditFormItemModel item_tb1 = new CreditFormItemModel();
                item_tb1.setDetail("执业药师自修学分授予表");
                item_tb1.setViewType(6);
                item_tb1.setRoute(true);
                item_tb1.setRouteUrl("apply/credit/tb1");
                items.add(item_tb1);

                CreditFormItemModel item_tb2 = new CreditFormItemModel();
                item_tb2.setDetail("药学专业技术人员自修学分授予表");
                item_tb2.setViewType(6);
                item_tb2.setRoute(true);
                item_tb2.setRouteUrl("apply/credit/tb2");
                items.add(item_tb2);
            }

            // Replaces the component's whole item list on each model change.
            component.setItems(items);
        });
    }

    private void setupTitleBar ()
    {
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        this.titleBar.setVisibility(View.VISIBLE);
        // A type other than "1" or "2" leaves the centre title unset.
        if(apply.CreditApplySubmitData.getValue().getType().equals("1"))
        {
            this.titleBar.getCenterTextView().setText("外省学分登记");
        }
        else if(apply.CreditApplySubmitData.getValue().getType().equals("2"))
        {
            this.titleBar.getCenterTextView().setText("自修学分登记");
        }
        this.titleBar.getRightTextView().setText("提交");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener()
        {
            @Override public void onClicked (View v, int action, String extra)
            {
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }
                if(action == CommonTitleBar.ACTION_RIGHT_TEXT)
                {
                    CreditFormModel model = apply.CreditApplySubmitData.getValue();
                    // The checks run in this order and stop at the first failure, so each tap
                    // shows at most one error. The province check and the picked-credits message
                    // apply only to type "1", and the typed-credits message only to type "2". At
                    // least one photo is required.
                    if(model.getForYear().equals(""))
                    {
                        showError("请选择年份");
                    }
                    else if(model.getProvince().equals("") && model.getType().equals("1"))
                    {
                        showError("请选择省份");
                    }
                    else if(model.getOrganization().equals(""))
                    {
                        showError("请先写培训机构");
                    }
                    else if(model.getCredits().equals("") && model.getType().equals("1"))
                    {
                        showError("请选择学分");
                    }
                    else if(model.getCredits().equals("") && model.getType().equals("2"))
                    {
                        showError("请填写学分");
                    }
                    else if(model.getContent().equals(""))
                    {
                        showError("请填写继续教育培训内容");
                    }
                    else if(model.getRemarks().equals(""))
                    {
                        showError("请填写备注");
                    }
                    else if(model.getProvePicUris().size() == 0)
                    {
                        showError("请至少上传一张照片");
                    }
                    else
                    {
                        // The loading indicator is hidden in onSuccess, right after routing back.
                        showLoading("正在提交");
                        // The store reports one of three outcomes: success, an error carrying a
                        // message that is shown as is, or a failure that is shown with a generic
                        // retry message.
                        apply.submitCreditApplyData(new BaseStore.CallBack()
                        {
                            @Override public void onSuccess ()
                            {
                                AppUtil.getRouter().back();
                                hideLoading();
                            }

                            @Override public void onError (String msg)
                            {
                                showError(msg);
                            }

                            @Override public void onFailed ()
                            {
                                showError("提交失败, 请重试");
                            }
                        });
                    }
                }
            }
        });
    }
}
